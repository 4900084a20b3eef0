/*
 * Scrolls as a normal ScrollView, but during moves it declines to intercept a downward drag at the
 * top or an upward drag near the bottom, leaving those gestures to its children. It also forwards
 * every scroll change to an optional ScrollPositionListener. The bottom offset is recomputed from
 * the first child's measured height on each intercept check, so the view needs a child before it
 * receives touches.
 */
package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.welvodex.dongle.util.LogUtils;

public class MatchScrollView extends ScrollView {
    ScrollPositionListener matchScrollListener;
    /**
     * Y of the last down event seen by the intercept check, relative to this view; moves compare
     * against it to tell the drag direction.
     */
    private float downY = 0;
    private int viewHeight;
    private int contentHeight = 0;
    private int scrollBottomY= 0;

    public MatchScrollView(Context context) {
        super(context);
    }

    public MatchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        viewHeight = getHeight();
        contentHeight = getChildAt(0).getMeasuredHeight();
        // Largest scroll offset: content 2000 px tall in a view 800 px tall gives 1200, and any
        // scrollY from 1191 to 1209 then counts as at the bottom.
        scrollBottomY = contentHeight - viewHeight;
        LogUtils.logDebug("sss", "MatchScrollView viewHeight:"+viewHeight+"  contentHeight:"+contentHeight+"  scrollBottomY:"+scrollBottomY);

        int scrollY = this.getScrollY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            LogUtils.logDebug("sss", "MatchScrollView downY="+downY);
        }
        else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            LogUtils.logDebug("sss", "MatchScrollView moveY="+ev.getY());
        }

        // Pulling down at the top or up at the bottom is left to the children
        if (scrollY == 0 && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() > downY) {
            LogUtils.logDebug("sss", "MatchScrollView event refresh");
        }
        else {
            LogUtils.logDebug("sss", "MatchScrollView scrollY="+scrollY);

            if (Math.abs(scrollY - scrollBottomY) < 10 && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() < downY) {
                LogUtils.logDebug("sss", "MatchScrollView event loadmore");
            }
            else {
                // Only gestures outside the two edge cases reach the normal ScrollView decision;
                // the edge cases return false.
                intercept = super.onInterceptTouchEvent(ev);
            }
        }

        return intercept;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (matchScrollListener != null) {
            matchScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setOnMatchScrollListener(ScrollPositionListener listener) {
        matchScrollListener = listener;

    }
}
