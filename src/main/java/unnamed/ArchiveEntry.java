package unnamed;

/**
 * One file of a zip archive. ArchiveWriter and ArchiveReader fill in its CRC-32, sizes and, when
 * writing, the offset of its local header.
 */
public final class ArchiveEntry {
	/**
	 * Table for the reflected CRC-32 of zip, one entry per byte value.
	 */
	private static final int[] CRC_TABLE = new int[256];

	static {
		for (int n = 0; n < 256; n++) {
			int c = n;
			for (int k = 0; k < 8; k++) {
				c = (c & 1) != 0 ? 0xedb88320 ^ c >>> 1 : c >>> 1;
			}
			CRC_TABLE[n] = c;
		}
	}

	public final String name;
	int crc, compressedSize, size, offset;

	public ArchiveEntry(String name) {
		this.name = name;
	}

	/** Continues the CRC-32 of zip over length bytes. */
	static int crc(int crc, byte[] data, int offset, int length) {
		// The value is inverted on entry and exit, so a first call takes 0 and each result feeds
		// the next call.
		crc = ~crc;
		while (length-- > 0) {
			crc = CRC_TABLE[(crc ^ data[offset++]) & 0xff] ^ crc >>> 8;
		}
		return ~crc;
	}
}
