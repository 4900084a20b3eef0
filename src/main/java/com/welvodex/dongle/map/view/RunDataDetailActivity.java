/*
 * Shows the results of one run. createIntent passes the track through RouteSimplifier, serialises
 * the track and per-km lists to JSON with Gson, and packs the totals as extras. onCreate reads
 * them back, fills the summary text views, and draws three charts: a per-km pace bar chart, and
 * altitude and steps-per-minute lines plotted against cumulative distance with shared x labels. Y
 * ranges are padded and rounded to multiples of five through computeYLabels and roundUpToFive. The
 * track must hold at least two points, because computeChartData reads the last two entries.
 */
package com.welvodex.dongle.map.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.customview.chart.ChartDataPoint;
import com.welvodex.dongle.common.customview.chart.ChartHorizontalBar;
import com.welvodex.dongle.common.customview.chart.ChartLine;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.util.DurationFormatter;
import com.welvodex.dongle.util.FontUtils;
import com.welvodex.dongle.config.RouteSimplifier;
import com.welvodex.dongle.config.RouteUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：本次运动数据结果页
 */
public class RunDataDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = RunDataDetailActivity.class.getSimpleName();
    @BindView(R.id.alititudeChart)
    ChartLine mAltitudeChart;
    @BindView(R.id.mStepChart)
    ChartLine mStepChart;
    @BindView(R.id.paceChart)
    ChartHorizontalBar mPaceChart;
    @BindView(R.id.view_title)
    RelativeLayout mTitleView;

    /**
     * Steps per minute between two samples. With no previous sample the start time equals the
     * current time, so the result is 0; equal timestamps also give 0. Example: 150 steps over
     * 60000 ms gives 150.
     */
    private float calculatePace(RunLocationModel current, RunLocationModel last) {
        int startStep = 0;
        if (last != null) {
            startStep = last.getStepCount();
        }
        int lapsStep = current.getStepCount() - startStep;

        long startTime = 0l;
        if (last == null) {
            startTime = current.getRunTimeStamp();
        } else {
            startTime = last.getRunTimeStamp();
        }
        long lapsTime = current.getRunTimeStamp() - startTime;
        float pace = 0f;
        if (lapsTime == 0) {
            return 0f;
        } else {
            // 每分钟步数
            pace = (lapsStep) / (lapsTime / 60000.0F);
        }

        return pace;
    }

    /**
     * For positive input, rounds up to the next multiple of five, e.g. 12 has over = 2 and gives
     * 15. Multiples of five come back unchanged.
     */
    private int roundUpToFive(int number) {
        if (number % 5 != 0) {
            int over = number % 5;
            if ((number + over) % 5 == 0) {
                number = number + over;
            } else {
                number = number + 5 - over;
            }
        }

        return number;
    }

    public static Intent createIntent(Context context, List<RunLocationModel> trackList,
                                      List<RunLocationModel> kmList,
                                      double totalDistance, double totalTime, double kcal, long totalStep, long runTime,
                                      double height, String averagePace, boolean isValid) {
        Gson gson = new Gson();
        // The altitude spike filter runs only on tracks of more than 10 points. Distance sampling
        // always runs, with the distance truncated to an int.
        if (trackList.size() > 10) {
            RouteSimplifier.filterAltitudeSpikes(trackList);
        }
        RouteSimplifier.sampleByDistance(trackList, (int) totalDistance);
        String trackListStr = gson.toJson(trackList);
        // A missing km list is sent as an empty JSON array, so parseKmList yields an empty list
        // rather than null.
        if (kmList == null) {
            kmList = new ArrayList<>();
        }
        String kmListStr = gson.toJson(kmList);
        Intent intent = new Intent(context, RunDataDetailActivity.class);
        intent.putExtra("track_list", trackListStr);
        intent.putExtra("km_list", kmListStr);
        intent.putExtra("total_distance", totalDistance);
        intent.putExtra("total_time", totalTime);
        intent.putExtra("total_step", totalStep);
        intent.putExtra("kcal", kcal);
        intent.putExtra("run_time", runTime);
        intent.putExtra("altitude_up", height);
        intent.putExtra("average_pace", averagePace);
        intent.putExtra("valid_data", isValid);
        return intent;
    }

    /**
     * Picks a label step from the distance in kilometres rounded to two decimals: 0.1 up to 0.5,
     * 0.2 up to 1, 1 up to 5, and above that ceil(km / 5). It adds at most five labels after "0",
     * stopping once a label's start reaches the distance. Example: 12 km gives a step of 3, labels
     * 0, 3, 6, 9, 12, and xMaxValue 12000.
     */
    private List<String> buildXLabels(double totalDistance) {
        List<String> xLabels = new ArrayList<>();

        float length = 1f;
        double convertedDis = Double.parseDouble(RouteUtils.formatTwoDecimals(totalDistance / 1000.0));
        if (convertedDis <= 0.5) {
            length = 0.1f;
        } else if (convertedDis <= 1) {
            length = 0.2f;
        } else if (convertedDis <= 5) {
            length = 1f;
        } else {
            length = (float) Math.ceil(convertedDis / 5f);
        }

        xLabels.add("0");
        for (int i = 0; i < 5; i++) {
            if ((i * length) >= convertedDis) {
                break;
            }
            // Steps of 1 or more are printed as whole numbers; smaller steps keep their float
            // form, such as "0.2".
            if (length >= 1) {
                xLabels.add(String.valueOf((int) ((i + 1) * length)));
            } else {
                xLabels.add(String.valueOf((i + 1) * length));
            }
        }

        float xInterval = length * 1000.0F;
        float xMaxValue = (xLabels.size() - 1) * length * 1000.0F;
        if (convertedDis > xMaxValue) {
            xMaxValue = (float) convertedDis * 1000.0F;
        }
        mAltitudeChart.setXLabelInterval(xInterval);
        mAltitudeChart.setXMaxValue(xMaxValue);
        mStepChart.setXLabelInterval(xInterval);
        mStepChart.setXMaxValue(xMaxValue);

        return xLabels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_run_data_detail);
        ButterKnife.bind(this);
        initTitleBar();

        Gson gson = new Gson();
        Intent intent = getIntent();

        List<RunLocationModel> trackList = parseTrackList(intent, gson);
        List<RunLocationModel> kmList = parseKmList(intent, gson);
        double totalDistance = intent.getDoubleExtra("total_distance", 0);
        double totalTimeSec = intent.getDoubleExtra("total_time", 0);
        String tempForPace = intent.getStringExtra("average_pace");
        if (tempForPace == null) {
            tempForPace = "--";
        }
        // Requires a non-empty track list.
        RunLocationModel endRunLocation = trackList.get(trackList.size() - 1);

        setTotalDistance(String.valueOf(RouteUtils.formatFloorTwoDecimals(totalDistance / 1000.0)));
        setTotalTime(DurationFormatter.format((long) (totalTimeSec * 1000.0)));
        setAveragePace(tempForPace);
        setTotalCalories(String.valueOf((int) Math.ceil(intent.getDoubleExtra("kcal", 0))));
        long totalStep = intent.getLongExtra("total_step", 0);
        updateStepCountWarn(totalStep, totalDistance);

        // The final point is passed to the pace chart only when its distance differs from the last
        // km point's, so a trailing partial kilometre is shown. With no km points it is always
        // passed.
        RunLocationModel endChartLocation = null;
        if (kmList.size() == 0 || endRunLocation.getTotalRunDistance() - kmList.get(kmList.size
                () - 1).getTotalRunDistance() != 0f) {
            endChartLocation = endRunLocation;
        }

        mPaceChart.setRunLocations(kmList, endChartLocation);
        mPaceChart.playProgressAnimation();

        mAltitudeChart.setXUnitText(getString(R.string.run_data_chart_unit_x));
        mAltitudeChart.setYUnitText(getString(R.string.run_data_chart_unit_y_altitude));
        mStepChart.setXUnitText(getString(R.string.run_data_chart_unit_x));
        mStepChart.setYUnitText(getString(R.string.run_data_chart_unit_y_step));

        List<String> XLabels = buildXLabels(totalDistance);

        List<ChartDataPoint> altitudeList = new ArrayList<>();
        List<ChartDataPoint> paceList = new ArrayList<>();

        double[] chartData = computeChartData(trackList, altitudeList, paceList);
        double minAltitude = chartData[0];
        double maxAltitude = chartData[1];
        double minPace = chartData[2];
        double maxPace = chartData[3];

        double altitudeUp = intent.getDoubleExtra("altitude_up", 0);

        // Altitude
        setAltitudeDiff(String.format("%.2f", altitudeUp));
        setMaxAltitude(String.format("%.2f", maxAltitude));
        setMinAltitude(String.format("%.2f", minAltitude));

        // Step
        double tempAverageStep = (totalStep / totalTimeSec) * 60;
        tempAverageStep = Math.rint(tempAverageStep);
        maxPace = Math.rint(maxPace);
        if (tempAverageStep >= maxPace) {
            tempAverageStep = (maxPace + minPace) / 2;
            tempAverageStep = Math.rint(tempAverageStep);
        }
        setAverageStep(String.valueOf((int) tempAverageStep));
        setMaxStep(String.valueOf((int) maxPace));

        String[] altitude_yLabels = new String[4];
        // Fills the four altitude labels and returns the padded lower and upper bounds used as the
        // chart's y range.
        double[] YLabelMinMax = computeYLabels(altitude_yLabels, maxAltitude, minAltitude);
        minAltitude = YLabelMinMax[0];
        maxAltitude = YLabelMinMax[1];

        mAltitudeChart.setYMinValue((int) minAltitude);
        mAltitudeChart.setYMaxValue((int) maxAltitude);
        mAltitudeChart.setColor(getResources().getColor(R.color.run_chart_altitude));
        mAltitudeChart.setChartData(altitudeList);
        mAltitudeChart.setXLabels(XLabels);
        mAltitudeChart.setYLabels(altitude_yLabels);
        mAltitudeChart.setYBaseLineShow(true);
        mAltitudeChart.playAnimation();

        String[] stepYLabels = new String[4];
        double stepInterval = 0d;
        // Example: a maximum of 163 becomes 168 and then 170. 170 / 4 = 42 rounds to an interval
        // of 45, giving labels 45, 90, 135, 180 and a y maximum of 180.
        maxPace = roundUpToFive((int) (maxPace + 5));
        stepInterval = roundUpToFive((int) (maxPace / 4));
        for (int i = 0; i < stepYLabels.length; i++) {
            stepYLabels[i] = String.valueOf(((i + 1) * (int) stepInterval));
        }

        mStepChart.setGradientAlphas(0, 0);
        mStepChart.setYMinValue(0);
        mStepChart.setYMaxValue((float) (stepInterval * 4));
        mStepChart.setColor(getResources().getColor(R.color.run_chart_step));
        mStepChart.setChartData(paceList);
        mStepChart.setXLabels(XLabels);
        mStepChart.setYLabels(stepYLabels);
        mStepChart.setXBaseLineShow(true);
        mStepChart.setYBaseLineShow(true);
        mStepChart.playAnimation();
    }

    private List<RunLocationModel> parseTrackList(Intent intent, Gson gson) {
        String list = intent.getStringExtra("track_list");
        RunDataDetailLocationTypeToken token = new RunDataDetailLocationTypeToken(this);
        // The TypeToken subclass carries the generic List<RunLocationModel> type so that Gson
        // builds typed elements.
        List<RunLocationModel> models = gson.fromJson(list, token.getType());
        return models;
    }

    private List<RunLocationModel> parseKmList(Intent intent, Gson gson) {

        String list = intent.getStringExtra("km_list");
        RunDataDetailLocationTypeTokenAlt token = new RunDataDetailLocationTypeTokenAlt(this);
        List<RunLocationModel> models = gson.fromJson(list, token.getType());
        return models;
    }

    private void initTitleBar() {
        TextView titleTxt = (TextView) mTitleView.findViewById(R.id.tv_title);
        titleTxt.setText(R.string.run_data_detail);
        View set = mTitleView.findViewById(R.id.iv_set);
        set.setVisibility(View.INVISIBLE);
    }

    public void setTotalDistance(String distance) {
        setTextViewText(R.id.tv_totalDistance_runDataDetail, distance);
    }

    public void setTotalTime(String time) {
        setTextViewText(R.id.tv_totalTime_runDataDetail, time);
    }

    public void setAveragePace(String averagePace) {
        setTextViewText(R.id.tv_averagePace_runDataDetail, averagePace);
        setTextViewText(R.id.tv_averagePace_chart_runDataDetail, averagePace);
    }

    public void setTotalCalories(String totalCalories) {
        setTextViewText(R.id.tv_totalCal_runDataDetail, totalCalories);
    }

    public void setTotalStep(String totalStep) {
        setTextViewText(R.id.tv_totalStep_runDataDetail, totalStep);
    }

    public void setAltitudeDiff(String altitude) {
        setTextViewText(R.id.tv_altitudeDiff_runDataDetail, altitude);
    }

    public void setMaxAltitude(String maxAltitude) {
        setTextViewText(R.id.tv_maxAltitude_chart_runDataDetail, maxAltitude);
    }

    public void setMinAltitude(String minAltitude) {
        setTextViewText(R.id.tv_minAltitude_chart_runDataDetail, minAltitude);
    }

    public void setAverageStep(String averageStep) {
        setTextViewText(R.id.tv_averageStep_chart_runDataDetail, averageStep);
    }

    public void setMaxStep(String maxStep) {
        setTextViewText(R.id.tv_maxStep_runDataDetail, maxStep);
    }

    private void setTextViewText(int resId, String text) {
        // Each call looks the view up again and reapplies the DIN typeface before setting the
        // text.
        TextView text1 = (TextView) findViewById(resId);
        Typeface typeface = FontUtils.getDinTypeface(this);
        text1.setTypeface(typeface);
        text1.setText(text);
    }

    private void updateStepCountWarn(long stepCount, double totalDistance) {
        // Steps are flagged when below distance / (height / 100) × 1.1 or above distance × 2.
        // Example: a distance of 5000 with height 175 gives bounds 3142 and 10000, so 6000 steps
        // is shown and 2000 shows "--" with the warning.
        int distanceSteps = (int) (totalDistance / (ZmApplication.getInstance().getUserInfo().height / 100f) * 1.1);
        int maxLimit = (int) (totalDistance * 2);
        View warnView = findViewById(R.id.tv_stepCountWarn);
        if (stepCount > maxLimit || stepCount < distanceSteps) {
            warnView.setVisibility(View.VISIBLE);
            setTotalStep("--");
        } else {
            warnView.setVisibility(View.GONE);
            setTotalStep(String.valueOf(stepCount));
        }
    }

    /**
     * Compute chart data double [ ].
     *
     * @param trackList    the track list
     * @param altitudeList the altitude list
     * @param paceList     the pace list
     * @return the double [ ]
     */
    private double[] computeChartData(List<RunLocationModel> trackList, List<ChartDataPoint> altitudeList, List<ChartDataPoint> paceList) {
        // Min and max are seeded from the last point's altitude and the pace between the last two
        // points, so these bounds always come from real samples.
        RunLocationModel startLocation = trackList.get(trackList.size() - 1);
        RunLocationModel lastRecordLocationModel = trackList.get(trackList.size() - 2);
        double maxAltitude = startLocation.getAlititude();
        double minAltitude = startLocation.getAlititude();
        double maxPace = calculatePace(startLocation, lastRecordLocationModel);
        double minPace = calculatePace(startLocation, lastRecordLocationModel);
        RunLocationModel last = null;

        //全部数据的处理
        for (RunLocationModel model : trackList) {
            ChartDataPoint altitude = new ChartDataPoint();
            altitude.setXValue((float) model.getTotalRunDistance());
            altitude.setYValue((float) model.getAlititude());
            altitudeList.add(altitude);
            if (maxAltitude < model.getAlititude()) {
                maxAltitude = model.getAlititude();
            } else if (minAltitude > model.getAlititude()) {
                minAltitude = model.getAlititude();
            }

            ChartDataPoint pointPourTime = new ChartDataPoint();
            pointPourTime.setXValue((float) model.getTotalRunDistance());
            // The first point has no predecessor and so always plots a pace of 0; a point with a
            // zero timestamp also plots 0.
            if (model.getRunTimeStamp() == 0l) {
                pointPourTime.setYValue(0f);
            } else {
                pointPourTime.setYValue(calculatePace(model, last));
            }
            if (pointPourTime.getYValue() > maxPace) {
                maxPace = pointPourTime.getYValue();
            } else if (pointPourTime.getYValue() < minPace) {
                minPace = pointPourTime.getYValue();
            }
            paceList.add(pointPourTime);

            last = model;
        }

        return new double[]{minAltitude, maxAltitude, minPace, maxPace};
    }

    /**
     * Pads the range by 10% on each side, rounds the top up to a multiple of five, and uses
     * ceil(range / 4) rounded up to five as the interval, with 5 as the minimum. The labels run
     * from max − 3·interval up to max, and the returned bounds are {max − 4·interval, max}.
     * Example: 20..58 gives 16..65, an interval of 15, labels 20, 35, 50, 65, and bounds {5, 65}.
     */
    private double[] computeYLabels(String[] YLabels, double maxValue, double minValue) {
        double YInterval = 0d;
        double altitudeTemp = Math.ceil(Math.abs(maxValue - minValue));
        maxValue = Math.ceil(maxValue + altitudeTemp * 0.1);
        minValue = Math.floor(minValue - altitudeTemp * 0.1);

        maxValue = roundUpToFive((int) maxValue);
        YInterval = (maxValue - minValue) / 4;
        YInterval = Math.ceil(YInterval);
        YInterval = roundUpToFive((int) YInterval);
        if (YInterval <= 0) {
            YInterval = 5D;
        }

        for (int i = 0; i < YLabels.length; i++) {
            YLabels[i] = String.valueOf((int) (maxValue - ((4 - (i + 1)) * (int) YInterval)));
        }
        return new double[]{maxValue - YInterval * 4, maxValue};
    }

    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View v) {
        // Only the back icon is handled; other ids fall through without effect.
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
        }
    }

}
