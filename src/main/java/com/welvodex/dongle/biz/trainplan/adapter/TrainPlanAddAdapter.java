/*
 * Lists training plans that can be added. Each row shows a rounded background image, the plan
 * name, difficulty, equipment, length in days and a progress badge. It implements BaseAdapter
 * directly and keeps its own context, inflater and list. Rows reuse a ViewHolder stored as the
 * view's tag.
 */
package com.welvodex.dongle.biz.trainplan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.service.model.TPaddModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class TrainPlanAddAdapter  extends BaseAdapter{
	
	public Context context;
	public Activity activity;
	public List<TPaddModel> list;
	public LayoutInflater inflater;

	public TrainPlanAddAdapter(Context context, List<TPaddModel> list) {
		this.context = context;
		// The cast requires the supplied context to be an Activity; any other Context throws
		// ClassCastException here.
		this.activity = (Activity)context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows here rather than throwing.
		if(list!=null&&!list.isEmpty()){
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			
			vh = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.item_trainplan_add, null);
			vh.bg = (ImageView) convertView
					.findViewById(R.id.item_trainplan_add_bg);
			vh.title = (TextView) convertView.findViewById(R.id.item_trainplan_add_title);
			vh.difficulty = (TextView) convertView.findViewById(R.id.item_trainplan_add_traindifficulty);
			vh.qixie = (TextView) convertView.findViewById(R.id.item_trainplan_add_qixie);
			vh.time = (TextView) convertView.findViewById(R.id.item_trainplan_add_tianshu);
			vh.status = (TextView) convertView.findViewById(R.id.item_trainplan_add_status);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The model's image address is appended to Config.main_add before loading.
		String address = Config.main_add+list.get(position).getImgAddress();
		
		// The stub, empty-URI and failure images are the same drawable. Results are cached in
		// memory and on disk, and corners are rounded with radius 5. The options object is rebuilt
		// on every bind.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.activity_my_data_selected)
		.showImageForEmptyUri(R.drawable.activity_my_data_selected)
		.showImageOnFail(R.drawable.activity_my_data_selected)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(5)).build();

		ImageLoader.getInstance().displayImage(address, vh.bg,options);
		
		vh.title.setText(list.get(position).getTrainName());
		
		// Difficulty codes 0, 1 and 2 map to beginner, intermediate and advanced labels. Any other
		// code leaves the label from the row's previous use.
		if("0".equals(list.get(position).getTrainDifficulty())){
			vh.difficulty.setText("初级难度");
		} else if("1".equals(list.get(position).getTrainDifficulty())){
			vh.difficulty.setText("中级难度");
		}else if("2".equals(list.get(position).getTrainDifficulty())){
			vh.difficulty.setText("高级难度");
		}
		
		
		vh.qixie.setText(list.get(position).getTrainAppliance());
		// For example, a total of 7 is shown as 7天, "7 days".
		vh.time.setText(list.get(position).getTotalDay()+"天");
		
		// Flag 0 shows a completed badge and 1 an in-progress badge. Flag 2 hides the badge with
		// INVISIBLE, so it still takes up its layout space.
		if("0".equals(list.get(position).getFlag())){
			vh.status.setVisibility(View.VISIBLE);
			vh.status.setText("已完成");
			vh.status.setBackgroundResource(R.drawable.trainplanadd_completed);
		}else if("1".equals(list.get(position).getFlag())){
			vh.status.setVisibility(View.VISIBLE);
			vh.status.setText("正在进行");
			vh.status.setBackgroundResource(R.drawable.trainplan_on_going);
		} else if("2".equals(list.get(position).getFlag())){
			vh.status.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView bg;
		TextView title;
		TextView qixie;
		TextView difficulty;
		TextView time;
		TextView status;
	}

}
