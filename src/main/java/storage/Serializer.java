package storage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes and reads tagged values: a tag byte, then an Integer as 4 bytes, a Boolean as 1 byte, an
 * int[] or a Vector as a 4-byte count and its items, a Storable as its class code, a 4-byte length
 * and the bytes of serialize(). An instance is the factory read uses to make a Storable.
 */
public class Serializer {

	private static final int NULL = 0;
	private static final int INTEGER = 1;
	private static final int BOOLEAN = 2;
	private static final int INT_ARRAY = 3;
	private static final int VECTOR = 4;
	private static final int STORABLE = 5;

	/** Makes an empty record for a class code; null when the code is unknown. */
	protected Storable newRecord(int classCode) {
		return null;
	}

	public static void write(Object value, OutputStream out) throws IOException {
		DataOutputStream dos = new DataOutputStream(out);
		if (value == null) {
			dos.writeByte(NULL);
		} else if (value instanceof Integer) {
			dos.writeByte(INTEGER);
			dos.writeInt(((Integer) value).intValue());
		} else if (value instanceof Boolean) {
			dos.writeByte(BOOLEAN);
			dos.writeBoolean(((Boolean) value).booleanValue());
		} else if (value instanceof int[]) {
			int[] array = (int[]) value;
			dos.writeByte(INT_ARRAY);
			dos.writeInt(array.length);
			for (int i = 0; i < array.length; i++) {
				dos.writeInt(array[i]);
			}
		} else if (value instanceof Vector) {
			Vector vector = (Vector) value;
			dos.writeByte(VECTOR);
			dos.writeInt(vector.size());
			for (int i = 0; i < vector.size(); i++) {
				write(vector.elementAt(i), out);
			}
		} else if (value instanceof Storable) {
			byte[] bytes = ((Storable) value).serialize();
			dos.writeByte(STORABLE);
			dos.writeInt(((Storable) value).getClassCode());
			dos.writeInt(bytes.length);
			dos.write(bytes);
		} else {
			throw new IOException("cannot write " + value.getClass().getName());
		}
		dos.flush();
	}

	/** Reads the next value; factory makes the Storable records and may be null where none is read. */
	public static Object read(InputStream in, Serializer factory) throws IOException {
		DataInputStream dis = new DataInputStream(in);
		int tag = dis.readUnsignedByte();
		switch (tag) {
		case NULL:
			return null;
		case INTEGER:
			return new Integer(dis.readInt());
		case BOOLEAN:
			return new Boolean(dis.readBoolean());
		case INT_ARRAY: {
			int[] array = new int[dis.readInt()];
			for (int i = 0; i < array.length; i++) {
				array[i] = dis.readInt();
			}
			return array;
		}
		case VECTOR: {
			int size = dis.readInt();
			Vector vector = new Vector(size);
			for (int i = 0; i < size; i++) {
				vector.addElement(read(in, factory));
			}
			return vector;
		}
		case STORABLE: {
			int classCode = dis.readInt();
			byte[] bytes = new byte[dis.readInt()];
			dis.readFully(bytes);
			Storable record = factory == null ? null : factory.newRecord(classCode);
			if (record == null) {
				throw new IOException("no record for class code " + classCode);
			}
			// The record reads from its own bytes, so what deserialize returns does not matter.
			record.deserialize(new ByteArrayInputStream(bytes));
			return record;
		}
		default:
			throw new IOException("unknown tag " + tag);
		}
	}
}
