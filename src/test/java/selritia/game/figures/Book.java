package selritia.game.figures;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;

/** The riddle book as the player meets it: opened from the menu, pages tapped, words typed. */
final class Book {
	static final int LEFT = 200, RIGHT = 600;

	/** From the start to the open book: a touch on the closed book, which shakes, then INGAME. */
	static void open(GameHost host) {
		host.waitForState(ScreenManager.MAIN_MENU);
		host.frames(5);
		tap(host, 400, 380);
		host.waitForState(ScreenManager.INGAME);
		host.frames(5);
	}

	static void next(GameHost host) {
		swipe(host, 600, 300);
	}

	static void previous(GameHost host) {
		swipe(host, 300, 600);
	}

	static void tap(GameHost host, int x, int y) {
		gesture(host, x, y, x);
	}

	private static void swipe(GameHost host, int fromX, int toX) {
		gesture(host, fromX, 240, toX);
	}

	/**
	 * Down, move and up between two game frames, then waits until a frame has read them, so a
	 * lagging game thread never merges two gestures into one.
	 */
	private static void gesture(GameHost host, int fromX, int y, int toX) {
		synchronized (GameView.class) {
			send(MotionEvent.ACTION_DOWN, fromX, y);
			send(MotionEvent.ACTION_MOVE, toX, y);
			send(MotionEvent.ACTION_UP, toX, y);
		}
		host.waitFor("the touch read", () -> TouchState.upFlags == 0);
		host.frames(2);
	}

	private static void send(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		Control.gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Taps a page half, types the word into AskDialog and waits until the game checked it. */
	static void answer(GameHost host, int x, String word) {
		tap(host, x, 240);
		type(host, word, DialogInterface.BUTTON_POSITIVE);
		host.waitFor("the answer read", () -> FigurePages.pendingInput == null || FigurePages.pendingInput.isEmpty());
	}

	/** Types into the open dialog's field and presses one of its buttons. */
	static void type(GameHost host, String text, int button) {
		AlertDialog dialog = host.dialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		host.click(dialog, button);
	}

	/** True when a dialog is showing now, without waiting for one. */
	static boolean dialogShown() {
		return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
	}

	static SharedPreferences saved() {
		return Control.instance.getSharedPreferences("gameData", 0);
	}

	/** One frame of GameView as drawn: its texts and bitmaps, in order. */
	static final class Frame extends Canvas {
		final List<String> texts = new ArrayList<>();
		final List<Bitmap> bitmaps = new ArrayList<>();
		final Bitmap screen;

		Frame() {
			this(Bitmap.createBitmap(GameView.screenWidth, GameView.screenHeight, Bitmap.Config.ARGB_8888));
		}

		private Frame(Bitmap screen) {
			super(screen);
			this.screen = screen;
			Control.gameView.draw(this);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float x, float y, Paint paint) {
			bitmaps.add(bitmap);
			super.drawBitmap(bitmap, x, y, paint);
		}

		int count(Sprite sprite) {
			return Collections.frequency(bitmaps, sprite.bitmap);
		}

		boolean shows(String text) {
			return texts.contains(text);
		}
	}
}
