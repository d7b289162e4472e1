/*
 * Draws and measures text with an antialiased Paint that uses a typeface loaded from the assets.
 * loadFont must run first, since it sets the typeface and the metrics that drawText and applyFont
 * rely on.
 */
package selritia.game.figures;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public final class TextRenderer {
	private Paint paint;
	private Typeface typeface;
	private int leading;
	private int ascent;
	private int lineHeight;
	private int top;
	private int bottom;

	public TextRenderer() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		paint.setColor(Color.BLACK);
	}

	public final int measureWidth(String text) {
		return (int) paint.measureText(text);
	}

	public final void setWhite() {
		paint.setColor(Color.WHITE);
	}

	public final void drawText(Canvas canvas, String str, int x, int y) {
		if (str != null) {
			// Adding the font's top offset makes y the top of the line instead of the baseline.
			canvas.drawText(str, x, top + y, paint);
		}
	}

	public final void loadFont(String path, int size) {
		typeface = Typeface.createFromAsset(Control.instance.getAssets(), path);
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		leading = Math.abs((int) fontMetrics.leading);
		ascent = Math.abs((int) fontMetrics.ascent);
		top = Math.abs((int) fontMetrics.top);
		bottom = Math.abs((int) fontMetrics.bottom);
		lineHeight = top + bottom;
	}

	public final int getLineHeight() {
		return lineHeight;
	}

	public final void applyFont() {
			GameView.paint.setTypeface(typeface);
			// The shared GameView paint gets the line height, top plus bottom, as its text size,
			// not the size given to loadFont.
			GameView.paint.setTextSize(lineHeight);
	}

}
