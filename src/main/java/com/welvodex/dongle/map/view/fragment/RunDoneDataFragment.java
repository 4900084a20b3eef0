/*
 * Shows the speed statistics of one finished run. The route arrives as a Gson JSON string in the
 * fragment arguments and is decoded in onCreateView. It is then handed to a RunSpeedPresenter,
 * which reports back through the RunDoneDataView setters. The three speed figures go to text
 * views, and the row list goes to a RunDoneDataAdapter on the list view.
 */
package com.welvodex.dongle.map.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.adapter.RunDoneDataAdapter;
import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.model.RunDoneSpeedModel;
import com.welvodex.dongle.map.history.RunSpeedPresenter;
import com.welvodex.dongle.map.view.callback.RunDoneDataView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RunDoneDataFragment extends Fragment implements RunDoneDataView {

    private View rootView;

    private RunDoneRouteModel routeModel;
    private RunSpeedPresenter presenter;

    /**
     * The adapter and its backing list are created in initViews; showSpeedList later replaces the
     * adapter's data with the presenter's list rather than filling this field.
     */
    private RunDoneDataAdapter speedAdapter;        //配速列表
    private List<RunDoneSpeedModel> speedList;

    @BindView(R.id.lv_speed)
    ListView lvSpeed;
    @BindView(R.id.tv_speed_common)
    TextView tvSpeedCommon;
    @BindView(R.id.tv_speed_max)
    TextView tvSpeedMax;
    @BindView(R.id.tv_speed_min)
    TextView tvSpeedMin;


    /**
     * The route is stored as a Gson JSON string under a fixed key; loadArguments reads that same
     * key back, so the two strings must stay identical.
     */
    public static RunDoneDataFragment newInstance(RunDoneRouteModel routeModel) {
        RunDoneDataFragment fragment = new RunDoneDataFragment();
        Bundle args = new Bundle();
        args.putString("arguements_run_done_route", new Gson().toJson(routeModel));
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Without arguments routeModel stays null, and that null is what initViews passes to the
     * presenter.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            String jsonRouteMode = args.getString("arguements_run_done_route");
            routeModel = new Gson().fromJson(jsonRouteMode, RunDoneRouteModel.class);
        }
    }

    /**
     * The adapter is attached before the presenter starts, because computeSpeedStats reports
     * through showSpeedList, which uses speedAdapter.
     */
    private void initViews() {
        speedList = new ArrayList<>();
        speedAdapter = new RunDoneDataAdapter(getActivity(), speedList);
        lvSpeed.setAdapter(speedAdapter);
        presenter = new RunSpeedPresenter(getActivity(), this);
        presenter.computeSpeedStats(routeModel);
    }

    @Override
    public void setCommonSpeed(String speed) {
        tvSpeedCommon.setText(speed);
    }

    @Override
    public void showSpeedList(List<RunDoneSpeedModel> speedList) {
        if (speedList != null) {
            speedAdapter.setData(speedList);
            speedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setMaxSpeed(String speed) {
        tvSpeedMax.setText(speed);
    }

    @Override
    public void setMinSpeed(String speed) {
        tvSpeedMin.setText(speed);
    }

    /**
     * Order matters: ButterKnife.bind fills lvSpeed and the text views, loadArguments sets
     * routeModel, and only then can initViews attach the adapter and start the presenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_run_done_data, null);
        ButterKnife.bind(this, rootView);
        loadArguments();
        initViews();
        return rootView;
    }
}
