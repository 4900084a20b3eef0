/*
 * Drives an expandable list of training-plan days. Each group row summarises one day from
 * TPaddChooserunOneModel, and its single child row is a HorizontalListView filled by
 * ChildViewAdapter with that day's video list. Group text colours depend first on the day's
 * completion code and then on the plan-wide flag from TPaddChooseModel, so the model must be
 * non-null before groups are drawn. Default text colours are captured from the first inflated
 * group row and used again to restore rows that a recycled view had tinted.
 */
package com.welvodex.dongle.biz.trainplan.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.trainplan.view.HorizontalListView;
import com.welvodex.dongle.service.model.TPaddChooseModel;
import com.welvodex.dongle.service.model.TPaddChooserunOneModel;
import com.welvodex.dongle.service.model.TPaddChooserunTwoModel;

import java.util.ArrayList;
import java.util.List;

public class TrainPlanAddChooseAdapter  extends BaseExpandableListAdapter{
	
	private Context context;
	private LayoutInflater inflatergroup;
	private LayoutInflater inflaterchild;
	private List<TPaddChooserunOneModel> listgroup = new ArrayList<TPaddChooserunOneModel>();
	private List<TPaddChooserunTwoModel> listchild = new ArrayList<TPaddChooserunTwoModel>();
	private TPaddChooseModel model;
	/**
	 * Colours read from the layout the first time a group row is inflated; they stay null until
	 * then.
	 */
	private ColorStateList defaultDaysColors;
	private ColorStateList defaultTimeColors;
	private ColorStateList defaultDistanceColors;
	private ColorStateList defaultConsumeColors;
	
	public TrainPlanAddChooseAdapter(Context context,
			List<TPaddChooserunOneModel> listgroup,TPaddChooseModel model) {
		this.context = context;
		this.listgroup = listgroup;
		this.model = model;
		this.inflatergroup = LayoutInflater.from(context);
		this.inflaterchild = LayoutInflater.from(context);
		
	}

	/**
	 * Replaces the plan model read by getGroupView. Rows already on screen keep their colours
	 * until the list binds them again.
	 */
	public void setModel(TPaddChooseModel model) {
		this.model = model;
	}

	

	@Override
	public int getGroupCount() {
		if(listgroup!=null&&!listgroup.isEmpty()){
			return listgroup.size();
		}
		return 0;
	}

	@Override
	public TPaddChooserunOneModel getGroup(int groupPosition) {
		return listgroup.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Every group has exactly one child: the whole video list is shown as one horizontal strip,
	 * not as separate child rows.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public List<TPaddChooserunTwoModel> getChild(int groupPosition,
			int childPosition) {
		// childPosition is ignored, since there is only one child; the group's full video list is
		// returned.
		return listgroup.get(groupPosition).getVoidList();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder gh;
		if (convertView == null) {

			gh = new GroupHolder();
			// Inflating against parent without attaching lets the row take the list's layout
			// parameters.
			convertView = inflatergroup.inflate(R.layout.item_trainplan_group,
					parent, false);
			gh.days = (TextView) convertView
					.findViewById(R.id.textView_trainplan_group_date);
			gh.sportsTime = (TextView) convertView
					.findViewById(R.id.textView_trainplan_group_time);
			gh.sportsTime = (TextView) convertView
					.findViewById(R.id.textView_trainplan_group_time);
			gh.distance = (TextView) convertView
					.findViewById(R.id.textView_trainplan_group_km);
			gh.consume = (TextView) convertView
					.findViewById(R.id.textView_trainplan_group_kcal);
			gh.lock = (ImageView) convertView
					.findViewById(R.id.imageView_trainplan_group_lock);
			// Captured only once, from a freshly inflated row before any colour is applied, so
			// these hold the layout's own colours for later restoring.
			if (defaultDaysColors == null) {
				defaultDaysColors = gh.days.getTextColors();
				defaultTimeColors = gh.sportsTime.getTextColors();
				defaultDistanceColors = gh.distance.getTextColors();
				defaultConsumeColors = gh.consume.getTextColors();
			}

			convertView.setTag(gh);

		} else {

			gh = (GroupHolder) convertView.getTag();
		}
		
		// Completion 0 shows the unlock icon with default colours, 1 the running icon with white
		// text, and 2 the lock icon with grey text. Any other value changes neither the icon nor
		// the colours.
		if ("0".equals(listgroup.get(groupPosition).getComplete())) {
			gh.lock.setImageResource(R.drawable.trainplan_unlock);
			gh.sportsTime.setTextColor(defaultTimeColors);
			gh.days.setTextColor(defaultDaysColors);
			gh.distance.setTextColor(defaultDistanceColors);
			gh.consume.setTextColor(defaultConsumeColors);
		} else if ("1".equals(listgroup.get(groupPosition).getComplete())) {
			gh.lock.setImageResource(R.drawable.trainplan_running);
			gh.sportsTime.setTextColor(Color.WHITE);
			gh.days.setTextColor(Color.WHITE);
			gh.distance.setTextColor(Color.WHITE);
			gh.consume.setTextColor(Color.WHITE);
		} else if ("2".equals(listgroup.get(groupPosition).getComplete())) {
			
			gh.sportsTime.setTextColor(Color.GRAY);
			gh.days.setTextColor(Color.GRAY);
			gh.distance.setTextColor(Color.GRAY);
			gh.consume.setTextColor(Color.GRAY);
			gh.lock.setImageResource(R.drawable.trainplan_lock);
		}
		
		
		// A plan flag of 0 forces white text on every group after the per-day colours are chosen.
		// The lock icon set above stays as it is.
		if(model.getFlag() == 0){ //已完成
			
			gh.sportsTime.setTextColor(Color.WHITE);
			gh.days.setTextColor(Color.WHITE);
			gh.distance.setTextColor(Color.WHITE);
			gh.consume.setTextColor(Color.WHITE);
		}
		
		// For example, day 3 is shown as 第3天. The other three values get min, km and kcal
		// suffixes.
		gh.days.setText("第"+ listgroup.get(groupPosition).getDays()+"天");
		gh.sportsTime.setText(listgroup.get(groupPosition).getSportsTime()+"min");
		gh.distance.setText(listgroup.get(groupPosition).getDistance()+"km");
		gh.consume.setText(listgroup.get(groupPosition).getConsume()+"kcal");

		return convertView;
	
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ChildHolder ch;
		
		// A new ChildViewAdapter is built on every call, also when the row is recycled, so the
		// strip always shows the current group's list.
		ChildViewAdapter adap = new ChildViewAdapter(context,
				listgroup.get(groupPosition).getVoidList());
		if (convertView == null) {
			ch = new ChildHolder();

			convertView = inflatergroup.inflate(
					R.layout.trainplan_addchoose_horizontalscroll, null);
			ch.horizontalListView = (HorizontalListView) convertView
					.findViewById(R.id.horizontalListView_trainplan);

			convertView.setTag(ch);

		} else {
			ch = (ChildHolder) convertView.getTag();
		}

			// The adapter is set outside the inflate branch, so a recycled strip is always
			// re-pointed at this group's videos.
			ch.horizontalListView.setAdapter(adap);

			ch.horizontalListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
				
					}
				});
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Children report themselves as not selectable to the expandable list.
		return false;
	}

}
