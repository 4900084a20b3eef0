/*
 * Draws the shared frame of a chart: optional unit captions, x and y axis labels, dashed grid
 * lines and an L-shaped axis border, all inside the view padding. Setters only store labels,
 * ranges, units and flags. onDraw recomputes the plot rectangle on every pass and then draws the
 * labels and border from it. Subclasses read those protected plot bounds and the axis ranges to
 * map their own data to pixels, so they must draw after super.onDraw has run. One text paint is
 * switched between fill style for text and stroke style for the border within each draw.
 */
package com.welvodex.dongle.common.customview.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.welvodex.dongle.R;

import java.util.ArrayList;
import java.util.List;

public class BaseChartView extends View {

    /**
     * Plot rectangle in pixels, recomputed by onDraw each frame and zero before the first draw;
     * subclasses read it to map data.
     */
    protected float plotLeft;
    protected float plotBottom;
    protected float plotRight;
    protected float plotTop;
    protected float xMinValue;
    protected float xMaxValue;
    protected float yMinValue;
    protected float yMaxValue;
    protected float[] values;
    protected List<String> yLabels;
    protected List<String> xLabels;
    private String yUnitText = "";
    private Paint textPaint;
    private String xUnitText = "";
    /**
     * Value distance between neighbouring x labels; when positive, the labels are squeezed left to
     * cover only their share of xMaxValue.
     */
    private float xLabelInterval;
    private boolean xBaseLineShow = false;
    private Paint gridPaint;
    private boolean yBaseLineShow = false;

    public BaseChartView(Context context) {
        this(context, null);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the paints and empty label lists during construction, so the array setters can clear
     * the lists in place right away.
     */
    public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        /** Set up basic paint settings */
        initPaints();

    }

    /**
     * 绘制x轴坐标
     */
    private void drawXLabels(Canvas canvas, float paddingLeft,
                             float paddingRight, float paddingBottom) {
        Rect textBounds = new Rect();
        float scale = 0;
        // With a positive interval the right edge moves left so the labels fill only the fraction
        // of width their span covers: for 5 labels, interval 10 and xMaxValue 60 the span is 40
        // and scale is 20/60, so a 300 px width loses 100 px and the labels use 200 px.
        if (xLabelInterval > 0) {
            float space = (xLabels.size() - 1) * xLabelInterval;
            scale = (xMaxValue - space) / xMaxValue;
            float drawSpace = paddingRight - paddingLeft;
            float hasReal = drawSpace * scale;
            if (hasReal > 0) {
                paddingRight = paddingRight - hasReal;
            }
        }


        // The first label sits on the left edge and the last on the (possibly moved) right edge.
        float space = (paddingRight - paddingLeft) / (xLabels.size() - 1);

        float pointXSpace = getResources().getDimension(R.dimen.chart_label_space);
        Path path = new Path();

        for (int i = 0; i < xLabels.size(); i++) {

            String label = xLabels.get(i);
            textPaint.getTextBounds(label, 0, label.length(), textBounds);

            // Each label is centred on its tick, one text height plus the label gap below the
            // bottom edge.
            canvas.drawText(label, paddingLeft - textBounds.width() / 2 + i * space, paddingBottom + textBounds.height() + pointXSpace, textPaint);

            // 最后一条竖线总是绘制，中间的竖线按设置绘制（第一条与y轴重合）
            if (i == xLabels.size() - 1 || (i != 0 && xBaseLineShow)) {
                path.reset();
                path.moveTo(paddingLeft + space * i, plotBottom);
                path.lineTo(paddingLeft + space * i, plotTop);
                canvas.drawPath(path, gridPaint);
            }
        }

    }

    /**
     * 初始化画笔
     */
    private void initPaints() {

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.color_99));
        textPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#20DDDDDD"));
        gridPaint.setStrokeWidth(getResources().getDimension(R.dimen.chart_base_line_width));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{getResources().getDimension(R.dimen.chart_base_line), getResources().getDimension(R.dimen.chart_base_space)}, 1));


        // Lists start empty so the array setters can clear and refill them; the list setters
        // replace them instead.
        xLabels = new ArrayList<String>();
        yLabels = new ArrayList<String>();
    }

    /**
     * 绘制y轴坐标
     */
    private void drawYLabels(Canvas canvas, float paddingTop,
                             float paddingBottom, float paddingLeft) {
        Rect textBounds = new Rect();
        // Height is split by the label count and label i sits (i + 1) steps above the bottom, so
        // the last label lands on the top edge and none on the bottom: top 100, bottom 500 and 4
        // labels give lines at 400, 300, 200 and 100.
        float space = (paddingBottom - paddingTop) / yLabels.size();


        float pointYSpace = getResources().getDimension(R.dimen.chart_label_space);
        Path path = new Path();
        for (int i = 0; i < yLabels.size(); i++) {
            String label = yLabels.get(i);
            textPaint.getTextBounds(label, 0, label.length(), textBounds);
            // Labels are right-aligned a label gap left of the plot edge and roughly centred on
            // their grid line.
            canvas.drawText(label, paddingLeft - textBounds.width() - pointYSpace, paddingBottom - (i + 1) * space + textBounds.height() / 2, textPaint);

            if (yBaseLineShow) {
                path.reset();
                path.moveTo(plotLeft, paddingBottom - (i + 1) * space);
                path.lineTo(plotRight, paddingBottom - (i + 1) * space);
                canvas.drawPath(path, gridPaint);
            }
        }
    }

    /**
     * 初始化画笔
     */
    private void setupTextPaint() {
        // Runs at the start of every onDraw to undo the stroke style the border step left on the
        // shared paint.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(getResources().getDimension(R.dimen.chart_text_size));
    }

    /**
     * 初始化画笔
     */
    private void setupBorderPaint() {

        // Turns the shared text paint into the border stroke; it stays so until the next onDraw
        // resets it.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(getResources().getDimension(R.dimen.chart_border_line_width));
    }

    public void playAnimation() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect textBounds = new Rect();

        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getWidth() - getPaddingRight();
        int paddingBottom = getHeight() - getPaddingBottom();

        setupTextPaint();
//        绘制y轴标题
        if (!TextUtils.isEmpty(yUnitText)) {
            textPaint.getTextBounds(yUnitText, 0, yUnitText.length(), textBounds);
            // The y unit caption sits at the top-left and pushes the top edge down by its height
            // before plotTop is derived.
            paddingTop += (textBounds.height());
            canvas.drawText(yUnitText, getPaddingLeft(), paddingTop, textPaint);
        }

//        绘制x轴标题
        if (!TextUtils.isEmpty(xUnitText)) {
            textPaint.getTextBounds(xUnitText, 0, xUnitText.length(), textBounds);
            // The x unit caption is right-aligned on the bottom edge; the reassigned left value
            // serves only this caption.
            paddingLeft = getWidth() - getPaddingRight() - textBounds.width();
            paddingBottom = getHeight() - getPaddingBottom();
            canvas.drawText(xUnitText, paddingLeft, paddingBottom, textPaint);
        }

        float lineOffset = getResources().getDimension(R.dimen.chart_border_line_width);
        // The top edge is scaled by 1.7: with 20 px padding and a 30 px caption it becomes 50,
        // giving plotTop 85.
        plotTop = paddingTop * 1.7f;
        // Bottom and left reserve resource-sized space for axis labels, shifted by half the border
        // width.
        plotBottom = paddingBottom - getResources().getDimension(R.dimen.chart_bottom_text_height) + lineOffset / 2;
        plotLeft = getResources().getDimension(R.dimen.chart_left_text_width) + lineOffset / 2;
        plotRight = paddingRight;

        drawXLabels(canvas, plotLeft, plotRight, plotBottom);
        drawYLabels(canvas, plotTop, plotBottom, plotLeft);

        setupBorderPaint();

        Path path = new Path();
        path.moveTo(plotLeft, plotTop);
        path.lineTo(plotLeft, plotBottom);
        path.lineTo(plotRight, plotBottom);

        canvas.drawPath(path, textPaint);

    }

    public void setData(List<Float> data) {
        // Copies the list into a new array; the array overload keeps the caller's array itself.
        this.values = new float[data.size()];
        for (int i = 0; i < data.size(); i++) {
            values[i] = data.get(i);
        }
    }

    public void setData(float[] data) {
        this.values = data;
    }

    public void setXBaseLineShow(boolean xBaseLineShow) {
        this.xBaseLineShow = xBaseLineShow;
    }

    public void setXLabelInterval(float xLabelInterval) {
        this.xLabelInterval = xLabelInterval;
    }

    /**
     * Keeps the caller's list itself, so a later array call clears that very list.
     */
    public void setXLabels(List<String> labels) {
        this.xLabels = labels;
    }

    public void setXLabels(String[] labels) {
        xLabels.clear();
        for (String label : labels) {
            xLabels.add(label);
        }
    }

    public void setXMaxValue(float value) {
        xMaxValue = value;
    }

    public void setXMinValue(float value) {
        xMinValue = value;
    }

    public void setXUnitText(String unitText) {
        this.xUnitText = unitText;
    }

    public void setYBaseLineShow(boolean yBaseLineShow) {
        this.yBaseLineShow = yBaseLineShow;
    }

    public void setYLabels(List<String> labels) {
        this.yLabels = labels;
    }

    public void setYLabels(String[] labels) {
        yLabels.clear();
        for (String label : labels) {
            yLabels.add(label);
        }
    }

    public void setYMaxValue(float value) {
        yMaxValue = value;
    }

    public void setYMinValue(float value) {
        yMinValue = value;
    }

    public void setYUnitText(String unitText) {
        this.yUnitText = unitText;
    }

}
