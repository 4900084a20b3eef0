/*
 * After the first layout, pushes the logo down so it fills the space left below the scroll
 * content.
 */
package com.welvodex.dongle.racecard.view;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LogoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final CardEditActivity activity;

  LogoLayoutListener(CardEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    int view1Height = activity.scrollView.getMeasuredHeight();
    int view2Height = activity.llScrollContent.getMeasuredHeight();
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.ivLogo.getLayoutParams();
    // The gap is the scroll height minus the content height, added to the top margin: a 1000px
    // scroll view, 800px of content and a 20px margin give 220px.
    params.setMargins(params.leftMargin, view1Height - view2Height
            + params.topMargin, params.rightMargin, params.bottomMargin);
    // The listener removes itself after one pass; otherwise every later layout would add the gap
    // again.
    activity.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
}
