/*
 * Single-wheel height picker from 100 to 250 cm that starts at 170 and reports the chosen text on
 * confirm.
 */
package com.welvodex.dongle.biz.trainplan.wheel;

import android.content.Context;

/**
 * Height picker, 100 to 250 cm; reports the centimetres as text.
 */
public class ChangeShenGaoDialog extends WheelDialog {
	private static final int MIN = 100;
	private WheelView wheel;
	private onChangShenGaoListener listener;

	public interface onChangShenGaoListener {
		void onClick(String content);
	}

	public ChangeShenGaoDialog(Context context) {
		super(context, "身高(cm)");
	}

	public void setShenGaoListener(onChangShenGaoListener listener) {
		this.listener = listener;
	}

	@Override
	protected WheelView[] createWheels() {
		wheel = new WheelView(getContext());
		// 151 items, where index i stands for 100 + i cm.
		wheel.setItems(range(MIN, 250, ""));
		// Index 70 is "170".
		wheel.setCurrentItem(170 - MIN);
		return new WheelView[]{wheel};
	}

	@Override
	protected void onSure() {
		if (listener != null) {
			listener.onClick(wheel.getCurrentText());
		}
	}
}
