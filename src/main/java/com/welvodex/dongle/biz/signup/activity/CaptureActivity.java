/*
 * On confirm the typed text is trimmed; an empty entry shows a toast and keeps the screen open, so
 * the caller only ever gets RESULT_OK with a non-empty "result".
 */
package com.welvodex.dongle.biz.signup.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.utils.StringUtil;

/**
 * 扫描二维码添加队员。这里没有相机扫码：这是个普通的替身界面，用户在框里填入二维码的内容（队员的用户ID），
 * 点确定后像扫码成功一样以 RESULT_OK 返回 "result"。
 */
public class CaptureActivity extends SignUpBaseActicity {
	private EditText etResult;
	private Button btnConfirm;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_capture;
	}

	@Override
	protected void findViewById() {
		etResult = (EditText) findViewById(R.id.et_scan_result);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
	}

	@Override
	protected void init() {
		initTitle("扫一扫");
	}

	@Override
	protected void setListeners() {
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_confirm) {
			String result = etResult.getText().toString().trim();
			// Input made only of spaces is rejected too, because the text was trimmed above.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("result", result);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
