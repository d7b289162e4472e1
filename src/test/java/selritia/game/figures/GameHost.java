package selritia.game.figures;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a run: builds Control as Android would, lets its game thread run while the
 * main looper is idled, and passes touches, keys and dialog clicks in as a user would.
 */
final class GameHost {

	final ActivityController<Control> controller;

	GameHost() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller = Robolectric.buildActivity(Control.class).create().start().resume().visible();
	}

	/** Idles the main looper while the game thread runs, until the condition holds. */
	void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	void waitForState(int state) {
		waitFor("state " + state, () -> ScreenManager.currentState == state && ScreenManager.pendingState == -1);
	}

	/** Lets the game run a few frames. */
	void frames(int count) {
		long end = System.currentTimeMillis() + count * 40L;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(int x, int y) {
		swipe(x, y, x, y);
	}

	void swipe(int fromX, int fromY, int toX, int toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		frames(3);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		Control.gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	void back() {
		Control.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Control.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(3);
	}

	/** The newest dialog, once the game has posted it. */
	AlertDialog dialog() {
		waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		frames(3);
	}

	/** The next activity the game starts, once it has started one. */
	Intent started() {
		waitFor("a started activity", () -> shadowOf(Control.instance).peekNextStartedActivity() != null);
		return shadowOf(Control.instance).getNextStartedActivity();
	}

	/** What GameView draws now. */
	static Bitmap shot() {
		Bitmap bitmap = Bitmap.createBitmap(GameView.screenWidth, GameView.screenHeight, Bitmap.Config.ARGB_8888);
		Control.gameView.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Draws what GameView shows into target/screens/NAME.png. */
	void screen(String name) throws Exception {
		Bitmap bitmap = shot();
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Ends the run as Android would, so the game thread stops. */
	void stop() {
		controller.pause().stop().destroy();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The RGB colour GameView draws at (x, y). */
	int pixel(int x, int y) {
		return shot().getPixel(x, y) & 0xFFFFFF;
	}
}
