/*
 * Single-wheel weight picker from 30 to 150 kg that starts at 60 and reports the chosen text on
 * confirm.
 */
package com.welvodex.dongle.biz.trainplan.wheel;

import android.content.Context;

/**
 * Weight picker, 30 to 150 kg in whole kilograms; reports the kilograms as text.
 */
public class TiZhongDialog extends WheelDialog {
	private static final int MIN = 30;
	private WheelView wheel;
	private onChangShenGaoListener listener;

	public interface onChangShenGaoListener {
		void onClick(String content);
	}

	public TiZhongDialog(Context context) {
		super(context, "体重(kg)");
	}

	public void setWeightListener(onChangShenGaoListener listener) {
		this.listener = listener;
	}

	@Override
	protected WheelView[] createWheels() {
		wheel = new WheelView(getContext());
		// 121 items, where index i stands for 30 + i kg.
		wheel.setItems(range(MIN, 150, ""));
		// Index 30 is "60".
		wheel.setCurrentItem(60 - MIN);
		return new WheelView[]{wheel};
	}

	@Override
	protected void onSure() {
		if (listener != null) {
			listener.onClick(wheel.getCurrentText());
		}
	}
}
