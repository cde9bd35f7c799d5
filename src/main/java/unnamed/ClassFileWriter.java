package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;

/**
 * Writes a ClassFile to a DataOutput in visit order, so the order of the writes is the layout of
 * the output.
 */
public final class ClassFileWriter extends AbstractVisitor implements MethodInfoVisitor, FieldInfoVisitor, ValueVisitor, ConstantEntryVisitor {
    public ClassFileWriter(DataOutput output) {
        // An empty visitor is created and not kept
        new AbstractVisitor() {
        };
        
        out = new DataWriter(output);
    }

    
    /**
     * The order of the fields must not change. The version word stores its low half first, then
     * its high half.
     */
    public void visitNested(ClassFile classFile) {
        out.writeInt(classFile.magic);
        out.writeShort(Constants.low(classFile.version));
        out.writeShort(Constants.high(classFile.version));
        out.writeShort(classFile.constantPoolCount);
        // The constant pool must come right after its count and before the access flags.
        classFile.acceptConstants(this);
        out.writeShort(classFile.accessFlags);
        out.writeShort(classFile.thisClass);
        out.writeShort(classFile.superClass);
        
        out.writeShort(classFile.interfacesCount);
        // interfaces must hold at least interfacesCount entries.
        for(int cnt = 0; cnt < classFile.interfacesCount; cnt++) {
            out.writeShort(classFile.interfaces[cnt]);
        }
        
        out.writeShort(classFile.fieldsCount);
        classFile.acceptFields(this);
        out.writeShort(classFile.methodsCount);
        classFile.acceptMethods(this);
        out.writeShort(classFile.attributesCount);
        classFile.acceptAttributes(this);
    }
    
    public void visit(ClassFile classFile, FieldInfo field) {
        out.writeShort(field.accessFlags);
        out.writeShort(field.nameIndex);
        out.writeShort(field.descriptorIndex);
        out.writeShort(field.attributesCount);
        field.acceptAttributes(classFile, this);
    }
    
    public void visit(ClassFile classFile, MethodInfo method) {
        out.writeShort(method.accessFlags);
        out.writeShort(method.nameIndex);
        out.writeShort(method.descriptorIndex);
        out.writeShort(method.attributesCount);
        method.acceptAttributes(classFile, this);
    }
    
    /**
     * Writes a one-byte tag from kind(), then the body through valueBodyWriter.
     */
    public void visit(ClassFile classFile, Attribute attribute) {
        out.writeByte(attribute.kind());
        attribute.accept(classFile, valueBodyWriter);
    }
    
    /**
     * out is swapped for a buffer while the body is written, so nested writes go to the buffer. It
     * is put back before the length and bytes are written; an exception in accept would leave the
     * buffer in place.
     */
    public void visit(ClassFile classFile, ConstantEntry entry) {
        out.writeShort(entry.nameIndex);
        
        // The body goes to a buffer first so that its length can be written before it
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataWriter save = out;
        out = new DataWriter(new DataOutputStream(baos));
        entry.accept(classFile, null, null, entryBodyWriter);
        out = save;
        
        byte[] bytes = baos.toByteArray();
        out.writeInt(bytes.length);
        out.write(bytes);
    }
    
    private DataWriter out;
    private final SimpleOperandVisitor valueBodyWriter = new SimpleOperandVisitor();
    private final MemberWriteVisitor entryBodyWriter = new MemberWriteVisitor();
    private final ArrayOperandVisitor frameBodyWriter = new ArrayOperandVisitor();
    private final ConstantTableVisitor operandPayloadWriter = new ConstantTableVisitor();
    
    /**
     * Writes the body of each value attribute; the width depends on the node type.
     */
    private final class SimpleOperandVisitor extends AbstractVisitor implements ValueVisitor {
		@Override public void visit(ClassFile classFile, ShortNode node) {
            // A ShortNode value is written as a full int.
            out.writeInt(node.value);
        }
        
        public void visit(ClassFile classFile, LongNode node) {
            out.writeLong(node.value);
        }
        
        public void visit(ClassFile classFile, FloatNode node) {
            out.writeFloat(node.value);
        }
        
        public void visit(ClassFile classFile, DoubleNode node) {
            out.writeDouble(node.value);
        }
        
        public void visit(ClassFile classFile, IntConstant node) {
            out.writeShort(node.value);
        }
        
        public void visit(ClassFile classFile, BytesNode node) {
            byte[] bytes = node.bytes();
            out.writeShort(bytes.length);
            out.write(bytes);
        }
        
        public void visit(ClassFile classFile, RefNode node) {
            out.writeShort(node.classIndex);
            out.writeShort(node.nameAndTypeIndex);
        }
        
        public void visit(ClassFile classFile, ClassRef node) {
            out.writeShort(node.nameIndex);
        }
        
        public void visit(ClassFile classFile, NameAndType node) {
            out.writeShort(node.nameIndex);
            out.writeShort(node.descriptorIndex);
        }
	}
    
    /**
     * Writes the bodies of constant entries and code-level tables. It implements several listener
     * interfaces so that one instance can be passed to each accept.
     */
    private final class MemberWriteVisitor extends AbstractVisitor implements ConstantEntryVisitor, Emitter, Listener, InsnVisitor, OperandListener, LocalVariablesListener, Handler, ExceptionsListener {
        public void visit(ClassFile classFile, Annotation annotation) {
            /* Do nothing */
        }

        public void visit(ClassFile classFile, SourceFile sourceFile) {
            /* Do nothing */
        }

        /**
         * Writes length zero bytes; the content of intConst is not copied.
         */
        public void visit(ClassFile classFile, IntConst intConst) {
            byte[] data = new byte[intConst.value];
            out.write(data);
        }

        public void visit(ClassFile classFile, IntNode intNode) {
            out.writeShort(intNode.index);
        }

        public void visit(ClassFile classFile, StringRef stringRef) {
            out.writeShort(stringRef.index);
        }

        public void visit(ClassFile classFile, IntVarNode intVarNode) {
            out.writeShort(intVarNode.index);
        }

        public void visit(LineEntry line) {
            out.writeShort(line.startPc);
            out.writeShort(line.lineNumber);
        }

        public void visit(ClassFile classFile, ModuleRef moduleRef) {
            out.writeShort(moduleRef.index);
        }

        public void visit(ClassFile classFile, MethodRefNode methodRef) {
            out.writeShort(methodRef.classIndex);
            out.writeShort(methodRef.methodIndex);
        }

        /**
         * Writes the count, then one record per Event through emit.
         */
        public void visit(ClassFile classFile, FieldRef fieldRef) {
            out.writeShort(fieldRef.count);
            fieldRef.accept(classFile, this);
        }

        public void emit(Event event) {
            out.writeShort(event.innerClassIndex);
            out.writeShort(event.outerClassIndex);
            out.writeShort(event.innerNameIndex);
            out.writeShort(event.accessFlags);
        }

        public void visit(ClassFile classFile, ArrayNode arrayNode) {
            out.writeShort(arrayNode.count);
            for (int i = 0; i < arrayNode.count; i++)
                out.writeShort(arrayNode.indexes[i]);
        }

        /**
         * Writes only the first codeLength bytes of code, followed by the handlers and the nested
         * attributes.
         */
        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code) {
            out.writeShort(code.maxStack);
            out.writeShort(code.maxLocals);
            out.writeInt(code.codeLength);
            out.write(code.code, 0, code.codeLength);
            out.writeShort(code.handlerCount);
            code.acceptHandlers(classFile, method, this);
            out.writeShort(code.attributesCount);
            code.acceptAttributes(classFile, method, ClassFileWriter.this);
        }

        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, LineNumbers lineNumbers) {
            out.writeShort(lineNumbers.count);
            lineNumbers.accept(classFile, method, code, (Handler)this);
        }

        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, StackMapTable stackMapTable) {
            out.writeShort(stackMapTable.count);
            stackMapTable.accept(classFile, method, code, (InsnVisitor)this);
        }

        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, LocalVariables localVariables) {
            out.writeShort(localVariables.count);
            localVariables.accept(classFile, method, code, (LocalVariablesListener)this);
        }

        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, Annotations annotations) {
            out.writeShort(annotations.count);
            annotations.accept(classFile, method, code, (Handler)this);
        }

        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, Exceptions exceptions) {
            out.writeShort(exceptions.count);
            exceptions.accept(classFile, method, code, (ExceptionsListener)this);
        }

        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, HandlerRange range) {
            out.writeShort(range.startPc);
            out.writeShort(range.endPc);
            out.writeShort(range.handlerPc);
            out.writeShort(range.catchType);
        }

        public void visit(VariableEntry variable) {
            out.writeShort(variable.startPc);
            out.writeShort(variable.length);
            out.writeShort(variable.nameIndex);
            out.writeShort(variable.descriptorIndex);
            out.writeShort(variable.index);
        }

        public void visit(VariableTypeEntry variableType) {
            out.writeShort(variableType.startPc);
            out.writeShort(variableType.length);
            out.writeShort(variableType.nameIndex);
            out.writeShort(variableType.signatureIndex);
            out.writeShort(variableType.index);
        }

        /**
         * Writes a one-byte frame type, then the operand body through frameBodyWriter.
         */
        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, MemberOp op) {
            out.writeByte(op.frameType());
            op.accept(classFile, method, code, offset, frameBodyWriter);
        }
        
		private MemberWriteVisitor() {
			super();
		}
    }
    
    private final class ArrayOperandVisitor extends AbstractVisitor implements InsnVisitor, OperandListener {
        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, GetFieldOp op) {
            // Frame type 251 is the only GetFieldOp case that carries an offsetDelta.
            if(op.frameType() == 251) {
                out.writeShort(op.offsetDelta);
            }
        }

        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, CallOp op) {
            if(op.frameType() == 247) {
                out.writeShort(op.offsetDelta);
            }
            op.accept(classFile, method, code, offset, (OperandListener)this);
        }

        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, NewOp op) {
            out.writeShort(op.offsetDelta);
        }

        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, InvokeOp op) {
            out.writeShort(op.offsetDelta);
            op.accept(classFile, method, code, offset, (OperandListener)this);
        }

        /**
         * Locals and stack each start with their count, which must match the number of items
         * accept and acceptStack then write.
         */
        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, IndyOp op) {
            out.writeShort(op.offsetDelta);
            out.writeShort(op.localsCount);
            op.accept(classFile, method, code, offset, (OperandListener)this);
            out.writeShort(op.stackCount);
            op.acceptStack(classFile, method, code, offset, this);
        }

        /**
         * Writes a one-byte type tag, then the payload through operandPayloadWriter.
         */
        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, InsnOperand op) {
            out.writeByte(op.typeTag());
            op.accept(classFile, method, code, offset, operandPayloadWriter);
        }
        
        private ArrayOperandVisitor() {
            super();
        }
    }
    
    /**
     * Only IntOp and ConstOp write a payload; every other instruction operand writes nothing after
     * its tag.
     */
    private final class ConstantTableVisitor extends AbstractVisitor implements OperandListener {
        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, InsnOperand op) {
            /* Do nothing */
        }

        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, IntOp intop) {
            out.writeShort(intop.index);
        }

        public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, ConstOp constop) {
            out.writeShort(constop.offset);
        }
    }
}
