/*
 * Performs the ButterKnife view injection for FeedbackActivity. The constructor finds each
 * required view by id, stores it in the activity's fields, and attaches the listeners that call
 * feedSend, copyQq and doFinish. The three views that carry listeners are kept so unbind can
 * remove those listeners and drop them and the target. The layout must already be set when this
 * runs, because every lookup is required.
 */
package com.welvodex.dongle.feedback.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.ScrollEditText;

public class FeedbackActivityBinder<T extends FeedbackActivity> implements Unbinder {
	protected T target;

	private View sendView;
	private View qqView;
	private View backView;

	protected FeedbackActivityBinder(final T target, Finder finder, Object source) {
		this.target = target;

		View view;
		// Each description string names the field or method, so a missing or wrongly typed view
		// fails with a readable message.
		target.edtFeedback = finder.findRequiredViewAsType(source, R.id.edt_feedback, "field 'edtFeedback'", ScrollEditText.class);
		// The send button is looked up once as a plain View for its listener and then cast for the
		// field.
		view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'feedSend'");
		target.btnSend = (TextView) finder.castView(view, R.id.btn_send, "field 'btnSend'");
		sendView = view;
		view.setOnClickListener(new SendClickListener(this, target));
		view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'copyQq'");
		target.tvQq = (TextView) finder.castView(view, R.id.tv_qq, "field 'tvQq'");
		qqView = view;
		view.setOnLongClickListener(new CopyQqLongClickListener(this, target));
		target.gvImages = finder.findRequiredViewAsType(source, R.id.gv_images, "field 'gvImages'", GridView.class);
		target.tvPhotoPickTip = finder.findRequiredViewAsType(source, R.id.tv_photo_pick_tip, "field 'tvPhotoPickTip'", TextView.class);
		target.rgTabs = finder.findRequiredViewAsType(source, R.id.rg_tabs, "field 'rgTabs'", RadioGroup.class);
		target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
		target.edtContacts = finder.findRequiredViewAsType(source, R.id.edt_contacts, "field 'edtContacts'", EditText.class);
		target.llFeedbackContent = finder.findRequiredViewAsType(source, R.id.ll_feedback_content, "field 'llFeedbackContent'", LinearLayout.class);

		// The back view is bound only for its click and is not stored in any activity field.
		view = finder.findRequiredView(source, R.id.iv_back, "method 'doFinish'");
		backView = view;
		view.setOnClickListener(new FinishClickListener(this, target));
	}

	@Override
	public void unbind() {
		// Listeners are removed before the references are cleared, so these views no longer call
		// into the activity after unbinding.
		sendView.setOnClickListener(null);
		sendView = null;
		qqView.setOnLongClickListener(null);
		qqView = null;
		backView.setOnClickListener(null);
		backView = null;
		target = null;
	}

}
