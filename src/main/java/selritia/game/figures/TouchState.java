package selritia.game.figures;

/**
 * Global touch state for a single pointer.
 */
public final class TouchState {

	public static boolean touchActive;

	// Set on touch down, cleared on touch up
	public static int pressFlags;

	// Set on touch down, cleared on touch up or once the press is consumed
	public static int downFlags;

	// Set on touch up, cleared once the release is consumed
	public static int upFlags;
	
	public static int actionCode;

	// Initial screen coordinates of the touch
	public static int[] downX;
	/**
	 * These arrays need at least one slot before the first touch arrives; only index 0 is used.
	 */
	public static int[] downY;

	// Current screen coordinates of the touch
	public static int[] currentX;
	public static int[] currentY;

	/**
	 * Returns the horizontal distance from the touch-down point
	 */
	public static int dragDistanceX() {
		return currentX[0] - downX[0];
	}

	/***
	 * Will reset touch state after finger goes up.
	 */
	public static void onTouchUp(int x, int y) {
		// Clearing pressFlags ends a drag. Setting upFlags hands exactly one release to whoever
		// consumes it first.
		pressFlags &= ~TouchState.PRESS_0;
		downFlags &= ~TouchState.PRESS_0;
		upFlags |= TouchState.PRESS_0;
		currentX[0] = x;
		currentY[0] = y;
	}

	public static final int PRESS_0 = 1;
}
