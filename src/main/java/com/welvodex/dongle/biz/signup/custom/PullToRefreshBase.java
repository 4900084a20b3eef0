/*
 * Stacks a header text view, subclass-made content and a footer text view in a vertical layout,
 * and watches touches in dispatchTouchEvent. A downward drag past the touch slop, while the
 * content is at its top, takes over the gesture and cancels it for the children. The header then
 * grows to half the finger travel, and a release at or beyond the header height fires the header
 * listener. An upward drag at the bottom shows the footer and fires the footer listener at once.
 * The refreshing flag blocks both until onRefreshComplete clears it.
 */
package com.welvodex.dongle.biz.signup.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载的容器: 刷新头, 内容 (子类给出), 加载尾.
 * 内容在顶部时下拉并松开超过刷新头高度: OnRefreshHeaderListener; 内容在底部时上拉: OnRefreshFooterListener.
 * 结束后调用 onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum PullModeEnum {
		BOTH, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH
	}

	public interface OnRefreshHeaderListener {
		void onRefreshHeader();
	}

	public interface OnRefreshFooterListener {
		void onRefreshFooter();
	}

	/**
	 * Header and footer height in dp. It is converted once to readyHeight in pixels, which is also
	 * the header size a pull must reach to refresh.
	 */
	private static final int HEADER_HEIGHT_DP = 60;

	protected T pullableView;
	private final TextView headerView;
	private final TextView footerView;
	private final int readyHeight;
	private final int touchSlop;
	/**
	 * The default allows only pull-down refresh; canPullDown and canPullUp both read this field.
	 */
	private PullModeEnum currentMode = PullModeEnum.PULL_DOWN_TO_REFRESH;
	private OnRefreshHeaderListener headerListener;
	private OnRefreshFooterListener footerListener;
	private boolean refreshing;
	private boolean dragging;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Example: at density 2.0, readyHeight is 120 px, so the finger must travel 240 px, since
		// the header grows by half the drag.
		readyHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setVisibility(GONE);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, readyHeight));

		// Called from this constructor before the subclass's own fields are initialised, so
		// implementations must not depend on them.
		pullableView = createPullableView(context, attrs);
		// Height 0 with weight 1 lets the content fill whatever space the header and footer leave.
		addView(pullableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setText("正在加载...");
		footerView.setVisibility(GONE);
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, readyHeight));
	}

	protected abstract T createPullableView(Context context, AttributeSet attrs);

	/** 内容已在顶部 */
	protected abstract boolean isReadyForPullDown();

	/** 内容已在底部 */
	protected abstract boolean isReadyForPullUp();

	public T getPullableView() {
		return pullableView;
	}

	public void setCurrentMode(PullModeEnum mode) {
		currentMode = mode;
	}

	public void setOnRefreshHeaderListener(OnRefreshHeaderListener listener) {
		headerListener = listener;
	}

	public void setOnRefreshFooterListener(OnRefreshFooterListener listener) {
		footerListener = listener;
	}

	/** 刷新或加载结束 */
	public void onRefreshComplete() {
		// Hides both header and footer, whichever was used, and reopens both pull directions.
		refreshing = false;
		headerView.setVisibility(GONE);
		footerView.setVisibility(GONE);
	}

	private boolean canPullDown() {
		return currentMode != PullModeEnum.PULL_UP_TO_REFRESH;
	}

	private boolean canPullUp() {
		return currentMode != PullModeEnum.PULL_DOWN_TO_REFRESH;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (!dragging && !refreshing && dy > touchSlop && canPullDown() && isReadyForPullDown()) {
					dragging = true;
					// A copy of the event is sent to the children as ACTION_CANCEL so the list
					// stops its own scroll or press. From then on, moves are consumed here and not
					// passed down.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				if (dragging) {
					// Example: with readyHeight 120, a dy of 150 px gives a 75 px header with the
					// pull hint. The release hint appears once dy reaches 240.
					showHeader((int) (dy / 2), dy / 2 >= readyHeight ? "松开刷新" : "下拉刷新");
					return true;
				}
				// Pull-up fires on the first move past the slop, with no release step; setting
				// refreshing stops it from repeating during the same gesture.
				if (!refreshing && dy < -touchSlop && canPullUp() && isReadyForPullUp()) {
					refreshing = true;
					footerView.setVisibility(VISIBLE);
					if (footerListener != null) {
						footerListener.onRefreshFooter();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					// A cancel is handled like a release, so a cancelled drag that reached the
					// threshold also starts a refresh.
					if ((ev.getY() - downY) / 2 >= readyHeight) {
						refreshing = true;
						showHeader(readyHeight, "正在刷新...");
						if (headerListener != null) {
							headerListener.onRefreshHeader();
						}
					} else {
						headerView.setVisibility(GONE);
					}
					// The end of a drag is consumed, so the children, which already got a cancel,
					// never see this up event.
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void showHeader(int height, String text) {
		headerView.setText(text);
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.height = Math.max(1, height);
		headerView.setLayoutParams(lp);
		headerView.setVisibility(VISIBLE);
	}
}
