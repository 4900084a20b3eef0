/*
 * Shows the outcome of one sign-up, picked by the sign_id extra, and offers payment, edits,
 * confirmation documents, materials and sharing depending on its state. Each onResume asks the
 * SportsDetailLoader for the record; showUserInfo stores it and bindSignUpState chooses icon,
 * texts and visible sections from signStatus, then fills match, number, team and member lists.
 * bindSignUpState also requests share data, and the ShareCallback methods show or hide the
 * top-right share button. Clicks are ignored while the loading dialog shows, and share outcomes
 * arrive as EventBus events, so registration spans onCreate to onDestroy.
 */
package com.welvodex.dongle.sports.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.event.OptionHolder;
import com.welvodex.dongle.pay.view.PayActivity;
import com.welvodex.dongle.racecard.member.RaceCardSummary;
import com.welvodex.dongle.picture.view.PhotoHandleActivity;
import com.welvodex.dongle.social.ShareManager;
import com.welvodex.dongle.social.api.ShareCallback;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.social.api.ShareInfo;
import com.welvodex.dongle.social.api.ShareInfoManager;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.sports.adapter.RacePeopleAdapter;
import com.welvodex.dongle.sports.presenter.SportsDetailLoader;
import com.welvodex.dongle.userinfo.model.SignRecord;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.DateUtil;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.ListViewHelper;
import com.welvodex.dongle.util.LogUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名结果
 */
public class SignUpResultActivity extends BaseActivity implements View.OnClickListener, ShareCallback, UserInfoView {
    private RelativeLayout topBarLayout;
    private LinearLayout backLayout;
    private TextView titleText;

    private ImageView statusIcon;
    private TextView tips1Text;
    private TextView tips2Text;
    private TextView tips3Text;
    private TextView tips4Text;
    private TextView payCancelNoteText;
    private TextView matchNameText;
    private TextView projectNameText;
    private TextView yourNumberText;
    private TextView statusText;
    private TextView teamNameText;
    private LinearLayout teamNameLayout;
    private LinearLayout changeSignupInfoLayout;
    private TextView updateSignupInfoText;
    private TextView reselectProjectText;
    private TextView confirmButton;
    private ListView raceMembersList;
    private ListView runNumberList;
    private TextView materialNoteText;
    private LinearLayout paySuccessLayout;
    private TextView signConfirmUrlText;
    private LinearLayout raceMembersLayout;
    private LinearLayout runNumberLayout;
    private LinearLayout currentStateLayout;

    /**
     * Empty until readSignId runs; getStringExtra returns null if the extra is missing, and that
     * null is then passed to loadDetail.
     */
    private String signId = "";
    /**
     * Set by onSuccess; share() does nothing while it is null.
     */
    private ShareInfo shareInfo;//分享
    private SportsDetailLoader presenter;
    /**
     * Starts as an empty record and is replaced as a whole by showUserInfo after each load; click
     * handlers read whatever record is current.
     */
    SignRecord signUpInfo = new SignRecord();
    private String tipText = "";
    /**
     * After binding this is the same list object as signUpInfo.members, not a copy.
     */
    private List<RaceCardSummary> runners = new ArrayList<>();
    boolean needsRefresh = false;

    /**
     * Public static, so one value is shared by every instance; this class only reads it, in
     * showPayCancelNoteDialog.
     */
    public static boolean showPayCancelNote = false;

    /**
     * The sign_id extra set here is what readSignId reads back.
     */
    public static Intent createIntent(Context context, String signId) {
        Intent intent = new Intent(context, SignUpResultActivity.class);
        intent.putExtra("sign_id", signId);
        return intent;
    }

    // type 1: change sign-up info, type 2: reselect project
    private void showConfirmDialog(int type) {
        // Any other type leaves the message empty; the same type goes to SignUpResultH5Callback
        // together with this activity.
        String msg = "";
        if (type == 1) {
            msg = getString(R.string.wl_change_sign_up_info_tips);
        } else if (type == 2) {
            msg = getString(R.string.wl_reselect_project_tips);
        }
        ConfirmDialog changeInfoDialog = new ConfirmDialog(this, "", msg, 0, true);
        changeInfoDialog.setListener(new SignUpResultH5Callback(this, type));
        changeInfoDialog.show();
    }

    /**
     * A null intent leaves signId as it was. Because onNewIntent runs before onResume, a reused
     * instance loads the new record on the following resume.
     */
    private void readSignId(Intent intent) {
        if (intent != null) {
            signId = intent.getStringExtra("sign_id");
            LogUtils.logDebug("sss", "signup detail id:" + signId);
        }
    }

    /**
     * Views are looked up on each call; showing also installs the click listener that leads to
     * share(), while hiding leaves any earlier listener on the hidden layout.
     */
    private void showShareButton(boolean isShow) {
        ImageView shareImage = (ImageView) findViewById(R.id.iv_top_right);
        LinearLayout shareLayout = (LinearLayout) findViewById(R.id.ll_top_layout_right);
        if (isShow) {
            shareImage.setVisibility(View.VISIBLE);
            shareImage.setImageResource(R.mipmap.icon_share);
            shareLayout.setVisibility(View.VISIBLE);
            shareLayout.setOnClickListener(this);
        } else {
            shareImage.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Back button and title are searched inside the top bar, so the top bar must be found first.
     */
    private void initViews() {
        topBarLayout = (RelativeLayout) findViewById(R.id.asr_layout_topbar);
        backLayout = (LinearLayout) topBarLayout.findViewById(R.id.ll_top_layout_left);
        titleText = (TextView) topBarLayout.findViewById(R.id.tv_top_middle);
        statusIcon = (ImageView) findViewById(R.id.asr_img_status);
        tips1Text = (TextView) findViewById(R.id.asr_tv_tips1);
        tips2Text = (TextView) findViewById(R.id.asr_tv_tips2);
        tips3Text = (TextView) findViewById(R.id.asr_tv_tips3);
        tips4Text = (TextView) findViewById(R.id.asr_tv_tips4);
        payCancelNoteText = (TextView) findViewById(R.id.asr_tv_pay_cancel_note);
        matchNameText = (TextView) findViewById(R.id.asr_tv_match_name);
        projectNameText = (TextView) findViewById(R.id.asr_tv_project_name);
        yourNumberText = (TextView) findViewById(R.id.asr_tv_your_number);
        runNumberList = (ListView) findViewById(R.id.asr_listview_run_number_list);
        statusText = (TextView) findViewById(R.id.asr_tv_status);
        raceMembersList = (ListView) findViewById(R.id.asr_listview_race_people);
        teamNameText = (TextView) findViewById(R.id.asr_tv_team_name);
        teamNameLayout = (LinearLayout) findViewById(R.id.asr_layout_team_name);
        confirmButton = (TextView) findViewById(R.id.asr_btn_confirm);
        changeSignupInfoLayout = (LinearLayout) findViewById(R.id.asr_layout_change_signup_info);
        updateSignupInfoText = (TextView) findViewById(R.id.asr_tv_update_signup_info);
        reselectProjectText = (TextView) findViewById(R.id.asr_tv_reselect_project);
        materialNoteText = (TextView) findViewById(R.id.asr_tv_get_material_note);
        paySuccessLayout = (LinearLayout) findViewById(R.id.asr_layout_pay_success);
        signConfirmUrlText = (TextView) findViewById(R.id.asr_tv_sign_confirm_url);
        runNumberLayout = (LinearLayout) findViewById(R.id.asr_layout_run_number);
        currentStateLayout = (LinearLayout) findViewById(R.id.asr_layout_current_state);
        raceMembersLayout = (LinearLayout) findViewById(R.id.asr_layout_race_people);
        titleText.setText(getString(R.string.my_sign_up));
    }

    private void bindSignUpState() {
        // Runs on every bind, which follows every onResume load; the reply comes back through
        // onSuccess or onError.
        ShareInfoManager.getInstance().fetchShareInfo(2, signUpInfo.signId, this);
        runners = signUpInfo.members;
        // Confirm button, cancel note and change-info block are hidden first, so each case reveals
        // only what it needs and the rest stay hidden.
        confirmButton.setVisibility(View.GONE);
        payCancelNoteText.setVisibility(View.GONE);
        changeSignupInfoLayout.setVisibility(View.GONE);
        switch (signUpInfo.signStatus) {
            case 10: // signed up
                statusIcon.setImageResource(R.mipmap.icon_circle_success);
                tips1Text.setText(getString(R.string.sign_up_success_tips_1));
                tips2Text.setText(getString(R.string.sign_up_success_tips_2));
                tipText = getString(R.string.sign_up_success_tips_3);
                tipText = String.format(tipText, DateUtil.formatDate(this, signUpInfo.drawDate));
                tips3Text.setVisibility(View.GONE);
                tips4Text.setText(tipText);
                // project state no longer allows changing the sign-up
                if (signUpInfo.projectStatus >= 204) {
                    changeSignupInfoLayout.setVisibility(View.GONE);
                } else {
                    changeSignupInfoLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 11: // ballot won
            case 20: // place grabbed
                statusIcon.setImageResource(R.mipmap.icon_circle_success);
                // The same format string serves both statuses and is filled with payDateEnd below
                // before going into tips2Text.
                tipText = getString(R.string.ballot_success_tips_2);
                if (signUpInfo.signStatus == 11) {
                    tips1Text.setText(getString(R.string.ballot_success_tips_1));
                    tips3Text.setText(getString(R.string.ballot_success_tips_3));
                } else if (signUpInfo.signStatus == 20) {
                    tips1Text.setText(getString(R.string.sign_up_info_success));
                    tips3Text.setText(getString(R.string.grab_sign_success_tips_2));
                    // Only status 20 reveals the change-info block; for status 11 it stays hidden
                    // from the reset above.
                    changeSignupInfoLayout.setVisibility(View.VISIBLE);
                }
                tips3Text.setVisibility(View.VISIBLE);
                tipText = String.format(tipText, signUpInfo.payDateEnd);
                tips2Text.setText(tipText);
                tips4Text.setText(getString(R.string.ballot_success_tips_4));
                confirmButton.setText(getString(R.string.pay_now));
                // With paying equal to 1 the note text always shows, and the dialog too only when
                // showPayCancelNote is true.
                if (signUpInfo.paying == 1) {
                    showPayCancelNoteDialog();
                    payCancelNoteText.setVisibility(View.VISIBLE);
                } else {
                    payCancelNoteText.setVisibility(View.GONE);
                }
                confirmButton.setVisibility(View.VISIBLE);
                // The cast requires the block's parent to be a LinearLayout; the 20dp top margin
                // is set here and no other case sets it back.
                LinearLayout.LayoutParams changeSignupInfoLayoutParams = (LinearLayout.LayoutParams) changeSignupInfoLayout.getLayoutParams();
                changeSignupInfoLayoutParams.topMargin = AppUtils.dipToPx(this, 20.0F);
                changeSignupInfoLayout.setLayoutParams(changeSignupInfoLayoutParams);
                break;
            case 12: // ballot lost
                statusIcon.setImageResource(R.mipmap.icon_circle_fail);
                tips1Text.setText(getString(R.string.ballot_fail_tips_1));
                // These style changes and the hidden number and state sections below are not
                // undone by any other case.
                tips1Text.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                tips2Text.setText(getString(R.string.ballot_fail_tips_2));
                tips2Text.setTextSize(18);
                tips2Text.setTextColor(getResources().getColor(R.color.color_44));
                tips3Text.setVisibility(View.GONE);
                tips4Text.setText(getString(R.string.ballot_fail_tips_3));
                runNumberLayout.setVisibility(View.GONE);
                currentStateLayout.setVisibility(View.GONE);
                break;
            case 31: // payment failed
            case 61: // sign-up failed
                statusIcon.setImageResource(R.mipmap.icon_circle_fail);
                tips1Text.setText(getString(R.string.pay_fail_tips_1));
                tips2Text.setText(getString(R.string.pay_fail_tips_2));
                tips3Text.setVisibility(View.GONE);
                if (signUpInfo.signStatus == 31) {
                    tips4Text.setText(getString(R.string.pay_fail_tips_3));
                } else {
                    tips4Text.setText(getString(R.string.signup_fail_tips));
                }
                break;
            case 32: // grabbed place not paid in time
                statusIcon.setImageResource(R.mipmap.icon_circle_fail);
                tips1Text.setText(getString(R.string.very_regret));
                tips2Text.setText(getString(R.string.grab_pay_fail_2));
                tips3Text.setText(getString(R.string.grab_pay_fail_3));
                tips3Text.setVisibility(View.VISIBLE);
                tips4Text.setText(getString(R.string.pay_time_out));
                break;
            case 60: // refunded
                statusIcon.setImageResource(R.mipmap.icon_circle_fail);
                tips1Text.setText(getString(R.string.very_regret));
                tips2Text.setText(getString(R.string.sign_refunded_tip));
                tips3Text.setVisibility(View.GONE);
                tips4Text.setText(getString(R.string.sign_refunded));
                break;
            // Any status not listed above gets the success layout, with the material note and the
            // block holding the confirmation link made visible.
            default:
                statusIcon.setImageResource(R.mipmap.icon_circle_success);
                tips1Text.setText(getString(R.string.pay_success_tips_1));
                tips2Text.setText(getString(R.string.pay_success_tips_2));
                tips3Text.setVisibility(View.GONE);
                tipText = getString(R.string.pay_success_tips_4);
                tipText = String.format(tipText, DateUtil.formatDate(this, signUpInfo.matchDate));
                tips4Text.setText(tipText);
                confirmButton.setVisibility(View.GONE);
                materialNoteText.setVisibility(View.VISIBLE);
                paySuccessLayout.setVisibility(View.VISIBLE);
                break;
        }
        // From here on, fields are filled the same way for every status.
        statusIcon.setVisibility(View.VISIBLE);
        matchNameText.setText(signUpInfo.matchName);
        projectNameText.setText(signUpInfo.projectName);
        // Only a non-team sign-up with a non-empty number shows it; a team entry or an empty
        // number shows the no_current text.
        if (!signUpInfo.team && !TextUtils.isEmpty(signUpInfo.signNum)) {
            yourNumberText.setText(signUpInfo.signNum);
        } else {
            yourNumberText.setText(getString(R.string.no_current));
        }
        statusText.setText(signUpInfo.signStatusInfo);
        // The team name row appears only for a team with a non-empty name.
        if (signUpInfo.team && !TextUtils.isEmpty(signUpInfo.teamName)) {
            teamNameText.setText(signUpInfo.teamName);
            teamNameLayout.setVisibility(View.VISIBLE);
        } else {
            teamNameLayout.setVisibility(View.GONE);
        }
        // runners must be non-null here. With more than one member, a team whose first member has
        // a date shows the per-member number list and hides the single number; otherwise the
        // member list shows next to the single number. With one or no members, only the single
        // number shows.
        if (runners.size() > 1) {
            if (signUpInfo.team && !TextUtils.isEmpty(runners.get(0).date)) {
                raceMembersLayout.setVisibility(View.GONE);
                yourNumberText.setVisibility(View.GONE);
                runNumberList.setVisibility(View.VISIBLE);
                RacePeopleAdapter numberLayoutAdapter = new RacePeopleAdapter(this, runners, true);
                runNumberList.setAdapter(numberLayoutAdapter);
                ListViewHelper.measureListHeight(runNumberList, numberLayoutAdapter);
            } else {
                raceMembersLayout.setVisibility(View.VISIBLE);
                runNumberList.setVisibility(View.GONE);
                yourNumberText.setVisibility(View.VISIBLE);
                RacePeopleAdapter peopleLayoutAdapter = new RacePeopleAdapter(this, runners, false);
                raceMembersList.setAdapter(peopleLayoutAdapter);
                ListViewHelper.measureListHeight(raceMembersList, peopleLayoutAdapter);
            }
        } else {
            yourNumberText.setVisibility(View.VISIBLE);
            runNumberList.setVisibility(View.GONE);
            raceMembersLayout.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        materialNoteText.setOnClickListener(this);
        signConfirmUrlText.setOnClickListener(this);
        updateSignupInfoText.setOnClickListener(this);
        reselectProjectText.setOnClickListener(this);
    }

    /**
     * Sends the app's exit action with H5Activity's simple name under delete_activitys, both on
     * create and on each new intent.
     */
    private void broadcastAppExit() {
        Intent intent = new Intent("com.welvodex.dongle.action.APP_EXIT");
        String[] activityName = {H5Activity.class.getSimpleName()};
        intent.putExtra("delete_activitys", activityName);
        sendBroadcast(intent);
    }

    /**
     * The dialog needs both paying equal to 1, checked by the caller, and this static flag; no
     * listener is set on it.
     */
    private void showPayCancelNoteDialog() {
        if (showPayCancelNote) {
            ConfirmDialog dialog = new ConfirmDialog(this, "", getString(R.string.pay_cancel_note), 0, false);
            dialog.show();
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * The share button appears only for a non-empty url, and a null ShareInfo leaves the button as
     * it was.
     */
    @Override
    public void onSuccess(ShareInfo shareInfo) {
        LogUtils.logDebug(tag, "get share detail success");
        this.shareInfo = shareInfo;
        if (this.shareInfo != null) {
            showShareButton(!TextUtils.isEmpty(this.shareInfo.url));
        }
    }

    /**
     * Each load replaces the record and rebuilds the whole page from it.
     */
    @Override
    public void showUserInfo(SignRecord signRecord) {
        loadingDialog.dismiss();
        signUpInfo = signRecord;
        bindSignUpState();
    }

    /**
     * The previously bound record stays on screen after a failure.
     */
    @Override
    public void showFailure(String failureMessage) {
        loadingDialog.dismiss();
        AppUtils.showToast(this, failureMessage);
    }

    /**
     * Without share info from onSuccess this does nothing.
     */
    public void share() {
        if (shareInfo != null) {
            ShareContent content = new ShareContent(112, shareInfo.title, shareInfo.content, shareInfo.logo, shareInfo.url);
            ShareManager.shareWithDefaultConfig(this, content);
        }
    }

    /**
     * Failing to get share data hides the share button.
     */
    @Override
    public void onError(String errorMessage) {
        LogUtils.logDebug(tag, "get share detail fail");
        showShareButton(false);
    }

    /**
     * onClick event
     */
    @Override
    public void onClick(View v) {
        // Every click, back included, is dropped while the loading dialog is visible.
        if (!loadingDialog.isShowing()) {
            switch (v.getId()) {
                case R.id.asr_btn_confirm:
                    EventTracker.trackEnterPayPage(this);
                    Intent intent = new Intent(SignUpResultActivity.this, PayActivity.class);
                    // The whole current record goes to the payment page under pay_info.
                    intent.putExtra("pay_info", signUpInfo);
                    startActivity(intent);
                    break;
                case R.id.asr_tv_update_signup_info:
                    EventTracker.trackModifySignupInfo(this);
                    showConfirmDialog(1);
                    break;
                case R.id.asr_tv_reselect_project:
                    EventTracker.trackModifySignupProject(this);
                    showConfirmDialog(2);
                    break;
                case R.id.asr_tv_sign_confirm_url:
                    EventTracker.trackViewSignupConfirmation(this);
                    // The size check comes first, so an empty member list shows the toast instead
                    // of reading the first member; the first member must also carry a note.
                    if (signUpInfo.members.size() != 0 && !TextUtils.isEmpty(signUpInfo.members.get(0).note)) {
                        startActivity(PhotoHandleActivity.createIntent(this, signUpInfo));
                    } else {
                        AppUtils.showToast(this, getString(R.string.sign_confirm_book_null_note));
                    }

                    break;
                case R.id.asr_tv_get_material_note:
                    // The material page opens in H5Activity only when suppliesUrl is set;
                    // otherwise a toast explains it is missing.
                    if (!TextUtils.isEmpty(signUpInfo.suppliesUrl)) {
                        Intent intent1 = new Intent(SignUpResultActivity.this, H5Activity.class);
                        intent1.putExtra("url", signUpInfo.suppliesUrl);
                        startActivity(intent1);
                    } else {
                        AppUtils.showToast(this, getString(R.string.material_note_is_null));
                    }
                    break;
                case R.id.ll_top_layout_left:
                    finish();
                    break;
                case R.id.ll_top_layout_right:
                    share();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, which looks up views, and the presenter must
        // exist before the first onResume calls loadDetail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_result);
        broadcastAppExit();
        readSignId(getIntent());
        initViews();
        bindListeners();
        presenter = new SportsDetailLoader(this, this);
        // Registration lets onShareResult receive share events; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // OptionHolder is posted only when needsRefresh is set. setIntent is not called, so
        // getIntent still returns the first intent while signId comes straight from the new one.
        if (needsRefresh) {
            EventBus.getDefault().post(new OptionHolder());
        }
        broadcastAppExit();
        readSignId(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume: after onCreate, after onNewIntent, and when returning from any
        // page this one opened.
        presenter.loadDetail(signId);
    }

    /**
     * MainThread mode delivers events on the UI thread, where the toasts below must run.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShareResult(ShareEvent shareBusEvent) {
        switch (shareBusEvent.getCode()) {
            case 301: // success
                LogUtils.logInfo(tag, "onShareResult#ShareBusEvent.TYPE_SUCCESS " +
                        ShareContent.sceneName(shareBusEvent.getScene()) + " " + shareBusEvent.getOption());
                AppUtils.showToast(this, getString(R.string.wl_share_success));
                break;
            case 303: // failure
                Exception exception = shareBusEvent.getError();
                LogUtils.logInfo(tag, "onShareResult#ShareBusEvent.TYPE_FAILURE " +
                        ShareContent.sceneName(shareBusEvent.getScene()) + " " + exception.toString());
                AppUtils.showToast(this, getString(R.string.wl_share_fail));
                break;
            case 302: // cancel
                LogUtils.logInfo(tag, "onShareResult#ShareBusEvent.TYPE_CANCEL " +
                        ShareContent.sceneName(shareBusEvent.getScene()) + " ");
                // Cancel events stay silent when the event is not enabled or is already completed;
                // only an enabled, uncompleted cancel shows the toast.
                if (!shareBusEvent.isEnabled())
                    return;
                if (!shareBusEvent.isCompleted()) {
                    AppUtils.showToast(this, getString(R.string.wl_share_cancel));
                }
                break;
            default:
                break;
        }
    }
    
}
