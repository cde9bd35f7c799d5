package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the entries of a zip archive in order, from their local headers: stored ones, and deflated
 * ones whose CRC-32 and sizes are in the header or in a data descriptor after the data. At its end
 * each entry is checked against them.
 */
public final class ArchiveReader {
	private final InputStream in;
	private final byte[] buf = new byte[4096];
	private final ZlibInflater inflater = new ZlibInflater();
	private int pos, lim;
	// the entry whose data is being read, null after its end
	private ArchiveEntry entry;
	private boolean deflated, descriptor;
	// stored bytes left, and the CRC-32, size and compressed size so far
	private int left, crc, size, used;

	public ArchiveReader(InputStream in) {
		this.in = in;
	}

	/** Skips what is left of the current entry. Returns null at the central directory. */
	public final ArchiveEntry nextEntry() throws IOException {
		byte[] skip = new byte[512];
		// Drains the previous entry through read, which also checks it; with no entry the first
		// read returns -1.
		while (read(skip) >= 0) {
		}
		int signature = u32();
		// A central directory header or the end record means no local entries follow.
		if (signature == 0x02014b50 || signature == 0x06054b50) {
			return null;
		}
		if (signature != 0x04034b50) {
			throw new CorruptDataException("Bad zip header");
		}
		// Version needed.
		skip(2);
		int flags = u16(), method = u16();
		// DOS time and date.
		skip(4);
		// With flag bit 3 these three are zero here and come from the descriptor after the data.
		int c = u32(), compressed = u32(), length = u32(), nameLength = u16(), extraLength = u16();
		StringBuffer name = new StringBuffer(nameLength);
		while (nameLength-- > 0) {
			// One char per name byte, as ArchiveWriter writes them.
			name.append((char)readByte());
		}
		skip(extraLength);
		descriptor = (flags & 8) != 0;
		deflated = method == 8;
		// A stored entry must have its size in the header.
		if (!deflated && (method != 0 || descriptor)) {
			throw new IOException("Unsupported zip entry");
		}
		entry = new ArchiveEntry(name.toString());
		entry.crc = c;
		entry.compressedSize = left = compressed;
		entry.size = length;
		crc = size = used = 0;
		// Each entry is its own deflate stream.
		inflater.reset();
		return entry;
	}

	/** Returns -1 at the end of the entry, once its CRC-32 and sizes have checked out. */
	public final int read(byte[] b) throws IOException {
		if (entry == null) {
			return -1;
		}
		int n;
		if (deflated) {
			// The inflater only returns 0 unfinished once it has used all its input.
			while ((n = inflater.inflate(b, 0, b.length)) == 0 && !inflater.finished()) {
				// need refills only once pos reaches lim; everything from pos to lim goes to the
				// inflater.
				need();
				inflater.setInput(buf, pos, lim - pos);
				// This may count bytes past the deflate data; they are taken back at the end.
				used += lim - pos;
				pos = lim;
			}
		} else if ((n = Math.min(b.length, left)) > 0) {
			need();
			n = Math.min(n, lim - pos);
			System.arraycopy(buf, pos, b, 0, n);
			pos += n;
			left -= n;
			used += n;
		}
		if (n > 0) {
			crc = ArchiveEntry.crc(crc, b, 0, n);
			size += n;
			return n;
		}
		if (deflated) {
			// Bytes after the deflate data go back to the buffer they came from.
			n = inflater.getRemaining();
			// Those bytes are still the tail of buf, because the inflater was given everything up
			// to lim.
			pos -= n;
			used -= n;
		}
		if (descriptor) {
			// The descriptor's signature is optional.
			int v = u32();
			entry.crc = v == 0x08074b50 ? u32() : v;
			entry.compressedSize = u32();
			entry.size = u32();
		}
		if (crc != entry.crc || size != entry.size || used != entry.compressedSize) {
			throw new CorruptDataException("Zip entry fails its check");
		}
		// From here read returns -1, which also ends the drain in nextEntry.
		entry = null;
		return -1;
	}

	public final void close() throws IOException {
		entry = null;
		in.close();
	}

	/** Makes sure buf has bytes at pos, refilling it once all are used. */
	private void need() throws IOException {
		while (pos == lim) {
			int n = in.read(buf, 0, buf.length);
			if (n < 0) {
				throw new CorruptDataException("Unexpected end of zip data");
			}
			pos = 0;
			lim = n;
		}
	}

	private int readByte() throws IOException {
		need();
		return buf[pos++] & 0xff;
	}

	private int u16() throws IOException {
		// Little-endian, as in zip headers.
		return readByte() | readByte() << 8;
	}

	private int u32() throws IOException {
		return u16() | u16() << 16;
	}

	private void skip(int n) throws IOException {
		while (n-- > 0) {
			readByte();
		}
	}
}
