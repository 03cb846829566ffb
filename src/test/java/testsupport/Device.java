/*
 * Sets up MicroEmulator inside the test JVM with no window, so game classes can use Image,
 * Graphics, RecordStore and a Display. One lazily built EmulatorContext is shared by init,
 * startMidlet and screen. init installs a device, a memory record store and a do-nothing current
 * MIDlet. startMidlet instead runs the real MIDlet through the emulator's own start path with
 * memory RMS. Static fields stop a second setup, and the setup methods are synchronized on the
 * class, so two calls cannot build it at once.
 */
package testsupport;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.util.MemoryRecordStoreManager;

import com.garlevel.crackles.view.GameConfig;

import gfx.Anchor;

/** MicroEmulator's device set up in-process and headless, as shared/HOST.md describes. */
public final class Device {
	/**
	 * Built once by context() and kept, so screen() reads the same display component the emulator
	 * draws into.
	 */
	private static EmulatorContext context;
	/**
	 * Non-null after init or startMidlet, and init uses it as its done flag.
	 */
	private static Common emulator;
	/**
	 * Set only by startMidlet, so the MIDlet is started at most once while this class is loaded.
	 */
	private static boolean started;

	private Device() {
	}

	private static EmulatorContext context() {
		if (context == null) {
			context = new EmulatorContext() {
				// The no-UI display component opens no window.
				private final DisplayComponent display = new NoUiDisplayComponent();
				private final InputMethod input = new J2SEInputMethod();
				private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
				private final FontManager fonts = new J2SEFontManager();

				public DisplayComponent getDisplayComponent() {
					return display;
				}

				public InputMethod getDeviceInputMethod() {
					return input;
				}

				public DeviceDisplay getDeviceDisplay() {
					return deviceDisplay;
				}

				public FontManager getDeviceFontManager() {
					return fonts;
				}

				public InputStream getResourceAsStream(String name) {
					// Names with a leading slash resolve from the class path root.
					return Device.class.getResourceAsStream(name);
				}

				public boolean platformRequest(String url) {
					// Any platform request is refused.
					return false;
				}
			};
		}
		return context;
	}

	/** The device, a current MIDlet and an empty memory record store: enough for Image, Graphics and RecordStore. */
	public static synchronized void init() throws Exception {
		// A second call keeps the device, the record store and the current MIDlet as they are, so
		// stored records last across tests in one run.
		if (emulator != null) {
			return;
		}
		EmulatorContext ctx = context();
		DeviceFactory.setDevice(DeviceImpl.create(ctx, Device.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
		emulator = new Common(ctx);
		// Records are kept in memory, so each run starts with an empty store.
		emulator.setRecordStoreManager(new MemoryRecordStoreManager());
		MIDletBridge.setMicroEmulator(emulator);
		MIDletBridge.setThreadMIDletContext(new MIDletContext());
		// An empty MIDlet stands as current, so code that asks for the current MIDlet finds one
		// without the game being started.
		MIDletBridge.setCurrentMIDlet(new MIDlet() {
			protected void startApp() {
			}

			protected void pauseApp() {
			}

			protected void destroyApp(boolean unconditional) {
			}
		});
	}

	/** init() and the four sprite sheets loaded as the game loads them, on a 320x240 (turned) screen. */
	public static synchronized void sheets() throws Exception {
		init();
		GameConfig.baseWidth = 320;
		GameConfig.counter = 240;
		GameConfig.bulletSprite.load(Anchor.load("/allcharactors.GT"), true);
		GameConfig.spawnSprite.load(Anchor.load("/blast1.GT"), true);
		GameConfig.menuSprite.load(Anchor.load("/ship.GT"), true);
		GameConfig.shopSprite.load(Anchor.load("/effects.GT"), true);
	}

	/** Starts the game's MIDlet as MicroEmulator starts it (classes from the test's own loader). */
	public static synchronized void startMidlet(String midletClass) throws Exception {
		if (started) {
			return;
		}
		EmulatorContext ctx = context();
		// This replaces any Common made by init, but the context, and so the display, stays the
		// same.
		emulator = new Common(ctx);
		List args = new ArrayList();
		// With the system class loader, the MIDlet's classes are the test's own, so the static
		// fields tests read and set are the game's.
		args.add("--appclassloader");
		args.add("system");
		args.add("--rms");
		args.add("memory");
		args.add(midletClass);
		emulator.initParams(args, new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
		// started is set only after this returns, so a failure here lets a later call try again.
		emulator.initMIDlet(true);
		started = true;
	}

	public static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** What the screen shows now, or null before the first paint. */
	public static BufferedImage screen() {
		J2SEMutableImage image = (J2SEMutableImage) context().getDisplayComponent().getDisplayImage();
		// The cast to the J2SE image type matches the J2SE device installed here.
		return image == null ? null : (BufferedImage) image.getImage();
	}

	/** Polls until the condition holds or the time runs out; returns whether it held. */
	public static boolean waitFor(Condition condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (condition.holds()) {
				return true;
			}
			// Polls every 20 ms, so a 5000 ms wait checks about 250 times.
			Thread.sleep(20);
		}
		// One last check after the deadline, so a condition that comes true during the final sleep
		// still counts.
		return condition.holds();
	}

	public interface Condition {
		boolean holds();
	}
}
