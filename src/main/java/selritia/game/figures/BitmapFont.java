/*
 * Loads a bitmap font from an asset. A three-byte header gives the cell height, the row count of
 * the pixel buffer and the glyph count. Each glyph record then gives its character code, its width
 * and, except for space, one byte per pixel. Each glyph becomes a white ARGB bitmap whose alpha
 * comes from the low four bits, rescaled when the screen height is not 480. Widths and cell height
 * are scaled by the same factor. Codes in one fallback string that have no glyph borrow the glyph
 * at the same position in the other string.
 */
package selritia.game.figures;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapFont {
	private short[] charIndex;
	private short[] charWidths;
	private Bitmap[] glyphs;
	private short cellHeight;

	/**
	 * Every one of the 256 codes starts at index count, the extra zero-width slot at the end of
	 * charWidths, so a code with no loaded glyph reads as width 0.
	 */
	private BitmapFont(int count) {
		this.charIndex = new short[256];
		this.charWidths = new short[count + 1];
		this.glyphs = new Bitmap[count];
		
		for (int i = 0; i < this.charIndex.length; i++) {
			this.charIndex[i] = (short)count;
		}
		for (int i = 0; i < this.charWidths.length; i++) {
			this.charWidths[i] = 0;
		}
	}

	public static BitmapFont loadDefault() {
		AssetManager assets = Control.instance.getAssets();

		BitmapFont result = null;
		try {
			// A failure to open the asset is printed and returns null; errors while parsing are
			// handled inside parse.
			result = parse(assets.open(FontAssets.FONT_FILES[0]));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static BitmapFont parse(InputStream stream) {
		BitmapFont result = null;
		try {
			short fontHeight = (short)stream.read();
			short rowCount = (short)stream.read();
			int glyphCount = stream.read();
			result = new BitmapFont(glyphCount);
			result.cellHeight = fontHeight;

			int[] pixels = new int[rowCount * fontHeight];
			float zoom = 1.0F;
			
			// The scale is relative to a 480-pixel-tall design: on a 720-pixel screen zoom is 1.5,
			// so a glyph width of 20 becomes 30.
			if(GameView.screenHeight != 480) {
				zoom = GameView.screenHeight / (float)480;
			}

			for (int i = 0; i < glyphCount; i++)
			{
				// One buffer serves every glyph, so it is zeroed before each one.
				for(int index = 0; index < pixels.length; index++) {
					pixels[index] = 0;
				}
				int currentChar = stream.read();
				short currentCharWidth = (short)stream.read();

				result.charIndex[currentChar] = (short)i;
				result.charWidths[i] = currentCharWidth;

				// Space gets only a scaled width and no bitmap, so glyphs[i] stays null for it.
				if (currentChar == 32)
				{
					result.charWidths[i] = (short)(result.charWidths[i] * zoom);
				}
				else
				{
					// 4-bit alpha per pixel on a white glyph
					for (int row = 0; row < fontHeight; row++) {
						for (int col = 0; col < currentCharWidth; col++) {
							short val = (short)stream.read();
							// For a byte of 0x0A the pixel is 0xA0FFFFFF, which is white with
							// alpha 0xA0.
							pixels[row * currentCharWidth + col] = (((val & 0xF) << 4) << 24 | 0xFF0000) | 0x00FF00 | 0x0000FF;
						}
					}

					Bitmap glyphBitmap = Bitmap.createBitmap(pixels, currentCharWidth, fontHeight, Bitmap.Config.ARGB_8888);
					if(GameView.screenHeight != 480) {
						Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
						// The glyph is redrawn with bitmap filtering into a bitmap whose size
						// comes from GameView.scaleToDesign.
						Bitmap scaledBmp = Bitmap.createBitmap(GameView.scaleToDesign(glyphBitmap.getWidth()), GameView.scaleToDesign(glyphBitmap.getHeight()), Bitmap.Config.ARGB_8888);
						Canvas scaledCanvas = new Canvas(scaledBmp);
						Rect scaledRect = new Rect(0, 0, scaledBmp.getWidth(), scaledBmp.getHeight());
						scaledCanvas.drawBitmap(glyphBitmap, null, scaledRect, paint);
						glyphBitmap = scaledBmp;
					}
					
					result.charWidths[i] = (short)(result.charWidths[i] * zoom);
					result.glyphs[i] = glyphBitmap;


				}
			}
			

			result.cellHeight = (short)(result.cellHeight * zoom);
			stream.close();
			String lowerChars = "abcdefghijklmnopqrstuvwxyz\u00b7\u2021\u2030\u201a\u201e\u00c8\u00cb\u00ce\u00cd\u00cc\u00cf\u00d4\u00d3\u00db\u00da\u02c6\u00d9\u0131\u02d9\u02d8\u00b8\u02da\u00c1\u00d2";
			String upperChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00bf\u00bf\u0192\u00ac\u221a\u2026\u00bb\u00c0\u00a0\u00d5\u00c3\u0153\u0152\u201d\u201c\u00f7\u2018\u2019\u2044\u0178\u2039\u20ac\u00ab\u2014";
			
			// characters without a glyph fall back to the matching other-case glyph
			for(int i = 0; i < lowerChars.length(); ++i) {
				// Only the low byte of each character is used, matching the 256-entry charIndex.
				int lowerCode = lowerChars.charAt(i) & 255;
				// A zero width means the code still points at the empty slot set up in the
				// constructor, or at a zero-width glyph.
				if(result.charWidths[result.charIndex[lowerCode]] == 0) {
				int upperCode = upperChars.charAt(i) & 255;
				result.charIndex[lowerCode] = result.charIndex[upperCode];
				}
			}
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception is printed and the font built so far is returned. It is null if the
		// failure came before the constructor ran; otherwise some glyphs may be missing.
		return result;
	}
}
