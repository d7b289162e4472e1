/*
 * Static screen effects driven by a flags bitmask. One is a flash that fades a black overlay in or
 * out over a span of 350. The other is a pair of top and bottom black bars that grow to or shrink
 * from full size over 400. Each update call advances the effects by 33 and clears a flag when its
 * effect ends; draw paints whatever flags are still set. Flashes run only while GameView.flashOn
 * is true.
 */
package selritia.game.figures;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public final class ScreenFade { 
public final static int FADE_TICK = 33;
public final static int FADE_DURATION = 400;
public final static int WAIT = 1;
public final static int FLASH_OUT = 2;
public final static int FLASH_IN = 4;
public final static int BARS_GROW = 8;
public final static int BARS_SHRINK = 16;
public final static int BARS_READY = 32;
public final static int FLASH_DURATION = 350;

public static int barHeight = 0;

private static int flags;
private static int timer;
private static int colorAlpha;
private static int fadeColor;
private static int fadeAmount;

private static Paint paint = new Paint();
private static Rect clipRect = new Rect();

public final static void initBounds()
{
  // Must run after GameView knows the screen size, since it reads screenWidth and screenHeight.
  clipRect.set(0, 0, GameView.screenWidth, GameView.screenHeight);
  barHeight = GameView.scaleToDesign(144);
}

public final static void draw(Canvas canvas)
{
  if(flags != 0) {
	  // Alpha is 255 * colorAlpha / 350, so colorAlpha 175 gives 127.
	  if (GameView.flashOn && ((flags & (FLASH_OUT | FLASH_IN)) != 0))
	  {
	    int alpha = FixedMath.toInt(FixedMath.multiply(FixedMath.toFixed(255), FixedMath.divide(FixedMath.toFixed(colorAlpha), FixedMath.toFixed(FLASH_DURATION))));
	    if (alpha == 0) {
		    alpha = 1;
	    }
	    canvas.drawColor(alpha << 24 | fadeColor);
	  }
	  // The bars cover the top and bottom edges in
	  // proportion to fadeAmount / 400.
	  if ((flags & (BARS_GROW | BARS_SHRINK | BARS_READY)) != 0)
	  {
	    // At fadeAmount 200, half of 400, each bar covers half of its full height.
	    int heightScaled = (int)((float)GameView.scaleToDesign(barHeight) * fadeAmount / FADE_DURATION);
	    paint.setColor(Color.BLACK);
	    clipRect.set(0, 0, GameView.screenWidth, heightScaled);
	    canvas.drawRect(clipRect, paint);
	    clipRect.top = (GameView.screenHeight - heightScaled);
	    clipRect.bottom = GameView.screenHeight;
	    canvas.drawRect(clipRect, paint);
	  }
  }
}

public final static void startFadeOut()
{
  if (GameView.flashOn) {
    flags |= FLASH_OUT;
    // Clearing FLASH_IN keeps the two flash directions from running together.
    flags &= ~FLASH_IN;
    colorAlpha = 0;
    // 16777216 masked with 0 leaves 0, so the flash colour is black.
    fadeColor = 16777216;
    fadeColor &= 0;
  }
}

public final static void startFadeIn()
{
  if (GameView.flashOn) {
    flags |= FLASH_IN;
    flags &= ~FLASH_OUT;    
    colorAlpha = FLASH_DURATION;
    fadeColor = 16777216;
    fadeColor &= 0;
  }
}

public final static void update()
{
	if ((flags & BARS_GROW) != 0) {
	    fadeAmount = Math.min(FADE_DURATION, fadeAmount + FADE_TICK);
	    if (fadeAmount == FADE_DURATION)
	      flags &= -(BARS_GROW + 1);
	} else if ((flags & BARS_SHRINK) != 0) {
	    fadeAmount = Math.max(0, fadeAmount - FADE_TICK);
	    if (fadeAmount == 0)
	      flags &= -(BARS_READY + BARS_SHRINK + 1);
	}
	if (GameView.flashOn) {
		if ((flags & WAIT) != 0) {
			timer -= FADE_TICK;
			if (timer <= 0) {
				flags &= -(WAIT + 1);
			}
		}
		if ((flags & FLASH_IN) != 0) {
			// A fade-in starting at 350 reaches 0 after 11 calls: 10 steps leave 20, and the 11th
			// is capped at 0.
			colorAlpha = Math.max(0, colorAlpha - FADE_TICK);
		} else if ((flags & FLASH_OUT) != 0) {
			colorAlpha = Math.min(FLASH_DURATION, colorAlpha + FADE_TICK);
		}
		// startFadeOut sets colorAlpha to 0, but the step above raises it to 33 before this check,
		// so a new flash is not ended on its first call.
		if ((colorAlpha == 0) || (colorAlpha == FLASH_DURATION)) {
			flags &= -(FLASH_OUT + FLASH_IN + 1);
		}
	}
}
}
