/*
 * Base for the app's activities that wires shared lifecycle work. onCreate applies the saved
 * language, registers an exit-broadcast receiver and a connectivity receiver, and builds a
 * non-cancelable loading dialog. onDestroy unregisters both receivers and cancels this activity's
 * network requests. setContentView also styles the status bar from theme attributes. Subclasses
 * change behavior by overriding isKeyBlocked, getStatusBarMode and onConnectivityChanged.
 */
package com.welvodex.dongle.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;

import com.welvodex.dongle.R;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.util.LocaleHelper;
import com.welvodex.dongle.util.StatusBarUtils;
import com.tencent.stat.StatService;

/**
 * Activity基类，在此类中可以完成一些Activity通用操作
 */
public class BaseActivity extends Activity implements DialogInterface.OnKeyListener {

    /**
     * Simple name of the runtime subclass, so each screen logs under its own tag.
     */
    public String tag = getClass().getSimpleName();

    /**
     * Created in onCreate and null until then; key presses while it shows go to onKey.
     */
    public LoadingTipDialog loadingDialog;

    // 网络发生变化
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    protected void onConnectivityChanged(boolean online) {
        // override me
    }

    /**
     * Value that onKey returns for the loading dialog; true consumes its key events, including
     * back.
     */
    protected boolean isKeyBlocked(){
        return false;
    }

    /**
     * Finishes this activity according to a close broadcast. A non-empty delete_activitys list
     * finishes only activities whose simple name appears in it. Otherwise every receiving activity
     * finishes unless its name is in ignore_activitys. Example: a delete list of ["H5Activity"]
     * closes only H5Activity. A broadcast with no extras closes every activity that receives it.
     * An empty delete array behaves like a missing one.
     */
    void finishByActivityList(Intent intent) {
        String[] deleteActivitys = intent.getStringArrayExtra("delete_activitys");
        if (deleteActivitys != null && deleteActivitys.length > 0) {
            String current = getClass().getSimpleName();
            for (String s : deleteActivitys) {
                if (current.equals(s)) {
                    this.finish();
                }
            }
        } else {
            String[] ignoreActivitys = intent.getStringArrayExtra("ignore_activitys");
            boolean ignore = false;
            if (ignoreActivitys != null) {
                String current = getClass().getSimpleName();
                for (String s : ignoreActivitys) {
                    if (current.equals(s)) {
                        ignore = true;
                        break;
                    }
                }
            }
            if (!ignore) {
                this.finish();
            }
        }
    }

    /**
     * Registered in onCreate for the app-exit action and unregistered in onDestroy.
     */
    protected BroadcastReceiver exitReceiver = new ActivityCloseReceiver(this);

    /**
     * Possible results of getStatusBarMode; as final fields with constant initializers they can be
     * used as switch case labels.
     */
    protected final int modeDefault     = 1;
    protected final int modeOffset      = 3;
    protected final int modeTranslucent = 4;

    /**
     * Picks the status bar treatment, falling back to the layout's view_need_offset view when none
     * is given. Modes 3 and 4 apply offsets; mode 1 and any unknown value make the bar
     * transparent.
     */
    private void applyStatusBarOffset(View statusBar) {
        if (statusBar == null) {
            statusBar = findViewById(R.id.view_need_offset);
        }
        switch (getStatusBarMode()) {
            case modeOffset:
                StatusBarUtils.setOffset(this, statusBar);
                break;
            case modeTranslucent:
                StatusBarUtils.setTranslucentOffset(this, statusBar);
                break;
            default:
                StatusBarUtils.setTransparent(this);
                break;
        }
    }

    /**
     * Default mode 1, which gives a transparent status bar when the theme asks for styling.
     */
    protected int getStatusBarMode() {
        return modeDefault;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applySavedLanguage(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welvodex.dongle.action.APP_EXIT");
        // The permission argument limits deliveries to senders that hold the app-exit permission.
        registerReceiver(exitReceiver, filter, "com.welvodex.dongle.permission.APP_EXIT", null);
        loadingDialog = new LoadingTipDialog(this, getString(R.string.is_requesting));
        // Not cancelable, so back cannot dismiss it; onKey decides whether key events are
        // consumed.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(this);

        IntentFilter cf = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, cf);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate, so each unregister here pairs with one
        // registration there.
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(exitReceiver);
        // 取消Activity的网络请求
        NetworkHttpClient.getInstance().cancelRequests(this, true);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        return isKeyBlocked();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        JPushInterface.onResume(this);
    }

    /**
     * Activity.onTouchEvent only sees touches that no view consumed, so a tap on empty space hides
     * the soft keyboard of the focused view on ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 隐藏软键盘
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Status bar styling runs after inflation so that applyStatusBarOffset can find
        // view_need_offset.
        super.setContentView(layoutResID);
        setStatusBar(null);
    }

    public void setStatusBar(View view) {
        // Reads the theme's Toolbar attributes. A false boolean at index 28 skips all styling. A
        // non-zero color at index 25 paints the bar, and a zero color falls back to the mode-based
        // offset. The finally block recycles the array even on the early return or an exception.
        TypedArray ta = getTheme().obtainStyledAttributes(R.styleable.Toolbar);
        if (ta != null) {
            try {
                boolean hasToolbar = ta.getBoolean(28, false);
                if (!hasToolbar) {
                    return;
                }
                final int statusBarColor = ta.getColor(25, 0);
                if (statusBarColor != 0) {
                    StatusBarUtils.setColor(this, statusBarColor);
                } else {
                    applyStatusBarOffset(view);
                }
            } catch (Exception e) {
                Log.i(tag, "setStatusBar failed. error: " + e.getMessage());
            } finally {
                ta.recycle();
            }
        }
    }
}
