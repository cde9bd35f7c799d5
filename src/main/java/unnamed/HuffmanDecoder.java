package unnamed;

/**
 * Canonical Huffman code (RFC 1951 3.2.2) built from code lengths, decoded a bit at a time.
 */
public final class HuffmanDecoder {
	/**
	 * count[len] is how many symbols have code length len; count[0] counts the unused ones.
	 */
	private final int[] count = new int[16];
	private final short[] symbols;

	/**
	 * Every length must be 0 to 15, or count is indexed out of range.
	 */
	public HuffmanDecoder(byte[] codeLengths) throws CorruptDataException {
		int[] offset = new int[16];
		for (int i = 0; i < codeLengths.length; i++) {
			count[codeLengths[i]]++;
		}
		int left = 1, codes = 0;
		for (int len = 1; len < 16; len++) {
			// left is how many codes of this length are still free: lengths 2, 1, 3, 3 leave 1, 1,
			// 0.
			left = (left << 1) - count[len];
			// offset[len] is where the symbols of this length begin in symbols.
			offset[len] = codes;
			codes += count[len];
		}
		// Over-subscribed codes are corrupt, and so are incomplete ones except a lone 1-bit code (or
		// none), which RFC 1951 allows for a single distance code.
		if (left < 0 || left > 0 && codes > 0 && (codes > 1 || count[1] == 0)) {
			throw new CorruptDataException();
		}
		symbols = new short[codes];
		// Symbols of one length go in increasing order, as canonical codes assign them; lengths 2,
		// 1, 3, 3 give symbols 1, 0, 2, 3.
		for (int i = 0; i < codeLengths.length; i++) {
			if (codeLengths[i] != 0) {
				symbols[offset[codeLengths[i]]++] = (short)i;
			}
		}
	}

	/** Returns the next symbol, or -1, taking no bits, when the input runs out first. */
	public final int readSymbol(BitReader input) throws CorruptDataException {
		// first is the lowest code of the current length, and index is where its symbols start.
		int code = 0, first = 0, index = 0;
		for (int len = 1; len < 16; len++) {
			int bits = input.peekBits(len);
			if (bits < 0) {
				return -1;
			}
			// Codes are packed from their top bit, so the newest peeked bit is the next code bit.
			code |= bits >>> len - 1;
			int n = count[len];
			// The code lies among the n codes of this length, so only now are its bits consumed.
			if (code - first < n) {
				input.skipBits(len);
				return symbols[index + code - first];
			}
			index += n;
			first = first + n << 1;
			code <<= 1;
		}
		// No code is longer than 15 bits, so these bits match nothing.
		throw new CorruptDataException();
	}
}
