package unnamed;

/**
 * LZ77 matching and block coding for deflate (RFC 1951). A level's LevelTables row gives, in array
 * order, zlib's good length, lazy, nice length, chain length and function (0 stored, 1 fast, 2 lazy).
 * The window holds two 32 KiB halves; the upper one slides down before matching runs past the end.
 */
public final class DeflaterEngine implements LevelTables {
	private static final int WSIZE = 32768, WMASK = WSIZE - 1;
	// the longest match plus a string to hash after it, and the farthest distance kept
	private static final int MIN_LOOKAHEAD = 262, MAX_DIST = WSIZE - MIN_LOOKAHEAD;
	// At six bytes a symbol at most, a block of this many fits the pending buffer.
	private static final int SYMBOLS = 8192;
	/**
	 * RFC 1951 sends the code length code lengths in this order, so the rarely used ones at the
	 * end can be cut by hclen.
	 */
	private static final int[] ORDER = {16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15};
	// length - 3 to length code, and distance - 1 to distance code (from 256 in steps of 128)
	private static final byte[] LCODE = new byte[256], DCODE = new byte[512];

	static {
		for (int c = 0; c < 29; c++) {
			for (int n = 0; n < 1 << ZlibInflater.LEXT[c]; n++) {
				LCODE[ZlibInflater.LBASE[c] - 3 + n] = (byte)c;
			}
		}
		for (int c = 0; c < 30; c++) {
			for (int n = 0; n < 1 << ZlibInflater.DEXT[c]; n++) {
				int d = ZlibInflater.DBASE[c] - 1 + n;
				// Past 256 every distance code spans whole steps of 128, so one entry per step
				// does; distance 1000 reads entry 256 + (999 >> 7) = 263.
				DCODE[d < 256 ? d : 256 + (d >> 7)] = (byte)c;
			}
		}
	}

	/** As in zlib: 0 default, 1 filtered (matches of up to 5 bytes dropped), 2 Huffman only. */
	int strategy;
	private final PendingBuffer pending;
	private final byte[] window = new byte[2 * WSIZE];
	// Hash chains: head by hash of three bytes, prev by position. 0 ends a chain, so position 0
	// stays unused.
	private final short[] head = new short[WSIZE], prev = new short[WSIZE];
	private int good, lazy, nice, chain, function;
	private byte[] input;
	private int inputOff, inputEnd, adler;
	private int strstart, lookahead, blockStart, matchStart, matchLen;
	private boolean prevAvailable;
	// The block's symbols: a literal with distance 0, or a length - 3 with its distance.
	private final byte[] lits = new byte[SYMBOLS];
	private final short[] dists = new short[SYMBOLS];
	private int symbols;
	private final int[] litFreq = new int[286], distFreq = new int[30];

	public DeflaterEngine(PendingBuffer pending) {
		this.pending = pending;
		reset();
	}

	/** Keeps the level. */
	public final void reset() {
		// Starting at 1 keeps position 0, the chain end, out of use.
		strstart = blockStart = 1;
		lookahead = inputOff = inputEnd = 0;
		prevAvailable = false;
		// 2 means no match kept; a match must beat it, so only 3 bytes or more count.
		matchLen = 2;
		// Adler-32 starts at 1.
		adler = 1;
		for (int i = 0; i < WSIZE; i++) {
			head[i] = prev[i] = 0;
		}
		clearBlock();
	}

	/** A change of function first ends the block begun under the old one. */
	public final void setLevel(int level) {
		good = goodLength[level];
		lazy = maxLazy[level];
		nice = niceLength[level];
		chain = maxChain[level];
		if (deflateFunction[level] != function) {
			// A literal held back by the lazy function must be tallied before the block ends.
			if (prevAvailable) {
				tallyLit(window[strstart - 1] & 0xff);
			}
			prevAvailable = false;
			matchLen = 2;
			if (strstart > blockStart) {
				// The stored function tallies no symbols, so its bytes can only go out stored.
				if (function == 0) {
					writeStored(blockStart, strstart - blockStart, false);
				} else {
					flushBlock(blockStart, strstart - blockStart, false);
				}
				blockStart = strstart;
			}
			function = deflateFunction[level];
		}
	}

	public final boolean needsInput() {
		return inputOff == inputEnd;
	}

	public final void setInput(byte[] input, int offset, int length) {
		this.input = input;
		inputOff = offset;
		inputEnd = offset + length;
	}

	public final int getAdler() {
		return adler;
	}

	public final void resetAdler() {
		adler = 1;
	}

	/**
	 * Runs while nothing is pending and progress is made. Returns false when input is needed or the
	 * block of a flush or finish is written.
	 */
	public final boolean process(boolean flush, boolean finish) {
		boolean progress;
		do {
			fillWindow();
			// A flush only applies once all input is in the window.
			boolean canFlush = flush && inputOff == inputEnd;
			progress = function == 0 ? deflateStored(canFlush, finish)
					: function == 1 ? deflateFast(canFlush, finish) : deflateSlow(canFlush, finish);
		} while (pending.isEmpty() && progress);
		return progress;
	}

	private void fillWindow() {
		// Slides at 32768 + 32506 = 65274, leaving 262 bytes of room above strstart.
		if (strstart >= WSIZE + MAX_DIST) {
			slideWindow();
		}
		while (lookahead < MIN_LOOKAHEAD && inputOff < inputEnd) {
			// After the slide, strstart < 65274 and lookahead < 262, so more is at least 1 and the
			// loop ends.
			int more = Math.min(2 * WSIZE - lookahead - strstart, inputEnd - inputOff);
			System.arraycopy(input, inputOff, window, strstart + lookahead, more);
			// Adler-32 covers the uncompressed bytes as they enter the window.
			updateAdler(inputOff, more);
			inputOff += more;
			lookahead += more;
		}
	}

	private void updateAdler(int offset, int length) {
		int s1 = adler & 0xffff, s2 = adler >>> 16;
		while (length > 0) {
			// 3800 bytes keep s2 within an int until the modulo.
			int n = Math.min(length, 3800);
			length -= n;
			while (n-- > 0) {
				s1 += input[offset++] & 0xff;
				s2 += s1;
			}
			// 65521 is the Adler-32 modulus, the largest prime below 65536.
			s1 %= 65521;
			s2 %= 65521;
		}
		adler = s2 << 16 | s1;
	}

	private void slideWindow() {
		System.arraycopy(window, WSIZE, window, 0, WSIZE);
		strstart -= WSIZE;
		// matchStart moves too, since the lazy function keeps a match across calls.
		matchStart -= WSIZE;
		// A block start below 0 means its bytes are gone, so it cannot be stored.
		blockStart -= WSIZE;
		// Positions in the lower half become 0 and so end their chains.
		for (int i = 0; i < WSIZE; i++) {
			int m = head[i] & 0xffff;
			head[i] = (short)(m >= WSIZE ? m - WSIZE : 0);
			m = prev[i] & 0xffff;
			prev[i] = (short)(m >= WSIZE ? m - WSIZE : 0);
		}
	}

	/** Links the three bytes at strstart into their chain and returns the previous head. */
	private int insertString() {
		int s = strstart;
		// Reads window[s + 2], so callers first make sure lookahead is at least 3.
		int h = ((window[s] & 0xff) << 10 ^ (window[s + 1] & 0xff) << 5 ^ window[s + 2] & 0xff) & WMASK;
		prev[s & WMASK] = head[h];
		head[h] = (short)s;
		return prev[s & WMASK] & 0xffff;
	}

	/**
	 * Follows the chain from cur for a match longer than matchLen, setting matchStart and matchLen.
	 */
	private boolean findMatch(int cur) {
		if (strategy == 2) {
			return false;
		}
		// niceLen is capped by lookahead, so no match runs past the data.
		int limit = Math.max(strstart - MAX_DIST, 0), best = matchLen, niceLen = Math.min(nice, lookahead);
		// A good match already found shortens the search.
		int chainLen = best >= good ? chain >> 2 : chain, scanEnd = strstart + Math.min(258, lookahead);
		byte[] w = window;
		while (cur > limit && chainLen-- > 0) {
			// A longer match must agree at offset best, so that byte is tested first.
			if (w[cur + best] == w[strstart + best] && w[cur] == w[strstart]) {
				int s = strstart, m = cur;
				// m stays below s, so the scan only reads bytes already in the window.
				while (s < scanEnd && w[s] == w[m]) {
					s++;
					m++;
				}
				if (s - strstart > best) {
					matchStart = cur;
					best = s - strstart;
					if (best >= niceLen) {
						break;
					}
				}
			}
			// Positions are stored as shorts and read unsigned, up to 65535.
			cur = prev[cur & WMASK] & 0xffff;
		}
		matchLen = best;
		// Deflate matches are at least 3 bytes.
		return best >= 3;
	}

	private boolean deflateStored(boolean flush, boolean finish) {
		int len = strstart + lookahead - blockStart;
		// Without new bytes, only a flush of unsent bytes, or a finish, still writes a block.
		if (lookahead == 0 && !(flush && (len > 0 || finish))) {
			return false;
		}
		// Stored output hashes nothing; all lookahead joins the block.
		strstart += lookahead;
		lookahead = 0;
		// A block is written when full, before its bytes could slide out of the window, or on a flush.
		if (len < maxBlockSize && (blockStart >= WSIZE || len < MAX_DIST) && !flush) {
			return true;
		}
		// Last only on a finish whose whole rest fits one block; otherwise the loop comes back.
		boolean last = flush && finish && len <= maxBlockSize;
		len = Math.min(len, maxBlockSize);
		writeStored(blockStart, len, last);
		blockStart += len;
		return !last;
	}

	private boolean deflateFast(boolean flush, boolean finish) {
		// Without a flush, MIN_LOOKAHEAD bytes are kept so matches can reach full length.
		if (lookahead < MIN_LOOKAHEAD && !flush) {
			return false;
		}
		while (lookahead >= MIN_LOOKAHEAD || flush) {
			// All input is coded; the block ends here, as the last one on a finish.
			if (lookahead == 0) {
				flushBlock(blockStart, strstart - blockStart, finish);
				blockStart = strstart;
				return false;
			}
			if (strstart >= WSIZE + MAX_DIST) {
				slideWindow();
			}
			if (lookahead >= 3 && findMatch(insertString())) {
				tallyDist(strstart - matchStart, matchLen);
				lookahead -= matchLen;
				// Here lazy is zlib's max insert length: only shorter matches get their strings hashed.
				if (matchLen <= lazy && lookahead >= 3) {
					// Inserts the matchLen - 1 later positions inside the match.
					while (--matchLen > 0) {
						strstart++;
						insertString();
					}
					strstart++;
				} else {
					strstart += matchLen;
				}
				// The next search starts from "no match".
				matchLen = 2;
			} else {
				tallyLit(window[strstart++] & 0xff);
				lookahead--;
			}
			// The symbol buffers are full, so the block is written.
			if (symbols == SYMBOLS) {
				boolean last = finish && lookahead == 0;
				flushBlock(blockStart, strstart - blockStart, last);
				blockStart = strstart;
				return !last;
			}
		}
		return true;
	}

	/** A match is kept back one byte, and dropped if the next byte starts a longer one. */
	private boolean deflateSlow(boolean flush, boolean finish) {
		if (lookahead < MIN_LOOKAHEAD && !flush) {
			return false;
		}
		while (lookahead >= MIN_LOOKAHEAD || flush) {
			if (lookahead == 0) {
				// A literal held back is written before the block ends.
				if (prevAvailable) {
					tallyLit(window[strstart - 1] & 0xff);
				}
				prevAvailable = false;
				flushBlock(blockStart, strstart - blockStart, finish);
				blockStart = strstart;
				return false;
			}
			if (strstart >= WSIZE + MAX_DIST) {
				slideWindow();
			}
			// The match found at the previous byte.
			int prevMatch = matchStart, prevLen = matchLen;
			if (lookahead >= 3) {
				int cur = insertString();
				// No search once the kept match reaches lazy. Short matches that are far (zlib's
				// TOO_FAR) or filtered are dropped.
				if (prevLen < lazy && findMatch(cur) && matchLen <= 5 && (strategy == 1
						|| matchLen == 3 && strstart - matchStart > 4096)) {
					matchLen = 2;
				}
			}
			if (prevLen >= 3 && matchLen <= prevLen) {
				// The kept match began one byte back, at strstart - 1.
				tallyDist(strstart - 1 - prevMatch, prevLen);
				// Hash the strings inside the match, then step past it.
				prevLen -= 2;
				// A 5-byte match moves strstart 3 in this loop and 1 after, to just past its end.
				do {
					strstart++;
					// insertString needs three bytes ahead.
					if (--lookahead >= 3) {
						insertString();
					}
				} while (--prevLen > 0);
				strstart++;
				lookahead--;
				prevAvailable = false;
				matchLen = 2;
			} else {
				if (prevAvailable) {
					tallyLit(window[strstart - 1] & 0xff);
				}
				// The current byte is held back, as a literal or as the start of a match.
				prevAvailable = true;
				strstart++;
				lookahead--;
			}
			if (symbols == SYMBOLS) {
				// A byte kept back belongs to the next block.
				int len = strstart - blockStart - (prevAvailable ? 1 : 0);
				boolean last = finish && lookahead == 0 && !prevAvailable;
				flushBlock(blockStart, len, last);
				blockStart += len;
				return !last;
			}
		}
		return true;
	}

	private void tallyLit(int b) {
		lits[symbols] = (byte)b;
		dists[symbols++] = 0;
		litFreq[b]++;
	}

	private void tallyDist(int dist, int len) {
		// A length of at most 258 gives 255 at most, which fits the byte.
		lits[symbols] = (byte)(len - 3);
		// Distances stay below MAX_DIST, so they fit a short and are never 0.
		dists[symbols++] = (short)dist;
		litFreq[257 + LCODE[len - 3]]++;
		distFreq[dcode(dist)]++;
	}

	private static int dcode(int dist) {
		// Turns the distance into distance - 1.
		return DCODE[--dist < 256 ? dist : 256 + (dist >> 7)];
	}

	private void clearBlock() {
		symbols = 0;
		for (int i = 0; i < 286; i++) {
			litFreq[i] = 0;
		}
		for (int i = 0; i < 30; i++) {
			distFreq[i] = 0;
		}
	}

	private void writeStored(int start, int len, boolean last) {
		// BFINAL, then type 00 as the top two of the three bits.
		pending.writeBits(last ? 1 : 0, 3);
		pending.alignToByte();
		// LEN, then NLEN, its ones' complement.
		pending.writeBits(len, 16);
		pending.writeBits(len ^ 0xffff, 16);
		pending.writeBlock(window, start, len);
		clearBlock();
	}

	/**
	 * Writes the block's symbols as a stored, fixed or dynamic block, whichever is shortest. A block
	 * whose bytes left the window (start below 0) cannot be stored.
	 */
	private void flushBlock(int start, int len, boolean last) {
		// The end-of-block symbol 256 is counted once so it gets a code.
		litFreq[256]++;
		byte[] litLen = lengths(litFreq, 15), distLen = lengths(distFreq, 15);
		int hlit = 286, hdist = 30, nruns = 0;
		// lengths always gives two or more codes and 256 always has one, so hlit stays at least
		// 257 and hdist at least 1.
		while (litLen[hlit - 1] == 0) {
			hlit--;
		}
		while (distLen[hdist - 1] == 0) {
			hdist--;
		}
		// Run-length code both length lists (RFC 1951 3.2.7): 16 repeats the previous length 3 to 6
		// times, 17 and 18 repeat zero 3 to 10 and 11 to 138 times. Extra bits go above bit 5.
		byte[] all = new byte[hlit + hdist];
		System.arraycopy(litLen, 0, all, 0, hlit);
		System.arraycopy(distLen, 0, all, hlit, hdist);
		int[] runs = new int[all.length], blFreq = new int[19];
		for (int i = 0, run; i < all.length; i += run) {
			int l = all[i];
			// 138 is the longest run symbol 18 can say.
			for (run = 1; i + run < all.length && all[i + run] == l && run < 138; run++) {
			}
			if (l == 0 && run >= 3) {
				// The run symbol sits in the low 5 bits and the extra count above; 12 zeros give
				// 18 | 1 << 5.
				runs[nruns++] = run <= 10 ? 17 | run - 3 << 5 : 18 | run - 11 << 5;
			} else if (l != 0 && run >= 4) {
				// The first length goes out as itself, then 16 repeats it 3 to 6 times; 5 equal
				// lengths give l, then 16 | 1 << 5.
				run = Math.min(run, 7);
				runs[nruns++] = l;
				runs[nruns++] = 16 | run - 4 << 5;
			} else {
				runs[nruns++] = l;
				// Runs too short for a repeat are sent one length at a time.
				run = 1;
			}
		}
		for (int i = 0; i < nruns; i++) {
			blFreq[runs[i] & 31]++;
		}
		byte[] blLen = lengths(blFreq, 7);
		int hclen = 19;
		// The format needs at least 4 code length code lengths.
		while (hclen > 4 && blLen[ORDER[hclen - 1]] == 0) {
			hclen--;
		}
		// sizes in bits, less the extra bits of lengths and distances that both codings share
		int dynamic = 17 + 3 * hclen + cost(litFreq, litLen) + cost(distFreq, distLen);
		for (int i = 0; i < nruns; i++) {
			dynamic += blLen[runs[i] & 31] + repeatBits(runs[i] & 31);
		}
		int fixed = 3 + cost(litFreq, ZlibInflater.FIXED_LIT) + cost(distFreq, ZlibInflater.FIXED_DIST);
		int extra = 0;
		for (int c = 0; c < 30; c++) {
			extra += (c < 29 ? litFreq[257 + c] * ZlibInflater.LEXT[c] : 0) + distFreq[c] * ZlibInflater.DEXT[c];
		}
		// Stored is counted as len + 5 bytes: header and alignment, LEN and NLEN.
		if (start >= 0 && (len + 5) * 8 <= Math.min(dynamic, fixed) + extra) {
			writeStored(start, len, last);
			return;
		}
		// Ties go to fixed, which needs no code tables.
		if (fixed <= dynamic) {
			pending.writeBits(last ? 3 : 2, 3);
			litLen = ZlibInflater.FIXED_LIT;
			distLen = ZlibInflater.FIXED_DIST;
		} else {
			pending.writeBits(last ? 5 : 4, 3);
			pending.writeBits(hlit - 257, 5);
			pending.writeBits(hdist - 1, 5);
			pending.writeBits(hclen - 4, 4);
			for (int i = 0; i < hclen; i++) {
				pending.writeBits(blLen[ORDER[i]], 3);
			}
			int[] blCode = codes(blLen);
			for (int i = 0; i < nruns; i++) {
				int s = runs[i] & 31;
				pending.writeBits(blCode[s], blLen[s]);
				pending.writeBits(runs[i] >> 5, repeatBits(s));
			}
		}
		int[] litCode = codes(litLen), distCode = codes(distLen);
		for (int i = 0; i < symbols; i++) {
			int v = lits[i] & 0xff, d = dists[i];
			if (d == 0) {
				pending.writeBits(litCode[v], litLen[v]);
			} else {
				int c = LCODE[v];
				pending.writeBits(litCode[257 + c], litLen[257 + c]);
				// The extra bits hold the length minus its code's base.
				pending.writeBits(v + 3 - ZlibInflater.LBASE[c], ZlibInflater.LEXT[c]);
				c = dcode(d);
				pending.writeBits(distCode[c], distLen[c]);
				pending.writeBits(d - ZlibInflater.DBASE[c], ZlibInflater.DEXT[c]);
			}
		}
		pending.writeBits(litCode[256], litLen[256]);
		clearBlock();
	}

	private static int repeatBits(int symbol) {
		return symbol < 16 ? 0 : symbol == 16 ? 2 : symbol == 17 ? 3 : 7;
	}

	private static int cost(int[] freq, byte[] len) {
		int bits = 0;
		for (int i = 0; i < freq.length; i++) {
			bits += freq[i] * len[i];
		}
		return bits;
	}

	/**
	 * Huffman code lengths of at most max bits. Fewer than two used symbols get two 1-bit codes, as
	 * zlib writes, so every decoder sees a complete code.
	 */
	private static byte[] lengths(int[] freq, int max) {
		int n = freq.length;
		byte[] len = new byte[n];
		int[] sym = new int[n];
		int cnt = 0;
		for (int i = 0; i < n; i++) {
			if (freq[i] != 0) {
				// insertion sort by frequency
				int j = cnt++;
				for (; j > 0 && freq[sym[j - 1]] > freq[i]; j--) {
					sym[j] = sym[j - 1];
				}
				sym[j] = i;
			}
		}
		if (cnt < 2) {
			// No used symbols gives codes to symbols 0 and 1; one gives it and 0, or 1 when it is
			// 0 itself.
			len[cnt == 0 ? 1 : sym[0]] = 1;
			len[cnt == 1 && sym[0] == 0 ? 1 : 0] = 1;
			return len;
		}
		// Two queues, leaves and merged nodes, both in rising weight; then depths from the root down.
		int[] w = new int[2 * cnt - 1], parent = new int[2 * cnt - 1];
		for (int i = 0; i < cnt; i++) {
			w[i] = freq[sym[i]];
		}
		for (int k = cnt, leaf = 0, node = cnt; k < 2 * cnt - 1; k++) {
			for (int t = 0; t < 2; t++) {
				// Takes the lighter front of the two queues, leaves on ties; node == k means no
				// merged node waits.
				int pick = leaf < cnt && (node == k || w[leaf] <= w[node]) ? leaf++ : node++;
				w[k] += w[pick];
				parent[pick] = k;
			}
		}
		// w is reused for depths: the root has 0 and each child one more than its parent. Parents
		// have higher indexes, so going down visits them first.
		w[2 * cnt - 2] = 0;
		for (int k = 2 * cnt - 3; k >= 0; k--) {
			w[k] = w[parent[k]] + 1;
		}
		// Depths over max are cut to max, which overfills the code; moving codes one level down
		// until it is exactly full again keeps it valid (the method of miniz).
		int[] count = new int[max + 1];
		for (int i = 0; i < cnt; i++) {
			count[Math.min(w[i], max)]++;
		}
		int total = 0;
		for (int b = 1; b <= max; b++) {
			// Kraft sum scaled by 2^max; a full code totals exactly 1 << max, 128 for max 7.
			total += count[b] << max - b;
		}
		// Each step takes one code at max and splits a shorter one into two, lowering the total by
		// 1 and keeping the number of codes.
		for (; total > 1 << max; total--) {
			count[max]--;
			for (int b = max - 1; b > 0; b--) {
				if (count[b] != 0) {
					count[b]--;
					count[b + 1] += 2;
					break;
				}
			}
		}
		// The rarest symbols get the longest codes.
		for (int b = max, i = 0; b > 0; b--) {
			for (int c = count[b]; c > 0; c--) {
				len[sym[i++]] = (byte)b;
			}
		}
		return len;
	}

	/**
	 * Canonical codes for the lengths, bit-reversed since deflate sends Huffman codes top bit first.
	 */
	private static int[] codes(byte[] len) {
		int[] count = new int[16], next = new int[16], code = new int[len.length];
		for (int i = 0; i < len.length; i++) {
			count[len[i]]++;
		}
		// Zero lengths get no code.
		count[0] = 0;
		for (int b = 1; b < 16; b++) {
			// Canonical first code of each length, as in RFC 1951 3.2.2.
			next[b] = next[b - 1] + count[b - 1] << 1;
		}
		for (int i = 0; i < len.length; i++) {
			if (len[i] != 0) {
				int c = next[len[i]]++, r = 0;
				for (int b = len[i]; b > 0; b--, c >>= 1) {
					r = r << 1 | c & 1;
				}
				code[i] = r;
			}
		}
		return code;
	}
}
