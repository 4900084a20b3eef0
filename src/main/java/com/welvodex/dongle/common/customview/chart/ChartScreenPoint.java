package com.welvodex.dongle.common.customview.chart;

/**
 * Pixel coordinates computed by ChartLine from a ChartDataPoint.
 */
public class ChartScreenPoint {

	public float screenX;
	public float screenY;
}
