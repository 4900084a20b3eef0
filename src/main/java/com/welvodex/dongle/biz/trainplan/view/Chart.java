package com.welvodex.dongle.biz.trainplan.view;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One bar of ChartView: x is its left edge, w its width, h its height above the baseline total_y.
 */
public class Chart {
	private int x;
	private int w;
	private int h;
	private int total_y;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}

	public void setTotal_y(int total_y) {
		this.total_y = total_y;
	}

	public void drawSelf(Canvas canvas, Paint paint) {
		canvas.drawRect(x, total_y - h, x + w, total_y, paint);
	}
}
