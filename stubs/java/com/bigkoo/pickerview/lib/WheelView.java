// Stand-in for Android-PickerView 2.x's WheelView (the library is not served). Own code: a
// vertical wheel that draws its items around a centre band, scrolls with a drag or fling, snaps
// to the nearest item, selects an item tapped above or below the centre, and reports the
// settled selection.
package com.bigkoo.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.WheelAdapter;

public class WheelView extends View {

    /** Told when the wheel settles on an item. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.0f;

    private WheelAdapter adapter;
    private boolean cyclic = true;
    private String label;
    private float textSize;
    private OnItemSelectedListener listener;

    /** Scroll offset in pixels; item i sits at the centre when offset == i * itemHeight. */
    private float offset;
    private int selectedItem;
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private long lastMoveTime;
    private final int touchSlop;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setColor(0xffafafaf);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xff313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffd5d5d5);
        setTextSize(16);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
        requestLayout();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Size in sp-like units, scaled by the screen density. */
    public void setTextSize(float size) {
        textSize = size * getResources().getDisplayMetrics().density;
        textPaint.setTextSize(textSize);
        centerPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        if (animator != null) {
            animator.cancel();
        }
        int count = getCount();
        selectedItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        offset = selectedItem * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * LINE_SPACING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        if (count == 0 || h <= 0) {
            return;
        }
        int first = (int) Math.floor(offset / h) - VISIBLE_ITEMS / 2 - 1;
        int last = first + VISIBLE_ITEMS + 2;
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            // Items sit in flat rows one itemHeight apart. The library instead draws them on a
            // curved drum, scaling each item by its angle from the centre.
            float y = centerY + i * h - offset;
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            boolean center = Math.abs(y - centerY) < h / 2;
            canvas.drawText(text, getWidth() / 2f, y - baseline, center ? centerPaint : textPaint);
        }
        if (label != null && label.length() > 0) {
            canvas.drawText(label, getWidth() * 0.85f, centerY - baseline, centerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                lastMoveTime = event.getEventTime();
                clampOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float h = itemHeight();
                float target;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap selects the item under the finger.
                    target = offset + (event.getY() - getHeight() / 2f);
                } else if (event.getEventTime() - lastMoveTime > 100) {
                    // The finger rested before letting go: no fling.
                    target = offset;
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    // A fling here picks a target 0.3 s of release velocity away and reaches it in
                    // one 200 ms animation. The library instead keeps scrolling and slows the
                    // wheel down step by step before it snaps.
                    target = offset - velocityTracker.getYVelocity() * 0.3f;
                }
                velocityTracker.recycle();
                velocityTracker = null;
                settleAt(Math.round(target / h));
                return true;
            default:
                return true;
        }
    }

    private void clampOffset() {
        if (!cyclic) {
            float max = (getCount() - 1) * itemHeight();
            offset = Math.max(0, Math.min(offset, max));
        }
    }

    private void settleAt(int position) {
        int count = getCount();
        if (!cyclic) {
            position = Math.max(0, Math.min(position, count - 1));
        }
        final int index = ((position % count) + count) % count;
        selectedItem = index;
        final float end = position * itemHeight();
        animator = ValueAnimator.ofFloat(offset, end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                offset = index * itemHeight();
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            }
        });
        animator.start();
    }
}
