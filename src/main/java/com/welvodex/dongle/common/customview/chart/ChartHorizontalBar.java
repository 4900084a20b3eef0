/*
 * Draws a horizontal bar chart with one row per label: the label, a formatted duration value and a
 * gradient bar whose length is proportional to the row value. setRunLocations turns ordered run
 * records into row values and distance labels. setData keeps maxValue in step with the values, and
 * onMeasure sizes the columns from the view width. playProgressAnimation drives progress from 0 to
 * 1 through setProgress, and each redraw scales every bar by that progress. onDraw walks the
 * labels and reads the values at the same positions, so both need the same length.
 */
package com.welvodex.dongle.common.customview.chart;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.util.DurationFormatter;
import com.welvodex.dongle.util.FontUtils;

import java.util.List;

public class ChartHorizontalBar extends View {

    private final static String TAG = ChartHorizontalBar.class.getName();

    private int[] values;
    private String[] labels;

    /**
     * Height of one row in pixels, 4.5% of the display height, read once at construction.
     */
    private int barSpacing;
    private Paint labelPaint;
    private Paint valuePaint;
    /**
     * Set by onMeasure: two text columns of equal width precede the bar area.
     */
    private int barAreaWidth;
    private int labelColumnWidth;
    private int maxValue;
    private LinearGradient barGradient;

    /**
     * Fraction of each bar drawn; starts at 0, so bars are hidden until progress is set.
     */
    private float progress = 0;

    public ChartHorizontalBar(Context context) {
        this(context, null);
    }

    public ChartHorizontalBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartHorizontalBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * 根据值 计算在条形图上的实际长度
     *
     * @return 实际的长度
     */
    private int scaleToWidth(int value) {
        // The largest value fills the bar area: a 540 px area with maximum 300 maps 150 to 270 px.
        return (int) (barAreaWidth * (value * 1.0f / maxValue));
    }

    /**
     * 测量文本边界
     *
     * @return 边界矩形
     */
    private Rect measureTextBounds(String text, Paint textPaint) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /**
     * 绘制序号
     */
    private void drawLabel(Canvas canvas, int index) {
        String label = labels[index];
        Rect bounds = measureTextBounds(label, labelPaint);
        float x = labelColumnWidth * 0.2f;
        // Centres text in row index with integer halving: 90 px rows and 30 px text put row 0's
        // baseline at 60.
        float y = barSpacing * index + (barSpacing + bounds.height()) / 2;
        canvas.drawText(label, x, y, labelPaint);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        barSpacing = (int) (height * 0.045f);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(getResources().getDimension(R.dimen.horizontal_bar_text_size));
        labelPaint.setColor(getResources().getColor(R.color.color_99));

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(getResources().getDimension(R.dimen.horizontal_bar_time_text_size));
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTypeface(FontUtils.getDinTypeface(getContext()));
    }

    /**
     * 绘制分段信息
     */
    private void drawValue(Canvas canvas, int index) {
        // The stored value is multiplied by 1000 before formatting.
        String value = DurationFormatter.formatDuration(values[index] * 1000);
        Rect bounds = measureTextBounds(value, valuePaint);
        float x = labelColumnWidth + labelColumnWidth * 0.2f;
        float y = barSpacing * index + (barSpacing + bounds.height()) / 2;
        canvas.drawText(value, x, y, valuePaint);
    }

    /**
     * 初始化梯度
     */
    private void initGradient() {
        // Rebuilt on each draw because its span depends on the widths from onMeasure.
        barGradient = new LinearGradient(labelColumnWidth * 2, 0, labelColumnWidth * 2 + barAreaWidth, 0,
                new int[]{Color.parseColor("#0AFD4E17"), Color.parseColor("#80FD4E17")}, null, Shader.TileMode.MIRROR);

    }

    /**
     * 绘制条形图
     */
    private void drawBar(Canvas canvas, int index) {
        Rect rect = new Rect();
        rect.left = labelColumnWidth * 2;
        rect.right = (int) (rect.left + scaleToWidth(values[index]) * progress);
        // Each bar is inset 20% of the row height top and bottom: with 90 px rows, row 0's bar
        // spans 18 to 72.
        rect.top = (int) (index * barSpacing + barSpacing * 0.2f);
        rect.bottom = (int) (rect.top + barSpacing - barSpacing * 0.2f * 2);
        labelPaint.setShader(barGradient);
        canvas.drawRect(rect, labelPaint);
    }

    /**
     * 获取条形图最大值
     */
    private void getMaxData() {
        // Starting at 0, an empty or all non-positive array gives a maximum of 0.
        int max = 0;
        for (int idx = 0; idx < values.length; idx++) {
            if (values[idx] > max) {
                max = values[idx];
            }
        }
        maxValue = max;
    }

    /**
     * 进度动画
     */
    public void playProgressAnimation() {

        // The animator finds setProgress by property name, which redraws each frame.
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "progress", 0f, 1f);
        oa.setDuration(2000);
        oa.start();
    }

    /**
     * 设置路线信息
     *
     * @param runLocations  路线列表
     * @param unfullyRecord 不完整记录
     */
    public void setRunLocations(List<RunLocationModel> runLocations, RunLocationModel unfullyRecord) {
        // One row per complete record, plus one when a partial record is given.
        int[] data = new int[runLocations.size() + (unfullyRecord == null ? 0 : 1)];
        String[] index = new String[runLocations.size() + (unfullyRecord == null ? 0 : 1)];
        long preTimestamp = 0;
        double preDistance = 0;
        for (int idx = 0; idx < runLocations.size(); idx++) {
            RunLocationModel runLocation = runLocations.get(idx);
            // Time elapsed divided by distance covered since the previous record, the first
            // counted from zero: timestamp 300000 at 1000 m gives 300.
            data[idx] = (int) ((runLocation.getRunTimeStamp() - preTimestamp) / (runLocation.getTotalRunDistance() - preDistance));
            preTimestamp = runLocation.getRunTimeStamp();
            preDistance = runLocation.getTotalRunDistance();
            // Whole kilometres reached, truncated: 2999 m gives 2 km.
            index[idx] = String.valueOf(((int) (runLocation.getTotalRunDistance() / 1000))) + " km";
        }
        if (unfullyRecord != null) {
            // Rounds up to the next whole kilometre with a leading '<': 2500 m gives <3 km.
            index[runLocations.size()] = "<" + String.valueOf(((int) (unfullyRecord.getTotalRunDistance() / 1000) + 1) + " km");
            long timestamp = 0;
            if (runLocations.size() > 0) {
                timestamp = runLocations.get(runLocations.size() - 1).getRunTimeStamp();
            }
            // Time since the last complete record divided by 1000, not by distance; with no
            // complete records it counts from zero.
            data[runLocations.size()] = (int) ((unfullyRecord.getRunTimeStamp() - timestamp) / 1000);
        }
        setData(data);
        setIndex(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels != null && labels.length > 0) {
            initGradient();
            for (int index = 0; index < labels.length; index++) {
                // Resets the paint each row because drawBar left the gradient shader on it.
                labelPaint.setShader(null);
                labelPaint.setColor(getResources().getColor(R.color.color_99));
                drawLabel(canvas, index);
                drawValue(canvas, index);
                drawBar(canvas, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // A 1000 px width gives 200 px columns and a 540 px bar area, so bars run from 400 to at
        // most 940.
        labelColumnWidth = (int) (width * 0.2f);
        barAreaWidth = (int) ((width - labelColumnWidth * 2) * 0.9f);

        // Without an exact height, the view is one row per label tall, so labels must be set
        // before layout.
        if (heightMode != MeasureSpec.EXACTLY) {
            if (labels != null && labels.length > 0) {
                int height = barSpacing * labels.length;
                setMeasuredDimension(width, height);
            }
        }
    }

    public void setData(List<Integer> data) {
        this.values = new int[data.size()];
        for (int i = 0; i < data.size(); i++) {
            values[i] = data.get(i);
        }

        getMaxData();

    }

    public void setData(int[] data) {
        this.values = data;
        getMaxData();
    }

    public void setIndex(List<String> index) {
        this.labels = new String[index.size()];
        for (int i = 0; i < index.size(); i++) {
            labels[i] = index.get(i);
        }
    }

    public void setIndex(String[] index) {
        this.labels = index;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }


}
