/*
 * Holds the horizontal video list found in a recycled child row.
 */
package com.welvodex.dongle.biz.trainplan.adapter;

import com.welvodex.dongle.biz.trainplan.view.HorizontalListView;

class ChildHolder {
	HorizontalListView horizontalListView;

}
