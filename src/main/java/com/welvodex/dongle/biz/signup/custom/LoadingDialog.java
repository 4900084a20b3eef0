/*
 * Keeps at most one loading dialog, in a static field. Showing a new one first dismisses and drops
 * any current one, then builds a non-cancelable dialog with the message and a spinning image.
 * Dismissing clears the field, so repeated or unmatched dismiss calls do nothing.
 */
package com.welvodex.dongle.biz.signup.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;

/**
 * 加载中的对话框: 同一时间只有一个, 关闭时没有打开的也无妨
 */
public class LoadingDialog {

	private static Dialog loadingDialog;

	public static void showLoadingDialog(Context context, String msg) {
		// Closing the previous dialog first means two back-to-back shows leave only the second on
		// screen.
		dismissLoadingDialog();
		View v = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.dialog_title);
		ImageView ivDialog = (ImageView) v.findViewById(R.id.iv_dialog);
		tvTitle.setText(msg);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
		animation.setInterpolator(new LinearInterpolator());
		ivDialog.startAnimation(animation);
		loadingDialog = new Dialog(context, R.style.loading_dialog);
		// The back key does not close it, so every show must be paired with a dismissLoadingDialog
		// call.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		loadingDialog.show();
	}

	public static void dismissLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}
}
