/*
 * Base of instructions that holds the raw opcode byte; its static helpers read and write
 * big-endian values of a given byte size inside a code array.
 */
package unnamed;

public abstract class Insn {
    public byte opcode;

    // opcodes are unsigned bytes
    public int opcode() {
        return opcode & 0xFF;
    }

    public int getOpcode() {
        return opcode();
    }

    public String toString(int offset) {
        return new StringBuffer().append("[").append(offset).append("] ").append(this.toString()).toString();
    }

    protected static int readInt(byte[] code, int offset) {
        return readValue(code, offset, 4);
    }

    protected static void writeByte(byte[] code, int offset, int value) {
        code[offset] = (byte) value;
    }

    protected static void writeInt(byte[] code, int offset, int value) {
        writeValue(code, offset, value, 4);
    }

    // Big-endian and signed: the first byte carries the sign.
    protected static int readValue(byte[] code, int offset, int size) {
        // Sign-extending the first byte makes bytes FF FE read as -2 with size 2; a size of 0
        // yields 0.
        int value = size > 0 ? code[offset] : 0;
        for (int i = 1; i < size; i++) {
            value = (value << 8) | (code[offset + i] & 0xFF);
        }
        return value;
    }

    protected static void writeValue(byte[] code, int offset, int value, int size) {
        for (int i = 0; i < size; i++) {
            // Byte i takes the bits shifted by 8*(size-1-i), so 0x1234 with size 2 writes 12 34;
            // bits above size bytes are dropped.
            code[offset + i] = (byte) (value >> (8 * (size - 1 - i)));
        }
    }
}
