/*
 * A main-looper Handler reposts one Runnable every INTERVAL ms while autoScroll is true.
 * startAutoScroll and stopAutoScroll switch the flag and the pending post, and detaching from the
 * window stops paging.
 */
package com.welvodex.dongle.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的 ViewPager: 开始后每隔 INTERVAL 毫秒翻到下一页, 最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

	public static final long INTERVAL = 3000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean autoScroll;

	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// With zero or one page nothing moves, but the Runnable keeps rescheduling, so paging
			// begins once pages exist.
			if (adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			if (autoScroll) {
				handler.postDelayed(this, INTERVAL);
			}
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		// Removing the pending post first keeps repeated starts from queueing parallel Runnables
		// that would page faster.
		handler.removeCallbacks(nextPage);
		autoScroll = true;
		handler.postDelayed(nextPage, INTERVAL);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(nextPage);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
}
