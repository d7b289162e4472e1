/*
 * Wraps a Bitmap decoded from the app's assets, with its width and height cached at load time, and
 * draws it on a Canvas either offset by anchor bits or clipped to a box. Images are loaded by
 * index through ImageNames.imageNames or by file name, and both paths go through decodeBitmap.
 * decodeBitmap rescales an image either by display density or through GameView.scaleToDesign when
 * the screen height is not 480. A load must succeed before width, height or any draw are used,
 * because a failed decode yields a null bitmap.
 */
package selritia.game.figures;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class Sprite {
	public Bitmap bitmap = null;
	public Matrix matrix = new Matrix();
	public int width = 0;
	public int height = 0;
	public Bitmap cachedBitmap = null;

	public Sprite() {
		this.bitmap = null;
		this.matrix = new Matrix();
		this.width = 0;
		this.height = 0;
	}

	/**
	 * Any exception is swallowed, and the method then returns null.
	 */
	private static Bitmap decodeBitmap(String imageFile, boolean scale) {
		try {
			InputStream in = Control.instance.getAssets().open(imageFile);
			Bitmap bm = BitmapFactory.decodeStream(new BufferedInputStream(in));
			in.close();
			if (scale) {
				DisplayMetrics metrics = Control.instance.getResources()
						.getDisplayMetrics();
				// Resample the image unless its height is already 50 density-independent pixels.
				if (bm.getHeight() != (int) (metrics.density * 50.0F)) {
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
					// Each side is multiplied by the density: at density 2.0, a 100×50 image
					// becomes 200×100. Images without alpha use RGB_565, which needs half the
					// memory of ARGB_8888.
					Bitmap dest = Bitmap.createBitmap((int) (metrics.density * bm.getWidth()),
							(int) (metrics.density * bm.getHeight()),
							bm.hasAlpha() ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
					final Canvas cv = new Canvas(dest);
					final Rect dest_rect = new Rect(0, 0,
							dest.getWidth(),
							dest.getHeight());
					cv.drawBitmap(bm, null, dest_rect, paint);
					// The source is recycled once it has been copied, because only the resized
					// bitmap is kept.
					bm.recycle();
					return dest;
				}
			} else if (GameView.screenHeight != 480) {
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
				// Each side goes through GameView.scaleToDesign, always as ARGB_8888; at a screen
				// height of 480, the decoded image is returned unchanged.
				Bitmap dest = Bitmap.createBitmap(
						GameView.scaleToDesign(bm.getWidth()),
						GameView.scaleToDesign(bm.getHeight()),
						Bitmap.Config.ARGB_8888);
				final Canvas cv = new Canvas(dest);
				final Rect dest_rect = new Rect(0, 0,
						dest.getWidth(),
						dest.getHeight());
				cv.drawBitmap(bm, null, dest_rect, paint);
				bm.recycle();
				bm = dest;
			}
			return bm;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public final void loadImage(int i) {
		loadImageScaled(i, false);
	}

	public final void loadImageScaled(int i, boolean scale) {
		this.bitmap = decodeBitmap(ImageNames.imageNames[i], scale);
		this.width = this.bitmap.getWidth();
		this.height = this.bitmap.getHeight();
	}

	public final void drawAnchored(Canvas canvas, int x, int y, int anchor) {
		int yOffset = 0;
		int xOffset = 0;
		// Anchor bits: 1 centres horizontally and 8 right-aligns, overriding 1; 2 centres
		// vertically and 32 bottom-aligns, overriding 2; 0 puts the top-left corner at (x, y).
		// Example: a 100×40 image with anchor 1|32 at (200, 300) is drawn at (150, 260).
		if ((anchor & 1) > 0) {
			xOffset = bitmap.getWidth() >> 1;
		}
		xOffset = ((anchor & 8) > 0) ? this.bitmap.getWidth() : xOffset;
		if ((anchor & 2) > 0) {
			yOffset = bitmap.getHeight() >> 1;
		}
		if ((anchor & 32) > 0) {
			yOffset = bitmap.getHeight();
		}
		canvas.drawBitmap(bitmap, x - xOffset, y - yOffset, GameView.paint);
	}

	public final void drawClipped(Canvas c, int width, int height, int x, int y) {
		// The matrix puts the bitmap's top-left corner at (x, y), so the clip shows only the
		// top-left width×height region of the image.
		this.matrix.reset();
		this.matrix.postTranslate(x, y);
		c.save();
		c.clipRect(x, y, x + width, y + height);
		c.drawBitmap(this.bitmap, this.matrix, GameView.paint);
		// Restoring the saved clip widens it again, so later draws are not confined to this box.
		c.restore();
	}

	public final void loadImageFile(String fileName) {
		this.bitmap = decodeBitmap(fileName, false);
		this.width = this.bitmap.getWidth();
		this.height = this.bitmap.getHeight();
	}
}
