package storage;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** A record Serializer writes as its class code and the bytes of serialize(). */
public interface Storable {

	byte[] serialize() throws IOException;

	/** Reads the record's fields from the bytes serialize() wrote; callers ignore the result. */
	ByteArrayInputStream deserialize(ByteArrayInputStream bais) throws IOException;

	/** The code the factory given to Serializer.read turns back into a new record. */
	int getClassCode();
}
