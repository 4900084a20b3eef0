/*
 * Shows the order for a sign-up payment, lets the user pick WeChat or Alipay, starts the payment
 * through PayPresenter and reacts to the result as its PayView. The SignRecord comes from the
 * launching intent and fills the labels. Tapping a method row sets payType and swaps the select
 * icons, and the confirm button stays disabled while a payment runs. Each outcome hides the
 * loading dialog, records a tracking event labelled with the chosen method and re-enables the
 * button; success also opens a dialog whose confirm closes the screen.
 */
package com.welvodex.dongle.pay.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.pay.handler.PayPresenter;
import com.welvodex.dongle.sports.view.SignUpResultActivity;
import com.welvodex.dongle.userinfo.model.SignRecord;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;

import java.io.Serializable;

public class PayActivity extends BaseActivity implements View.OnClickListener, PayView {
    private RelativeLayout topBar;
    private LinearLayout backLayout;
    private TextView titleView;

    private TextView payEndTimeView;
    private TextView matchNameView;
    private TextView projectTitleView;
    private TextView projectNameView;
    private TextView feeTitleView;
    private TextView feeView;

    private LinearLayout wxLayout;
    private ImageView wxIconView;
    private ImageView wxSelectView;
    private TextView wxTitleView;
    private TextView wxNoteView;

    private LinearLayout zfbLayout;
    private ImageView zfbIconView;
    private ImageView zfbSelectView;
    private TextView zfbTitleView;
    private TextView zfbNoteView;

    private TextView confirmButton;

    private SignRecord payOrder;
    private PayPresenter presenter;
    /**
     * "1" for WeChat, "2" for Alipay, and null until the user taps a method row; confirm refuses
     * to start while it is null.
     */
    private String payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // Must run before initViews, which reads payOrder fields to fill the labels.
        readPayOrder();

        // The activity is both context and view, which lets PayInfoHandler cast the context to
        // Activity for Alipay.
        presenter = new PayPresenter(this, this);

        initViews();
        bindClickListeners();
    }

    private void readPayOrder() {
        Serializable pay = getIntent().getSerializableExtra("pay_info");
        // The launching intent must carry a SignRecord under "pay_info", since initViews reads its
        // fields directly.
        payOrder = (SignRecord) pay;
    }

    private void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.ap_layout_topbar);
        backLayout = (LinearLayout) topBar.findViewById(R.id.ll_top_layout_left);
        titleView = (TextView) topBar.findViewById(R.id.tv_top_middle);

        payEndTimeView = (TextView) findViewById(R.id.ap_tv_pay_end_time);
        matchNameView = (TextView) findViewById(R.id.ap_tv_match_name);
        projectTitleView = (TextView) findViewById(R.id.ap_tv_project_name_title);
        projectNameView = (TextView) findViewById(R.id.ap_tv_project_name);
        feeTitleView = (TextView) findViewById(R.id.ap_tv_fee_title);
        feeView = (TextView) findViewById(R.id.ap_tv_fee);

        wxLayout = (LinearLayout) findViewById(R.id.ap_layout_wx);
        // Both method rows reuse one item layout, so the same child ids are looked up inside each
        // row's own layout to get separate views.
        wxIconView = (ImageView) wxLayout.findViewById(R.id.lpi_img_pay_icon);
        wxSelectView = (ImageView) wxLayout.findViewById(R.id.lpi_img_select);
        wxTitleView = (TextView) wxLayout.findViewById(R.id.lpi_tv_pay_title);
        wxNoteView = (TextView) wxLayout.findViewById(R.id.lpi_tv_pay_note);

        zfbLayout = (LinearLayout) findViewById(R.id.ap_layout_zfb);
        zfbIconView = (ImageView) zfbLayout.findViewById(R.id.lpi_img_pay_icon);
        zfbSelectView = (ImageView) zfbLayout.findViewById(R.id.lpi_img_select);
        zfbTitleView = (TextView) zfbLayout.findViewById(R.id.lpi_tv_pay_title);
        zfbNoteView = (TextView) zfbLayout.findViewById(R.id.lpi_tv_pay_note);

        confirmButton = (TextView) findViewById(R.id.ap_btn_confirm_pay);

        titleView.setText(getString(R.string.wl_confirm_pay));
        String payEndTime = String.format(getString(R.string.pay_time_leave), payOrder.payDateEnd);
        payEndTimeView.setText(payEndTime);
        matchNameView.setText(payOrder.matchName);
        projectTitleView.setText(getString(R.string.match_project_name) + getString(R.string.mao_hao));
        projectNameView.setText(payOrder.projectName);
        feeTitleView.setText(getString(R.string.registration_fee) + getString(R.string.mao_hao));
        // formatDecimal formats the price before the currency unit is appended; the same formatted
        // value fills the confirm button text below.
        feeView.setText(AppUtils.formatDecimal(payOrder.price) + getString(R.string.yuan));

        // Only the Alipay icon is set here; the WeChat row keeps whatever icon its layout defines.
        zfbIconView.setImageResource(R.mipmap.icon_zfb);
        wxTitleView.setText(getString(R.string.weixin_pay));
        wxNoteView.setText(getString(R.string.weixin_pay_note));
        zfbTitleView.setText(getString(R.string.zfb_pay));
        zfbNoteView.setText(getString(R.string.zfb_pay_note));

        String buttonText = String.format(getString(R.string.confirm_and_pay), AppUtils.formatDecimal(payOrder.price));
        confirmButton.setText(buttonText);
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        zfbLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void showPaySuccessDialog() {
        // Sets a static flag on SignUpResultActivity before the dialog shows, so it is in place
        // whatever the user does next.
        SignUpResultActivity.showPayCancelNote = true;
        // Confirming this dialog closes the activity through PayDialogListener.
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.note), getString(R.string.pay_success), 0, false);
        dialog.setListener(new PayDialogListener(this));
        dialog.show();
    }

    // ================interface==============

    @Override
    public void showLoading() {
        // loadingDialog is inherited from BaseActivity; PayInfoHandler.onStart calls this when the
        // pay-info request begins.
        loadingDialog.show();
    }

    @Override
    public void showError(String errorMsg) {
        loadingDialog.dismiss();
        // The tracking label is WeChat only for payType "1"; any other value, including null, is
        // logged as Alipay.
        EventTracker.trackPay(PayActivity.this, getString(R.string.fail), "1".equals(payType) ? getString(R.string.weixin_pay) : getString(R.string.zfb_pay));
        // Re-enabled so the user can retry after the confirm handler disabled it.
        confirmButton.setEnabled(true);
        AppUtils.showToast(this, errorMsg);
    }

    @Override
    public void showSuccess() {
        loadingDialog.dismiss();
        EventTracker.trackPay(PayActivity.this, getString(R.string.success), "1".equals(payType) ? getString(R.string.weixin_pay) : getString(R.string.zfb_pay));
        confirmButton.setEnabled(true);
        // The button is re-enabled even on success; what ends the screen is the dialog's confirm.
        showPaySuccessDialog();
    }

    @Override
    public void showCancel() {
        loadingDialog.dismiss();
        EventTracker.trackPay(PayActivity.this, getString(R.string.cancel), "1".equals(payType) ? getString(R.string.weixin_pay) : getString(R.string.zfb_pay));
        confirmButton.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides a loading dialog left open while the user was away, for example after a pending
        // Alipay result that reaches no view method.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ap_layout_wx:
                // Selecting a row only records the choice and swaps the two select icons; nothing
                // is sent until confirm is tapped.
                payType = "1";
                wxSelectView.setImageResource(R.mipmap.icon_pay_select);
                zfbSelectView.setImageResource(R.mipmap.icon_pay_normal);
                break;
            case R.id.ap_layout_zfb:
                payType = "2";
                zfbSelectView.setImageResource(R.mipmap.icon_pay_select);
                wxSelectView.setImageResource(R.mipmap.icon_pay_normal);
                break;
            case R.id.ap_btn_confirm_pay:
                if ("1".equals(payType)) {
                    // Disabled before starting so repeated taps can't send a second request; each
                    // PayView outcome method enables it again.
                    confirmButton.setEnabled(false);
                    presenter.payByWeixin(payOrder);
                } else if ("2".equals(payType)) {
                    confirmButton.setEnabled(false);
                    presenter.payByAlipay(payOrder);
                } else {
                    AppUtils.showToast(this, getString(R.string.please_choose_pay_way));
                }
                break;
            case R.id.ll_top_layout_left:
                finish();
                break;
            default:
                break;
        }
    }
}
