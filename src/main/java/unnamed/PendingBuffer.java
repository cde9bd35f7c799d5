package unnamed;

/**
 * Output waiting to be handed out by ZlibDeflater, with a writer for deflate's bits, least
 * significant first. It holds a stored block of maxBlockSize bytes with its header, plus the sync
 * blocks or trailer ZlibDeflater adds after it; DeflaterEngine keeps Huffman blocks smaller.
 */
public final class PendingBuffer {
	private final byte[] buf = new byte[LevelTables.maxBlockSize + 16];
	private int start, end, bits;
	/** Bits not yet in buf, always fewer than 8 between calls. */
	int bitCount;

	public final void reset() {
		// Drops pending bits as well as bytes.
		start = end = bits = bitCount = 0;
	}

	/**
	 * Writes 16 bits high byte first, as the zlib header and Adler-32 are stored. Only called on a
	 * byte boundary.
	 */
	public final void writeShort(int value) {
		buf[end++] = (byte)(value >> 8);
		buf[end++] = (byte)value;
	}

	/** Writes the low count bits (at most 16) of value, which has no bits above them. */
	public final void writeBits(int value, int count) {
		// bitCount is below 8 and count at most 16, so the sum fits in the int; new bits go above
		// those already held.
		bits |= value << bitCount;
		bitCount += count;
		while (bitCount >= 8) {
			buf[end++] = (byte)bits;
			bits >>>= 8;
			bitCount -= 8;
		}
	}

	/**
	 * Pads the partial byte with zero bits; does nothing when already aligned.
	 */
	public final void alignToByte() {
		if (bitCount > 0) {
			buf[end++] = (byte)bits;
		}
		bits = bitCount = 0;
	}

	/**
	 * Pending bits are not written first, so alignToByte must come before this.
	 */
	public final void writeBlock(byte[] data, int offset, int length) {
		System.arraycopy(data, offset, buf, end, length);
		end += length;
	}

	/** Moves up to length bytes to output and returns how many. */
	public final int flush(byte[] output, int offset, int length) {
		// Taking everything resets both indices to 0, so later writes start at the front of buf
		// again.
		if (length >= end - start) {
			length = end - start;
			System.arraycopy(buf, start, output, offset, length);
			start = end = 0;
		} else {
			System.arraycopy(buf, start, output, offset, length);
			start += length;
		}
		return length;
	}

	public final boolean isEmpty() {
		return end == start;
	}
}
