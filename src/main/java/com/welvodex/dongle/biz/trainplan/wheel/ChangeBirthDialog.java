/*
 * Builds a three-wheel birthday picker on WheelDialog. The year wheel runs from 1900 to the
 * current year, the month wheel from 1 to 12, and the day wheel is refilled with the chosen
 * month's length whenever the year or month wheel moves. setDate only takes effect if called
 * before the dialog is created, because createWheels reads it.
 */
package com.welvodex.dongle.biz.trainplan.wheel;

import android.content.Context;

import java.util.Calendar;

/**
 * Birthday picker with year, month and day wheels (years from 1900 to this year; the day wheel
 * follows the month's length). Reports year, two-digit month and two-digit day.
 */
public class ChangeBirthDialog extends WheelDialog implements WheelView.OnWheelChangedListener {
	private static final int MIN_YEAR = 1900;
	/**
	 * Read once, when the dialog object is made.
	 */
	private final int maxYear = Calendar.getInstance().get(Calendar.YEAR);
	private int year = 1990, month = 1, day = 1;
	private WheelView wheelYear, wheelMonth, wheelDay;
	private OnBirthListener listener;

	public interface OnBirthListener {
		void onClick(String year, String month, String day);
	}

	public ChangeBirthDialog(Context context) {
		super(context, "出生日期");
	}

	/** The date shown when the dialog opens; month 1..12. */
	public void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public void setBirthdayListener(OnBirthListener listener) {
		this.listener = listener;
	}

	@Override
	protected WheelView[] createWheels() {
		wheelYear = new WheelView(getContext());
		wheelYear.setItems(range(MIN_YEAR, maxYear, ""));
		// The year is clamped into 1900..maxYear before it becomes an index, e.g. 1990 gives index
		// 90.
		wheelYear.setCurrentItem(Math.min(Math.max(year, MIN_YEAR), maxYear) - MIN_YEAR);
		wheelMonth = new WheelView(getContext());
		wheelMonth.setItems(range(1, 12, ""));
		wheelMonth.setCurrentItem(month - 1);
		wheelDay = new WheelView(getContext());
		wheelDay.setItems(range(1, daysOf(), ""));
		wheelDay.setCurrentItem(day - 1);
		// Listeners are attached only after wheelDay exists, since onChanged refills it.
		wheelYear.setOnWheelChangedListener(this);
		wheelMonth.setOnWheelChangedListener(this);
		return new WheelView[]{wheelYear, wheelMonth, wheelDay};
	}

	private int daysOf() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months count from 0, which matches the month wheel's index, e.g. index 1 of
		// year 2000 is February with 29 days.
		c.set(MIN_YEAR + wheelYear.getCurrentItem(), wheelMonth.getCurrentItem(), 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// setItems keeps the current day where it still fits, otherwise the last day, e.g. day 31
		// moved to a 29-day February gives 29.
		wheelDay.setItems(range(1, daysOf(), ""));
	}

	@Override
	protected void onSure() {
		if (listener != null) {
			// Month and day are zero-padded, e.g. March 5 is reported as "03" and "05".
			listener.onClick(String.valueOf(MIN_YEAR + wheelYear.getCurrentItem()),
					String.format("%02d", wheelMonth.getCurrentItem() + 1),
					String.format("%02d", wheelDay.getCurrentItem() + 1));
		}
	}
}
