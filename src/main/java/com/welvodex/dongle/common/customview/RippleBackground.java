package com.welvodex.dongle.common.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welvodex.dongle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout behind the run start button: startRippleAnimation makes circles grow from its centre and
 * fade out, one after another, without end.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 4;
    private static final int DURATION = 3000;
    private static final float START_SCALE = 0.4f;

    Paint paint;
    float rippleStrokeWidth;
    private AnimatorSet animatorSet;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        rippleStrokeWidth = 0;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.run_map_start_bg_unpressed));
    }

    public void startRippleAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        List<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleCircleView circle = new RippleCircleView(this, getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(circle, 0, lp);
            long delay = (long) i * DURATION / RIPPLE_COUNT;
            animators.add(repeating(ObjectAnimator.ofFloat(circle, "scaleX", START_SCALE, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(circle, "scaleY", START_SCALE, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(circle, "alpha", 1f, 0f), delay));
            circle.setVisibility(VISIBLE);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animatorSet != null && !animatorSet.isRunning()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Each circle is a square of the smaller side, so that it is drawn in the middle. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().width = side;
            getChildAt(i).getLayoutParams().height = side;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }
}
