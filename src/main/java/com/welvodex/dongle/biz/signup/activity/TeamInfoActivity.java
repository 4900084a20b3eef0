/*
 * Loads one team's details from the server, lets the user edit its name, declaration and logo, and
 * saves or deletes the team. init reads the TeamEntity passed under the "data" extra and requests
 * the team info. Each network reply lands either in the shared handler, keyed by message code, or
 * in an inline response callback. The logo field links the steps: it starts as the loaded logo
 * path, is replaced by the "imgPath" the upload returns, and is what save sends as teamLogo. Save
 * and delete both read teamInfoEntity's id, so they need the info load to have finished first.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.entity.TeamEntity;
import com.welvodex.dongle.biz.signup.entity.TeamInfoEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DevicePropertyUtil;
import com.welvodex.dongle.common.utils.EncryptUtil;
import com.welvodex.dongle.common.utils.ImageUtil;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 球队信息
 */
public class TeamInfoActivity extends SignUpBaseActicity {
	/**
	 * Message code for a finished logo upload; the team-info load uses 11, so the two replies
	 * never fall into the same case.
	 */
	private static final int UPLOAD_SUCCESS = 10;
	private TeamEntity teamEntity;
	private TeamInfoEntity teamInfoEntity;
	private EditText etTeamName;
	private EditText etTeamDeclaration;
	private ImageView ivTeamLogo;
	private TextView tvDelete;
	/**
	 * Server path of the current logo; it keeps the loaded value until an upload reply replaces
	 * it, so saving before the upload returns sends the old path.
	 */
	private String logo;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is dismissed before branching, so every reply, including code 0, closes
			// the spinner opened by the load.
			LoadingDialog.dismissLoadingDialog();
			switch (msg.what) {
			case 11:// team info loaded
				teamInfoEntity = (TeamInfoEntity) msg.obj;
				logo = teamInfoEntity.getLogo();
				etTeamName.setText(teamInfoEntity.getName());
				etTeamDeclaration.setText(teamInfoEntity.getDeclaration());
				// Both the loading and the failed state show the default badge, so an empty or
				// broken logo URL still leaves an image in place.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.defaultbb)
						.showImageOnFail(R.drawable.defaultbb).build();
				ImageLoader.getInstance().displayImage(
						teamInfoEntity.getLogo(), ivTeamLogo, options);
				break;
			case UPLOAD_SUCCESS:
				// The upload reply is raw text that must be JSON with an "imgPath" string;
				// otherwise the catch shows the upload-failed toast and logo keeps its previous
				// value.
				String data = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(data);
					logo = jsonObject.getString("imgPath");
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(TeamInfoActivity.this, "图片上传失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 0:// request refused or failed; once the team info is loaded, only an upload is pending
				if (teamInfoEntity != null) {
					Toast.makeText(TeamInfoActivity.this, "图片上传失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	@Override
	protected int getContentViewId() {
		return R.layout.activity_team_info;
	}

	@Override
	protected void findViewById() {
		etTeamName = (EditText) findViewById(R.id.tv_team_name);
		etTeamDeclaration = (EditText) findViewById(R.id.tv_team_declaration);
		ivTeamLogo = (ImageView) findViewById(R.id.iv_team_logo);
		tvDelete = (TextView) findViewById(R.id.tv_delete);
	}

	@Override
	protected void init() {
		// Requires the starting intent to carry a serializable TeamEntity under "data"; if there
		// are no extras this line throws.
		teamEntity = (TeamEntity) getIntent().getExtras().getSerializable(
				"data");
		// The title shows the team name, and its right-hand save button reaches onSaveTeamInfo
		// through onClickTitleRight.
		initTitle(true, teamEntity.getName(), 0, "保存");
		initTeamInfo();
	}

	private void initTeamInfo() {
		LoadingDialog.showLoadingDialog(this, "正在加載...");
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.TEAM_INFO_URL;
		RequestParams params = new RequestParams();
		params.put("teamId", teamEntity.getId());
		// Code 11 sends the reply to the handler's team-info case, which reads msg.obj as a
		// TeamInfoEntity.
		RequestData.autoParseRequest(this, params, url, TeamInfoEntity.class,
				handler, 11);

	}

	@Override
	protected void setListeners() {
		ivTeamLogo.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
	}

	private void onDeleteTeam() {
		// Deletes the team by id, sending the id both as a form parameter and, 3DES-encrypted, in
		// the encryptValue header.
		String teamId = teamInfoEntity.getId();
		AsyncHttpClient client = new AsyncHttpClient();
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.DELETE_TEAM_URL;
		String encryptValue = teamId;
		RequestParams params = new RequestParams();
		params.put("teamId", teamId);
		try {
			// If encryption throws, the header is simply not added and the request is still
			// posted.
			client.addHeader("encryptValue",
					EncryptUtil.encryptThreeDESECB(encryptValue,
							"REPLACE_WITH_3DES_KEY_24"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody) {
				if (statusCode == 200) {
					try {
						JSONObject jsonObj = new JSONObject(new String(
								responseBody));
						// Only status "10000" counts as success, and the server's "data" string is
						// then shown as the toast text; any other status shows nothing.
						if (jsonObj.getString("status").equals("10000")) {
							Toast.makeText(TeamInfoActivity.this,
									jsonObj.getString("data"), Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	@Override
	protected void onClickTitleRight(View v) {
		onSaveTeamInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_team_logo:
			// Request code 1 ties the photo screen's result to the matching case in
			// onActivityResult.
			ActivityUtil.startActivityForResult(this, TakePhotoActivity.class, 1);
			break;
		case R.id.tv_delete:
			onDeleteTeam();
			break;
		}
	}

	/**
	 * 保存球队数据
	 */
	private void onSaveTeamInfo() {
		String uid = AppCtx.uid;
		String teamName = etTeamName.getText().toString().trim();
		String declaration = etTeamDeclaration.getText().toString().trim();
		// Checks run in order and stop at the first failure: empty name, name over 12 characters,
		// empty declaration, declaration over 12. For example, a 13-character name gets the length
		// toast and no request is sent; lengths are Java chars counted after trimming.
		if (StringUtil.isEmpty(teamName)) {
			Toast.makeText(this, "请输入团队名", Toast.LENGTH_SHORT).show();
		} else if (teamName.length() > 12) {
			Toast.makeText(this, "团队名字最多12个字", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(declaration)) {
			Toast.makeText(this, "请输入团队宣言", Toast.LENGTH_SHORT).show();
		} else if (declaration.length() > 12) {
			Toast.makeText(this, "团队宣言最多12个字", Toast.LENGTH_SHORT).show();
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.CREATE_OR_EDIT_TEAM_URL;
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			// Reuses the loaded team's id, so saving edits this team rather than creating a new
			// one.
			params.put("teamId", teamInfoEntity.getId());
			params.put("teamName", teamName);
			params.put("teamLogo", logo);
			params.put("declaration", declaration);
			try {
				// Here the encrypted header value is the user id, not the team id used by delete.
				client.addHeader("encryptValue",
						EncryptUtil.encryptThreeDESECB(uid,
								"REPLACE_WITH_3DES_KEY_24"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody) {
					if (statusCode == 200) {
						try {
							JSONObject jsonObj = new JSONObject(new String(
									responseBody));
							// Status "10000" gives the saved toast and any other status the failed
							// toast, while a body that is not JSON is only logged.
							if (jsonObj.getString("status").equals("10000")) {
								Toast.makeText(TeamInfoActivity.this, "保存成功",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(TeamInfoActivity.this, "保存失败",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody, Throwable error) {

				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The photo screen must return the image file path under "path".
				String path = data.getStringExtra("path");
				// The upload starts before the local preview is drawn, so the preview does not
				// wait for the server.
				uplodImage(path);
				File file = new File(path);
				// The preview is decoded at two thirds of the screen width; for example, a
				// 1080-pixel-wide screen gives (1080 * 2) / 3 = 720.
				int imageWidth = ((DevicePropertyUtil
						.getScreenPixel(this).widthPixels) * 2) / 3;
				ivTeamLogo.setImageBitmap(ImageUtil.decodeFile(file,
						imageWidth));
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void uplodImage(String path) {
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.UPLOAD_IMAGE_URL;
		File file = new File(path);
		RequestParams params = new RequestParams();
		try {
			// Putting a File throws FileNotFoundException when the path does not exist; in that
			// case nothing is sent and the handler never receives a message.
			params.put("imgPath", file);
			RequestData.notParseRequest(this, "", params, url,
					handler, UPLOAD_SUCCESS);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

}
