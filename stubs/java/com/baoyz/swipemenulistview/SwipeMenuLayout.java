// Stand-in for SwipeMenuListView's SwipeMenuLayout (the library is not served). Own code: a list
// row whose content slides left with a horizontal drag to uncover its menu; released past half
// the menu's width it opens, otherwise it closes.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout {
    private final View contentView;
    private final SwipeMenuView menuView;
    private int offset;
    private int startOffset;
    private float downX;
    private ValueAnimator animator;

    SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        addView(contentView);
        addView(menuView);
    }

    View getContentView() {
        return contentView;
    }

    SwipeMenuView getMenuView() {
        return menuView;
    }

    void setPosition(int position) {
        menuView.setPosition(position);
    }

    public boolean isOpen() {
        return offset > 0;
    }

    boolean hasMenu() {
        return menuView.menuWidth > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = contentView.getMeasuredWidth();
        }
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(menuView.menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuView.menuWidth, height);
    }

    private void setOffset(int value) {
        offset = Math.max(0, Math.min(value, menuView.menuWidth));
        requestLayout();
        invalidate();
    }

    /** Takes the events of a horizontal drag on this row; true while it handles them. */
    public boolean onSwipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                downX = event.getX();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                setOffset(startOffset + (int) (downX - event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the distance decides here, so a quick fling that ends short of half the
                // menu width closes the row, whereas the library also opens the menu on a fling.
                if (offset > menuView.menuWidth / 2) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                return true;
            default:
                return true;
        }
    }

    public void smoothOpenMenu() {
        animateTo(menuView.menuWidth);
    }

    public void smoothCloseMenu() {
        animateTo(0);
    }

    void closeMenu() {
        if (animator != null) {
            animator.cancel();
        }
        setOffset(0);
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
