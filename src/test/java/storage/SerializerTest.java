/*
 * Writes a Vector of two SaveRecords, an Integer, a Boolean and an int array one after another to
 * a single stream. It then reads them back in the same order from those bytes. Only the Vector
 * read gets the factory from SerializerFactory, which rebuilds SaveRecords; the plain values are
 * read with null.
 */
package storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.Test;

import com.garlevel.crackles.view.SaveRecord;

import factory.SerializerFactory;

public class SerializerTest {

	@Test
	public void savedRecordsAndValuesReadBackInOrder() throws Exception {
		Vector records = new Vector();
		SaveRecord played = new SaveRecord();
		played.setScore(1234);
		played.setStars(3);
		records.addElement(played);
		records.addElement(new SaveRecord());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Serializer.write(records, out);
		Serializer.write(new Integer(-7), out);
		Serializer.write(new Boolean(true), out);
		Serializer.write(new int[] {1, 0, 3}, out);

		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		Vector read = (Vector) Serializer.read(in, SerializerFactory.create());
		assertEquals(2, read.size());
		assertEquals(1234, ((SaveRecord) read.elementAt(0)).getScore());
		assertEquals(3, ((SaveRecord) read.elementAt(0)).getStars());
		assertEquals(0, ((SaveRecord) read.elementAt(1)).getScore());
		assertEquals(new Integer(-7), Serializer.read(in, null));
		assertEquals(Boolean.TRUE, Serializer.read(in, null));
		assertArrayEquals(new int[] {1, 0, 3}, (int[]) Serializer.read(in, null));
		// End of stream here shows the four reads used up every byte written.
		assertEquals(-1, in.read());
	}
}
