/*
 * Shows the chosen sign-up contacts as rows, or a single tip row when there are none. The type
 * passed in picks the tip text: cases 1 and 2 share the personal prompt and case 3 uses the team
 * prompt. A filled row prefers the name and mobile values found in the contact's sign-up form
 * items over the contact's own fields. It also shows a notice when the contact's isDataFull flag
 * is 0.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.biz.signup.entity.ItemEntity;

import java.util.List;

/**
 * 选择报名人适配器
 */
public class ApplicantAdapter extends BaseAdapter {

    private List<ContactEntity> list;
    private Context context;
    private int type;

    public ApplicantAdapter(Context context, List<ContactEntity> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // An empty or null list still reports one row, so the tip can be shown at position 0.
        return list == null || list.size() == 0 ? 1 : list.size();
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
        ViewHolder holder;
        // Rows are recycled through the ViewHolder tag, so every visibility a row needs has to be
        // set on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_applicant_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            holder.tvTip = (TextView) convertView.findViewById(R.id.tv_tip);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.llNotice = (LinearLayout) convertView.findViewById(R.id.layout_notice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            //个人
            case 1:
            case 2:
                // With no contacts, the tip is shown and the contact layout is hidden.
                if (list == null || list.size() == 0) {
                    holder.tvTip.setVisibility(View.VISIBLE);
                    holder.tvTip.setText("需要添加报名人");
                    holder.layout.setVisibility(View.GONE);
                } else {
                    holder.tvTip.setVisibility(View.GONE);
                    holder.layout.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                //团队
                if (list == null || list.size() == 0) {
                    holder.tvTip.setVisibility(View.VISIBLE);
                    holder.tvTip.setText("需要添加报名球队");
                    holder.layout.setVisibility(View.GONE);
                } else {
                    holder.tvTip.setVisibility(View.GONE);
                    holder.layout.setVisibility(View.VISIBLE);
                }
                break;

        }
        // This guard matches getCount: for the single tip row, list.get is never reached.
        if (list != null && list.size() > 0) {
            ContactEntity entity = list.get(position);
            // Both branches set the notice visibility, because a recycled row may still show the
            // previous contact's state.
            if (entity.getIsDataFull() == 0) holder.llNotice.setVisibility(View.VISIBLE);
            else holder.llNotice.setVisibility(View.GONE);
            // When there are no form items, the contact's own name and mobile are used.
            if (entity.getAddsignUpFormListMap() == null || entity.getAddsignUpFormListMap().size() == 0) {
                holder.tvName.setText(entity.getName());
                holder.tvPhone.setText("手机：" + entity.getMobile());
            } else {
                // Titles are matched exactly, so if several items share a title, the later one
                // overwrites the earlier.
                for (ItemEntity itemEntity : entity.getAddsignUpFormListMap()) {
                    if (itemEntity.getItemTitle().equals("姓名")) {
                        holder.tvName.setText(itemEntity.getDefaultValue());
                    }
                    if (itemEntity.getItemTitle().equals("手机号码")) {
                        holder.tvPhone.setText("手机：" + itemEntity.getDefaultValue());
                    }
                }
            }
        }
        return convertView;
    }


    /**
     * This does not refresh the list; the caller must call notifyDataSetChanged.
     */
    public void setList(List<ContactEntity> list) {
        this.list = list;
    }

    /**
     * Caches the view lookups of one row so a recycled view skips findViewById.
     */
    class ViewHolder {
        RelativeLayout layout;
        TextView tvName;
        TextView tvPhone;
        TextView tvTip;
        LinearLayout llNotice;
    }

}
