/*
 * Custom slide-to-unlock bar whose knob is a circle as wide as the bar is tall. A touch that
 * starts on or left of the knob drags it, clamped to the travel. Releasing at full travel sets
 * done and calls the listener once; releasing earlier snaps the knob back. Further drags are
 * refused until reset.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide to unlock: drag the round knob from the left end to the right end of the bar. Let go
 * before the end and the knob springs back.
 */
public class SlideView extends View {
	private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint knob = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SlideListener listener;
	/**
	 * Knob's left edge in pixels, from 0 to travel().
	 */
	private float knobX;
	/**
	 * Where on the knob the finger grabbed it, so the knob does not jump to the finger.
	 */
	private float downX;
	private boolean dragging;
	/**
	 * Set after a full slide; blocks new drags until reset.
	 */
	private boolean done;

	public interface SlideListener {
		void onDone();
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		track.setColor(0x66000000);
		knob.setColor(Color.WHITE);
		text.setColor(Color.WHITE);
		text.setTextAlign(Paint.Align.CENTER);
		text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setSlideListener(SlideListener listener) {
		this.listener = listener;
	}

	/** Puts the knob back at the left end. */
	public void reset() {
		knobX = 0;
		done = false;
		dragging = false;
		invalidate();
	}

	private float knobSize() {
		return getHeight();
	}

	private float travel() {
		// E.g. a 300 × 60 px bar gives a 60 px knob and 240 px of travel.
		return Math.max(0, getWidth() - knobSize());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down at or left of the knob's right edge starts a drag, unless the slide is
			// already done.
			dragging = !done && event.getX() <= knobX + knobSize();
			downX = event.getX() - knobX;
			return dragging;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				knobX = Math.max(0, Math.min(travel(), event.getX() - downX));
				invalidate();
			}
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// Only a release at the very end counts; the knob stays there while done is set.
				if (knobX >= travel()) {
					done = true;
					if (listener != null) {
						listener.onDone();
					}
				} else {
					knobX = 0;
					invalidate();
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, track);
		// The baseline is moved down by half the ascent plus descent, so the text is centred
		// vertically.
		canvas.drawText("滑动解锁", getWidth() / 2f, h / 2 - (text.ascent() + text.descent()) / 2, text);
		// The circle is inset by 2 px so it sits inside the track.
		canvas.drawCircle(knobX + h / 2, h / 2, h / 2 - 2, knob);
	}
}
