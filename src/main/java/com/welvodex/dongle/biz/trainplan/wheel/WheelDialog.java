/*
 * Base for the picker dialogs: it builds a bottom-anchored, full-width window with a cancel, title
 * and confirm bar above the subclass's wheels laid side by side. Subclasses create their wheels in
 * createWheels, called once from onCreate, and read them in onSure. The wheels therefore exist
 * only after the dialog is created.
 */
package com.welvodex.dongle.biz.trainplan.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom dialog with a title, some wheels side by side and cancel / confirm.
 */
abstract class WheelDialog extends Dialog implements View.OnClickListener {
	private final String title;
	protected TextView btnSure;
	protected TextView btnCancel;

	WheelDialog(Context context, String title) {
		super(context);
		this.title = title;
	}

	/** Makes the wheels, left to right. */
	protected abstract WheelView[] createWheels();

	/** Confirm was pressed. */
	protected abstract void onSure();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, which the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context ctx = getContext();
		int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(ctx);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(ctx);
		btnCancel = button(ctx, "取消", pad);
		TextView tvTitle = button(ctx, title, pad);
		tvTitle.setTextColor(Color.BLACK);
		btnSure = button(ctx, "确定", pad);
		bar.addView(btnCancel);
		// The title takes all width left over, which pushes cancel to the left end and confirm to
		// the right end.
		bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(btnSure);
		root.addView(bar);

		LinearLayout wheels = new LinearLayout(ctx);
		for (WheelView w : createWheels()) {
			// Each wheel gets an equal share of the width.
			wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(wheels);
		setContentView(root);
		btnCancel.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Set after setContentView, so the window fills the width at the bottom of the screen.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private static TextView button(Context ctx, String text, int pad) {
		TextView tv = new TextView(ctx);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(pad, pad, pad, pad);
		tv.setTextColor(0xff2196f3);
		return tv;
	}

	@Override
	public void onClick(View v) {
		// Confirm reports first; both buttons then close the dialog.
		if (v == btnSure) {
			onSure();
		}
		dismiss();
	}

	/** The texts from..to, each followed by suffix. */
	static String[] range(int from, int to, String suffix) {
		// Inclusive range, e.g. range(1, 3, "") gives "1", "2", "3"; from must not exceed to + 1.
		String[] out = new String[to - from + 1];
		for (int i = from; i <= to; i++) {
			out[i - from] = i + suffix;
		}
		return out;
	}
}
