/*
 * Loads app.menu.ResourceLoader from target/classes through MicroEmulator's MIDlet class loader
 * and builds one for a track through reflection. It then checks that after load the object reports
 * itself loaded and holds exactly the bytes of the same resource on the test classpath.
 */
package app.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;
import org.microemu.Injected;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.util.MIDletResourceLoader;

/** A music track is read into memory once loadTracks asks for it, as MicroEmulator's loader runs the game. */
public class ResourceLoaderTest {
	@Test
	public void loadReadsTheWholeTrack() throws Exception {
		MIDletClassLoader loader = new MIDletClassLoader(getClass().getClassLoader());
		loader.addURL(new File("target/classes").toURI().toURL());
		loader.disableClassPreporcessing(Injected.class);
		// Resource lookups made by the loaded class go through this loader, as they do in the
		// emulator.
		MIDletResourceLoader.classLoader = loader;
		Class type = loader.loadClass("app.menu.ResourceLoader");
		// Takes the first declared constructor and makes it accessible so that it accepts the
		// arguments below.
		Constructor create = type.getDeclaredConstructors()[0];
		create.setAccessible(true);
		Object track = create.newInstance(new Object[] {null, "bigbangbg.mid", Boolean.FALSE});
		call(track, "load");
		assertEquals(Boolean.TRUE, call(track, "isLoaded"));
		assertArrayEquals(getClass().getResourceAsStream("/bigbangbg.mid").readAllBytes(), (byte[]) call(track, "getData"));
	}

	/**
	 * getMethod finds only public methods, inherited ones included; here they take no parameters.
	 */
	private static Object call(Object owner, String name) throws Exception {
		Method method = owner.getClass().getMethod(name);
		method.setAccessible(true);
		return method.invoke(owner);
	}
}
