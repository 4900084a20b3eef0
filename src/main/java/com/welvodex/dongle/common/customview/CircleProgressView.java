/*
 * Draws a circular progress ring: a faint full circle, plus a thicker white arc that sweeps
 * clockwise from the top by currentProgress / totalProgress of 360 degrees. Pressing the view
 * starts a Timer-driven ProgressTask lasting 700 ms that reports to autoProgressCallback.
 * Releasing it stops the timer and resets the arc to zero. setCurrentProgress sets progress
 * directly and redraws, while setTotalProgress changes only the denominator used by the next draw.
 */
package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CircleProgressView extends View {
    private Paint backgroundPaint;
    private Paint progressPaint;
    Context context;

    private TimerTask timerTask;
    private Timer timer;


    double totalProgress;
    double currentProgress;
    /**
     * Period in milliseconds between runs of the scheduled task.
     */
    long interval = 10;

    public ProgressCallback autoProgressCallback;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        //背景颜色
        backgroundPaint = new Paint(-65536);
        backgroundPaint.setColor(context.getResources().getColor(R.color.run_map_start_bg_unpressed));
        backgroundPaint.setStrokeWidth(AppUtils.dipToPx(context, 1));
        backgroundPaint.setAlpha(125);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setAntiAlias(true);

        //进度条颜色
        progressPaint = new Paint(-7829368);
        progressPaint.setColor(context.getResources().getColor(R.color.white));
        // This 4 dp stroke width also sets the inset of both the background circle and the arc in
        // onDraw, so changing it resizes the ring.
        progressPaint.setStrokeWidth(AppUtils.dipToPx(context, 4));
        progressPaint.setAlpha(113);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);

        // totalProgress defaults to 1, so progress values in 0..1 map directly to the fraction of
        // the ring.
        totalProgress = 1;
        currentProgress = 0;
    }

    /**
     * Cancels and nulls both the task and the Timer, and does nothing when neither exists. A
     * cancelled Timer cannot be rescheduled, which is why startAutoProgress always creates a new
     * one.
     */
    public void stopAutoProgress() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * onStart is reported before any earlier run is stopped. A fresh Timer then runs the
     * ProgressTask at once and every interval milliseconds on the Timer's own background thread.
     */
    public void startAutoProgress(long totalTime, final ProgressCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        stopAutoProgress();
        timer = new Timer();
        timerTask = new ProgressTask(this, totalTime, callback);
        timer.schedule(timerTask, 0, interval);
    }

    public void resetProgress() {
        setCurrentProgress(0);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int temp;

        // temp is half the smaller side, so the ring fits a square in the top-left corner. For a
        // 200 x 120 view, temp is 60 and the circle is centred at (60, 60).
        if (getWidth() > getHeight()) {
            temp = getHeight() / 2;
        } else {
            temp = getWidth() / 2;
        }
        canvas.drawCircle(temp, temp, temp -progressPaint.getStrokeWidth(),backgroundPaint);

        // The oval is inset by the progress stroke width on every side, so the arc follows the
        // background circle: with temp 60 and a 12 px stroke, both have radius 48. The sweep
        // starts at -90 degrees (the top), and progress 0.25 of 1 sweeps 90 degrees.
        RectF oval = new RectF(progressPaint.getStrokeWidth(), progressPaint.getStrokeWidth(), temp * 2 - progressPaint.getStrokeWidth(), temp * 2 - progressPaint.getStrokeWidth());
        //绘制进度条
        canvas.drawArc(oval, -90, (float) ((currentProgress / totalProgress) * 360), false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While enabled, ACTION_DOWN starts a 700 ms auto progress and ACTION_UP stops it and
        // clears the arc. Other actions go to View. flag starts true, so down and up events, and
        // every event while the view is disabled, are reported as consumed.
        boolean flag = true;
        if (isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startAutoProgress(700, autoProgressCallback);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                stopAutoProgress();
                resetProgress();
            } else {
                flag = super.onTouchEvent(event);
            }
        }

        return flag;

    }

    public void setAutoProgressCallback(ProgressCallback autoProgressCallback) {
        this.autoProgressCallback = autoProgressCallback;
    }

    /**
     * 设置当前进度
     *
     * @param currentProgress
     */
    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    /**
     * 设置总进度
     *
     * @param totalProgress
     */
    public void setTotalProgress(double totalProgress) {
        // Does not invalidate, so a new total shows only on the next redraw, for example after the
        // next setCurrentProgress call.
        this.totalProgress = totalProgress;
    }
}
