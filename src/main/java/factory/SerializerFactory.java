package factory;

import storage.Serializer;
import storage.Storable;

import com.garlevel.crackles.view.SaveRecord;

/** The factory startApp passes to Serializer.read: class code 0 is a SaveRecord. */
public final class SerializerFactory extends Serializer {

	public static Serializer create() {
		return new SerializerFactory();
	}

	protected Storable newRecord(int classCode) {
		return classCode == 0 ? new SaveRecord() : null;
	}
}
