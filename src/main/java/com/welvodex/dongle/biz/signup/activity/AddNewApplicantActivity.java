/*
 * Collects one applicant's sign-up form and hands the result back to the calling screen, for a new
 * applicant or for an edit. init chooses where the form items come from: the list already held by
 * a passed contact, a form fetched by project id, or an existing order sign-up fetched from the
 * server. Every network reply and internal step arrives as a message on the handler, which builds
 * the adapter, merges uploaded image paths or finishes the activity. Tapping complete reads each
 * row's views, validates them, fills itemSubmitEntities and the shared AppCtx.applicationEntity,
 * then either asks the server to check the ID number (type 1) or posts CHECK_SUCCESS directly.
 * Picked images come back through onActivityResult, which saves visible row values before
 * uploading.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.adapter.AddNewApplicantAdapter;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.biz.signup.entity.ItemEntity;
import com.welvodex.dongle.biz.signup.entity.ItemSubmitEntity;
import com.welvodex.dongle.biz.signup.entity.OrderSignUpPeopleInfoEntity;
import com.welvodex.dongle.biz.signup.entity.OrderSignupEntity;
import com.welvodex.dongle.biz.signup.entity.SignUpPeopleInfoEntity;
import com.welvodex.dongle.common.utils.DateUtil;
import com.welvodex.dongle.common.utils.EncryptUtil;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增报名人信息 
 *
 */
public class AddNewApplicantActivity extends SignUpBaseActicity{
	/**
	 * Message codes that the handler switches on. The handler also handles the literal codes 0
	 * (load failure), 1 (show applicant form) and 10.
	 */
	public static final int INIT_ORDER_SIGNUP_INFO_SUCCESS = 0x06;
	public static final int UPDATE_SUCCESS = 0x07;
	public static final int CHECK_SUCCESS = 0x08;
	public final static int UPLOAD_SUCCESS = 0x05;
	private static final String TAG = "AddNewApplicantActivity";
	/**
	 * Form items the adapter shows, with the ID-number item taken out. Loading replaces this
	 * reference, so the adapter is rebuilt after a load rather than just notified.
	 */
	private List<ItemEntity> list = new ArrayList<ItemEntity>();
	private AddNewApplicantAdapter adapter;
	private ListView listView;
	private String projectId = "";//赛事ID
	private TextView tvComplete;//完成
	private String linkManId = "";//联系人id
	/**
	 * Caller mode from the intent. Type 1 runs the server ID check before finishing. Types 1, 2
	 * and 3 decide how CHECK_SUCCESS fills the result intent.
	 */
	private int type;
	private String fromSource = "0";//来源
	/**
	 * Title/value pairs built on each complete tap. They are sent to the server when an order
	 * sign-up is edited.
	 */
	private List<ItemSubmitEntity> itemSubmitEntities = new ArrayList<ItemSubmitEntity>();
	private int position = -1;
	
	/**
	 * Index of the last item whose title contains 证件号. If no item matches, it keeps its previous
	 * value (0 at start), and the item at that index is still removed.
	 */
	private int idTypePosition = 0;
	/**
	 * Static, so it outlives this activity and can be read elsewhere. It is reset in init.
	 */
	public static String certificatefNum = ""; //证件号
	private ItemSubmitEntity submitImageEntity;
	
	/**
	 * The ID-number item pulled out of the list. On success it is appended back to the contact's
	 * or application's form list, so the returned form still carries it.
	 */
	private ItemEntity idNumItemEntity = new ItemEntity();
	/**
	 * Whichever of these two is non-null selects the edit mode. When both are null, the screen
	 * adds a new applicant.
	 */
	private ContactEntity contactEntity;
	private OrderSignupEntity orderSignupEntity;
	/**
	 * Set while the type-7 row is read on complete. Used by the later checks, by checkCertificate
	 * and by CHECK_SUCCESS.
	 */
	private String idType;
	private String idNum;
	
	/**
	 * Every message first dismisses the loading dialog, so each request that showed one must end
	 * in a message here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			LoadingDialog.dismissLoadingDialog();
			switch (msg.what) {
			case 0:
				Toast.makeText(AddNewApplicantActivity.this, "加载失败！", Toast.LENGTH_LONG).show();
				break;

			case 1:
				// Applicant mode: the adapter reads and writes each item's defaultValue.
				adapter = new AddNewApplicantAdapter(AddNewApplicantActivity.this,list,AddNewApplicantAdapter.Method.applicant);
				listView.setAdapter(adapter);
				break;
				
			// The order update succeeded. Return RESULT_OK so the caller can refresh.
			case UPDATE_SUCCESS:
				Toast.makeText(AddNewApplicantActivity.this, "修改成功！", Toast.LENGTH_LONG).show();
				Intent intent1 = new Intent();
				setResult(RESULT_OK,intent1);
				finish();
				break;
				
			case INIT_ORDER_SIGNUP_INFO_SUCCESS:
				// The reply's info field is a JSON array of items. In this mode values live in
				// itemVal, not defaultValue, so the ID number is read from itemVal.
				String dataJson = (String) msg.obj;
				try {
					JSONObject obj = new JSONObject(dataJson);
					String jsonString = obj.getString("info");
					list = JSON.parseArray(jsonString, ItemEntity.class);
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getItemTitle().contains("证件号")) {
							certificatefNum = list.get(i).getItemVal();
							idTypePosition = i;
						} else if (list.get(i).getItemType().equals("4")) {
						}
					}
					// The ID item is removed before display. The ID type and number are shown by
					// the type-7 row instead.
					list.remove(idTypePosition);
					adapter = new AddNewApplicantAdapter(AddNewApplicantActivity.this,list,AddNewApplicantAdapter.Method.orderSignUpInfo);
					listView.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(AddNewApplicantActivity.this, "加载失败！", Toast.LENGTH_LONG).show();
				}
				break;

			// Appends the uploaded path to the item whose title equals the itemTitle field set in
			// onActivityResult. For example, "a.jpg" becomes "a.jpg;b.jpg". Order edits write to
			// itemVal and other modes write to defaultValue, matching the fields onClick checks
			// for type 4.
			case UPLOAD_SUCCESS:
				String data = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(data);
					for (int i = 0; i < list.size(); i++) {
						if (orderSignupEntity != null) { 
							if (list.get(i).getItemTitle().equals(itemTitle)) {
								if (StringUtil.isEmpty(list.get(i).getItemVal())) {
									list.get(i).setItemVal(jsonObject.getString("imgPath"));
								} else {
									list.get(i).setItemVal(list.get(i).getItemVal() + ";" + jsonObject.getString("imgPath"));
								}
							}
						} else {
							if (list.get(i).getItemTitle().equals(itemTitle)) {
								if (StringUtil.isEmpty(list.get(i).getDefaultValue())) {
									list.get(i).setDefaultValue(jsonObject.getString("imgPath"));
								} else {
									list.get(i).setDefaultValue(list.get(i).getDefaultValue() + ";" + jsonObject.getString("imgPath"));
								}
							}
						}
					}
					// The list object is unchanged here, so notifying the existing adapter is
					// enough.
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case CHECK_SUCCESS:
				String string = (String) msg.obj;
				// The check reply "1" means this ID already has a sign-up for the event. Any other
				// value continues. onClick posts "0" when no server check runs.
				if(string.equals("1")){
					Toast.makeText(AddNewApplicantActivity.this, "该证件已有报名赛事，请确认！", Toast.LENGTH_LONG).show();
				}else{
					if(orderSignupEntity==null){
						// Records the number so later applicants with the same ID are rejected in
						// onClick.
						AppCtx.idNums.add(idNum);
					}
					if(orderSignupEntity!=null){
						// Order edit: the collected items are sent with the order ids, and only
						// ids above zero are included. The reply arrives as UPDATE_SUCCESS, which
						// finishes the activity.
						OrderSignUpPeopleInfoEntity signUpPeopleInfoEntity = new OrderSignUpPeopleInfoEntity();
						signUpPeopleInfoEntity.setItemList(itemSubmitEntities);
						if(orderSignupEntity.getOrderSignupId()>0){
							signUpPeopleInfoEntity.setOrderSignUpId(""+orderSignupEntity.getOrderSignupId());
						}
						if (orderSignupEntity.getOrderMemberId() > 0) {
							signUpPeopleInfoEntity.setOrderMemberId(""+orderSignupEntity.getOrderMemberId());
						}
						String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.UPDATE_PERSON_SIGNUP_INFO_URL;
						String  jsonString = JSON.toJSONString(signUpPeopleInfoEntity);
						Log.e("zjg", "jsonString :" + jsonString);
						RequestParams params = new RequestParams();
						params.put("signUpPeopleInfo", jsonString);
						RequestData.notParseRequest(AddNewApplicantActivity.this, "", params, url, handler, UPDATE_SUCCESS);
					}else{
						Intent intent = new Intent();
						SignUpPeopleInfoEntity entity2 = new SignUpPeopleInfoEntity();
						// Types 1 and 2 mark the data as complete. The ID item goes back into the
						// contact's form list when a contact was passed, otherwise into the shared
						// application entity's list.
						if(type==1||type==2){
							entity2.setOrderMemberId("");
							entity2.setFromSource(fromSource);
							AppCtx.applicationEntity.setIsDataFull(1);
							
							if(contactEntity!=null){
								contactEntity.setIsDataFull(1);
								contactEntity.setFromSource(fromSource);
							}
							if(contactEntity!=null){
								contactEntity.getAddsignUpFormListMap().add(idNumItemEntity);
								intent.putExtra("data", contactEntity);
							}else{
								AppCtx.applicationEntity.getAddsignUpFormListMap().add(idNumItemEntity);
								intent.putExtra("data", AppCtx.applicationEntity);
							}
						}
						// Type 3 takes the order member id from the contact's team member id.
						// Without a contact, it returns the shared application entity unchanged.
						if(type==3){
							if(contactEntity!=null){
								entity2.setOrderMemberId(""+contactEntity.getTeamMemberId());
								contactEntity.setIsDataFull(1);
								contactEntity.getAddsignUpFormListMap().add(idNumItemEntity);
								intent.putExtra("data", contactEntity);
							}else{
								intent.putExtra("data", AppCtx.applicationEntity);
							}
						}
						
						entity2.setItemList(itemSubmitEntities);
						setResult(RESULT_OK,intent);
						finish();
					}
				}
				break;
			// Reruns the ID check with the stored idType and idNum, then falls into default, which
			// only breaks.
			case 10:
				checkCertificate(idType, idNum);
			default:
				break;
			}
		};
	};
	@Override
	protected int getContentViewId() {
		return R.layout.activity_add_new_applicant;
	}

	@Override
	protected void findViewById() {
		listView = (ListView) findViewById(R.id.listview);
		tvComplete = (TextView) findViewById(R.id.tv_complete);
		
	}

	@Override
	protected void init() {
		// certificatefNum is static, so it is cleared here in case a previous instance left a
		// value.
		getWindow().setBackgroundDrawableResource(R.drawable.ic_background);
		certificatefNum = "";
		// getExtras() returns null when the intent has no extras. The exception is caught, and
		// every remaining field keeps its default.
		try {
			projectId = getIntent().getExtras().getString("projectId","");
			type = getIntent().getExtras().getInt("type");
			position = getIntent().getExtras().getInt("position",-1);
			fromSource = getIntent().getExtras().getString("fromSource");
			contactEntity = (ContactEntity) getIntent().getExtras().getSerializable("data");
			orderSignupEntity = (OrderSignupEntity)getIntent().getExtras().getSerializable("orderSignup");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A contact that already holds its form reuses that same list. Removing the ID item
		// therefore also removes it from the contact's list. A contact without a form fetches one
		// using its id as linkManId.
		if(contactEntity!=null){
			initTitle("修改报名人");
			list = contactEntity.getAddsignUpFormListMap();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getItemTitle().contains("证件号")) {
						certificatefNum = list.get(i).getDefaultValue();
						idNumItemEntity = list.get(i);
						idTypePosition = i;
					}
				}
				list.remove(idTypePosition);
				handler.sendEmptyMessage(1);
			} else {
				linkManId = contactEntity.getId();
				initData();
			}
		}else if(orderSignupEntity!=null){
			initTitle("修改报名人");
			initOrderSignupInfo();
		}else{
			initTitle("新增报名人");
			initData();
		}

	}

	@Override
	protected void setListeners() {
		// The activity itself handles the complete button in onClick.
		tvComplete.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		
		// Posts projectId and linkManId. The encryptValue header carries projectId encrypted with
		// 3DES in ECB mode.
		LoadingDialog.showLoadingDialog(this, "正在加载...");
		AsyncHttpClient client = new AsyncHttpClient();
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.ADD_NEW_APPLICANT_URL;
		
		String encryptValue = projectId;
		RequestParams params = new RequestParams();
		params.put("projectId", projectId);
		params.put("linkManId", linkManId);
		
		try {
			client.addHeader("encryptValue",EncryptUtil.encryptThreeDESECB(encryptValue, "REPLACE_WITH_24_CHAR_KEY"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
				// Only HTTP 200 is parsed. Other success codes send no message, so the loading
				// dialog stays up.
				if (statusCode == 200) {
					String json = new String(responseBody);
					parseJson(json);
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
				// Network failure shows the load-failure toast through message 0.
				handler.sendEmptyMessage(0);
			}
		});
	}
	
	private void initOrderSignupInfo() {
		LoadingDialog.showLoadingDialog(this, "正在加载...");
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.ORDER_SIGNUP_INFO_URL;
		RequestParams params = new RequestParams();
		// Each id is sent only when positive. The raw reply string comes back as
		// INIT_ORDER_SIGNUP_INFO_SUCCESS.
		if(orderSignupEntity.getOrderSignupId()>0){
			params.put("orderSignupId", orderSignupEntity.getOrderSignupId());
		}
		if (orderSignupEntity.getOrderMemberId() > 0){
			params.put("orderMemberId", orderSignupEntity.getOrderMemberId());
		}
		
		RequestData.notParseRequest(AddNewApplicantActivity.this, "", params, url, handler, INIT_ORDER_SIGNUP_INFO_SUCCESS);
	}
	
	private void parseJson(String json) {
		Log.i("zjg", "json :" + json);
		try {
			JSONObject jsonObj = new JSONObject(json);
			String status = jsonObj.getString("status");
			// Status "10000" means success. Any other status, or malformed JSON, sends message 0.
			if (status.equals("10000")) {
				JSONObject obj = jsonObj.getJSONObject("data");
				String jsonString = obj.getString("addsignUpFormListMap");
				list = JSON.parseArray(jsonString, ItemEntity.class);
				// The fetched form is stored on the contact when one was passed, otherwise on the
				// shared application entity with fromSource "0".
				if(contactEntity!=null){
					contactEntity.setAddsignUpFormListMap(list);
				}else{
					AppCtx.applicationEntity.setFromSource("0");
					AppCtx.applicationEntity.setAddsignUpFormListMap(list);
				}
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getItemTitle().contains("证件号")) {
						certificatefNum = list.get(i).getDefaultValue();
						idNumItemEntity = list.get(i);
						idTypePosition = i;
					}
				}
				list.remove(idTypePosition);
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_complete:
			//完成置空
			itemSubmitEntities.clear();
			Log.i("zjg", "list size :" + list.size());
			Log.i("zjg", "list :" + list);
			for (int i = 0; i < list.size(); i++) {
				Log.i("zjg", "list position:" + i);
				ItemEntity entity = list.get(i);
				String itemType = entity.getItemType();
				String itemTitle = entity.getItemTitle();
				String isNull = entity.getIsNull();
				// getChildAt counts only on-screen rows, so the index is shifted by the first
				// visible position. For example, item 5 with first visible 3 is child 2.
				View view = listView.getChildAt(i - listView.getFirstVisiblePosition()); 
				if (view == null) {// a row off screen: rebuilt from the value kept in its entity
					view = adapter.getView(i, null, listView);
				}
				
				// Image items are required. In order-edit mode the value is in itemVal and is
				// copied to defaultValue so both fields agree.
				if (itemType.equals("4")) {
					if (orderSignupEntity != null) {
						if (StringUtil.isEmpty(entity.getItemVal())) {
							Toast.makeText(this, "请上传" + itemTitle, Toast.LENGTH_SHORT).show();
							return;
						} else {
							submitImageEntity = new ItemSubmitEntity();
							submitImageEntity.setItemTitle(itemTitle);
							submitImageEntity.setItemValue(entity.getItemVal());
							itemSubmitEntities.add(submitImageEntity);
							entity.setDefaultValue(entity.getItemVal());
						}
					} else {
						if (StringUtil.isEmpty(entity.getDefaultValue())) {
							Toast.makeText(this, "请上传" + itemTitle, Toast.LENGTH_SHORT).show();
							return;
						} else {
							submitImageEntity = new ItemSubmitEntity();
							submitImageEntity.setItemTitle(itemTitle);
							submitImageEntity.setItemValue(entity.getDefaultValue());
							itemSubmitEntities.add(submitImageEntity);
							entity.setDefaultValue(entity.getDefaultValue());
						}
					} 
					
				} else if (itemType.equals("7")) {
					ItemSubmitEntity itemSubmitEntity1 = new ItemSubmitEntity();
					ItemSubmitEntity itemSubmitEntity2 = new ItemSubmitEntity();
					TextView tvIdType = (TextView) view.findViewById(R.id.tv_id_type);
					EditText etIdNum = (EditText) view.findViewById(R.id.et_id_num);
					idType = tvIdType.getText().toString();
					idNum = etIdNum.getText().toString();
					itemSubmitEntity1.setItemTitle("证件类型");
					itemSubmitEntity1.setItemValue(idType);
					itemSubmitEntity2.setItemTitle("证件号");
					itemSubmitEntity2.setItemValue(idNum);
					itemSubmitEntities.add(itemSubmitEntity1);
					itemSubmitEntities.add(itemSubmitEntity2);
					
					AppCtx.applicationEntity.setCertificateType(idType);
					AppCtx.applicationEntity.setCertificatefNum(idNum);
					
					if (orderSignupEntity == null) {
						// The type text still containing 证件类型 means no type has been picked.
						if (idType.contains("证件类型")) {
							Toast.makeText(this, "请选择证件类型", Toast.LENGTH_SHORT).show();
							return;
						}
						
						if (StringUtil.isEmpty(idNum)) {
							Toast.makeText(this, "请输入证件号", Toast.LENGTH_SHORT).show();
							return;
						} else {
							// IDCardValidate returns error text, and an empty result means the
							// number passed.
							if (idType.contains("身份证") || idType.contains("驾驶证")) {
								String text = StringUtil.IDCardValidate(idNum);
								if (!StringUtil.isEmpty(text)) {
									Toast.makeText(this, text, Toast.LENGTH_LONG).show();
									return;
								}
							}
						}
						
						
						// If the number is unchanged from the one already stored, the duplicate
						// check is skipped, so re-saving an applicant does not flag its own ID.
						if (!StringUtil.isEmpty(idNumItemEntity.getDefaultValue())) {//如果之前身份证不是空
							if (idNum.equals(idNumItemEntity.getDefaultValue())) {//如果当前身份证是原来的身份证
								
							} else {//如果当前的身份证不是原来的身份证 检查当前ID在已添加的ID中是否存在重复
								if (AppCtx.idNums.contains(idNum)) {
									Toast.makeText(this, "您已经添加过此证件", Toast.LENGTH_LONG).show();
									return;
								}
							}
						} else {//之前身份证是空
							Log.i("zjg", "AppCtx.idNums ："+ AppCtx.idNums);
							if (AppCtx.idNums.contains(idNum)) {
								Toast.makeText(this, "您已经添加过此证件", Toast.LENGTH_LONG).show();
								return;
							}
						}
						
						// The number goes into the removed ID item. The row's own item keeps the
						// type in defaultValue.
						certificatefNum = idNum;
						if (StringUtil.isEmpty(idNumItemEntity.getItemTitle())) {
							idNumItemEntity.setItemTitle("证件号");
						}
						idNumItemEntity.setDefaultValue(idNum);
						
						entity.setDefaultValue(idType);
					}
				}else {//不是上传图片的，遍历填入ItemEntity中 
					ItemSubmitEntity itemSubmitEntity = new ItemSubmitEntity();
					// Types 2 and 3 are picker rows read from a TextView. isNull "1" marks a
					// required field, and gender is mirrored into the shared entity.
					if (itemType.equals("2") || itemType.equals("3")) {
						TextView textview = (TextView) view.findViewById(R.id.textview);
						String value = textview.getText().toString();
						itemSubmitEntity.setItemTitle(itemTitle);
						itemSubmitEntity.setItemValue(value);
						if (itemTitle.equals("性别")) {
							AppCtx.applicationEntity.setGender(value);
						}
						if (isNull.equals("1")) {
							if (StringUtil.isEmpty(value)) {
								Toast.makeText(this, "请选择" + itemTitle, Toast.LENGTH_LONG).show();
								return;
							} 
						}
						entity.setDefaultValue(value);
					}
					
					// Types 0, 1 and 6 are typed into an EditText, except the birthday row, which
					// is a TextView picker. The phone format is checked only when the field is
					// required and non-empty.
					if (itemType.equals("0") || itemType.equals("1") || itemType.equals("6")) {
						if (!itemTitle.equals("生日")) {
							EditText edittext = (EditText) view.findViewById(R.id.edittext);
							String value = edittext.getText().toString();
							itemSubmitEntity.setItemTitle(itemTitle);
							itemSubmitEntity.setItemValue(value);
							if (itemTitle.equals("姓名")) {
								AppCtx.applicationEntity.setName(value);
							} 
							if (itemTitle.equals("手机号码")) {
								AppCtx.applicationEntity.setMobile(value);
							}
							
							if (isNull.equals("1")) {
								if (StringUtil.isEmpty(value)) {
									Toast.makeText(this, "请输入" + itemTitle, Toast.LENGTH_SHORT).show();
									return;
								} else { 
									if (itemTitle.equals("手机号码")) {
										if (!StringUtil.validatePhoneNumber(value)) {
											Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
											return;
										}
									}
								}
							}
							entity.setDefaultValue(value);
						} else {
							TextView textview = (TextView) view.findViewById(R.id.textview);
							String value = textview.getText().toString();
							itemSubmitEntity.setItemTitle(itemTitle);
							itemSubmitEntity.setItemValue(value);
							AppCtx.applicationEntity.setBirthDay(value);
							
							if (isNull.equals("1")) {
								if (StringUtil.isEmpty(value)) { 
									Toast.makeText(this, "请选择" + itemTitle, Toast.LENGTH_LONG).show();
									return;
								}
							}
							entity.setDefaultValue(value);
						}
					} 
					
					itemSubmitEntities.add(itemSubmitEntity);
				}
			}
			
			// Repeats the type check after the loop. This also covers order-edit mode, where the
			// in-loop check is skipped.
			if (idType != null && idType.contains("证件类型")) {
				Toast.makeText(this, "请选择证件类型！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			//生日校验和年龄校验
			if (idType != null && (idType.contains("身份证") || idType.contains("驾驶证"))) {
				for (ItemSubmitEntity entity : itemSubmitEntities) {
					Log.i("zjg", "idType :" + idType);
					if (entity.getItemTitle().equals("生日")) {
						String birthday = "";
						if (!StringUtil.isEmpty(idNum)) {
							birthday = StringUtil.getIDCardBirthday(this, idNum);
						}
						if (!entity.getItemValue().equals(birthday)) {
							Toast.makeText(this, "请按照身份证号选择生日！", Toast.LENGTH_LONG).show();
							return;
						}
					} else if (entity.getItemTitle().equals("年龄")) {
						if (!StringUtil.isEmpty(entity.getItemValue()) && !StringUtil.isEmpty(idNum)) {
							String birthdayYear = "";
							String curYear = DateUtil.getDateTime("yyyy");
							if (!StringUtil.isEmpty(idNum)) {
								birthdayYear = StringUtil.getIDCardBirthdayYear(this, idNum);
							}
							int age = Integer.parseInt(curYear) - Integer.parseInt(birthdayYear);
							if (Integer.parseInt(entity.getItemValue()) != age) {
								Toast.makeText(this, "请按照身份证号填写有效年龄！", Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
				}
			}
			
			Log.i("zjg", "type :" + type);
			// A prebuilt "0" reply stands in for a passed server check when no check is needed.
			Message msg = new Message();
			msg.obj = "0";
			msg.what = CHECK_SUCCESS;
			if(orderSignupEntity!=null){
				handler.sendMessage(msg);
			}else{
				// Only type 1 asks the server. Its reply re-enters the handler as CHECK_SUCCESS.
				if(type==1){//检查证件号
					checkCertificate(idType, idNum);
				}else{
					handler.sendMessage(msg);
				}
			} 
			
			break; 
		}
	}
	/**
	 * 校验证件号
	 * @param idType
	 * @param idNum
	 */
	private void checkCertificate(String idType, String idNum) {
		// Sends project, ID type and number. The raw reply goes to CHECK_SUCCESS, where "1" means
		// the ID is already signed up.
		Log.i("zjg", "checkCertificate :" + idType + "******" + idNum);
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.CHECK_CERTIFICATE_URL;
		RequestParams params = new RequestParams();
		params.put("projectId", projectId);
		params.put("cardType", idType);
		params.put("cardNum", idNum);
		RequestData.notParseRequest(AddNewApplicantActivity.this, "", params, url, handler, CHECK_SUCCESS);
	}
	
	@Override
	protected void onClickTitleLeft(View v) {
		// Back returns RESULT_OK with no data intent.
		setResult(RESULT_OK);
		finish();
	}
	
	/*上传图片参数*/
	private String itemTitle;
	/**
	 * Request 1 returns an image to upload. Values typed into visible rows are first copied into
	 * their entities so they survive the list refresh after upload. Off-screen rows and image rows
	 * are skipped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 1) {
			Log.i("zjg", "onActivityResult idnum :" + idNum);
			for (int i = 0; i < list.size(); i++) {
				ItemEntity entity = list.get(i);
				String itemType = entity.getItemType();
				String itemTitle = entity.getItemTitle();
				View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
				
				if (itemType.equals("4") || view == null) {// a row off screen keeps its value in its entity
					
				} else if (itemType.equals("7")) {
					TextView tvIdType = (TextView) view.findViewById(R.id.tv_id_type);
					EditText etIdNum = (EditText) view.findViewById(R.id.et_id_num);
					Log.i("zjg", "onActivityResult idnum :" + etIdNum.getText().toString());
					// For the ID row, only the number goes to certificatefNum. The type is stored
					// in the row's defaultValue.
					certificatefNum = etIdNum.getText().toString();
					String idType = tvIdType.getText().toString();
					entity.setDefaultValue(idType);
				} else {
					if (itemType.equals("2") || itemType.equals("3")) {
						TextView textview = (TextView) view.findViewById(R.id.textview);
						String value = textview.getText().toString();
						entity.setDefaultValue(value);
					}
					
					if (itemType.equals("6")) {
						EditText edittext = (EditText) view.findViewById(R.id.edittext);
						String value = edittext.getText().toString();
						entity.setDefaultValue(value);
					}
					
					if (itemType.equals("0") || itemType.equals("1")) {
						if (!itemTitle.equals("生日")) {
							EditText edittext = (EditText) view.findViewById(R.id.edittext);
							String value = edittext.getText().toString();
							entity.setDefaultValue(value);
						} else {
							TextView textview = (TextView) view.findViewById(R.id.textview);
							String value = textview.getText().toString();
							entity.setDefaultValue(value);
						}
					} 
				}
			}
			
			String path = data.getStringExtra("path");
			data.getIntExtra("position",0);
			// Sets the field that UPLOAD_SUCCESS matches against when it merges the returned path.
			itemTitle = data.getStringExtra("itemTitle");
			uplodImage(path);
		}
		
		// Request 2 stores the returned path as the item's value without uploading. It replaces
		// any earlier value instead of appending.
		if (resultCode == RESULT_OK && requestCode == 2) {
			itemTitle = data.getStringExtra("itemTitle");
			String path = data.getStringExtra("path");
			for (int i = 0; i < list.size(); i++) {
				if (orderSignupEntity != null) {
					if (list.get(i).getItemTitle().equals(itemTitle)) {
						list.get(i).setItemVal(path);
					}
				} else {
					if (list.get(i).getItemTitle().equals(itemTitle)) { 
						list.get(i).setDefaultValue(path);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 上传
	 * @param path
	 */
	private void uplodImage(String path) {
		// Sends the file as a multipart field named imgPath. The reply arrives as UPLOAD_SUCCESS.
		LoadingDialog.showLoadingDialog(this, "上传中...");
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.UPLOAD_IMAGE_URL;
		File file = new File(path);
		RequestParams params = new RequestParams();
		try {
			params.put("imgPath", file);
			RequestData.notParseRequest(AddNewApplicantActivity.this, "", params, url, handler,UPLOAD_SUCCESS);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
}
