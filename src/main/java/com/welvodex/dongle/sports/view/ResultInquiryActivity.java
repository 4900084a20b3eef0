/*
 * Screen where a user types a name, ID card number and verification code to look up results,
 * backed by a captcha image and its token. Each captcha load clears the stored token and typed
 * code, shows the loading dialog and asks the presenter for data; showScoreDetail keeps the token
 * only when its image decodes, and submitInquiry sends that token with the typed code. showScores
 * opens a detail page for a single result or a list page otherwise, then sets needsRefresh so
 * onResume fetches a fresh captcha on return. Errors go through showError, which also reloads the
 * captcha.
 */
package com.welvodex.dongle.sports.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.sports.presenter.SportsPresenter;
import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.userinfo.view.MyMsgListActivity;
import com.welvodex.dongle.userinfo.view.MyScoreDetailActivity;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.ImageFileUtils;

import java.util.ArrayList;

/**
 * Result inquiry page
 */
public class ResultInquiryActivity extends BaseActivity implements View.OnClickListener, ScoreDataView {

    @BindView(R.id.ll_top_layout_left)
    LinearLayout llTopLayoutLeft;
    @BindView(R.id.tv_top_middle)
    TextView tvTopMiddle;

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.et_ver_code)
    EditText etVerCode;
    @BindView(R.id.image_ver_code)
    ZmDrawee imageVerCode;
    @BindView(R.id.btn_inquire)
    TextView btnInquire;

    private SportsPresenter presenter;
    /**
     * Token paired with the captcha image on screen; null from each reload until showScoreDetail
     * accepts a decodable image, so a submit in that gap sends null.
     */
    private String captchaToken;

    /**
     * Set after leaving for a result page so that onResume loads a new captcha on return instead
     * of reusing the one just submitted.
     */
    private boolean needsRefresh = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, ResultInquiryActivity.class);
    }

    /**
     * When offline, showNotice closes the dialog just opened and puts back the failure image,
     * leaving the token null.
     */
    private void loadCaptcha() {
        captchaToken = null;
        etVerCode.setText("");
        loadingDialog.show();
        if (AppUtils.isNetworkAvailable(this)) {
            presenter.loadSportsList();
        } else {
            showNotice(getString(R.string.net_disconnect));
        }
    }

    private void initPresenter() {
        presenter = new SportsPresenter(this);
    }

    private void initViews() {
        loadingDialog.setCancelable(true);
        tvTopMiddle.setText(getString(R.string.result_query));
        llTopLayoutLeft.setOnClickListener(this);
        btnInquire.setOnClickListener(this);
        imageVerCode.setOnClickListener(this);
        // The failure placeholder stays until a captcha image decodes in showScoreDetail.
        imageVerCode.setImageResource(R.mipmap.ic_load_failed);
    }

    private void submitInquiry() {
        String name = etName.getText().toString();
        String idCard = etIdCard.getText().toString();
        String verCode = etVerCode.getText().toString();
        // Checks run in field order and stop at the first empty field, so at most one toast shows;
        // whitespace-only input counts as filled.
        if (TextUtils.isEmpty(name)) {
            AppUtils.showToast(this, getString(R.string.name_is_empty));
        } else if (TextUtils.isEmpty(idCard)) {
            AppUtils.showToast(this, getString(R.string.id_card_is_empty));
        } else if (TextUtils.isEmpty(verCode)) {
            AppUtils.showToast(this, getString(R.string.code_is_empty));
        } else {
            loadingDialog.show();
            if (AppUtils.isNetworkAvailable(this)) {
                presenter.submitSignUp(name, idCard, captchaToken, verCode);
            } else {
                // Using showError instead of a plain toast also throws away the current captcha
                // and requests another.
                showError(getString(R.string.net_disconnect));
            }
        }
    }

    @Override
    public void showNotice(String message) {
        loadingDialog.dismiss();
        imageVerCode.setImageResource(R.mipmap.ic_load_failed);
        AppUtils.showToast(this, message);
    }

    @Override
    public void showScoreDetail(String token, String imgData) {
        // A null bitmap leaves captchaToken unchanged and shows the failure image; the dialog
        // closes in both branches.
        Bitmap bmp = ImageFileUtils.decodeBase64Bitmap(imgData);
        if (bmp != null) {
            captchaToken = token;
            imageVerCode.setImageBitmap(bmp);
        } else {
            imageVerCode.setImageResource(R.mipmap.ic_load_failed);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void showScores(ArrayList<MyScore> scores) {
        Intent intent;
        // Exactly one result opens its detail with noTokenQuery set to 1; zero or several results
        // open the list page with the whole list. A null single entry stops with a toast and no
        // navigation.
        if (scores.size() == 1) {
            intent = new Intent(this, MyScoreDetailActivity.class);
            MyScore score = scores.get(0);
            if (score != null) {
                score.noTokenQuery = 1;
                intent.putExtra("score", score);
            } else {
                AppUtils.showToast(this, getString(R.string.request_fail));
                loadingDialog.dismiss();
                return;
            }
        } else {
            intent = new Intent(this, MyMsgListActivity.class);
            intent.putExtra("tag", "score");
            intent.putExtra("no_token_query", true);
            intent.putParcelableArrayListExtra("scores", scores);
        }
        startActivity(intent);
        loadingDialog.dismiss();
        needsRefresh = true;
    }

    @Override
    public void showError(String errorMessage) {
        AppUtils.showToast(this, errorMessage);
        loadingDialog.dismiss();
        // Every error discards the current captcha, since the server-side token may no longer
        // match.
        loadCaptcha();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_top_layout_left:
                finish();
                break;
            case R.id.btn_inquire:
                submitInquiry();
                break;
            case R.id.image_ver_code:
                loadCaptcha();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_inquiry);
        // Binding must come before initViews and loadCaptcha, which both use the bound views.
        ButterKnife.bind(this);
        initPresenter();
        initViews();
        loadCaptcha();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so each return from a result page triggers one reload.
        if (needsRefresh) {
            needsRefresh = false;
            captchaToken = null;
            loadCaptcha();
        }
    }
}
