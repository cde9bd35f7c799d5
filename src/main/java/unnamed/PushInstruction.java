/*
 * Push-constant instruction that keeps the constant in operand and picks the smallest encoding for
 * it.
 */
package unnamed;

public final class PushInstruction extends Insn {
	public int operand;

	/**
	 * For an int constant, the operand picks the shortest form: -1..5 uses opcode 3+operand (4
	 * becomes 7), a value fitting in a signed byte uses 16, one fitting in a short uses 17, and a
	 * larger value keeps the current opcode. Long, float and double constants are re-encoded as
	 * their base opcode plus the operand.
	 */
	public final Insn normalize() {
		switch (opcode) {
			// iconst_m1 .. iconst_5, bipush, sipush
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 16:
			case 17:
				int requiredSize = requiredOperandSize();
				switch (requiredSize) {
					case 0:
						opcode = (byte) (3 + operand);
						break;
					case 1:
						opcode = 16;
						break;
					case 2:
						opcode = 17;
						break;
					default:
						break;
				}
				break;

			// lconst_0, lconst_1
			case 9:
			case 10:
				opcode = (byte) (9 + operand);
				break;

			// fconst_0 .. fconst_2
			case 11:
			case 12:
			case 13:
				opcode = (byte) (11 + operand);
				break;

			// dconst_0, dconst_1
			case 14:
			case 15:
				opcode = (byte) (14 + operand);
				break;
		}
		return this;
	}


	public final void readOperand(byte[] insns, int offset) {
		int operandSize = getOperandSize();
		// Constant-only opcodes carry no operand bytes, so the value is recovered from the opcode
		// itself.
		operand = (operandSize == 0) ? impliedConstant(opcode) : readValue(insns, offset, operandSize);
	}

	public final void writeOperand(byte[] insns, int offset) {
		int operandSize = getOperandSize();
		int requiredSize = requiredOperandSize();
		// For example, a 300 operand under opcode 16 needs 2 bytes but has 1, so writing fails
		// instead of truncating.
		if (requiredSize > operandSize) {
			throw new IllegalArgumentException("Instruction has invalid constant size (" + toString(offset) + ")");
		}
		writeValue(insns, offset, operand, operandSize);
	}

	private int getOperandSize() {
		switch (opcode) {
			case 16:
			// Opcode -68 is also read and written with a 1-byte operand.
			case -68:
				return 1;
			case 17:
				return 2;
			default:
				return 0;
		}
	}

	/**
	 * Shifting left and then arithmetically right sign-extends the low bits; 200 fails the 8-bit
	 * test (it becomes -56) but passes the 16-bit one, giving 2.
	 */
	private int requiredOperandSize() {
		if (operand >= -1 && operand <= 5) {
			return 0;
		} else if (operand << 24 >> 24 == operand) {
			return 1;
		} else if (operand << 16 >> 16 == operand) {
			return 2;
		} else {
			return 4;
		}
	}

	// Constant value pushed implicitly by a const opcode
	private static int impliedConstant(byte opCode) {
		switch (opCode) {
			case 2:
				return -1;

			case 4:
			case 10:
			case 12:
			case 15:
				return +1;

			case 5:
			case 13:
				return +2;

			case 6:
				return +3;
			case 7:
				return +4;
			case 8:
				return +5;

			default:
				return 0;
		}
	}

	public final int getLengthAt(int offset) {
		return 1 + getOperandSize();
	}

	public final void acceptVisitor(ClassFile classFile, Context context, MethodState state, int offset, IndexedVisitor visitor) {
		visitor.visitPush(classFile, context, state, offset, this);
	}

	public final String toString() {
		// Only explicit operands are printed; implied constants show just the opcode.
		String suffix = getOperandSize() > 0 ? (" " + operand) : "";
		return getOpcode() + suffix;
	}
}
