/*
 * Pages a fixed list of prebuilt views. instantiateItem adds the view at the index to the
 * container and returns that same view as the page key. destroyItem removes it again, and
 * isViewFromObject therefore matches by identity. The count follows the list, which the adapter
 * holds by reference, so a caller that changes the list must keep the pager informed.
 */
package com.welvodex.dongle.picture.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> pages;

    public PhotoPagerAdapter(Context context, List<View> pageViews) {
        this.context = context;
        this.pages = pageViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
