/*
 * Grid of uploaded images: one cell per entry of urls plus a final add cell. Each cell is a square
 * 72 dp ImageView, filled through Universal Image Loader using PhotoAlbumAdapter's uri form and
 * options.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvodex.dongle.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 报名表中上传的图片：每张图片一格，最后一格是“添加图片”
 */
public class ApplicantImageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> urls;

	public ApplicantImageAdapter(Context context, ArrayList<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		// the last cell is the add button
		return (urls == null ? 0 : urls.size()) + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell sits at position urls.size() and has no item, so null comes back for it.
		return position < urls.size() ? urls.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			// Converts 72 dp to pixels: on a screen of density 2.0 the cell is 144 px square.
			int size = (int) (72 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		if (position < urls.size()) {
			ImageLoader.getInstance().displayImage(PhotoAlbumAdapter.toUri(urls.get(position)), imageView,
					PhotoAlbumAdapter.OPTIONS);
		} else {
			// A recycled view may still have a load pending for an image cell; cancelling it keeps
			// that image from landing on the add cell.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(R.drawable.ic_add_new_applicant);
		}
		return imageView;
	}
}
