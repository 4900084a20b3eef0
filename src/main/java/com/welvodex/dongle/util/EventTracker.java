/*
 * Sends custom key-value analytics events through the StatService library, one static method per
 * user action. Each method first calls applyInstallChannel so the event carries the current
 * install channel, then fills a Properties map and passes it under a fixed event name to
 * trackCustomKVEvent. Codes and booleans become labels taken from string resources, so the
 * recorded values follow the device language. Unknown codes leave a property unset or empty.
 * Properties rejects null values, so every String argument stored as a property must be non-null.
 */
package com.welvodex.dongle.util;

import android.content.Context;

import com.welvodex.dongle.R;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Properties;

public class EventTracker {
	/**
	 * Actions 0, 1 and 2 map to the cancel, wl_grade_inquire and wl_signup_by_code strings; any
	 * other code sends the event with no action property.
	 */
	public static void trackHomePageEntrance(Context context, int action) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		switch (action) {
		case 0:
			properties.setProperty("action", context.getString(R.string.cancel));
			break;
		case 1:
			properties.setProperty("action", context.getString(R.string.wl_grade_inquire));
			break;
		case 2:
			properties.setProperty("action", context.getString(R.string.wl_signup_by_code));
			break;
		}

		// The event is sent even when no case matched, so it is still counted with an empty map.
		StatService.trackCustomKVEvent(context, "home_page_entrance", properties);
	}

	public static void trackScoreCertificateAction(Context context, int action) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// Only 0 selects the send_to_email label; every other value, such as 1 or -1, records
		// save_to_mobile.
		properties.setProperty("action", action == 0 ? context.getString(R.string.send_to_email) : context.getString(R.string.save_to_mobile));

		StatService.trackCustomKVEvent(context, "score_certificate_action", properties);
	}

	public static void trackSignupConfirmationAction(Context context, int action) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// Same mapping as trackScoreCertificateAction, sent under the signup_confirmation_action
		// event name.
		properties.setProperty("action", action == 0 ? context.getString(R.string.send_to_email) : context.getString(R.string.save_to_mobile));

		StatService.trackCustomKVEvent(context, "signup_confirmation_action", properties);
	}

	/**
	 * Sends an empty property set; the other track methods without parameters work the same way.
	 */
	public static void trackViewSignupConfirmation(Context context) {
		applyInstallChannel(context);

		Properties properties = new Properties();

		StatService.trackCustomKVEvent(context, "view_signup_confirmation", properties);
	}

	public static void trackSendSignupConfirmation(Context context, int action) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// 0 records the confirm label, and any other value records the cancel label.
		properties.setProperty("action", action == 0 ? context.getString(R.string.confirm) : context.getString(R.string.cancel));

		StatService.trackCustomKVEvent(context, "send_signup_confirmation", properties);
	}

	public static void trackViewScoreCertificate(Context context) {
		applyInstallChannel(context);

		Properties properties = new Properties();

		StatService.trackCustomKVEvent(context, "view_score_certificate", properties);
	}

	public static void trackSendScoreCertificate(Context context, int action) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// Same mapping as trackSendSignupConfirmation: 0 records confirm, anything else cancel.
		properties.setProperty("action", action == 0 ? context.getString(R.string.confirm) : context.getString(R.string.cancel));

		StatService.trackCustomKVEvent(context, "send_score_certificate", properties);
	}

	public static void trackProjectClick(Context context, String proj_name, String user_grade) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// Joins both values as name_grade; a null argument becomes the text null through string
		// concatenation, so this property never fails on null.
		properties.setProperty("project_name", proj_name + "_" + user_grade);

		StatService.trackCustomKVEvent(context, "project_click", properties);
	}

	/**
	 * All three strings are stored as properties, so none may be null.
	 */
	public static void trackAd(Context context, String where, String ad_id, String ad_title) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		properties.setProperty("source", where);
		properties.setProperty("title", ad_title);
		properties.setProperty("id", ad_id);

		StatService.trackCustomKVEvent(context, "ad", properties);
	}

	public static void trackRunResultOperate(Context context, String what, boolean success) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		properties.setProperty("operate", what);
		// true records the success label, false the fail label.
		properties.setProperty("result", success ? context.getString(R.string.success) : context.getString(R.string.fail));

		StatService.trackCustomKVEvent(context, "run_result_operate", properties);
	}

	public static void trackRunResultShortDistanceDialog(Context context, boolean wantShare) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// wantShare true records the cancel label, and false records the confirm label.
		properties.setProperty("operate", wantShare ? context.getString(R.string.cancel) : context.getString(R.string.confirm));

		StatService.trackCustomKVEvent(context, "run_result_short_distance_dialog", properties);
	}

	public static void trackRunResultUnusualDialog(Context context, boolean wantFeedback) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// wantFeedback true records the cancel label, and false records the i_want_feedback label.
		properties.setProperty("operate", wantFeedback ? context.getString(R.string.cancel) : context.getString(R.string.i_want_feedback));

		StatService.trackCustomKVEvent(context, "run_result_unusual_dialog", properties);
	}

	public static void trackRunStart(Context context) {
		applyInstallChannel(context);

		Properties properties = new Properties();

		StatService.trackCustomKVEvent(context, "run_start", properties);
	}

	public static void trackWeakGpsSignalDialog(Context context, boolean cancel) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// cancel true records the cancel label, and false records the continue_run label.
		properties.setProperty("operate", cancel ? context.getString(R.string.cancel) : context.getString(R.string.continue_run));

		StatService.trackCustomKVEvent(context, "weak_gps_signal_dialog", properties);
	}

	public static void trackRunningOperate(Context context, String operate) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// Stored as given, with no mapping to a resource string.
		properties.setProperty("operate", operate);

		StatService.trackCustomKVEvent(context, "running_operate", properties);
	}

	public static void trackRunModeSet(Context context, String mode) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		properties.setProperty("mode", mode);

		StatService.trackCustomKVEvent(context, "run_mode_set", properties);
	}

	/**
	 * time is stored unchanged under cutdown_time, with no parsing or unit conversion.
	 */
	public static void trackRunVoiceNoteCutDownSet(Context context, String time) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		properties.setProperty("cutdown_time", time);

		StatService.trackCustomKVEvent(context, "run_voice_note_cut_down_set", properties);
	}

	public static void trackRunVoiceNoteFrequencySet(Context context, String time) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// The time argument is stored unchanged under the frequency key.
		properties.setProperty("frequency", time);

		StatService.trackCustomKVEvent(context, "run_voice_note_frequency_set", properties);
	}

	public static void trackRunHistoryEnter(Context context, String source) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// source is stored unchanged.
		properties.setProperty("source", source);

		StatService.trackCustomKVEvent(context, "run_history_enter", properties);
	}

	public static void trackQueryRunResultDetail(Context context) {
		applyInstallChannel(context);

		Properties properties = new Properties();

		StatService.trackCustomKVEvent(context, "query_run_result_detail", properties);
	}

	public static void trackShareRunHistory(Context context, boolean showWay) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// show_map carries the wl_show label when showWay is true and the wl_hide label otherwise.
		properties.setProperty("show_map", showWay ? context.getString(R.string.wl_show) : context.getString(R.string.wl_hide));

		StatService.trackCustomKVEvent(context, "share_run_history", properties);
	}

	public static void trackBottomBarClick(Context context, int tabIndex) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// Tabs 0 to 2 map to the match, start_run and me strings; any other index sends no
		// button_name.
		switch (tabIndex) {
		case 0:
			properties.setProperty("button_name", context.getResources().getString(R.string.match));
			break;
		case 1:
			properties.setProperty("button_name", context.getResources().getString(R.string.start_run));
			break;
		case 2:
			properties.setProperty("button_name", context.getResources().getString(R.string.me));
			break;
		}

		StatService.trackCustomKVEvent(context, "bottom_bar_click", properties);
	}

	public static void trackMatchClick(Context context, String match_name) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// match_name is stored as given, the same way as in trackSignUpEnter.
		properties.setProperty("match_name", match_name);

		StatService.trackCustomKVEvent(context, "match_click", properties);
	}

	public static void trackSignUpEnter(Context context, String match_name) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		properties.setProperty("match_name", match_name);

		StatService.trackCustomKVEvent(context, "sign_up_enter", properties);
	}

	public static void trackRunSetEntry(Context context) {
		applyInstallChannel(context);

		Properties properties = new Properties();

		StatService.trackCustomKVEvent(context, "run_set_entry", properties);
	}

	public static void trackSeeTask(Context context) {
		applyInstallChannel(context);

		Properties properties = new Properties();

		StatService.trackCustomKVEvent(context, "see_task", properties);
	}

	public static void trackMedalClick(Context context, String medalName, boolean won) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		properties.setProperty("medal", medalName);
		// won is stored as the localized yes or no string.
		properties.setProperty("won", won ? context.getString(R.string.yes) : context.getString(R.string.no));

		StatService.trackCustomKVEvent(context, "medal_click", properties);
	}

	public static void trackFeedbackTab(Context context) {
		applyInstallChannel(context);

		Properties properties = new Properties();

		StatService.trackCustomKVEvent(context, "feedback_tab", properties);
	}

	public static void trackFaqTab(Context context) {
		applyInstallChannel(context);

		Properties properties = new Properties();

		StatService.trackCustomKVEvent(context, "faq_tab", properties);
	}

	public static void trackSendFeedback(Context context) {
		applyInstallChannel(context);

		Properties properties = new Properties();

		StatService.trackCustomKVEvent(context, "send_feedback", properties);
	}

	public static void trackSaveRaceCard(Context context, boolean success) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// true records the success label, false the fail label.
		properties.setProperty("result", success ? context.getString(R.string.success) : context.getString(R.string.fail));

		StatService.trackCustomKVEvent(context, "save_race_card", properties);
	}

	public static void trackAddRaceCardButton(Context context, int addMode) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		String part = context.getString(R.string.wl_add);
		// Mode 1 gives wl_add followed by adult_card, and mode 2 gives wl_add followed by
		// child_card; any other mode drops that prefix and uses cancel followed by wl_add.
		switch (addMode) {
		case 1:
			part += context.getString(R.string.adult_card);
			break;
		case 2:
			part += context.getString(R.string.child_card);
			break;
		default:
			part = context.getString(R.string.cancel) + context.getString(R.string.wl_add);
			break;
		}
		properties.setProperty("operate", part);

		StatService.trackCustomKVEvent(context, "add_race_card_button", properties);
	}

	public static void trackUpdateUserInfo(Context context, String result) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// The result text is stored unchanged.
		properties.setProperty("result", result);

		StatService.trackCustomKVEvent(context, "update_userinfo", properties);
	}

	public static void trackModifySignupInfo(Context context) {
		applyInstallChannel(context);

		Properties properties = new Properties();

		StatService.trackCustomKVEvent(context, "modify_signup_info", properties);
	}

	public static void trackModifySignupProject(Context context) {
		applyInstallChannel(context);

		Properties properties = new Properties();

		StatService.trackCustomKVEvent(context, "modify_signup_project", properties);
	}

	public static void trackPay(Context context, String payResult, String payWay) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		// Both strings are stored as given, so neither may be null.
		properties.setProperty("pay_result", payResult);
		properties.setProperty("pay_way", payWay);

		StatService.trackCustomKVEvent(context, "pay", properties);
	}

	public static void trackEnterPayPage(Context context) {
		applyInstallChannel(context);

		Properties properties = new Properties();

		StatService.trackCustomKVEvent(context, "enter_pay_page", properties);
	}

	public static void trackSignUpSport(Context context, String result, String sportType, String sportLevel) {
		applyInstallChannel(context);

		Properties properties = new Properties();
		properties.setProperty("result", result);
		// project_name takes the form sportType_sportLevel, the same shape trackProjectClick
		// builds.
		properties.setProperty("project_name", sportType + "_" + sportLevel);

		StatService.trackCustomKVEvent(context, "sign_up_sport", properties);
	}

	public static void trackShare(Context context, int fromPage, String shareTo, int wayForShare, int shareResult) {
		applyInstallChannel(context);

		String wayToShare = "";
		// wayForShare 1 to 4 selects the social_share_wechat, social_share_wechat_timeline,
		// social_share_qq or social_share_qzone label; other codes leave an empty string, which
		// Properties accepts.
		switch (wayForShare) {
		case 1:
			wayToShare = context.getString(R.string.social_share_wechat);
			break;
		case 2:
			wayToShare = context.getString(R.string.social_share_wechat_timeline);
			break;
		case 3:
			wayToShare = context.getString(R.string.social_share_qq);
			break;
		case 4:
			wayToShare = context.getString(R.string.social_share_qzone);
			break;
		}
		String result = "";
		// shareResult 1 to 3 selects success, fail or cancel; other codes record an empty result.
		switch (shareResult) {
		case 1:
			result = context.getString(R.string.success);
			break;
		case 2:
			result = context.getString(R.string.fail);
			break;
		case 3:
			result = context.getString(R.string.cancel);
			break;
		}
		Properties properties = new Properties();
		// Only fromPage 2 is recorded as the wl_h5 source; every other value, including 0 and 1,
		// is recorded as wl_app.
		properties.setProperty("source", fromPage == 2 ? context.getString(R.string.wl_h5) : context.getString(R.string.wl_app));
		properties.setProperty("content", shareTo);
		properties.setProperty("target_channel", wayToShare);
		properties.setProperty("result", result);

		StatService.trackCustomKVEvent(context, "share", properties);

		// Logs the whole property map after sending, so the log shows what was tracked.
		LogUtils.logInfo("bad-boy", "share count: " + properties.toString());
	}

	/**
	 * Reads the channel from ChannelUtil on every event and sets it globally in StatConfig before
	 * each track call.
	 */
	private static void applyInstallChannel(Context context) {
		StatConfig.setInstallChannel(ChannelUtil.getChannel(context));
	}
}
