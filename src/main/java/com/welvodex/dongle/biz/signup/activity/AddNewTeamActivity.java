/*
 * Creates a team from a name, a declaration and an uploaded logo. Tapping the logo opens
 * TakePhotoActivity, and the returned photo is previewed and uploaded; the handler then stores the
 * server's image path in logo. Submit checks the fields, requires that stored path, and posts the
 * team. A single handler takes both replies, closes the loading dialog first, and on the create
 * reply returns RESULT_OK to the caller and finishes.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.common.utils.DevicePropertyUtil;
import com.welvodex.dongle.common.utils.ImageUtil;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

/**
 * 新增球队
 */
public class AddNewTeamActivity extends SignUpBaseActicity  {
	
	/**
	 * 上传成功
	 */
	private static final int UPLOAD_SUCCESS = 0X0000A;

	private TextView tvSubmit;
	
	private ImageView ivAddLogo;
	
	private LinearLayout llLogo;
	
	private EditText etTeamName; // 团队名称
	
	private EditText etDeclaration; // 团队宣言
	
	private File file;
	
	/**
	 * Holds the image path returned by the upload request. It stays empty until an upload reply
	 * parses, and submit refuses to send while it is empty.
	 */
	private String logo = "";
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			// Every reply closes the dialog opened by submit or uplodImage, whichever request the
			// reply answers.
			LoadingDialog.dismissLoadingDialog();
			
			switch (msg.what) {
			// 10000 is the what code that submit hands to the create request.
			case 10000:
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK,intent);
				finish();
				break;
			case UPLOAD_SUCCESS:
				String data = (String) msg.obj;
				
				try {
					// The upload reply is read as JSON with an imgPath field. A reply that fails
					// to parse keeps the previous logo and shows an upload-failure toast.
					JSONObject jsonObject = new JSONObject(data);

					logo = jsonObject.getString("imgPath");
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(AddNewTeamActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case 0:
				// A what of 0 is told apart by logo: with no stored image path it is shown as an
				// upload failure, otherwise as a team creation failure.
				if(StringUtil.isEmpty(logo)){
					Toast.makeText(AddNewTeamActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(AddNewTeamActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
	
	@Override
	protected int getContentViewId() {
		
		return R.layout.activity_add_new_team;
	}
	
	@Override
	protected void findViewById() {
		
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
		ivAddLogo = (ImageView) findViewById(R.id.iv_add_team_logo);
		llLogo = (LinearLayout) findViewById(R.id.ll_logo);
		etTeamName = (EditText) findViewById(R.id.et_team_name);
		etDeclaration = (EditText) findViewById(R.id.et_declaration);
	}

	@Override
	protected void init() {
		
		getWindow().setBackgroundDrawableResource(R.drawable.ic_background);
		initTitle("新增球队");
	}

	@Override
	protected void setListeners() {
		
		tvSubmit.setOnClickListener(this);
		ivAddLogo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_submit: // 提交
			submit();
			break;
		case R.id.iv_add_team_logo: // 上传团队logo
			startActivityForResult(new Intent(AddNewTeamActivity.this,TakePhotoActivity.class), 1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交
	 */
	private void submit() {

		String teamName = etTeamName.getText().toString().trim();
		
		if(StringUtil.isEmpty(teamName)){
			Toast.makeText(this, "请输入团队名字", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Length counts chars after trimming, so a 12-character name passes and a 13-character one
		// is rejected; the declaration below has the same limit.
		if(teamName.length() > 12){
			Toast.makeText(this, "团队名字最多12个字", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The logo must already have come back from the upload, so picking a photo whose upload
		// failed still blocks submission.
		if(StringUtil.isEmpty(logo)){
			Toast.makeText(this, "请上传团队logo", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String declaration = etDeclaration.getText().toString().trim();
		
		if(StringUtil.isEmpty(declaration)){
			Toast.makeText(this, "请输入团队宣言", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(declaration.length() > 12){
			Toast.makeText(this, "团队宣言最多12个字", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String uid =AppCtx.uid;
		
		LoadingDialog.showLoadingDialog(this, "提交中...");
		
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.CREATE_OR_EDIT_TEAM_URL;
		RequestParams	params = new RequestParams();
		params.put("uid", uid);
		params.put("teamName", teamName);
		params.put("teamLogo", logo);
		params.put("declaration", declaration);
		RequestData.notParseRequest(this,uid, params, url, handler,10000);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// -1 is Activity.RESULT_OK and 1 is the request code used to open TakePhotoActivity. The
		// chosen image's file path is read from the path extra.
		if(resultCode==-1 && requestCode == 1){
			
			String path = data.getStringExtra("path");
			
			file = new File(path);
			
			// The preview is decoded at two thirds of the screen width; for example, a width of
			// 1080 px gives (1080 * 2) / 3 = 720.
			ivAddLogo.setImageBitmap(ImageUtil.decodeFile(file,(DevicePropertyUtil.getScreenPixel(this).widthPixels * 2) / 3));
			
			uplodImage(path);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 上传图片
	 */
	private void uplodImage(String imgUrl) {
		LoadingDialog.showLoadingDialog(this, "正在上传...");
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.UPLOAD_IMAGE_URL;
		File file = new File(imgUrl);
		RequestParams params = new RequestParams();
		try {
			// The file is sent as a form part. If it cannot be opened, the exception is printed
			// and no request is sent.
			params.put("imgPath", file);
			RequestData.notParseRequest(this,"", params, url , handler,UPLOAD_SUCCESS);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
}
