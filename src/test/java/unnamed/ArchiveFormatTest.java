/*
 * Checks the zip code in both directions and its handling of bad input. ArchiveWriter output at
 * levels 0, 1 and 9 must read back byte for byte through ZipInputStream, ZipFile and
 * ArchiveReader. ArchiveReader must read java.util.zip archives with deflated entries written with
 * data descriptors and with stored entries. Hand-built deflate streams and randomly flipped or
 * truncated archives must end in CorruptDataException, except where a flip leaves the data
 * unchanged. files() supplies the shared content, ownZip writes it the way ArchiveTask does, and
 * ownRead with readEntry reads it back.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ArchiveFormatTest {

   /**
    * An empty file, a small source, and 200 KB of text, random bytes and runs, so the window slides
    * and stored, fixed and dynamic blocks all occur.
    */
   private static Map<String, byte[]> files() {
      Random r = new Random(42);
      String[] words = {"public ", "class ", "int ", "return ", "{\n", "}\n", "x", " = ", "0;"};
      ByteArrayOutputStream big = new ByteArrayOutputStream();
      // Segments cycle through word text, random bytes and runs of 'z', with 12000 writes each.
      // The size is checked only between segments, so the result can pass 200000 bytes.
      for (int segment = 0; big.size() < 200_000; segment++) {
         for (int i = 0; i < 12_000; i++) {
            if (segment % 3 == 0) {
               big.writeBytes(words[r.nextInt(words.length)].getBytes());
            } else {
               big.write(segment % 3 == 1 ? r.nextInt(256) : 'z');
            }
         }
      }
      Map<String, byte[]> files = new LinkedHashMap<>();
      files.put("empty.txt", new byte[0]);
      files.put("src/Main.java", "class Main { public static void main(String[] a) { } }\n".getBytes());
      files.put("big.bin", big.toByteArray());
      return files;
   }

   /** Writes as ArchiveTask does: 1024-byte writes, flush() after each entry and before close(). */
   private static byte[] ownZip(int level, Map<String, byte[]> files) throws IOException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ArchiveWriter zip = new ArchiveWriter(out);
      zip.setLevel(level);
      for (Map.Entry<String, byte[]> f : files.entrySet()) {
         zip.putEntry(new ArchiveEntry(f.getKey()));
         byte[] data = f.getValue();
         // The last chunk is the remainder, so 2500 bytes go out as 1024, 1024 and 452, and the
         // empty file gets no write.
         for (int off = 0; off < data.length; off += 1024) {
            zip.write(data, off, Math.min(1024, data.length - off));
         }
         zip.flush();
      }
      zip.flush();
      zip.close();
      return out.toByteArray();
   }

   private static Map<String, byte[]> ownRead(byte[] zip) throws IOException {
      Map<String, byte[]> files = new LinkedHashMap<>();
      ArchiveReader in = new ArchiveReader(new ByteArrayInputStream(zip));
      // nextEntry gives null after the last entry, and readEntry drains the current entry until
      // read returns -1.
      for (ArchiveEntry e; (e = in.nextEntry()) != null;) {
         files.put(e.name, readEntry(in));
      }
      in.close();
      return files;
   }

   private static byte[] readEntry(ArchiveReader in) throws IOException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[1024];
      for (int n; (n = in.read(buf)) != -1;) {
         out.write(buf, 0, n);
      }
      return out.toByteArray();
   }

   private static void assertFiles(Map<String, byte[]> expected, Map<String, byte[]> actual) {
      assertEquals(expected.keySet(), actual.keySet());
      for (String name : expected.keySet()) {
         assertArrayEquals(name, expected.get(name), actual.get(name));
      }
   }

   @Test
   public void ownZipsAtLevels019ExtractByteForByteWithJavaUtilZipAndArchiveReader() throws IOException {
      Map<String, byte[]> files = files();
      for (int level : new int[] {0, 1, 9}) {
         byte[] zip = ownZip(level, files);
         // ZipInputStream follows the local headers and data descriptors, ZipFile the central
         // directory.
         Map<String, byte[]> streamed = new LinkedHashMap<>();
         try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null;) {
               streamed.put(e.getName(), in.readAllBytes());
            }
         }
         assertFiles(files, streamed);
         // ZipFile needs a real file; the temporary copy is deleted in finally even when an
         // assertion fails.
         File file = File.createTempFile("own", ".zip");
         try {
            Files.write(file.toPath(), zip);
            Map<String, byte[]> listed = new LinkedHashMap<>();
            try (ZipFile z = new ZipFile(file)) {
               for (ZipEntry e : java.util.Collections.list(z.entries())) {
                  try (InputStream in = z.getInputStream(e)) {
                     listed.put(e.getName(), in.readAllBytes());
                  }
               }
            }
            assertFiles(files, listed);
         } finally {
            file.delete();
         }
         assertFiles(files, ownRead(zip));
      }
   }

   @Test
   public void archiveReaderReadsJavaUtilZipDeflatedWithDescriptorsAndStoredEntries() throws IOException {
      Map<String, byte[]> files = files();
      Map<String, byte[]> expected = new LinkedHashMap<>();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Deflated entries have no size up front, so they get data descriptors, while stored entries
      // need their size and CRC-32 set before writing.
      try (ZipOutputStream zip = new ZipOutputStream(out)) {
         for (Map.Entry<String, byte[]> f : files.entrySet()) {
            byte[] data = f.getValue();
            zip.putNextEntry(new ZipEntry("deflated/" + f.getKey()));
            zip.write(data);
            ZipEntry stored = new ZipEntry("stored/" + f.getKey());
            stored.setMethod(ZipEntry.STORED);
            stored.setSize(data.length);
            CRC32 crc = new CRC32();
            crc.update(data);
            stored.setCrc(crc.getValue());
            zip.putNextEntry(stored);
            zip.write(data);
            expected.put("deflated/" + f.getKey(), data);
            expected.put("stored/" + f.getKey(), data);
         }
      }
      byte[] zip = out.toByteArray();
      // Byte 6 is the low byte of the first local header's flags, and bit 3 marks a data
      // descriptor.
      assertEquals("data descriptor flag", 8, zip[6] & 8);
      assertFiles(expected, ownRead(zip));
   }

   /** Values and widths, written least significant bit first as deflate packs them. */
   private static byte[] bits(int... valueWidth) {
      // One byte per int is enough here because no width exceeds 16 bits per pair. For example,
      // bits(1, 1, 3, 2) sets bits 0, 1 and 2 and gives the single byte 7.
      byte[] out = new byte[valueWidth.length];
      int n = 0;
      for (int i = 0; i < valueWidth.length; i += 2) {
         for (int b = 0; b < valueWidth[i + 1]; b++, n++) {
            // Bit n goes into byte n / 8 at position n % 8.
            out[n >> 3] |= ((valueWidth[i] >> b) & 1) << (n & 7);
         }
      }
      // Keeps only the bytes that hold written bits.
      return Arrays.copyOf(out, (n + 7) >> 3);
   }

   @Test(timeout = 60_000)
   public void corruptDataEndsInCorruptDataException() throws IOException {
      byte[][] streams = {
         bits(1, 1, 3, 2), // block type 3
         {1, 5, 0, 0, 0, 'a', 'b', 'c', 'd', 'e'}, // stored length without its one's complement
         bits(1, 1, 2, 2, 0, 5, 0, 5, 0, 4, 1, 3, 1, 3, 1, 3, 1, 3), // four 1-bit codes: over-subscribed
         bits(1, 1, 2, 2, 0, 5, 0, 5, 0, 4, 0, 3, 0, 3, 0, 3, 2, 3), // one 2-bit code: incomplete
         bits(1, 1, 1, 2, 64, 7, 0, 5, 0, 7), // fixed block whose first match reaches back before the data
      };
      for (byte[] raw : streams) {
         ZlibInflater inflater = new ZlibInflater();
         inflater.setInput(raw, 0, raw.length);
         try {
            // Output continues until inflate returns 0, and a stream that ends without an
            // exception fails the test; the timeout stops any loop that never ends.
            while (inflater.inflate(new byte[100], 0, 100) > 0) {
            }
            fail("accepted " + Arrays.toString(raw));
         } catch (CorruptDataException expected) {
         }
      }
      // Flipped bits in the data of an entry (stored blocks at level 0, where only the CRC-32 can
      // tell) and truncations must fail, or give the file unchanged when a flip only hits padding.
      Random r = new Random(1);
      byte[] text = Arrays.copyOf(files().get("big.bin"), 20_000);
      for (int level : new int[] {0, 9}) {
         Map<String, byte[]> one = new LinkedHashMap<>();
         one.put("a.txt", text);
         byte[] zip = ownZip(level, one);
         // local header and name before the data; descriptor, central directory and end after it
         int start = 30 + 5;
         // A 16-byte data descriptor, a 46-byte central header with the name again, and the
         // 22-byte end record, so changes hit only compressed data.
         int end = zip.length - 16 - 46 - 5 - 22;
         for (int i = 0; i < 300; i++) {
            byte[] bad = zip.clone();
            int at = start + r.nextInt(end - start);
            // Every tenth case cuts the archive at that point instead of flipping one bit.
            if (i % 10 == 0) {
               bad = Arrays.copyOf(zip, at);
            } else {
               bad[at] ^= 1 << r.nextInt(8);
            }
            ArchiveReader in = new ArchiveReader(new ByteArrayInputStream(bad));
            try {
               in.nextEntry();
               assertArrayEquals("level " + level + " change at " + at, text, readEntry(in));
               // A read that succeeds must come from a full-length archive, so a truncation that
               // still extracts fails here.
               assertEquals("a flip of padding, not a cut", bad.length, zip.length);
            } catch (CorruptDataException expected) {
            }
         }
      }
   }
}
