package com.welvodex.dongle.common.customview.chart;

/**
 * A value pair in data units; ChartLine maps x and y to screen coordinates separately.
 */
public class ChartDataPoint {

    private float xValue;
    private float yValue;

    /**
     * @return x value
     */
    public float getXValue() {
        return xValue;
    }

    /**
     * @param xValue the value of x to set
     */
    public void setXValue(float xValue) {
        this.xValue = xValue;
    }

    /**
     * @return the y value
     */
    public float getYValue() {
        return yValue;
    }

    /**
     * @param yValue the value of y to set
     */
    public void setYValue(float yValue) {
        this.yValue = yValue;
    }
}
