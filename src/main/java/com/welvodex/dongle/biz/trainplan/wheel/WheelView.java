/*
 * Vertical picker view. pos is the scroll distance in pixels, and current is pos rounded to the
 * nearest item. Every change of pos goes through moveTo, which clamps it and tells the listener
 * when current changes. A drag moves pos directly, and a fling runs through the Scroller in
 * computeScroll. Both end with snap, which glides pos to the exact slot of current.
 */
package com.welvodex.dongle.biz.trainplan.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical wheel of text items: drag or fling it, and it stops with one item in the middle,
 * which is the current item.
 */
public class WheelView extends View {
	private static final int VISIBLE = 5;

	/** Told when the middle item changes. */
	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	/**
	 * Starts empty, so getCurrentText returns "" before setItems.
	 */
	private String[] items = new String[0];
	/**
	 * Pixels scrolled; item i is centred when pos equals i × itemHeight.
	 */
	private float pos;
	private int current;
	private final float itemHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private final GestureDetector gestures;
	private OnWheelChangedListener listener;

	public WheelView(Context context) {
		super(context);
		float sp = getResources().getDisplayMetrics().scaledDensity;
		paint.setTextSize(18 * sp);
		paint.setTextAlign(Paint.Align.CENTER);
		// Row height follows the text scale, e.g. 80 px at scaled density 2.
		itemHeight = 40 * sp;
		scroller = new Scroller(context);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				moveTo(pos + dy);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// Velocity is negated so an upward fling raises pos; the bounds keep it within the
				// item range.
				scroller.fling(0, (int) pos, 0, (int) -vy, 0, 0, 0, (int) maxPos());
				postInvalidateOnAnimation();
				return true;
			}
		});
	}

	public void setItems(String[] items) {
		this.items = items;
		// Keeps the current item when it still exists, otherwise the new last one; an empty array
		// gives index 0.
		setCurrentItem(Math.min(current, items.length - 1));
	}

	public void setOnWheelChangedListener(OnWheelChangedListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return current;
	}

	public String getCurrentText() {
		return items.length == 0 ? "" : items[current];
	}

	public void setCurrentItem(int index) {
		scroller.forceFinished(true);
		// Negative indexes become 0, and moveTo clamps the top end; this also calls the listener
		// if current changes.
		moveTo(Math.max(0, index) * itemHeight);
	}

	private float maxPos() {
		return Math.max(0, items.length - 1) * itemHeight;
	}

	private void moveTo(float p) {
		pos = Math.max(0, Math.min(p, maxPos()));
		int old = current;
		// Rounding picks the nearest item, e.g. pos 55 with 40 px rows gives item 1.
		current = Math.round(pos / itemHeight);
		if (old != current && listener != null) {
			listener.onChanged(this, old, current);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestures.onTouchEvent(event);
		// A plain drag snaps on release; a fling is left to computeScroll, which snaps when it
		// ends.
		if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
			snap();
		}
		return handled;
	}

	private void snap() {
		int target = (int) (current * itemHeight);
		// Glides to the current item's slot over 200 ms, e.g. from 55 to 40.
		scroller.startScroll(0, (int) pos, 0, target - (int) pos, 200);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			moveTo(scroller.getCurrY());
			// The snap's own scroll ends exactly on the slot, so this check starts only one snap
			// after a fling.
			if (scroller.isFinished() && pos != current * itemHeight) {
				snap();
			}
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				(int) (itemHeight * VISIBLE));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float center = getHeight() / 2f;
		float textOffset = -(paint.ascent() + paint.descent()) / 2;
		for (int i = 0; i < items.length; i++) {
			// The current item sits at the centre, and others follow one row apart.
			float y = center + i * itemHeight - pos;
			// Rows more than one row outside the view are skipped.
			if (y < -itemHeight || y > getHeight() + itemHeight) {
				continue;
			}
			paint.setColor(i == current ? Color.BLACK : Color.GRAY);
			canvas.drawText(items[i], getWidth() / 2f, y + textOffset, paint);
		}
		paint.setColor(Color.LTGRAY);
		// Two lines frame the middle row, which holds the current item.
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
	}
}
