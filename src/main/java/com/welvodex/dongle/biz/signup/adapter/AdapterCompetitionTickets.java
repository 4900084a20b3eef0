/*
 * Binds competition tickets to list rows. Each row view is reused through a ViewHolder kept in the
 * view's tag. Each row shows the project, ticket and contestant name. How the number plate and the
 * select-number button appear depends on three things: the adapter-wide isCompetitioned flag, the
 * ticket's is_Channel_Num value and whether a user number is present. The match time shows on one
 * line when start and end format to the same day and on two lines otherwise. Tapping the
 * select-number button opens NumberSelectCenterActivity with that row's project, match, order and
 * channel-number values.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.activity.NumberSelectCenterActivity;
import com.welvodex.dongle.biz.signup.custom.ViewHolder;
import com.welvodex.dongle.biz.signup.entity.CompetitionTicketsInfoEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DateUtil;
import com.welvodex.dongle.common.utils.StringUtil;

import java.util.List;

/**
 * 我的--我的参赛票 Adapter
 */
public class AdapterCompetitionTickets extends BaseAdapter {
	/**
	 * Backing rows read directly by getCount, getItem, getView and the click listener, so it must
	 * be non-null; setmList swaps the reference.
	 */
	private List<CompetitionTicketsInfoEntity> mList;
	private Context mContext;
	/**
	 * Compared with "0" in getView: "0" shows unused tickets that may offer number selection, any
	 * other value shows the used badge; null would throw in equals.
	 */
	private String isCompetitioned;

	public AdapterCompetitionTickets(Context mContext,
			List<CompetitionTicketsInfoEntity> mList,
			final String isCompetitioned) {
		this.mContext = mContext;
		this.mList = mList;
		this.isCompetitioned = isCompetitioned;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, not anything taken from the entity.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row reuses its tag holder, so every branch below sets visibility and text
		// again to clear values left by the row it showed before.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.competitiontickets_list_item, null);
			holder = new ViewHolder();
			holder.txtItemName = (TextView) convertView
					.findViewById(R.id.txtItemName);
			holder.txtTicketsNumber = (TextView) convertView
					.findViewById(R.id.txtTicketsNumber);
			holder.txtNumberPlate = (TextView) convertView
					.findViewById(R.id.txtNumberPlate);
			holder.txtContestantName = (TextView) convertView
					.findViewById(R.id.txtContestantName);
			holder.txtStartTime = (TextView) convertView
					.findViewById(R.id.txtStartTime);
			holder.txtSelectNumberCenter = (TextView) convertView
					.findViewById(R.id.txtSelectNumberCenter);
			holder.imgUsed = (ImageView) convertView
					.findViewById(R.id.imgUsed);
			holder.txtZhi =(TextView)convertView.findViewById(R.id.txtZhi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Taken once for the row, though later lines still call mList.get(position) for the same
		// entity.
		final CompetitionTicketsInfoEntity ticketsInfoEntity = mList.get(position);

		holder.txtItemName.setText(mList.get(position).getProjectName());
		holder.txtTicketsNumber.setText(mList.get(position).getTicket());
		//参赛人姓名
		holder.txtContestantName.setText(mList.get(position).getUserName());
	
		if (isCompetitioned.equals("0")) {
			//已使用类型
			holder.imgUsed.setVisibility(View.GONE);
			// "0" means the match has no number selection; a null is_Channel_Num would throw here.
			if (mList.get(position).getIs_Channel_Num().equals("0")) {
				// 赛事：0 ：不支持选号 1: 支持选号
				holder.txtNumberPlate.setText("比赛号码牌：不支持选号");
				holder.txtSelectNumberCenter.setVisibility(View.GONE);
				holder.txtSelectNumberCenter.setEnabled(false);
			} else {
				Log.i("dev", "userNumber :" + ticketsInfoEntity.getUserNumber());
				// With number selection supported but no user number yet, the plate reads
				// unmatched and the button is shown so the user can pick one.
				if (StringUtil.isEmpty(ticketsInfoEntity.getUserNumber())) {
					holder.txtNumberPlate.setText("比赛号码牌：未匹配");
					holder.txtSelectNumberCenter.setVisibility(View.VISIBLE);
					holder.txtSelectNumberCenter.setEnabled(true);
				} else {
					holder.txtNumberPlate.setText("比赛号码牌："
							+ ticketsInfoEntity.getUserNumber());
					holder.txtSelectNumberCenter.setVisibility(View.GONE);
					holder.txtSelectNumberCenter.setEnabled(false);
				}
			}
		} else {
			// For used tickets the button is hidden whatever the number state, so only the plate
			// text differs between the two sub-branches.
			holder.imgUsed.setVisibility(View.VISIBLE);
			holder.txtSelectNumberCenter.setVisibility(View.GONE);
			if (StringUtil.isEmpty(ticketsInfoEntity.getUserNumber())) {
				holder.txtNumberPlate.setText("比赛号码牌：未匹配");
				holder.txtSelectNumberCenter.setEnabled(true);
			} else {
				holder.txtNumberPlate.setText("比赛号码牌：" + ticketsInfoEntity.getUserNumber());
				holder.txtSelectNumberCenter.setEnabled(false);
			}
		}

		//比赛时间
		String startTime = ticketsInfoEntity.getMatchStartTime();
		String endTime = ticketsInfoEntity.getMatchEndTime();
		// Both times must parse as long values, otherwise NumberFormatException ends the bind; the
		// day-only strings decide the layout, e.g. equal days give "day HH:mm~HH:mm" and hide
		// txtZhi.
		String str = DateUtil.getDate(Long.parseLong(startTime),"yyyy年MM月dd日");
		String str1 = DateUtil.getDate(Long.parseLong(endTime), "yyyy年MM月dd日");
		if(str.equals(str1)){
			holder.txtStartTime.setText(DateUtil.getDate(Long.parseLong(startTime),"yyyy年MM月dd日 HH:mm")+"~"+DateUtil.getDate(Long.parseLong(endTime), "HH:mm"));
			holder.txtZhi.setVisibility(View.GONE);
		}else{
			holder.txtStartTime.setText(DateUtil.getDate(Long.parseLong(startTime),"yyyy年MM月dd日 HH:mm")+"\n"+DateUtil.getDate(Long.parseLong(endTime), "yyyy年MM月dd日 HH:mm"));
			holder.txtZhi.setVisibility(View.VISIBLE);
		}

		
		
		Log.i("dev",
				"is_Channel_Num :"
						+ mList.get(position).getIs_Channel_Num());
		// A new listener is set on every bind so a recycled button opens the current row; position
		// is read at click time, so a list swapped in by setmList is the one consulted.
		holder.txtSelectNumberCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				data.putString("projectId", mList.get(position).getProjectId());
				data.putString("matchId", mList.get(position).getMatchId());
				data.putString("orderSignUpId", mList.get(position).getId());
				data.putString("is_Channel_Num", mList.get(position)
						.getIs_Channel_Num());

				ActivityUtil.startActivity(mContext,
						NumberSelectCenterActivity.class, data);
			}
		});
		return convertView;
	}

	/**
	 * Only replaces the reference; rows change when the list view next calls getView.
	 */
	public void setmList(List<CompetitionTicketsInfoEntity> mList) {
		this.mList = mList;
	}

	/**
	 * Only replaces the flag; rows already on screen keep their old state until they are bound
	 * again.
	 */
	public void setmIsCompetition(String isCompetition) {
		this.isCompetitioned = isCompetition;
	}
}
