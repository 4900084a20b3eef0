/*
 * Lists the user's favourite matches and, on tap, opens the tapped match's detail screen. init
 * binds an adapter to an empty list and asks RequestData for the favourites of AppCtx.uid with tag
 * 1. The handler gives a non-empty reply to the adapter. Otherwise it shows a toast, either a
 * fixed message for an empty reply or the String in msg.obj for tags 0 and 8.
 */
package com.welvodex.dongle.biz.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.activity.MatchDetail;
import com.welvodex.dongle.biz.signup.activity.SignUpBaseActicity;
import com.welvodex.dongle.biz.signup.adapter.AdapterMatchApply;
import com.welvodex.dongle.biz.signup.entity.RegistrationListEntity;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户中--赛事收藏
 */
public class MyCollect extends SignUpBaseActicity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	private List<RegistrationListEntity> list = new ArrayList<RegistrationListEntity>();
	private AdapterMatchApply adapter;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The field always takes the reply. When the reply is empty, the adapter keeps its
				// earlier list.
				list = (List<RegistrationListEntity>) msg.obj;
				if (list.size() > 0) {
					adapter.setmList(list);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(MyCollect.this,
							"您还没有收藏的赛事信息哟", Toast.LENGTH_SHORT)
							.show();
					Log.e("赛事收藏", "您还没有收藏的赛事信息哟");
				}
			} else if (msg.what == 0) {// 获取赛事收藏信息出错，显示错误信息
				// Tags 0 and 8 both expect msg.obj to be a String message.
				String errorInfo = (String) msg.obj;
				Toast.makeText(MyCollect.this, errorInfo, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 8) {
				String errorInfo = (String) msg.obj;
				Toast.makeText(MyCollect.this, errorInfo, Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	@Override
	protected int getContentViewId() {
		return R.layout.mycollect;
	}

	@Override
	protected void findViewById() {
		listView = (ListView) findViewById(R.id.list);
		listView.setDivider(getResources().getDrawable(R.drawable.line));
		// The activity is its own item-click listener; see onItemClick.
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {
		initTitle("我的收藏");
		// 设置listView的adapter
		adapter = new AdapterMatchApply(this, list);
		listView.setAdapter(adapter);
		String uid = AppCtx.uid;
		readCollected(uid);
	}

	private void readCollected(String uid) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);

		// 加密参数
		String encryptValue = uid;
		String url = UrlHosts.getHttpMainAddress().concat(
				InterfaceRoute.MYCOLLECT);
		RequestData.encryptionRequset(this, encryptValue, params, url,
				RegistrationListEntity.class, handler, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this, MatchDetail.class);
		// The position indexes the list field, which matches the adapter's rows after a non-empty
		// reply; the extra key "macthId" is kept as spelled.
		intent.putExtra("macthId", list.get(position).getId());
		Log.e("uid", AppCtx.uid);
		Log.e("matchid", list.get(position).getId());
		startActivity(intent);

	}

}
