/*
 * Static helpers for unit conversion, screen metrics, toasts and dialogs, input checks (phone,
 * e-mail, ID card, emoji), URL handling and installed-package checks. Most methods keep no state.
 * Two exceptions exist: the toast throttle remembers the last toast's text and time across calls,
 * and one date formatter is shared. Session helpers work through the ZmApplication singleton and
 * PreferenceStore under the keys "login_info" and "user_info". The save methods write JSON text
 * there, and logout clears both and posts an unpaired PairFlag on the default EventBus.
 * validatePhone chains isPhoneNumberLength, isValidPhone and showToast, so a caller gets one
 * boolean and at most one user message.
 */
package com.welvodex.dongle.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.event.PairFlag;
import com.welvodex.dongle.model.AdInfo;
import com.welvodex.dongle.model.UserInfo;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Converts density-independent pixels to pixels. Adding 0.5 before the truncating cast rounds
     * positive input to the nearest pixel: with density 1.5, 3 dip gives 4.5 + 0.5 = 5 px.
     */
    public static int dipToPx(Context context, float dip) {

        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static String formatDecimal(double val) {
        // The pattern forces at least one integer digit and exactly two decimals, so 3.14159 gives
        // "3.14" and 0.5 gives "0.50". DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("######0.00");
        String r = df.format(val);
        return r;
    }

    /**
     * Shared by every formatChineseDate call. The pattern puts year, month and day markers after
     * each field and formats in the device's default locale.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

    /**
     * Returns count asterisks, or an empty string when count is zero or negative; maskMiddle only
     * ever passes positive counts.
     */
    private static String buildAsterisks(int count) {
        String r = "";
        for (int i = 0; i < count; i++) {
            r += "*";
        }
        return r;
    }

    /**
     * time is epoch milliseconds, rendered in the default time zone.
     */
    public static String formatChineseDate(long time) {
        Date date = new Date(time);
        return dateFormat.format(date);
    }

    public static String getResourceUri(Context appContext, int drawable) {
        return "android.resource://" + appContext.getPackageName() + "/" + drawable;
    }

    /**
     * Clears the session both in memory and in preferences. The in-memory user info is replaced
     * with a new UserInfo rather than null, and isUserLoggedIn then reads that new object's
     * defaultRaceCardId.
     */
    public static void logout() {
        ZmApplication.getInstance().setLoginInfo(null);
        PreferenceStore.putString("login_info", null);
        ZmApplication.getInstance().setUserInfo(new UserInfo());
        PreferenceStore.putString("user_info", null);
        // The PairFlag is posted last, after the stored state is cleared, so subscribers on the
        // default EventBus see the logged-out state.
        EventBus.getDefault().post(
                new PairFlag(false, false));
    }

    /**
     * Hides the soft keyboard using the window token of the currently focused view; when nothing
     * has focus, the call does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to appear even though the user did not explicitly
        // request it.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Does nothing for a null ad or one without a URL. Otherwise it records the tap with
     * EventTracker and then, depending on info.isBlank(), opens the URL either in the in-app
     * H5Activity (with the description as the page title) or through openUrl.
     */
    public static void openAdInfo(Context context, AdInfo info, String sectionId) {
        if (info == null || TextUtils.isEmpty(info.url)) {
            return;
        }
        EventTracker.trackAd(context, sectionId, info.adId, info.description);
        if (info.isBlank()) {
            Intent intent = new Intent(context, H5Activity.class);
            if (!TextUtils.isEmpty(info.url)) {
                intent.putExtra("url", info.url);
                intent.putExtra("title", info.description);
                context.startActivity(intent);
            }
        } else {
            openUrl(context, info.url);
        }
    }

    /**
     * Shows a short toast at the default position, subject to the same duplicate throttle.
     */
    public static void showToast(Context context, String msg) {
        showToastWithGravity(context, msg, 0);
    }

    /**
     * Throttle state shared by all callers of showToastWithGravity; it lives for the whole process
     * and is not tied to any context.
     */
    private static long lastToastTime = 0;
    private static String lastToastMessage = "";

    /**
     * gravity 1 centres the toast, 2 places it at the top, and any other value keeps the system
     * default. A null context is ignored, but msg must not be null because it is compared with
     * equals.
     */
    public static void showToastWithGravity(Context context, String msg, int gravity) {
        if (context == null) {
            return;
        }
        //2秒以内如果要显示同样内容的toast，直接把它扔掉
        if (System.currentTimeMillis() - lastToastTime < 2000L &&
                msg.equals(lastToastMessage)) {
            LogUtils.logDebug("sss", "this toast go die");
            return;
        }
        // Only toasts that are actually shown update the throttle, so a dropped duplicate does not
        // extend the 2000 ms window. The same text at 0 ms, 1500 ms and 2100 ms is shown, dropped,
        // then shown again.
        lastToastTime = System.currentTimeMillis();
        lastToastMessage = msg;
        Toast t = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        switch (gravity) {
            case 1:// center
                t.setGravity(Gravity.CENTER, 0, 0);
                break;
            case 2:// top
                t.setGravity(Gravity.TOP, 0, 0);
                break;
            default:
                break;
        }
        t.show();
    }

    /**
     * Broadcasts the app's exit action with the given class names under the "delete_activitys"
     * extra. This only sends the intent; the effect depends on whatever receivers listen for that
     * action.
     */
    public static void sendExitBroadcast(Context c, String[] clazz) {
        Intent exitIntent = new Intent("com.welvodex.dongle.action.APP_EXIT");
        exitIntent.putExtra("delete_activitys", clazz);
        c.sendBroadcast(exitIntent);
    }

    public static void saveLoginInfo(JSONObject json) {
        // A null JSON object is stored as an empty string, whereas logout stores null under the
        // same key.
        PreferenceStore.putString("login_info", json == null ? "" : json.toString());
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        // 得到网络连接信息
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself both available and connected;
        // a missing ConnectivityManager yields false.
        if (cm != null && cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            result = true;
        }
        return result;
    }

    /**
     * Requires Permission: android.permission.GET_TASKS
     */
    public static boolean isActivityRunning(Class cls) {
        // Resolves the activity class to a component of this app first; if it cannot be resolved,
        // the method returns false without querying tasks.
        Intent intent = new Intent();
        Context context = ZmApplication.getInstance().getApplicationContext();
        intent.setClass(context, cls);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Checks only the ten most recent tasks and only each task's base activity, so an
            // activity stacked above another within a task is not found.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public static boolean isPhoneNumberLength(String phone) {
        boolean check = false;
        if (!TextUtils.isEmpty(phone)) {
            // Checks only the length, exactly 11 characters; isValidPhone checks the digits.
            check = phone.length() == 11 ? true : false;
        }
        return check;
    }

    /**
     * Map集合非空判断
     *
     * @param data 集合
     * @return false-集合为空；true-集合非空
     */
    public static boolean isMapNotEmpty(Map data) {
        // data must not be null. The loop returns true as soon as one entry exists and false for
        // an empty map.
        boolean ret = false;
        for (Object object : data.entrySet()) {
            Map.Entry e = (Map.Entry) object;
            String.valueOf(e.getValue());
            ret = true;
            break;
        }

        return ret;
    }

    /**
     * Measures with UNSPECIFIED specs so the view reports its natural size, ignoring parent
     * limits. It returns {width, height} in pixels and leaves the view's measured size set as a
     * side effect.
     */
    public static int[] measureView(View v) {
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(width, height);
        width = v.getMeasuredWidth();
        height = v.getMeasuredHeight();
        return new int[]{width, height};
    }

    public static int getActivityCount(Context c) {
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the topmost task and reports how many activities it holds; the result
        // stays 1 when no task info comes back.
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        int ret = 1;
        if (taskInfos != null && !taskInfos.isEmpty()) {
            ret = taskInfos.get(0).numActivities;
        }
        LogUtils.logDebug("sss", "zm app activity number is : " + ret);
        return ret;
    }

    public static int spToPx(Context context, float sp) {
        // Unlike dipToPx, this truncates instead of rounding and uses the scaled density, so it
        // follows the user's font size setting: 14 sp at scaled density 1.5 gives 21 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW. Failures such as a null URL or no
     * matching activity are caught and logged rather than thrown.
     */
    public static void openUrl(final Context context, String url) {
        try {
            Intent viewIntent =
                    new Intent("android.intent.action.VIEW", Uri.parse(url));
            context.startActivity(viewIntent);
        } catch (Exception e) {
            LogUtils.logError("tools", "openUrl failed. url:" + url + ", error: " + e.getMessage());
        }
    }

    public static void saveUserInfo(JSONObject json) {
        // Same rule as saveLoginInfo: null is stored as an empty string.
        PreferenceStore.putString("user_info", json == null ? "" : json.toString());
    }

    public static boolean isUserLoggedIn() {
        // Login state comes from the in-memory user info: a positive defaultRaceCardId counts as
        // logged in, and zero or negative as not.
        return ZmApplication.getInstance().getUserInfo().defaultRaceCardId > 0;
    }

    public static boolean isValidPhone(String phone) {
        boolean result = false;
        if (TextUtils.isEmpty(phone)) {
            return result;
        }
        // A 1 followed by exactly ten digits, 11 characters in total; the pattern is compiled
        // again on every call.
        String strPattern = "^[1][0-9]{10}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(phone);
        result = m.matches();

        return result;
    }

    /**
     * Height and width come from the application's resource display metrics rather than from a
     * window, so no context argument is needed; getScreenSize asks the window manager's default
     * display instead.
     */
    public static int getScreenHeight() {
        return ZmApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static void showMessageDialog(Context context, String msg) {
        new ConfirmDialog(context, "", msg, 0, false).show();
    }

    public static boolean isQqInstalled(Context context) {
        boolean mark = false;
        PackageManager mgr = context.getPackageManager();
        // Scans the full installed-package list for one fixed package name; isAlipayInstalled and
        // isAppInstalled do a direct lookup by name instead.
        List<PackageInfo> packageInfos = mgr.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                if (name.equals("com.tencent.mobileqq")) {
                    mark = true;
                    break;
                }
            }
        }
        return mark;
    }

    public static int[] parseDateParts(String date) {
        // Expects three dash-separated integers and date must not be null: "2-3-4" gives {2, 3,
        // 4}, while "2-3" or "2-x-4" gives null.
        String[] fields = date.split("-");
        int[] result = new int[3];
        if (fields.length == 3) {
            try {
                result[0] = Integer.parseInt(fields[0]);
                result[1] = Integer.parseInt(fields[1]);
                result[2] = Integer.parseInt(fields[2]);
            } catch (Exception e) {
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }

    public static int getScreenWidth() {
        return ZmApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }



    /**
     * Zero-pads a single-digit month and day, so "2-3-4" becomes "2-03-04". Empty input, any
     * 10-character string and anything that does not split into three fields are returned
     * unchanged.
     */
    public static String padDateString(String date) {
        String result = date;
        if (TextUtils.isEmpty(date)) {
            return result;
        }
        if (date.length() == 10) {
            return result;
        }
        String[] fields = date.split("-");
        if (fields.length == 3) {
            String year = fields[0];
            String month = fields[1];
            String day = fields[2];
            // Month and day must be numeric here; a NumberFormatException is not caught and
            // reaches the caller.
            int m = Integer.parseInt(month);
            month = m >= 10 ? month : "0" + month;
            int d = Integer.parseInt(day);
            day = d >= 10 ? day : "0" + day;
            result = year + "-" + month + "-" + day;
        }

        return result;
    }

    public static boolean isAlipayInstalled(Context context) {
        boolean flag = false;

        PackageManager manager = context.getPackageManager();

        try {
            // A successful lookup means the fixed package is installed; NameNotFoundException
            // leaves the result false.
            manager.getPackageInfo("com.eg.android.AlipayGphone",
                    PackageManager.GET_ACTIVITIES);

            flag = true;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Checks run in the order empty, length, pattern, and only the first failure is reported, as a
     * toast with the matching string resource. Returns true only when all three pass.
     */
    public static boolean validatePhone(Context context, String phone) {
        boolean flag = false;

        if (!TextUtils.isEmpty(phone)) {
            if (isPhoneNumberLength(phone)) {
                if (isValidPhone(phone)) {
                    flag = true;
                } else {
                    showToast(context, context.getString(R.string.please_enter_valid_phone));
                }
            } else {
                showToast(context, context.getString(R.string.phone_length_wrong));
            }
        } else {
            showToast(context, context.getString(R.string.hint_phone));
        }

        return flag;
    }

    /**
     * Fills a Point with the default display's size in pixels, obtained through the window
     * manager.
     */
    public static Point getScreenSize(Context context) {
        Point outSize = new Point();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(outSize);

        return outSize;
    }

    /**
     * uri is treated as a package name; empty input or NameNotFoundException gives false.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        boolean flag = false;

        if (!TextUtils.isEmpty(uri)) {
            PackageManager pManager = context.getPackageManager();

            try {
                ApplicationInfo appInfo = pManager.getApplicationInfo(uri,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                if (appInfo != null) {
                    flag = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return flag;
    }

    /**
     * 身份证信息， 生日
     */
    public static String getBirthdayFromIdCard(String idCard) {
        String birthday = "";
        if (!TextUtils.isEmpty(idCard)) {
            // Only 15- and 18-character inputs are parsed; any other length returns an empty
            // string.
            if (idCard.length() == 15 || idCard.length() == 18) {
                String year = "";
                if (idCard.length() == 15) {
                    // A 15-character number holds a two-digit year at positions 6–11, so "19" is
                    // prefixed. That produces the same eight-character year-month-day layout that
                    // an 18-character number has at positions 6–13, and the slices below then work
                    // for both.
                    year = "19" + idCard.substring(6, 12);

                } else {
                    year = idCard.substring(6, 14);
                }

                String y = year.substring(0, 4);
                String m = year.substring(4, 6);
                String d = year.substring(6, 8);
                birthday = y + "-" + m + "-" + d;

                //判断birthday 是否正确
                SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // This parse only rejects text that is not date-shaped. A lenient
                    // SimpleDateFormat rolls values like month 13 over instead of failing, which
                    // is why the numeric range checks below are needed.
                    Date date = dd.parse(birthday);

                    int ny = Integer.parseInt(y);
                    int nm = Integer.parseInt(m);
                    int nD = Integer.parseInt(d);
                    //判断年份， 如果有异常
                    Calendar calendar = Calendar.getInstance();
                    int year1 = calendar.get(Calendar.YEAR);

                    // Any failed check blanks the result: years more than 150 before the current
                    // year or in the future, months outside 1–12, and days outside 1–31.
                    if ((year1 - ny > 150) || year1 < ny) {
                        birthday = "";
                    }
                    //判断月份
                    if (nm <= 0 || nm > 12) {
                        birthday = "";
                    }
                    //判断日期
                    if (nD <= 0 || nD > 31) {
                        birthday = "";
                    }
                } catch (Exception e) {
                    // Non-digit characters make parse or parseInt throw, which also yields an
                    // empty string.
                    birthday = "";
                    e.printStackTrace();
                }
            }
        }
        return birthday;
    }

    /**
     * 获取性别
     */
    public static String getGenderFromIdCard(String idCard) {
        String gender = "";
        if (!TextUtils.isEmpty(idCard)) {
            if (idCard.length() == 15 || idCard.length() == 18) {
                String sex = "";
                if (idCard.length() == 15) {
                    // Reads a three-digit sequence at positions 12–14 for 15 characters or 14–16
                    // for 18. Odd gives "1" and even gives "2", the same codes
                    // ProfileUtils.getGenderText maps to its two strings; for example "017" parses
                    // to 17, which is odd, so the result is "1".
                    sex = idCard.substring(12, 15);

                } else {
                    sex = idCard.substring(14, 17);
                }

                try {
                    int s = Integer.parseInt(sex);
                    gender = (s % 2) == 0 ? "2" : "1";
                } catch (Exception e) {
                    // Non-numeric characters in that slice give an empty string.
                    gender = "";
                    e.printStackTrace();
                }

            }
        }
        return gender;
    }

    /**
     * 找到内容中的第一个表情并返回
     */
    public static String getFirstEmoji(final String result) {
        // Uses the same classification as containsEmoji but returns the first matching char or
        // surrogate pair, or an empty string when nothing matches; result must not be null.
        StringBuilder emoji = new StringBuilder();
        final int len = result.length();
        for (int i = 0; i < len; i++) {
            char hs = result.charAt(i);
            // A high surrogate is combined with the next char into a code point by standard UTF-16
            // decoding; a high surrogate at the very end of the string is skipped.
            if (0xd800 <= hs && hs <= 0xdbff) {
                if (i + 1 < len) {
                    char ls = result.charAt(i + 1);
                    int uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00) + 0x10000;
                    // Only supplementary code points in this one range count; any other pair falls
                    // through, and the loop moves on by a single char.
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        emoji.append(hs).append(ls);
                        break;
                    }
                }
            } else {
                // non surrogate
                if (0x2100 <= hs && hs <= 0x27ff && hs != 0x263b) {
                    emoji.append(hs);
                    break;
                } else if (0x2B05 <= hs && hs <= 0x2b07) {
                    emoji.append(hs);
                    break;
                } else if (0x2934 <= hs && hs <= 0x2935) {
                    emoji.append(hs);
                    break;
                } else if (0x3297 <= hs && hs <= 0x3299) {
                    emoji.append(hs);
                    break;
                } else if (hs == 0xa9 || hs == 0xae || hs == 0x303d || hs == 0x3030
                        || hs == 0x2b55 || hs == 0x2b1c
                        || hs == 0x2b1b
                        || hs == 0x2b50
                        || hs == 0x231a) {
                    emoji.append(hs);
                    break;
                } else if (result.length() > 1 && i < result.length() - 1) {
                    // Any character followed by U+20E3 counts as a match, and both chars are
                    // returned together.
                    char ls = result.charAt(i + 1);
                    if (ls == 0x20e3) {
                        emoji.append(hs).append(ls);
                        break;
                    }
                }
            }
        }
        return emoji.toString();
    }


    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Same checks as getFirstEmoji, returning true at the first match; source must not be
        // null.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char hs = source.charAt(i);
            if (0xd800 <= hs && hs <= 0xdbff) {
                if (i + 1 < len) {
                    int uc, ls = source.charAt(i + 1);
                    uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                // non surrogate
                if (0x2100 <= hs && hs <= 0x27ff && hs != 0x263b) {
                    return true;
                } else if (0x2B05 <= hs && hs <= 0x2b07) {
                    return true;
                } else if (0x2934 <= hs && hs <= 0x2935) {
                    return true;
                } else if (0x3297 <= hs && hs <= 0x3299) {
                    return true;
                } else if (hs == 0xa9 || hs == 0xae  || hs == 0x303d || hs == 0x3030
                        || hs == 0x2b55 || hs == 0x2b1c
                        || hs == 0x2b1b
                        || hs == 0x2b50
                        || hs == 0x231a ) {
                    return true;
                } else if (source.length() > 1 && i < source.length() - 1) {
                    char ls = source.charAt(i + 1);
                    if (ls == 0x20e3) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 中间遮掩
     */
    public static String maskMiddle(String source) {
        // Masks by length while keeping the ends visible. Over 12 characters keeps 4 at each end,
        // 9–12 keeps 3 at each end, and 4–8 keeps only the last 3; null, empty or up to 3
        // characters is returned unchanged. "abcdefghijk" (11) becomes "abc*****ijk" and "abcde"
        // becomes "**cde".
        String s = source;
        if (!TextUtils.isEmpty(s)) {
            if (s.length() > 12) {
                s = s.substring(0, 4) + buildAsterisks(s.length() - 8)
                        + s.substring(s.length() - 4);
            } else if (s.length() > 8) {
                s = s.substring(0, 3) + buildAsterisks(s.length() - 6)
                        + s.substring(s.length() - 3);
            } else if (s.length() > 3) {
                s = buildAsterisks(s.length() - 3) + s.substring(s.length() - 3);
            }
        }
        return s;
    }

    /**
     * 验证email是否合法
     */
    public static boolean isEmail(String email){
        if(email==null||"".equals(email))
            return false;
        // Looser than isValidEmail. It accepts word characters with single -, + or . separators,
        // an @, then a domain that needs at least one dot followed by more word characters;
        // matches() requires the whole string to fit.
        Pattern p =
                Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");// 复杂匹配
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 获取证件类型(中文)
     */
    public static String getCardTypeName(String input) {
        // Prefers the name from the cached sign-up config, whose "card_type" array maps each "v"
        // code to its "k" name. A missing config, a missing array or any JSON error falls through
        // to the built-in switch.
        String content = PreferenceStore.getString("config_sign_up_data", "");
        String result = "";

        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                JSONArray jarray = json.optJSONArray("card_type");

                int size = jarray.length();

                for (int i = 0; i < size; i++) {
                    JSONObject irem = jarray.optJSONObject(i);

                    if (input.equals(irem.optString("v"))) {
                        return irem.optString("k");
                    }
                }

            } catch (Exception e) {

            }

        }

        //更具传过来的值确定类型
        Context context = ZmApplication.getInstance();
        // input must be numeric here, or parseInt throws NumberFormatException to the caller.
        // Codes 1–6 map to string resources, and any other number falls back to the ID card name.
        switch (Integer.parseInt(input)) {
            case 1: //身份证
                result = context.getString(R.string.wl_id_card);
                break;
            case 2://驾驶证
                result = context.getString(R.string.wl_driver_card);
                break;
            case 3://护照
                result = context.getString(R.string.wl_passport);
                break;
            case 4://港澳通行证
                result = context.getString(R.string.wl_back_home_card);
                break;
            case 5://军官证
                result = context.getString(R.string.wl_soldier_card);
                break;
            case 6://台湾通行证
                result = context.getString(R.string.wl_taiwan_card);
                break;
            default:// 其他暂时设置为身份证
                result = context.getString(R.string.wl_id_card);
        }

        return result;
    }

    /**
     *  解析url 中的参数并解码
     */
    public static HashMap<String, String> parseUrlParams(String url) {

        HashMap<String, String> oldParams = new HashMap<String, String>();

        if (!TextUtils.isEmpty(url)) {
            // With no '?', indexOf returns -1, so the whole string is treated as the query.
            String targetUrl = url.substring(url.indexOf("?") + 1);
            if (!TextUtils.isEmpty(targetUrl)) {
                String[] params = targetUrl.split("&");

                if (params != null) {
                    for (String item : params) {
                        if (!TextUtils.isEmpty(item)) {
                            String[] content = item.split("=");
                            // Only pairs that split into a non-empty key and exactly one value are
                            // kept. "a=1&c&d=e=f&=x&b=" yields only a: "c", "d=e=f", "=x" and "b="
                            // are dropped, the last because split discards the trailing empty
                            // value.
                            if (content != null && !TextUtils.isEmpty(content[0]) && content.length == 2) {
                                try {
                                    String v = URLDecoder.decode(content[1], "utf-8");
                                    // Values are URL-decoded as UTF-8, so "%20" and "+" both
                                    // become a space; a repeated key keeps its last value.
                                    oldParams.put(content[0], v);
                                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                    LogUtils.logError("bad-boy", "decode error, url: " + url);
                                    // A malformed escape, such as a lone "%", makes decode throw
                                    // IllegalArgumentException, and the raw value is stored
                                    // instead.
                                    oldParams.put(content[0], content[1]);
                                }

                            }
                        }

                    }
                }
            }
        }

        return oldParams;
    }

    /**
     * 判断邮箱是否合法
     */
    public static boolean isValidEmail(String mailbox) {
        if (TextUtils.isEmpty(mailbox)) {
            return false;
        }
        String regrex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern pattern = Pattern.compile(regrex);
        Matcher matcher = pattern.matcher(mailbox);

        return matcher.matches();
    }

    /**
     * 检查是否都是数字组成，5-10位
     */
    public static boolean isNumericCode(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        // Digits only, 5 to 10 of them: "12345" passes, while "1234" and "12a45" fail.
        String regrex = "^\\d{5,10}$";
        Pattern pattern = Pattern.compile(regrex);
        Matcher matcher = pattern.matcher(input);

        return matcher.matches();
    }

}
