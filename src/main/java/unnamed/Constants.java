/*
 * Static helpers for packing two 16-bit halves into an int and for inspecting JVM type descriptors
 * and internal class names. Most helpers test the string directly. countArgs and countArgSlots
 * instead reset and drain the single shared static Table, so each call replaces that table's
 * state.
 */
package unnamed;

public final class Constants {
    // Puts two 16-bit values into one int
    public static int pack(int highBits, int lowBits) {
        // For example, pack(3, 5) gives 0x30005, and then high returns 3 and low returns 5. A
        // lowBits value outside 0 to 0xFFFF would overlap the high half.
        return (highBits << 16) | lowBits;
    }

    public static int high(int value) {
        return value >>> 16;
    }

    public static int low(int value) {
        return value & 0xFFFF;
    }

    public static boolean isArrayDescriptor(String desc) {
        // The length check makes a lone "[" return false.
        return desc.length() > 1 && desc.charAt(0) == '[';
    }

    public static int countArrayDimensions(String desc) {
        int dims;
        // Counts the leading '[' characters, so "[[I" gives 2. A string made only of '[' runs past
        // its end and throws.
        for(dims = 0; desc.charAt(dims) == '['; dims++) {}
        return dims;
    }

    public static boolean isUniversalSupertype(final String desc) {
        return "java/lang/Object".equals(desc) || "java/lang/Cloneable".equals(desc) || "java/io/Serializable".equals(desc);
    }

    public static boolean isPrimitiveDescriptor(char c) {
        return c == 'Z' || c == 'B' || c == 'C' || c == 'S' || c == 'I' || c == 'F' || c == 'J' || c == 'D';
    }

    public static boolean isObjectDescriptor(String desc) {
    	int length = desc.length();
        // Only the trailing ';' is checked, so "[La/B;" also counts.
        return length > 1 && desc.charAt(length - 1) == ';';
    }

    public static String toObjectDescriptor(String clsName) {
        return arrayDescriptorOf(clsName, 0);
    }

    public static String arrayDescriptorOf(String clsName, int dimensions) {
        StringBuffer buffer = new StringBuffer(clsName.length() + dimensions + 2);
        for(int i = 0; i < dimensions; i++) {
            buffer.append('[');
        }
        // For example, arrayDescriptorOf("a/B", 2) gives "[[La/B;".
        return buffer.append('L').append(clsName).append(';').toString();
    }

    public static String toClassName(String desc) {
        if(isObjectDescriptor(desc)) {
            // "[[La/B;" gives "a/B" with the dimensions dropped. Strings without a trailing ';'
            // come back unchanged.
            return desc.substring(desc.indexOf('L') + 1, desc.length() - 1);
        }
        return desc;
    }

    public static String returnTypeOf(String desc) {
        // "(IJ)V" gives "V". Without ')', indexOf returns -1 and the whole string is returned.
        return desc.substring(desc.indexOf(')') + 1);
    }

    public static int countArgs(String desc) {
        TOKENS.reset(desc);
        int count = 0;
        while(TOKENS.hasNext()) {
            TOKENS.next();
            count++;
        }
        return count;
    }

    public static int countArgSlots(String desc) {
        TOKENS.reset(desc);
        int slots = 0;
        while(TOKENS.hasNext()) {
            // If the tokens are I, J and La/B;, the total is 1 + 2 + 1 = 4.
            slots += slotSize(TOKENS.next());
        }
        return slots;
    }

    public static int slotSize(String desc) {
        // "J" and "D" take 2 slots, "V" takes 0, and any other string, including multi-character
        // ones, takes 1.
        if(desc.length() == 1) {
    		char type;
    		if((type = desc.charAt(0)) == 'J' || type == 'D') {
    			return 2;
    		} else if(type == 'V') {
    			return 0;
    		}
        }
        return 1;
    }

    private static final Table TOKENS = new Table();
    
    static {
    	// Creates one Registry when the class loads; the instance is not kept.
    	new Registry();
    }
}
