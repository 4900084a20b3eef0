/*
 * Lets the user pick the applicant for a sign-up from their saved contacts. init reads projectId,
 * the already chosen ids and type from the intent, then initData requests the contact list for
 * AppCtx.uid; the handler marks contacts whose id is in ids and binds them to the adapter. Tapping
 * an unselected row, or the add button, opens AddNewApplicantActivity, and a RESULT_OK answer from
 * it is passed straight back to this screen's caller. The finish button instead returns the last
 * tapped or long-pressed contact, and a confirmed long press deletes that contact and reloads the
 * list.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.adapter.ApplicantSelectAdapter;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DialogUtils;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名人选择界面
 * @ClassName: ApplicantSelectActivity
 */
public class ApplicantSelectActivity extends SignUpBaseActicity {

	/**
	 * Both the add and the edit launches use this code, so onActivityResult treats their answers
	 * the same way.
	 */
	private static final int REQUEST_CODE = 1;

	private ListView listView;
	private ApplicantSelectAdapter adapter;
	private TextView tvAddApplicant,tvFinish;
	private List<ContactEntity> data;
	/**
	 * Last contact tapped or long-pressed. The finish button returns it and a delete removes it,
	 * and it is reset to null once a delete succeeds.
	 */
	private ContactEntity entity;
	private String projectId;
	private ArrayList<String> ids;
	private int type;
	@Override
	protected int getContentViewId() {
		return R.layout.activity_applicant_select;
	}

	@Override
	protected void findViewById() {
		listView = (ListView) findViewById(R.id.lv_applicant);
		tvAddApplicant = (TextView) findViewById(R.id.tv_add_applicant);
		tvFinish = (TextView) findViewById(R.id.tv_finish);
	}

	@Override
	protected void init() {
		initTitle("选择报名人");
		try {
			// A failure reading the extras is only logged, leaving projectId, ids or type at their
			// defaults.
			projectId = getIntent().getExtras().getString("projectId","");
			ids = getIntent().getExtras().getStringArrayList("ids");
			type = getIntent().getExtras().getInt("type");
		} catch (Exception e) {
			e.printStackTrace();
		}
        // The empty header shifts list positions by one, which is why the click listeners look
        // rows up with listView.getItemAtPosition rather than indexing data.
        View v = new View(this);
        listView.addHeaderView(v,null,true);
		initData();
	}
	
	private void initData() {
		// The dialog stays up until handleMessage dismisses it, whichever message arrives.
		LoadingDialog.showLoadingDialog(this, "正在加载...");
		String uid = AppCtx.uid;
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.SELECT_APPLICATION_URL;
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		RequestData.encryptRequest(this, uid, params, url, ContactEntity.class, handler);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			LoadingDialog.dismissLoadingDialog();
			switch (msg.what) {
			// Sent by the delete request below; the list is reloaded so the removed contact
			// disappears from it.
			case 10:
				Toast.makeText(ApplicantSelectActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
				entity = null;
				initData();
				break;
			// The contact list arrives in msg.obj. Each contact whose id appears in ids is
			// pre-marked as selected, e.g. ids ["7"] flags the contact with id "7"; the nested
			// loops compare every pair.
			case 10000:
				data = (List<ContactEntity>) msg.obj;
				for(int i = 0;i<ids.size();i++){
					for(int j=0;j<data.size();j++){
						if(data.get(j).getId().equals(ids.get(i))){
							data.get(j).setSelect(true);
						}
					}
				}
				adapter = new ApplicantSelectAdapter(ApplicantSelectActivity.this, data);
				listView.setAdapter(adapter);
				if(data.size()==0){
					Toast.makeText(ApplicantSelectActivity.this, "暂无历史联系人！", Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
			
		};
		
	};

	@Override
	protected void setListeners() {
		tvAddApplicant.setOnClickListener(this);
		tvFinish.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				entity = (ContactEntity) listView.getItemAtPosition(position);
				// Only an unselected row opens the editor. It is marked selected immediately, and
				// onActivityResult clears the mark unless the editor returns RESULT_OK with data.
				if(!entity.isSelect()){
					entity.setSelect(true);
					adapter.notifyDataSetChanged();
					Bundle data = new Bundle();
					data.putSerializable("data", entity);
					data.putString("projectId", projectId);
					data.putInt("type", type);
					// This launch carries the tapped contact and fromSource "1", while the add
					// button's launch carries no contact and "0".
					data.putString("fromSource", "1");
					ActivityUtil.startActivityForResult(ApplicantSelectActivity.this, AddNewApplicantActivity.class,
							data, REQUEST_CODE);
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				entity = (ContactEntity) listView.getItemAtPosition(position);
				// With no contacts the event is not consumed; otherwise a confirm dialog is shown
				// and the long press is consumed.
				if(data.size()==0){
					return false;
				}else{
					DialogUtils.alertDelete(ApplicantSelectActivity.this, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							LoadingDialog.showLoadingDialog(ApplicantSelectActivity.this, "正在删除...");
							String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.DELETE_LINKMAN_URL;
							RequestParams params = new RequestParams();
							// The id comes from the row captured by this long press, and what 10
							// routes the reply to the handler's delete branch.
							params.put("linkManId", entity.getId());
							RequestData.notParseRequest(ApplicantSelectActivity.this, "", params, url, handler, 10);
						}
					});
					return true;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_applicant:
			Bundle data = new Bundle();
			data.putString("projectId", projectId);
			data.putString("fromSource", "0");
			data.putInt("type", type);
			ActivityUtil.startActivityForResult(this, AddNewApplicantActivity.class, data, REQUEST_CODE);
			break;
		case R.id.tv_finish:
			// entity is set by a tap or long press and cleared after a delete, so an untouched
			// list shows a prompt instead of finishing.
			if(entity!= null){
				Intent intent = new Intent();
				intent.putExtra("data", entity);
				setResult(RESULT_OK,intent);
				finish();
			}else{
				Toast.makeText(this, "请选择报名人！", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE) {
			// A contact returned from the editor is forwarded unchanged to this screen's caller,
			// which ends the selection.
			if(resultCode == RESULT_OK && data != null){
				ContactEntity entity = (ContactEntity) data.getSerializableExtra("data");
				Log.i("zjg", "applicantSelect entity :" + entity);
				Intent intent = new Intent();
				intent.putExtra("data", entity);
				setResult(RESULT_OK,intent);
				finish();
			}else{
				// Cancelled or empty result: undo the selected mark that the tap set before
				// launching the editor.
				if(this.entity!=null){
					this.entity.setSelect(false);
					adapter.notifyDataSetChanged();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
