/*
 * Settings screen that lists the account entries, sends item taps and the exit button to
 * SetPresenter, and finishes once the presenter reports a successful exit. The exit button picks
 * one of three confirmation dialogs from the local run state: one while a run is active, one when
 * stored route records exist, and a plain one otherwise, and each confirms into the same presenter
 * call. Leaving by the back area or the back key checks the application's logged-in flag, which
 * the presenter's logout sets, and when it is set clears it and opens MeActivity.
 */
package com.welvodex.dongle.set.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.config.RunRouteStore;
import com.welvodex.dongle.event.PairFlag;
import com.welvodex.dongle.me.view.MeActivity;
import com.welvodex.dongle.set.model.SetItem;
import com.welvodex.dongle.set.presenter.SetPresenter;
import com.welvodex.dongle.util.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SetActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SetView {
	// top bar
	private LinearLayout backLayout;
	private TextView titleView;

	private Button exitButton;
	private ListView listView;
	private SetAdapter adapter;
	/**
	 * Shared with SetAdapter by reference, so loadItems refills this same list and notifies the
	 * adapter instead of handing it a new list.
	 */
	private List<SetItem> items = new ArrayList<SetItem>();
	/**
	 * Package-private so the dialog listeners in this package can call into it.
	 */
	SetPresenter presenter;
	/**
	 * Created in onCreate and dismissed in onExitSuccess.
	 */
	private LoadingTipDialog loadingDialog8;

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_top_layout_left);
		titleView = (TextView) findViewById(R.id.tv_top_middle);

		listView = (ListView) findViewById(R.id.as_listview);
		exitButton = (Button) findViewById(R.id.as_btn_exit);

		titleView.setText(getString(R.string.set));

		// The adapter gets the items list itself, still empty here; rows are filled in later by
		// loadItems.
		adapter = new SetAdapter(this, items);
		listView.setAdapter(adapter);

	}

	private void loadItems() {
		// Builds a fresh list and copies it into items, giving two rows: position 0 is the account
		// entry and position 1 is change password.
		List<SetItem> setItems = new ArrayList<SetItem>();

		List<String> accountList = new ArrayList<String>();
		accountList.add(getString(R.string.wl_account_connect));
		accountList.add(getString(R.string.change_pwd));
		for (int i = 0; i < accountList.size(); i++) {
			SetItem item = new SetItem();
			item.title = accountList.get(i);
			setItems.add(item);
		}

		items.clear();
		items.addAll(setItems);
		adapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	private void showRunningExitDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(SetActivity.this, getString(R.string.note),
				getString(R.string.running_exit_will_lose_data_sure_exit), 0, getString(R.string.cancel),
				getString(R.string.sure), true);
		confirmDialog.setListener(new RunExitListener(this));
		confirmDialog.show();
	}

	private void showExitDataDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.note),
				getString(R.string.exit_will_lose_local_data_are_u_sure_exit), 0, getString(R.string.cancel),
				getString(R.string.sure), true);
		confirmDialog.setListener(new LocalDataExitListener(this));
		confirmDialog.show();
	}

	private void showExitConfirmDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this, "", getString(R.string.are_u_sure_exit), 0,
				getString(R.string.cancel), getString(R.string.sure), true);
		confirmDialog.setListener(new ExitListener(this));
		confirmDialog.show();
	}

	@Override
	public void onExitSuccess() {
		loadingDialog8.dismiss();
		// Posts a PairFlag built with two false values to EventBus subscribers before the toast
		// and finish.
		EventBus.getDefault().post(new PairFlag(false, false));
		AppUtils.showToast(this, getString(R.string.wl_exit_success));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_layout_left: {
			// When the flag is set it is reset to false and MeActivity is started; the activity
			// finishes either way.
			if (ZmApplication.getInstance().isLoggedIn()) {
				ZmApplication.getInstance().setLoggedIn(false);

				Intent meIntent = new Intent(SetActivity.this, MeActivity.class);
				startActivity(meIntent);
			}
			finish();
			break;
		}
		case R.id.as_btn_exit: {
			// 正在跑步时，提示退出将丢失数据
			if (RunPreferences.isRunning(this)) {
				showRunningExitDialog();
			} else {
				// With no run active, the choice depends on RunRouteStore: a non-null, non-empty
				// record list gets the local-data warning, otherwise the plain prompt.
				RunRouteStore runRouteStore = new RunRouteStore(SetActivity.this);
				if (runRouteStore.getAllRecords() != null && runRouteStore.getAllRecords().size() > 0) {
					showExitDataDialog();
				} else {
					showExitConfirmDialog();
				}
			}
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);

		// Presenter and dialog are created before the views so that clicks and onExitSuccess find
		// them set.
		presenter = new SetPresenter(this, this);
		loadingDialog8 = new LoadingTipDialog(this, getString(R.string.is_requesting));
		initViews();
		// loadItems needs the adapter created by initViews, and listeners are bound last.
		loadItems();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
		// Position 0 opens the account screen and position 1 the change-password screen, matching
		// the row order built in loadItems.
		switch (position) {
		case 0:
			presenter.openAccount();
			break;
		case 1:
			presenter.openChangePassword();
			break;
		case 3:
			presenter.logout();
			break;
		case 4:
			presenter.openAbout();
			break;

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, a set logged-in flag is cleared, MeActivity started and this activity finished;
		// the key is then passed to the default handling in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ZmApplication.getInstance().isLoggedIn()) {
				ZmApplication.getInstance().setLoggedIn(false);

				Intent meIntent = new Intent(SetActivity.this, MeActivity.class);
				startActivity(meIntent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
