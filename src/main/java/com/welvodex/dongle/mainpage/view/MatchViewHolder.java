/*
 * Holds one match row's child views, looked up once in MatchListAdapter.getView and stored as the
 * row's tag for reuse.
 */
package com.welvodex.dongle.mainpage.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.common.customview.ZmDrawee;

class MatchViewHolder {
    ZmDrawee drawee;
    TextView nameText;
    TextView daysText;
    TextView hoursText;
    TextView stateText;
    LinearLayout leaveTimeLayout;
    TextView remainTimeTip; // 比赛结束、待定
    ImageView levelIcon;

}
