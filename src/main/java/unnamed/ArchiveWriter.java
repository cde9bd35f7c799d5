package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Vector;

/**
 * Writes a zip archive. Entries are deflated by ZlibDeflater without the zlib wrapper; as the
 * stream cannot seek back, each CRC-32 and size follow the data in a data descriptor (flag bit 3)
 * and again in the central directory. Names are written one byte a character.
 */
public final class ArchiveWriter {
	private final OutputStream out;
	private final byte[] buf = new byte[4096];
	private final Vector entries = new Vector();
	private final int dosTime;
	private ZlibDeflater deflater;
	private ArchiveEntry entry;
	private int level = -1, offset, count;

	public ArchiveWriter(OutputStream out) {
		this.out = out;
		// The DOS date and time of now.
		Calendar c = Calendar.getInstance();
		// DOS time keeps two-second steps: 14:30:59 packs as 14 << 11 | 30 << 5 | 29.
		dosTime = c.get(Calendar.YEAR) - 1980 << 25 | c.get(Calendar.MONTH) + 1 << 21 | c.get(Calendar.DAY_OF_MONTH) << 16
				| c.get(Calendar.HOUR_OF_DAY) << 11 | c.get(Calendar.MINUTE) << 5 | c.get(Calendar.SECOND) / 2;
	}

	/** The level of the entries put after it; -1 is the default 6. */
	public final void setLevel(int level) {
		if (level < -1 || level > 9) {
			throw new IllegalArgumentException();
		}
		this.level = level;
	}

	/** Ends the open entry and starts this one. */
	public final void putEntry(ArchiveEntry e) throws IOException {
		closeEntry();
		if (deflater == null) {
			// The deflater is made once and reset for later entries.
			deflater = new ZlibDeflater(level, true);
		} else {
			deflater.reset();
			deflater.setLevel(level);
		}
		// offset counts every byte written, so this is where the local header starts.
		e.offset = offset;
		put(0x04034b50, 4);
		header(e);
		name(e);
		// put and deflate share buf, so header bytes must be written out before deflate output
		// overwrites them.
		emit();
		entries.addElement(e);
		entry = e;
	}

	public final void write(byte[] data, int offset, int length) throws IOException {
		// Only valid between putEntry and the next putEntry or close.
		entry.crc = ArchiveEntry.crc(entry.crc, data, offset, length);
		entry.size += length;
		deflater.setInput(data, offset, length);
		// Runs until the deflater asks for more input.
		while (!deflater.needsInput()) {
			deflate();
		}
	}

	/** Sync-flushes the open entry, whose deflate data stays valid, then the stream. */
	public final void flush() throws IOException {
		if (entry != null) {
			deflater.requestSync();
			// Less than a full buffer means the deflater has run dry.
			while (deflate() == buf.length) {
			}
		}
		out.flush();
	}

	/** Ends the open entry, writes the central directory and closes the stream. */
	public final void close() throws IOException {
		closeEntry();
		// The central directory starts right after the last descriptor.
		int start = offset;
		for (int i = 0; i < entries.size(); i++) {
			ArchiveEntry e = (ArchiveEntry)entries.elementAt(i);
			put(0x02014b50, 4);
			// Version made by; only the central header has it.
			put(20, 2);
			header(e);
			// comment length, disk number, internal and external attributes
			put(0, 10);
			put(e.offset, 4);
			name(e);
		}
		emit();
		put(0x06054b50, 4);
		// Numbers of this disk and of the disk where the directory starts.
		put(0, 4);
		// Entries on this disk, then entries in all.
		put(entries.size(), 2);
		put(entries.size(), 2);
		// Size of the central directory, then its offset.
		put(offset - start, 4);
		put(start, 4);
		// Comment length.
		put(0, 2);
		emit();
		out.close();
	}

	private void closeEntry() throws IOException {
		if (entry != null) {
			deflater.requestFinish();
			while (!deflater.finished()) {
				deflate();
			}
			// Flag bit 3 in the headers says this descriptor follows the data.
			put(0x08074b50, 4);
			put(entry.crc, 4);
			put(entry.compressedSize, 4);
			put(entry.size, 4);
			// Also frees buf before the next deflate output.
			emit();
			entry = null;
		}
	}

	private int deflate() throws IOException {
		int n = deflater.deflate(buf, 0, buf.length);
		out.write(buf, 0, n);
		offset += n;
		// The compressed size counts deflate output only, without headers.
		entry.compressedSize += n;
		return n;
	}

	/**
	 * The fields both headers share: version needed (2.0), flags, method (deflated), time, CRC-32,
	 * sizes, and the lengths of name and extra field. The local header comes before the sizes are
	 * known and has zeros.
	 */
	private void header(ArchiveEntry e) throws IOException {
		put(20, 2);
		put(8, 2);
		put(8, 2);
		put(dosTime, 4);
		put(e.crc, 4);
		put(e.compressedSize, 4);
		put(e.size, 4);
		put(e.name.length(), 2);
		put(0, 2);
	}

	private void name(ArchiveEntry e) throws IOException {
		for (int i = 0; i < e.name.length(); i++) {
			put(e.name.charAt(i), 1);
		}
	}

	/** Adds bytes of value, low byte first, to the header bytes in buf. */
	private void put(int value, int bytes) throws IOException {
		for (; bytes > 0; bytes--, value >>>= 8) {
			// Long names simply take several buffer loads.
			if (count == buf.length) {
				emit();
			}
			buf[count++] = (byte)value;
		}
	}

	private void emit() throws IOException {
		out.write(buf, 0, count);
		offset += count;
		count = 0;
	}
}
