/*
 * Static helpers over an Array of numbers: a bisection search that places a value between
 * neighbouring samples of a monotonic array, order checks that pick the search direction, and
 * min/max scans over an index range.
 */
package fr.telnezo.ics.client.view.util.plot;

import fr.telnezo.ics.core.property.array.Array;

public final class ArrayUtilities {
	
	private ArrayUtilities() {
		super();
	}
	
	/**
	 * Bisects to the index just below value; e.g. [0,10,20,30] with 15 narrows to end=2 and
	 * returns 1. A value past the last sample returns the last index, and a value at or before the
	 * first returns 0.
	 */
	public static int getIndexMatchingValue(float value, Array array) {
		int begin = 0;
		int middle = 0;
		int end = 0;
		
		end = array.getSize() - 1;
		if (isInStrictlyAscendingOrder(array)) {
			if (value > array.getDouble(end)) {
				return end;
			}
			while (begin != end) {
				middle = (int) Math.floor(begin + (end - begin) / 2.0);
				if (value > array.getDouble(middle)) {
					begin = middle + 1;
				} else {
					end = middle;
				}
			}
		} else {
			if (value < array.getDouble(end)) {
				return end;
			}
			while (begin != end) {
				middle = (int) Math.floor(begin + (end - begin) / 2.0);
				if (value < array.getDouble(middle)) {
					begin = middle + 1;
				} else {
					end = middle;
				}
			}
		}
		return (end == 0) ? end : end - 1;
	}
	
	/**
	 * Equal neighbours pass the check, and arrays with fewer than two elements return true.
	 */
	public static boolean isInStrictlyAscendingOrder(Array array) {
		for (int i = 0; i < array.getSize() - 1; i++) {
			if (array.getDouble(i) > array.getDouble(i+1)) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean isInStrictlyDescendingOrder(Array array) {
		for (int i = 0; i < array.getSize() - 1; i++) {
			if (array.getDouble(i) < array.getDouble(i+1)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * endRange is exclusive; an empty range returns Float.MAX_VALUE.
	 */
	public static float getMinInsideRange(int beginRange, int endRange, Array array) {
		float min = Float.MAX_VALUE;
		for (int i = beginRange; i < endRange; i++) {
			if (array.getFloat(i) < min) {
				min = array.getFloat(i);
			}
		}
		return min;
	}
	
	/**
	 * An empty range returns -Float.MAX_VALUE.
	 */
	public static float getMaxInsideRange(int beginRange, int endRange, Array array) {
		float max = -Float.MAX_VALUE;
		for (int i = beginRange; i < endRange; i++) {
			if (array.getFloat(i) > max) {
				max = array.getFloat(i);
			}
		}
		return max;
	}
}
