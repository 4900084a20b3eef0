package com.welvodex.dongle.sports.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * A menu entry of H5MenuActivity: returns the entry's position and the page's callback to the
 * caller, then closes the menu.
 */
class MenuItemClickListener implements View.OnClickListener {
    final H5MenuActivity activity;
    final int position;

    MenuItemClickListener(H5MenuActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("callback", activity.callback);
        data.putExtra("index", position);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
