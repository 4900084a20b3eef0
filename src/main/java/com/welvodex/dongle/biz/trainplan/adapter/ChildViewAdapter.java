/*
 * Binds one video item per row for the horizontal strip shown inside a training-plan day: a
 * picture loaded by ImageLoader, the video name, a duration in whole minutes, a distance or
 * repetition line, and calories. Views are looked up once on inflate and kept in a ViewHolder
 * stored as the row's tag, so later binds of a recycled row skip findViewById. Inflater and list
 * are inherited from BaseAppAdapter.
 */
package com.welvodex.dongle.biz.trainplan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.adapter.BaseAppAdapter;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.service.model.TPaddChooserunTwoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChildViewAdapter extends BaseAppAdapter<TPaddChooserunTwoModel> {

	public ChildViewAdapter(Context context, List<TPaddChooserunTwoModel> list) {
		super(context, list);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_trainplan_child, null);

			vh.picturePath = (ImageView) convertView
					.findViewById(R.id.imageView_trainplan_child_url);
			vh.videoExplain = (TextView) convertView
					.findViewById(R.id.textView_trainplan_child_sporttime);
			vh.km = (TextView) convertView.findViewById(R.id.textView_tp_child_km);
			vh.min = (TextView) convertView.findViewById(R.id.textView_tp_child_min);
			vh.kcal = (TextView) convertView.findViewById(R.id.textView_tp_child_kcal);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The model's picture path is appended to Config.main_add to form the address handed to
		// ImageLoader.
		String imagePath = Config.main_add + list.get(position).getPicturePath();
		
		ImageLoader.getInstance().displayImage(imagePath, vh.picturePath);
		
		// video length is in milliseconds; round up to whole minutes
		if(!TextUtils.isEmpty(list.get(position).getVideoLength())){
			
			// Both the remainder and the quotient use int arithmetic before widening to double.
			// For example, 125000 gives remainder 5000 and quotient 2, so "3min", while 120000
			// gives "2min". A non-numeric string throws NumberFormatException.
			int videoLength = Integer.parseInt(list.get(position).getVideoLength());
			double decimal = videoLength%60000;
			double integer = videoLength/60000;
			if ((int)decimal==0) {
				vh.min.setText((int)integer+"min");
			} else {
				vh.min.setText((int)integer+1+"min");
			}
			
		}	
		
		// isRuning "0" shows the distance in km and hides the minutes. "1" shows the minutes and
		// joins exercise and count with "*". Any other value leaves whatever the recycled row last
		// showed.
		if ("0".equals(list.get(position).getIsRuning())) {
			vh.km.setText(list.get(position).getDistance()+"km");
			vh.min.setVisibility(View.GONE);
		} else if("1".equals(list.get(position).getIsRuning())){
			vh.min.setVisibility(View.VISIBLE);
			vh.km.setText(list.get(position).getExercise()+"*"+list.get(position).getNumberSports());
			
		}
		
		// Only an empty string is replaced by 0kcal.
		if("".equals(list.get(position).getConsume())){
			vh.kcal.setText("0kcal");
		}else {
			vh.kcal.setText(list.get(position).getConsume()+"kcal");
		}
		
		vh.videoExplain.setText(list.get(position).getVideoName());

		return convertView;
	}

	private class ViewHolder {
		ImageView picturePath;
		TextView videoExplain,km,kcal,min;
	}

}
