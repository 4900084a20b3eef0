package com.welvodex.dongle.map.calc;

/**
 * Running energy: about 1.036 kcal per kilogram of body weight per kilometre. The kilometres of a
 * slice are its speed times its duration, so slices can be summed.
 */
public class CalorieFormula {

    public static double calculate(double weightKg, double hours, double speedMps, int wholeKm) {
        if (hours <= 0 || speedMps <= 0) {
            return 0;
        }
        return 1.036 * weightKg * speedMps * 3.6 * hours;
    }
}
