/*
 * Bottom-anchored, full-width dialog that hosts a wheel-based time picker, set to hours and
 * minutes by default. The constructor inflates the layout, builds the picker inside the wheel
 * group and wires the buttons, so the dialog is ready before show. The commit listener reads the
 * chosen time as a count of seconds through getSelectedSeconds, which parses the picker's text.
 */
package com.welvodex.dongle.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvodex.dongle.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 简单地对话框中包含时间选择器；选择器的属性可扩充
 * 
 */
public class TimePickerDialog extends BaseDialog {

	private LinearLayout pickerGroup;
	private Button cancelButton;
	private Button commitButton;
	private com.bigkoo.pickerview.view.WheelTime picker;
	View.OnClickListener cancelListener;
	View.OnClickListener commitListener;

	public TimePickerDialog(Context context) {
		super(context);

		setContentView(R.layout.dialog_selector_time);

		initViews();

		bindClickListeners();

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
	}

	private void initViews() {
		pickerGroup = (LinearLayout) findViewById(R.id.wheelGroup);

		picker = new com.bigkoo.pickerview.view.WheelTime(pickerGroup,
				com.bigkoo.pickerview.TimePickerView.Type.HOURS_MINS);
		Calendar calendar = Calendar.getInstance();
		// The picker starts on today's date, taken from the device calendar.
		picker.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		picker.setCyclic(false);

		cancelButton = (Button) findViewById(R.id.btn_cancel_selectTimeDialog);
		commitButton = (Button) findViewById(R.id.btn_commit_selectTimeDialog);
	}

	private void bindClickListeners() {
		cancelButton.setOnClickListener(new TimePickerCancelListener(this));
		commitButton.setOnClickListener(new TimePickerCommitListener(this));
	}

	public long getSelectedSeconds() {
		long seconds = 0;
		String time;
		String str = picker.getTime();
		// Takes the part after the first space. When that part splits on colons into exactly two
		// parts, they are read as hours and minutes: a time part of 8:30 gives 8*3600 + 30*60 =
		// 30600. Any other shape returns 0, and non-numeric parts throw NumberFormatException.
		if (str.contains(" ")) {
			time = str.split(" ")[1];
			if (time.contains(":")) {
				String[] strs = time.split(":");
				if (strs.length == 2) {// hour min
					seconds = Integer.parseInt(strs[0]) * TimeUnit.HOURS.toSeconds(1) +
							Integer.parseInt(strs[1]) * TimeUnit.MINUTES.toSeconds(1);
				}
			}
		}
		return seconds;
	}

	public void setCommitListener(View.OnClickListener commitListener) {
		this.commitListener = commitListener;
	}

	/**
	 * Replaces the picker with a new one of the given type in the same group, again set to today
	 * and non-cyclic. getSelectedSeconds still expects a two-part time after the space, so any
	 * other shape yields 0.
	 */
	public void setPickerType(com.bigkoo.pickerview.TimePickerView.Type type) {
		if (picker != null) {
			picker = null;
		}
		picker = new com.bigkoo.pickerview.view.WheelTime(
				pickerGroup, type);
		Calendar calendar = Calendar.getInstance();
		picker.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		picker.setCyclic(false);
	}
}
