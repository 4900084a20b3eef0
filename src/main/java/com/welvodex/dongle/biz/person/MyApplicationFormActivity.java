/*
 * Shows the signed-in user's match orders and number-selection orders in one pull-to-refresh list,
 * with two tab labels to switch between them. Each read puts the page number, the uid and an empty
 * status into RequestParams and passes them to RequestData with a tag. The reply comes back to the
 * handler, where msg.what decides whether a new adapter replaces the list (a first page) or the
 * current list grows (load-more). tabIndex picks which order type pull-down, pull-up and onResume
 * reload, and the two page counters record how many pages each list holds.
 */
package com.welvodex.dongle.biz.person;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.activity.SignUpBaseActicity;
import com.welvodex.dongle.biz.signup.adapter.ApplicationSelectNumberFormdapter;
import com.welvodex.dongle.biz.signup.adapter.MyApplicationFormdapter;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshBase;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;
import com.welvodex.dongle.biz.signup.entity.ApplicantFormEntity;
import com.welvodex.dongle.biz.signup.entity.SelectNumberOrderEntity;
import com.welvodex.dongle.biz.signup.entity.SelectNumberOrderInfoEntity;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报名表
 */
public class MyApplicationFormActivity extends SignUpBaseActicity {
	/**
	 * Adapter for match orders; a tag-4 reply replaces it and a tag-2 reply notifies it after
	 * appending.
	 */
	private MyApplicationFormdapter adapter;
	// 比赛订单
	List<ApplicantFormEntity> matchOrderList = new ArrayList<ApplicantFormEntity>();
	// 选号订单
	List<SelectNumberOrderInfoEntity> selectNumberList = new ArrayList<SelectNumberOrderInfoEntity>();
	/**
	 * Only a tag-1 reply creates this adapter, and a tag-3 reply notifies it, so a tag-1 reply
	 * must come before number-order load-more.
	 */
	private ApplicationSelectNumberFormdapter selectNumberAdapter;
	/**
	 * Holds the last number-order reply; its list is read only when getIsHasNumberOrder() returns
	 * 1.
	 */
	private SelectNumberOrderEntity entity = new SelectNumberOrderEntity();// 选号订单返回实体类
	private PullToRefreshListView pull;
	private ListView lvApplicationForms;
	private TextView txtMatchOrder, txtSelectOrder;
	private View vNoCompetitionLine, vCompetitionLine;

	private int MATCHPAGENUMBER = 1;// 比赛订单分页
	private int SELECTNUMBERPAGENUMBER = 1;// 选号订单分页
	/**
	 * Page counters start at 1. Tab clicks, pull-down refresh and onResume reset them to 1, and
	 * pull-up asks for the next page and increments them once that page arrives.
	 */
	private int tabIndex = 0;// 0-比赛订单 1-选号订单
	/**
	 * Copied from AppCtx.uid in init; pull-down, pull-up and onResume read this copy.
	 */
	private String uid = "";// 用户id

	/** Tag of the first page of match orders; 0 is the failure code of RequestData. */
	private static final int MATCH_ORDER_FIRST_PAGE = 4;

	/**
	 * msg.what matches the tag passed with each request: 4 is the first page of match orders, 1 is
	 * the first page of number orders, 2 is more match orders and 3 is more number orders.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			// Runs for every tag, including 2 and 3, whose requests never show the dialog.
			LoadingDialog.dismissLoadingDialog();
			// 比赛订单匹配内容成功
			if (msg.what == MATCH_ORDER_FIRST_PAGE) {
				pull.onRefreshComplete();
				// A reply object that is not a List throws here; the exception is printed and the
				// previous list stays in the field.
				try {
					matchOrderList = (List<ApplicantFormEntity>) msg.obj;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// On an empty or null reply an empty adapter is bound and a toast is shown.
				if (matchOrderList == null)
					matchOrderList = new ArrayList<ApplicantFormEntity>();
				// A new adapter is bound instead of notifying the old one, so pages added by
				// load-more are dropped; tag 2 later appends to this same list.
				adapter = new MyApplicationFormdapter(MyApplicationFormActivity.this, matchOrderList);
				lvApplicationForms.setAdapter(adapter);
				if (matchOrderList.size() == 0)
					Toast.makeText(MyApplicationFormActivity.this, "没有相关的赛事订单", Toast.LENGTH_SHORT).show();
				// 选号订单成功
			} else if (msg.what == 1) {
				pull.onRefreshComplete();
				entity = (SelectNumberOrderEntity) msg.obj;
				// Example: a flag of 1 binds the entity's order list; a flag of 0 (or any other
				// value) empties the held list and binds an empty adapter with a toast.
				if (entity.getIsHasNumberOrder() == 1) {
					selectNumberList = entity.getNumberOrder();
					selectNumberAdapter = new ApplicationSelectNumberFormdapter(MyApplicationFormActivity.this,
							selectNumberList);
					lvApplicationForms.setAdapter(selectNumberAdapter);
				} else {
					selectNumberList.clear();
					selectNumberAdapter = new ApplicationSelectNumberFormdapter(MyApplicationFormActivity.this,
							selectNumberList);
					lvApplicationForms.setAdapter(selectNumberAdapter);
					Toast.makeText(MyApplicationFormActivity.this, "没有相关的选号订单", Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 2) {
				pull.onRefreshComplete();
				// Appends to the list bound by the last tag-4 reply. Example: counter 1, pull-up
				// asks for page 2, on arrival the counter becomes 2 and the next pull-up asks for
				// page 3.
				matchOrderList.addAll((List<ApplicantFormEntity>) msg.obj);
				adapter.notifyDataSetChanged();
				MATCHPAGENUMBER++;
				Toast.makeText(MyApplicationFormActivity.this, "加载完成", Toast.LENGTH_SHORT).show();
				// 选号订单加载更多
			} else if (msg.what == 3) {
				pull.onRefreshComplete();
				entity = (SelectNumberOrderEntity) msg.obj;
				if (entity.getIsHasNumberOrder() == 1) {
					selectNumberList.addAll(entity.getNumberOrder());
					selectNumberAdapter.notifyDataSetChanged();
				}
				// The counter advances even when the flag is not 1. Example: counter 2, page 3
				// comes back empty, counter becomes 3 and the next pull-up asks for page 4.
				SELECTNUMBERPAGENUMBER++;
				Toast.makeText(MyApplicationFormActivity.this, "加载完成", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 0) {
				// A failure only ends the refresh and shows a toast; lists, adapters and page
				// counters stay as they were.
				pull.onRefreshComplete();
				Toast.makeText(MyApplicationFormActivity.this, "网络状态不佳..", Toast.LENGTH_SHORT).show();
			} 
		}
	};

	@Override
	protected int getContentViewId() {
		return R.layout.activity_my_application_form;
	}

	@Override
	protected void findViewById() {
		pull = (PullToRefreshListView) this.findViewById(R.id.pullToRefreshListView);
		// The ListView comes from inside the pull wrapper, and both adapters are set on it.
		lvApplicationForms = pull.getPullableView();
		lvApplicationForms.setSelector(android.R.color.transparent); // 点击Item不显示选中背景
		// BOTH lets the header (refresh) and footer (load-more) listeners set below fire.
		pull.setCurrentMode(PullToRefreshBase.PullModeEnum.BOTH);

		txtMatchOrder = (TextView) findViewById(R.id.txtMatchOrder);
		txtSelectOrder = (TextView) findViewById(R.id.txtSelectOrder);
		vNoCompetitionLine = findViewById(R.id.vNoCompetitionLine);
		vCompetitionLine = findViewById(R.id.vCompetitionLine);
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		txtMatchOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vNoCompetitionLine.setVisibility(View.VISIBLE);
				vCompetitionLine.setVisibility(View.INVISIBLE);
				// Disabling the active label blocks repeat clicks on it until the other tab is
				// chosen.
				txtMatchOrder.setEnabled(false);
				txtSelectOrder.setEnabled(true);
				txtMatchOrder.setTextColor(MyApplicationFormActivity.this.getResources().getColor(R.color.yellow));
				txtSelectOrder.setTextColor(MyApplicationFormActivity.this.getResources().getColor(R.color.white));
				MATCHPAGENUMBER = 1;
				tabIndex = 0;
				// Tab clicks pass AppCtx.uid directly, while the other reads pass the uid field.
				readSignInfo(AppCtx.uid, MATCHPAGENUMBER,"");
			}
		});

		txtSelectOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vNoCompetitionLine.setVisibility(View.INVISIBLE);
				vCompetitionLine.setVisibility(View.VISIBLE);
				txtMatchOrder.setEnabled(true);
				txtSelectOrder.setEnabled(false);
				txtMatchOrder.setTextColor(MyApplicationFormActivity.this.getResources().getColor(R.color.white));
				txtSelectOrder.setTextColor(MyApplicationFormActivity.this.getResources().getColor(R.color.yellow));
				SELECTNUMBERPAGENUMBER = 1;
				tabIndex = 1;
				readSelectNumberInfo(AppCtx.uid, SELECTNUMBERPAGENUMBER,"");
			}
		});

		// 下拉刷新
		pull.setOnRefreshHeaderListener(new PullToRefreshBase.OnRefreshHeaderListener() {
			@Override
			public void onRefreshHeader() {
				if (tabIndex == 0) {
					MATCHPAGENUMBER = 1;
					readSignInfo(uid, MATCHPAGENUMBER,"");
				} else if (tabIndex == 1) {
					SELECTNUMBERPAGENUMBER = 1;
					readSelectNumberInfo(uid, SELECTNUMBERPAGENUMBER,"");
				}
			}
		});

		// 上拉加载
		pull.setOnRefreshFooterListener(new PullToRefreshBase.OnRefreshFooterListener() {
			@Override
			public void onRefreshFooter() {
				if (tabIndex == 0) {
					// The following page is requested, and the counter is advanced only when it
					// arrives, so a failed load-more asks for the same page again.
					addMoreMatchData(uid, MATCHPAGENUMBER + 1,"");
				} else if (tabIndex == 1) {
					addMoreSelectData(uid, SELECTNUMBERPAGENUMBER + 1,"");
				}
			}

		});
	}

	@Override
	protected void init() {
		initTitle("我的报名表");
		// Binds an empty adapter so the list has one before the first reply arrives.
		adapter = new MyApplicationFormdapter(MyApplicationFormActivity.this, matchOrderList);
		lvApplicationForms.setAdapter(adapter);
		uid = AppCtx.uid;
		readSignInfo(uid, MATCHPAGENUMBER,"");
	}

	/**
	 * 获取用户报名的信息
	 * 
	 * @param uid
	 */
	private void readSignInfo(String uid, int PAGENUMBER,String status) {
		// Only the first-page reads show the loading dialog; the load-more reads do not.
		LoadingDialog.showLoadingDialog(this, "正在加载...");
		RequestParams params = new RequestParams();
		params.put("pageNum", PAGENUMBER);
		params.put("uid", uid);
		params.put("status", status);
		// 加密参数
		String encryptValue = uid;
		String url = UrlHosts.getHttpMainAddress().concat(
				InterfaceRoute.MYSIGNUPLIST);
		// The tag sends the reply to the branch that replaces the match list.
		RequestData.encryptionRequset(this, encryptValue, params, url,
				ApplicantFormEntity.class, handler, MATCH_ORDER_FIRST_PAGE);
	}

	/**
	 * 我的报名加载更多信息
	 * 
	 * @param uid
	 */
	private void addMoreMatchData(String uid, int PAGENUMBER, String status) {
		RequestParams params = new RequestParams();
		params.put("pageNum", PAGENUMBER);
		params.put("uid", uid);
		params.put("status", status);
		// 加密参数
		String encryptValue = uid;
		String url = UrlHosts.getHttpMainAddress().concat(
				InterfaceRoute.MYSIGNUPLIST);
		// Tag 2 sends the reply to the branch that appends and advances MATCHPAGENUMBER.
		RequestData.encryptionRequset(this, encryptValue, params, url,
				ApplicantFormEntity.class, handler, 2);
	}

	/**
	 * 获取用户选号订单哦的信息
	 * 
	 * @param uid
	 */
	private void readSelectNumberInfo(String uid, int PAGENUMBER,String status) {
		LoadingDialog.showLoadingDialog(this, "正在加载...");
		RequestParams params = new RequestParams();
		params.put("pageNum", PAGENUMBER);
		params.put("uid", uid);
		params.put("status", status);
		// 加密参数
		String encryptValue = uid;
		String url = UrlHosts.getHttpMainAddress().concat(
				InterfaceRoute.NUMBERORDER);
		// Tag 1 sends the reply, parsed as SelectNumberOrderEntity, to the branch that replaces
		// the number list.
		RequestData.encryptionRequset(this, encryptValue, params, url,
				SelectNumberOrderEntity.class, handler, 1);
	}

	/**
	 * 选号订单加载更多
	 * 
	 * @param uid
	 */
	private void addMoreSelectData(String uid, int PAGENUMBER,String status) {
		RequestParams params = new RequestParams();
		params.put("pageNum", PAGENUMBER);
		params.put("uid", uid);
		params.put("status", status);
		// 加密参数
		String encryptValue = uid;
		String url = UrlHosts.getHttpMainAddress().concat(
				InterfaceRoute.NUMBERORDER);
		// Tag 3 sends the reply to the branch that appends and advances SELECTNUMBERPAGENUMBER.
		RequestData.encryptionRequset(this, encryptValue, params, url,
				SelectNumberOrderEntity.class, handler, 3);
	}

	@Override
	protected void onResume() {
		// Each resume reloads page 1 of the current tab, so pages added by load-more are dropped.
		if(tabIndex == 0){
			MATCHPAGENUMBER = 1;
			readSignInfo(uid, MATCHPAGENUMBER,"");
		}else if(tabIndex == 1){
			SELECTNUMBERPAGENUMBER=1;
			readSelectNumberInfo(uid, SELECTNUMBERPAGENUMBER,"");
		}
		

		super.onResume();
	}

}
