package selritia.game.figures;

import android.graphics.Rect;

/**
 * Physics unit for tracking dragging and flinging.
 */
public final class ScrollPhysics {

	// True while scrolling is active (dragging or coasting)
	public boolean dragging;

	// True if scrolling should happen vertically
	public boolean vertical;

	// Vertical/horizontal bounds used to decide which input to track
	public Rect bounds;

	// The height of one item, used to compute selectedIndex
	public int itemHeight;

	// The total number of items
	public int itemCount;

	// The current scroll position (fixed point)
	private int offset;

	// The maximum scroll distance; used to limit offset
	public int maxOffset;

	// The scrolling speed (fixed)
	private int velocity;

	// Squeeze distance at which dragging against the bounds stops (fixed)
	private int squeezeDistance;

	// Index of the item selected through a tap
	public int selectedIndex;

	// True while a press that started inside the bounds is pending
	public boolean pressed;

	private int timeStep;

	private int maxFlingSpeed;

	private int stopSpeed;

	private int edgeDeceleration;

	private boolean flinging;


	private int dragStart;


	public int dragThreshold;


	/**
	 * Speeds are fixed-point; each frame moves offset by speed/20. So 800 caps a fling at 40 px
	 * per frame. In range, speed drops by 5 per frame; past an edge moving outward, it drops by
	 * 150. setup must run before update.
	 */
	public ScrollPhysics() {
		// Speed limits and decelerations (fixed point)
		maxFlingSpeed = FixedMath.toFixed(800);
		stopSpeed = FixedMath.toFixed(100);
		edgeDeceleration = FixedMath.toFixed(3000);
	}

	public final void update() {
		// Input handling!

		// a new press inside the bounds starts tracking
		if ((TouchState.downFlags & TouchState.PRESS_0) != 0
				&& bounds.contains(TouchState.downX[0], TouchState.downY[0])) {
			// Only a press that starts inside the bounds is claimed. Clearing downFlags stops a
			// second scroller from claiming the same press.
			dragging = true;
			flinging = false;
			selectedIndex = -1;
			velocity = 0;
			pressed = true;
			dragStart = vertical ? TouchState.downY[0] : TouchState.downX[0];
			// this is a global flag, used only for checking input
			TouchState.downFlags &= ~TouchState.PRESS_0;
		}

		// drag or coast
		if (dragging) {
			int delta;

			// this is a global flag, used only for checking input
			if ((TouchState.pressFlags & TouchState.PRESS_0) != 0 && pressed) {
				// start scrolling once the drag passes the threshold
				if (vertical) {
					// Once the finger is dragThreshold pixels from the down point, flinging stays
					// on until the next press.
					if (Math.abs(TouchState.currentY[0] - TouchState.downY[0]) >= dragThreshold)
						flinging = true;
				} else {
					if (Math.abs(TouchState.dragDistanceX()) >= dragThreshold)
						flinging = true;
				}

				if (flinging) {
					// speed follows the finger's movement since the last frame
					if (vertical) {
						// Dividing by the 1/20 step makes the offset follow the finger: a 10 px
						// move gives speed 200, which moves the offset 10 px.
						delta = FixedMath.divide(FixedMath.toFixed(TouchState.currentY[0] - dragStart), timeStep);
						dragStart = TouchState.currentY[0];
					} else {
						delta = FixedMath.divide(FixedMath.toFixed(TouchState.currentX[0] - dragStart), timeStep);
						dragStart = TouchState.currentX[0];
					}

					// with no movement, keep half of the previous speed
					if (delta == 0)
						delta = FixedMath.divide(velocity,
								FixedMath.toFixed(2));
					// limited to the fling speed
					velocity = Math.min(maxFlingSpeed, Math
							.abs(delta));
					if (delta < 0) // maintain sign
						velocity = -velocity;

					// squeeze against bounds if necessary
					if ((offset > 0 && velocity > 0)
							|| (offset < -maxOffset && velocity < 0)) {
						int squeeze;
						if (offset > 0)
							squeeze = offset;
						else
							squeeze = offset + maxOffset;
						
						// Past an edge, speed scales by 1 minus the squeeze over one item height.
						// With itemHeight 30, a 15 px squeeze halves it, and a full item stops it.
						velocity = FixedMath
								.multiply(
										velocity,
										(FixedMath.toFixed(1) 
												- FixedMath
														.divide(Math
																.abs(squeeze),
																squeezeDistance)));
					}
				}
			} else if (flinging || offset > 0 || offset < -maxOffset) {
				// deceleration; past an edge the offset is pulled back even after a tap
				if (offset > 0) {
					// Past the top and not moving outward, speed is set to pull back 15% of the
					// overshoot per frame: 40 px over gives -120, a 6 px move.
					if (velocity <= 0)
						velocity = FixedMath.multiply(FixedMath.toFixed(-3),
								FixedMath.abs(offset));
					else {
						delta = FixedMath.multiply(edgeDeceleration,
								timeStep);
						velocity -= delta;
					}
				} else if (offset < -maxOffset) {
					if (velocity >= 0)
						velocity = FixedMath.multiply(FixedMath.toFixed(3),
								Math.abs(offset + maxOffset));
					else {
						delta = FixedMath.multiply(edgeDeceleration,
								timeStep);
						velocity = delta + velocity;
					}
				} else {
					// decelerate normally
					delta = FixedMath.multiply(stopSpeed, timeStep);
					// Coasting ends once speed falls below one frame's slowdown. Past an edge it
					// keeps going until the offset is back in range.
					if (delta > Math.abs(velocity)) {
						velocity = 0;
						dragging = false;
					} else if (velocity > 0) {
						velocity -= delta;
					} else {
						velocity = delta + velocity;
					}
				}
			}

			// apply speed
			offset += FixedMath.multiply(velocity, timeStep);

			// Detect taps
			if ((TouchState.upFlags & TouchState.PRESS_0) != 0 && pressed) {
				// Only a release with no fling counts as a tap. upFlags is consumed either way.
				if (!flinging) {
					// only check for selection if we're not dragging.
					int x = TouchState.downX[0];
					int y = TouchState.downY[0];

					// if no scrolling, and no pressed item, we're not selecting
					if (!bounds.contains(x, y))
						selectedIndex = -1;

					int top = vertical ? bounds.top : bounds.left;
					int position = vertical ? y : x;
					// The offset is zero or negative, so subtracting it adds the scrolled
					// distance. For example, top 100, y 175, offset -60 and itemHeight 30 give
					// item 4. itemHeight must not be zero.
					selectedIndex = Math.max(-1, (position - top 
							- FixedMath.toInt(offset))
							/ itemHeight);
					if (selectedIndex >= itemCount)
						selectedIndex = -1;
				}

				pressed = false; // either an item has been selected, or we scrolled
				TouchState.upFlags &= ~TouchState.PRESS_0;
			}
		}
	}

	/**
	 * The offset runs from 0 down to -maxOffset. For example, 12 items of 30 px in a 200 px area
	 * allow 160 px of scrolling.
	 */
	public final void setup(int itemHeight, int itemCount, Rect bounds) {
		this.bounds = bounds;
		this.itemHeight = itemHeight;
		this.itemCount = itemCount;
		vertical = true;

		// time step factor (1/20)
		this.timeStep = FixedMath
				.divide(FixedMath.toFixed(1), FixedMath.toFixed(20));

		// max scroll distance in pixels
		maxOffset = FixedMath.toFixed(Math.max(0, itemCount * itemHeight - bounds.height()));

		// squeeze distance, one item high
		squeezeDistance = FixedMath.toFixed(itemHeight);

		// selection state
		selectedIndex = -1;

		// scrolling threshold
		dragThreshold = 20;

		// scrolling state
		dragging = false;
		pressed = false;
		dragStart = 0;
		offset = 0;
		velocity = 0;
	}

	public final int getOffset() {
		return FixedMath.toInt(offset);
	}

}
