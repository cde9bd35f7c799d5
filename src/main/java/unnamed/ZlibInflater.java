package unnamed;

/**
 * Inflates raw deflate data (RFC 1951, no zlib wrapper) as zip entries hold it: stored, fixed and
 * dynamic blocks. Decoded bytes wait in the 32 KiB window until inflate hands them out. The modes
 * fall through on purpose.
 */
public final class ZlibInflater {
	/**
	 * Length and distance bases and extra bits (RFC 1951 3.2.5) and the fixed code lengths (3.2.6),
	 * shared with DeflaterEngine.
	 */
	static final int[] LBASE = new int[29], LEXT = new int[29], DBASE = new int[30], DEXT = new int[30];
	static final byte[] FIXED_LIT = new byte[288], FIXED_DIST = new byte[32];

	static {
		// Each base follows the previous code's full range: code 8 has base 11 and 1 extra bit,
		// covering 11 to 12.
		for (int i = 0, base = 3; i < 29; i++) {
			// Length code 28 stands for 258 alone, one less than its row would give.
			LEXT[i] = i < 8 || i == 28 ? 0 : (i - 4) >> 2;
			LBASE[i] = i == 28 ? 258 : base;
			base += 1 << LEXT[i];
		}
		for (int i = 0, base = 1; i < 30; i++) {
			// Code 4 has base 5 and 1 extra bit; code 29 has base 24577 and 13 bits, reaching
			// 32768.
			DEXT[i] = i < 4 ? 0 : (i - 2) >> 1;
			DBASE[i] = base;
			base += 1 << DEXT[i];
		}
		// Literals 0-143 take 8 bits, 144-255 take 9, 256-279 take 7 and 280-287 take 8.
		for (int i = 0; i < 288; i++) {
			FIXED_LIT[i] = (byte)(i < 144 || i >= 280 ? 8 : i < 256 ? 9 : 7);
		}
		// All 32 distance codes get 5 bits so the code is complete; 30 and 31 are rejected when
		// read.
		for (int i = 0; i < 32; i++) {
			FIXED_DIST[i] = 5;
		}
	}

	private static final int WSIZE = 32768, MASK = WSIZE - 1;
	private final byte[] window = new byte[WSIZE];
	private BitReader input;
	// next write position, decoded bytes not yet handed out, and history a distance may reach
	private int end, unread, filled;
	// 0 block header, 1 LEN, 2 NLEN, 3 stored bytes, 4 dynamic header, 5 literal/length, 6 length
	// bits, 7 distance, 8 distance bits, 9 done
	private int mode;
	private boolean last;
	// stored bytes left or match length, and the length or distance code being read
	private int count, code;
	private HuffmanDecoder literals, distances, fixedLiterals, fixedDistances;
	private InflateBlockDecoder header;

	public ZlibInflater() {
		reset();
	}

	public final void reset() {
		// A fresh reader drops any input left, and filled at 0 keeps distances from reaching old
		// history.
		input = new BitReader();
		mode = end = unread = filled = 0;
	}

	public final void setInput(byte[] input, int offset, int length) {
		this.input.setInput(input, offset, length);
	}

	public final boolean finished() {
		return mode == 9 && unread == 0;
	}

	/** Input bytes left after the end of the deflate data. */
	public final int getRemaining() {
		return input.getRemaining();
	}

	/**
	 * Returns up to length decoded bytes. 0 means the data has finished or more input is needed.
	 */
	public final int inflate(byte[] output, int offset, int length) throws CorruptDataException {
		int n = 0;
		boolean more = true;
		while (true) {
			while (unread > 0 && n < length) {
				// from is where the oldest unread byte sits; k stops at the window end, so a
				// wrapped run takes two passes.
				int from = end - unread & MASK, k = Math.min(Math.min(unread, length - n), WSIZE - from);
				System.arraycopy(window, from, output, offset + n, k);
				n += k;
				unread -= k;
			}
			// After decode makes no progress, the loop drains once more and then returns.
			if (n == length || !more) {
				return n;
			}
			more = decode();
		}
	}

	/**
	 * Decodes until unread bytes leave less room than a match may take. False when the input runs
	 * out or the data has finished.
	 */
	private boolean decode() throws CorruptDataException {
		// Leaves room for a full 258-byte match, so no unread byte is overwritten before it is
		// handed out.
		while (unread < WSIZE - 258) {
			int v;
			switch (mode) {
				case 0:
					// The lowest of the three bits is BFINAL, the next two the block type.
					if ((v = input.peekBits(3)) < 0) {
						return false;
					}
					input.skipBits(3);
					last = (v & 1) != 0;
					if ((v >>= 1) == 0) {
						input.alignToByte();
						mode = 1;
					} else if (v == 1) {
						// Built on first use and reused for later fixed blocks.
						if (fixedLiterals == null) {
							fixedLiterals = new HuffmanDecoder(FIXED_LIT);
							fixedDistances = new HuffmanDecoder(FIXED_DIST);
						}
						literals = fixedLiterals;
						distances = fixedDistances;
						mode = 5;
					} else if (v == 2) {
						header = new InflateBlockDecoder();
						mode = 4;
					} else {
						// Block type 3 is reserved.
						throw new CorruptDataException();
					}
					break;
				case 1:
				case 2:
					// LEN, then NLEN, its one's complement
					if ((v = input.peekBits(16)) < 0) {
						return false;
					}
					input.skipBits(16);
					// Example: LEN 5 must be followed by NLEN 0xFFFA.
					if (mode == 1) {
						count = v;
					} else if (v != (count ^ 0xffff)) {
						throw new CorruptDataException();
					}
					mode++;
					break;
				case 3:
					// Checked before copying, so an empty stored block ends at once.
					if (count == 0) {
						mode = last ? 9 : 0;
						break;
					}
					// Bounded by free room and by the window end, so one copy never wraps.
					v = Math.min(count, Math.min(WSIZE - unread, WSIZE - end));
					if ((v = input.copyBytes(window, end, v)) == 0) {
						return false;
					}
					count -= v;
					put(v);
					break;
				case 4:
					if (!header.decodeBlock(input)) {
						return false;
					}
					literals = header.getLiteralTable();
					distances = header.getDistanceTable();
					header = null;
					// Falls through to read the first symbol of the block.
					mode = 5;
				case 5:
					if ((v = literals.readSymbol(input)) < 0) {
						return false;
					}
					if (v < 256) {
						window[end] = (byte)v;
						put(1);
						break;
					}
					if (v == 256) {
						// The bits after the final block only pad its last byte.
						if (last) {
							input.alignToByte();
						}
						mode = last ? 9 : 0;
						break;
					}
					// Length symbols 257 to 285 map to codes 0 to 28; 286 and 287 are invalid.
					if ((code = v - 257) >= 29) {
						throw new CorruptDataException();
					}
					// Each mode saves its progress in count or code before falling through, so a
					// return for lack of input resumes at the same step.
					mode = 6;
				case 6:
					if ((v = input.peekBits(LEXT[code])) < 0) {
						return false;
					}
					input.skipBits(LEXT[code]);
					count = LBASE[code] + v;
					mode = 7;
				case 7:
					// code now holds the distance code, since the length is already in count.
					if ((code = distances.readSymbol(input)) < 0) {
						return false;
					}
					if (code >= 30) {
						throw new CorruptDataException();
					}
					mode = 8;
				case 8:
					if ((v = input.peekBits(DEXT[code])) < 0) {
						return false;
					}
					input.skipBits(DEXT[code]);
					// A distance may not reach before the first byte decoded since reset.
					if ((v += DBASE[code]) > filled) {
						throw new CorruptDataException();
					}
					// Byte by byte, so a copy may overlap the bytes it writes.
					for (int i = 0; i < count; i++) {
						// Example: distance 1 with length 4 repeats the last byte four times.
						window[end + i & MASK] = window[end + i - v & MASK];
					}
					put(count);
					mode = 5;
					break;
				default:
					return false;
			}
		}
		return true;
	}

	private void put(int length) {
		end = end + length & MASK;
		unread += length;
		// filled stops at 32768, the most history a distance can reach.
		filled = Math.min(filled + length, WSIZE);
	}
}
