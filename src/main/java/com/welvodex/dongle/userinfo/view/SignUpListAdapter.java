/*
 * ListView adapter for the user's sign-up records. It binds match name, project, formatted match
 * date and status text into the shared row layout. It reads the list given to it, so the owner
 * changes that list and calls notifyDataSetChanged. Rows are recycled through a SignUpViewHolder
 * kept in the view tag.
 */
package com.welvodex.dongle.userinfo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.userinfo.model.SignRecord;
import com.welvodex.dongle.util.DateUtil;

import java.util.List;

public class SignUpListAdapter extends BaseAdapter {

    private Context context;
    private List<SignRecord> signUps;

    public SignUpListAdapter(Context context, List<SignRecord> signUps) {
        this.context = context;
        this.signUps = signUps;
    }

    @Override
    public int getCount() {
        return signUps.size();
    }

    @Override
    public Object getItem(int position) {
        return signUps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignUpViewHolder holder;
        // Only new rows are inflated and searched for child views; recycled rows take the holder
        // from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_signup_list, null);
            holder = new SignUpViewHolder(this);
            holder.matchName = (TextView) convertView.findViewById(R.id.amsl_tv_name);
            holder.matchStartTimeLayout = (LinearLayout) convertView.findViewById(R.id.amsl_layout_match_start_time);
            holder.matchStartTime = (TextView) convertView.findViewById(R.id.amsl_tv_match_start_time);
            holder.projectNameLayout = (LinearLayout) convertView.findViewById(R.id.amsl_layout_project_name);
            holder.projectName = (TextView) convertView.findViewById(R.id.amsl_tv_project_name);
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.amsl_layout_status);
            holder.status = (TextView) convertView.findViewById(R.id.amsl_tv_status);
            holder.signNumberLayout = (LinearLayout) convertView.findViewById(R.id.amsl_layout_sign_number);
            holder.signNumber = (TextView) convertView.findViewById(R.id.amsl_tv_sign_number);
            convertView.setTag(holder);
        } else {
            holder = (SignUpViewHolder) convertView.getTag();
        }

        // Unlike MyScoreAdapter, this adapter sets no row visibility, so the layout's own
        // visibility settings apply to every row.
        SignRecord signUp = signUps.get(position);
        holder.matchName.setText(signUp.matchName);
        holder.projectName.setText(signUp.projectName);
        holder.matchStartTime.setText(DateUtil.formatDate(context, signUp.matchDate));
        holder.status.setText(signUp.signStatusInfo);

        // The status colour is chosen on every bind, so recycled rows never keep a stale colour.
        // Codes 12, 31, 32, 60 and 61 turn the text gray; any other code, such as 51, turns it
        // green.
        if (signUp.signStatus == 12 || signUp.signStatus == 31 || signUp.signStatus == 61 || signUp.signStatus == 60 || signUp.signStatus == 32) {
            //灰色
            holder.status.setTextColor(context.getResources().getColor(R.color.status_gray));
        } else {
            //绿色
            holder.status.setTextColor(context.getResources().getColor(R.color.status_green));
        }
        return convertView;
    }
}
