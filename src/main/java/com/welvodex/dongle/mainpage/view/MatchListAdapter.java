/*
 * Shows matches as list rows. getView inflates adapter_sports_list once per new row and caches its
 * child views in a MatchViewHolder kept as the row's tag. bindMatch then fills the row from the
 * MatchInfo at that position: picture, name, a days-and-hours countdown or a status tip, the
 * status label and its background, the level badge and a click handler. The list is held by
 * reference, so SportsListFragment changes it in place and then calls notifyDataSetChanged.
 */
package com.welvodex.dongle.mainpage.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.model.MatchInfo;
import com.welvodex.dongle.util.DraweeHierarchyUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchListAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list. getCount reports zero rows for a null list.
     */
    private List<MatchInfo> matches = new ArrayList<MatchInfo>();
    /**
     * Package-private so that MatchClickListener can track clicks and start activities with it.
     */
    Context context;

    public MatchListAdapter(List<MatchInfo> matches, Context context) {
        this.matches = matches;
        this.context = context;
    }
    /**
     * Recycled rows keep the previous match's state, so the visibility of the countdown, the tip
     * and the level icon is set again on each call.
     */
    private void bindMatch(MatchInfo match, View convertView, MatchViewHolder holder){
        holder.drawee.setImageURI(Uri.parse(match.pic));
        holder.nameText.setText(match.name);
        // The tip replaces the countdown when the status is 1 with no time left, or when the
        // status is 5. Every other case shows the countdown.
        if((match.matchStatus == 1 && match.remainTime <= 0)
                || (match.matchStatus == 5)){
            holder.leaveTimeLayout.setVisibility(View.GONE);
            holder.remainTimeTip.setVisibility(View.VISIBLE);
        } else {
            String days = "";
            String hours = "";
            long remainTime = match.remainTime;
            // Negative time reaches this point only for statuses other than 1 and 5, and it shows
            // 00 days and 00 hours.
            if(remainTime < 0){
                days = "00";
                hours = "00";
            } else{
                // remainTime is counted in seconds: 200000 gives 200000/86400 = 2 days, shown as
                // 02. Counts of 10 or more are shown in full, so 123 days stays 123.
                int leaveDays = (int)(remainTime / 3600 / 24);
                if((leaveDays >= 0) ){
                    if(leaveDays >= 10){
                        days = days + leaveDays;
                    }else {
                        days = days + "0" + leaveDays;
                    }
                }
                // Hours left over after whole days: (200000 - 172800) / 3600 = 7, shown as 07. The
                // 3600L makes the product a long, so a large day count cannot overflow int.
                int leaveHours = (int)((remainTime - leaveDays * 3600L * 24) / 3600);
                if((leaveHours >= 0)){
                    if(leaveHours >= 10){
                        hours += leaveHours;
                    } else {
                        hours += "0" + leaveHours;
                    }
                }
            }
            holder.daysText.setText(days);
            holder.hoursText.setText(hours);
            holder.remainTimeTip.setVisibility(View.GONE);
            holder.leaveTimeLayout.setVisibility(View.VISIBLE);
        }
        // The status name is inserted into the wl_match_state_txt format string.
        String stateStr = String.format(context.getString(R.string.wl_match_state_txt),match.matchStatusName) ;
        holder.stateText.setText(stateStr);
        switch(match.matchStatus){
            case 1:
                // The tip text is set only in the two cases that made the tip visible above.
                if(match.remainTime <= 0){
                    holder.remainTimeTip.setText(context.getString(R.string.wl_match_time_pending));
                }
                holder.stateText.setBackgroundResource(R.drawable.shape_gray_corner_bg);
                break;
            case 2:
                holder.stateText.setBackgroundResource(R.drawable.cutdown_time_bg);
                break;
            case 3:
                holder.stateText.setBackgroundResource(R.drawable.shape_gray_corner_bg);
                break;
            case 4:
                holder.stateText.setBackgroundResource(R.drawable.shape_gray_corner_bg);

                break;
            case 5: //已结束
                holder.remainTimeTip.setText(context.getString(R.string.wl_match_has_end));
                holder.stateText.setBackgroundResource(R.drawable.shape_gray_corner_bg);

                break;
        }
        // Reset to visible first, because the default case hides it and the row may be recycled.
        holder.levelIcon.setVisibility(View.VISIBLE);
        switch (match.level){
            case 1: // 金牌
                holder.levelIcon.setImageResource(R.mipmap.icon_level_gold);

                break;
            case 2: // 银牌
                holder.levelIcon.setImageResource(R.mipmap.icon_level_sliver);

                break;
            case 3: // 铜牌
                holder.levelIcon.setImageResource(R.mipmap.icon_level_copper);

                break;
            default:
                holder.levelIcon.setVisibility(View.GONE);

                break;

        }
        // A new listener on each bind ties the click to this row's current match rather than the
        // match the row showed before it was recycled.
        convertView.setOnClickListener(new MatchClickListener(this, match));
    }
    @Override
    public int getCount() {
        return (matches!=null)?matches.size():0;
    }

    @Override
    public Object getItem(int position) {
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchViewHolder holder = null;
        if(convertView == null) {
            // Inflated without a parent. The default match image is set as the placeholder once
            // per new row, before any picture loads.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sports_list, null);
            holder = new MatchViewHolder();
            holder.drawee = (ZmDrawee) convertView.findViewById(R.id.asl_zmdrawee);
            holder.drawee.setHierarchy(DraweeHierarchyUtils.
                    buildHierarchyFromDrawable(context.getResources(), context.getResources().getDrawable(R.mipmap.icon_default_match)));
            holder.nameText = (TextView) convertView.findViewById(R.id.asl_tv_match_name);
            holder.daysText = (TextView) convertView.findViewById(R.id.asl_tv_days);
            holder.hoursText = (TextView) convertView.findViewById(R.id.asl_tv_hours);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_states);
            holder.leaveTimeLayout = (LinearLayout) convertView.findViewById(R.id.asl_layout_leave_time);
            holder.remainTimeTip = (TextView) convertView.findViewById(R.id.asl_tv_match_remain_time_tip);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.asl_img_match_level);
            convertView.setTag(holder);
        } else {
            holder = (MatchViewHolder) convertView.getTag();
        }
        bindMatch(matches.get(position), convertView, holder);
        return convertView;
    }


}
