/*
 * Header and footer are plain TextViews added in the constructor. onTouchEvent turns drags at the
 * top into header height and starts a refresh on release, while onScroll and footer clicks go
 * through startLoadMore. mRefreshing and mLoading block repeat callbacks until the owner calls
 * stopRefresh or stopLoadMore.
 */
package com.welvodex.dongle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的 ListView. 第一行是刷新头 (所以数据行的位置要减一), 最后一行是加载尾.
 * 在顶部下拉超过刷新头高度后松开: onRefresh; 滑到底部或点击加载尾: onLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Pull height, in dp, past which releasing starts a refresh; it also sets the footer padding.
	 */
	private static final int HEADER_HEIGHT_DP = 60;

	private final TextView mHeader;
	private final TextView mFooter;
	private final int mHeaderReadyHeight;
	private IXListViewListener mListener;
	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable = false;
	private boolean mRefreshing;
	private boolean mLoading;
	/**
	 * Last raw Y of the current gesture, or -1 when no finger is down. onScroll tests it so
	 * loading starts only while the user is touching.
	 */
	private float mLastY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderReadyHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		// setHeaderHeight never goes below 1, and a height of 1 is the collapsed state that
		// onTouchEvent tests for.
		mHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		addHeaderView(mHeader, null, false);

		// The footer sits inside a wrapper, so hiding it with GONE shrinks the footer row without
		// removing it.
		LinearLayout footerBox = new LinearLayout(context);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, mHeaderReadyHeight / 4, 0, mHeaderReadyHeight / 4);
		mFooter.setText("查看更多");
		mFooter.setVisibility(View.GONE);
		footerBox.addView(mFooter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerBox, null, false);
		// super is called so the list listens to itself. Any later setOnScrollListener call
		// replaces this listener and stops automatic loading.
		super.setOnScrollListener(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		if (!enable) {
			setHeaderHeight(1);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(1);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mLastY < 0) {
					mLastY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// While dragging, the header grows by 1/1.8 of the finger's movement, so 90 px
				// down adds 50 px; once taller than 1 px, upward moves shrink it too.
				int headerHeight = mHeader.getLayoutParams().height;
				if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
						&& (headerHeight > 1 || deltaY > 0)) {
					setHeaderHeight((int) (headerHeight + deltaY / 1.8f));
					mHeader.setText(mHeader.getLayoutParams().height >= mHeaderReadyHeight ? "松开刷新数据" : "下拉刷新");
					// Pinning the selection to row 0 keeps the header at the top as it grows, and
					// returning true stops ListView from scrolling.
					setSelection(0);
					return true;
				}
				break;
			default:
				// Up, cancel and any other action end the gesture. Past the ready height, the
				// header snaps to that height and onRefresh fires once; otherwise the header
				// collapses.
				mLastY = -1;
				if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0) {
					if (mHeader.getLayoutParams().height >= mHeaderReadyHeight) {
						mRefreshing = true;
						setHeaderHeight(mHeaderReadyHeight);
						mHeader.setText("正在刷新...");
						if (mListener != null) {
							mListener.onRefresh();
						}
					} else {
						setHeaderHeight(1);
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last row (the footer) came into view while scrolling: load the next page.
		if (visibleItemCount > 0 && totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& getLastVisiblePosition() == totalItemCount - 1 && mLastY >= 0) {
			startLoadMore();
		}
	}

	private void startLoadMore() {
		// While a load is running, or while loading is disabled, scrolling and footer clicks are
		// ignored.
		if (mPullLoadEnable && !mLoading) {
			mLoading = true;
			mFooter.setText("正在加载...");
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeader.getLayoutParams();
		lp.height = Math.max(1, height);
		mHeader.setLayoutParams(lp);
	}
}
