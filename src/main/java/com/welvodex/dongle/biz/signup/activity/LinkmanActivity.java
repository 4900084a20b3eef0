/*
 * Lists the phone's contacts and lets the user tap one to select it. The finish button returns the
 * chosen ContactEntity under "data" as an OK result. The list click handler keeps the adapter's
 * highlight and the entity field in step, and onClick reads that field.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.adapter.LinkmanAdapter;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.common.utils.ContactUtil;

import java.util.ArrayList;

/**
 * 联系人页面
 * 
 *
 */
public class LinkmanActivity extends SignUpBaseActicity {
	private ListView listView;
	private LinkmanAdapter adapter;
	private TextView tvFinish;
	/**
	 * Holds the last tapped contact and stays null until a contact row is tapped.
	 */
	private ContactEntity entity;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_linkman;
	}

	@Override
	protected void findViewById() {
		listView = (ListView) findViewById(R.id.lv_applicant);
		tvFinish = (TextView) findViewById(R.id.tv_finish);
	}

	@Override
	protected void init() {
		initTitle("联系人");
		// This empty header is added before setAdapter, which older Android versions require.
		View v = new View(this);
		listView.addHeaderView(v, null, true);
		ArrayList<ContactEntity> contacts = ContactUtil.getPhoneContacts(this);
		adapter = new LinkmanAdapter(this, contacts);
		listView.setAdapter(adapter);
		
	}

	@Override
	protected void setListeners() {
		tvFinish.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// the list has a header view, so adapter positions are offset by one
				adapter.setSelectedItem(arg2-1);
				// Redraws the rows so the new selection shows.
				adapter.notifyDataSetChanged();
				// getItemAtPosition takes the raw list position, which already counts the header,
				// so arg2 is not shifted here. Tapping the header (arg2 0) selects -1 and yields
				// the header's null data, which clears entity.
				entity=(ContactEntity) listView.getItemAtPosition(arg2);
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_finish:
			// Tapping finish with no contact selected does nothing.
			if(entity!=null){
				Intent intent=new Intent();
				// Passing the entity as an extra requires ContactEntity to be Serializable or
				// Parcelable.
				intent.putExtra("data",entity);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
