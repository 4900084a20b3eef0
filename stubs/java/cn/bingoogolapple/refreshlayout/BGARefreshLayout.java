// Stand-in for BGARefreshLayout of the BGARefreshLayout library (the served version lacks
// members the app calls). Own code: a vertical layout around one content view (list or scroll
// view) that really refreshes when pulled down at the top and loads more when pulled up at the
// bottom, with a header and a footer from BGANormalRefreshViewHolder.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    /** Callbacks of a refresh (pull down) and of loading more (pull up at the end). */
    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        void onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private static final float PULL_RATIO = 0.5f;

    private BGANormalRefreshViewHolder viewHolder;
    private BGARefreshLayoutDelegate delegate;
    private View contentView;
    private View headerView;
    private View footerView;
    private int headerHeight;
    private final int touchSlop;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean hasMore = true;
    private boolean needShowNoMoreData;
    private boolean pullDownRefreshEnable = true;

    private float downY;
    private boolean pullingDown;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            return;
        }
        contentView = getChildAt(0);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        attachHolderViews();
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        if (headerView != null) {
            removeView(headerView);
        }
        if (footerView != null) {
            removeView(footerView);
        }
        viewHolder = refreshViewHolder;
        headerView = null;
        footerView = null;
        attachHolderViews();
    }

    private void attachHolderViews() {
        if (viewHolder == null || contentView == null) {
            return;
        }
        headerView = viewHolder.getRefreshHeaderView();
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        setHeaderOffset(-headerHeight);
        footerView = viewHolder.getLoadMoreFooterView();
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        pullDownRefreshEnable = enable;
    }

    /** Whether a pull up at the end still asks the delegate for more. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        updateFooter();
    }

    /** Whether the footer says "no more data" once there is no more. */
    public void setNeedShowNoMoreData(boolean needShowNoMoreData) {
        this.needShowNoMoreData = needShowNoMoreData;
        updateFooter();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void beginRefreshing() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        if (viewHolder != null) {
            viewHolder.showRefreshing();
        }
        setHeaderOffset(0);
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        refreshing = false;
        if (viewHolder != null) {
            viewHolder.showPullDown();
        }
        setHeaderOffset(-headerHeight);
    }

    public void beginLoadingMore() {
        if (refreshing || loadingMore || !hasMore || viewHolder == null || !viewHolder.loadingMoreEnabled) {
            return;
        }
        loadingMore = true;
        updateFooter();
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginLoadingMore(this);
        }
    }

    public void endLoadingMore() {
        loadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        if (footerView == null) {
            return;
        }
        if (loadingMore) {
            viewHolder.showLoadingMore();
            footerView.setVisibility(VISIBLE);
        } else if (!hasMore && needShowNoMoreData) {
            viewHolder.showNoMoreData();
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    private void setHeaderOffset(int top) {
        if (headerView != null) {
            headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(), 0);
            headerView.setVisibility(top <= -headerHeight ? INVISIBLE : VISIBLE);
        }
    }

    private boolean contentAtTop() {
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        return contentView == null || !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullingDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && pullDownRefreshEnable && !refreshing && !loadingMore && contentAtTop()) {
                    pullingDown = true;
                    return true;
                }
                if (dy < -touchSlop && contentAtBottom()) {
                    beginLoadingMore();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullingDown) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        int offset = (int) (dy * PULL_RATIO) - headerHeight;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderOffset(Math.max(offset, -headerHeight));
                if (viewHolder != null) {
                    if (offset >= 0) {
                        viewHolder.showReleaseToRefresh();
                    } else {
                        viewHolder.showPullDown();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                pullingDown = false;
                if (offset >= 0) {
                    beginRefreshing();
                } else {
                    setHeaderOffset(-headerHeight);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pullingDown = false;
                setHeaderOffset(-headerHeight);
                return true;
            default:
                return true;
        }
    }
}
