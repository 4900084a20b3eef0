/*
 * Binds each TrainPlanEndArrayModel to a row showing plan name, total km, move time and calories,
 * with a unit label chosen by the running flag. Views are looked up once per inflated row and kept
 * in a ViewHolder stored as the row's tag, so recycled rows skip the lookups.
 */
package com.welvodex.dongle.biz.trainplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.service.model.TrainPlanEndArrayModel;

import java.util.List;

/**
 * 训练计划信息列表的适配器
 */
public class TrainPlanMyInfoAdapter extends BaseAdapter{
	
	Context context;
	List<TrainPlanEndArrayModel> listRunning;
	
	
	public TrainPlanMyInfoAdapter(Context context,List<TrainPlanEndArrayModel> listRunning ) {
		super();
		this.context = context;
		this.listRunning = listRunning;
		
	}

	@Override
	public int getCount() {
		// The list must be non-null; each entry gives exactly one row.
		return listRunning.size();
	}
	
	@Override
	public Object getItem(int position) {
		return listRunning.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_vedioinfo_value, null);
			mHolder.textView_trainName = (TextView) convertView.findViewById(R.id.textView_trainName);
			mHolder.textView_minute = (TextView) convertView.findViewById(R.id.textView_minute);
			mHolder.textView_action = (TextView) convertView.findViewById(R.id.textView_action);
			mHolder.textView = (TextView) convertView.findViewById(R.id.textView);
			mHolder.textView_calorie = (TextView) convertView.findViewById(R.id.textView_calorie);
			convertView.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		mHolder.textView_trainName.setText(listRunning.get(position).getTrainName());
		
		// textView_action gets the total km string for every row, whatever the flag.
		mHolder.textView_action.setText(listRunning.get(position).getTotalKm());
		
		// Flag "0" labels the row "动作" and "1" labels it "公里"; both put the move time in
		// textView_minute. Any other flag leaves the label and minute text from the row's previous
		// use.
		if("0".equals(listRunning.get(position).getRunningFlag())){
			mHolder.textView.setText("动作");
			mHolder.textView_minute.setText(listRunning.get(position).getMoveTime());
		}else if("1".equals(listRunning.get(position).getRunningFlag())){
			mHolder.textView.setText("公里");
			mHolder.textView_minute.setText(listRunning.get(position).getMoveTime());
		}
		mHolder.textView_calorie.setText(listRunning.get(position).getCalories());

		
		return convertView;
	}
	
	/**
	 * Holds the five TextViews found once per inflated row.
	 */
	class ViewHolder{
		
		TextView textView_trainName;
		
		TextView textView_minute;
		
		TextView textView_action;
		
		TextView textView;
		
		TextView textView_calorie;
	}
}
