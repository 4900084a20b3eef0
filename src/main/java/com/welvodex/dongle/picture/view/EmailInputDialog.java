/*
 * Modal dialog that asks for an email address, pre-fills any address it was given, and checks the
 * input with AppUtils.isEmail before passing it on. onCreate sets the layout first, then initViews
 * and bindListeners look up and wire the views, so the content view must exist before either runs.
 * OK either sends a valid address to the EmailInputListener and closes, or shows a format error
 * and stays open. Cancel notifies the listener and closes.
 */
package com.welvodex.dongle.picture.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseDialog;
import com.welvodex.dongle.util.AppUtils;

public class EmailInputDialog extends BaseDialog implements View.OnClickListener {
    private EditText emailInput;
    private TextView noteView;

    private Button cancelButton;
    private Button okButton;
    /**
     * Optional; each callback site checks for null, so the dialog still hides the keyboard and
     * closes when no listener is set.
     */
    EmailInputListener listener;
    /**
     * Initial address from the constructor, read only in initViews; later edits live only in the
     * EditText.
     */
    private String email;

    public EmailInputDialog(Context context, String email) {
        super(context);
        this.email = email;
    }

    private void initViews() {
        emailInput = (EditText) findViewById(R.id.edittext_email);
        noteView = (TextView) findViewById(R.id.tv_email_format_note);
        cancelButton = (Button) findViewById(R.id.dialog_btn_cancel);
        okButton = (Button) findViewById(R.id.dialog_btn_ok);
        if (!TextUtils.isEmpty(email)) {
            emailInput.setText(email);
            emailInput.setSelection(email.length());
        }
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /***
     * 隐藏键盘
     *
     */
    private void hideKeyboard() {
        // Uses the dialog's context to reach the input method service; the field's window token
        // names the window whose keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
    }

    public void setListener(EmailInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_cancel:
                if (listener != null)
                    listener.onCancel();
                // The keyboard is hidden before dismiss, while the EditText is still attached to
                // the dialog's window.
                hideKeyboard();
                dismiss();

                break;
            case R.id.dialog_btn_ok:
                // This local shadows the field, so it is the text typed now, not the constructor
                // value.
                String email = emailInput.getText().toString();
                if (AppUtils.isEmail(email)) {
                    // On a valid address the note goes back to the normal hint before the dialog
                    // closes.
                    noteView.setText(context.getString(R.string.wl_email_format_note));
                    hideKeyboard();
                    if (listener != null)
                        listener.onConfirm(email);
                    dismiss();
                } else {
                    // Invalid input keeps the dialog open and swaps the note to the error text, so
                    // the user can correct it.
                    noteView.setText(context.getString(R.string.wl_email_format_error));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_email);
        initViews();
        bindListeners();
        // Back presses and outside touches do not close the dialog, so only the two buttons can
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
