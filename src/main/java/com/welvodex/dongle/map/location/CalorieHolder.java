/*
 * Creates the CalorieCalculator and exposes it, since its constructor and setWeight are
 * package-private; setWeight returns this for chaining.
 */
package com.welvodex.dongle.map.location;

public class CalorieHolder {
	private CalorieCalculator calculator;

	public CalorieHolder() {
		calculator = new CalorieCalculator();
	}

	public CalorieCalculator getCalculator() {
		return calculator;
	}

	public CalorieHolder setWeight(double weight) {
		calculator.setWeight(weight);
		return this;
	}

}
