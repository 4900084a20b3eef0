/*
 * Two-option menu opened from Login. Each option opens InputPhoneNumber with an IntentInfo extra,
 * "ResetPwd" or "VerificationCodeLogin", and closes this menu; cancel only closes it. These
 * strings must match the ones InputPhoneNumber's handler compares.
 */
package com.welvodex.dongle.biz.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.activity.SignUpBaseActicity;

public class MenuSet extends SignUpBaseActicity {
    private TextView resetPwd,verificationCodeLogin;
    private Button ibCancel;

    @Override
    protected void findViewById() {
        // The ids do not match the roles: ib_change_photo_fromalbum holds the code-login entry and
        // ib_change_photo_take the reset entry.
        verificationCodeLogin = (TextView) findViewById(R.id.ib_change_photo_fromalbum);
        resetPwd = (TextView) findViewById(R.id.ib_change_photo_take);
        ibCancel = (Button) findViewById(R.id.ib_change_photo_cancel);

    }

    @Override
    protected void init() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_find_pwd;
    }

    protected void setListeners() {
        ibCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resetPwd.setOnClickListener(new View.OnClickListener() {
            // The exact value InputPhoneNumber compares against to route to ResetPwd.
            String intentInfo = "ResetPwd";
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuSet.this, InputPhoneNumber.class);
                intent.putExtra("IntentInfo",intentInfo);
                startActivity(intent);
                // Finishing takes this menu off the back stack once a choice is made.
                finish();
            }
        });
        verificationCodeLogin.setOnClickListener(new View.OnClickListener() {
            String intentInfo = "VerificationCodeLogin";
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuSet.this, InputPhoneNumber.class);
                intent.putExtra("IntentInfo",intentInfo);
                startActivity(intent);
                finish();            }
        });
    }
}
