/*
 * Shows the user's in-site letters in a paged pull-to-refresh list, deletes one after a long press
 * and a confirmation, and offers a button that marks all as read. List loads go through
 * RequestData.encryptionRequset and come back to mhandler as what 1 (page 1, replacing list and
 * adapter) or what 2 (next page, appended). Errors come back as 0 (load failed) or 8 (nothing to
 * show). pageNum and footerLoading track paging together: the footer raises pageNum and sets the
 * flag, and a 0 or 8 reply undoes the raise only while the flag is set. Mark-all and delete go
 * through RequestData.collectEncryptRequest to the same handler, and case 30000 reloads page 1.
 */
package com.welvodex.dongle.biz.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.activity.SignUpBaseActicity;
import com.welvodex.dongle.biz.signup.adapter.InsideLetterAdapter;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshBase;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;
import com.welvodex.dongle.biz.signup.entity.InsideLetterEntity;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: InsideLetterActivity
 * @Description: 站内信界面
 */
public class InsideLetterActivity extends SignUpBaseActicity {
	private PullToRefreshListView pull;
	private ListView listView;
	/**
	 * Last page requested; back to 1 after a pull-down or the 30000 reply.
	 */
	private int pageNum = 1;
	/**
	 * True only while a footer load is pending, so a 0 or 8 reply knows whether pageNum was
	 * raised.
	 */
	private boolean footerLoading = false;
	private InsideLetterAdapter adapter = null;
	private List<InsideLetterEntity> list = new ArrayList<InsideLetterEntity>();
	private Button btnRead;
	String uid = "";
	boolean isHasNewInfor=false;
	AlertDialog.Builder builder=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.layout_insideletter;
	}

	@Override
	protected void findViewById() {
		pull = (PullToRefreshListView) this
				.findViewById(R.id.ullToRefreshListView);
		listView = pull.getPullableView();
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(getResources().getDrawable(R.drawable.line));
		pull.setCurrentMode(PullToRefreshBase.PullModeEnum.BOTH);
		btnRead = (Button) this.findViewById(R.id.btnRead);
	}

	@Override
	protected void init() {
		initTitle("站内信");
		adapter = new InsideLetterAdapter(this, list);
		listView.setAdapter(adapter);
		// The "HasInfo" extra decides whether mark-all-read is usable; when it is false or absent
		// the button is disabled and drawn at half opacity.
		isHasNewInfor = getIntent().getExtras().getBoolean("HasInfo", false);
		if (isHasNewInfor) {
			btnRead.setEnabled(true);
			btnRead.setAlpha(1);
		}else {
			btnRead.setEnabled(false);
			btnRead.setAlpha((float) 0.5);
		}
		uid = AppCtx.uid;
		requestInsideLetterData(uid, pageNum, 1);
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		btnRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				allMarkerRead(uid, 3);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Long press opens the delete confirmation for the letter at that row with flag
				// "-1"; returning true consumes the press.
				String insideLetterId=list.get(position).getId();
				delDialog(insideLetterId,"-1");
				return true;
			}
		});

		pull.setOnRefreshFooterListener(new PullToRefreshBase.OnRefreshFooterListener() {
			@Override
			public void onRefreshFooter() {
				// Raise the page first and flag the load, e.g. 1 to 2; a failed reply brings it
				// back to 1.
				pageNum++;
				footerLoading = true;
				requestInsideLetterData(uid, pageNum, 2);
			}
		});

		pull.setOnRefreshHeaderListener(new PullToRefreshBase.OnRefreshHeaderListener() {
			@Override
			public void onRefreshHeader() {
				// Restart at page 1 and clear the flag, so a failure on this refresh leaves
				// pageNum alone.
				pageNum = 1;
				footerLoading = false;
				requestInsideLetterData(uid, pageNum, 1);
			}
		});

	}

	private void delDialog(final String insideLetterId, final String flag) {
		builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否删除此条信息?");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.e("id", insideLetterId + "--"+flag);
				// Sends the letter id and flag; the letter id is also the encryptValue.
				readOrDelInsideLetter(insideLetterId, flag, 3);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 获取站内信列表
	 */
	private void requestInsideLetterData(String uid, int pageNum, int what) {
		// Opens a loading dialog and asks for the reply under the caller's what: 1 replaces the
		// list, 2 appends.
		LoadingDialog.showLoadingDialog(this, "正在加载...");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("pageNum", pageNum);
		String encryptValue = uid;
		String url = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.INSIDELETTERLIST);
		Log.e("url", uid);
		RequestData.encryptionRequset(this, encryptValue, params, url,InsideLetterEntity.class, mhandler, what);
	}
	
	/**
	 * 全部标记为已读
	 */
	private void allMarkerRead(String uid, int what) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		String encryptValue = uid;
		String url = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.ALLMARKERREAD);
		// Passes no what and opens no loading dialog; the reply reaches mhandler through
		// collectEncryptRequest.
		RequestData.collectEncryptRequest(this, encryptValue, params, url, mhandler);
	}
	
	/**
	 * 标记已读或删除站内信
	 */
	private void readOrDelInsideLetter(String insideLetterId, String flag, int what) {
		RequestParams params = new RequestParams();
		params.put("insideLetterId", insideLetterId);
		params.put("flag", flag);
		String encryptValue = insideLetterId;
		String url = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.DELETEORREAD);
		RequestData.collectEncryptRequest(this, encryptValue, params, url, mhandler);
		Log.e("删删删", "删");
	}

	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LoadingDialog.dismissLoadingDialog();
			switch (msg.what) {
			case 0:
				pull.onRefreshComplete();
				// For example, a footer load that raised pageNum to 3 and failed sets it back to
				// 2.
				if (footerLoading) { pageNum--; footerLoading = false; }
				Toast.makeText(InsideLetterActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				pull.onRefreshComplete();
				// list is pointed at the received page and a new adapter is built on it, so later
				// case 2 appends go into the same object this adapter was given.
				list = (List<InsideLetterEntity>) msg.obj;
				adapter = new InsideLetterAdapter(InsideLetterActivity.this,list);
				listView.setAdapter(adapter);
				Log.e("成功", "成功");
				Toast.makeText(InsideLetterActivity.this, "刷新完成", 1000).show();
				break;
			case 2:
				pull.onRefreshComplete();
				// The flag is cleared before appending, so pageNum now stands for the page just
				// added.
				footerLoading = false;
				list.addAll((List<InsideLetterEntity>)msg.obj);
				adapter.notifyDataSetChanged();
				Toast.makeText(InsideLetterActivity.this, "加载完成", 1000).show();
				break;
			case 8:
				pull.onRefreshComplete();
				// Nothing to show keeps the current rows; only a footer load's page raise is
				// undone.
				if (footerLoading) { pageNum--; footerLoading = false; }
				Toast.makeText(InsideLetterActivity.this, "当前没有站内信消息", 1000).show();
				break;
			case 30000:
				// Resets paging and reloads page 1 through the what 1 path, which opens the
				// loading dialog again.
				pageNum=1;
				requestInsideLetterData(uid, pageNum,1);
				Log.e("删除成功", "删除成功");
				break;
			}
		}
	};
}
