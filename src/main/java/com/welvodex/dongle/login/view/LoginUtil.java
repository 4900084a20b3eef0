/*
 * Runs an action at once when login info exists. Otherwise it starts itself as an intermediate
 * activity, which opens LoginActivity for result with request code 1. The action waits in a static
 * field, so a later call replaces an earlier pending one. It runs only when LoginActivity returns
 * RESULT_OK, and this activity finishes either way.
 */
package com.welvodex.dongle.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvodex.dongle.ZmApplication;

public class LoginUtil extends Activity
{
	private static AfterLoginAction afterLoginAction = null;
	
	public static void requireLogin(Context context, AfterLoginAction afterLogin) {
		if(ZmApplication.getInstance().hasLoginInfo()) {
			runAction(afterLogin);
		} else {
			afterLoginAction = afterLogin;
			context.startActivity(new Intent(context, LoginUtil.class));
		}	}
	
	private static void runAction(AfterLoginAction afterLogin) {
		if (afterLogin != null) {
			afterLogin.execute();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
			runAction(afterLoginAction);
			afterLoginAction = null;
		}
		
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, 1);
	}


	@Override
	protected void onResume() {
		super.onResume();
		
	}

}
