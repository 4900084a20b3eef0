/*
 * Clips the drawn image to the largest circle centred in the view, reusing one Path across draws.
 */
package com.welvodex.dongle.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片 (头像)
 */
public class CircleImageView1 extends ImageView {

	private final Path clip = new Path();

	public CircleImageView1(Context context) {
		super(context);
	}

	public CircleImageView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// save and restore limit the clip to this view's own drawing. The circle is rebuilt on
		// every draw, so size changes need no extra hook.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
