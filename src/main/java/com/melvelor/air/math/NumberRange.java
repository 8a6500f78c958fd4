package com.melvelor.air.math;

/**
 * The smallest and largest value of a range, such as the readings a sensor type is expected to give.
 */
public class NumberRange {

	private Number min;
	private Number max;

	/**
	 * Stored as given: min is not checked against max, and nulls are kept.
	 */
	public NumberRange(Number min, Number max) {
		this.min = min;
		this.max = max;
	}

	public Number getMin() {
		return min;
	}

	public Number getMax() {
		return max;
	}
}
