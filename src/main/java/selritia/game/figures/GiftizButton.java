/*
 * Draws and hit-tests a three-state reward button and passes lifecycle and click events to the SDK
 * calls, all through static state. initButtons loads the sprites once, updateButtonState maps the
 * SDK's button status to a sprite index or to -1 for hidden, drawButton renders that sprite, and
 * handleButtonTouch turns a release inside it into an SDK call plus ScreenManager.giftizClicked.
 */
package selritia.game.figures;

import android.graphics.Canvas;

import com.purplebrain.giftiz.sdk.b_2;

public final class GiftizButton {
	
	private static int[] buttonOrdinalMap;

	static Sprite[] buttons;
	/**
	 * Index into buttons, or -1 while the button is hidden.
	 */
	static int buttonState;
	/**
	 * Button center, kept from the first drawButton call that makes both coordinates nonzero.
	 */
	static int buttonX;
	static int buttonY;
	static {
		buttons = null;
		buttonState = 0;
		buttonX = 0;
		buttonY = 0;
	}
	
	// Initialization
	public static void initButtons() {
		// Load images
		if ( buttons != null )
			return;

		buttons = new Sprite[3];
		buttons[0] = new Sprite();
		buttons[0].loadImage(13);
		buttons[1] = new Sprite();
		buttons[1].loadImage(14);
		buttons[2] = new Sprite();
		buttons[2].loadImage(15);
	}

	/**
	 * initButtons must run first, since this indexes buttons. Every state is centered using the
	 * size of buttons[0].
	 */
	public static void drawButton( Canvas gr, int x, int y) {
		if ( (buttonX == 0) || (buttonY == 0) ) {
			buttonX = x;
			buttonY = y;
		}
		if ( buttonState != -1 ) 
			buttons[buttonState].drawAnchored(gr, buttonX - (buttons[0].width >> 1), buttonY - (buttons[0].height >> 1), 0);
	}

	static void missionComplete() {
		b_2.c(Control.instance);
	}
	
	static void onResume() {
		b_2.a(Control.instance);
	}
	
	static void onPause() {
		b_2.b(Control.instance);
	}
	
	/**
	 * This fires on release (upFlags), not on press. The button's edge pixels don't count, and
	 * upFlags is left set for other consumers.
	 */
	static void handleButtonTouch() {
		if ( (TouchState.upFlags & TouchState.PRESS_0) != 0 ) {
			if ( buttonState != -1 ) 
				if ( TouchState.currentX[0] > (buttonX - (buttons[0].width >> 1)) ) 
					if ( TouchState.currentX[0] < (buttonX + (buttons[0].width >> 1)) )
						if ( TouchState.currentY[0] > (buttonY - (buttons[0].height >> 1)) )
							if ( TouchState.currentY[0] < (buttonY + (buttons[0].height >> 1)) ) {
								com.purplebrain.giftiz.sdk.c.a(Control.instance);
								ScreenManager.giftizClicked = true;
							}
		}

	}

	static void updateButtonState() {
		int[] ordinalMap = buildOrdinalMap();
		Control control = Control.instance;
		// Button status lookup as done by the SDK
		com.purplebrain.giftiz.sdk.b.e.a(control, "Inner.getButtonStatus Called");
		com.purplebrain.giftiz.sdk.f status;
		if (!com.purplebrain.giftiz.sdk.b.a_2.a())
			status = com.purplebrain.giftiz.sdk.f.ButtonInvisible;
		else if (com.purplebrain.giftiz.sdk.b.f.a(control))
			status = com.purplebrain.giftiz.sdk.f.ButtonWarning;
		else if (com.purplebrain.giftiz.sdk.b.h.e(control))
			status = com.purplebrain.giftiz.sdk.f.ButtonBadge;
		else
			status = com.purplebrain.giftiz.sdk.f.ButtonNaked;
		// Invisible maps to -1, Naked to sprite 0, Badge to 1 and Warning to 2; a status missing
		// from the map reads 0, matches no case and leaves buttonState unchanged.
		switch (ordinalMap[status.ordinal()]) {
		case 1:
			buttonState = -1;
			break;
		case 2:
			buttonState = 0;
			break;
		case 3:
			buttonState = 1;
			break;
		case 4:
			buttonState = 2;
			break;
		}
	}
	
	private static int[] buildOrdinalMap() {
		int[] arr = buttonOrdinalMap;
		if (arr != null)
			return arr;

		// Each constant is mapped in its own try, so one missing at runtime leaves the others
		// mapped.
		arr = new int[com.purplebrain.giftiz.sdk.f.values().length];

		try {
			arr[com.purplebrain.giftiz.sdk.f.ButtonBadge.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}

		try {
			arr[com.purplebrain.giftiz.sdk.f.ButtonInvisible.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}

		try {
			arr[com.purplebrain.giftiz.sdk.f.ButtonNaked.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}

		try {
			arr[com.purplebrain.giftiz.sdk.f.ButtonWarning.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}

		buttonOrdinalMap = arr;
		return arr;
	}

}
