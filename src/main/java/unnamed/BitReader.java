package unnamed;

/**
 * Reads deflate's bits, least significant first, from the input handed in by setInput. Bits are
 * peeked before they are skipped, so a read that finds too few takes none and can be retried once
 * more input is set. A failed peek has always used up the input.
 */
public final class BitReader {
	private byte[] buf;
	private int pos, end, bits, bitCount;

	public final void setInput(byte[] input, int offset, int length) {
		buf = input;
		pos = offset;
		end = offset + length;
	}

	/** Returns the next count bits (0 to 16), or -1 when the input runs out before them. */
	public final int peekBits(int count) {
		while (bitCount < count) {
			if (pos == end) {
				return -1;
			}
			// With count at most 16, at most 23 bits are held, well inside an int.
			bits |= (buf[pos++] & 0xff) << bitCount;
			bitCount += 8;
		}
		// For example count 3 masks with 7.
		return bits & (1 << count) - 1;
	}

	public final void skipBits(int count) {
		bits >>>= count;
		bitCount -= count;
	}

	public final void alignToByte() {
		// Drops what is left of a partly read byte.
		skipBits(bitCount & 7);
	}

	/** Input bytes not yet read, counting whole bytes still held as bits. */
	public final int getRemaining() {
		// With 13 bits held, one whole byte is given back and the 5 bits of a partly read byte are
		// not.
		return end - pos + (bitCount >> 3);
	}

	/**
	 * Copies up to length bytes and returns how many. Only called on a byte boundary, where the
	 * inflater's peeks and skips leave no bits held.
	 */
	public final int copyBytes(byte[] output, int offset, int length) {
		// Copies from buf only, never from held bits.
		if (length > end - pos) {
			length = end - pos;
		}
		System.arraycopy(buf, pos, output, offset, length);
		pos += length;
		return length;
	}
}
