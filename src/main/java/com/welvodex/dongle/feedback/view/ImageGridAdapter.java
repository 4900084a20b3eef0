/*
 * Backs the photo grid with one list of URI strings, in which the add-icon URI, when present,
 * stands for the add button and sits last. addImage inserts before that entry and removes it once
 * three photos exist, and removeImageAt puts it back. getImagePaths and the return value of
 * removeImageAt count only real photos. Each cell shows its URI through a Fresco drawee, with the
 * add icon as the placeholder.
 */
package com.welvodex.dongle.feedback.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.welvodex.dongle.R;
import com.welvodex.dongle.common.ViewHolder;
import com.welvodex.dongle.common.customview.ZmDrawee;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送反馈, 选择多张照片的gridview适配器
 */

public class ImageGridAdapter extends BaseAdapter {

	private List<String> images = new ArrayList<>();
	private Context context;
	/**
	 * Marker URI for the add cell. Entries equal to it are treated as the button, not as photos.
	 */
	private String addIconUri = null;

	public ImageGridAdapter(Context context, List<String> data, String addIconUri) {
		// Keeps the caller's list object when one is given, so the caller sees the add-icon entry
		// and every later change.
		images = (data == null ? new ArrayList<String>() : data);
		this.context = context;
		if (addIconUri != null) {
			images.add(addIconUri);
		}
		this.addIconUri = addIconUri;
	}

	/**
	 * 返回已添加的照片集合
	 */
	public List<String> getImagePaths() {
		List<String> result = new ArrayList<>();
		for (String uri : images) {
			// TextUtils.equals compares by value and accepts null.
			if (!TextUtils.equals(uri, addIconUri)) {
				result.add(uri);
			}
		}
		return result;
	}

	/**
	 * 修改已选的某个位置的图片
	 */
	public void setImageAt(int position, String uri) {
		int size = images.size();
		// Positions out of range are ignored, without a refresh.
		if (position >= 0 && position < size) {
			images.set(position, uri);
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加照片到最后
	 */
	public void addImage(String uri) {
		int size = this.images.size();
		// The list must be non-empty, because the new photo goes just before the last entry; on an
		// empty list nothing is added.
		if (uri != null && size > 0) {
			this.images.add(size - 1, uri);
			// 当有3张照片时, 隐藏添加按钮
			if (getImagePaths().size() >= 3) {
				// E.g. [a, b, +] plus c becomes [a, b, c, +]; that is three photos, so + is
				// removed, leaving [a, b, c].
				images.remove(addIconUri);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 某个位置是否为默认添加照片按钮
	 */
	public boolean isAddIconAt(int index) {
		// indexOf returns -1 when the add cell is hidden, so with three photos no index is the add
		// cell.
		return index == images.indexOf(addIconUri);
	}

	/**
	 * 移除某个位置的图片, 返回剩余照片数
	 */
	public int removeImageAt(int position) {
		// E.g. [a, b, c] minus index 1 gives [a, c]; the add cell is appended back as [a, c, +],
		// and 2 is returned.
		if (images != null && images.size() > position && position >= 0) {
			images.remove(position);
			if (!images.contains(addIconUri)) {
				images.add(addIconUri);
			}
			notifyDataSetChanged();
		}
		// The count leaves out the add-icon entry when present. An invalid position changes
		// nothing but still returns the current count.
		return (images == null ? 0 : (images.contains(addIconUri) ? images.size() - 1 : images.size()));
	}

	@Override
	public int getCount() {
		// The count includes the add cell while it is shown.
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent ) {
		ViewHolder holder;
		// New cells get a drawee hierarchy once, with the add icon centered as the placeholder and
		// real images stretched to fill. Recycled cells reuse their holder through the tag.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_images_item, parent, false);
			holder = new ViewHolder(context,convertView,parent,position);

			ZmDrawee mSimpleDraweeView = (ZmDrawee) holder.getView(R.id.iv_pic);
			GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
			builder.setPlaceholderImage(context.getResources().getDrawable(R.mipmap.icon_add_pic), ScalingUtils.ScaleType.CENTER_INSIDE);
			builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			GenericDraweeHierarchy hierarchy = builder.build();
			mSimpleDraweeView.setHierarchy(hierarchy);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		ZmDrawee simpleDraweeView = (ZmDrawee) holder.getView(R.id.iv_pic);
		// Every cell, the add cell included, loads its own URI; the add cell shows the icon from
		// its resource URI.
		simpleDraweeView.setImageURI(Uri.parse(images.get(position)));

		return convertView;
	}

}
