package unnamed;

import java.io.IOException;

/**
 * Deflate or zip data that breaks its format. It is an IOException, so stream callers report it.
 */
public final class CorruptDataException extends IOException {
	public CorruptDataException() {
		super("Corrupt deflate data");
	}

	public CorruptDataException(String message) {
		super(message);
	}
}
