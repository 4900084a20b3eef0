/*
 * ListView adapter that shows scores in the shared sign-up row layout. It reads straight from the
 * list it was given, so callers change that list and then call notifyDataSetChanged. Rows are
 * recycled through a MyScoreViewHolder kept as the view tag.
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
import com.welvodex.dongle.userinfo.model.MyScore;

import java.util.List;

public class MyScoreAdapter extends BaseAdapter {

    private Context context;
    private List<MyScore> scores;

    public MyScoreAdapter(Context context, List<MyScore> scores) {
        this.context = context;
        this.scores = scores;
    }

    @Override
    public int getCount() {
        return scores.size();
    }

    @Override
    public Object getItem(int position) {
        return scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyScoreViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_signup_list, null);
            holder = new MyScoreViewHolder(this);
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
            holder = (MyScoreViewHolder) convertView.getTag();
        }

        // The item is fetched by position from the same list that getCount sizes, so the position
        // stays in range.
        MyScore score = scores.get(position);
        holder.matchName.setText(score.matchName);
        holder.projectName.setText(score.projectName);
        // Visibility is set on every bind, not only on inflate, so recycled rows always hide the
        // start-time and status rows and show the sign number.
        holder.matchStartTimeLayout.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.GONE);
        holder.signNumberLayout.setVisibility(View.VISIBLE);
        holder.signNumber.setText(score.signNum);
        return convertView;
    }
}
