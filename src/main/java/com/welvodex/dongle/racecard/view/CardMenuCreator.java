package com.welvodex.dongle.racecard.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.AppUtils;

/**
 * Adds a single swipe item on a light grey-blue background, so only index 0 exists for the click
 * listener.
 */
class CardMenuCreator implements com.baoyz.swipemenulistview.d {
  final OtherCardsActivity activity;

  CardMenuCreator(OtherCardsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.baoyz.swipemenulistview.b_2 menu) {
	  com.baoyz.swipemenulistview.e delItem = new com.baoyz.swipemenulistview.e(activity.getApplicationContext());
      delItem.a(new ColorDrawable(Color.rgb(0xF0, 0xF5, 0xF8)));
      delItem.d(AppUtils.dipToPx(activity, 48));
      delItem.e(AppUtils.dipToPx(activity, 20));
      delItem.c(R.mipmap.icon_delete);
      menu.a(delItem);
  }
}
