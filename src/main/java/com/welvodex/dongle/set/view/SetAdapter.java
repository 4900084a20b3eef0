/*
 * Renders SetItem rows for the settings ListView from the list it was given, reusing row views
 * through a ViewHolder stored as each view's tag. Each row shows its title and either the
 * right-hand text or a right arrow, hides the left image, and shows a divider under every row
 * except the last.
 */
package com.welvodex.dongle.set.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.set.model.SetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置列表适配器
 */
public class SetAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced by the constructor argument, so the adapter reads the caller's list and sees its
	 * later changes once notifyDataSetChanged is called.
	 */
	private List<SetItem> items = new ArrayList<SetItem>();

	public SetAdapter(Context context, List<SetItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its child views looked up once; recycled rows take the holder
		// back from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_set_page, null);
			holder = new ViewHolder(this);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.asp_layout);
			holder.arrowView = (ImageView) holder.layout.findViewById(R.id.let_img);
			holder.rightArrowView = (ImageView) holder.layout.findViewById(R.id.let_img_right);
			holder.titleView = (TextView) holder.layout.findViewById(R.id.let_tv_name);
			holder.rightTextView = (TextView) holder.layout.findViewById(R.id.let_tv_right);
			holder.dividerView = convertView.findViewById(R.id.asp_v_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.titleView.setText(items.get(position).title);
		// Null or empty rightText shows the arrow and makes the text INVISIBLE, still taking
		// space; otherwise the text shows and the arrow is GONE. Both visibilities are set every
		// time because recycled rows keep their previous state.
		if (TextUtils.isEmpty(items.get(position).rightText)) {
			holder.rightTextView.setVisibility(View.INVISIBLE);
			holder.rightArrowView.setVisibility(View.VISIBLE);
		} else {
			holder.rightTextView.setVisibility(View.VISIBLE);
			holder.rightArrowView.setVisibility(View.GONE);
			holder.rightTextView.setText(items.get(position).rightText);
		}

		holder.arrowView.setVisibility(View.GONE);

		// 最后一项不显示分隔线
		if (position == items.size() - 1) {
			// With two items, position 1 hides the divider and position 0 shows it.
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
