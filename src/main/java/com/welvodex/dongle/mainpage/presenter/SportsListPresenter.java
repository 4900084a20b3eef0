/*
 * Drives the paged match list shown by a MainView. refresh resets to page 1 and loadNextPage moves
 * to the next page, and each requests 10 matches with a MatchListCallback that reports back
 * through showList or showMessage. The refreshing flag is set before each request and decides
 * whether results replace or extend the list.
 */
package com.welvodex.dongle.mainpage.presenter;

import android.content.Context;

import com.welvodex.dongle.api.MatchApi;
import com.welvodex.dongle.mainpage.view.MainView;
import com.welvodex.dongle.model.AdInfo;
import com.welvodex.dongle.model.MatchInfo;

import java.util.ArrayList;
import java.util.List;

public class SportsListPresenter {
	MainView view;
	private Context context;

	// 标记下拉刷新还是加载更多
	boolean refreshing = false;
	
	public SportsListPresenter(Context context, MainView view) {
		this.context = context;
		this.view = view;
		listRequester = new MatchApi(context);
	}
	private MatchApi listRequester;

	private int pageIndex = 1;// 在加载更多的时候递增
	List<AdInfo> ads = new ArrayList<AdInfo>();

	void showMessage(String msg) {
		if (refreshing) {
			view.showRefreshError(msg);
		} else {
			// Takes back the increment made by loadNextPage, so the same page is asked for again
			// next time.
			pageIndex--;
			view.showLoadMoreError(msg);
		}
	}

	void showList(List<MatchInfo> list) {
		if (refreshing) {
			view.showAds(ads);
		}
		if (refreshing) {
			view.showRefreshedList(list);
		} else {
			view.showMoreList(list);
		}
		// A page shorter than the requested 10, for example 7 items, means no further pages exist.
		if (list.size() < 10) {
			view.showNoMore();
		}
	}

	final void refresh() {
		refreshing = true;
		pageIndex = 1;
		requestPage();
	}

	private void requestPage() {
		listRequester.getMatchesPaged(new MatchListCallback(this, context),
				pageIndex, 10);
	}
	
	public void loadAds(){
		listRequester.getAdList(new AdListCallback(this, context),2);
	}

	public void loadNextPage() {
		refreshing = false;
		pageIndex++;
		requestPage();
	}
}
