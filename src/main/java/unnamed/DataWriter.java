/*
 * Wraps a DataOutput so that every write call rethrows an IOException as an unchecked
 * RuntimeException. Callers can then write without declaring IOException.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;

public final class DataWriter {
  private final DataOutput out;

  public DataWriter(DataOutput out) {
    this.out = out;
  }

  public final void write(byte[] data) {
    try {
      out.write(data);
    } catch (IOException e) {
      // Only the message text is passed on, which may be null; the original exception is not
      // attached as the cause.
      throw new RuntimeException(e.getMessage());
    }
  }

  public final void write(byte[] data, int offset, int length) {
    try {
      out.write(data, offset, length);
    } catch (IOException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  public final void writeByte(int value) {
    try {
      // DataOutput writes only the low 8 bits of value.
      out.writeByte(value);
    } catch (IOException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  public final void writeDouble(double value) {
    try {
      out.writeDouble(value);
    } catch (IOException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  public final void writeFloat(float value) {
    try {
      out.writeFloat(value);
    } catch (IOException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  public final void writeInt(int value) {
    try {
      out.writeInt(value);
    } catch (IOException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  public final void writeLong(long value) {
    try {
      out.writeLong(value);
    } catch (IOException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  public final void writeShort(int value) {
    try {
      // DataOutput writes only the low 16 bits of value, high byte first.
      out.writeShort(value);
    } catch (IOException e) {
      throw new RuntimeException(e.getMessage());
    }
  }
}
