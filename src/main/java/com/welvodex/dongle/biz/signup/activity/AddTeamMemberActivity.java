/*
 * Adds a player to a team or edits an existing one, depending on which extras started the screen.
 * With a TeamEntity under data it runs in add mode; otherwise it fills the form from the
 * ContactEntity under teamMember and edits that member of the team named by teamId. Sex, birthday
 * and ID type come from pickers. The complete button validates every field, checks the birthday
 * against ID-card and driving-licence numbers, and then posts to a single add-or-update route. The
 * handler finishes with RESULT_OK when the reply is the string 0 and shows a toast otherwise.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.biz.signup.entity.TeamEntity;
import com.welvodex.dongle.common.utils.DialogUtils;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

/**
 * 添加、修改球队成员
 */
public class AddTeamMemberActivity extends SignUpBaseActicity {

	private RelativeLayout rlSex;

	private RelativeLayout rlBirthday;

	private LinearLayout llIDType;

	private TextView tvSex;

	private TextView tvBirthday;

	private TextView tvIDType;
	
	private EditText etName;
	
	private EditText etAge;
	
	private EditText etMobile;
	
	private EditText etIdNum;

	private TextView tvComplete;

	private TeamEntity teamEntity;

	private ContactEntity teamMemberEntity;

	public static final int ADD_SUCCESS = 0X000001; // 添加成功

	public static final int UPDATE_SUCCESS = 0X000002; // 修改成功
	
	private String teamId;

	private String[] sexItems = new String[] { "男", "女" };

	private String[] idTypeItems = new String[] { "身份证", "驾驶证", "护照", "回乡证",
			"台胞证" };

	/**
	 * sex, birthday and idType are refreshed from the labels each time complete is pressed, and
	 * they are read only in that same pass.
	 */
	private String sex = "";

	private String birthday = "";

	private String idType = "";
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			// Only the two request codes used by this screen, carrying a String body, count as a
			// reply; any other message shows a generic failure toast.
			if((msg.what != ADD_SUCCESS && msg.what != UPDATE_SUCCESS) || !(msg.obj instanceof String)){
				Toast.makeText(AddTeamMemberActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
				return;
			}
			
			String data = (String) msg.obj;
			
			// The string 0 means success; any other reply string is shown as the member already
			// existing.
			if(data.equals("0")){
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK,intent);
				AddTeamMemberActivity.this.finish();
			}else{
				Toast.makeText(AddTeamMemberActivity.this, "用戶已存在", Toast.LENGTH_SHORT).show();
			}
		}
	};
    
	@Override
	protected int getContentViewId() {

		return R.layout.activity_add_new_team_member;
	}

	@Override
	protected void findViewById() {

		rlSex = (RelativeLayout) findViewById(R.id.rl_sex);
		rlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		llIDType = (LinearLayout) findViewById(R.id.ll_id_type);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvBirthday = (TextView) findViewById(R.id.tv_birthday);
		tvIDType = (TextView) findViewById(R.id.tv_id_type);
		etName = (EditText) findViewById(R.id.et_name);
		etAge = (EditText) findViewById(R.id.et_age);
		etMobile = (EditText) findViewById(R.id.et_mobile);
		etIdNum = (EditText) findViewById(R.id.et_id_num);
		tvComplete = (TextView) findViewById(R.id.tv_complete);
	}

	@Override
	protected void setListeners() {

		rlSex.setOnClickListener(this);
		rlBirthday.setOnClickListener(this);
		llIDType.setOnClickListener(this);
		tvComplete.setOnClickListener(this);
	}

	@Override
	protected void init() {
		
		try {
			// A non-null teamEntity is what selects add mode, both here and when the form is
			// submitted.
			teamEntity = (TeamEntity) getIntent().getSerializableExtra("data");
			teamMemberEntity = (ContactEntity) getIntent().getSerializableExtra("teamMember");
			teamId = getIntent().getStringExtra("teamId");
			
			if (teamEntity != null) {
				initTitle("添加球队成员");
			} else {
				initTitle("修改球队成员");
				initTeamMemberInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化球员信息
	 */
	private void initTeamMemberInfo() {
		
		etName.setText(teamMemberEntity.getName());
		etAge.setText(teamMemberEntity.getAge());
		etMobile.setText(teamMemberEntity.getMobile());
		tvSex.setText(teamMemberEntity.getGender());
		// The birthday shown prefers getBirthDay and falls back to getBirthDayStr when that is
		// empty.
		if(!StringUtil.isEmpty(teamMemberEntity.getBirthDay())){
			tvBirthday.setText(teamMemberEntity.getBirthDay());
		}else{
			tvBirthday.setText(teamMemberEntity.getBirthDayStr());
		}
		// A stored type that contains the 证件类型 placeholder text is shown as 身份证, so the
		// placeholder is not submitted back.
		if(teamMemberEntity.getCertificateType().contains("证件类型")){
			tvIDType.setText("身份证");
		}else{
			tvIDType.setText(teamMemberEntity.getCertificateType());
		}
		etIdNum.setText(teamMemberEntity.getCertificatefNum());
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_sex: // 性别
			DialogUtils.alterSingleSelect(this, sexItems,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// which is used directly as an index into sexItems.
							tvSex.setText(sexItems[which]);
						}
					});
			break;
		case R.id.rl_birthday: // 生日
			// The current label text is passed as the picker's starting date.
			DialogUtils.selectDate(this, tvBirthday.getText().toString().trim(),
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							
							String month = null;
							String day = null;
							
							// monthOfYear is zero-based, so one is added, and month and day are
							// zero-padded; year 1995, monthOfYear 2, day 7 gives 1995-03-07. This
							// text is what gets sent and what is compared with the birthday taken
							// from the ID number.
							if((monthOfYear + 1) < 10){
								month = "0" + (monthOfYear + 1);
							}else{
								month = monthOfYear + 1 + "";
							}
							
							if(dayOfMonth < 10){
								day = "0" + dayOfMonth;
							}else{
								day = dayOfMonth + "";
							}
							
							tvBirthday.setText(year + "-"
									+ month + "-"
									+ day);

						}
					});
			break;
		case R.id.ll_id_type: // 证件类型
			DialogUtils.alterSingleSelect(this, idTypeItems,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							tvIDType.setText(idTypeItems[which]);
						}
					});
			break;
		case R.id.tv_complete: // 完成
			String name = etName.getText().toString().trim();
			String mobile = etMobile.getText().toString().trim();
			// The labels are read as shown, without trimming, and they feed the emptiness checks
			// below.
			sex = tvSex.getText().toString();
			birthday = tvBirthday.getText().toString();
			idType = tvIDType.getText().toString();
			String idNum = etIdNum.getText().toString().trim();
			
			if(StringUtil.isEmpty(name)){
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtil.isEmpty(mobile)){
				Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(!StringUtil.validatePhoneNumber(mobile)){
				Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtil.isEmpty(sex)){
				Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtil.isEmpty(idType)){
				Toast.makeText(this, "请选择证件类型", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtil.isEmpty(idNum)){
				Toast.makeText(this, "请输入证件号", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Only ID cards and driving licences are checked here. A non-empty result from
			// IDCardValidate is shown as the error message. If the call throws, the error is
			// printed and validation carries on.
			if(idType.equals("身份证") || idType.equals("驾驶证")){
				try{
					String valiRes = StringUtil.IDCardValidate(idNum);
					if(!StringUtil.isEmpty(valiRes)){
						Toast.makeText(this,valiRes, Toast.LENGTH_LONG).show();
						return;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			if(StringUtil.isEmpty(birthday)){
				Toast.makeText(this, "请选择生日", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// For the same two types, the picked birthday must equal the one derived from the
			// number as plain text, so both must use the same date format.
			if((idType.equals("身份证") || idType.equals("驾驶证")) && !StringUtil.isEmpty(idNum)){
				String idCardBirthday = StringUtil.getIDCardBirthday(this, idNum);
				if(!idCardBirthday.equals(birthday)){
					Toast.makeText(this, "请按照证件号码选择生日！", Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			// Add mode sends an empty teamMemberId and takes the team id from teamEntity. Edit
			// mode below takes the team from the teamId extra and sends the member's id, and both
			// go to the same route. Age is sent as the literal 0 in both modes.
			if(teamEntity != null){
				// 添加
				String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.MANUAL_ADD_OR_UPDATE_TEAM_MEMBER_URL;
				RequestParams params = new RequestParams();
				params.put("uid", AppCtx.uid);
				params.put("teamMemberId", "");
				params.put("teamId", teamEntity.getId());
				params.put("name", name);
				params.put("age", "0");
				params.put("mobile", mobile);
				params.put("gender", sex);
				params.put("birthday", birthday);
				params.put("certificatefNum", idNum);
				params.put("certificateType", idType);
				RequestData.notParseRequest(this, "", params, url, handler, ADD_SUCCESS);
			}else{
				// 修改
				String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.MANUAL_ADD_OR_UPDATE_TEAM_MEMBER_URL;
				RequestParams params = new RequestParams();
				params.put("uid", AppCtx.uid);
				params.put("teamId", teamId);
				params.put("name", name);
				params.put("age", "0");
				params.put("mobile", mobile);
				params.put("gender", sex);
				params.put("birthday", birthday);
				params.put("certificatefNum", idNum);
				params.put("certificateType", idType);
				params.put("teamMemberId", teamMemberEntity.getId());
				RequestData.notParseRequest(this, "", params, url, handler, UPDATE_SUCCESS);
			}
		
			break;
		default:
			break;
		}
	}
}
