/*
 * Login screen that offers password login and third-party login through ShareSDK; both paths end
 * in MainActivity. A password login is checked according to loginType: 1 means an ID and 0 means a
 * phone number, switched through the popup under laySelector. isLoad then posts the login with an
 * MD5 password, and handler stores the returned user id. A third-party login clears the platform
 * account, asks the SDK for the user, and copies profile fields in onComplete. onComplete then
 * sends message 11, so handler calls doThirdLogin. The isThirdLogin field and AppCtx.isThirdLogin
 * record which path is active.
 */
package com.welvodex.dongle.biz.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.biz.signup.activity.SignUpBaseActicity;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.entity.UserBean;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * 登录页面
 *
 */
public class Login extends SignUpBaseActicity implements View.OnClickListener,
        PlatformActionListener {


    private EditText edtPhoneNumber, edtPwd;
    private RelativeLayout laySelector, layUsername;
    private ImageView imgDelPhoneNumber, imgDelPwd, imgWeibo, imgQq, imgWeiXin;
    private Button btnLogin;
    private TextView txtRegister, txtNotLogin;

    private PopupWindow mPopup;
    /**
     * Set while a third-party authorization is pending, so onRestart can show the loading dialog
     * when the user comes back from the other app. Cleared on cancel, on error and by every
     * handler message.
     */
    private boolean isThirdLogin = false;// 是否是第三方登录

    /**
     * Platform of the latest third-party attempt. onComplete reads the token and user id from this
     * field, not from its platform argument.
     */
    private Platform plat;

    /**
     * Profile values filled by onComplete and sent by doThirdLogin. They are not reset between
     * attempts.
     */
    private String openid, profile_image_url, screen_name, province, city, gender;
    private String thirdType;// 第三方登录类型; 0:QQ; 1: weixin; 2: sina

    /**
     * 0为手机号，1为智美号
     */
    private int loginType = 1;

    private void initWidgets() {
        edtPhoneNumber = (EditText) findViewById(R.id.edtPhoneNumber);
        // Both fields share one watcher class, which decides icon visibility by focus, not by
        // which field changed.
        edtPhoneNumber.addTextChangedListener(new EditTextWitcherListener());

        edtPwd = (EditText) findViewById(R.id.edtPwd);
        edtPwd.addTextChangedListener(new EditTextWitcherListener());

        imgDelPhoneNumber = (ImageView) findViewById(R.id.imgDelPhoneNumber);
        imgDelPwd = (ImageView) findViewById(R.id.imgDelPwd);

        imgWeibo = (ImageView) findViewById(R.id.imgWeibo);
        imgQq = (ImageView) findViewById(R.id.imgQq);
        imgWeiXin = (ImageView) findViewById(R.id.imgWeiXin);

        btnLogin = (Button) findViewById(R.id.btnLogin);

        txtRegister = (TextView) findViewById(R.id.txtRegister);

        txtNotLogin = (TextView) findViewById(R.id.txtNotLogin);

        laySelector = (RelativeLayout) findViewById(R.id.laySelector);

        layUsername = (RelativeLayout) findViewById(R.id.layUsername);
    }

    @Override
    protected void setListeners() {
        // Every view here routes to onClick below, which switches on the view id.
        imgDelPhoneNumber.setOnClickListener(this);
        imgDelPwd.setOnClickListener(this);
        imgWeibo.setOnClickListener(this);
        imgQq.setOnClickListener(this);
        imgWeiXin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        txtNotLogin.setOnClickListener(this);
        laySelector.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.laySelector:
                // The same row toggles the popup. mPopup is null until showPop first runs, hence
                // the null check.
                if (mPopup != null && mPopup.isShowing()) {
                    dismissPop();
                } else {
                    showPop();
                }
                break;
            case R.id.imgDelPhoneNumber:
                edtPhoneNumber.setText("");
                break;
            case R.id.imgDelPwd:
                edtPwd.setText("");
                break;
            case R.id.btnLogin:
                // The app-wide flag is marked as a password login before validation, so it is set
                // even when a check below stops the login.
                AppCtx.isThirdLogin = false;

                // ID mode needs only a non-empty value. Phone mode also runs
                // StringUtil.validatePhoneNumber. Each failed check breaks out of the switch, so
                // isLoad is not reached.
                if (loginType == 1) {
                    if (edtPhoneNumber.getText().toString().trim().equals("")) {
                        Toast.makeText(Login.this, "请填写智美ID", Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else if (loginType == 0) {
                    if (edtPhoneNumber.getText().toString().trim().equals("")) {
                        Toast.makeText(Login.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!StringUtil.validatePhoneNumber(edtPhoneNumber.getText().toString().trim())) {
                        Toast.makeText(this, "请您输入正确的手机号", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                if (edtPwd.getText().toString().trim().equals("")) {
                    Toast.makeText(Login.this, "请填写密码", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The account is trimmed but the password is passed as typed, so leading or
                // trailing spaces become part of the hash.
                isLoad(edtPhoneNumber.getText().toString().trim(), edtPwd.getText().toString());
                break;
            case R.id.txtNotLogin:
                // Opens MenuSet, which offers password reset or code login; handler makes this
                // entry visible again after a failed login.
                ActivityUtil.startActivity(Login.this, MenuSet.class);
                break;
            case R.id.txtRegister:
                ActivityUtil.startActivity(Login.this, Register.class);
                break;
            case R.id.imgWeibo:
                // Each third-party button sets the app-wide flag before starting its platform's
                // login.
                AppCtx.isThirdLogin = true;
                doSinaLogin();
                break;
            case R.id.imgQq:
                AppCtx.isThirdLogin = true;
                doQQLogin();
                break;
            case R.id.imgWeiXin:
                AppCtx.isThirdLogin = true;
                doWeiXinLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the popup each time it opens: a single TextView sized like layUsername and dropped
     * below it. It shows whichever mode is not current, judged from the field's hint. When the
     * hint is the ID label, the popup offers the phone label; tapping it sets the hint to the
     * phone label and loginType to 0.
     */
    public void showPop() {
        // 一个自定义的布局，作为显示的内容
        final TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                layUsername.getWidth(), layUsername.getHeight());
        textView.setLayoutParams(params);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setAlpha(0.3f);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackgroundColor(Color.parseColor("#545D7A"));
        textView.setPadding(20, 0, 0, 0);
        textView.setTextSize(18);
        if (edtPhoneNumber.getHint().toString().equals("智美ID")) {
            textView.setText("手机号");
        } else {
            textView.setText("智美ID");
        }

        // The constructor's focusable true is overridden by setFocusable(false) just below, before
        // the popup is shown.
        mPopup = new PopupWindow(textView, layUsername.getWidth(), layUsername.getHeight(), true);

        mPopup.setTouchable(true);
        mPopup.setFocusable(false);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                edtPhoneNumber.setHint(textView.getText().toString());
                if (textView.getText().toString().equals("智美ID")) {
                    loginType = 1;
                } else {
                    loginType = 0;
                }
                dismissPop();
            }
        });
        mPopup.showAsDropDown(layUsername);

    }

    /**
     * Expects mPopup to be built: onClick checks for null before calling, and the popup's own
     * listener only exists after showPop.
     */
    private void dismissPop() {
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    private void isLoad(String phoneNumber, String pwd) {
        LoadingDialog.showLoadingDialog(Login.this, "正在登录...");
        RequestParams params = new RequestParams();
        params.put("nickName", phoneNumber);
        // Only the MD5 of the password goes into the parameters, not the typed text.
        params.put("password", UserInfoConfig.md5(pwd));
        params.put("type", loginType);
        // Value for the encrypted request: the account followed by the password hash. For example,
        // account "abc" with hash "h" gives "abch".
        String encryptValue = phoneNumber.concat(UserInfoConfig.md5(pwd));
        String url = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.LOGINURL);
        // handler's what 1 branch casts obj to UserBean, the class passed here.
        RequestData.encryptionRequset(Login.this, encryptValue, params, url, UserBean.class, handler, 1);
    }

    /**
     * Shows a toast for the first failing check only and returns nothing. The phone-number rule is
     * applied whatever loginType is.
     */
    private void isCheckLoginInfo() {
        if (edtPhoneNumber.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
        } else if (edtPwd.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请填写密码", Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.validatePhoneNumber(edtPhoneNumber.getText().toString().trim())) {
            Toast.makeText(this, "请您输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Handles both login replies and the self-sent 11. Every message first dismisses the loading
     * dialog and clears isThirdLogin.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            LoadingDialog.dismissLoadingDialog();
            isThirdLogin = false;
            if (msg.what == 1) {
                UserBean body = (UserBean) msg.obj;

                AppCtx.uid = body.getId();
                // Compares the typed account and password hash with the stored ones. When they
                // match, the stored config is left as it is; otherwise it is rewritten with the
                // new id, account and hash. Both branches open MainActivity and finish.
                boolean isEquals = UserInfoConfig.isUserNamePwdSame(Login.this, edtPhoneNumber.getText().toString(),
                        UserInfoConfig.md5(edtPwd.getText().toString()));
                UserInfoConfig.writeIsThirdLogin(Login.this, false);
                if (isEquals) {
                    Intent intent = new Intent(Login.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    String password = UserInfoConfig.md5(edtPwd.getText().toString());

                    UserInfoConfig.writeConfigInfo(Login.this, true, body.getId(), edtPhoneNumber.getText().toString(),
                            password);
                    Intent intent = new Intent(Login.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else if (msg.what == 10) {
                // If obj is not a UserBean, for example when the reply carries an error String,
                // the cast throws and the catch shows that String as a toast.
                try {
                    UserBean body = (UserBean) msg.obj;
                    AppCtx.uid = body.getId();
                    UserInfoConfig.writeIsThirdLogin(Login.this, true);
                    // A third-party login stores an empty password and whatever the phone field
                    // currently holds as the account.
                    UserInfoConfig.writeConfigInfo(Login.this, true, body.getId(), edtPhoneNumber.getText().toString(),
                            "");
                    Intent intent = new Intent(Login.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Login.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 0) {
                String message = (String) msg.obj;
                // An empty server message falls back to a generic login-failed text.
                if (StringUtil.isEmpty(message))
                    message = "登录失败";
                Toast.makeText(Login.this, message, Toast.LENGTH_SHORT).show();
                // After a failure, the MenuSet entry is shown and enabled.
                txtNotLogin.setVisibility(View.VISIBLE);
                txtNotLogin.setEnabled(true);
            } else if (msg.what == 11) {
                // 11 is sent by onComplete once the profile fields are filled, so the server login
                // starts from here.
                doThirdLogin();
            }

        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.user_login;
    }

    @Override
    protected void findViewById() {
        initWidgets();
    }

    @Override
    protected void init() {
        // Initializes the SDK before any third-party button can use it.
        ShareSDK.initSDK(this);
    }

    class EditTextWitcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Icons follow focus, not content: the focused field shows its clear icon even when
            // empty, and the other field's icon hides.
            if (edtPhoneNumber.isFocused()) {
                imgDelPhoneNumber.setVisibility(View.VISIBLE);
            } else {
                imgDelPhoneNumber.setVisibility(View.INVISIBLE);
            }

            if (edtPwd.isFocused()) {
                imgDelPwd.setVisibility(View.VISIBLE);
            } else {
                imgDelPwd.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 微信登录
     */
    private void doWeiXinLogin() {
        isThirdLogin = true;
        // Platform code "1", as listed in the thirdType field comment; QQ uses "0" and Sina "2".
        thirdType = "1";
        plat = ShareSDK.getPlatform(Login.this, Wechat.NAME);
        // Clears any stored authorization so each attempt authorizes again.
        plat.removeAccount(true);
        plat.setPlatformActionListener(this);
        if (plat != null) {
            plat.SSOSetting(true);
            // Requests the user's own profile; the result comes back to this activity through
            // onComplete, onError or onCancel.
            plat.showUser(null);
        }
    }

    /**
     * QQ登录
     */
    private void doQQLogin() {
        isThirdLogin = true;
        thirdType = "0";
        plat = ShareSDK.getPlatform(Login.this, QQ.NAME);
        plat.removeAccount(true);
        plat.setPlatformActionListener(this);
        if (plat != null) {
            plat.SSOSetting(false);
            plat.showUser(null);
        }
    }

    /**
     * sina登录
     */
    private void doSinaLogin() {
        isThirdLogin = true;
        thirdType = "2";
        plat = ShareSDK.getPlatform(Login.this, SinaWeibo.NAME);
        plat.removeAccount(true);
        plat.setPlatformActionListener(this);
        if (plat != null) {
            plat.SSOSetting(false);
            plat.showUser(null);
        }
    }

    /**
     * 第三方登录
     */
    private void doThirdLogin() {
        String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.THIRD_LOGIN_URL;
        RequestParams params = new RequestParams();
        // openid is the platform user id copied in onComplete. thirdType tells the server which
        // platform it came from.
        params.put("thirdId", openid);
        params.put("thirdType", thirdType);
        params.put("profile_image_url", profile_image_url);
        params.put("screen_name", screen_name);
        params.put("province", province);
        params.put("city", city);
        params.put("gender", gender);

        // handler's what 10 branch handles this reply.
        RequestData.autoParseRequest(Login.this, "", params, url, UserBean.class, handler, 10);
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        // Clearing the flag stops onRestart from showing the loading dialog after a cancelled
        // authorization.
        isThirdLogin = false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.i("devlog", "platform :" + platform);
        Log.i("devlog", "i :" + i);
        Log.i("devlog", "hashMap :" + hashMap);
        Log.i("devlog", "platform name :" + platform.getName());

        // The platform's stored token. If it is null, no message is sent and the login stops here.
        String userId = plat.getDb().getToken();

        openid = plat.getDb().getUserId();
        if (userId != null) {
            if (platform.getName().equals("SinaWeibo")) {
                // 解析新浪微博登录获取到的hcmap参数,获取用到的数据
                String[] location = hashMap.get("location").toString().split(" ");
                profile_image_url = hashMap.get("avatar_large").toString();
                screen_name = hashMap.get("screen_name").toString();
                province = location[0];
                city = location.length > 1 ? location[1] : "";
                gender = hashMap.get("gender").toString();
                // Sina gender "m" maps to the male label; any other value maps to female.
                if (gender.equals("m")) {
                    gender = "男";
                } else {
                    gender = "女";
                }

            } else if (platform.getName().equals("QQ")) {
                // 解析QQ登录获取到的hcmap参数,获取用到的数据
                profile_image_url = hashMap.get("figureurl_qq_2").toString();
                screen_name = hashMap.get("nickname").toString();
                province = hashMap.get("province").toString();
                city = hashMap.get("city").toString();
                // QQ's gender value is passed through unchanged.
                gender = hashMap.get("gender").toString();

            } else if (platform.getName().equals("Wechat")) {
                // 解析微信登录获取到的hcmap参数,获取用到的数据
                profile_image_url = hashMap.get("headimgurl").toString();
                screen_name = hashMap.get("nickname").toString();
                province = hashMap.get("province").toString();
                city = hashMap.get("city").toString();
                gender = hashMap.get("sex").toString();
                // WeChat sex "1" maps to male; any other value maps to female.
                if (gender.equals("1")) {
                    gender = "男";
                } else {
                    gender = "女";
                }

            }
            // Sent only after the fields above are set, so doThirdLogin sends the profile of this
            // attempt.
            handler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        isThirdLogin = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("devlog", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重新显示到最前端中断之前调用
     */
    @Override
    protected void onRestart() {
        // Returning from the third-party app while a login is pending shows the dialog again;
        // handler dismisses it.
        if (isThirdLogin) {
            LoadingDialog.showLoadingDialog(Login.this, "正在登录...");
        }
        super.onRestart();
    }

}
