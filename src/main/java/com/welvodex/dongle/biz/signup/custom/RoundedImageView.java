package com.welvodex.dongle.biz.signup.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners. All four corners (see {@link Corner}) are rounded by
 * default; setCornerRadius changes the radius.
 */
public class RoundedImageView extends ImageView {
	private final float[] radii = new float[8];
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.CENTER_CROP);
		setCornerRadius(5 * context.getResources().getDisplayMetrics().density);
	}

	/** Same radius for every corner. */
	public void setCornerRadius(float radius) {
		for (int corner = Corner.TOP_LEFT; corner <= Corner.BOTTOM_LEFT; corner++) {
			setCornerRadius(corner, radius);
		}
	}

	/** Radius of one corner, from {@link Corner}. */
	public void setCornerRadius(int corner, float radius) {
		radii[corner * 2] = radius;
		radii[corner * 2 + 1] = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radii, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
