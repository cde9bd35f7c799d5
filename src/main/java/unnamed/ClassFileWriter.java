/*
 * Serializes a ClassFile model to a DataOutput by walking it with visitors that all write through
 * one shared DataWriter field. Writing starts at visitNested(ClassFile), which writes the header
 * fields and each table's count, then hands the constants, fields, methods and attributes back to
 * this object through the ClassFile accept methods. Value attributes are framed by a one-byte tag
 * and constant entries by a length prefix. Their bodies are written by the inner visitors, which
 * read the outer out field. Because visit(ClassFile, ConstantEntry) swaps out for a buffer while a
 * body is written, every inner writer follows that swap.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;

public final class ClassFileWriter extends AbstractVisitor implements MethodInfoVisitor, FieldInfoVisitor, ValueVisitor, ConstantEntryVisitor {
    public ClassFileWriter(DataOutput argOut) {
        // An empty visitor is created and not kept
        new AbstractVisitor() {
        };
        
        out = new DataWriter(argOut);
    }

    
    public void visitNested(ClassFile argCF) {
        // The version holds two 16-bit halves and the low half is written first. For example,
        // 0x00340003 writes 0x0003 and then 0x0034.
        out.writeInt(argCF.magic);
        out.writeShort(Constants.low(argCF.version));
        out.writeShort(Constants.high(argCF.version));
        out.writeShort(argCF.constantPoolCount);
        argCF.acceptConstants(this);
        out.writeShort(argCF.accessFlags);
        out.writeShort(argCF.thisClass);
        out.writeShort(argCF.superClass);
        
        out.writeShort(argCF.interfacesCount);
        // Reads interfacesCount entries from interfaces, so the array must hold at least that
        // many.
        for(int cnt = 0; cnt < argCF.interfacesCount; cnt++) {
            out.writeShort(argCF.interfaces[cnt]);
        }
        
        out.writeShort(argCF.fieldsCount);
        argCF.acceptFields(this);
        out.writeShort(argCF.methodsCount);
        argCF.acceptMethods(this);
        out.writeShort(argCF.attributesCount);
        argCF.acceptAttributes(this);
    }
    
    /**
     * Writes four shorts, then the attributes through this writer, so each attribute gets the tag
     * or length framing defined below.
     */
    public void visit(ClassFile argCF, FieldInfo argFI) {
        out.writeShort(argFI.accessFlags);
        out.writeShort(argFI.nameIndex);
        out.writeShort(argFI.descriptorIndex);
        out.writeShort(argFI.attributesCount);
        argFI.acceptAttributes(argCF, this);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI) {
        out.writeShort(argMI.accessFlags);
        out.writeShort(argMI.nameIndex);
        out.writeShort(argMI.descriptorIndex);
        out.writeShort(argMI.attributesCount);
        argMI.acceptAttributes(argCF, this);
    }
    
    /**
     * Writes a one-byte tag from kind(), then the body through valueBodyWriter.
     */
    public void visit(ClassFile argCF, Attribute argAttr) {
        // For example, an IntConstant has kind 8; with value 5 this writes byte 8 and then short 5
        // through SimpleOperandVisitor.
        out.writeByte(argAttr.kind());
        argAttr.accept(argCF, valueBodyWriter);
    }
    
    public void visit(ClassFile argCF, ConstantEntry argCE) {
        out.writeShort(argCE.nameIndex);
        
        // The body goes to a buffer first so that its length can be written before it
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Saving and restoring out lets a constant entry nested inside a body get its own buffer
        // and then return to the enclosing one.
        DataWriter save = out;
        out = new DataWriter(new DataOutputStream(baos));
        argCE.accept(argCF, null, null, entryBodyWriter);
        out = save;
        
        // For example, a 6-byte body gives the short nameIndex, then int 6, then the six bytes.
        byte[] bytes = baos.toByteArray();
        out.writeInt(bytes.length);
        out.write(bytes);
    }
    
    /**
     * Not final, because visit(ClassFile, ConstantEntry) swaps it for a buffer and back.
     */
    private DataWriter out;
    /**
     * Each helper writes one kind of body: attribute values, constant entry bodies, MemberOp frame
     * bodies and InsnOperand payloads.
     */
    private final SimpleOperandVisitor valueBodyWriter = new SimpleOperandVisitor();
    private final MemberWriteVisitor entryBodyWriter = new MemberWriteVisitor();
    private final ArrayOperandVisitor frameBodyWriter = new ArrayOperandVisitor();
    private final ConstantTableVisitor operandPayloadWriter = new ConstantTableVisitor();
    
    /**
     * Writes attribute bodies. ShortNode writes a 4-byte int and IntConstant writes a short. Types
     * not overridden here reach the no-op Attribute root and add no body after the tag.
     */
    private final class SimpleOperandVisitor extends AbstractVisitor implements ValueVisitor {
		@Override public void visit(ClassFile argCF, ShortNode node) {
            out.writeInt(node.value);
        }
        
        public void visit(ClassFile argCF, LongNode node) {
            out.writeLong(node.value);
        }
        
        public void visit(ClassFile argCF, FloatNode node) {
            out.writeFloat(node.value);
        }
        
        public void visit(ClassFile argCF, DoubleNode node) {
            out.writeDouble(node.value);
        }
        
        public void visit(ClassFile argCF, IntConstant node) {
            out.writeShort(node.value);
        }
        
        public void visit(ClassFile argCF, BytesNode node) {
            byte[] bytes = node.bytes();
            out.writeShort(bytes.length);
            out.write(bytes);
        }
        
        public void visit(ClassFile argCF, RefNode node) {
            out.writeShort(node.classIndex);
            out.writeShort(node.nameAndTypeIndex);
        }
        
        public void visit(ClassFile argCF, ClassRef node) {
            out.writeShort(node.nameIndex);
        }
        
        public void visit(ClassFile argCF, NameAndType node) {
            out.writeShort(node.nameIndex);
            out.writeShort(node.descriptorIndex);
        }
	}
    
    /**
     * Writes constant entry bodies. Annotation and SourceFile write nothing, so their entries
     * carry a length of 0.
     */
    private final class MemberWriteVisitor extends AbstractVisitor implements ConstantEntryVisitor, Emitter, Listener, InsnVisitor, OperandListener, LocalVariablesListener, Handler, ExceptionsListener {
        public void visit(ClassFile argCF, Annotation argAnn) {
            /* Do nothing */
        }

        public void visit(ClassFile argCF, SourceFile argSFile) {
            /* Do nothing */
        }

        public void visit(ClassFile argCF, IntConst argIntConst) {
            // Writes value zero bytes, so a value of 3 gives three zero bytes. A negative value
            // throws NegativeArraySizeException.
            byte[] data = new byte[argIntConst.value];
            out.write(data);
        }

        public void visit(ClassFile argCF, IntNode argIntNode) {
            out.writeShort(argIntNode.index);
        }

        public void visit(ClassFile argCF, StringRef argStRef) {
            out.writeShort(argStRef.index);
        }

        public void visit(ClassFile argCF, IntVarNode argIntVarNode) {
            out.writeShort(argIntVarNode.index);
        }

        public void visit(LineEntry argLine) {
            out.writeShort(argLine.startPc);
            out.writeShort(argLine.lineNumber);
        }

        public void visit(ClassFile argCF, ModuleRef argModRef) {
            out.writeShort(argModRef.index);
        }

        public void visit(ClassFile argCF, MethodRefNode argMethRef) {
            out.writeShort(argMethRef.classIndex);
            out.writeShort(argMethRef.methodIndex);
        }

        public void visit(ClassFile argCF, FieldRef argFRef) {
            out.writeShort(argFRef.count);
            // The count comes first, then each element through this visitor.
            argFRef.accept(argCF, this);
        }

        public void emit(Event argEvent) {
            out.writeShort(argEvent.innerClassIndex);
            out.writeShort(argEvent.outerClassIndex);
            out.writeShort(argEvent.innerNameIndex);
            out.writeShort(argEvent.accessFlags);
        }

        public void visit(ClassFile argCF, ArrayNode argArrNode) {
            out.writeShort(argArrNode.count);
            for (int i = 0; i < argArrNode.count; i++)
                out.writeShort(argArrNode.indexes[i]);
        }

        /**
         * Handlers go through this visitor's HandlerRange overload. Nested attributes go through
         * the outer writer, so they get its tag or length framing.
         */
        public void visit(ClassFile argCF, MethodInfo argMethodInfo, CodeAttribute argCode) {
            out.writeShort(argCode.maxStack);
            out.writeShort(argCode.maxLocals);
            out.writeInt(argCode.codeLength);
            // Only the first codeLength bytes are written, so code may be longer than codeLength
            // but not shorter.
            out.write(argCode.code, 0, argCode.codeLength);
            out.writeShort(argCode.handlerCount);
            argCode.acceptHandlers(argCF, argMethodInfo, this);
            out.writeShort(argCode.attributesCount);
            argCode.acceptAttributes(argCF, argMethodInfo, ClassFileWriter.this);
        }

        public void visit(ClassFile argCF, MethodInfo argMethodInfo, CodeAttribute argCode, LineNumbers argLNum) {
            out.writeShort(argLNum.count);
            // The cast picks which accept overload receives this visitor. Each table here writes
            // its count first and then its items through the matching callback.
            argLNum.accept(argCF, argMethodInfo, argCode, (Handler)this);
        }

        public void visit(ClassFile argCF, MethodInfo argMethodInfo, CodeAttribute argCode, StackMapTable argSMTable) {
            out.writeShort(argSMTable.count);
            argSMTable.accept(argCF, argMethodInfo, argCode, (InsnVisitor)this);
        }

        public void visit(ClassFile argCF, MethodInfo argMethodInfo, CodeAttribute argCode, LocalVariables argLocalVars) {
            out.writeShort(argLocalVars.count);
            argLocalVars.accept(argCF, argMethodInfo, argCode, (LocalVariablesListener)this);
        }

        public void visit(ClassFile argCF, MethodInfo argMethodInfo, CodeAttribute argCode, Annotations argAnns) {
            out.writeShort(argAnns.count);
            argAnns.accept(argCF, argMethodInfo, argCode, (Handler)this);
        }

        public void visit(ClassFile argCF, MethodInfo argMethodInfo, CodeAttribute argCode, Exceptions argExcpts) {
            out.writeShort(argExcpts.count);
            argExcpts.accept(argCF, argMethodInfo, argCode, (ExceptionsListener)this);
        }

        public void visit(ClassFile argCF, MethodInfo argMethodInfo, CodeAttribute argCode, HandlerRange argRange) {
            out.writeShort(argRange.startPc);
            out.writeShort(argRange.endPc);
            out.writeShort(argRange.handlerPc);
            out.writeShort(argRange.catchType);
        }

        public void visit(VariableEntry argVar) {
            out.writeShort(argVar.startPc);
            out.writeShort(argVar.length);
            out.writeShort(argVar.nameIndex);
            out.writeShort(argVar.descriptorIndex);
            out.writeShort(argVar.index);
        }

        public void visit(VariableTypeEntry argVarType) {
            out.writeShort(argVarType.startPc);
            out.writeShort(argVarType.length);
            out.writeShort(argVarType.nameIndex);
            out.writeShort(argVarType.signatureIndex);
            out.writeShort(argVarType.index);
        }

        /**
         * Writes a one-byte frame type, then the operand body through frameBodyWriter.
         */
        public void visit(ClassFile argCF, MethodInfo argMethodInfo, CodeAttribute argCode, int argInsnNum, MemberOp argOp) {
            out.writeByte(argOp.frameType());
            argOp.accept(argCF, argMethodInfo, argCode, argInsnNum, frameBodyWriter);
        }
        
		private MemberWriteVisitor() {
			super();
		}
    }
    
    /**
     * Writes MemberOp frame bodies after the frame-type byte.
     */
    private final class ArrayOperandVisitor extends AbstractVisitor implements InsnVisitor, OperandListener {
        public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, GetFieldOp argFO) {
            // Only frame type 251 writes offsetDelta here. Any other GetFieldOp adds nothing after
            // its type byte.
            if(argFO.frameType() == 251) {
                out.writeShort(argFO.offsetDelta);
            }
        }

        public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, CallOp argOp) {
            // Frame type 247 adds offsetDelta. The operands follow in every case.
            if(argOp.frameType() == 247) {
                out.writeShort(argOp.offsetDelta);
            }
            argOp.accept(argCF, argMI, argCA, argPC, (OperandListener)this);
        }

        public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, NewOp argNO) {
            out.writeShort(argNO.offsetDelta);
        }

        public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, InvokeOp argOp) {
            out.writeShort(argOp.offsetDelta);
            argOp.accept(argCF, argMI, argCA, argPC, (OperandListener)this);
        }

        public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, IndyOp argIO) {
            out.writeShort(argIO.offsetDelta);
            // The locals count comes before the locals and the stack count before the stack, so
            // each list is prefixed by its own length.
            out.writeShort(argIO.localsCount);
            argIO.accept(argCF, argMI, argCA, argPC, (OperandListener)this);
            out.writeShort(argIO.stackCount);
            argIO.acceptStack(argCF, argMI, argCA, argPC, this);
        }

        /**
         * Writes a one-byte type tag, then the payload through operandPayloadWriter.
         */
        public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, InsnOperand argOp) {
            out.writeByte(argOp.typeTag());
            argOp.accept(argCF, argMI, argCA, argPC, operandPayloadWriter);
        }
        
        private ArrayOperandVisitor() {
            super();
        }
    }
    
    /**
     * Writes InsnOperand payloads. Only IntOp and ConstOp write anything, so the seven final
     * kinds, which end at the InsnOperand overload, contribute just the tag byte.
     */
    private final class ConstantTableVisitor extends AbstractVisitor implements OperandListener {
        public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, InsnOperand argOp) {
            /* Do nothing */
        }

        public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, IntOp intop) {
            out.writeShort(intop.index);
        }

        public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, ConstOp constop) {
            out.writeShort(constop.offset);
        }
    }
}
