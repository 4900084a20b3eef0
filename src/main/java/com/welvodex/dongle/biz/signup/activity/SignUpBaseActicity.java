/*
 * Template activity for the signup screens. onCreate sets the layout from getContentViewId, loads
 * a font asset into tf, then calls findViewById(), init(), setListeners() and registerReceivers()
 * in that order. Views are therefore found before init uses them and before listeners are
 * attached. initTitle wires a shared title bar: the left image calls onClickTitleLeft, which
 * finishes by default, and both right controls call onClickTitleRight, which does nothing by
 * default.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.utils.StringUtil;

public abstract class SignUpBaseActicity extends Activity implements
		View.OnClickListener {
	/**
	 * Set only by initTitle; both stay null until it has run.
	 */
	private ImageView ivBack;
	private ImageView ivRight;
	/**
	 * Loaded anew in every onCreate and public, so subclasses can apply it to their own text
	 * views.
	 */
	public Typeface tf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		tf = Typeface.createFromAsset(getAssets(), "fonts/condensed_bold.ttf");
		// Abstract no-argument hook, separate from Activity's findViewById(int); it must follow
		// setContentView or every lookup returns null.
		findViewById();
		init();
		setListeners();
		registerReceivers();
	}

	protected void initTitle(String title) {
		// Equivalent to initTitle(true, title, 0, null): back arrow shown, no right image, no
		// right text.
		initTitle(true, title, 0, null);
	}

	protected void initTitle(boolean showBack, String title, int imgRight,
			String strTitleRight) {
		// The layout must contain all four title ids, since each looked-up view is used without a
		// null check.
		ivBack = (ImageView) this.findViewById(R.id.img_title_left);
		ivRight = (ImageView) this.findViewById(R.id.img_title_right);
		TextView tvRight = (TextView) this.findViewById(R.id.tv_title_right);
		// Example: initTitle("x") passes null here, so the right text view is set to GONE.
		if (!StringUtil.isEmpty(strTitleRight)) {
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setText(strTitleRight);
		} else
			tvRight.setVisibility(View.GONE);
		// The listener is attached even when the text is hidden, and it shares onClickTitleRight
		// with the right image.
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickTitleRight(v);
			}
		});
		if (showBack)
			ivBack.setVisibility(View.VISIBLE);
		else
			ivBack.setVisibility(View.GONE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickTitleLeft(v);
			}
		});
		// imgRight is a drawable resource id; 0 or any negative value hides the image instead of
		// loading it.
		if (imgRight > 0) {
			ivRight.setVisibility(View.VISIBLE);
			ivRight.setImageResource(imgRight);
		} else {
			ivRight.setVisibility(View.GONE);
		}
		ivRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickTitleRight(v);
			}
		});
		TextView tvTitle = (TextView) findViewById(R.id.tv_title_content);
		tvTitle.setText(title);
	}

	protected void onClickTitleLeft(View v) {
		finish();
	}

	protected void onClickTitleRight(View v) {

	}

	protected void setContentView() {
		setContentView(getContentViewId());
	}

	protected void setListeners() {

	}

	protected void registerReceivers() {
	}

	protected void unRegisterReceivers() {
	}

	@Override
	public void onClick(View v) {

	}

	protected abstract int getContentViewId();

	protected abstract void findViewById();

	protected abstract void init();

	/**
	 * Returns null if initTitle has not been called yet.
	 */
	protected View getRightImageView() {
		return ivRight;
	}
}
