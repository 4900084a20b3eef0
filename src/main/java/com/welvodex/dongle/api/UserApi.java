/*
 * Wraps the account, profile, feedback, captcha and upload endpoints as asynchronous POSTs that
 * return nothing to the caller. Most public methods fill a TreeMap with string fields and pass it,
 * with the stored Context, to RequestParams.buildParamsWithContext. They then post the result to
 * one ApiConfig URL through the client from NetworkHttpClient.getInstance(), and the outcome
 * reaches the caller only through the given ReportingResponseHandler. Every password field is
 * concatenated with the same fixed suffix and passed through PasswordEncoder.encode before it is
 * added. The three image uploads all go through uploadImage and differ only in the numeric type
 * they send.
 */
package com.welvodex.dongle.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;



import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.network.RequestParams;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.PasswordEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UserApi {
    /**
     * HTTP client from NetworkHttpClient.getInstance(). Every request in this class goes through
     * it, so its own settings apply to all of them.
     */
    private com.loopj.android.http.AsyncHttpClient client;
    /**
     * Held for the object's lifetime and passed to every buildParamsWithContext call. It is not
     * used anywhere else here.
     */
    private Context context;

    public UserApi(Context context) {
        this.context = context;
        client = NetworkHttpClient.getInstance();
    }

    /**
     * Sends no fields of its own to ApiConfig.authLogoutUrl, only whatever buildParamsWithContext
     * adds.
     */
    public void fetchDefault(ReportingResponseHandler handler) {
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(new TreeMap<String, String>(),context);
        client.post(ApiConfig.authLogoutUrl, params, handler);
    }

    /**
     * The numbers become decimal strings with no range check. For example, page 2 with pageSize 20
     * sends page_no "2" and page_size "20" to signListsUrl.
     */
    public void fetchPage(ReportingResponseHandler handler,int page,int pageSize) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("page_no",page+"");
        urlParams.put("page_size",pageSize+"");
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams,context);
        client.post(ApiConfig.signListsUrl, params, handler);
    }

    /**
     * Shared upload path for uploadAvatar (type 0), uploadCover (type 5) and uploadBackground
     * (type 6). The type goes as a decimal string field and the file goes in the multipart field
     * named file.
     */
    public void uploadImage(ReportingResponseHandler handler, int type, Uri uri, String userId) {
        TreeMap<String,String> urlParams = new TreeMap<>();
        urlParams.put("type",""+type);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams,context);

        // A missing file is reported to the handler as a failure and no request is made.
        // The content type is always image/jpg, whatever the file holds.
        try {
        	 // Only the path part of the Uri is used as a local file path. A Uri whose path does
        	 // not name an existing file ends in the failure branch below.
        	 params.put("file", new File(uri.getPath()), "image/jpg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Status 0 with null headers and body reports a failure raised before any network
            // call. The return stops the post from being sent.
            handler.sendFailureMessage(0, null, null, e);
            return;
        }
        client.post(ApiConfig.fileUploadImgUrl, params, handler);
    }

    public void uploadAvatar(ReportingResponseHandler handler, Uri uri, String userId) {
        uploadImage(handler,0,uri,userId);
    }

    /**
     * text, sys_version and device are always put in, even when null. contract_way is added only
     * when contract is non-empty.
     */
    public void submitFeed(ReportingResponseHandler handler, Uri uri, String contract,
            String detailMessage, String systemVersion, String machineModel, List<String> list) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("text", detailMessage);
        urlParams.put("sys_version", systemVersion);
        urlParams.put("device", machineModel);

        if (!TextUtils.isEmpty(contract)) {
            urlParams.put("contract_way", contract);
        }

        // At most the first three entries are sent, as pic1 to pic3. A list of five sends indexes
        // 0 to 2 and drops the rest, and a null or empty list sends none.
        if (list != null && list.size() > 0) {
            int preList = Math.min(list.size(), 3);
            for (int i = 0; i < preList; i++) {
                urlParams.put("pic" + (i + 1), list.get(i));
            }
        }
        LogUtils.logInfo("bad-boy", "feed: " + urlParams.toString());

        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams,context);
        client.post(ApiConfig.feedbackAddUrl, params, handler);
    }

    /**
     * Posts only the phone number, to captchaRegisterUrl. sendVoiceCode, checkPhone and
     * sendRegisterCode send the same single field to other captcha URLs.
     */
    public void sendSmsCode(ReportingResponseHandler handler, String phoneNumber) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("phone", phoneNumber);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.captchaRegisterUrl, params, handler);
    }

    /**
     * The password is concatenated with a fixed suffix before encoding, so only the encoded form
     * is sent. Every password field in this class uses the same suffix, and it must stay identical
     * everywhere for one password to encode the same way.
     */
    public void loginByPhone(ReportingResponseHandler handler, String phoneNumber, String pwd) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("phone", phoneNumber);
        urlParams.put("pwd",
                PasswordEncoder.encode(pwd + "YOUR_PASSWORD_SALT"));

        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.authLoginUrl, params, handler);

    }

    /**
     * plat_type carries the platform number as a decimal string. openId and token are sent as
     * given.
     */
    public void loginByThirdParty(ReportingResponseHandler handler, String openId, String token,
            int thirdPartyPlatformType) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("open_id", openId);
        urlParams.put("token", token);
        urlParams.put("plat_type", "" + thirdPartyPlatformType);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.authThirdLoginUrl, params, handler);
    }

    /**
     * Sends the same fields as loginByThirdParty plus phone and the encoded pwd, posted to
     * authThirdBindPhoneUrl.
     */
    public void bindPhoneThirdParty(ReportingResponseHandler handler, String openId, String token,
            int thirdPartyPlatformType, String phoneNumber, String pwd) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("open_id", openId);
        urlParams.put("token", token);
        urlParams.put("plat_type", "" + thirdPartyPlatformType);
        urlParams.put("phone", phoneNumber);
        urlParams.put("pwd",
                PasswordEncoder.encode(pwd + "YOUR_PASSWORD_SALT"));
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.authThirdBindPhoneUrl, params, handler);
    }

    /**
     * Differs from bindPhoneThirdParty only by the extra captcha field and by posting to
     * authThirdBindNewPhoneUrl.
     */
    public void bindPhoneThirdPartyWithCaptcha(ReportingResponseHandler handler, String openId,
            String token, int thirdPartyPlatformType, String phoneNumber, String pwd,
            String captcha) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("open_id", openId);
        urlParams.put("token", token);
        urlParams.put("plat_type", "" + thirdPartyPlatformType);
        urlParams.put("phone", phoneNumber);
        urlParams.put("pwd",
                PasswordEncoder.encode(pwd + "YOUR_PASSWORD_SALT"));
        urlParams.put("captcha", captcha);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.authThirdBindNewPhoneUrl, params, handler);
    }

    /**
     * Sends the encoded password under the key pwd to authRegisterUrl. resetPwdByPhone instead
     * sends it under new_pwd to authResetPwdUrl, so choose by the endpoint and key the server
     * expects.
     */
    public void resetPwdByCaptcha(ReportingResponseHandler handler, String phoneNumber, String pwd,
            String captcha) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("phone", phoneNumber);
        urlParams.put("pwd",
                PasswordEncoder.encode(pwd + "YOUR_PASSWORD_SALT"));
        urlParams.put("captcha", captcha);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.authRegisterUrl, params, handler);
    }

    /**
     * Copies every entry as it is. A null key or value throws NullPointerException from toString
     * before any request is built, and an empty map posts no fields of its own.
     */
    public void submitForm(ReportingResponseHandler handler, Map<String, String> formValues) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        for (Map.Entry<String, String> entry : formValues.entrySet()) {
            urlParams.put(entry.getKey().toString(), entry.getValue().toString());
        }
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.userUpdateProfileUrl, params, handler);
    }

    /**
     * Like fetchDefault, sends no fields of its own, here to userProfileUrl.
     */
    public void fetchSettings(ReportingResponseHandler handler) {
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(new TreeMap<String, String>(),context);
        client.post(ApiConfig.userProfileUrl, params, handler);
    }

    /**
     * 获取记录列表
     * 
     * @param handler
     * @param pageNo
     * @param pageSize
     */
    public void fetchRecords(ReportingResponseHandler handler, int pageNo,int pageSize) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        // Uses the same paging fields as fetchPage, but posts them to recordListsUrl.
        urlParams.put("page_no", pageNo + "");
        urlParams.put("page_size",pageSize+"");
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams,context);
        client.post(ApiConfig.recordListsUrl, params, handler);
    }

    public void uploadCover(ReportingResponseHandler handler, Uri uri, String userId) {
        uploadImage(handler,5,uri,userId);
    }

    /**
     * Posts the phone number to captchaBindPhoneUrl.
     */
    public void sendVoiceCode(ReportingResponseHandler handler, String phoneNumber) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("phone", phoneNumber);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.captchaBindPhoneUrl, params, handler);
    }

    /**
     * 更改密碼
     * 
     * @param handler
     * @param oldPassword
     * @param newPassword
     */
    public void changePwd(ReportingResponseHandler handler, String oldPassword, String newPassword) {
        // Old and new passwords go through the identical suffix-and-encode step, sent under pwd
        // and new_pwd.
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("pwd",
                PasswordEncoder.encode(oldPassword + "YOUR_PASSWORD_SALT"));
        urlParams.put("new_pwd",
                PasswordEncoder.encode(newPassword + "YOUR_PASSWORD_SALT"));
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.userUpdatePwdUrl, params, handler);
    }

    /**
     * 绑定第三方账户
     * 
     * @param handler
     * @param openId
     * @param token
     * @param platType
     */
    public void bindThirdPartyAccount(ReportingResponseHandler handler, String openId, String token,
            int platType) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("open_id", openId);
        urlParams.put("token", token);
        urlParams.put("plat_type", "" + platType);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.userUpdateThirdAccountUrl, params, handler);
    }

    /**
     * 修改手机
     * 
     * @param handler
     * @param pwd
     * @param newPhone
     * @param captcha
     */
    public void changePhone(ReportingResponseHandler handler, String pwd, String newPhone,
            String captcha) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        // Only the current password is encoded. new_phone and captcha are sent as plain strings.
        urlParams.put("pwd",
                PasswordEncoder.encode(pwd + "YOUR_PASSWORD_SALT"));
        urlParams.put("new_phone", newPhone);
        urlParams.put("captcha", captcha);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.userUpdatePhoneNumUrl, params, handler);
    }

    /**
     * 获取系统信息
     */
    public void fetchSystemInfo(final ReportingResponseHandler handler) {
        // Passes null as the field map, where fetchDefault and fetchSettings pass an empty
        // TreeMap.
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(null, context);
        client.post(ApiConfig.noticeLastUrl, params, handler);
    }

    public void uploadBackground(ReportingResponseHandler handler, Uri uri, String userId) {
        uploadImage(handler,6,uri,userId);
    }

    /**
     * Posts the phone number to captchaResetPwdUrl.
     */
    public void checkPhone(ReportingResponseHandler handler, String phoneNumber) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("phone", phoneNumber);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.captchaResetPwdUrl, params, handler);
    }

    /**
     * Pairs the email with the encoded password and posts them to userUpdateEmailUrl.
     */
    public void resetEmailPwd(ReportingResponseHandler handler, String email, String pwd) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("email", email);
        urlParams.put("pwd",
                PasswordEncoder.encode(pwd + "YOUR_PASSWORD_SALT"));
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.userUpdateEmailUrl, params, handler);
    }

    public void resetPwdByPhone(ReportingResponseHandler handler, String phoneNumber, String pwd,
            String captcha) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("phone", phoneNumber);
        // The encoded password goes under the key new_pwd, not pwd.
        urlParams.put("new_pwd",
                PasswordEncoder.encode(pwd + "YOUR_PASSWORD_SALT"));
        urlParams.put("captcha", captcha);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        client.post(ApiConfig.authResetPwdUrl, params, handler);
    }

    public void sendRegisterCode(ReportingResponseHandler handler, String phoneNumber) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("phone", phoneNumber);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        // Posts the phone number to captchaUpdatePhoneUrl.
        client.post(ApiConfig.captchaUpdatePhoneUrl, params, handler);
    }

    public void sendEmailCode(ReportingResponseHandler handler, String email) {
        TreeMap<String, String> urlParams = new TreeMap<>();
        urlParams.put("email", email);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(urlParams, context);
        // Sends the email address alone to authResetPwdSendEmailUrl.
        client.post(ApiConfig.authResetPwdSendEmailUrl, params, handler);
    }

}
