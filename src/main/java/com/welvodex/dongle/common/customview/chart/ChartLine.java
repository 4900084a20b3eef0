/*
 * Draws an animated area line chart over the base chart frame. Data points are mapped to pixels
 * using the plot bounds and axis ranges the base onDraw computes each pass. Each frame strokes a
 * polyline through the points in the line colour, extends the same path down to the x axis and
 * fills it with a vertical gradient of that colour. It then covers the part right of the progress
 * point with a background-coloured rectangle. playAnimation runs progress from 0 to 1 through
 * setProgress, revealing the chart left to right.
 */
package com.welvodex.dongle.common.customview.chart;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.welvodex.dongle.R;

import java.util.ArrayList;
import java.util.List;

public class ChartLine extends BaseChartView {

    private Paint linePaint;
    private Paint outlinePaint;

    private int fillAlpha;
    /**
     * Fill gradient alphas at the x axis (start) and at the highest point (end).
     */
    private int gradientEndAlpha;
    private int gradientStartAlpha;
    private int lineColor;
    private List<ChartDataPoint> chartData;
    /**
     * Starts at 0, so the whole plot stays covered until progress is raised.
     */
    private float progress;

    public ChartLine(Context context) {
        this(context, null);
    }

    public ChartLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupTextPaint();
        initPaints();

    }

    /**
     * 计算x轴上的界面点
     *
     * @return x轴上在界面的位置
     */
    private float toScreenX(float x) {
        // -1 marks missing data; onDraw tests toScreenX(0) against it.
        float result = -1;
        if (chartData != null) {
            // Clamped to the plot edges; in between the scale divides by xMaxValue - 1: xMaxValue
            // 11 on a 100 to 600 plot maps x = 5 to 350.
            if (x >= xMaxValue) {
                result = plotRight;
            } else if (x <= 0) {
                result = plotLeft;
            } else {
                float xRange = plotRight - plotLeft;
                result = plotLeft + xRange * (x / (xMaxValue - 1));
            }
        }
        return result;
    }

    /**
     * 计算y轴上界面点
     *
     * @return y轴上在界面的位置
     */
    private float toScreenY(float y) {
        float result = 0f;
        float yRange = plotBottom - plotTop;
        // Clamped and inverted so yMinValue is plotBottom: range 0 to 200 on a 50 to 450 plot puts
        // y = 50 at 350.
        if (y >= yMaxValue) {
            result = plotTop;
        } else if (y <= yMinValue) {
            result = plotTop + yRange;
        } else {
            result = plotTop + yRange * (1 - (y - yMinValue) / (yMaxValue - yMinValue));
        }
        return result;
    }

    private void initPaints() {


    }

    /*
     * 初始化折线画笔及透明度
	 */
    private void setupTextPaint() {

        fillAlpha = 20;
        gradientEndAlpha = 180;
        gradientStartAlpha = 10;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#FF8080"));
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.chart_line_width));
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.parseColor("#80FF0000"));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(getResources().getDimension(R.dimen.chart_line_width));
    }

    /**
     * 初始化边框画笔
     */
    private void setupBorderPaint() {

        // Resets the paint for the stroke, dropping the shader and fill style the previous frame
        // left.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setShader(null);
    }

    /**
     * 初始化颜色
     */
    private void applyGradientShader() {
        int gradientStartColor, gradientEndColor;
        int r, g, b;
        r = Color.red(lineColor);
        g = Color.green(lineColor);
        b = Color.blue(lineColor);
        gradientStartColor = Color.argb(gradientStartAlpha, r, g, b);
        gradientEndColor = Color.argb(gradientEndAlpha, r, g, b);
        // Vertical gradient from plotBottom up to the highest point's screen y, mirrored beyond.
        Shader shader = new LinearGradient(plotLeft, plotBottom, plotLeft,
                toScreenY(getMaxYValue()), new int[]{gradientStartColor, gradientEndColor
        }, null, Shader.TileMode.MIRROR);
        linePaint.setShader(shader);
    }

    /**
     * 画笔设为背景色
     */
    private void applyBackgroundColor() {
        linePaint.setShader(null);
        // Requires a ColorDrawable background; any other type makes this cast throw, and none
        // fails on getColor.
        ColorDrawable background = (ColorDrawable) getBackground();
        int color = background.getColor();
        linePaint.setColor(color);
    }

    /**
     * 获取动画的范围
     */
    private Rect getAnimCoverRect() {
        Rect rect = null;
        if (progress == 1) {
            rect = null;
        } else {
            rect = new Rect();
            rect.top = (int) plotTop;
            rect.bottom = (int) plotBottom;
            rect.right = (int) plotRight + 10;
            // Cover starts at the progress fraction and reaches 10 px past the right edge: plot
            // 100 to 590 at 0.5 gives 350 to 600.
            rect.left = (int) (plotLeft + (plotRight + 10 - plotLeft) * progress);
        }
        return rect;
    }

    /**
     * 将数据点转换为界面坐标
     */
    private List<ChartScreenPoint> getChartPointList() {
        List<ChartScreenPoint> pointList = new ArrayList<ChartScreenPoint>();
        for (ChartDataPoint point : chartData) {
            ChartScreenPoint pt = new ChartScreenPoint();
            pt.screenX = toScreenX(point.getXValue());
            pt.screenY = toScreenY(point.getYValue());
            pointList.add(pt);
        }
        return pointList;
    }

    /**
     * 获取y轴最大值
     */
    private float getMaxYValue() {
        float max = 0;
        for (ChartDataPoint chartPoint : chartData) {
            max = chartPoint.getYValue() > max ? chartPoint.getYValue() : max;
        }
        return max;
    }

    @Override
    public void playAnimation() {
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "progress", 0f, 1f);
        oa.setDuration(2000);
        oa.start();
    }

    /**
     * Takes the end alpha before the start alpha; both apply on the next draw.
     */
    public void setGradientAlphas(int endAlpha, int startAlpha) {
        this.gradientEndAlpha = endAlpha;
        this.gradientStartAlpha = startAlpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A line needs at least two points.
        if (chartData != null && chartData.size() >= 2) {
            setupBorderPaint();
            Path path = new Path();
            if (toScreenX(0) != -1) {
                List<ChartScreenPoint> pointList = getChartPointList();
                // The loop stops before the last point, which the cubic with all control points
                // equal reaches as a straight segment.
                path.moveTo(pointList.get(0).screenX, pointList.get(0).screenY);
                for (int i = 0; i < pointList.size() - 1; i++) {
                    path.lineTo(pointList.get(i).screenX, pointList.get(i).screenY);
                }
                float x = pointList.get(pointList.size() - 1).screenX, y = pointList.get(pointList.size() - 1).screenY;
                path.cubicTo(x, y, x, y, x, y);
                // Stroked before the path is extended, so only the data line gets the solid
                // colour.
                canvas.drawPath(path, linePaint);
                applyGradientShader();

                // Extends the path down to the axis, back to the left edge and to the origin to
                // close the area for the gradient fill.
                path.lineTo(pointList.get(pointList.size() - 1).screenX, plotBottom);
                path.lineTo(plotLeft, plotBottom);
                path.lineTo(toScreenX(0), toScreenY(0));
                path.close();
                linePaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, linePaint);
                if (getAnimCoverRect() != null) {
                    applyBackgroundColor();
                    canvas.drawRect(getAnimCoverRect(), linePaint);
                }
            }
        }
    }

    public void setChartData(List<ChartDataPoint> points) {
        this.chartData = points;
    }

    public void setColor(int color) {
        this.lineColor = color;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

}
