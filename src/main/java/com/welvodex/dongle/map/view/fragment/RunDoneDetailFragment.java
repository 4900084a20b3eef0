/*
 * Shows the summary figures of one finished run. newInstance stores the route as a Gson JSON
 * string. onCreateView binds the text views, decodes the route and passes it to a
 * RunSummaryPresenter2, whose showSummary fills the screen through the RunDoneDetailView setters.
 */
package com.welvodex.dongle.map.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.history.RunSummaryPresenter2;
import com.welvodex.dongle.map.view.callback.RunDoneDetailView;
import com.google.gson.Gson;

public class RunDoneDetailFragment extends Fragment implements RunDoneDetailView {

    private View rootView;

    private RunDoneRouteModel routeModel;

    private RunSummaryPresenter2 presenter;

    @BindView(R.id.tv_total_distance)
    TextView tvTotalDistance;       //总距离
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;           //总时间
    @BindView(R.id.tv_hour_speed)
    TextView tvHourSpeed;           //小时配速
    @BindView(R.id.tv_speed)
    TextView tvSpeed;               //配速
    @BindView(R.id.tv_calorie)
    TextView tvCalorie;             //消耗热量
    @BindView(R.id.tv_total_high)
    TextView tvTotalHigh;           //总海拔
    @BindView(R.id.tv_step_num)
    TextView tvStepNum;             //数目
    @BindView(R.id.tv_step_frquency)
    TextView tvStepFrquency;        //频率


    public static RunDoneDetailFragment newInstance(RunDoneRouteModel routeModel) {
        RunDoneDetailFragment fragment = new RunDoneDetailFragment();
        Bundle args = new Bundle();
        // The JSON is stored with putSerializable, but the value is a String, so getString in
        // loadArguments returns it under the same key.
        args.putSerializable("arguements_route_model", new Gson().toJson(routeModel));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs routeModel loaded and the views bound first, since showSummary may call the setters
     * straight away.
     */
    private void initPresenter() {
        presenter = new RunSummaryPresenter2(getActivity(), this);
        presenter.showSummary(routeModel);
    }

    /**
     * Without arguments routeModel stays null and is passed as null to showSummary.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            String json = args.getString("arguements_route_model");
            routeModel = new Gson().fromJson(json, RunDoneRouteModel.class);
        }
    }

    /**
     * Each setter writes straight into its bound TextView. Those fields are null until
     * ButterKnife.bind runs in onCreateView, so the setters are only usable after it.
     */
    @Override
    public void setTotalDistance(String distance) {
        tvTotalDistance.setText(distance);
    }

    @Override
    public void setTotalTime(String totalTime) {
        tvTotalTime.setText(totalTime);
    }

    @Override
    public void setHourSpeed(String hourSpeed) {
        tvHourSpeed.setText(hourSpeed);
    }

    @Override
    public void setSpeed(String speed) {
        tvSpeed.setText(speed);
    }

    @Override
    public void setCalorie(String calorie) {
        tvCalorie.setText(calorie);
    }

    @Override
    public void setTotalHeight(String totalHeight) {
        tvTotalHigh.setText(totalHeight);
    }

    @Override
    public void setStepNum(String stepnum) {
        tvStepNum.setText(stepnum);
    }

    @Override
    public void setStepFrequency(String stepNum) {
        tvStepFrquency.setText(stepNum);
    }

    /**
     * Bind first so the setters have views, then load the route, then start the presenter that
     * needs both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_run_done_detail, null);
        ButterKnife.bind(this, rootView);
        loadArguments();
        initPresenter();
        return rootView;
    }
}
