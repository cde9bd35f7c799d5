/*
 * Single callback for one Event, which ClassFileWriter implements to write four short fields.
 */
package unnamed;

public interface Emitter {
    public void emit(Event event);
}
