package unnamed;

public interface Instruction {
}
