/*
 * Holds the server-relative paths of the app's JSP request endpoints as public static strings,
 * plus two helpers that format query-string pieces. A caller joins a host from UrlHosts with one
 * of these paths, adds "?", then adds key/value text built with getKey and getValue, as
 * AppUrlMaker does for the match apply list. The fields are not final, so any code may reassign a
 * route at runtime and every later reader sees the new value.
 */
package com.welvodex.dongle.net.config;

/**
 * Every route begins with "/" and holds neither host nor query. Several names hold the same path,
 * and changing one string does not change its twin.
 */
public class InterfaceRoute {
    /**
     * Read by AppUrlMaker.makeMatchApplyUrl, which appends "?" and a single key=value pair after
     * it.
     */
    public static String APPLYLIST = "/interface/match/do/matchList.jsp";// 申请列表(report)
    public static String MATCHDETAIL = "/interface/match/do/matchInfo.jsp";// 赛事详情(report)
    public static String SIGNUP = "/interface/match/do/signUpMatch.jsp";// 我要报名(report)
    public static String HOTMATCH = "/interface/match/do/hotMatchSearch.jsp";// 能否报名热门赛事查询(report)
    public static String SEARCHMATCH = "/interface/match/do/matchSearch.jsp";// 搜索赛事
    public static String COLLECT = "/interface/match/do/collectMatch.jsp";// 收藏赛事
    public static String COMPETITIONTICKETS = "/interface/member/do/signUpTicket.jsp";// 参赛车票(report)
    public static String LOGINURL = "/interface/member/do/login.jsp"; //登录
    public static String VALIDATEPHONEEXIST = "/interface/member/do/validatePhoneIsExist.jsp";// 手机是否注册
    /**
     * Differs from SENDMOBILEVALIDATECODE only by lacking the ".jsp" suffix; the two are separate
     * strings and can be changed independently.
     */
    public static String SENDVERIFICATIONCODE = "/interface/member/do/sendMobileValidCode";// 发送验证码
    public static String PHONENUMBEREXIST = "/interface/member/do/findPwdValidatePhoneIsExist.jsp";// 忘记密码之验证手机是否存在
    public static String VALIDATECODECORRECT = "/interface/member/do/validateCodeIsCorrect.jsp";// 验证码验证
    public static String SENDMOBILEVALIDATECODE = "/interface/member/do/sendMobileValidCode.jsp";// 发送验证码
    /**
     * Same path as GET_USER_INFO_URL.
     */
    public static String GETUSERINFO = "/interface/member/do/getUserInfo.jsp";// 获取个人信息
    public static String RESETPWD = "/interface/member/do/findPwdSubmitPwd.jsp";// 重置密码
    public static String REGISTER = "/interface/member/do/reg.jsp";// 注册
    public static String MYSIGNUPLIST = "/interface/member/do/signUpList.jsp";// 我的报名列表(report)
    public static String NUMBERORDER = "/interface/member/do/numberOrderList.jsp";// 选号订单(report)
    public static String COMPETITIONTICKETSDETAIL = "/interface/member/do/signUpTicketInfo.jsp";// 参赛票详情(report)
    public static String MYCOLLECT = "/interface/member/do/getUserCollection.jsp";// 我的收藏(report)
    public static String NUMBER_SELECT_SEARCH = "/interface/match/do/numberSearch.jsp";// 号码查询
    public static String SELECT_APPLICATION_URL = "/interface/match/do/choiceSignUpPeople.jsp";// 选择报名人
    public static String ADD_NEW_APPLICANT_URL = "/interface/order/do/addSignUpPeople.jsp";// 添加新的游客
    public static String SUBMIT_APPLICANT_INFO_URL = "/interface/order/do/submitSignUpPeople.jsp";// 提交个人信息
    public static String GET_USER_INFO_URL = "/interface/member/do/getUserInfo.jsp";// 获取个人信息
    public static String SUBMIT_USER_INFO_URL = "/interface/member/do/updateMember.jsp";// 提交用户个人信息
    public static String GET_MY_TEAM_INFO_URL = "/interface/member/do/myTeam.jsp";// 获取我的队伍
    /**
     * Same path as DELETE_TEAM_URL.
     */
    public static String DISBAND_TEAM = "/interface/member/do/disbandTeam.jsp";// 解散队伍
    public static String QUIT_TEAM = "/interface/member/do/quitTeam.jsp";// 退出队伍（report）
    public static String HOT_NUMBER_URL = "/interface/match/do/hotNumberSearch.jsp";// 热门号码
    public static String TEAM_LIST_URL = "/interface/team/do/teamList.jsp";// 队伍列表
    public static String CREATE_OR_EDIT_TEAM_URL = "/interface/team/do/addOrUpdateTeam.jsp";// 创建队伍
    public static String DELETE_TEAM_URL = "/interface/member/do/disbandTeam.jsp";// 解散队伍
    public static String MANUAL_ADD_OR_UPDATE_TEAM_MEMBER_URL = "/interface/team/do/handAddTeamMember.jsp";// 修改或添加队员信息
    public static String TEAM_MEMBER_URL = "/interface/team/do/teamMemberList.jsp";// 获取队伍成员
    public static String TEAM_INFO_URL = "/interface/team/do/teamInfo.jsp";// 获取队伍详情
    /**
     * Same path as TP_DISCOVERY_FAXIAN further down, so both names reach signUpSuccess.jsp.
     */
    public static String SIGNUP_SUCCESS_URL = "/interface/order/do/signUpSuccess.jsp";
    public static String INVITATION_CODECHECK_PROJECT_URL = "/interface/order/do/invitationCodeCheckProject.jsp";
    public static String BUY_NUMBER_URL = "/interface/order/do/buyNumber.jsp";
    public static String SCAN_ADD_MEMBER_URL = "/interface/team/do/scanCodeAddTeamMember.jsp";
    public static String UPLOAD_IMAGE_URL = "/interface/order/do/uploadSignupImg.jsp";
    public static String UPLOAD_HEADIMAGE_URL = "/interface/member/do/uploadImg.jsp";
    public static String UPDATE_ORDER_INFO_URL = "/interface/member/do/updateSignUpInfo.jsp";
    public static String ORDER_SIGNUP_INFO_URL = "/interface/member/do/updateSignUpGetPersonInfo.jsp";
    public static String UPDATE_PERSON_SIGNUP_INFO_URL = "/interface/member/do/submitPersonSignUpInfo.jsp";
    public static String SUBMIT_UPDATE_ORDER_INFO_URL = "/interface/member/do/submitOrderpInfo.jsp";// 提交订单修改信息
    public static String ALTER_PASSWOR_URL = "/interface/member/do/modifyPassword.jsp";
    /**
     * This route and the later ones that start with "/run" put that segment ahead of "/interface",
     * unlike the routes above; UrlHosts also offers a second address getter besides the main one.
     */
    public static String Main_GAIN_DATA = "/run/interface/run/do/home.jsp";// 跑步首页数据
    public static String SUBMIT_USER_INFO = "/run/interface/run/do/personal.jsp";// 修改个人信息
    public static String THIRD_LOGIN_URL = "/interface/member/do/thirdLogin.jsp";
    public static String REFRESH_ORDER_URL = "/interface/order/do/updateOrderSn.jsp";
    public static String REFRESH_SELECT_NUMBER_ORDER_URL = "/interface/order/do/updateNumberOrderSn.jsp";
    public static String DELETE_TEAM_MEMBER_URL = "/interface/team/do/deleteTeamMember.jsp";
    public static String UPDATE_TEAM_MEMBER_URL = "/interface/team/do/updateTeamMemberInfo.jsp";
    public static String FEEDBACK_URL = "/interface/member/do/memberSuggestion.jsp";
    public static String TAKE_PART_IN_MATCH_URL = "/interface/member/do/takePartInMatch.jsp";
    /**
     * Sits under /interface/order like the other order routes, with no note beside it.
     */
    public static String CHECK_CERTIFICATE_URL = "/interface/order/do/validCardIsEffect.jsp";
    //	站内信
    public static String INSIDELETTERLIST = "/interface/member/do/insideLetterList.jsp";
    //	全部标为已读
    public static String ALLMARKERREAD = "/interface/member/do/insideLetterAllRead.jsp";
    //	删除或标为已读
    public static String DELETEORREAD = "/interface/member/do/readOrDeleteInsideLetter.jsp";
    //	全部和未读站内信数量
    public static String NOTREADANDALLINSIDECOUNT = "/interface/member/do/insideLetterCount.jsp";
    //	JPUSHTOKEN
    public static String JPUSHTOKEN = "/interface/member/do/updateToken.jsp";
    //	判断是否可以报名
    public static String CHECK_PROJECT_REST_COUNT_URL = "/interface/order/do/checkProjectRestCount.jsp";
    //	判断团队是否可以报名
    public static String CHECK_TEAM_IS_SIGNED_URL = "/interface/order/do/valilTeamIsSignup.jsp";
    //	删除联系人
    public static String DELETE_LINKMAN_URL = "/interface/order/do/deleteLinkMan.jsp";
    //	我的计划
    public static String TRAIN_PLAN_MY = "/run/interface/run/do/myPlay.jsp";
    //	选择计划-选择详细训练内容
    public static String TP_ADD_CHOOSE_DETAIL_LIST = "/run/interface/run/do/myTrainingPlan.jsp";
    //	添加计划
    public static String TP_ADD_LIST = "/run/interface/run/do/addPlay.jsp";
    //	一次训练详细内容
    public static String TP_CONTENT_ONE = "/run/interface/run/do/trainingContentDetail.jsp";
    //	安卓端下载视频
    public static String ANDROID_DOWNLOAD_VIDEO = "/run/interface/run/do/androdDownLoadVideo.jsp";
    //	柱状图
    public static String RP_COLUMN_FRAGMENT = "/run/interface/history/do/barChart.jsp";
    //	活动记录列表
    public static String RP_FRAGMENT = "/run/interface/history/do/runningRecords.jsp";
    //	保存计划轨迹坐标
    public static String RUNNING_SAVE_MAP = "/run/interface/history/do/saveMapData.jsp";
    //	个人中心：个人所有跑步数据
    public static String PERSON_MY_DATA = "/run/interface/history/do/myAllData.jsp";
    //	个人中心：个人中心-点击我的数据-检查是否有现在的跑步轨迹
    public static String PERSON_CHECK_MAP = "/run/interface/history/do/checkMap.jsp";
    //	计划完成后保存计划完成标志
    public static String JI_HUA_WANCHENG = "/run/interface/history/do/saveFlag.jsp";
    //	判断是否重复开始
    public static String ISRESTART_JI_HUA = "/run/interface/run/do/isRestart.jsp";
    //	选择计划-判断是否已经添加过了
    public static String TP_ADD_CHOOSE_ADD = "/run/interface/run/do/isExistPlay.jsp";
    //	选择计划-个人中心-我的计划-删除我的计划(包括本地删除)
    public static String TP_ADD_CHOOSE_ONEDELETE = "/run/interface/run/do/deleteTrainingPlan.jsp";
    /**
     * Shares its path with SIGNUP_SUCCESS_URL rather than a "/run" path like its neighbours.
     */
    public static String TP_DISCOVERY_FAXIAN = "/interface/order/do/signUpSuccess.jsp";
//	判断当前用户在发现中有没有跳过
    public static String USER_IS_SKIP = "/run/interface/run/do/userIsExist.jsp";


    /**
     * Appends "=" to the key without URL-encoding it, so getKey("page") gives "page="; AppUrlMaker
     * puts the value right after, giving "page=2".
     */
    public static String getKey(String key) {
        // A fresh StringBuffer per call keeps the method stateless; a null key is appended by
        // StringBuffer as "null", giving "null=".
        return new StringBuffer().append(key).append("=").toString();
    }

    /**
     * Appends "&" so another pair can follow: getKey("a") + getValue("1") + getKey("b") + "2"
     * gives "a=1&b=2". The value is not encoded, and ending a query with getValue leaves a
     * trailing "&".
     */
    public static String getValue(String value) {
        // A null value is appended as the text "null", giving "null&".
        return new StringBuffer().append(value).append("&").toString();
    }
}
