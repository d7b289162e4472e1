package selritia.game.figures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class GameView extends View {

	public static Canvas canvas;
	public static Bitmap buffer;
	public static Paint paint;
	public static int screenWidth;
	public static int screenHeight;
	public static int halfWidth;
	public static int halfHeight;
	public static boolean soundOn = true;
	public static boolean flashOn = true;
	public static boolean showFooterButton = true;
	public static boolean narrowScreen = false;
	public static int pendingFlags = 0;
	public static String language = "EN";
	static final int FLAG_SHOW_BANNER = 1;
	static final int FLAG_SET_BANNER = 2;
	public static boolean touchEnabled = true;
	public static boolean drawEnabled = true;
	public static int frameCounter = 0;
	public static int currentPage = 0;
	public static int currentLevel = 0;
	public static int lastPage = 0;
	public static int lastLevel = 0;
	
	public GameView(Context context) {
		super(context);
	}
	
	/**
	 * Maps a Y value from a 480-pixel-high design to this screen. For example, 20 on an
	 * 800-pixel-high screen gives about 33. At exactly 480 the value passes through unscaled.
	 */
	public static int scaleToDesign(int designY) {
		// Scale design Y to screen Y
		if (480 != screenHeight)
			designY = FixedMath.toInt(FixedMath.multiply(FixedMath.toFixed(designY), FixedMath.divide(FixedMath.toFixed(screenHeight), FixedMath.toFixed(480))));
		return designY;
	}
	
	/**
	 * After this, initScreen must run again before anything draws with paint.
	 */
	public static void releaseResources()
	{
		paint = null;
		buffer = null;
		canvas = null;
	}

	/**
	 * A width-to-height ratio under 1.4 counts as narrow: 1024x768 (1.33) does, 800x480 (1.67)
	 * does not. Nothing here clears the flag again.
	 */
	public static void initScreen(int screenW, int screenH) {
		if ( ((float)screenW/screenH) < 1.4 )
			narrowScreen = true;
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		screenWidth = screenW;
		screenHeight = screenH;
		halfWidth = screenWidth / 2;
		halfHeight = screenHeight / 2;
		// This holds the language name from the default locale, not a two-letter code like the
		// initial value.
		language = Locale.getDefault().getDisplayLanguage();
	}
	
	/** Handle the on screen touch */
	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		// Masking drops the pointer-index bits, so only the action kind is stored. Only the first
		// pointer is tracked.
		switch ( (TouchState.actionCode = (event.getAction() & MotionEvent.ACTION_MASK)) ) {
		case MotionEvent.ACTION_DOWN:
			// Touch down
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Both flags are raised on down. A scroller clears downFlags to claim the press,
			// while pressFlags lasts until release. Current is set equal to down, so the drag
			// distance starts at zero.
			TouchState.pressFlags |= TouchState.PRESS_0;
			TouchState.downFlags |= TouchState.PRESS_0;
			TouchState.downX[0] = x;
			TouchState.downY[0] = y;
			TouchState.currentX[0] = x;
			TouchState.currentY[0] = y;
			break;
		case MotionEvent.ACTION_UP:
			// Touch up
			TouchState.onTouchUp( (int) event.getX(), (int) event.getY() );
			break;
		case MotionEvent.ACTION_MOVE:
			// Touch moved
			TouchState.currentX[0] = (int) event.getX();
			TouchState.currentY[0] = (int) event.getY();
			break;
		// Cancel takes the same path as release, so it also raises upFlags and can end in a tap.
		case MotionEvent.ACTION_CANCEL:
			// Touch cancelled
			TouchState.onTouchUp( (int) event.getX(), (int) event.getY() );
			break;
		}
		
		// Returning true keeps this view receiving the move and up events of the gesture.
		return true;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// pendingFlags is read and cleared under the class lock. A request counts only when
		// SET_BANNER is set, and SHOW_BANNER then picks show or hide. All bits are cleared
		// afterwards.
		synchronized( GameView.class ) {
			if ( (GameView.pendingFlags & GameView.FLAG_SET_BANNER) != 0 )
			{
				if ( (GameView.pendingFlags & GameView.FLAG_SHOW_BANNER) != 0 )
					Control.showBanner();	
				else
					Control.hideBanner();
				GameView.pendingFlags = 0;
			}
			ScreenManager.draw(canvas);
		}
	}

}
