/*
 * Shows and edits the current user's profile in two tabs: base info and sign-up info. The load
 * request goes through the handler with code 10000 and fills both tabs; gender and mobile are
 * written into both. Tapping the avatar starts TakePhotoActivity with request 1. The returned file
 * path is previewed and uploaded, and handler code 1 stores the returned value in headImg. The
 * title's right button validates the fields and posts them, sending headImg along. Handler code
 * 30000 hides the keyboard and closes the screen, and code 0 reports a load failure.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.entity.UserInfoEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DateUtil;
import com.welvodex.dongle.common.utils.DevicePropertyUtil;
import com.welvodex.dongle.common.utils.DialogUtils;
import com.welvodex.dongle.common.utils.ImageUtil;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.common.widget.CircleImageView1;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;

public class UserInfoActivity extends SignUpBaseActicity {

    private LinearLayout llTabBaseInfo, llTabSignUpInfo;
    private TextView tvBaseInfo, tvSignUpInfo;
    private View lineBaseInfo, lineSignUpInfo;
    private LinearLayout llBaseInfo, llSignUpInfo;


    private RelativeLayout rlBirthday;
    private LinearLayout llIDType;
    private RelativeLayout rlSex, rlSex_apply;

    private TextView textView_sex, textView_birthday, textView_sex_apply;

    private CircleImageView1 ivHeadImage;
    private EditText etNickname, etPhone, etInterest, eteMail, etSignature, etName, etPhone_apply, etIdNum;
    private TextView tvIdType, tvZhiMeiId;


    private View mobileLine, mobileLine1;
    private LinearLayout layMobile, layMobile1;


    /**
     * Photo file from the last TakePhotoActivity result; it is both previewed and uploaded.
     */
    private File upLoadFile = null;
    /**
     * Stays empty until an upload reply arrives as handler code 1. Save sends whatever it holds.
     */
    private String headImg = "";

    /**
     * The index passed to the type dialog's listener selects from this array. The save check at
     * onClickTitleRight matches the first two entries by text.
     */
    private String[] idTypeItems = new String[]{"身份证", "驾驶证", "护照", "回乡证", "台胞证"};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_infor;
    }

    @Override
    protected void findViewById() {
        llTabBaseInfo = (LinearLayout) findViewById(R.id.ll_base_info);
        llTabSignUpInfo = (LinearLayout) findViewById(R.id.ll_signup_info);
        tvBaseInfo = (TextView) findViewById(R.id.tv_base_info);
        tvSignUpInfo = (TextView) findViewById(R.id.tv_signup_info);
        lineBaseInfo = findViewById(R.id.line_base_info);
        lineSignUpInfo = findViewById(R.id.line_signup_info);
        llBaseInfo = (LinearLayout) findViewById(R.id.ll_base_info_detail);
        llSignUpInfo = (LinearLayout) findViewById(R.id.ll_signup_info_detail);

        rlBirthday = (RelativeLayout) findViewById(R.id.layout_birthday);
        llIDType = (LinearLayout) findViewById(R.id.layout_id_type);
        rlSex = (RelativeLayout) findViewById(R.id.rlSex);
        rlSex_apply = (RelativeLayout) findViewById(R.id.rlSex_apply);


        ivHeadImage = (CircleImageView1) findViewById(R.id.iv_headimage);
        etNickname = (EditText) findViewById(R.id.etNickname);
        textView_sex = (TextView) findViewById(R.id.textView_sex);
        textView_birthday = (TextView) findViewById(R.id.textView_birthday);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etInterest = (EditText) findViewById(R.id.etInterest);
        eteMail = (EditText) findViewById(R.id.eteMail);
        etSignature = (EditText) findViewById(R.id.etSignature);

        etName = (EditText) findViewById(R.id.etName);
        textView_sex_apply = (TextView) findViewById(R.id.textView_sex_apply);
        etPhone_apply = (EditText) findViewById(R.id.etPhone_apply);
        tvIdType = (TextView) findViewById(R.id.tv_id_type);
        etIdNum = (EditText) findViewById(R.id.et_id_num);
        mobileLine = findViewById(R.id.lineMobile);
        mobileLine1 = findViewById(R.id.lineMobile1);
        layMobile = (LinearLayout) findViewById(R.id.layMobile);
        layMobile1 = (LinearLayout) findViewById(R.id.layMobile1);
        tvZhiMeiId = (TextView) findViewById(R.id.tvZhiMeiId);
    }

    private void initData() {
        LoadingDialog.showLoadingDialog(this, "正在加载...");
        String uid = AppCtx.uid;
        // For loading, the value passed with the request is the uid alone. Save uses uid +
        // nickName + mobile instead.
        String encryptValue = uid;
        String urlString = UrlHosts.getHttpMainAddress() + InterfaceRoute.GET_USER_INFO_URL;
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        RequestData.encryptRequest(this, encryptValue, params, urlString, UserInfoEntity.class, handler);
    }

    @Override
    protected void init() {
        initTitle(true, "个人信息", 0, "保存");
        initData();
        // Third-party logins hide the layMobile1 row and its divider line.
        if (AppCtx.isThirdLogin) {
            mobileLine1.setVisibility(View.GONE);
            layMobile1.setVisibility(View.GONE);
        } else {
            mobileLine1.setVisibility(View.VISIBLE);
            layMobile1.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 保存个人信息
     */
    @Override
    protected void onClickTitleRight(View v) {
        String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.SUBMIT_USER_INFO_URL;

        String uid = AppCtx.uid;
        String nickName = etNickname.getText().toString();
        // Gender and mobile come from the sign-up tab fields. Nickname, birthday, interest, email
        // and signature come from the base tab.
        String gender = textView_sex_apply.getText().toString();
        String birthDay = textView_birthday.getText().toString();
        String mobile = etPhone_apply.getText().toString();
        String interest = etInterest.getText().toString();
        String email = eteMail.getText().toString();
        String signature = etSignature.getText().toString();
        String name = etName.getText().toString();
        String certificateType = tvIdType.getText().toString();
        String certificatefNum = etIdNum.getText().toString();


        String encryptValue = "";
        RequestParams params = new RequestParams();
        // Checks run in order and the first failure stops the save. An empty mobile comes first,
        // then interest over 12 characters (13 fails), then a non-empty email that
        // StringUtil.isEmail rejects.
        if (StringUtil.isEmpty(mobile)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (interest.length() > 12) {
            Toast.makeText(this, "兴趣爱好最多12个字", Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.isEmpty(email) && !StringUtil.isEmail(email)) {
            Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
        } else {
            // An empty certificate number blocks saving for every certificate type.
            if (StringUtil.isEmpty(etIdNum.getText().toString())) {
                Toast.makeText(this, "请填写报名信息中的证件类型", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the first two certificate types are validated. For the others, any non-empty
            // number is sent as typed.
            if (certificateType.contains("身份证") || certificateType.contains("驾驶证")) {
                String validateStr = null;
                try {
                    // A non-empty result is an error message shown as the toast. If this throws,
                    // validateStr stays null.
                    validateStr = StringUtil.IDCardValidate(etIdNum.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtil.isEmpty(validateStr)) {
                    Toast.makeText(this, validateStr, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Compared as strings with the birthday field, which the date picker fills in
                    // year-month-day form. The birthday derived from the number must match that
                    // text exactly.
                    if (!StringUtil.getIDCardBirthday(this, etIdNum.getText().toString().trim()).equals(birthDay)) {
                        Toast.makeText(this, "输入的出生日期与证件上不一致", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            // This concatenation is the value handed to collectEncryptRequest together with the
            // params.
            encryptValue = uid + nickName + mobile;


            params.put("uid", uid);
            params.put("headImg", headImg);
            params.put("nickName", nickName);
            params.put("gender", gender);
            params.put("birthDay", birthDay);
            params.put("mobile", mobile);
            params.put("interest", interest);
            params.put("email", email);
            params.put("signature", signature);
            params.put("name", name);
            params.put("certificateType", certificateType);
            params.put("certificatefNum", certificatefNum);

            // On success the handler receives code 30000, which closes the screen.
            RequestData.collectEncryptRequest(this, encryptValue, params, url, handler);
        }

    }

    @Override
    protected void setListeners() {
        llTabBaseInfo.setOnClickListener(this);
        llTabSignUpInfo.setOnClickListener(this);
        ivHeadImage.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        llIDType.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlSex_apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two tab cases mirror each other. The active tab gets the highlight colour on its
            // text and underline and shows its detail layout; the other tab is greyed and its
            // layout hidden.
            case R.id.ll_base_info:
                tvBaseInfo.setTextColor(Color.parseColor("#E9CA17"));
                tvSignUpInfo.setTextColor(Color.parseColor("#FFFFFF"));
                lineBaseInfo.setBackgroundColor(Color.parseColor("#E9CA17"));
                lineSignUpInfo.setBackgroundColor(Color.parseColor("#747888"));
                llBaseInfo.setVisibility(View.VISIBLE);
                llSignUpInfo.setVisibility(View.GONE);
                break;
            case R.id.ll_signup_info:
                tvSignUpInfo.setTextColor(Color.parseColor("#E9CA17"));
                tvBaseInfo.setTextColor(Color.parseColor("#FFFFFF"));
                lineSignUpInfo.setBackgroundColor(Color.parseColor("#E9CA17"));
                lineBaseInfo.setBackgroundColor(Color.parseColor("#747888"));
                llSignUpInfo.setVisibility(View.VISIBLE);
                llBaseInfo.setVisibility(View.GONE);
                break;
            case R.id.iv_headimage:
                // Request code 1 is the one onActivityResult handles as an avatar upload.
                ActivityUtil.startActivityForResult(this, TakePhotoActivity.class, 1);
                break;
            case R.id.rlSex:
                DialogUtils.alterSexSelect(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            textView_sex.setText("男");
                        } else {
                            textView_sex.setText("女");
                        }
                    }
                });
                break;
            case R.id.layout_birthday:

                // The current field text is passed as the picker's starting date.
                DialogUtils.selectDate(this, textView_birthday.getText().toString().trim(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so March arrives as 2 and is passed on
                        // as "3" before DateUtil.addZero.
                        String month = DateUtil.addZero(String.valueOf(monthOfYear + 1));
                        String day = DateUtil.addZero(String.valueOf(dayOfMonth));

                        textView_birthday.setText(year + "-" + month + "-" + day);
                    }
                });

                break;
            case R.id.rlSex_apply:
                DialogUtils.alterSexSelect(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            textView_sex_apply.setText("男");
                        } else {
                            textView_sex_apply.setText("女");
                        }
                    }
                });
                break;
            case R.id.layout_id_type:
                DialogUtils.alterSingleSelect(this, idTypeItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Switching to a different type clears the number already typed. Choosing
                        // the same type keeps it.
                        if (!tvIdType.getText().toString().equals(idTypeItems[which])) {
                            etIdNum.setText("");
                        }
                        tvIdType.setText(idTypeItems[which]);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The path is read before the request code is checked, for every RESULT_OK result.
            String path = data.getStringExtra("path");
            switch (requestCode) {
                case 1:
                    LoadingDialog.showLoadingDialog(this, "正在上传...");
                    upLoadFile = new File(path);
                    // The preview is decoded against two thirds of the screen width, e.g. 720 for
                    // a 1080-pixel-wide screen.
                    Bitmap loadBm = ImageUtil.decodeFile(upLoadFile, DevicePropertyUtil.getScreenPixel(this).widthPixels * 2 / 3);
                    ivHeadImage.setImageBitmap(loadBm);

                    RequestParams uploadPicParams = new RequestParams();
                    uploadPicParams.put("id", AppCtx.uid);
                    try {
                        // If the file cannot be opened, the exception is printed and the request
                        // is still sent without the file.
                        uploadPicParams.put("headImgPath", upLoadFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    String encryptValueUid = AppCtx.uid;
                    String uploadUrl = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.UPLOAD_HEADIMAGE_URL);

                    // 1 is the message code the handler uses to store the uploaded avatar in
                    // headImg.
                    RequestData.encryptionRequset(this, encryptValueUid, uploadPicParams, uploadUrl, handler, 1);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply, success or failure, first dismisses the loading dialog.
            LoadingDialog.dismissLoadingDialog();
            switch (msg.what) {
                case 10000:
                    UserInfoEntity userInfoEntity = (UserInfoEntity) msg.obj;
                    // The remote avatar is only loaded when a URL is present. The headfault
                    // drawable shows while loading and on failure.
                    if (!StringUtil.isEmpty(userInfoEntity.getHeadImg())) {
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.drawable.headfault).showImageOnFail(R.drawable.headfault).build();
                        ImageLoader.getInstance().displayImage(userInfoEntity.getHeadImg(), ivHeadImage, options);
                    }
                    etNickname.setText(userInfoEntity.getNickName());
                    textView_sex.setText(userInfoEntity.getGender());
                    textView_birthday.setText(userInfoEntity.getBirthDayStr());
                    etPhone.setText(userInfoEntity.getMobile());
                    etInterest.setText(userInfoEntity.getInterest());
                    eteMail.setText(userInfoEntity.getEmail());
                    etSignature.setText(userInfoEntity.getSignature());
                    etName.setText(userInfoEntity.getName());
                    // The same gender and mobile fill both tabs, so both start out in agreement.
                    textView_sex_apply.setText(userInfoEntity.getGender());
                    etPhone_apply.setText(userInfoEntity.getMobile());
                    // With no type stored on the server, the first entry of idTypeItems is
                    // preselected.
                    if (StringUtil.isEmpty(userInfoEntity.getCertificateType())) {
                        tvIdType.setText("身份证");
                    } else {
                        tvIdType.setText(userInfoEntity.getCertificateType());
                    }

                    etIdNum.setText(userInfoEntity.getCertificatefNum());
                    // The displayed ID is the local AppCtx.uid, not a field of the reply.
                    tvZhiMeiId.setText(AppCtx.uid);
                    break;
                case 0:
                    Toast.makeText(getApplicationContext(), "网络异常，加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    headImg = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), "上传头像成功", Toast.LENGTH_SHORT).show();
                    break;
                case 30000:
                    Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    // peekDecorView can return null before the window has a decor view, so the
                    // keyboard is only hidden when one exists.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    finish();
                    break;
            }
        }
    };

}
