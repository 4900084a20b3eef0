package com.welvodex.dongle.common.customview.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播: one page per model, inflated from the item layout and filled by the adapter
 * (BannerItemClickListener); a tap on a page goes to the item listener (BannerItemSelectListener).
 * With more than one page it turns the page every few seconds, and dots show the current page.
 */
public class ZmBanner extends RelativeLayout {
    private static final long AUTO_PLAY_INTERVAL = 4000;

    private final ViewPager viewPager;
    private final LinearLayout pointLayout;
    private final List<View> itemViews = new ArrayList<View>();
    private List<?> models = new ArrayList<Object>();
    private BannerItemClickListener adapter;
    private BannerItemSelectListener itemListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (itemViews.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % itemViews.size(), true);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public ZmBanner(Context context) {
        this(context, null);
    }

    public ZmBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        pointLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(8);
        addView(pointLayout, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows one page per model, each inflated from itemLayoutRes. tips (page captions) are not
     * shown and may be null.
     */
    public void setData(int itemLayoutRes, List<?> models, List<String> tips) {
        this.models = models == null ? new ArrayList<Object>() : models;
        itemViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < this.models.size(); i++) {
            final int position = i;
            final View itemView = inflater.inflate(itemLayoutRes, viewPager, false);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemSelect(ZmBanner.this, itemView, ZmBanner.this.models.get(position), position);
                    }
                }
            });
            itemViews.add(itemView);
        }
        fillItems();
        viewPager.setAdapter(new BannerPagerAdapter());
        buildPoints();
        removeCallbacks(autoPlayTask);
        if (itemViews.size() > 1) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    /** The adapter fills each page's view from its model. */
    public void setAdapter(BannerItemClickListener adapter) {
        this.adapter = adapter;
        fillItems();
    }

    /** Told when a page is tapped. */
    public void setOnItemClickListener(BannerItemSelectListener listener) {
        this.itemListener = listener;
    }

    public int getItemCount() {
        return itemViews.size();
    }

    private void fillItems() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < itemViews.size(); i++) {
            adapter.onItemClick(this, itemViews.get(i), models.get(i), i);
        }
    }

    private void buildPoints() {
        pointLayout.removeAllViews();
        if (itemViews.size() < 2) {
            return;
        }
        for (int i = 0; i < itemViews.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            pointLayout.addView(point, lp);
        }
        updatePoints(viewPager.getCurrentItem());
    }

    private void updatePoints(int current) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            pointLayout.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No page turn while the finger is down; it starts again on release.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoPlayTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && itemViews.size() > 1) {
            removeCallbacks(autoPlayTask);
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return itemViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = itemViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
