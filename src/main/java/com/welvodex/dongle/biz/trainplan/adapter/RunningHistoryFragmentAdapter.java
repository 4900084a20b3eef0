/*
 * Fills rows of the running-history list from RpHistoryFragmentOneModel items: run count, exercise
 * time, total kilometres and the plan name. Views are looked up once on inflate and kept in a
 * ViewHodle tag, so later binds of a recycled row skip findViewById.
 */
package com.welvodex.dongle.biz.trainplan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.adapter.BaseAppActivityAdapter;
import com.welvodex.dongle.service.model.RpHistoryFragmentOneModel;

import java.util.List;

public class RunningHistoryFragmentAdapter extends BaseAppActivityAdapter<RpHistoryFragmentOneModel>{


	public RunningHistoryFragmentAdapter(Context context,
			List<RpHistoryFragmentOneModel> list) {
		super(context, list);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHodle vh;
		if(convertView==null){
			
			vh = new ViewHodle();	
			convertView = inflater.inflate(R.layout.item_running_history_fragment, null);
			vh.runTimes = (TextView) convertView.findViewById(R.id.item_runningHistory_fg_runTimes);
			vh.moveTimes = (TextView) convertView.findViewById(R.id.item_runningHistory_fg_moveTimes);
			vh.totalKm = (TextView) convertView.findViewById(R.id.item_runningHistory_fg_totalKm);
			vh.trainName = (TextView) convertView.findViewById(R.id.item_runningHistory_fg_trainName);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHodle) convertView.getTag();
		}
		
		// All four texts are overwritten on every bind, so nothing from a previously shown item
		// survives recycling. Only the total distance gets a km suffix.
		vh.runTimes.setText(list.get(position).getRunTimes());
		vh.moveTimes.setText(list.get(position).getMoveTimes());
		vh.totalKm.setText(list.get(position).getTotalKm()+"km");
		vh.trainName.setText(list.get(position).getTrainName());
		
		return convertView;
	}

	private class ViewHodle{
		
	TextView	 runTimes;//连续跑步数
	TextView	 moveTimes;//运动时间
	TextView	 totalKm;//总里程
	TextView	 trainName;
	}
	
}
