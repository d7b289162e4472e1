package selritia.game.figures;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class ScreenFade { 
public final static int FADE_TICK = 33;
public final static int FADE_DURATION = 400;
public final static int FADE_IN = 1;
public final static int FLASH_OUT = 2;
public final static int FLASH_IN = 4;
public final static int FADE_OUT = 8;
public final static int WAIT_DONE = 16;
public final static int BARS_READY = 32;
public final static int FLASH_MODE = 350;

public static int barHeight = 0;

private static int flags;
private static int timer;
private static int colorAlpha;
private static int fadeColor;
private static int fadeAmount;

private static Paint paint = new Paint();
private static Rect clipRect = new Rect();

/**
 * Must run after GameView screen metrics are known.
 */
public final static void initBounds()
{
  clipRect.set(0, 0, GameView.screenWidth, GameView.screenHeight);
  barHeight = GameView.scaleToDesign(144);
}

public final static void draw(Canvas canvas)
{
  if(flags != 0) {
	  // 0x6 is FLASH_OUT | FLASH_IN. Alpha is 255 * colorAlpha / 350, so colorAlpha 175 gives 127.
	  if (GameView.flashOn && ((flags & 0x6) != 0))
	  {
	    int alphaFixed = FixedMath.multiply(FixedMath.toFixed(255), FixedMath.divide(FixedMath.toFixed(colorAlpha), FixedMath.toFixed(FLASH_MODE)));
	    int alpha = FixedMath.toInt(alphaFixed);
	    // Alpha is at least 1 while a flash bit is set.
	    if (alpha == 0) {
		    alpha = 1;
	    }
	    canvas.drawColor(alpha << 24 | fadeColor);
	  }
	  // 0x38 is FADE_OUT | WAIT_DONE | BARS_READY. The bars cover the top and bottom edges in
	  // proportion to fadeAmount / 400.
	  if ((flags & 0x38) != 0)
	  {
	    int heightScaled = (int)((float)GameView.scaleToDesign(barHeight) * fadeAmount / (float)FADE_DURATION);
	    paint.setColor(-16777216);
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
    // -5 is ~4, which clears FLASH_IN so the two flash directions never run together.
    flags &= -5;
    colorAlpha = 0;
    // fadeColor always ends up 0, so the flash color is black.
    fadeColor = 16777216;
    fadeColor &= 0;
  }
}

public final static void startFadeIn()
{
  if (GameView.flashOn) {
    flags |= FLASH_IN;
    flags &= -3;    
    colorAlpha = FLASH_MODE;
    fadeColor = 16777216;
    fadeColor &= 0;
  }
}

/**
 * Call once per frame. Each step moves by 33, so bars take 13 frames to reach 400 and a flash
 * takes 11 frames to reach 350.
 */
public final static void update()
{
	if ((flags & FADE_OUT) != 0) {
	    fadeAmount = Math.min(FADE_DURATION, fadeAmount + FADE_TICK);
	    if (fadeAmount == FADE_DURATION)
	      flags &= -(FADE_OUT + 1);
	} else if ((flags & WAIT_DONE) != 0) {
	    fadeAmount = Math.max(0, fadeAmount - FADE_TICK);
	    if (fadeAmount == 0)
	      flags &= -(BARS_READY + WAIT_DONE + 1);
	}
	if (GameView.flashOn) {
		if ((flags & FADE_IN) != 0) {
			timer -= FADE_TICK;
			if (timer <= 0) {
				flags &= -(FADE_IN + 1);
			}
		}
		// FLASH_IN takes precedence if both flash bits are set.
		if ((flags & 4) != 0) {
			colorAlpha = Math.max(0, colorAlpha - FADE_TICK);
		} else if ((flags & FLASH_OUT) != 0) {
			colorAlpha = Math.min(FLASH_MODE, colorAlpha + FADE_TICK);
		}
		if ((colorAlpha == 0) || (colorAlpha == FLASH_MODE)) {
			// -7 is ~6. Both flash bits clear once alpha hits either end.
			flags &= -(FLASH_OUT + FLASH_IN + 1);
		}
	}
}
}
