/*
 * Bottom-anchored, full-width dialog holding one wheel picker over a list of strings. The
 * constructor inflates the layout, finds the views and wires the buttons right away, so setItems
 * can be called before show. Cancel closes the dialog and then notifies cancelListener. Commit
 * only notifies commitListener, which reads the choice through getSelectedItem or
 * getSelectedIndex.
 */
package com.welvodex.dongle.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.bigkoo.pickerview.lib.WheelView;
import com.welvodex.dongle.R;

import java.util.ArrayList;

/**
 * 简单地对话框中包含单个选择器；选择器的属性可扩充
 * 
 */
public class SingleSelectorDialog extends BaseDialog {

	private ArrayList<String> items;

	private WheelView wheelView;

	private Button cancelButton;

	private Button commitButton;

	View.OnClickListener cancelListener;

	View.OnClickListener commitListener;

	public SingleSelectorDialog(Context context) {
		super(context);

		setContentView(R.layout.dialog_selector_single);

		initViews();

		bindClickListeners();

		// The window attributes are changed after the content is set, so the dialog sits at the
		// bottom of the screen and spans its width.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
	}

	private void initViews() {
		wheelView = (WheelView) findViewById(R.id.single_selector);
		wheelView.setTextSize(25.0f);
		wheelView.setCyclic(false);
		cancelButton = (Button) findViewById(R.id.btn_cancel_selectorDialog);
		commitButton = (Button) findViewById(R.id.btn_commit_selectorDialog);
	}

	private void bindClickListeners() {
		cancelButton.setOnClickListener(new SingleSelectorCancelListener(this));
		commitButton.setOnClickListener(new SingleSelectorCommitListener(this));
	}

	/**
	 * Requires setItems first, because items is null until then. The wheel's current position
	 * indexes the stored list.
	 */
	public String getSelectedItem() {
		return items.get(wheelView.getCurrentItem());
	}

	public int getSelectedIndex() {
		return wheelView.getCurrentItem();
	}

	public void setItems(ArrayList<String> items, String label,
			int defaultSelectedIndex) {
		this.items = items;
		// The default index is applied after the adapter so that the wheel has items to select
		// from.
		wheelView.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(this.items));
		wheelView.setCurrentItem(defaultSelectedIndex);
		wheelView.setLabel(label);
	}

	public void setCommitListener(View.OnClickListener commitListener) {
		this.commitListener = commitListener;
	}

}
