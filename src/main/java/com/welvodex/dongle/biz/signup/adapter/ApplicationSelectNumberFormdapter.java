/*
 * Binds each sign-up number order to a list row showing the match title, entry number, fee and a
 * status button, and starts a payment when that button is clicked. getView fills the shared holder
 * field and then calls getStatus, which restyles the button through that same field, so the two
 * must run in that order. A click stores the row's order in the entity field and opens a dialog
 * offering WeChat or Alipay. Both payment paths read entity, and on success open
 * NumberSelectSuccessActivity with the entry number and finish the hosting Activity. refreshOrder
 * and the handler form a second WeChat route: it posts the order id, then the handler stores the
 * returned string as the order's serial and starts WeChat pay.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.activity.NumberSelectSuccessActivity;
import com.welvodex.dongle.biz.signup.custom.ViewHolder;
import com.welvodex.dongle.biz.signup.entity.SelectNumberOrderInfoEntity;
import com.welvodex.dongle.biz.signup.pay.alipay.Pay;
import com.welvodex.dongle.biz.signup.pay.wxpay.Constants;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DialogUtils;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ApplicationSelectNumberFormdapter extends BaseAdapter {

    private Context mContext;
    private List<SelectNumberOrderInfoEntity> mList;
    /**
     * Condensed bold font loaded once in the constructor and applied to the fee text of every row.
     */
    private Typeface tf;
    /**
     * Holder of the row being bound right now; it is overwritten on each getView call, and
     * getStatus and disableStatusButton style whatever row it points to at that moment.
     */
    private ViewHolder holder;
    /**
     * Order chosen by the latest click; payment callbacks read it when they fire, so a later click
     * on another row changes which number is passed on success.
     */
    private SelectNumberOrderInfoEntity entity;

    public ApplicationSelectNumberFormdapter(Context context, List<SelectNumberOrderInfoEntity> mList) {
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/condensed_bold.ttf");
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view asks for no rows.
        return mList == null ? 0 : mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows inflate the layout and cache their views in a ViewHolder tag; recycled rows
        // reuse that tag instead of looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.applicationformselectorder, null);
            holder = new ViewHolder();
            holder.txtMatchName = (TextView) convertView.findViewById(R.id.txtMatchName);
            holder.txtSelectOrder = (TextView) convertView.findViewById(R.id.txtSelectOrder);
            holder.tv_fuhao = (TextView) convertView.findViewById(R.id.tv_fuhao);
            holder.tv_charge = (TextView) convertView.findViewById(R.id.tv_charge);
            holder.txtPayForStatus = (TextView) convertView.findViewById(R.id.txtPayForStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The title is written only when both name and type are non-empty, as "name●type".
        // Otherwise the title is cleared.
        if (!StringUtil.isEmpty(mList.get(position).getMatchName()) && !StringUtil.isEmpty(mList.get(position).getMatchType())) {
            holder.txtMatchName.setText(mList.get(position).getMatchName().concat("●").concat(mList.get(position).getMatchType()));
        } else {
            holder.txtMatchName.setText("");
        }

        // String.concat throws NullPointerException when the number is null, so each order must
        // carry one.
        holder.txtSelectOrder.setText("参赛号：".concat(mList.get(position).getNumber()));
        /*设置人名币符号字体类型*/
        holder.tv_charge.setTypeface(tf);
        holder.tv_charge.setText(mList.get(position).getMoney());
        // Must come after the holder is assigned above, because getStatus styles the button
        // through the holder field rather than a parameter.
        holder.txtPayForStatus.setText(getStatus(mList.get(position).getStatus()));

        // A new listener is set on every bind, so a recycled button acts for its current position,
        // not the one it was first created for.
        holder.txtPayForStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored before the dialog opens so whichever payment is chosen works on this
                // row's order.
                entity = mList.get(position);
                DialogUtils.alertPayMethod(mContext, new DialogUtils.PayCallBack() {
                    @Override
                    public void onWXPay() {
                        // The WeChat choice goes straight to payment with the order as it is,
                        // without the serial refresh done by refreshOrder.
                        startWeiXinPay();
                    }

                    @Override
                    public void onAlipay() {
                        alipay();
                    }
                });
            }
        });
        return convertView;
    }


    /**
     * Maps the numeric status string to its label. Integer.parseInt throws NumberFormatException
     * on null or non-numeric input. Codes 0 to 6 restyle the button. Unknown codes, which
     * return "", leave the styling as it was.
     */
    private String getStatus(String str) {
        String status = "";
        switch (Integer.parseInt(str)) {
            case 0://支付
                status = "支付";
                holder.txtPayForStatus.setBackgroundResource(R.drawable.btnrectangle);
                holder.txtPayForStatus.setTextColor(mContext.getResources().getColor(R.color.yellow));
                holder.txtPayForStatus.setAlpha(1);
                holder.txtPayForStatus.setEnabled(true);
                break;
            // The paid styling matches disableStatusButton but is written out inline; case 3 does
            // the same.
            case 1://已支付
                status = "已支付";
                holder.txtPayForStatus.setBackgroundResource(R.drawable.btnwhiterectangle);
                holder.txtPayForStatus.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.txtPayForStatus.setAlpha(0.3f);
                holder.txtPayForStatus.setEnabled(false);
                break;
            case 2://退款申请中
                status = "退款申请中";
                disableStatusButton();
                break;
            case 3://支付已过期
                status = "支付已过期";
                holder.txtPayForStatus.setBackgroundResource(R.drawable.btnwhiterectangle);
                holder.txtPayForStatus.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.txtPayForStatus.setAlpha(0.3f);
                holder.txtPayForStatus.setEnabled(false);
                break;
            case 4://已退款
                status = "已退款";
                disableStatusButton();
                break;
            case 5://完成
                status = "完成";
                disableStatusButton();
                break;
            case 6://关闭
                status = "关闭";
                disableStatusButton();
                break;

            default:
                break;
        }
        return status;
    }

    private void disableStatusButton() {
        holder.txtPayForStatus.setBackgroundResource(R.drawable.btnwhiterectangle);
        holder.txtPayForStatus.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.txtPayForStatus.setAlpha(0.3f);
        holder.txtPayForStatus.setEnabled(false);
    }

    /**
     * Starts Alipay for the clicked order; the failure and confirm callbacks do nothing, so the
     * user stays on this list.
     */
    private void alipay() {
        Pay.getInstance().start(mContext, entity, new Pay.IPayCallback() {
            @Override
            public void onSuccess() {
                /*支付成功跳转到报名成功界面，并传递参赛号*/

                Bundle mBundle = new Bundle();
                // The entry number is passed under the key number; the finish call after starting
                // the next screen needs the adapter's Context to be an Activity, or the cast
                // throws ClassCastException.
                mBundle.putString("number", entity.getNumber());
                ActivityUtil.startActivity(mContext, NumberSelectSuccessActivity.class, mBundle);
                ((Activity) mContext).finish();

            }

            @Override
            public void onFailure(String reason) {
            }

            @Override
            public void onConfirm() {

            }
        });
    }

    /**
     * Alternate WeChat entry that refreshes the order serial first; payment then starts from the
     * handler.
     */
    private void weixinpay() {
        refreshOrder();
    }

    private void refreshOrder() {
        String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.REFRESH_SELECT_NUMBER_ORDER_URL;
        RequestParams params = new RequestParams();
        // The order's id is sent as numberOrderId, and the same id and what-code 11 go to
        // RequestData; 11 is the code the handler below matches.
        params.put("numberOrderId", entity.getId());
        RequestData.notParseRequest(mContext, entity.getId(), params, url, handler, 11);

    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    // msg.obj is taken as the new order serial string; it replaces the serial on
                    // the stored order before WeChat pay starts.
                    String newOrderSn = (String) msg.obj;
                    Log.i("zjg", "newOrderSn number :" + newOrderSn);
                    entity.setSn(newOrderSn);
                    startWeiXinPay();
                    break;
            }
        }
    };

    /**
     * wexin pay start here
     */
    private void startWeiXinPay() {
        // The static WeChat payment constants are assigned on every call, before the payment
        // helper is obtained and started.
        Constants.APP_ID = "YOUR_WECHAT_APP_ID";
        Constants.MCH_ID = "YOUR_WECHAT_MCH_ID";
        Constants.API_KEY = "YOUR_WECHAT_API_KEY";
        // Fully qualified because the Alipay class with the same simple name Pay is already
        // imported.
        com.welvodex.dongle.biz.signup.pay.wxpay.Pay.getInstance(mContext).pay(entity, new com.welvodex.dongle.biz.signup.pay.wxpay.Pay.IPayCallback() {
                    @Override
                    public void onSuccess() {
						/*支付成功跳转到报名成功界面，并传递参赛号*/

                        Bundle mBundle = new Bundle();
                        mBundle.putString("number", entity.getNumber());
                        ActivityUtil.startActivity(mContext, NumberSelectSuccessActivity.class, mBundle);
                        ((Activity) mContext).finish();

                    }

                    @Override
                    public void onFailure(String result) {

                    }

                    @Override
                    public void onConfirm() {

                    }
                }
        );
    }
}
