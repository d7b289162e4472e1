/*
 * Helpers for 16.16 fixed-point numbers. multiply widens to long before shifting back, so
 * toFixed(3) times toFixed(2) gives toFixed(6). divide returns 0 for a zero divisor.
 */
package selritia.game.figures;

public final class FixedMath {
	public static int[] sinTable = null;
	public static int[] cosTable  = null;
	public static int[] tanTable  = null;
	
	public static int toFixed(int val) {
		return val << 16;
	}
	
	public static int multiply(int first, int second) {
		return (int)(((long) first * second) >> 16);
	}
	
	public static int toInt(int val) {
		return val >> 16;
	}
	
	public static int divide(int dividend, int divisor) {
		if(divisor == 0) {
			return 0;
		}

		long shifted = dividend;
		shifted <<= 16;
		return (int)(shifted / divisor);
	}

	public static int abs(int val) {
		int mask = val >> 31;
		val += mask;
		val ^= mask;
		return val;
	}
}
