/*
 * Keeps the server addresses the app calls as mutable static strings, each built by appending a
 * fixed path to baseUrl. Most fields stay null until setBaseUrl runs, and a few start with values
 * computed from the default baseUrl when the class loads. setBaseUrl then rewrites every
 * baseUrl-derived field from the current base in one pass, so it has to run before anything reads
 * those fields; the application does this during startup. The debugMode flag is read elsewhere to
 * decide on stack trace printing and push library debug output.
 */
package com.welvodex.dongle;

import android.text.TextUtils;

public class ApiConfig {

    /**
     * 改release
     */
    public static boolean debugMode = false;

    /**
     * Default host, kept whenever setBaseUrl gets null or an empty string; static fields below
     * that are initialised from it see this value, because Java runs static initialisers in
     * declaration order.
     */
    public static String baseUrl = "http://api.runapp.example";

    /**
     * Holds the bare base address until setBaseUrl replaces it with the third-party login path;
     * weChatApiHost below is never touched by setBaseUrl.
     */
    public static String authThirdLoginUrl=baseUrl;
    /** WeChat's OAuth host; a test points it at the stand-in server. */
    public static String weChatApiHost = "https://api.weixin.qq.com";


    /**
     * Every field from here to recordSearchUrl without an initial value reads as null until
     * setBaseUrl has run.
     */
    public static              String captchaRegisterUrl; //注册验证码
    public static              String captchaUpdatePhoneUrl; //更新手机号验证码
    public static              String captchaBindPhoneUrl; //绑定手机验证码
    public static               String captchaResetPwdUrl;//重置密码验证码
    public static              String authRegisterUrl; //注册
    public static               String authLoginUrl;//登录
    public static               String authLogoutUrl;//登出
    public static              String userUpdatePwdUrl;//更改密码
    public static              String authResetPwdUrl;//重置密码
    public static               String userUpdatePhoneNumUrl;//更新手机号
    public static              String authThirdBindNewPhoneUrl;//绑定新手机
    public static               String authThirdBindPhoneUrl;//绑定已有手机
    public static              String userProfileUrl;//用户简介
    public static               String userUpdateProfileUrl;//更新用户信息
    public static               String signListsUrl;//报名列表
    public static               String recordListsUrl;//记录列表
    public static               String matchListsUrl;//赛事列表
    public static               String advertiseListsUrl;//广告列表
    public static               String matchProjectsUrl;//赛事项目
    public static              String matchSignStatusUrl;//报名状态
    public static               String matchMatchStatusUrl;//赛事状态
    public static               String matchProjectSignConfUrl;//项目报名配置
    public static               String matchSignUrl;//赛事报名
    public static              String signDetailUrl;//报名详情
    public static              String recordDetailUrl;//记录明细
    public static              String signPayUrl;//报名支付
    public static             String authCheckVersionUrl;//检测版本的更新
    public static               String fileUploadImgUrl;//文件上传
    public static             String noticeLastUrl;//最新通知
    public static             String noticeDetailUrl;//通知详情
    public static           String noticeDeleteUrl;//通知删除
    public static             String noticeListsUrl;//通知列表
    public static             String dictDataConfigUrl;//字典选项
    public static           String applycardListsUrl;//卡申请列表
    public static           String applycardAddUrl;//卡申请添加
    public static            String applycardDeleteUrl;//卡申请删除
    public static            String applycardUpdateUrl;//卡申请更新
    public static            String feedbackAddUrl;//反馈增加
    public static             String signConfUrl;//报名配置
    public static               String signSignupUrl;//报名
    /**
     * Set by setBaseUrl to the match confirmation mail path.
     */
    public static              String mailSendMatchConfirmationUrl;
    public static               String mailSendMatchCertificateUrl;//证书邮寄
    /**
     * These fields, like authResetPwdSendEmailUrl and shareDetailUrl, start as empty strings
     * rather than null and only become full addresses in setBaseUrl.
     */
    public static              String userUpdateEmailUrl="";//更改邮箱
    public static            String userUpdateThirdAccountUrl="";//更改第三方账号
    /**
     * Built from the default baseUrl at class load and rebuilt by setBaseUrl, so the two upload
     * addresses are usable before setBaseUrl, but only against the default host.
     */
    public static             String rtoolsUploadUrl=baseUrl+"/rtools/upload";//上传
    public static              String rtoolsUploadOriginalDataUrl=baseUrl+"/rtools/upload_original_data";//上传数据
    /**
     * The three rtools path fields hold only a path until setBaseUrl, which replaces each with
     * baseUrl plus that path, so their form differs before and after the call.
     */
    public static             String rtoolsListsPath="/rtools/lists";//列表
    public static              String rtoolsDetailPath="/rtools/detail";//详情
    public static            String rtoolsStatisticsPath="/rtools/statistics";//统计路径
    public static             String rtoolsDeleteUrl=baseUrl+"/rtools/delete";//删除
    public static              String authResetPwdSendEmailUrl="";//重置密码发送邮箱
    public static               String shareDetailUrl="";//分享细节
    public static               String captchaRecordCaptchaUrl;//记录验证码uri
    public static                String captchaWebCaptchaUrl;//网络验证码url
    public static            String recordSearchUrl;//记录搜索

    /**
     * Computed at class load from the default base and recomputed first in setBaseUrl.
     */
    public static String authConfigUrlInit=baseUrl+"/auth/config";

    /**
     * Keeps the old base when the argument is null or empty, then reassigns every derived field by
     * plain concatenation. Example: startup calls setBaseUrl(""), which leaves baseUrl at its
     * default and sets authLoginUrl to that default followed by /auth/login. The argument is used
     * as given, so one ending in a slash gives each address a doubled slash. A later call
     * overwrites all derived fields, including any a caller changed by hand.
     */
    public static void setBaseUrl(String url){
         // TextUtils.isEmpty treats null and "" alike, so both keep the current base.
         if(!TextUtils.isEmpty(url)){
            baseUrl=url;
         }
        authConfigUrlInit=baseUrl+"/auth/config";

        captchaRegisterUrl=baseUrl+"/captcha/register";
        captchaUpdatePhoneUrl=baseUrl+"/captcha/update_phone";
        captchaBindPhoneUrl=baseUrl+"/captcha/bind_phone";
        captchaResetPwdUrl=baseUrl+"/captcha/reset_pwd";
        authRegisterUrl=baseUrl+"/auth/register";
        authLoginUrl=baseUrl+"/auth/login";
        authLogoutUrl=baseUrl+"/auth/logout";
        userUpdatePwdUrl=baseUrl+"/user/update_pwd";
        authResetPwdUrl=baseUrl+"/auth/reset_pwd";
        userUpdatePhoneNumUrl=baseUrl+"/user/update_phone_num";
        authThirdLoginUrl=baseUrl+"/auth/third_login";
        authThirdBindNewPhoneUrl=baseUrl+"/auth/third_bind_new_phone";
        authThirdBindPhoneUrl=baseUrl+"/auth/third_bind_phone";
        userProfileUrl=baseUrl+"/user/profile";
        userUpdateProfileUrl=baseUrl+"/user/update_profile";
        signListsUrl=baseUrl+"/sign/lists";
        recordListsUrl=baseUrl+"/record/lists";
        matchListsUrl=baseUrl+"/match/lists";
        advertiseListsUrl=baseUrl+"/advertise/lists";
        matchProjectsUrl=baseUrl+"/match/projects";
        matchSignStatusUrl=baseUrl+"/match/sign_status";
        matchMatchStatusUrl=baseUrl+"/match/match_status";
        matchProjectSignConfUrl=baseUrl+"/match/get_project_sign_conf";
        matchSignUrl=baseUrl+"/match/sign";
        signDetailUrl=baseUrl+"/sign/detail";
        recordDetailUrl=baseUrl+"/record/detail";
        signPayUrl=baseUrl+"/sign/pay";
        authCheckVersionUrl=baseUrl+"/auth/check_version";
        fileUploadImgUrl=baseUrl+"/file/upload_img";
        noticeLastUrl=baseUrl+"/notice/last";
        noticeDetailUrl=baseUrl+"/notice/detail";
        noticeDeleteUrl=baseUrl+"/notice/delete";
        noticeListsUrl=baseUrl+"/notice/lists";
        dictDataConfigUrl=baseUrl+"/dict/data_config";
        applycardListsUrl=baseUrl+"/applycard/lists";
         applycardAddUrl=baseUrl+"/applycard/add";
         applycardDeleteUrl=baseUrl+"/applycard/delete";
         applycardUpdateUrl=baseUrl+"/applycard/update";

        feedbackAddUrl=baseUrl+"/feedback/add";
        signConfUrl=baseUrl+"/sign/conf";
        signSignupUrl=baseUrl+"/sign/signup";
        mailSendMatchConfirmationUrl=baseUrl+"/mail/send_match_confirmation";
        mailSendMatchCertificateUrl=baseUrl+"/mail/send_match_certificate";
        userUpdateEmailUrl=baseUrl+"/user/update_email";
        userUpdateThirdAccountUrl=baseUrl+"/user/update_third_account";

        rtoolsUploadUrl=baseUrl+"/rtools/upload";
        // From here the three rtools path fields switch from a bare path to a full address.
        rtoolsStatisticsPath=baseUrl+"/rtools/statistics";
        rtoolsListsPath=baseUrl+"/rtools/lists";
        rtoolsDetailPath=baseUrl+"/rtools/detail";
        authResetPwdSendEmailUrl=baseUrl+"/auth/reset_pwd_send_email";
        rtoolsDeleteUrl=baseUrl+"/rtools/delete";
        shareDetailUrl=baseUrl+"/share/detail";
        rtoolsUploadOriginalDataUrl=baseUrl+"/rtools/upload_original_data";
        captchaRecordCaptchaUrl=baseUrl+"/captcha/record_captcha";
        captchaWebCaptchaUrl=baseUrl+"/captcha/web_captcha";
        recordSearchUrl=baseUrl+"/recordSearch/search";
    }






}
