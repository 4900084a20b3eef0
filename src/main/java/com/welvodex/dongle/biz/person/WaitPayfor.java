/*
 * Lists the current user's sign-up entries with status waitPay, one page at a time, in a
 * pull-to-refresh list. init hides the two tab lines, attaches the adapter, takes the uid from
 * AppCtx and loads page 1 through readSignInfo. Pulling down resets PAGENUMBER to 1 and reloads,
 * and the reply with what 1 replaces the list. Pulling up increments PAGENUMBER and calls
 * addMoreData, and the reply with what 2 appends. Each handler branch first ends the refresh
 * animation.
 */
package com.welvodex.dongle.biz.person;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.activity.SignUpBaseActicity;
import com.welvodex.dongle.biz.signup.adapter.MyApplicationFormdapter;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshBase;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;
import com.welvodex.dongle.biz.signup.entity.ApplicantFormEntity;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 待支付的界面
 */
public class WaitPayfor extends SignUpBaseActicity{

	@Override
	protected int getContentViewId() {
		return R.layout.activity_my_application_form;
	}

	/** 下拉加载listView */
	private PullToRefreshListView pull;
	/** listView */
	private ListView lvApplicationForms;

	/** 适配器 */
	private MyApplicationFormdapter adapter;

	/** 加入没有底部导航tab的布线 */
	private LinearLayout tabLine;
	List<ApplicantFormEntity> list = new ArrayList<ApplicantFormEntity>();

	/** 登陆之后的用户uid 用来查当前登陆者的报名信息 */
	private String uid = "";

	/** 分页 */
	private int PAGENUMBER = 1;
	
	/**没有底部导航的布线**/
	private LinearLayout tabLinear;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				pull.onRefreshComplete();
				// The field is replaced by the new page and handed to the adapter, so later
				// appends in the what 2 branch go into the list the adapter was last given.
				list = (List<ApplicantFormEntity>) msg.obj;
				// The adapter always takes the new first page; an empty one also shows a toast.
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				if (list.size() == 0) {
					Toast.makeText(WaitPayfor.this, "没有要支付的赛事信息", Toast.LENGTH_SHORT).show();
				}

			} else if (msg.what == 2) {
				pull.onRefreshComplete();
				List<ApplicantFormEntity> more = (List<ApplicantFormEntity>) msg.obj;
				// An empty page undoes the increment so the next pull-up asks for the same page
				// again. For example, pulling from page 3 requests page 4, and an empty reply sets
				// PAGENUMBER back to 3.
				if (more.size() == 0 && PAGENUMBER > 1) {
					PAGENUMBER--;
				}
				list.addAll(more);
				adapter.notifyDataSetChanged();

			} else if (msg.what == 0) {
				pull.onRefreshComplete();
				// Same rollback for what 0. At page 1 it stays 1, so a failed pull-down retries
				// page 1.
				if (PAGENUMBER > 1) {
					PAGENUMBER--;
				}
				Toast.makeText(WaitPayfor.this, "没有数据", Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	/**加载更多数据**/
	private void addMoreData(String uid, int pageNum){
		// Builds the same parameters as readSignInfo. The only difference is the reply what 2,
		// which makes handler append instead of replace.
		RequestParams params = new RequestParams();
		params.put("pageNum", pageNum);
		params.put("uid", uid);
		params.put("status", "waitPay");
		// The uid is sent both as a parameter and as the encryptValue argument of
		// encryptionRequset.
		String encryptValue = uid;
		String url = UrlHosts.getHttpMainAddress().concat(
				InterfaceRoute.MYSIGNUPLIST);
		RequestData.encryptionRequset(this, encryptValue, params, url, ApplicantFormEntity.class, handler, 2);
		
	}
	@Override
	protected void findViewById() {
		pull = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		lvApplicationForms = pull.getPullableView();
		// BOTH enables pull-down and pull-up, which trigger the two listeners set in setListeners.
		pull.setCurrentMode(com.welvodex.dongle.biz.signup.custom.PullToRefreshBase.PullModeEnum.BOTH);
		tabLine = (LinearLayout) findViewById(R.id.tabLine);
		
		tabLinear = (LinearLayout)findViewById(R.id.tabLinear);
		
	}

	@Override
	protected void setListeners() {
		super.setListeners();

		// 下拉刷新
		pull.setOnRefreshHeaderListener(new PullToRefreshBase.OnRefreshHeaderListener() {

			@Override
			public void onRefreshHeader() {
				PAGENUMBER = 1;
				readSignInfo(uid, PAGENUMBER);
			}

		});

		// 上拉加载
		pull.setOnRefreshFooterListener(new PullToRefreshBase.OnRefreshFooterListener() {

			@Override
			public void onRefreshFooter() {
				PAGENUMBER++;
				addMoreData(uid, PAGENUMBER);
			}
		});

	}

	@Override
	protected void init() {

		
		initTitle("待支付");
		tabLine.setVisibility(View.GONE);
		
		tabLinear.setVisibility(View.GONE);

		// The adapter starts with the empty list field; the first what 1 reply swaps in real data.
		adapter = new MyApplicationFormdapter(this, list);
		lvApplicationForms.setAdapter(adapter);

		// uid must be set before the first readSignInfo, because both refresh listeners also read
		// this field.
		uid = AppCtx.uid;
		readSignInfo(uid, PAGENUMBER);

	}
	private void readSignInfo(String uid, int pageNumber){
		RequestParams params = new RequestParams();
		params.put("pageNum", pageNumber);
		params.put("uid", uid);
		params.put("status", "waitPay");
		String encryptValue = uid;
		String url = UrlHosts.getHttpMainAddress().concat(
				InterfaceRoute.MYSIGNUPLIST);
		RequestData.encryptionRequset(this, encryptValue, params, url, ApplicantFormEntity.class, handler, 1);
	}

}
