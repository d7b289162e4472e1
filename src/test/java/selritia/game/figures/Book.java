package selritia.game.figures;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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
		host.tap(400, 380);
		host.waitForState(ScreenManager.INGAME);
		host.frames(5);
	}

	static void next(GameHost host) {
		host.swipe(600, 240, 300, 240);
		host.frames(3);
	}

	static void previous(GameHost host) {
		host.swipe(300, 240, 600, 240);
		host.frames(3);
	}

	/** Taps a page half and types the word into AskDialog. */
	static void answer(GameHost host, int x, String word) {
		host.tap(x, 240);
		type(host, word, DialogInterface.BUTTON_POSITIVE);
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
