/*
 * Loads the match list page by page from AppUrlMaker's URL without encryption. A header pull
 * resets pageNum to 1 and a footer pull increments it, and both then call requestData. The handler
 * replaces the list for page 1 or appends to it for later pages, then refreshes the adapter. On a
 * failed or empty later page pageNum is stepped back, so the next footer pull asks for the same
 * page again. Tapping a row opens MatchDetail with that match's short name, id and matched count.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.adapter.AdapterMatchApply;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshBase;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;
import com.welvodex.dongle.biz.signup.entity.RegistrationListEntity;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.AppUrlMaker;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事报名列表：分页加载赛事，下拉刷新、上拉加载更多；点赛事进详情，标题右侧进搜索。
 */
public class MatchApplay extends SignUpBaseActicity implements AdapterView.OnItemClickListener {
	private PullToRefreshListView pull;
	private ListView listView;
	private AdapterMatchApply adapter;
	private List<RegistrationListEntity> list = new ArrayList<RegistrationListEntity>();
	/**
	 * 1-based page; the first page replaces the list, later pages are appended.
	 */
	private int pageNum = 1;

	@Override
	protected int getContentViewId() {
		return R.layout.registration_matchapply;
	}

	@Override
	protected void findViewById() {
		pull = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		pull.setCurrentMode(PullToRefreshBase.PullModeEnum.BOTH);
		listView = pull.getPullableView();
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(getResources().getDrawable(R.drawable.line));
	}

	@Override
	protected void init() {
		initTitle(true, "赛事报名", 0, "搜索");
		adapter = new AdapterMatchApply(this, list);
		listView.setAdapter(adapter);
		requestData();
	}

	@Override
	protected void setListeners() {
		listView.setOnItemClickListener(this);
		pull.setOnRefreshHeaderListener(new PullToRefreshBase.OnRefreshHeaderListener() {
			@Override
			public void onRefreshHeader() {
				pageNum = 1;
				requestData();
			}
		});
		pull.setOnRefreshFooterListener(new PullToRefreshBase.OnRefreshFooterListener() {
			@Override
			public void onRefreshFooter() {
				pageNum++;
				requestData();
			}
		});
	}

	private void requestData() {
		// pageNum goes into the URL under the key pageNum; after a refresh, three footer pulls ask
		// for page 4.
		String url = AppUrlMaker.getMatchApplyUrl("pageNum", pageNum);
		RequestData.notEncryptRequest(this, null, url, RegistrationListEntity.class, handler);
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Ends the pull indicator before anything else, so neither a success nor a failure
			// leaves it spinning.
			pull.onRefreshComplete();
			// Only a message with what 10000 and a List payload is taken as a page; anything else
			// goes to the failure branch.
			if (msg.what == 10000 && msg.obj instanceof List) {
				List<RegistrationListEntity> page = (List<RegistrationListEntity>) msg.obj;
				if (pageNum == 1) {
					list.clear();
				} else if (page.size() == 0) {
					// nothing more: stay on the last page that had matches
					pageNum--;
					Toast.makeText(MatchApplay.this, "没有更多赛事了", Toast.LENGTH_SHORT).show();
				}
				// Also runs for an empty later page, where it adds nothing.
				list.addAll(page);
				adapter.notifyDataSetChanged();
			} else {
				// Undoes the footer pull's increment: a failed load of page 3 returns pageNum to
				// 2, so the next pull retries page 3; page 1 is never lowered.
				if (pageNum > 1) {
					pageNum--;
				}
				Toast.makeText(MatchApplay.this, msg.obj instanceof String ? (String) msg.obj : "加载失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onClickTitleRight(View v) {
		startActivity(new Intent(this, MatchSearch.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, MatchDetail.class);
		intent.putExtra("title", list.get(position).getShortName());
		intent.putExtra("macthId", list.get(position).getId());
		intent.putExtra("registratitionCount", list.get(position).getMatchedCount());
		startActivity(intent);
	}
}
