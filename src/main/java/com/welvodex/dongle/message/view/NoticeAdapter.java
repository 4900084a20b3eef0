/*
 * Feeds the message list to the ListView, one row per Notice with title, creation time and
 * content. It holds the list it is given rather than a copy, so MsgActivity swaps it with
 * setNotices and then calls notifyDataSetChanged. Rows are recycled through a ViewHolder stored as
 * the view's tag, and text colors follow the notice's read value.
 */
package com.welvodex.dongle.message.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.message.model.Notice;
import com.welvodex.dongle.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    private Context context;
    private List<Notice>  notices;
    private LayoutInflater inflater;

    public  NoticeAdapter(Context context,List<Notice> notices){
        this.context = context;
        this.notices = notices;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setNotices(List<Notice> notices){
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices != null ? notices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return notices != null ? notices.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which the item listeners use as an index into the
        // notices list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A row is inflated and its text views cached in a ViewHolder only the first time;
        // recycled rows take the cached views from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_msg, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Notice notice = notices.get(position);

        //标签
        holder.titleView.setText(notice.getTitle());
        // 时间
        DateUtil.parseDate(notice.getCreateTime());
        new SimpleDateFormat("MM-dd HH:mm");
        // The create_time string from the server is shown as received.
        holder.dateView.setText(notice.getCreateTime());
        holder.contentView.setText(notice.getContent());

        // Read value 2 draws title and content in color_99; 1 uses color_33 for the title and
        // color_66 for the content.
        if(notice.getRead() == 2){

            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_99));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.color_99));

        }else if(notice.getRead()  == 1){

            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_33));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.color_66));
        }
        return convertView;
    }
}
