/*
 * Accumulates calories over a run by calling CalorieFormula for each location with weight, elapsed
 * hours, speed and whole kilometres covered.
 */
package com.welvodex.dongle.map.location;

import com.welvodex.dongle.map.calc.CalorieFormula;
import com.welvodex.dongle.map.model.RunLocationModel;

public class CalorieCalculator {
	private double weight;
	private RunLocationModel lastLocation;
	public double calorie;

	CalorieCalculator() {

	}

	void setWeight(double weight) {
		this.weight = weight;
	}

	public void setLastLocation(RunLocationModel location) {
		lastLocation = location;
	}

	public void accumulateCalorie(RunLocationModel location) {
		if (location == null) {
			return;
		}
		// The first location counts time from the run's start and replaces the total, while later
		// ones add only the time since the previous point. For example, 1,800,000 ms gives 0.5 h,
		// and 2,500 m is passed as 2.
		if (lastLocation == null) {
			calorie = CalorieFormula.calculate(weight, location.getRunTimeStamp()
					/ (60 * 60 * 1000.0), location.getSpeed(),
					(int) (location.getTotalRunDistance() / 1000.0));
		} else {
			calorie += CalorieFormula.calculate(weight, ((double)location.getRunTimeStamp() - (double)lastLocation.getRunTimeStamp())
					/ (60 * 60 * 1000.0), location.getSpeed(),
					(int) (location.getTotalRunDistance() / 1000.0));
		}
		lastLocation = location;
	}
}
