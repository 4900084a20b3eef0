/*
 * Shows inbox letters as rows with an unread dot, a title, the content and a send-time label. Rows
 * reuse their views through a ViewHolder tag. timePrompt turns the millisecond send time into a
 * clock time for letters sent today, or a days-ago text for older ones.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.custom.ViewHolder;
import com.welvodex.dongle.biz.signup.entity.InsideLetterEntity;
import com.welvodex.dongle.common.utils.DateUtil;

import java.util.List;

public class InsideLetterAdapter extends BaseAdapter {
    // 填充数据的list
    private List<InsideLetterEntity> mList = null;
    // 上下文
    private Context mContext;

    public InsideLetterAdapter(Context mContext, List<InsideLetterEntity> list) {
        this.mContext = mContext;
        mList = list;
    }

    @Override
    public int getCount() {
        // Expects a non-null list; a null one throws here.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_insideletter, null);
            holder = new ViewHolder();
            holder.txtRedPoint = (TextView) convertView.findViewById(R.id.txtRedPoint);
            holder.txtContentTitle = (TextView) convertView.findViewById(R.id.txtContentTitle);
            holder.txtContent = (TextView) convertView.findViewById(R.id.txtContent);
            holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Status "0" shows the dot and "1" hides it; any other value leaves whatever visibility
        // the recycled row already had.
        String status = mList.get(position).getStatus();
        if (status.equals("0")) {
            holder.txtRedPoint.setVisibility(View.VISIBLE);
        } else if (status.equals("1")) {
            holder.txtRedPoint.setVisibility(View.INVISIBLE);
        }
        String title = mList.get(position).getTitle();
        holder.txtContentTitle.setText(title);

        String content = mList.get(position).getContent();
        holder.txtContent.setText(content);

        String time = timePrompt(mList.get(position).getSendTime());
        holder.txtTime.setText(time);
        return convertView;
    }

    /**
     * 处理通知时间
     */
    private String timePrompt(String time) {
        String timePrompt;
        // The send time must be a decimal millisecond count, or Long.parseLong throws
        // NumberFormatException. Both times are reduced to yyyy-MM-dd, so the check is for the
        // same calendar day, not for the last 24 hours.
        String time1 = DateUtil.getDate(Long.parseLong(time), "yyyy-MM-dd");
        String time2 = DateUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        if (time1.equals(time2)) {
            timePrompt = DateUtil.getTimeFormat(time);
        } else {
            // Turns the send date's day string back into a timestamp and measures from it to now.
            // The countDown text is cut at its first 天, and 天前 is appended.
            long year = DateUtil.dateToTime(time1, "yyyy-MM-dd");
            String everyTime = DateUtil.countDown((System.currentTimeMillis() - year));
            timePrompt = everyTime.split("天")[0].concat("天前");
        }
        return timePrompt;
    }

}
