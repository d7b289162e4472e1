/*
 * Interpolates an int linearly over a duration in fixed 33 msec frames and can chain to a next
 * tween that plays once this one completes; getValue and isFinished follow the chain past
 * completed tweens.
 */
package selritia.game.figures;

/** A stateful linear interpolator. */
public final class Tween {
	
	// Time is measured in msecs

	private int startValue = 0;
	private int endValue = 0;
	private int currentValue = 0;
	private int elapsed = 0;
	private int duration = 0;

	private Tween next = null;
	
	private boolean isComplete() {
		return elapsed >= duration;
	}
	
	/** Advances the first unfinished tween in the chain by one 33 msec frame. */
	public final void step() {
		Tween current = this;
		while(current.isComplete()) {
			current = current.next;
			if(current == null)
				return;
		}
		
		current.elapsed += 33;
		if(current.elapsed > current.duration) {
			current.elapsed = current.duration;
			current.currentValue = current.endValue;
		}
		else {
			// Multiplying before dividing keeps precision: 0 to 100 over 100 msecs gives 33, 66,
			// 99, then clamps to 100. A zero duration counts as complete at once and is never
			// divided by.
			current.currentValue = (current.endValue - current.startValue) * current.elapsed / current.duration + current.startValue;
		}
	}
	
	public final void start(int start, int end, int duration) {
		this.startValue = start;
		this.endValue = end;
		this.currentValue = start;
		this.elapsed = 0;
		this.duration = duration;
	}
	
	public final void setNext(Tween next) {
		this.next = next;
	}
	
	public final int getValue() {
		int value = currentValue;
		
		if(isComplete())
			if(next != null)
				value = next.getValue();
		
		return value;
	}

	public final boolean isFinished() {
		boolean res = isComplete();
		
		if(res)
			if(next != null)
				res = next.isFinished();
		
		return res;
	}

}
