/*
 * Turns a list of ApplicantFormEntity records into list rows, reusing each row's views through a
 * ViewHolder stored in the view's tag. getView fills in the match name, time range, order number,
 * currency symbol, amount and head count. It then calls getMatchStatus, which maps the numeric
 * status string to a label and restyles the status text and the action button on the holder that
 * getView has just set. Rows are recycled, so each bind first restores the default status
 * background, colors and alpha captured when the row was inflated. Tapping a row opens
 * ExamResultActiviy with the order, while the button opens SignUpActivity for status 0 or
 * ExamResultActiviy for status 6 with pay flag "1".
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.activity.ExamResultActiviy;
import com.welvodex.dongle.biz.signup.activity.SignUpActivity;
import com.welvodex.dongle.biz.signup.entity.ApplicantFormEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DateUtil;
import com.welvodex.dongle.common.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 我的报单主Adapter
 */

public class MyApplicationFormdapter extends BaseAdapter {
    /**
     * Backing data, which may be null, in which case getCount reports zero rows.
     */
    private List<ApplicantFormEntity> list;
    private Context context;
    /**
     * Holder of the row currently being bound. getMatchStatus reads it, so getView must assign it
     * before calling that method.
     */
    private ViewHolder holder;
    /**
     * Condensed bold font loaded once from assets in the constructor and applied to the amount
     * text of every row.
     */
    private Typeface tf;

    public MyApplicationFormdapter(Context context, List<ApplicantFormEntity> list) {
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/condensed_bold.ttf");
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        // A new row is inflated and its child views and default status styling are cached in the
        // holder. Later calls for a recycled row take the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_application_form_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.txtStatus = (TextView) convertView.findViewById(R.id.txtStatus);
            holder.txtMatchTime = (TextView) convertView.findViewById(R.id.txtMatchTime);
            holder.txtSn = (TextView) convertView.findViewById(R.id.txtSn);
            holder.tv_fuhao = (TextView) convertView.findViewById(R.id.tv_fuhao);
            holder.tv_charge = (TextView) convertView.findViewById(R.id.tv_charge);
            holder.txtPeopleCount = (TextView) convertView.findViewById(R.id.txtPeopleCount);
            holder.txtModifySignInfo = (Button) convertView.findViewById(R.id.txtModifySignInfo);
            // These as-inflated values let a recycled row be reset, so styling set for one status
            // does not leak into the next item shown in the same view.
            holder.defaultFuhao = holder.tv_fuhao.getText();
            holder.defaultStatusBg = holder.txtStatus.getBackground();
            holder.defaultStatusColors = holder.txtStatus.getTextColors();
            holder.defaultStatusAlpha = holder.txtStatus.getAlpha();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // 赛事名
        Log.i("zjg", "position :" + position);
        holder.tvName.setText(list.get(position).getMatchName());
        // getMatchStatus also restyles holder.txtStatus and holder.txtModifySignInfo as a side
        // effect, so it must run only after the holder for this row is in place.
        holder.txtStatus.setText(getMatchStatus(list.get(position).getStatus(), position));
        String startTime = DateUtil.subSecond(list.get(position).getMatchStartTime());
        String endTime = DateUtil.subSecond(list.get(position).getMatchEndTime());
        // Seconds are trimmed from both times first, then DateUtil.compareTime joins them with "~"
        // for the time line.
        String time = DateUtil.compareTime(startTime, endTime, "~");
        holder.txtMatchTime.setText("比赛时间 : ".concat(time));
        holder.txtSn.setText("订单单号 : ".concat(list.get(position).getSn()));

        // Money type "1" shows "$". Any other value puts back the symbol from the layout, so a
        // recycled row does not keep a "$" from an earlier item.
        if (list.get(position).getMoneyType().equals("1")) {
            holder.tv_fuhao.setText("$");
        } else {
            holder.tv_fuhao.setText(holder.defaultFuhao);
        }
        holder.tv_charge.setTypeface(tf);
        holder.tv_charge.setText(list.get(position).getMoney());
        // The count is shown in parentheses followed by the unit suffix, e.g. count "3" gives
        // "(3人)".
        holder.txtPeopleCount.setText("(".concat(list.get(position).getSignUpPeopleCount()).concat("人)"));
        // The listener is replaced on every bind so it captures this row's position. Status 0
        // opens SignUpActivity with the order id, and status 6 with pay flag "1" (the case where
        // getMatchStatus labels the button for payment) opens the result screen. For other
        // statuses nothing is started.
        holder.txtModifySignInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getStatus().equals("0")) {
                    Bundle data = new Bundle();
                    data.putString("orderId", list.get(position).getId());
                    ActivityUtil.startActivity(context, SignUpActivity.class, data);
                }
                if (list.get(position).getStatus().equals("6")
                        &&list.get(position).getPayStatusFlag().equals("1")) {
                    Bundle data = new Bundle();
                    data.putSerializable("order", (Serializable) list.get(position));
                    data.putString("status", list.get(position).getStatus());
                    ActivityUtil.startActivity(context, ExamResultActiviy.class, data);
                }
            }
        });

        // 项目布局监听
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putSerializable("order", (Serializable) list.get(position));
                data.putString("status", list.get(position).getStatus());
                ActivityUtil.startActivity(context, ExamResultActiviy.class, data);
            }
        });

        return convertView;
    }

    /**
     * Parses status with Integer.parseInt, so a non-numeric value throws NumberFormatException.
     * Codes 0–12 each set a label, while any other code returns "" with default styling and leaves
     * the button's visibility as it was.
     */
    private String getMatchStatus(String status, int position) {
        String statusStr = "";
        // Reset to the cached defaults first. Only cases 2, 4 and 6 change the status background,
        // color or alpha afterwards.
        holder.txtStatus.setBackground(holder.defaultStatusBg);
        holder.txtStatus.setTextColor(holder.defaultStatusColors);
        holder.txtStatus.setAlpha(holder.defaultStatusAlpha);
        switch (Integer.parseInt(status)) {
            case 0:
                statusStr = "待审核";
                // Status 0 and status 6 with flag "1" are the only cases that make the button
                // visible, each with its own text. Every other listed case hides it.
                holder.txtModifySignInfo.setVisibility(View.VISIBLE);
                holder.txtModifySignInfo.setText("修改报名信息");
                break;
            case 1:
                statusStr = "审核通过";
                holder.txtModifySignInfo.setVisibility(View.GONE);
                break;
            case 2:
                holder.txtModifySignInfo.setVisibility(View.GONE);
                statusStr = "审核未通过";
                holder.txtStatus.setBackground(context.getResources().getDrawable(R.drawable.registration_status));
                break;
            case 3:
                statusStr = "未抽签";
                holder.txtModifySignInfo.setVisibility(View.GONE);
                break;
            case 4:
                holder.txtModifySignInfo.setVisibility(View.GONE);
                statusStr = "未中签";
                holder.txtStatus.setBackground(context.getResources().getDrawable(R.drawable.registration_status));
                break;
            case 5:
                holder.txtModifySignInfo.setVisibility(View.GONE);
                statusStr = "已中签";
                break;
            // For status 6 the pay flag picks the variant. "0" and "2" use a faded white label on
            // the status drawable, and "1" shows the button with the payment text. An empty or
            // other flag leaves the label "" and the button hidden.
            case 6://未支付 有三种状态
                Log.i("zjg", "position :" + position);
                Log.i("zjg", "ApplicantFormEntity :" + String.valueOf(list.get(position)));
                String payStatus = list.get(position).getPayStatusFlag();
                holder.txtModifySignInfo.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(payStatus)) {
                    if (payStatus.equals("0")) {
                        statusStr = "等待支付";
                        holder.txtStatus.setTextColor(context.getResources().getColor(R.color.white));
                        holder.txtStatus.setAlpha(0.3f);
                        holder.txtStatus.setBackground(context.getResources().getDrawable(R.drawable.registration_status));
                        holder.txtModifySignInfo.setVisibility(View.GONE);
                    } else if (payStatus.equals("1")) {
                        statusStr = "待支付";
                        holder.txtModifySignInfo.setText("支付");
                        holder.txtModifySignInfo.setVisibility(View.VISIBLE);
                    } else if (payStatus.equals("2")) {
                        statusStr = "支付过期";
                        holder.txtStatus.setBackground(context.getResources().getDrawable(R.drawable.registration_status));
                        holder.txtStatus.setTextColor(context.getResources().getColor(R.color.white));
                        holder.txtStatus.setAlpha(0.3f);
                        holder.txtModifySignInfo.setVisibility(View.GONE);
                    }
                }
                break;
            case 7:
                holder.txtModifySignInfo.setVisibility(View.GONE);
                statusStr = "已支付";
                break;
            case 8://支付逾期
                holder.txtModifySignInfo.setVisibility(View.GONE);
                statusStr = "支付逾期";
                break;
            case 9:
                holder.txtModifySignInfo.setVisibility(View.GONE);
                statusStr = "退款中";
                break;
            case 10:
                holder.txtModifySignInfo.setVisibility(View.GONE);
                statusStr = "已退款";
                break;
            case 11:
                holder.txtModifySignInfo.setVisibility(View.GONE);
                statusStr = "退款失败";
                break;
            case 12:
                holder.txtModifySignInfo.setVisibility(View.GONE);
                statusStr = "完成";
                break;
        }
        return statusStr;
    }

    /**
     * Only swaps the list reference. The caller must call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setList(List<ApplicantFormEntity> list) {
        this.list = list;
    }

    /**
     * Per-row cache of child views. The default* fields keep the layout's original currency text
     * and status styling for resetting.
     */
    class ViewHolder {
        TextView tvName;
        TextView txtStatus;
        TextView txtMatchTime;
        TextView txtSn;
        TextView tv_fuhao;
        TextView tv_charge;
        TextView txtPeopleCount;
        Button txtModifySignInfo;
        CharSequence defaultFuhao;
        Drawable defaultStatusBg;
        ColorStateList defaultStatusColors;
        float defaultStatusAlpha;
    }
}
