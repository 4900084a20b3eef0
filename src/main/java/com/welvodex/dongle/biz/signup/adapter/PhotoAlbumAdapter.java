/*
 * Pages through a list of image addresses, with one full-size ImageView per page loaded by
 * Universal Image Loader using a shared placeholder. instantiateItem creates each page, adds it to
 * the pager's container and returns the view itself as the page key. isViewFromObject compares
 * that key by identity, and destroyItem removes the view again. Local paths become file addresses
 * before loading. The optional click listener is attached to every page.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvodex.dongle.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片浏览的页面：每页一张图片（地址为网络地址或本地路径）
 */
public class PhotoAlbumAdapter extends PagerAdapter {
	/** Placeholder while loading and on failure; shared with ApplicantImageAdapter. */
	static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.defaultbb)
			.showImageOnFail(R.drawable.defaultbb).build();
	private View.OnClickListener onPhotoClick;
	private Context context;
	private ArrayList<String> urls;

	/**
	 * @param onPhotoClick called when a photo is tapped; may be null
	 */
	public PhotoAlbumAdapter(View.OnClickListener onPhotoClick, Context context, ArrayList<String> urls) {
		this.onPhotoClick = onPhotoClick;
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of failing.
		return urls == null ? 0 : urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (onPhotoClick != null) {
			imageView.setOnClickListener(onPhotoClick);
		}
		ImageLoader.getInstance().displayImage(toUri(urls.get(position)), imageView, OPTIONS);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * A local path becomes a file:// address for the image loader; web addresses stay as they are.
	 */
	static String toUri(String path) {
		return path != null && path.startsWith("/") ? "file://" + path : path;
	}
}
