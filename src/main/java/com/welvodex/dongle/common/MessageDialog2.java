package com.welvodex.dongle.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.AppUtils;

/**
 * A message with a title and one button that closes it (the task centre's reward note). The texts
 * may change while the dialog is reused.
 */
public class MessageDialog2 extends BaseDialog implements View.OnClickListener {
    private TextView titleView;
    private TextView messageView;
    private Button button;
    private String title;
    private String message;
    private String buttonText;

    public MessageDialog2(Context context) {
        super(context);
    }

    /**
     * Closeable: back and a touch outside close it too.
     */
    public void setCloseable(boolean closeable) {
        setCancelable(closeable);
        setCanceledOnTouchOutside(closeable);
    }

    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) titleView.setText(title);
    }

    public void setMessageText(String message) {
        this.message = message;
        if (messageView != null) messageView.setText(message);
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        if (button != null) button.setText(buttonText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = AppUtils.dipToPx(context, 20);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF333333);
        root.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF666666);
        messageView.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(messageView);
        button = new Button(context);
        button.setOnClickListener(this);
        root.addView(button);
        setContentView(root);
        titleView.setText(title);
        messageView.setText(message);
        button.setText(buttonText != null ? buttonText : context.getString(R.string.confirm));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
