/*
 * Caches the four text fields and the lock icon of one day row.
 */
package com.welvodex.dongle.biz.trainplan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupHolder {

	TextView days;
	TextView sportsTime;
	TextView distance;
	TextView consume;
	ImageView lock;
}
