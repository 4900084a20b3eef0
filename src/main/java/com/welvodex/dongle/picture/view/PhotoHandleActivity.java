/*
 * Shows one or more result-sheet images in a ViewPager and lets the user mail them or save them to
 * the phone. onCreate binds views, builds the PhotoSender and PhotoSaver with this activity as
 * both their view and their context, reads the intent, and builds one drawee page per URL. It then
 * loads the race cards, whose first card's email prefills the mail dialog. Save and send run
 * asynchronously and report back through the PhotoSaveView and PhotoSendView methods. These share
 * the one loadingDialog field, and their dismiss calls rely on a preceding showSaving or
 * showSending having set it.
 */
package com.welvodex.dongle.picture.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.picture.presenter.PhotoSaver;
import com.welvodex.dongle.picture.presenter.PhotoSender;
import com.welvodex.dongle.racecard.presenter.RaceCardsPresenter;
import com.welvodex.dongle.racecard.view.RaceCardCallbackAdapter;
import com.welvodex.dongle.sports.view.H5ImgPreviewActivity;
import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.userinfo.model.SignRecord;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩单处理，包括发送邮件，保存手机，展示
 */
public class PhotoHandleActivity extends BaseActivity implements View.OnClickListener, PhotoSaveView, PhotoSendView {
    @BindView(R.id.ll_top_layout_left)
    LinearLayout layoutBack;
    @BindView(R.id.tv_top_middle)
    TextView tvTitle;

    @BindView(R.id.iv_arrow_left)
    ImageView ivArrowLeft;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.vp_result_achievement)
    ViewPager viewPager;
    @BindView(R.id.tv_send_email)
    TextView tvSendEmail;
    @BindView(R.id.tv_save_mobile)
    TextView tvSaveMobile;

    /**
     * Package-visible because ShareDialogListener calls it when the user confirms an address.
     */
    PhotoSender photoSender;
    private PhotoSaver photoSaver;
    private PhotoPagerAdapter pagerAdapter;
    private String recordUrl;
    /**
     * URLs that are paged, previewed and saved. For a score, readIntentData replaces this list
     * with the score's own recordUrlList object.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Filled by RaceCardCallback from the first race card and passed to the email dialog. It stays
     * null until that load answers.
     */
    String email;
    /**
     * 1 means a sign-up record and 2 means a score; 0 is used when the intent has no type.
     * ShareDialogListener uses it to choose which mail to send.
     */
    int shareType;
    SignRecord signRecord;
    MyScore score;

    private String title;
    private List<View> pageViews = new ArrayList<>();

    /**
     * Created by the field initialiser, before onCreate, and reused by every loadRaceCard call.
     */
    RaceCardCallbackAdapter cardCallback = new RaceCardCallback(this);
    /**
     * Set when the send button opens the login screen, so that onResume reloads the race cards
     * once after returning.
     */
    private boolean waitingLogin = false;

    /**
     * Opens the score sheet (type 2). The MyScore extra is read back as a Parcelable in
     * readIntentData.
     */
    public static Intent createIntent(Context context, MyScore score) {
        Intent intent = new Intent(context, PhotoHandleActivity.class);
        intent.putExtra("intent_data", score);
        intent.putExtra("intent_type", 2);
        return intent;
    }

    /**
     * Opens the sign-up confirmation sheet (type 1) of one sign-up.
     */
    public static Intent createIntent(Context context, SignRecord signRecord) {
        Intent intent = new Intent(context, PhotoHandleActivity.class);
        intent.putExtra("intent_data", signRecord);
        intent.putExtra("intent_type", 1);
        return intent;
    }

    /**
     * Opens the full-screen preview over all imageUrls, starting at the tapped index.
     */
    void openPreview(int position) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(recordUrl);
        startActivity(H5ImgPreviewActivity.newIntent(this, imageUrls, position));
    }

    /**
     * Builds one drawee view per URL, each with a centred placeholder and a click listener bound
     * to its own index, then hands the list to the adapter. It must run after readIntentData has
     * settled imageUrls and title. With more than one image only the right arrow is forced
     * visible, since page 0 shows first; with zero or one image both arrows are hidden.
     */
    private void initViewPager() {
        // Cleared so a repeated call does not keep pages from an earlier list.
        pageViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            // Inflated without a parent, so the pager adapter is what attaches the view to the
            // container.
            ZmDrawee draweeView = (ZmDrawee) LayoutInflater.from(this).inflate(R.layout.layout_photo, null);
            com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources());
            builder.setPlaceholderImage(getResources().getDrawable(R.mipmap.ic_no_book), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
            builder.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
            draweeView.setHierarchy(builder.build());
            draweeView.setImageURI(Uri.parse(imageUrls.get(i)));

            draweeView.setOnClickListener(new ThumbnailClickListener(this, i));
            pageViews.add(draweeView);
        }
        pagerAdapter = new PhotoPagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        if (imageUrls.size() > 1) {
            ivArrowRight.setVisibility(View.VISIBLE);
        } else {
            ivArrowLeft.setVisibility(View.INVISIBLE);
            ivArrowRight.setVisibility(View.INVISIBLE);
        }

        // Keeps the layout's own title when readIntentData chose none, as for type 0 or a missing
        // intent.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    private void bindClickListeners() {
        layoutBack.setOnClickListener(this);
        tvSendEmail.setOnClickListener(this);
        tvSaveMobile.setOnClickListener(this);
    }

    /**
     * Each call creates a new presenter and loads the first page. Results reach cardCallback,
     * which copies the first card's email.
     */
    private void loadRaceCard() {
        RaceCardsPresenter presenter = new RaceCardsPresenter(cardCallback);
        presenter.loadFirstPage();
    }

    /**
     * For type 1 the single image is the note of the sign-up record's first member; an empty
     * member list leaves imageUrls empty. For type 2, recordUrl is taken, the score's
     * recordUrlList becomes the pager list when present, and the title depends on whether
     * noTokenQuery is 1.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            shareType = intent.getIntExtra("intent_type", 0);
            if (shareType == 1) {
                title = getString(R.string.wl_signup_sure_mail);
                signRecord = (SignRecord) intent.getSerializableExtra("intent_data");
                if (signRecord.members.size() > 0) {
                    recordUrl = signRecord.members.get(0).note;
                    imageUrls.add(recordUrl);
                }
            } else if (shareType == 2) {
                score = intent.getParcelableExtra("intent_data");
                if (score != null && score.noTokenQuery == 1) {
                    title = getString(R.string.query_over_book);
                } else {
                    title = getString(R.string.wl_match_over_book);
                }
                recordUrl = score.recordUrl;
                if (score.recordUrlList != null) {
                    imageUrls = score.recordUrlList;
                }
            }
        }
    }

    private void showShareDialog() {
        EmailInputDialog dialog = new EmailInputDialog(this, email);
        dialog.setListener(new ShareDialogListener(this));
        dialog.show();
    }

    /**
     * When the permission is already granted, the result handler is called directly with a
     * synthetic grant, so both paths reach the same save code. The request code here must equal
     * the one tested in onRequestPermissionsResult.
     */
    private void checkStoragePermissionAndSave() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    268435465);
        } else {
            onRequestPermissionsResult(268435465,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    /**
     * Replaces loadingDialog with a new dialog each time; the matching error or success callback
     * dismisses whichever dialog is current.
     */
    @Override
    public void showSaving() {
        loadingDialog = new LoadingTipDialog(this, getString(R.string.is_saving));
        loadingDialog.show();
    }

    @Override
    public void showSaveError(String errorMsg) {
        loadingDialog.dismiss();
        AppUtils.showToast(this, errorMsg);
    }

    @Override
    public void showSaveSuccess() {
        loadingDialog.dismiss();
        AppUtils.showToast(this, getString(R.string.save_success));
    }

    /**
     * The send error text comes either from the raw HTTP body or from the server's message, as
     * chosen by SendResponseHandler.
     */
    @Override
    public void showSendError(String errorMsg) {
        loadingDialog.dismiss();
        AppUtils.showToast(this, errorMsg);
    }

    @Override
    public void showSendSuccess() {
        loadingDialog.dismiss();
        AppUtils.showToast(this, getString(R.string.wl_send_success));
    }

    @Override
    public void showSending() {
        loadingDialog = new LoadingTipDialog(this, getString(R.string.sending));
        loadingDialog.show();
    }

    /**
     * Each send or save click is tracked first, with 0 for send and 1 for save. Sending needs a
     * logged-in user. Otherwise the login screen opens and waitingLogin makes onResume reload the
     * cards, but the dialog does not reopen by itself, so the user taps again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_email:
                EventTracker.trackScoreCertificateAction(this, 0);
                if (ZmApplication.getInstance().getLoginInfo() == null) {
                    waitingLogin = true;
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showShareDialog();
                }
                break;
            case R.id.tv_save_mobile:
                EventTracker.trackScoreCertificateAction(this, 1);
                checkStoragePermissionAndSave();
                break;
            case R.id.ll_top_layout_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: ButterKnife must bind before initViewPager touches the pager, arrows and
     * title. readIntentData must also fill imageUrls and title before initViewPager reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_handle);
        ButterKnife.bind(this);

        photoSender = new PhotoSender(this, this);
        photoSaver = new PhotoSaver(this, this);
        readIntentData();
        initViewPager();
        bindClickListeners();
        loadRaceCard();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Only the storage entry of this request code starts the save, and a denial shows a toast.
        // The saver copies imageUrls, so it works on the list as it stands at this moment.
        if (requestCode == 268435465) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        photoSaver.saveImages(imageUrls);
                    } else {
                        Toast.makeText(this, R.string.permission_request_file, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * The flag is cleared before reloading, so the cards load once per trip to login rather than
     * on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (waitingLogin) {
            waitingLogin = false;
            loadRaceCard();
        }
    }
}
