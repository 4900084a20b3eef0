package com.welvodex.dongle.mainpage.view;

import com.welvodex.dongle.model.AdInfo;
import com.welvodex.dongle.model.MatchInfo;

import java.util.List;

/**
 * 赛事列表页界面回调
 *
 */
public interface MainView {
	/** 隐藏下拉刷新进度圈 */
	void showRefreshError(String message);

	/** 隐藏加载更多进度圈 */
	void showLoadMoreError(String message);

	/** 刷新了数据之后 */
	void showRefreshedList(List<MatchInfo> matches);

	/** 加载更多数据之后 */
	void showMoreList(List<MatchInfo> matches);
	
	/** 已经加载到最后页，没有更多数据了。 */
	void showNoMore();

	/**
	 * 显示广告视图
	 */
	void showAds(List<AdInfo> ads);
	
	/** 显示请求正在进行中的提示，而非下拉/上拉Loading动画 */
	void showLoading();
}
