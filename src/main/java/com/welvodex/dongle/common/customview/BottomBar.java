/*
 * Custom bottom navigation bar with a center run button and two tabs, match and me, built from the
 * same item layout. currentIndex records the selected tab. Each tab click changes it, calls
 * refreshTabs to repaint icons and label colours, and notifies the optional TouchStateListener. A
 * run button click notifies the listener without touching the selection. setDefaultShowPage
 * selects a start page by simulating a click. The red-point methods and setRunBackground change
 * indicators only and never affect the selection.
 */
package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.view.RunOutDoorActivity;

/**
 * 底部按钮组件
 */
public class BottomBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Selected tab: 0 for match, 2 for me, and -1 until a tab is chosen. The run button never
     * changes it.
     */
    private int currentIndex = -1;

    private ImageView runButton;
    private RelativeLayout matchLayout, meLayout;
    private ImageView matchIcon, meIcon;
    private ImageView matchRedPoint, meRedPoint;
    private TextView matchLabel, meLabel;
    /**
     * Optional. Every notification in onClick checks it for null, so clicks still repaint the tabs
     * when no listener is set.
     */
    TouchStateListener listener;

    /**
     * Index 0 holds the match icon and index 1 the me icon, which does not follow the numbering of
     * currentIndex (0 and 2).
     */
    private int[] selectedIcons = {R.mipmap.icon_match_selected, R.mipmap.icon_me_selected};
    private int[] unselectedIcons = {R.mipmap.icon_match_unselected, R.mipmap.icon_me_unselected};

    public BottomBar(Context context) {
        super(context);
        initView(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 绑定点击事件
     */
    private void bindClicks() {
        runButton.setOnClickListener(this);
        matchLayout.setOnClickListener(this);
        meLayout.setOnClickListener(this);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_bar, this);
        runButton = (ImageView) findViewById(R.id.lbb_img_run);
        matchLayout = (RelativeLayout) findViewById(R.id.lbb_layout_match);
        meLayout = (RelativeLayout) findViewById(R.id.lbb_layout_me);

        // Both tab containers include the same item layout with identical ids, so each lookup is
        // scoped to its own container. A lookup from the bar itself would return only the first
        // match.
        matchIcon = (ImageView) matchLayout.findViewById(R.id.lbbi_img);
        matchRedPoint = (ImageView) matchLayout.findViewById(R.id.lbbi_img_red_point);
        matchLabel = (TextView) matchLayout.findViewById(R.id.lbbi_tv_action);


        meIcon = (ImageView) meLayout.findViewById(R.id.lbbi_img);
        meRedPoint = (ImageView) meLayout.findViewById(R.id.lbbi_img_red_point);
        meLabel = (TextView) meLayout.findViewById(R.id.lbbi_tv_action);

        // Red points start hidden and appear only through showRedPoint.
        matchRedPoint.setVisibility(View.GONE);
        meRedPoint.setVisibility(View.GONE);

        matchLabel.setText(getResources().getString(R.string.match));

        meLabel.setText(getResources().getString(R.string.me));

        // Clicks are bound last, after every view field is assigned, because onClick and
        // refreshTabs dereference those fields.
        bindClicks();
    }

    /**
     * Resets both tabs to the unselected icon and grey colour, then highlights only the tab that
     * matches currentIndex. With -1 or 1, both tabs stay unselected.
     */
    private void refreshTabs() {
        matchIcon.setImageResource(unselectedIcons[0]);
        matchLabel.setTextColor(getResources().getColor(R.color.color_99));

        meIcon.setImageResource(unselectedIcons[1]);
        meLabel.setTextColor(getResources().getColor(R.color.color_99));

        switch (currentIndex) {
            case 0:
                matchIcon.setImageResource(selectedIcons[0]);
                matchLabel.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                meIcon.setImageResource(selectedIcons[1]);
                meLabel.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same indices as currentIndex. A value of 1, or any value other than 0 and 2, is
     * ignored because the run button has no red point.
     */
    public void showRedPoint(int index) {
        switch (index) {
            case 0:
                matchRedPoint.setVisibility(View.VISIBLE);
                break;
            case 2:
                meRedPoint.setVisibility(View.VISIBLE);

                break;
        }
    }

    public void hideRedPoint(int index) {
        switch (index) {
            case 0:
                matchRedPoint.setVisibility(View.GONE);
                break;
            case 2:
                meRedPoint.setVisibility(View.GONE);

                break;
        }
    }

    public int getCurrentIndex(){
        return currentIndex;
    }

    @Override
    public void onClick(View v) {
        // Selecting match calls onTouchDown, the run button calls onTouchUp, and selecting me
        // calls onTouchCancel. Clicking the tab that is already selected does nothing. Every run
        // button click notifies the listener and leaves the selection unchanged.
        switch (v.getId()) {
            case R.id.lbb_layout_match:
                if (currentIndex != 0) {
                    currentIndex = 0;
                    refreshTabs();
                    if (listener != null) {
                        listener.onTouchDown();
                    }
                }
                break;
            case R.id.lbb_img_run:
                if (listener != null) {
                    listener.onTouchUp();
                }
                break;
            case R.id.lbb_layout_me:
                if (currentIndex != 2) {
                    currentIndex = 2;
                    refreshTabs();
                    if (listener != null) {
                        listener.onTouchCancel();
                    }
                }
                break;
        }
    }

    public void setBottomBarClickListener(TouchStateListener listener) {
        this.listener = listener;
    }

    /**
     * Routes through performClick so the default page goes through onClick exactly like a user
     * tap, including the listener call. For example, 2 selects me, highlights it and calls
     * onTouchCancel. If 0 is already selected, nothing happens.
     */
    public void setDefaultShowPage(int index) {
        switch (index) {
            case 0:
                matchLayout.performClick();
                break;
            case 1:
                runButton.performClick();
                break;
            case 2:
                meLayout.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the running icon when isStarted is true, or when login info exists and
     * RunOutDoorActivity.instance is non-null. The start icon appears only when both checks fail.
     */
    public void setRunBackground(boolean isStarted) {
        if (isStarted) {
            runButton.setImageResource(R.mipmap.icon_is_running);
        } else if (ZmApplication.getInstance().hasLoginInfo() && RunOutDoorActivity.instance != null) {
            runButton.setImageResource(R.mipmap.icon_is_running);
        } else {
            runButton.setImageResource(R.mipmap.icon_start_run);
        }
    }
}
