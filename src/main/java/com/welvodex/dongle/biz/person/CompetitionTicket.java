/*
 * Shows the user's competition tickets in a pull-to-refresh list split into two tabs, status "0"
 * and status "1", and opens a detail screen for a tapped row. Every load sends the uid, status and
 * a page number through RequestData.encryptionRequset, and the reply reaches the shared handler.
 * There, what 1 replaces the rows (first load, tab switch, pull-down), what 2 appends a page
 * (pull-up), and 0 or 8 end the pull and undo the page step. Tab 0 keeps its page in YESPAGENUMBER
 * and tab 1 in NOTPAGENUMBER. The status field has to match tabIndex before any request, because
 * both the request and the handler read it.
 */
package com.welvodex.dongle.biz.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.activity.SignUpBaseActicity;
import com.welvodex.dongle.biz.signup.adapter.AdapterCompetitionTickets;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshBase;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;
import com.welvodex.dongle.biz.signup.entity.CompetitionTicketsInfoEntity;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的大赛门票
 * @ClassName: CompetitionTicket
 */
public class CompetitionTicket extends SignUpBaseActicity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private TextView txtNoCompetition, txtCompetitioned;
	private View vNoCompetitionLine , vCompetitionLine;
	private ListView listView ;
	private PullToRefreshListView pull;
	/**
	 * Rows behind the adapter; the handler points this field at the received list on each what 1
	 * reply and appends into whatever object it then holds on what 2.
	 */
	private List<CompetitionTicketsInfoEntity> list  = new ArrayList<CompetitionTicketsInfoEntity>();
	private String uid ;
	//0:未参赛 1:已参赛
	private String status = "0";
	/**
	 * Selected tab: 0 pairs with status "0" and YESPAGENUMBER, 1 with status "1" and
	 * NOTPAGENUMBER; only onClick changes it.
	 */
	private int tabIndex = 0;
	/**
	 * The page counters are static, so every instance of this activity shares them and they
	 * outlive it; init resets only YESPAGENUMBER, matching the tab that starts selected.
	 */
	private static int NOTPAGENUMBER = 1;
	private static int YESPAGENUMBER = 1;
	private AdapterCompetitionTickets adapter ;
	
	@Override
	protected int getContentViewId() {
		return R.layout.center_competitionticket;
	}

	@Override
	protected void findViewById() {
		initWidgets();
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		// Pull-down restarts the active tab at page 1 through the what 1 path, which replaces the
		// rows rather than adding to them.
		pull.setOnRefreshHeaderListener(new PullToRefreshBase.OnRefreshHeaderListener() {
			@Override
			public void onRefreshHeader() {
				if(tabIndex == 0){
					YESPAGENUMBER = 1;
					requestCompetitionTicketsData(uid, status , YESPAGENUMBER);
				}else if(tabIndex == 1){
					NOTPAGENUMBER = 1;
					requestCompetitionTicketsData(uid, status , NOTPAGENUMBER);
				}
			}
		});
		
		// Pull-up raises the active tab's counter before asking for that page, e.g. from 1 to 2; a
		// 0 or 8 reply makes the handler step it back to 1.
		pull.setOnRefreshFooterListener(new PullToRefreshBase.OnRefreshFooterListener() {
			@Override
			public void onRefreshFooter() {
				if(tabIndex == 0){
					YESPAGENUMBER ++;
					addMoreData(uid, status , YESPAGENUMBER);
				}else if(tabIndex == 1){
					NOTPAGENUMBER ++;
					addMoreData(uid, status , NOTPAGENUMBER);
				}
			}
		});
	}
	
	@Override
	protected void init() {
		initTitle(true , getResources().getString(R.string.competitionticket_my) , 0 , "");
		// The adapter starts on the still empty list with status "0", and page 1 of tab 0 is then
		// loaded; uid has to be read before that first request.
		adapter = new AdapterCompetitionTickets(CompetitionTicket.this, list , status);
		listView.setAdapter(adapter);
		
		uid = AppCtx.uid;
		YESPAGENUMBER = 1;
		requestCompetitionTicketsData(uid, status , YESPAGENUMBER);
	}

	private void initWidgets(){
		txtNoCompetition = (TextView) findViewById(R.id.txtNoCompetition);
		txtNoCompetition.setOnClickListener(this);
		txtCompetitioned = (TextView) findViewById(R.id.txtCompetitioned);
		txtCompetitioned.setOnClickListener(this);
		vNoCompetitionLine = findViewById(R.id.vNoCompetitionLine);
		vCompetitionLine = findViewById(R.id.vCompetitionLine);
		
		pull = (PullToRefreshListView)this.findViewById(R.id.pullToRefreshListView);
		listView = pull.getPullableView();
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setSelector(android.R.color.transparent);
		listView.setDividerHeight(0);
		// BOTH turns on the header and footer pulls that drive refresh and load-more.
		pull.setCurrentMode(PullToRefreshBase.PullModeEnum.BOTH);
		
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(CompetitionTicket.this, CompetitionTicketsDetail.class);
		// position indexes list directly, so it refers to the rows last handed to the adapter; the
		// detail screen also gets the current status.
		intent.putExtra("id", list.get(position).getId());
		intent.putExtra("status", status);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtNoCompetition:
			tabIndex = 0;
			vNoCompetitionLine.setVisibility(View.VISIBLE);
			txtNoCompetition.setTextColor(getResources().getColor(R.color.yellow));
			txtCompetitioned.setTextColor(getResources().getColor(R.color.white));
			vCompetitionLine.setVisibility(View.INVISIBLE);
			
			// The chosen tab is disabled, so tapping it again sends no repeat request until the
			// other tab is picked.
			txtNoCompetition.setEnabled(false);
			txtCompetitioned.setEnabled(true);
			// status is set before the request so that both the query and the adapter, which reads
			// status when the reply arrives, see the new tab.
			status= "0";
			YESPAGENUMBER = 1;
			requestCompetitionTicketsData(uid, status,YESPAGENUMBER);
			break;
		case R.id.txtCompetitioned:
			tabIndex = 1;
			vNoCompetitionLine.setVisibility(View.INVISIBLE);
			txtNoCompetition.setTextColor(getResources().getColor(R.color.white));
			txtCompetitioned.setTextColor(getResources().getColor(R.color.yellow));
			vCompetitionLine.setVisibility(View.VISIBLE);
			
			txtNoCompetition.setEnabled(true);
			txtCompetitioned.setEnabled(false);
			status = "1";
			NOTPAGENUMBER = 1;
			requestCompetitionTicketsData(uid, status , NOTPAGENUMBER);
			break;
		default:
			break;
		}
	}
	/**
	 * 请求大赛门票数据
	 * @param uid 用户ID
	 * @param status 状态
	 * @param pageNum 页码
	 */
	private void requestCompetitionTicketsData(String uid , String status  ,int pageNum){
		// Serves first load, tab switch and pull-down: it opens a loading dialog that the handler
		// dismisses and asks for the reply as what 1. The uid also serves as encryptValue, and the
		// URL is the main host followed by the tickets route.
		LoadingDialog.showLoadingDialog(CompetitionTicket.this, "正在加载...");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("status", status);
		params.put("pageNum", pageNum);
		String encryptValue = uid;
		String url = new StringBuffer().append(UrlHosts.getHttpMainAddress()).append(InterfaceRoute.COMPETITIONTICKETS).toString();
		RequestData.encryptionRequset(CompetitionTicket.this, encryptValue, params, url, CompetitionTicketsInfoEntity.class, handler, 1);
	}
	private void addMoreData(String uid , String status , int pageNum){
		// Same request as requestCompetitionTicketsData but with no loading dialog and with what
		// 2, so the handler appends the page instead of replacing the rows.
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("status", status);
		params.put("pageNum", pageNum);
		String encryptValue = uid;
		String url = new StringBuffer().append(UrlHosts.getHttpMainAddress()).append(InterfaceRoute.COMPETITIONTICKETS).toString();
		RequestData.encryptionRequset(CompetitionTicket.this, encryptValue, params, url, CompetitionTicketsInfoEntity.class , handler, 2);
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Called for every message, including what 2 replies for which no dialog was opened.
			LoadingDialog.dismissLoadingDialog();
			//第一次加载和下拉刷新
			if(msg.what == 1){
				pull.onRefreshComplete();
				if(tabIndex ==0){
					// The old list object is emptied before the field is pointed at the received
					// list; the two tab branches differ only in their empty-result toast.
					list.clear();
					list = (List<CompetitionTicketsInfoEntity>) msg.obj;
					if(list.size() > 0){
						// The adapter gets the current status and the new list, then redraws; an
						// empty result is still handed over so earlier rows disappear.
						adapter.setmIsCompetition(status);
						adapter.setmList(list);
						adapter.notifyDataSetChanged();
						Toast.makeText(CompetitionTicket.this, "加载完成", Toast.LENGTH_SHORT).show();
					}else{
						adapter.setmList(list);
						adapter.notifyDataSetChanged();
						Toast.makeText(CompetitionTicket.this, "没有未参赛的赛事信息", Toast.LENGTH_SHORT).show();
					}
				}else if(tabIndex == 1){
					list.clear();
					list = (List<CompetitionTicketsInfoEntity>) msg.obj;
					if(list.size() > 0){
						adapter.setmIsCompetition(status);
						adapter.setmList(list);
						adapter.notifyDataSetChanged();
						Toast.makeText(CompetitionTicket.this, "加载完成", Toast.LENGTH_SHORT).show();
					}else{
						adapter.setmList(list);
						adapter.notifyDataSetChanged();
						Toast.makeText(CompetitionTicket.this, "没有已参赛的赛事信息", Toast.LENGTH_SHORT).show();
					}
				}
			}
			//继续加载
			else if(msg.what == 2) {
				pull.onRefreshComplete();
				// Appends into the list object the handler last installed, then redraws; there is
				// no empty check, so an empty page adds nothing.
				list.addAll((List<CompetitionTicketsInfoEntity>)msg.obj);
				adapter.notifyDataSetChanged();
				Toast.makeText(CompetitionTicket.this, "加载完成", Toast.LENGTH_SHORT).show();
			}
			else if(msg.what == 8 || msg.what == 0){
				// Both end the pull and step a load-more counter back. Code 8 also empties the list
				// for whichever tab is active, so an error shows no rows instead of earlier data; a
				// failed request (0) keeps the rows.
				pull.onRefreshComplete();
				// For example, a pull-up that moved YESPAGENUMBER to 3 and failed leaves it at 2,
				// so the next pull-up asks for page 3 again; page 1 is never stepped below.
				if(tabIndex == 0 && YESPAGENUMBER > 1){
					YESPAGENUMBER --;
				}else if(tabIndex == 1 && NOTPAGENUMBER > 1){
					NOTPAGENUMBER --;
				}
				if(msg.what == 8){
					list.clear();
					adapter.setmList(list);
					adapter.notifyDataSetChanged();
					Toast.makeText(CompetitionTicket.this, "异常", Toast.LENGTH_SHORT).show();
				}
			}
		};
	};
}
