/*
 * Draws a recorded track as line segments coloured by speed, from green at the slowest to red at
 * the fastest, with a start icon and an end icon pinned to the first and last points. The points
 * come from the static list set by setDataList or setSize. The speeds and validity flags come from
 * Step.getAll() on each draw, and point i must belong to step i. onMeasure builds the paints and
 * icons that onDraw then uses.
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
import com.welvodex.dongle.biz.trainplan.dao.Step;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EyeView extends View {

	/**
	 * Static, so it is shared by every EyeView: a list set on one instance is drawn by all of
	 * them.
	 */
	public static List<Point> list = new ArrayList<Point>();


	private Paint linePaint;

	private int width;
	private int height;

	private Paint bitmapPoint;

	private Bitmap start, end;

	public EyeView(Context context) {
		super(context);

	}

	public EyeView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void setData(Point[] arrLatLngs) {
		this.arrLenth = arrLatLngs.length;
		this.arrLatLngs = arrLatLngs;
		invalidate();
	}

	public void setDataList(List<Point> list, List<Integer> listRed, List<Integer> listGreen, List<Integer> listIndex) {
		// Assigning through this still writes the static field, so this replaces the shared point
		// list.
		this.list = list;
		this.listRed = listRed;
		this.listGreen = listGreen;
		this.listIndex = listIndex;
		invalidate();
	}

	public void setSize(List<Point> list) {
		EyeView.list = list;
		invalidate();
	}

	public void setDataSize(int arrLenth) {
		this.arrLenth = arrLenth;
		invalidate();
	}

	private int arrLenth = 0;

	private Point point1 = new Point(751, 975);
	private Point point2 = new Point(339, 1102);
	private Point point3 = new Point(603, 931);
	private Point[] arrLatLngs = new Point[arrLenth];

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// onDraw uses linePaint without a null check, so the paints and icons are created here
		// before the first draw and rebuilt on every measure pass.
		width = getWidth();
		height = getHeight();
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
		List<Step> listss = Step.getAll();
		if (listss == null || listss.size() < 2) {
			// Fewer than two steps leave no segment to draw, so the icons are skipped as well.
			return;
		}

		if (start != null) {

			int bitmapHeigt = start.getHeight();
			// With a 40x60 icon and a first point at (100, 500), the icon is drawn at (80, 440),
			// so its bottom centre sits on the point.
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
		// max and min start from the first step's speed, then take in each step i from 1 whose own
		// flag and the next step's flag are both 1.
		double max = listss.get(0).speed;
		double min = listss.get(0).speed;
		for (int i = 1; i < (listss.size() - 1); i++) {
			if (listss.get(i).pointValid == 1) {
				if (listss.get(i + 1).pointValid == 1) {
					if (max < listss.get(i).speed)
						max = (listss.get(i).speed);
					if (min > listss.get(i).speed)
						min = (listss.get(i).speed);

				}
			}
		}

		double average = (min + max) / 2;
		int index = (int) (256 / ((max - min)));

		// cha is the speed range that maps each segment's speed onto 0 to 255.
		double cha = max - min;
		// Segment i runs from point i to point i+1 and is drawn only when both steps are valid, so
		// list must hold at least as many points as there are steps.
		for (int i = 0; i < (listss.size() - 1); i++) {

			if (listss.get(i).pointValid == 1) {

				if (listss.get(i + 1).pointValid == 1) {

					// Speed 4 above min over a range of 8 gives red 127 and green 128.
					int xx = (int) ((listss.get(i).speed - min) * 255 / cha);

					// 绿色值
					int lvv = 255 - xx;

					float sx = list.get(i).x;
					float sy = list.get(i).y;
					float ex = list.get(i + 1).x;
					float ey = list.get(i + 1).y;
					// Blue stays 0, so colours move from pure green through yellow-brown to pure
					// red as speed rises.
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
		final float scale = this.getResources().getDisplayMetrics().density;
		// At density 2, a width of 3dp gives 6.5; the 0.5 is added but the float is returned
		// without rounding.
		return dp * scale + 0.5f;
	}
}
