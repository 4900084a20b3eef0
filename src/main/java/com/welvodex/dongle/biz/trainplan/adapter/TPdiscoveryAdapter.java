/*
 * Builds the rows of a match discovery list: theme image, name, start time, sign-up count and a
 * status badge. Each bind reads one TPdiscoveryOneModel, formats the start time through
 * DateUtil.convert and then DateUtil.subTime, and styles the badge from the numeric status. Views
 * are cached in a ViewHodel tag on the first inflate.
 */
package com.welvodex.dongle.biz.trainplan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.adapter.BaseAppActivityAdapter;
import com.welvodex.dongle.common.utils.DateUtil;
import com.welvodex.dongle.service.model.TPdiscoveryOneModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TPdiscoveryAdapter extends BaseAppActivityAdapter<TPdiscoveryOneModel> {


	public TPdiscoveryAdapter(Context context, List<TPdiscoveryOneModel> list) {
		super(context, list);
	}


	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		ViewHodel vh ;
		if(convertView==null){
			vh = new ViewHodel();
			
			convertView = inflater.inflate(R.layout.item_tp_discovery_activity, null);
			vh.imageView = (ImageView) convertView.findViewById(R.id.imageView_tp_discovery_themeChart);
			vh.name = (TextView) convertView.findViewById(R.id.textView_tp_discovery_name);
			vh.time = (TextView) convertView.findViewById(R.id.textView_tp_discovery_time);
			vh.baoming = (TextView) convertView.findViewById(R.id.textView_tp_discovery_baoming);
			vh.baomingcount = (TextView) convertView.findViewById(R.id.textView_tp_discovery_baomingcount);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHodel) convertView.getTag();
		}
		
		// Fixed labels, "match time:" and "sign-ups:", put in front of the values below.
		String timestr= "比赛时间:";
		String peoplestr = "报名人数:";
		
		// The theme chart string goes to ImageLoader as it is, with no Config.main_add prefix.
		ImageLoader.getInstance().displayImage(list.get(position).getThemeChart(), vh.imageView);
		
		vh.name.setText(list.get(position).getName());
		vh.time.setText(timestr+DateUtil.subTime(DateUtil.convert(list.get(position).getMatchStartTime())));
		vh.baomingcount.setText(peoplestr+list.get(position).getMatchedCount());
		
		// The status string must parse as an int, or this throws NumberFormatException. A value
		// outside 0 to 4 matches no case, and the badge keeps whatever a recycled row last set.
		int flag = Integer.parseInt(list.get(position).getStatus());
		/**
         * 活动状态，0：筹备中1：报名中2：报名截止3：比赛中4：比赛结束
         */
        switch (flag) {
		case 0:
			vh.baoming.setText("筹备中");
			vh.baoming.setTextColor(context.getResources().getColor(R.color.white));
			vh.baoming.setAlpha((float) 0.3);
			vh.baoming.setBackground(context.getResources().getDrawable(R.drawable.registration_status));
			
			break;
		// Only status 1 gets the highlighted look: the registration_ing background, yellow text
		// and full opacity. Every other case sets the same four properties to the
		// registration_status background, white text and alpha 0.3, which undoes the highlight on
		// a recycled row.
		case 1:
			vh.baoming.setText("报名中");
			vh.baoming.setBackground(context.getResources().getDrawable(R.drawable.registration_ing));
			vh.baoming.setTextColor(context.getResources().getColor(R.color.yellow));
			vh.baoming.setAlpha((float) 1);
			
			break;
		case 2:
			vh.baoming.setText("报名截止");
			vh.baoming.setBackground(context.getResources().getDrawable(R.drawable.registration_status));
			vh.baoming.setTextColor(context.getResources().getColor(R.color.white));
			vh.baoming.setAlpha((float) 0.3);
			
			break;
		case 3:
			vh.baoming.setText("比赛中");
			vh.baoming.setBackground(context.getResources().getDrawable(R.drawable.registration_status));
			vh.baoming.setTextColor(context.getResources().getColor(R.color.white));
			vh.baoming.setAlpha((float) 0.3);
			
			break;
		case 4:
			vh.baoming.setText("比赛结束");
			vh.baoming.setBackground(context.getResources().getDrawable(R.drawable.registration_status));
			vh.baoming.setTextColor(context.getResources().getColor(R.color.white));
			vh.baoming.setAlpha((float) 0.3);
			
			break;
			
		}

		return convertView;
	}

	class ViewHodel{
		public ImageView imageView;
		public TextView name;
		public TextView time;
		public TextView baoming;
		public TextView baomingcount;
	}
}
