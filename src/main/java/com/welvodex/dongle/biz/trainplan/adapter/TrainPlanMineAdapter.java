/*
 * Fills a list with the user's training plans, one row per TrainPlanMineArrayModel: image, day
 * count, name, difficulty label, equipment text and a completed or in-progress badge. Each getView
 * call first rescans the whole list to set isNoComplete. Binding row 0 then uses that value to
 * show or hide the add-training bar and to set isAdd and islistAdd. The click listeners read those
 * flags at tap time and pass them on to the add and choose screens.
 */
package com.welvodex.dongle.biz.trainplan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanAddActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanAddChooseActivity;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.ScreenUtils;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.service.model.TrainPlanMineArrayModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TrainPlanMineAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TrainPlanMineArrayModel> list;
	
	private Activity activity;
	/**
	 * Set only while row 0 is bound: both true when isNoComplete is 2, both false when it is 1.
	 * The listeners read these fields when tapped, so every row passes whatever row 0 last set.
	 */
	private boolean isAdd = false;
	private boolean islistAdd = false;
	/**
	 * 1: 有正在进行的计划; 2: 只有已完成的计划
	 */
	private int isNoComplete = 0;

	
	public TrainPlanMineAdapter(Context context, List<TrainPlanMineArrayModel> list) {
		this.context = context;
		// The cast requires an Activity; any other Context throws ClassCastException here. The
		// activity is used for the dp conversion and for starting screens.
		this.activity = (Activity)context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size() > 0 ? list.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates the layout and caches its views in a ViewHolder kept as the tag. A
		// recycled row reuses that holder, so each value set below overwrites what the earlier
		// position left.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_trainplanmine_item,
					null);
			holder.trainplanmine_item_iv = (ImageView) convertView.findViewById(R.id.trainplanmine_item_iv);
			holder.trainplan_mine_item_add = (ImageView) convertView.findViewById(R.id.trainplan_mine_item_add);
			holder.trainplanmine_item_qiangdu = (TextView) convertView.findViewById(R.id.trainplanmine_item_qiangdu);
			holder.trainplanmine_item_qixie = (TextView) convertView.findViewById(R.id.trainplanmine_item_qixie);
			holder.trainplanmine_item_tianshu = (TextView) convertView.findViewById(R.id.trainplanmine_item_tianshu);
			holder.trainplanmine_item_goon_status = (TextView) convertView.findViewById(R.id.trainplanmine_item_goon_status);
			holder.trainplanmine_item_name = (TextView) convertView.findViewById(R.id.trainplanmine_item_name);
			holder.trainplanmine_ll = (RelativeLayout) convertView.findViewById(R.id.trainplanmine_ll);
			holder.trainplanmine_add_xunlian = (LinearLayout) convertView.findViewById(R.id.trainplan_item_jiaxunlian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Any flag "1" wins and ends the scan; otherwise any "0" gives 2. For flags ["0", "1"], i
		// = 0 sets 2, then i = 1 sets 1 and breaks. If no entry has "0" or "1", the field keeps
		// its earlier value.
		for(int i = 0; i < list.size();i++){
			if("1".equals(list.get(i).getFlag())){
				isNoComplete = 1;
			    break;
			}else if("0".equals(list.get(i).getFlag())){
				isNoComplete = 2;
			}
		}
		
		// Row 0 is laid out 245 dp tall and other rows 130 dp, both converted by
		// ScreenUtils.dp2px. Only row 0 touches the add bar and the two add flags.
		if(position == 0){
			String img_url = Config.main_add + list.get(position).getImgAddress();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ScreenUtils.dp2px(activity, 245));
			holder.trainplanmine_ll.setLayoutParams(lp);
			ImageLoader.getInstance().displayImage(img_url,holder.trainplanmine_item_iv);

				if(isNoComplete == 1){
					holder.trainplanmine_add_xunlian.setVisibility(View.GONE);
					isAdd = false;
					islistAdd = false;
				}else if(isNoComplete == 2){
					holder.trainplanmine_add_xunlian.setVisibility(View.VISIBLE);
					isAdd = true;
					islistAdd = true;
				}
		}else{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ScreenUtils.dp2px(activity, 130));
			holder.trainplanmine_ll.setLayoutParams(lp);
			String img_url = Config.main_add + list.get(position).getImgAddress();
			ImageLoader.getInstance().displayImage(img_url,holder.trainplanmine_item_iv);
		}
	
		holder.trainplanmine_item_tianshu.setText(list.get(position).getTotalDay()+"天");
		holder.trainplanmine_item_name.setText(list.get(position).getTrainName());
		// Difficulty "0", "1" and "2" each pick one of three labels; any other value leaves the
		// recycled text as it was.
		if("0".equals(list.get(position).getTrainDifficulty())){
			holder.trainplanmine_item_qiangdu.setText("初级");
		}else if("1".equals(list.get(position).getTrainDifficulty())){
			holder.trainplanmine_item_qiangdu.setText("中级");
		}else if("2".equals(list.get(position).getTrainDifficulty())){
			holder.trainplanmine_item_qiangdu.setText("高级");
		}
		holder.trainplanmine_item_qixie.setText(list.get(position).getTrainAppliance());
		
			 // Flag "0" gives the completed badge and "1" the in-progress one; other values leave
			 // the badge from the row's earlier use.
			 if("0".equals(list.get(position).getFlag())){
				holder.trainplanmine_item_goon_status.setText("已完成");
				holder.trainplanmine_item_goon_status.setBackgroundResource(R.drawable.trainplanadd_completed);
			} else  if("1".equals(list.get(position).getFlag())){
				holder.trainplanmine_item_goon_status.setBackgroundResource(R.drawable.trainplan_on_going);
				holder.trainplanmine_item_goon_status.setText("正在进行");
			}
			
		
		holder.trainplanmine_add_xunlian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			     TrainPlanAddActivity.fromMineToAdd(activity,islistAdd);
			     AnimationUtils.jumpActivity(activity);
			}
		});
		
		// position is final, so the tap opens the choose screen with this row's getPlayId and
		// getMyId values plus the current isAdd.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View v) {
				TrainPlanAddChooseActivity.launchFromMineplanToChoos(activity, list.get(position).getPlayId(), list.get(position).getMyId(),isAdd);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView trainplanmine_item_goon_status;
		TextView trainplanmine_item_qixie;
		TextView trainplanmine_item_tianshu;
		TextView trainplanmine_item_name;
		TextView trainplanmine_item_qiangdu;
		ImageView trainplanmine_item_iv,trainplan_mine_item_add;
		LinearLayout trainplanmine_add_xunlian;
		RelativeLayout trainplanmine_ll;
	}

}
