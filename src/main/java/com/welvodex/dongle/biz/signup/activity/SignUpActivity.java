/*
 * Runs the sign-up form for one match project in one of two modes: with no orderId extra it loads
 * fresh sign-up details and builds a new order, and otherwise it loads an existing order so that
 * only the contact name and mobile can be edited. The RequestData helpers post each network reply
 * to the one Handler, keyed by a message code, so most screen updates happen in handleMessage
 * rather than where the request was sent. The field data holds the chosen applicants, or a team's
 * members, and is shared by the adapter, the click handlers, the package-rule check and the submit
 * step. onResume refreshes the remaining-places entity, and the add button does nothing until that
 * reply arrives. A new sign-up is sent as one fastjson-serialised OrderSubmitEntity, posted
 * directly with AsyncHttpClient.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.adapter.ApplicantAdapter;
import com.welvodex.dongle.biz.signup.adapter.ExamApplicantAdapter;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.custom.ScrollListView;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.biz.signup.entity.ItemEntity;
import com.welvodex.dongle.biz.signup.entity.ItemSubmitEntity;
import com.welvodex.dongle.biz.signup.entity.OrderDetailEntity;
import com.welvodex.dongle.biz.signup.entity.OrderEntity;
import com.welvodex.dongle.biz.signup.entity.OrderSignupEntity;
import com.welvodex.dongle.biz.signup.entity.OrderSubmitEntity;
import com.welvodex.dongle.biz.signup.entity.PackageCondEntity;
import com.welvodex.dongle.biz.signup.entity.ProjectRestCountEntity;
import com.welvodex.dongle.biz.signup.entity.PromotionCheckEntity;
import com.welvodex.dongle.biz.signup.entity.RegistrationListEntity;
import com.welvodex.dongle.biz.signup.entity.SignUpEntity;
import com.welvodex.dongle.biz.signup.entity.SignUpPeopleInfoEntity;
import com.welvodex.dongle.biz.signup.entity.TeamEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DateUtil;
import com.welvodex.dongle.common.utils.DialogUtils;
import com.welvodex.dongle.common.utils.EncryptUtil;
import com.welvodex.dongle.common.utils.FastJSonParse;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事报名表单的页面
 */
public class SignUpActivity extends SignUpBaseActicity implements
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	protected static final String TAG = "SignUpActivity";
	/**
	 * Codes passed to RequestData so that each reply reaches the matching case in handleMessage.
	 * They must stay distinct from each other and from 10000, which that switch uses for the first
	 * sign-up load.
	 */
	private static final int ADD_TEAM_MEMBER_SIGNUP_SUCCESS = 10;
	private static final int ADD_APPLICANT_SIGNUP_SUCCESS = 11;
	private static final int INIT_ORDER_INFO_SUCCESS = 12;
	private static final int SUBMIT_ORDER_INFO_SUCCESS = 13;
	private static final int CHECK_PROJECT_REST_COUNT_SUCCESS = 14;
	private static final int CHECK_TEAM_SIGNED_SUCCESS = 15;
	private RelativeLayout rlProject;
	private TextView tvSignupType;
	private ScrollListView lvApplicant;
	private TextView tvAddApplicant;
	private TextView tvProjectName;
	private TextView tvNum;
	private LinearLayout llAdd;
	private View line;
	private ImageView ivContactor;
	private LinearLayout llSubmitSignUp;
	private TextView tvMatchName;
	private TextView tvMatchTime;
	private TextView tvMatchAddress;
	private TextView tvPhysical;
	private EditText etOrderUsername;
	private EditText etOrderMobile;
	private TextView tvCharge;
	private TextView tvProjectIntro;
	private TextView tvTotalPrice;
	private TextView tvSubmit;
	private TextView tvSubmitNum;
	private ImageView ivAddOrSwitch;
	/**
	 * The applicants chosen so far. In team mode it is replaced wholesale by the team's member
	 * list, and the adapter is then handed the new list. Its size drives the count labels, the
	 * per-person total and the package and team size checks.
	 */
	private List<ContactEntity> data = new ArrayList<ContactEntity>();
	private String matchId = "";
	private String projectId = "";
	private String packageId = "";
	/**
	 * A non-empty orderId puts the screen in edit mode. init, onClick, onItemClick and the handler
	 * all branch on it being empty.
	 */
	private String orderId = "";
	private ApplicantAdapter applicantAdapter;
	private SignUpEntity signUpEntity;
	private PromotionCheckEntity promotionCheckEntity;
	/**
	 * Stays null until the reply to checkRestCount arrives. The add button returns early while it
	 * is null.
	 */
	private ProjectRestCountEntity restCountEntity;
	// 1 个人报名 2 套餐报名 3 团队报名
	private int signUpType;
	/**
	 * Read once, when the activity object is created, so a later change to AppCtx.uid is not seen
	 * by this screen.
	 */
	private String uid = AppCtx.uid;
	private String teamId = "";
	private String invitationId = "";// 优惠code对应的ID
	private String price = "";
	/**
	 * A comma-joined list of team member ids, built when the team check passes and sent with the
	 * order. It stays empty outside team mode.
	 */
	private String teamMemberIds = "";
	private String orderUserName = "";
	private String orderUserMobile = "";
	private TeamEntity teamEntity;
	private List<PackageCondEntity> condList;
	private ContactEntity contactEntity;
	private ExamApplicantAdapter adapter;
	private OrderDetailEntity detailEntity;
	/**
	 * Rebuilt from data by initSignPeopleInfo during each new-order submit.
	 */
	private List<SignUpPeopleInfoEntity> signUpPeopleInfoEntities;

	/**
	 * Every reply for this screen arrives here, on the looper of the thread that created the
	 * activity. The loading dialog is dismissed first for every code, including replies whose
	 * requests never showed it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			LoadingDialog.dismissLoadingDialog();
			switch (msg.what) {
			case 10000:
				// 报名信息加载成功
				signUpEntity = (SignUpEntity) msg.obj;
				tvMatchName.setText(signUpEntity.getMatch().getName());
				// Both timestamps are held as strings and parsed to long before formatting as
				// month and day. When both give the same day only that day is shown; otherwise the
				// two are joined with a tilde.
				String startTime = DateUtil.getDateTime(
						Long.parseLong(signUpEntity.getMatch()
								.getMatchStartTime()), "MM月dd日");
				String endTime = DateUtil.getDateTime(Long.parseLong(signUpEntity
								.getMatch().getMatchEndTime()), "MM月dd日");
				if (startTime.equals(endTime)) {
					tvMatchTime.setText("比赛时间：" + startTime);
				} else {
					tvMatchTime.setText("比赛时间：" + startTime + "~" + endTime);
				}
				tvMatchAddress.setText("比赛地点："
						+ signUpEntity.getMatch().getDetailAddress());
				tvPhysical.setText("项目简介："
						+ signUpEntity.getProject().getIntroduction());
				// Package mode wins over team mode: an isPackage of "1" gives type 2 even for a
				// team project. Otherwise an isTeam of "1" gives 3, and any other value gives 1.
				if (signUpEntity.getIsPackage().equals("1")) {
					signUpType = 2;
				} else if (signUpEntity.getProject().getIsTeam().equals("1")) {
					signUpType = 3;
				} else {
					signUpType = 1;
				}
				// The adapter needs signUpType, so it can only be built once this reply is in. The
				// later handlers that call notifyDataSetChanged on it depend on this having run.
				applicantAdapter = new ApplicantAdapter(SignUpActivity.this,
						data, signUpType);
				lvApplicant.setAdapter(applicantAdapter);
				switch (signUpType) {
				case 1:
					rlProject.setVisibility(View.VISIBLE);
					line.setVisibility(View.GONE);
					tvCharge.setText(signUpEntity.getProject().getMatchMoney());
					String projectName = signUpEntity.getProject().getName();
					// A name holding a full-width opening parenthesis is split there. For example,
					// "A（B）" splits into "A" and "B）"; dropping the last character gives "B", so
					// the screen shows name "A" and intro "(B)". Any later parenthesised parts are
					// ignored.
					if(projectName.contains("（")) {
						String intro = projectName.split("\\（")[1];
						intro = intro.substring(0,intro.length() - 1);
						tvProjectName.setText(projectName.split("\\（")[0]);
						tvProjectIntro.setText("(" + intro + ")");
					} else {
						tvProjectName.setText(projectName);
					}
					
					tvSignupType.setText("个人报名");
					break;
				case 2:
					rlProject.setVisibility(View.VISIBLE);
					line.setVisibility(View.GONE);
					// In package mode the unit charge is the package price, not the project's
					// match money.
					tvCharge.setText(signUpEntity.getCompetitionPackage().getPrice());
					String name = signUpEntity.getProject().getName();
					if(name.contains("（")) {
						String intro = name.split("\\（")[1];
						intro = intro.substring(0,intro.length() - 1);
						tvProjectName.setText(name.split("\\（")[0]);
						tvProjectIntro.setText("(" + intro + ")");
					} else {
						tvProjectName.setText(name);
					}
					// Shows the package name followed by its required head count in brackets.
					tvSignupType.setText(signUpEntity.getCompetitionPackage()
							.getName()
							+ "("
							+ signUpEntity.getCompetitionPackage()
									.getPeopleCount() + ")");
					// The total is set at once to the discounted package price, because a package
					// costs the same whatever applicants are picked. In individual mode the total
					// is only set as applicants are added.
					tvTotalPrice.setText(getDiscountPrice(signUpEntity
							.getCompetitionPackage().getPrice()));
					break;
				case 3:
					rlProject.setVisibility(View.VISIBLE);
					// In team mode the add row picks a whole team rather than single applicants.
					tvAddApplicant.setText("添加报名球队");
					line.setVisibility(View.GONE);
					tvProjectName.setText(signUpEntity.getProject().getName());
					tvSignupType.setText("团队报名("
							+ signUpEntity.getProject().getTeamPeopleMin() + "~"
							+ signUpEntity.getProject().getTeamPeopleMax()
							+ "人)");
					tvCharge.setText(signUpEntity.getProject().getMatchMoney());
					tvTotalPrice.setText(getDiscountPrice(signUpEntity.getProject().getMatchMoney()));
					break;

				default:
					break;
				}
				break;
			// Reply to the add-members request sent after the team check passes. The team's
			// members replace data only if they fit in the remaining places. For example, 8
			// members against a restCount of 6 show the toast and leave data unchanged.
			case ADD_TEAM_MEMBER_SIGNUP_SUCCESS:
				try {
					String jsonData = (String) msg.obj;
					JSONObject jsonObject = new JSONObject(jsonData);
					List<ContactEntity> selectedData = JSON.parseArray(
							jsonObject.getString("teamMemberList"),
							ContactEntity.class);
					if (selectedData.size() <= restCountEntity.getRestCount()) {
						data = selectedData;
						tvNum.setText("(" + selectedData.size() + ")");
						// data now points to a new list, so the adapter is given it explicitly.
						// Notifying alone would leave the adapter on the old list.
						applicantAdapter.setList(selectedData);
						applicantAdapter.notifyDataSetChanged();
						line.setVisibility(View.VISIBLE);
						llSubmitSignUp
								.setBackgroundResource(R.drawable.ic_yellow_frame);
						tvSubmit.setTextColor(Color.parseColor("#E9CA17"));
						tvSubmitNum.setText("(" + selectedData.size() + ")");
						// The switch icon and the new label show that a team is chosen and that
						// picking again will replace it.
						ivAddOrSwitch.setImageResource(R.drawable.ic_switch);
						tvAddApplicant.setText("替换参赛球队");
					} else {
						Toast.makeText(SignUpActivity.this,
								"所选团队成员，超过了剩余报名额，请从新选择", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Relies on contactEntity having been set before this reply arrives. The reply
			// supplies the completeness flag and the form items, which are set on the same object
			// that was appended, so the list entry sees them.
			case ADD_APPLICANT_SIGNUP_SUCCESS:
				try {
					String jsonData = (String) msg.obj;
					JSONObject jsonObject = new JSONObject(jsonData);
					int isDataFull = jsonObject.getInt("isDataFull");
					contactEntity.setIsDataFull(isDataFull);
					data.add(contactEntity);
					applicantAdapter.notifyDataSetChanged();
					line.setVisibility(View.VISIBLE);
					tvNum.setText("(" + data.size() + ")");
					List<ItemEntity> itemEntities = JSON.parseArray(jsonObject.getString("addsignUpFormListMap"), ItemEntity.class);
					contactEntity.setAddsignUpFormListMap(itemEntities);
					// The per-person total is the match money times the count, formatted as a
					// double. For example, "50" with 3 entries shows "150.0".
					if (signUpType == 1) {
						tvTotalPrice.setText(""
								+ Double.valueOf(signUpEntity.getProject()
										.getMatchMoney()) * data.size());
					}
					llSubmitSignUp
							.setBackgroundResource(R.drawable.ic_yellow_frame);
					tvSubmit.setTextColor(Color.parseColor("#E9CA17"));
					tvSubmitNum.setText("(" + data.size() + ")");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case INIT_ORDER_INFO_SUCCESS:
				// The reply object is either a String error message or an OrderDetailEntity. Any
				// class whose name contains "String" takes the toast branch.
				if (msg.obj.getClass().toString().contains("String")) {
					Toast.makeText(SignUpActivity.this, (String) msg.obj,
							Toast.LENGTH_SHORT).show();
				} else {
					detailEntity = (OrderDetailEntity) msg.obj;
					RegistrationListEntity match = detailEntity.getMatch();
					tvMatchName.setText(match.getShortName());
					String startTime1 = DateUtil.getDateTime(Long.parseLong(match.getMatchStartTime()), "MM月dd日");
					String endTime1 = DateUtil.getDateTime(Long.parseLong(match.getMatchEndTime()), "MM月dd日");
					if(startTime1.equals(endTime1)) {
						tvMatchTime.setText("比赛时间：" + endTime1);
					} else {
						// In edit mode a date range is joined with "、" rather than a tilde, and
						// the short match name is used.
						tvMatchTime.setText("比赛时间：" + startTime1 + "、"
								+ endTime1);
					}
					tvMatchAddress.setText("比赛地点：" + match.getDetailAddress());
					tvPhysical.setText(detailEntity.getProject()
							.getIntroduction());
					String name = detailEntity.getProject().getName();
					if(name.contains("（")) {
						String intro = name.split("\\（")[1];
						intro = intro.substring(0,intro.length() - 1);
						tvProjectName.setText(name.split("\\（")[0]);
						tvProjectIntro.setText("(" + intro + ")");
					} else {
						tvProjectName.setText(name);
					}
					// The add row is hidden, so an existing order's applicants cannot be changed
					// here. Only the contact fields stay editable.
					llAdd.setVisibility(View.INVISIBLE);
					tvCharge.setText(detailEntity.getOrder().getMoney());
					// A team order lists its member forms and any other order lists its signup
					// forms. Either way the list view's adapter is replaced with one built over
					// the order's own list, and data is left empty.
					if (detailEntity.getIsTeamOrder().equals("1")) {
						tvSignupType.setText("团队报名");
						int num = detailEntity.getOrderMemberFormList().size();
						tvSubmitNum.setText("(" + num + ")");
						tvNum.setText("(" + num + ")");
						adapter = new ExamApplicantAdapter(
								SignUpActivity.this, detailEntity
										.getOrderMemberFormList());
					} else {
						tvSignupType.setText("个人报名");
						int num = detailEntity.getOrderSignupFormList().size();
						tvSubmitNum.setText("(" + num + ")");
						tvNum.setText("(" + num + ")");
						adapter = new ExamApplicantAdapter(
								SignUpActivity.this, detailEntity
										.getOrderSignupFormList());
					}
					lvApplicant.setAdapter(adapter);
					adapter.setShowStatus(false);
					adapter.notifyDataSetChanged();
					etOrderUsername.setText(detailEntity.getOrder()
							.getOrderUserName());
					etOrderMobile.setText(detailEntity.getOrder()
							.getOrderUserMobile());
					tvTotalPrice.setText(detailEntity.getOrder().getMoney());
					llSubmitSignUp
							.setBackgroundResource(R.drawable.ic_yellow_frame);
					tvSubmit.setTextColor(Color.parseColor("#E9CA17"));
				}
				break;
			// The update was accepted, so the screen closes.
			case SUBMIT_ORDER_INFO_SUCCESS:
				Toast.makeText(SignUpActivity.this, "提交成功！", Toast.LENGTH_LONG)
						.show();
				finish();
				break;
			case CHECK_PROJECT_REST_COUNT_SUCCESS:
				// Only stored here. The add button reads it on the next tap.
				restCountEntity = (ProjectRestCountEntity) msg.obj;
				break;
			case CHECK_TEAM_SIGNED_SUCCESS:
				// Inside this case a local String named data hides the applicant list field.
				String data = (String) msg.obj;
				Log.i("zjg", "data :" + data);
				try {
					JSONObject jsonObj = new JSONObject(data);
					int isSignup = jsonObj.getInt("isSignup");
					Log.i("zjg", "data :" + data);
					// An isSignup of 1 means the team is already signed up for this project. Any
					// other value lets the members be added.
					if (isSignup != 1) {
						String ids = "";
						for (int i = 0; i < teamEntity.getTeamMember().size(); i++) {
							// Each id is prefixed with a comma, and the leading comma is cut off
							// afterwards. For example, ids 3, 7 and 9 give ",3,7,9" and then
							// "3,7,9".
							ids += "," + teamEntity.getTeamMember().get(i).getId();
						}
						// The length guard skips the cut when the team has no members, leaving an
						// empty string.
						if (ids.length() > 0) {
							ids = ids.substring(1, ids.length());
						}
						Log.i("zjg", "ids :" + ids);
						teamMemberIds =  ids ;
						String url = UrlHosts.getHttpMainAddress()
								+ InterfaceRoute.ADD_NEW_APPLICANT_URL;
						RequestParams params = new RequestParams();
						params.put("projectId", projectId);
						params.put("teamMemberIds", ids);
						// The reply comes back as ADD_TEAM_MEMBER_SIGNUP_SUCCESS, where the
						// members are checked against the remaining places.
						RequestData.notParseRequest(SignUpActivity.this,
								projectId, params, url, handler,
								ADD_TEAM_MEMBER_SIGNUP_SUCCESS);
					} else {
						Toast.makeText(SignUpActivity.this, "该团队已经报名过了！",
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected int getContentViewId() {
		return R.layout.activity_sign_up;
	}

	@Override
	protected void findViewById() {
		rlProject = (RelativeLayout) findViewById(R.id.layout_project);
		lvApplicant = (ScrollListView) findViewById(R.id.lv_applicant_listview);
		tvAddApplicant = (TextView) findViewById(R.id.tv_add_applicant);
		tvProjectName = (TextView) findViewById(R.id.tv_project_name);
		tvNum = (TextView) findViewById(R.id.tv_num);
		llAdd = (LinearLayout) findViewById(R.id.layout_add);
		line = findViewById(R.id.line);
		ivContactor = (ImageView) findViewById(R.id.iv_contactor);
		llSubmitSignUp = (LinearLayout) findViewById(R.id.ll_submit_signup);
		tvMatchName = (TextView) findViewById(R.id.tv_match_name);
		tvMatchTime = (TextView) findViewById(R.id.tv_match_time);
		tvMatchAddress = (TextView) findViewById(R.id.tv_match_address);
		tvPhysical = (TextView) findViewById(R.id.tv_match_intro);
		etOrderUsername = (EditText) findViewById(R.id.et_order_username);
		etOrderMobile = (EditText) findViewById(R.id.et_order_mobile);
		tvCharge = (TextView) findViewById(R.id.tv_charge);
		tvProjectIntro = (TextView) findViewById(R.id.tv_project_intro);
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
		tvSubmitNum = (TextView) findViewById(R.id.tv_submit_num);
		tvSignupType = (TextView) findViewById(R.id.tv_signup_type);
		ivAddOrSwitch = (ImageView) findViewById(R.id.iv_iamge_add_or_switch);
		tvCharge.setTypeface(tf);
		tvTotalPrice.setTypeface(tf);
		
	}

	@Override
	protected void init() {
		getWindow().setBackgroundDrawableResource(R.drawable.ic_background);
		// Each extra falls back to an empty string. If there are no extras at all, the
		// NullPointerException is caught, orderId stays empty and a new sign-up load runs with
		// empty ids.
		Bundle bundle = getIntent().getExtras();
		try {
			matchId = bundle.getString("matchId", "");
			projectId = bundle.getString("projectId", "");
			packageId = bundle.getString("packageId", "");
			// An optional promotion under "code". When it is absent the field stays null and
			// getDiscountPrice returns prices unchanged.
			promotionCheckEntity = (PromotionCheckEntity) bundle
					.getSerializable("code");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			orderId = bundle.getString("orderId", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (StringUtil.isEmpty(orderId)) {
			initTitle("赛事报名");
			initData();
		} else {
			initTitle("修改报名信息");
			initOrderInfo();
		}

	}

	/**
	 * Loads the match, project and package details. matchId is given to RequestData.encryptRequest
	 * as its encrypt value, and the reply is handled under code 10000 in handleMessage.
	 */
	private void initData() {
		LoadingDialog.showLoadingDialog(SignUpActivity.this, "正在加载...");
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.SIGNUP;
		String encryptValue = matchId;
		RequestParams params = new RequestParams();
		params.put("matchId", matchId);
		params.put("projectId", projectId);
		params.put("packageId", packageId);
		RequestData.encryptRequest(SignUpActivity.this, encryptValue, params,
				url, SignUpEntity.class, handler);
	}

	/**
	 * Loads the existing order for editing. The reply arrives as INIT_ORDER_INFO_SUCCESS, either
	 * as an OrderDetailEntity or as an error string.
	 */
	private void initOrderInfo() {
		LoadingDialog.showLoadingDialog(SignUpActivity.this, "正在加载...");
		String url = UrlHosts.getHttpMainAddress()
				+ InterfaceRoute.UPDATE_ORDER_INFO_URL;
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		RequestData.autoParseRequest(SignUpActivity.this, orderId, params, url,
				OrderDetailEntity.class, handler, INIT_ORDER_INFO_SUCCESS);
	}

	@Override
	protected void setListeners() {
		// The activity itself is the click listener, and onClick tells the three clickable views
		// apart by id.
		llAdd.setOnClickListener(this);
		lvApplicant.setOnItemLongClickListener(this);
		lvApplicant.setOnItemClickListener(this);
		ivContactor.setOnClickListener(this);
		llSubmitSignUp.setOnClickListener(this);
	}

	/**
	 * Returns the ids of the current entries in list order. They are sent as the "ids" extra when
	 * the applicant selection screen is opened.
	 */
	public ArrayList<String> getSelectedApplicationId() {
		ArrayList<String> ids = new ArrayList<String>();
		for (int i = 0; i < data.size(); i++) {
			ids.add(data.get(i).getId());
		}
		return ids;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_add:
			// This local Bundle hides the applicant list field, which is why the list is reached
			// as this.data below.
			Bundle data = new Bundle();
			data.putString("projectId", projectId);
			Log.i("zjg", "restCountEntity :" + restCountEntity);
			if (restCountEntity == null) {
				// the places left (asked for in onResume) have not arrived yet
				break;
			}
			// An isRest other than 1 means there are no places left, whatever the restCount says.
			if (restCountEntity.getIsRest() != 1) {
				Toast.makeText(SignUpActivity.this, "已经没有报名名额了！",
						Toast.LENGTH_LONG).show();
			} else {
				switch (signUpType) {
				case 1:
					// 个人报名
					data.putInt("type", signUpType);
					data.putStringArrayList("ids", getSelectedApplicationId());
					// When the project is audited or drawn, only one applicant may be added. Once
					// data holds one entry, further adds are refused.
					if (signUpEntity.getProject().getIsAudit().equals("1") || signUpEntity.getProject().getIsDraw().equals("1")) {
						if (this.data.size() == 0) {	     
							ActivityUtil.startActivityForResult(
								SignUpActivity.this,
								ApplicantSelectActivity.class, data, 1);
						} else {
							Toast.makeText(SignUpActivity.this, "不能再添加人了！", Toast.LENGTH_LONG).show();
						}
					} else {
						ActivityUtil.startActivityForResult(
								SignUpActivity.this,
								ApplicantSelectActivity.class, data, 1);
					}
					break;
				case 2:
					// 套餐
					data.putInt("type", signUpType);
					data.putStringArrayList("ids", getSelectedApplicationId());
					// A package needs enough places for its full head count, and fewer than that
					// many entries chosen so far. For example, a package of 4 with 3 places left
					// gets the not-enough toast; with 4 places and 2 chosen, the selection screen
					// opens.
					if (restCountEntity.getRestCount() >= Integer
							.parseInt(signUpEntity.getCompetitionPackage()
									.getPeopleCount())) {
						if (this.data.size() < Integer.parseInt(signUpEntity
								.getCompetitionPackage().getPeopleCount())) {
							ActivityUtil.startActivityForResult(
									SignUpActivity.this,
									ApplicantSelectActivity.class, data, 1);

						} else {
							Toast.makeText(SignUpActivity.this, "不能再添加人了！",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(SignUpActivity.this, "剩余报名额不够！",
								Toast.LENGTH_LONG).show();
					}
					break;
				case 3:
					// 团队报名
					if (restCountEntity.getRestCount() >= Integer
							.parseInt(signUpEntity.getProject()
									.getTeamPeopleMin())) {
						data.putString("teamPeopleMin", signUpEntity
								.getProject().getTeamPeopleMin());
						data.putString("teamPeopleMax", signUpEntity
								.getProject().getTeamPeopleMax());
						ActivityUtil.startActivityForResult(
								SignUpActivity.this, TeamSelectActivity.class,
								data, 2);
					} else {
						Toast.makeText(SignUpActivity.this, "剩余报名额不够！",
								Toast.LENGTH_LONG).show();
					}
					break;

				default:
					break;
				}
			}

			break;
		case R.id.iv_contactor:
			// Picks a saved contact whose name and mobile fill the order contact fields, using
			// request code 3.
			ActivityUtil.startActivityForResult(SignUpActivity.this,
					LinkmanActivity.class, 3);
			break;
		case R.id.ll_submit_signup:
			// New sign-ups post a full order; in edit mode only the contact details are sent.
			if (StringUtil.isEmpty(orderId)) {
				submitSignUp();
			} else {
				submitUpdateOrder();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Checks run in this order: at least one entry; in package mode the exact head count and the
	 * package rules; in team mode that every member is complete and that the size is within
	 * min..max; then the contact name, mobile and phone format. Any failure shows a toast and
	 * returns before anything is sent.
	 */
	private void submitSignUp() {

		if (data.size() == 0) {
			if (signUpType == 3) {
				Toast.makeText(SignUpActivity.this, "您还没有添加报名球队！",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(SignUpActivity.this, "您还没有添加报名人！",
						Toast.LENGTH_LONG).show();
			}
		} else {
			if (signUpType == 2) {
				if (Integer.parseInt(signUpEntity.getCompetitionPackage()
						.getPeopleCount()) != data.size()) {
					Toast.makeText(SignUpActivity.this, "请按套餐的要求选择报名人数",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					condList = signUpEntity.getPackageCondList();
					// The list holds one result per package rule, so any false fails the submit.
					// An empty list, when there are no rules, passes.
					List<Boolean> checkLimit = checkLimit();
					Log.i("zjg", "checkLimit :" + checkLimit);
					if (checkLimit.contains(false)) {
						Toast.makeText(SignUpActivity.this, "请按套餐的要求选择报名人",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}

			if (signUpType == 3) {
				for (ContactEntity entity : data) {
					if (entity.getIsDataFull() == 0) {
						Toast.makeText(SignUpActivity.this, "请先完善队员信息",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				if (data.size() < Integer.parseInt(signUpEntity.getProject()
						.getTeamPeopleMin())
						|| data.size() > Integer.parseInt(signUpEntity
								.getProject().getTeamPeopleMax())) {
					Toast.makeText(SignUpActivity.this, "请按照团队要求添加报名人",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			initSignPeopleInfo();

			orderUserName = etOrderUsername.getText().toString().trim();
			orderUserMobile = etOrderMobile.getText().toString().trim();

			if (StringUtil.isEmpty(orderUserName)) {
				Toast.makeText(SignUpActivity.this, "请输入报名联系人",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (StringUtil.isEmpty(orderUserMobile)) {
				Toast.makeText(SignUpActivity.this, "请输入报名联系人电话",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (!StringUtil.validatePhoneNumber(orderUserMobile)) {
				Toast.makeText(SignUpActivity.this, "请输入正确的手机号！",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (promotionCheckEntity != null) {
				// The promotion's invitation id is sent as a string. When there is no promotion it
				// stays at its empty default.
				invitationId = "" + promotionCheckEntity.getInvitationId();
			}
			LoadingDialog.showLoadingDialog(SignUpActivity.this, "提交报名中...");
			// The button stays disabled until onSuccess or onFailure turns it back on, so a second
			// tap cannot send the order twice.
			llSubmitSignUp.setEnabled(false);

			OrderSubmitEntity orderEntity = new OrderSubmitEntity();
			orderEntity.setUid(uid);
			orderEntity.setTeamId(teamId);
			orderEntity.setMatchId(matchId);
			orderEntity.setProjectId(projectId);
			orderEntity.setPackageId(packageId);
			orderEntity.setInvitationId(invitationId);
			// The price sent is the text of the total label as displayed, for example "150.0".
			// That label must be up to date before this point.
			orderEntity.setPrice(tvTotalPrice.getText().toString().trim());
			orderEntity.setOrderUserName(orderUserName);
			orderEntity.setOrderUserMobile(orderUserMobile);
			orderEntity.setTeamMemberIds(teamMemberIds);
			orderEntity.setSignUpPeopleInfo(signUpPeopleInfoEntities);

			String orderJsonString = JSON.toJSONString(orderEntity);
			Log.e("zjg", "jsonString :" + orderJsonString);
			
			AsyncHttpClient client = new AsyncHttpClient();
			String url = UrlHosts.getHttpMainAddress()
					+ InterfaceRoute.SUBMIT_APPLICANT_INFO_URL;
			RequestParams params = new RequestParams();
			params.put("order", orderJsonString);
			try {
				// The header carries uid encrypted by EncryptUtil with triple DES in ECB mode. If
				// encryption throws, the post still goes out without the header.
				client.addHeader("encryptValue", EncryptUtil.encryptThreeDESECB(uid,"YOUR_3DES_KEY_PLACEHOLDER"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody) {
					LoadingDialog.dismissLoadingDialog();
					llSubmitSignUp.setEnabled(true);
					if (statusCode == 200) {

						try {
							// A 200 response is parsed as an OrderEntity. A null result or a parse
							// exception shows the failure toast, and the form is left as it was.
							OrderEntity orderEntity = (OrderEntity) FastJSonParse
									.parse(new String(responseBody),
											OrderEntity.class);
							if (orderEntity != null) {
								// Resets the form for another sign-up, including the shared
								// AppCtx.idNums list. In individual mode the total is recomputed
								// for zero entries.
								data.clear();
								applicantAdapter.notifyDataSetChanged();
								AppCtx.idNums.clear();
								tvNum.setText("");
								if (signUpType == 1) {
									tvTotalPrice.setText(getDiscountPrice(""
											+ Double.valueOf(signUpEntity
													.getProject()
													.getMatchMoney())
											* data.size()));
								}
								llSubmitSignUp
										.setBackgroundResource(R.drawable.ic_grey_frame);
								tvSubmit.setTextColor(Color.parseColor("#9B9B9B"));
								tvSubmitNum.setText("");
								etOrderUsername.setText("");
								etOrderMobile.setText("");
								ivAddOrSwitch
										.setImageResource(R.drawable.ic_add_new_applicant);
								tvAddApplicant.setText("添加报名球队");
								// From here on, inside this block, data names the Bundle for the
								// success screen and not the applicant list.
								Bundle data = new Bundle();
								data.putSerializable("order", orderEntity);
								data.putString("matchName", signUpEntity.getMatch().getShortName());
								ActivityUtil.startActivity(SignUpActivity.this,
										SignUpFormSuccessActivity.class, data);
							} else {
								Toast.makeText(SignUpActivity.this, "报名失败",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(SignUpActivity.this, "报名失败",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(SignUpActivity.this, "报名失败",
								Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody, Throwable error) {
					Log.i("zjg", "error :" + error);
					// Network failure or timeout: the button comes back and the loading dialog is
					// closed, and the order is not retried.
					llSubmitSignUp.setEnabled(true);
					Toast.makeText(SignUpActivity.this, "链接超时",
							Toast.LENGTH_SHORT).show();
					LoadingDialog.dismissLoadingDialog();
				}
			});
		}
	}

	/**
	 * In edit mode only the contact name and mobile are sent. The mobile is checked only for being
	 * non-empty, and the SUBMIT_ORDER_INFO_SUCCESS reply closes the screen.
	 */
	private void submitUpdateOrder() {
		orderUserName = etOrderUsername.getText().toString().trim();
		orderUserMobile = etOrderMobile.getText().toString().trim();

		if (StringUtil.isEmpty(orderUserName)) {
			Toast.makeText(SignUpActivity.this, "请输入报名联系人", Toast.LENGTH_SHORT)
					.show();
			return;
		} else if (StringUtil.isEmpty(orderUserMobile)) {
			Toast.makeText(SignUpActivity.this, "请输入报名联系人电话",
					Toast.LENGTH_SHORT).show();
			return;
		}

		String url = UrlHosts.getHttpMainAddress()
				+ InterfaceRoute.SUBMIT_UPDATE_ORDER_INFO_URL;
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		params.put("orderUserMobile", orderUserMobile);
		params.put("orderUserName", orderUserName);
		RequestData.notParseRequest(SignUpActivity.this, orderId, params, url,
				handler, SUBMIT_ORDER_INFO_SUCCESS);
	}

	/**
	 * Returns one Boolean for each package rule whose limitCon is 1 (gender) or 2 (birthday);
	 * other codes add nothing. A rule passes when at least one chosen person matches, not all of
	 * them. A null or empty condList gives an empty list, and a non-numeric limitCon throws out of
	 * this method.
	 */
	private List<Boolean> checkLimit() {
		List<Boolean> booleans = new ArrayList<Boolean>();
		Log.i("zjg", "condList :" + (condList != null ? condList.size() : 0));
		if (condList != null && condList.size() > 0) {
			Log.i("zjg", "condList111111111111 :" + condList.size());
			for (int i = 0; i < condList.size(); i++) {
				PackageCondEntity entity = condList.get(i);
				String limitCon = entity.getLimitCon();
				switch (Integer.parseInt(limitCon)) {
				case 1:
					// 性别
					String litmitGender = entity.getGender();
					List<Boolean> subBooleans = new ArrayList<Boolean>();
					// Only form items titled with the gender label are compared, by exact string
					// match with the rule's gender. For example, three people of whom one matches
					// give true for the rule.
					for (ContactEntity entity1 : data) {
						for (ItemEntity map : entity1
								.getAddsignUpFormListMap()) {
							if (map.getItemTitle().equals("性别")) {
								if (map.getDefaultValue().equals(litmitGender)) {
									subBooleans.add(true);
								} else {
									subBooleans.add(false);
								}
							}
						}
					}
					Log.i("zjg", "subBooleans 1111111111 :" + subBooleans);
					if (subBooleans.contains(true)) {
						booleans.add(true);
					} else {
						booleans.add(false);
					}

					break;
				case 2:
					// 生日
					List<Boolean> subBooleans2 = new ArrayList<Boolean>();
					// The rule's base time is a numeric string. Its formatted form is only logged.
					long birthdayBase = Long.parseLong(entity.getBirthdayTime());
					String birthdayBaseStr = DateUtil.getDate(birthdayBase, "yyyy-MM-dd");
					Log.e("zjg", "birthdayBaseStr :" + birthdayBaseStr);
					String birthdayType = entity.getBirthdayType();
					// Type 0 passes people born after the base time and type 1 passes people born
					// before it. Any other type collects nothing, so the rule fails.
					switch (Integer.parseInt(birthdayType)) {
					case 0:
						for (ContactEntity entity1 : data) {
							for (ItemEntity map : entity1
									.getAddsignUpFormListMap()) {
								if (map.getItemTitle().equals("生日")) {
									// 日期格式或时间戳
									long birthDay ;
									// A person's birthday may be stored as yyyy-MM-dd text or as a
									// numeric timestamp, and the presence of a hyphen decides
									// which parse is used.
									if(map.getDefaultValue().contains("-")) {
										birthDay = DateUtil.dateToTime(map.getDefaultValue(),"yyyy-MM-dd");
									} else {
										birthDay = Long.parseLong(map.getDefaultValue());
									}
									if (birthDay > birthdayBase) {
										subBooleans2.add(true);
									} else {
										subBooleans2.add(false);
									}
								}
							}
						}
						break;
					case 1:
						for (ContactEntity entity1 : data) {
							for (ItemEntity map : entity1
									.getAddsignUpFormListMap()) {
								if (map.getItemTitle().equals("生日")) {
									long birthDay;
									if(map.getDefaultValue().contains("-")) {
										birthDay = DateUtil.dateToTime(map.getDefaultValue(),"yyyy-MM-dd");
									} else {
										birthDay = Long.parseLong(map.getDefaultValue());
									}
									if (birthDay < birthdayBase) {
										subBooleans2.add(true);
									} else {
										subBooleans2.add(false);
									}
								}
							}
						}
						break;

					default:
						break;
					}
					Log.i("zjg", "subBooleans 222222222222 :" + subBooleans2);
					if (subBooleans2.contains(true)) {
						booleans.add(true);
					} else {
						booleans.add(false);
					}
					break;

				default:
					break;
				}
			}
		}
		return booleans;
	}

	/**
	 * Returning true consumes the long press, so no item click follows it. With an empty list it
	 * returns false and shows no dialog, which also covers edit mode, where data stays empty.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		if (data.size() == 0) {
			return false;
		} else {
			DialogUtils.alertDelete(SignUpActivity.this,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Removes the same index from the shared AppCtx.idNums when that list
							// has entries. This depends on idNums being kept in the same order as
							// data.
							if (AppCtx.idNums.size() > 0)
								AppCtx.idNums.remove(position);
							data.remove(position);
							applicantAdapter.notifyDataSetChanged();
							if (data.size() > 0) {
								tvSubmitNum.setText("(" + data.size() + ")");
							} else {
								tvSubmitNum.setText("");
							}
							if (data.size() > 0) {
								tvNum.setText("(" + data.size() + ")");
							} else {
								line.setVisibility(View.GONE);
								tvNum.setText("");
								llSubmitSignUp
										.setBackgroundResource(R.drawable.ic_grey_frame);
								tvSubmit.setTextColor(Color
										.parseColor("#9B9B9B"));
							}
							// Only individual mode prices per head, so only it recomputes the
							// discounted total after a removal.
							if (signUpType == 1) {
								tvTotalPrice.setText(getDiscountPrice(""
										+ Double.valueOf(signUpEntity
												.getProject().getMatchMoney())
										* data.size()));
							}
							dialog.dismiss();
						}
					});
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 1 appends the chosen applicant and refreshes the counts and, in individual
			// mode, the discounted total. For example, a price of "50" with 2 entries and no
			// promotion shows "100.0".
			case 1:
				contactEntity = (ContactEntity) data
						.getSerializableExtra("data");
				this.data.add(contactEntity);
				applicantAdapter.notifyDataSetChanged();
				line.setVisibility(View.VISIBLE);
				tvNum.setText("(" + this.data.size() + ")");
				if (signUpType == 1) {
					tvTotalPrice.setText(getDiscountPrice(""
							+ Double.valueOf(signUpEntity.getProject()
									.getMatchMoney()) * this.data.size()));
				}
				llSubmitSignUp.setBackgroundResource(R.drawable.ic_yellow_frame);
				tvSubmit.setTextColor(Color.parseColor("#E9CA17"));
				tvSubmitNum.setText("("+ this.data.size() + ")");
				break;
			case 2:
				// Code 2 stores the chosen team and checks with the server whether it is already
				// signed up. Members are only added in the reply to that check.
				teamEntity = (TeamEntity) data.getSerializableExtra("data");
				teamId = teamEntity.getId();
				checkTeamIsSigned();
				break;
			case 3:
				ContactEntity entity1 = (ContactEntity) data
						.getSerializableExtra("data");
				etOrderUsername.setText(entity1.getName());
				etOrderMobile.setText(entity1.getMobile());
				break;
			case 4:
				// Code 4 returns an edited applicant. Its fields are copied onto contactEntity,
				// the object that onItemClick took from the list, so the list entry updates in
				// place and is marked complete.
				if (data != null) {
					ContactEntity entity = (ContactEntity) data.getSerializableExtra("data");
					Log.i("zjg", "补充信息 :" + contactEntity);
					contactEntity.setIsDataFull(1);
					contactEntity.setGender(entity.getGender());
					contactEntity.setBirthDay(entity.getBirthDay());
					contactEntity.setAddsignUpFormListMap(entity.getAddsignUpFormListMap());
					applicantAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 检查团队是否已经报名
	private void checkTeamIsSigned() {
		String url = UrlHosts.getHttpMainAddress()
				+ InterfaceRoute.CHECK_TEAM_IS_SIGNED_URL;
		RequestParams params = new RequestParams();
		params.put("projectId", projectId);
		params.put("teamId", teamId);
		RequestData.notParseRequest(SignUpActivity.this, "", params, url,
				handler, CHECK_TEAM_SIGNED_SUCCESS);
	}

	/**
	 * In new mode a tap opens the applicant editor with request code 4 and keeps the tapped entry
	 * in contactEntity for the result. In edit mode the item is read from the order adapter as an
	 * OrderSignupEntity and opened without waiting for a result.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (StringUtil.isEmpty(orderId)) {
			if (this.data.size() != 0) {
				contactEntity = this.data.get(position);
				Bundle data = new Bundle();
				data.putString("projectId", projectId);
				data.putSerializable("data", contactEntity);
				data.putInt("type", signUpType);
				data.putInt("position", position);
				if (signUpType != 3) {
					data.putString("fromSource", "1");
				}
				ActivityUtil.startActivityForResult(SignUpActivity.this,
						AddNewApplicantActivity.class, data, 4);
			}
		} else {
			OrderSignupEntity orderSignupEntity = (OrderSignupEntity) lvApplicant
					.getItemAtPosition(position);
			Bundle bundle = new Bundle();
			bundle.putString("projectId", projectId);
			bundle.putSerializable("orderSignup", orderSignupEntity);
			bundle.putInt("type", signUpType);
			ActivityUtil.startActivity(SignUpActivity.this,
					AddNewApplicantActivity.class, bundle);
		}

	}

	
	/**
	 * Returns totalPrice unchanged when there is no promotion. With isUse "1" the code applies
	 * only if the total reaches its money threshold. A percent code multiplies: 200 with discount
	 * 80 gives "160.0". A value code subtracts, with a floor of "0.0": 200 minus 50 gives "150.0",
	 * and 30 minus 50 gives "0.0".
	 */
	private String getDiscountPrice(String totalPrice) {
		String discountPrice = totalPrice;
		if (promotionCheckEntity != null) {
			String isDiscount = promotionCheckEntity.getInvitationCode().getIsDiscount();
			String discount = promotionCheckEntity.getInvitationCode().getDiscount();
			String parValue = promotionCheckEntity.getInvitationCode().getParValue();
			String isUse = promotionCheckEntity.getInvitationCode().getIsUse();
			String money = promotionCheckEntity.getInvitationCode().getMoney();

			if (isUse.equals("1")) {
				double baseMoney = Double.valueOf(money);
				if (Double.valueOf(totalPrice) >= baseMoney) {
					if (isDiscount.equals("1")) {
						discountPrice = "" + (Double.valueOf(totalPrice) * Double.valueOf(discount) / 100);
					} else {
						if ((Double.valueOf(totalPrice) - Double.valueOf(parValue)) > 0) {
							discountPrice = "" + (Double.valueOf(totalPrice) - Double.valueOf(parValue));
						} else {
							discountPrice = "0.0";
						}
					}

				}
			} else {
				// Without a threshold, a percent code whose discount is empty leaves the price
				// unchanged. A value code still subtracts its par value.
				if (isDiscount.equals("1")) {
					if (!StringUtil.isEmpty(discount)) {
						discountPrice = "" + (Double.valueOf(totalPrice) * Double.valueOf(discount) / 100);
					}

				} else {
					if ((Double.valueOf(totalPrice) - Double.valueOf(parValue)) > 0) {
						discountPrice = "" + (Double.valueOf(totalPrice) - Double.valueOf(parValue));
					} else {
						discountPrice = "0.0";
					}
				}
			}
		}
		return discountPrice;
	}

	@Override
	protected void onResume() {
		// Runs each time the screen comes to the front, including after the selection screens
		// close, so the add checks see a fresh remaining count.
		checkRestCount();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// AppCtx.idNums is shared outside this screen, so it is cleared when leaving by either the
		// back key or the title-bar button.
		AppCtx.idNums.clear();
		super.onBackPressed();
	}

	@Override
	protected void onClickTitleLeft(View v) {
		AppCtx.idNums.clear();
		super.onClickTitleLeft(v);
	}

	/**
	 * Fetches the project's remaining places. The parsed ProjectRestCountEntity arrives as
	 * CHECK_PROJECT_REST_COUNT_SUCCESS and is only stored there.
	 */
	private void checkRestCount() {
		String url = UrlHosts.getHttpMainAddress()
				+ InterfaceRoute.CHECK_PROJECT_REST_COUNT_URL;
		RequestParams params = new RequestParams();
		params.put("projectId", projectId);
		RequestData.autoParseRequest(SignUpActivity.this, "", params, url,
				ProjectRestCountEntity.class, handler,
				CHECK_PROJECT_REST_COUNT_SUCCESS);
	}

	/**
	 * Turns each entry in data, in order, into a SignUpPeopleInfoEntity. Each one carries the
	 * entry's team member id as text, its source, and a title/value pair for every form item. An
	 * entry whose form item list is null would throw here.
	 */
	private void initSignPeopleInfo() {
		signUpPeopleInfoEntities = new ArrayList<SignUpPeopleInfoEntity>();
		for (ContactEntity entity : data) {
			SignUpPeopleInfoEntity signUpPeopleInfoEntity = new SignUpPeopleInfoEntity();
			signUpPeopleInfoEntity.setOrderMemberId("" + entity.getTeamMemberId());
			signUpPeopleInfoEntity.setFromSource(entity.getFromSource());
			List<ItemSubmitEntity> itemSubmitEntities = new ArrayList<ItemSubmitEntity>();
			for (ItemEntity map : entity.getAddsignUpFormListMap()) {
				ItemSubmitEntity submitEntity = new ItemSubmitEntity();
				submitEntity.setItemTitle(map.getItemTitle());
				submitEntity.setItemValue(map.getDefaultValue());
				itemSubmitEntities.add(submitEntity);
			}
			signUpPeopleInfoEntity.setItemList(itemSubmitEntities);
			signUpPeopleInfoEntities.add(signUpPeopleInfoEntity);
		}
		Log.e("zjg", "signUpPeopleInfoEntities size :" + signUpPeopleInfoEntities.size());
	}
}
