/*
 * Reads the header of a dynamic-Huffman DEFLATE block: three counts, the code-length code, and the
 * run-length coded lengths for the literal/length and distance alphabets. The switch falls through
 * from one state to the next. When peekBits or readSymbol gives a negative value for lack of
 * input, it returns false and keeps state, index and the partial arrays, so the next call resumes
 * at the same step.
 */
package unnamed;

public final class InflateBlockDecoder {
	
	private byte[] codeLengths;
	private HuffmanDecoder huffman;
	private byte[] lengths;
	private int state;
	
	private int literalCount;
	private int distanceCount;
	private int codeLengthCount;
	
	private int totalCount;
	private int index;
	private int repeatType;
	private byte lastLength;
	
	/**
	 * The order in which the DEFLATE format stores the code-length code lengths.
	 */
	private static final int[] codeLengthOrder = new int[] {16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15};
	/**
	 * Indexed by symbol minus 16: 16 repeats the last length 3–6 times, 17 repeats zero 3–10
	 * times, and 18 repeats zero 11–138 times.
	 */
	private static final int[] repeatBase = new int[] {3, 3, 11};
	private static final int[] repeatBits = new int[] {2, 3, 7};
	
	public final boolean decodeBlock(final BitReader input) throws CorruptDataException {
		while (true) {
			switch (state) {
				case 0:
					literalCount = input.peekBits(5);
					if (literalCount < 0) {
						return false;
					}
					literalCount += 257;
					input.skipBits(5);
					state = 1;

				case 1: // number of distance codes
					distanceCount = input.peekBits(5);
					if (distanceCount < 0) {
						return false;
					}
					distanceCount++;
					input.skipBits(5);
					state = 2;
					// With up to 288 literal and 32 distance lengths, the table holds at most 320
					// bytes.
					totalCount = literalCount + distanceCount;
					lengths = new byte[totalCount];

				case 2: // number of code length codes
					codeLengthCount = input.peekBits(4);
					if (codeLengthCount < 0) {
						return false;
					}
					codeLengthCount += 4;
					input.skipBits(4);
					// All 19 slots start at zero, so any code not sent among the first
					// codeLengthCount positions gets length zero.
					codeLengths = new byte[19];
					index = 0;
					state = 3;

				case 3: // read code lengths for code length alphabet
					while (index < codeLengthCount) {
						int len;
						if ((len = input.peekBits(3)) < 0) {
							return false;
						}
						input.skipBits(3);
						codeLengths[codeLengthOrder[index]] = (byte)len;
						index++;
					}
					huffman = new HuffmanDecoder(codeLengths);
					codeLengths = null;
					index = 0;
					state = 4;

				case 4: // read literal / length and distance code lengths
					int sym;
					// The mask lets only symbols 0–15 (plain lengths) stay in the loop; 16–18 and
					// a negative no-input result leave it.
					while (((sym = huffman.readSymbol(input)) & ~15) == 0) {
						lengths[index++] = lastLength = (byte)sym;
						if (index == totalCount) {
							return true;
						}
					}
					if (sym < 0) {
						return false;
					}
					if (sym < 17) {
						// Symbol 16 copies the previous length, so it cannot come first.
						if (index == 0) {
							throw new CorruptDataException();
						}
					} else {
						lastLength = 0;
					}
					repeatType = sym - 16;
					state = 5;

				case 5: // read repeated code lengths
					int extraBits = repeatBits[repeatType];
					int extra;
					if ((extra = input.peekBits(extraBits)) < 0) {
						return false;
					}
					input.skipBits(extraBits);
					// Symbol 18 with extra bits 5 gives 5 + 11 = 16 zero lengths.
					int repeat = extra + repeatBase[repeatType];
					if (index + repeat > totalCount) {
						throw new CorruptDataException();
					}
					while (repeat-- > 0) {
						lengths[index++] = lastLength;
					}
					if (index == totalCount) {
						return true;
					}
					state = 4;
			}
		}
	}

	/**
	 * Only valid after decodeBlock has returned true. Takes the first literalCount entries of the
	 * lengths.
	 */
	public final HuffmanDecoder getLiteralTable() throws CorruptDataException {
		byte[] table = new byte[literalCount];
		System.arraycopy(lengths, 0, table, 0, literalCount);
		return new HuffmanDecoder(table);
	}

	/**
	 * Takes the distanceCount entries that follow the literal lengths.
	 */
	public final HuffmanDecoder getDistanceTable() throws CorruptDataException {
		byte[] table = new byte[distanceCount];
		System.arraycopy(lengths, literalCount, table, 0, distanceCount);
		return new HuffmanDecoder(table);
	}
	
}
