/*
 * Shows the current user's training plans in a pull-to-refresh list, with summary figures above
 * it, and pages through them from a server endpoint. initView binds the views, sets up the list
 * listener and requests page 1. Refresh and load-more change the shared page and isMore fields
 * before calling loadData, whose parsed response reaches handler under SUCCESS_REQUEST_WHAT. The
 * handler replaces or appends rows in the list the adapter reads, fills the summary text views,
 * and switches load-more on or off by comparing the rows held with the server's total count.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.biz.trainplan.adapter.TrainPlanMineAdapter;
import com.welvodex.dongle.biz.trainplan.utils.ActivityUtils;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.TitleBar;
import com.welvodex.dongle.common.widget.XListView;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.TrainPlanMineArrayModel;
import com.welvodex.dongle.service.model.TrainPlanMineJsonModel;
import com.welvodex.dongle.service.model.TrainPlanMineModel;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TrainPlanMineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code passed to the request helper and checked in handleMessage; the two must match
     * for the response to be handled.
     */
    private int SUCCESS_REQUEST_WHAT=99;
    private ImageView trainplan_mine_back;
    private ImageView more;
    private TextView trainplan_mine_kcol_tv;
    private TextView trainplan_mine_tianshu_tv;
    private TextView trainplan_mine_km_tv;
    private TextView trainplan_mine_time_tv;
    private XListView listView;
    private LinearLayout add;
    private TrainPlanMineAdapter adapter;
    /**
     * 1-based page number sent as pageNumber: onRefresh resets it to 1, onLoadMore increments it
     * before requesting, and the handler steps it back after a failed load-more.
     */
    private int page=1;
    /**
     * Tells the handler whether the pending response should be appended to the list (load-more) or
     * should replace it (first load or refresh).
     */
    private boolean isMore=false;
    /**
     * Total row count reported by the server, compared with list.size() to decide whether more
     * pages remain.
     */
    private long countTotal=0;

    /**
     * Backing list handed to the adapter; the handler edits it in place and then calls
     * notifyDataSetChanged.
     */
    private List<TrainPlanMineArrayModel> list=new ArrayList<>();
    /**
     * Sent as the limit parameter on every request and never reassigned in this class.
     */
    private String limit="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_trainplan_mine_two;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void doCreate() {

        TitleBarColorUtils.setTitleBarSystemBg(this, 0, R.id.r1_content_trainplan_two);

        initView();
    }
    private void initView() {
        add= (LinearLayout) findViewById(R.id.trainplan_mine_two_add);
        trainplan_mine_back= (ImageView) findViewById(R.id.trainplan_mine_back);
        more= (ImageView) findViewById(R.id.imageView_trainplan_mine_more);
        trainplan_mine_kcol_tv= (TextView) findViewById(R.id.trainplan_mine_kcol_tv);
        trainplan_mine_tianshu_tv= (TextView) findViewById(R.id.trainplan_mine_tianshu_tv);
        trainplan_mine_km_tv= (TextView) findViewById(R.id.trainplan_mine_km_tv);
        trainplan_mine_time_tv= (TextView) findViewById(R.id.trainplan_mine_time_tv);

        listView= (XListView) findViewById(R.id.listView);
        // Load-more starts disabled and is switched on only by a response showing that fewer rows
        // are held than the server's total.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        adapter=new TrainPlanMineAdapter(TrainPlanMineActivity.this,list);
        listView.setAdapter(adapter);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and replaces the list, so isMore must be cleared
                // before the request is sent.
                isMore=false;
                page=1;

                loadData(limit, UserInfoConfig.getId(TrainPlanMineActivity.this), "" + page);
                // The pull header is stopped as soon as the request is issued; the rows themselves
                // change later, in the handler.
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {

                isMore = true;
                // The page advances before the request: with page 2 loaded this asks for page 3,
                // and a failed reply sets it back to 2.
                page++;
                loadData(limit, UserInfoConfig.getId(TrainPlanMineActivity.this), "" + page);
                listView.stopLoadMore();
            }
        });
        setListener();
        // The handler closes this dialog with hideDialog at the end of every message it receives.
        showProgressDialog("正在加载",this);
        loadData(limit, UserInfoConfig.getId(this),""+page);
    }

    /**
     * Posts userId, limit and pageNumber to the training-plan endpoint; the parsed
     * TrainPlanMineModel comes back to handler with what set to SUCCESS_REQUEST_WHAT.
     */
    private void loadData(String limit, String userId, String page) {
        String url = UrlHosts.getHttpRunAddress() + InterfaceRoute.TRAIN_PLAN_MY;
        System.out.println("url" + url);
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("limit",limit);
        params.put("pageNumber",page);
        RequestDataFeng.autoParseRequestFeng(userId, params, url, TrainPlanMineModel.class, handler, SUCCESS_REQUEST_WHAT);

    }

    private void setListener() {
        more.setOnClickListener(this);
        trainplan_mine_back.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.trainplan_mine_back:
                ActivityUtils.backActivity(TrainPlanMineActivity.this);
                break;
            case R.id.trainplan_mine_two_add:
                //添加跳转到添加训练计划页面
                TrainPlanMineActivity.this.startActivity(new Intent(TrainPlanMineActivity.this, TrainPlanAddActivity.class));
                // Finishing after starting the add screen keeps this list off the back stack.
                TrainPlanMineActivity.this.finish();
                break;
            default:
                break;
        }
    }

    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Becomes true only when the server status equals Config.REQUEST_SUCCESS; a null model
            // or another message code leaves it false, which drives the page rollback below.
            boolean requestOk=false;
            if (msg.what == SUCCESS_REQUEST_WHAT) {
                TrainPlanMineModel model = (TrainPlanMineModel) msg.obj;
                if (model != null) {
                    if (Config.REQUEST_SUCCESS.equals(model.getStatus())){
                        requestOk=true;
                        TrainPlanMineJsonModel data=model.getData();
                        if (data!=null){
                            List<TrainPlanMineArrayModel> trainMap=data.getMyTrainingMap();
                            // A null or empty page leaves the list untouched and shows the add
                            // button instead.
                            if (trainMap!=null&&trainMap.size()>0){
                                if (isMore){
                                    // Load-more appends at the end: 10 rows held plus a page of 10
                                    // gives 20.
                                    list.addAll(list.size(),trainMap);
                                }else{
                                    list.clear();
                                    list.addAll(trainMap);
                                }
                            }else{
                                add.setVisibility(View.VISIBLE);
                            }
                            // The summary figures are written on every successful response, even
                            // when that page had no rows.
                            countTotal=data.getCount();
                            int calories=data.getCalories();
                            long days=data.getDays();
                            double time=data.getMoveYime();
                            String km=data.getTotalKm();

                            trainplan_mine_kcol_tv.setText(""+calories);
                            trainplan_mine_km_tv.setText(""+km);
                            trainplan_mine_tianshu_tv.setText(""+days);
                            trainplan_mine_time_tv.setText(""+time);

                            if (countTotal==0){
                                listView.setPullLoadEnable(false);
                            }else{
                                // With countTotal 25, pages of 10 and 10 leave 20 rows and
                                // load-more stays on, and a third page of 5 reaches 25 and turns
                                // it off; if the list ever held more than countTotal, neither
                                // branch would run and the setting would stay as it was.
                                if (list.size()==countTotal){
                                    listView.setPullLoadEnable(false);
                                }else if (list.size()<countTotal){
                                    listView.setPullLoadEnable(true);
                                }
                            }

                        }
                    }
                }
            }
            // A failed load-more steps the page back so the same page is requested again.
            if (!requestOk&&isMore&&page>1){
                page--;
            }
            // The refresh and the dialog close run for every message, whether it succeeded or not.
            adapter.notifyDataSetChanged();
            hideDialog();
        }
    };

    @Override
    public void onBackPressed() {
        ActivityUtils.backActivity(TrainPlanMineActivity.this);
    }

    /**
     * Formats with at most two decimals and no grouping in the default locale: 3.456 gives 3.46
     * and 2.5 gives 2.5, while a result of exactly "0" is shown as 0.00.
     */
    public String getFormatDouble(double data){
        DecimalFormat format=new DecimalFormat("####.##");
        String distanceStr=format.format(data);
        if (distanceStr.equals("0")){
            distanceStr="0.00";
        }
        return distanceStr;
    }

}
