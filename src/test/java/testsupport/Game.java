package testsupport;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import ui.Animation;
import ui.AnimationFactory;
import ui.Control;

import com.garlevel.crackles.view.GameCanvas;
import com.garlevel.crackles.view.GameConfig;
import com.garlevel.crackles.view.LevelManager;

/** Drives the whole MIDlet, started as MicroEmulator starts it, by keys and taps. */
public final class Game {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	private Game() {
	}

	/** Starts the MIDlet and waits for the splash. */
	public static void start() throws Exception {
		Device.startMidlet("com.garlevel.crackles.view.CracklesMidlet");
		awaitState(1);
	}

	/** Starts the MIDlet and passes the splash into the main menu. */
	public static void toMainMenu() throws Exception {
		start();
		key(FIRE);
		awaitState(3);
	}

	/** GameCanvas's state (1 splash, 3 main menu, 6 play, 7 high score, 8 level select, 9 credits, 10 shop). */
	public static int state() {
		try {
			Field f = GameCanvas.class.getDeclaredField("state");
			f.setAccessible(true);
			return f.getInt(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void awaitState(final int state) throws InterruptedException {
		assertTrue("state " + state + " not reached, state is " + state(), Device.waitFor(new Device.Condition() {
			public boolean holds() {
				return state() == state;
			}
		}, 10000));
	}

	/** Waits for the scene (LevelManager) state during play. */
	public static void awaitSceneState(final int sceneState, long millis) throws InterruptedException {
		assertTrue("scene state " + sceneState + " not reached, it is " + LevelManager.getState(),
				Device.waitFor(new Device.Condition() {
					public boolean holds() {
						return LevelManager.getState() == sceneState;
					}
				}, millis));
	}

	public static void key(int code) throws InterruptedException {
		Device.display().keyPressed(code);
		Thread.sleep(60);
		Device.display().keyReleased(code);
		Thread.sleep(120);
	}

	/** A tap at logical (back-buffer) coordinates: the screen shows the buffer turned 90 degrees. */
	public static void tap(int x, int y) throws InterruptedException {
		int sx = GameConfig.counter - y;
		int sy = x;
		Device.display().pointerPressed(sx, sy);
		Thread.sleep(60);
		Device.display().pointerReleased(sx, sy);
		Thread.sleep(120);
	}

	/** A tap on the middle of the control with this id in a screen laid out from (0, 0). */
	public static void tapControl(Animation screen, int id) throws InterruptedException {
		Control c = AnimationFactory.findControl(screen, id);
		int x = c.getX() + c.getWidth() / 2;
		int y = c.getY() + c.getHeight() / 2;
		for (Animation p = AnimationFactory.getParent(c); p != null && p != screen; p = AnimationFactory.getParent(p)) {
			x += p.getX();
			y += p.getY();
		}
		tap(x, y);
	}

	/** A private field of one of the game's objects, read as the test's window into it. */
	public static Object field(Object owner, String name) {
		try {
			Class type = owner instanceof Class ? (Class) owner : owner.getClass();
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner instanceof Class ? null : owner);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
