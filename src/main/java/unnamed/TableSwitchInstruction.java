/*
 * Table-switch instruction that reads and writes the aligned default offset, low and high bounds,
 * and one jump offset per value in that range.
 */
package unnamed;

public final class TableSwitchInstruction extends SwitchInstruction {
	public int low, high;

	public final Insn normalize() {
		return this;
	}

	public final void readOperand(byte[] insns, int offset) {
		// The offset passed in follows the opcode. Padding rounds it up to a multiple of 4, so 5
		// becomes 8.
		int pos = offset + ((-offset) & 0x03);
		defaultOffset = readInt(insns, pos);
		pos += 4;
		low = readInt(insns, pos);
		pos += 4;
		high = readInt(insns, pos);
		pos += 4;
		// There is one jump offset per value from low to high inclusive; low 0 and high 2 give 3
		// entries.
		offsets = new int[(high - low) + 1];
		for (int i = 0; i < offsets.length; i++) {
			offsets[i] = readInt(insns, pos);
			pos += 4;
		}
	}

	public final void writeOperand(byte[] insns, int offset) {
		// Zero bytes are written until the offset is 4-aligned, matching the padding readOperand
		// skips.
		while ((offset & 0x03) != 0) {
			writeByte(insns, offset++, 0);
		}
		writeInt(insns, offset, defaultOffset);
		offset += 4;
		writeInt(insns, offset, low);
		offset += 4;
		writeInt(insns, offset, high);
		offset += 4;
		int targetCount = (high - low) + 1;
		for (int i = 0; i < targetCount; i++) {
			writeInt(insns, offset, offsets[i]);
			offset += 4;
		}
	}

	public final int getLengthAt(int offset) {
		// The opcode is at offset, so padding is computed from offset+1. An opcode at 4 with low 0
		// and high 2 spans 1+3+12+12 = 28 bytes.
		return 1 + (-(offset + 1) & 0x03) + 12 + ((high - low) + 1) * 4;
	}

	public final void acceptVisitor(ClassFile classFile, Context context, MethodState state, int offset, IndexedVisitor visitor) {
		visitor.visitTableSwitch(classFile, context, state, offset, this);
	}
}
