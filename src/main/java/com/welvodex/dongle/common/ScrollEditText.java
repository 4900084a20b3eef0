/*
 * EditText that lets a scrolling parent take over once its own text is scrolled to the top or the
 * bottom.
 */
package com.welvodex.dongle.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollEditText extends EditText {

    /**
     * Set when the text reaches an edge and reset on the next ACTION_DOWN; while it is set, events
     * are turned into ACTION_CANCEL.
     */
    private boolean interceptDisabled = false;
    /**
     * Greatest vertical scroll: text height plus the total top and bottom padding, minus the view
     * height. For example, 500 + 10 + 10 − 200 = 320.
     */
    private int scrollLimit;

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ScrollEditText(Context context) {
        super(context);
        initView();
    }

    private void initView() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            interceptDisabled = false;
        }
        if (interceptDisabled) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        scrollLimit = this.getLayout().getHeight() + this.getTotalPaddingTop() + this.getTotalPaddingBottom() - this.getHeight();
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // At either edge the parent may intercept again, and the rest of this gesture is cancelled
        // here.
        if (vert == scrollLimit || vert == 0) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
            interceptDisabled = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);
        // Until an edge is reached, each touch keeps the parent from intercepting, so the text
        // scrolls by itself.
        if (!interceptDisabled) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return ret;
    }
}
