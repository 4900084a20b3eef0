/*
 * Popup showing a tip icon from an inflated layout; when shown as a drop-down, it dismisses itself
 * after 1200 ms.
 */
package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.welvodex.dongle.R;

public class RunUnlockTipPopup extends PopupWindow {
    private Context context;
    private View contentView;
    private ImageView iconView;

    public RunUnlockTipPopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_run_unlock_tip, null);
        iconView = (ImageView) contentView.findViewById(R.id.iv_tip);
        setContentView(contentView);
        setAnimationStyle(R.style.RunLongClickTip);
        // The size is fixed in pixels and is not scaled for screen density.
        setWidth(600);
        setHeight(135);
    }

    public void setTipIcon(int resID){
        iconView.setImageDrawable(context.getResources().getDrawable(resID));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Dismissal is scheduled only if the popup actually opened. The Handler binds to the
        // calling thread's looper, so call this from a looper thread such as the UI thread.
        if (isShowing()) {
            new Handler().postDelayed(new TipDismissTask(this), 1200);
        }
    }
}
