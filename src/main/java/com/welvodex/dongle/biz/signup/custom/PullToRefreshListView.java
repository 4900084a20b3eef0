/*
 * Supplies a plain ListView as the pullable content and decides when it sits at its top or bottom
 * edge. An empty list counts as both, so either pull is allowed. Otherwise the first or last item
 * must be visible with its edge inside the list's padding.
 */
package com.welvodex.dongle.biz.signup.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createPullableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		if (pullableView.getCount() == 0) {
			return true;
		}
		View first = pullableView.getChildAt(0);
		// If the first row's top sits above the top padding, the list is scrolled part way, and
		// pulling down is refused.
		return pullableView.getFirstVisiblePosition() == 0
				&& (first == null || first.getTop() >= pullableView.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullUp() {
		int count = pullableView.getCount();
		if (count == 0) {
			return true;
		}
		View last = pullableView.getChildAt(pullableView.getChildCount() - 1);
		return pullableView.getLastVisiblePosition() == count - 1
				&& (last == null || last.getBottom() <= pullableView.getHeight() - pullableView.getPaddingBottom());
	}
}
