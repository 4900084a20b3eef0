/*
 * Draws a track the same way as EyeView, but both the points and the per-point speed records come
 * from setData rather than a global step store. A segment is coloured by its starting step's
 * speed, from green at the minimum to red at the maximum, and only joins two consecutive steps
 * that both have isSport equal to 1. Start and end icons are anchored by their bottom centre to
 * the first and last points.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.service.model.StepDataArrayModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EyeViewJilu extends View {

	/**
	 * Both lists are static, so every EyeViewJilu draws whatever the last setData call on any
	 * instance stored.
	 */
	public static List<Point> list = new ArrayList<Point>();
	public static List<StepDataArrayModel> liststep = new ArrayList<StepDataArrayModel>();

	private Paint linePaint;

	private Paint bitmapPoint;

	private Bitmap start, end;

	public EyeViewJilu(Context context) {
		super(context);

	}

	public EyeViewJilu(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void setData(List<Point> list, List<StepDataArrayModel> listStep) {
		// Writes the shared static point list by reference, without copying it.
		this.list = list;
		// Steps are replaced together with list, so each call keeps points and steps paired.
		liststep = new ArrayList<StepDataArrayModel>(listStep);
		invalidate();
	}

	private int arrLenth = 0;

	private Point[] arrLatLngs = new Point[arrLenth];

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The stroke paint and the two icons are created on each measure pass, before onDraw needs
		// them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 线条画笔
		linePaint = new Paint();
		linePaint.setStrokeWidth(dp2px(3)); // 设置线宽
		linePaint.setColor(Color.WHITE);
		linePaint.setAntiAlias(true); // 抗锯齿

		// 点画笔
		bitmapPoint = new Paint();
		bitmapPoint.setStyle(Paint.Style.STROKE);
		bitmapPoint.setAntiAlias(true); // 抗锯齿

		start = BitmapFactory.decodeResource(this.getResources(), R.drawable.activity_running_start);
		end = BitmapFactory.decodeResource(this.getResources(), R.drawable.activity_running_end);

	}

	private double avgX = 0.000004;
	private double avgY = 0.00288;

	private List<Integer> listRed = new ArrayList<Integer>(); // 红色值集合
	private List<Integer> listGreen = new ArrayList<Integer>(); // 绿色值集合
	private List<Integer> listIndex = new ArrayList<Integer>();
	private List<Map<String, Object>> listMaps = new ArrayList<Map<String, Object>>();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas); // 调用父类的绘制

		// 画线

		if (liststep == null || liststep.size() < 2) {
			// With fewer than two steps there is no segment, so neither the icons nor the lines
			// are drawn.
			return;
		}

		// Prints to standard output on every draw that gets past the size check.
		System.out.println("进来了吗----》");

		if (start != null) {

			int bitmapHeigt = start.getHeight();
			// The left edge is the point's x minus half the icon width, using integer division, so
			// a 41-pixel-wide icon is shifted by 20.
			int a = start.getWidth();
			// 图标底部中点对准起点
			canvas.drawBitmap(start, list.get(0).x - a / 2, list.get(0).y - bitmapHeigt, bitmapPoint);
		}

		if (end != null) {

			int bitmapHeigt = end.getHeight();
			int a = end.getWidth();

			// 图标底部中点对准终点
			canvas.drawBitmap(end, list.get(list.size() - 1).x - a / 2, list.get(list.size() - 1).y - bitmapHeigt, bitmapPoint);
		}
		// The first step seeds both bounds, and later steps count only when they and the next step
		// both have isSport equal to 1.
		double max = liststep.get(0).getSpeed();
		double min = liststep.get(0).getSpeed();
		for (int i = 1; i < (liststep.size() - 1); i++) {
			if (liststep.get(i).getIsSport() == 1) {
				if (liststep.get(i + 1).getIsSport() == 1) {
					if (max < liststep.get(i).getSpeed())
						max = (liststep.get(i).getSpeed());
					if (min > liststep.get(i).getSpeed())
						min = (liststep.get(i).getSpeed());

				}
			}
		}

		double average = (min + max) / 2;
		int index = (int) (256 / ((max - min)));

		double cha = max - min;
		// Step i is paired with point i, so list needs at least liststep.size() entries.
		for (int i = 0; i < (liststep.size() - 1); i++) {

			if (liststep.get(i).getIsSport() == 1) {

				if (liststep.get(i + 1).getIsSport() == 1) {

					// A speed 6 above min over a range of 12 gives red 127 and green 128; the two
					// always sum to 255.
					int xx = (int) ((liststep.get(i).getSpeed() - min) * 255 / cha);

					// 绿色值
					int lvv = 255 - xx;

					float sx = list.get(i).x;
					float sy = list.get(i).y;
					float ex = list.get(i + 1).x;
					float ey = list.get(i + 1).y;
					linePaint.setColor(Color.rgb(xx, lvv, 0)); // 更新画笔颜色
					// 红色值越大 绿色越小
					canvas.drawLine(sx, sy, ex, ey, linePaint); // 画线

				}

			}

		}

	}

	// 因为像素密度的原因，不同的手机看起来大小是不一样的
	// 因此影响到图片,円，或者线条之类的大小的时候都会因为手机不同而大小变化。
	// 而使用dp这个单位不会，他会在不同的设备上最中还是一致的，也就是说设置的1dp始终大概占用同一物理单位，也就是始终是出现一样多
	// 所以下面会有这么一段转换：
	private float dp2px(float dp) {
		// Scales dp by the screen density: 3dp at density 3 gives 9.5.
		final float scale = this.getResources().getDisplayMetrics().density;
		return dp * scale + 0.5f;
	}
}
