/*
 * Scrolls as a normal ScrollView while a VelocityTracker follows each gesture. The tracker is
 * obtained lazily and recycled on release, on cancel, or when a child asks the parent not to
 * intercept. The down position is recorded in both the intercept and touch paths, so a gesture
 * that starts on a child and is later taken over still has a start point.
 */
package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView that reports fling velocity and a ratio to its ProgressChangeListener when a vertical drag
 * longer than touch slop is released.
 */
public class HackVScrollView extends ScrollView {
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    /**
     * Y of the last down event in this view's coordinates; the release Y is compared with it for
     * drag distance and direction.
     */
    private int downY;

    private ProgressChangeListener flingListener;

    public HackVScrollView(Context context) {
        this(context, null);
    }

    public HackVScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HackVScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void obtainVelocityTracker(){
        if (velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker(){
        if (velocityTracker != null){
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setFlingListener(ProgressChangeListener flingListener){
        this.flingListener = flingListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            downY = (int) ev.getY();
        }
        boolean intercent = super.onInterceptTouchEvent(ev);
        return intercent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Read before the superclass handles the event, so the listener gets the scroll offset as
        // it was before this event moved the content.
        int scrollY = getScrollY();
        boolean touch = super.onTouchEvent(ev);
        obtainVelocityTracker();
        // The copy is fed to the tracker after the switch and recycled at the end; on release or
        // cancel the tracker is already gone, so that final event is never added.
        MotionEvent vtev = MotionEvent.obtain(ev);

        final int action = ev.getAction();
        // The raw action is compared unmasked, so a second finger's pointer-down and pointer-up
        // match no case.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getY() - downY) > touchSlop){
                    if (flingListener != null){
                        VelocityTracker tracker = velocityTracker;
                        tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        int velocityY = (int) tracker.getYVelocity();
                        // Velocities below the fling threshold count as no fling
                        if (Math.abs(velocityY) < minFlingVelocity){
                            velocityY = 0;
                        }
                        // Ratio of speed to the span between the limits: with a minimum of 100 and
                        // a maximum of 8100, a velocity of -2000 px/s gives 2000 / 8000 = 0.25,
                        // and any speed under the minimum gives 0.
                        float vF = Math.abs(velocityY / (float)(maxFlingVelocity - minFlingVelocity));
                        Log.i("bad-boy", "vF: " + vF + ", min: " + minFlingVelocity + ", max: " + maxFlingVelocity);
                        // The last argument is true when the finger ended above its down point,
                        // that is, for an upward drag.
                        flingListener.onRatioChanged(vF, velocityY, scrollY, ev.getY() < downY);
                    }
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        return touch;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);

        // Drop the tracked velocity of the current gesture
        recycleVelocityTracker();
    }
}
