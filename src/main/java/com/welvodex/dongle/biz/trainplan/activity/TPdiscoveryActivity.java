/*
 * Shows server-fetched items in a pull-to-refresh XListView backed by an adapter over the shared
 * list. initData sends a request through RequestDataFeng with this activity's handler and what
 * code. On a success status the handler replaces or appends the items, depending on isMore, then
 * notifies the adapter. One button opens MainActivity with the extra "skipmain" and finishes; the
 * other finishes with the exit animation.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.biz.trainplan.adapter.TPdiscoveryAdapter;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.widget.TitleBar;
import com.welvodex.dongle.common.widget.XListView;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.TPdiscoveryDataModel;
import com.welvodex.dongle.service.model.TPdiscoveryModel;
import com.welvodex.dongle.service.model.TPdiscoveryOneModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

//此为训练计划—&发现的界面
public class TPdiscoveryActivity extends BaseActivity implements
		View.OnClickListener {

	private Button backHome;
	private LinearLayout backleft;
	private XListView listView;
	private TPdiscoveryAdapter adapter;
	/**
	 * The adapter holds this same list and the handler mutates it in place, so it must not be
	 * reassigned and must be followed by notifyDataSetChanged.
	 */
	private List<TPdiscoveryOneModel> list = new ArrayList<TPdiscoveryOneModel>();
	int page = 1;
	/**
	 * Set by the list callbacks before each request; the handler reads it to choose between append
	 * and replace.
	 */
	private boolean isMore = false;

	/**
	 * Passed with the request and matched in handleMessage to pick out this response.
	 */
	private int TP_DISCOVERY_WHAT = 2088;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tp_discovery;
	}

	@Override
	protected boolean buildTitle(TitleBar titleBar) {
		return false;
	}

	@Override
	protected void doCreate() {
		TitleBarColorUtils.setTitleBarSystemBg(this, 1,
				R.id.rl_tp_discovery);
		backHome = (Button) findViewById(R.id.tp_discovery_backHome);
		backleft = (LinearLayout) findViewById(R.id.back_tp_discovery);
		listView = (XListView) findViewById(R.id.listView_tp_discovery);

		listView.setPullRefreshEnable(true);
		// Only pull-to-refresh is enabled here.
		listView.setPullLoadEnable(false);
		adapter = new TPdiscoveryAdapter(this, list);
		listView.setAdapter(adapter);

		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				isMore = false;
				page = 1;
				initData();
				// The request is asynchronous, so the refresh indicator stops right away rather
				// than when the response arrives.
				listView.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				isMore = true;
				page++;
				initData();
				listView.stopLoadMore();
			}
		});

		setListiner();
		initData();

	}

	private void initData() {
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.TP_DISCOVERY_FAXIAN;
		System.out.print("url"+url);
		RequestParams params = new RequestParams();
		params.put("projectId", "");
		RequestDataFeng.autoParseRequestFeng("", params, url,
				TPdiscoveryDataModel.class, handler, TP_DISCOVERY_WHAT);

	}

	private void setListiner() {
		backHome.setOnClickListener(this);
		backleft.setOnClickListener(this);
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and can change the list and adapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == TP_DISCOVERY_WHAT) {
				super.handleMessage(msg);
				TPdiscoveryDataModel dataModel = (TPdiscoveryDataModel) msg.obj;
				if (dataModel != null
						&& Config.REQUEST_SUCCESS.equals(dataModel.getStatus())) {
					TPdiscoveryModel data = dataModel.getData();
					if (data != null) {
						List<TPdiscoveryOneModel> tPdiscoveryModels = data
								.getMatchListMap();
						
						// A null or empty result keeps the current items. Example: 5 new items
						// with isMore false leave 5 in place of 8 old ones, while isMore true
						// gives 13.
						if (tPdiscoveryModels != null && tPdiscoveryModels.size() > 0) {
							if (isMore) {
								list.addAll(list.size(), tPdiscoveryModels);
							} else {
								list.clear();
								list.addAll(tPdiscoveryModels);
							}
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tp_discovery_backHome:
			/**
			 * 返回到首页
			 */
			Intent intent = new Intent(TPdiscoveryActivity.this,
					MainActivity.class);
			// Extra "skipmain" set to 1 for MainActivity to read.
			intent.putExtra("skipmain", 1);
			startActivity(intent);
			finish();
			break;
		case R.id.back_tp_discovery:
			finish();
			AnimationUtils.endActivityAnim(this);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closes the screen and then applies the exit animation from AnimationUtils.
		finish();
		AnimationUtils.endActivityAnim(this);
	}
}
