/*
 * Pages a view pager through a list of image path strings, one zoomable PhotoView per page.
 * instantiateItem delegates to createPage, which adds the view to the container and returns that
 * same view as the page key, so isViewFromObject compares by identity and destroyItem removes it.
 * Tap and long-press listeners hold this adapter and read its context and listener fields when
 * they fire.
 */
package com.welvodex.dongle.sports.view;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;



import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Held by reference; getCount and createPage read it on each call, so changing this list later
     * changes what the pager shows.
     */
    private List<String> imagePaths;
    Context context;
    /**
     * May stay null: the long-click listener checks for null before calling it.
     */
    OnLongPressCallback listener;

    public ImagePagerAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public View createPage(ViewGroup container, int position) {
        uk.co.senab.photoview.PhotoView photoView = new uk.co.senab.photoview.PhotoView(container.getContext());
        photoView.setImageURI(Uri.parse(imagePaths.get(position)));
        // Both -1 arguments are MATCH_PARENT, so each page fills the pager in width and height.
        container.addView(photoView, -1, -1);
        com.bumptech.glide.Glide.with(context).load(imagePaths.get(position)).into(photoView);
        // The tap listener casts context to H5ImgPreviewActivity, so this adapter must be built
        // with that activity as its context.
        photoView.setOnPhotoTapListener(new PhotoTapFinishListener(this));
        photoView.setOnLongClickListener(new PhotoLongClickListener(this));
        return photoView;
    }

    public void setLongPressListener(OnLongPressCallback longPressCallback) {
        listener = longPressCallback;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
