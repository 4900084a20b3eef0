/*
 * Builds the swipe menu for each card row: a single delete item with a light background, 48dp wide
 * with a 20dp icon. Because it is the only item it has index 0, which is the index
 * CardMenuItemClickListener checks for.
 */
package com.welvodex.dongle.racecard.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.AppUtils;

class CardMenuCreator implements com.baoyz.swipemenulistview.SwipeMenuCreator {
  final OtherCardsActivity activity;

  CardMenuCreator(OtherCardsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
	  com.baoyz.swipemenulistview.SwipeMenuItem delItem = new com.baoyz.swipemenulistview.SwipeMenuItem(activity.getApplicationContext());
      delItem.setBackground(new ColorDrawable(Color.rgb(0xF0, 0xF5, 0xF8)));
      delItem.setWidth(AppUtils.dipToPx(activity, 48));
      delItem.setIconSize(AppUtils.dipToPx(activity, 20));
      delItem.setIcon(R.mipmap.icon_delete);
      menu.addMenuItem(delItem);
  }
}
