/*
 * Gathers the string keys the app uses to name request parameters, intent extras and broadcast
 * actions, plus small integer constants. In the code shown, USERID, TYPE, MOBILE and CODE name the
 * form fields of the verification-code requests, while IS_FIRST_LOGIN, TYPE, DATA, TITLE and
 * CONTENT name intent extras read by fragments. Fields declared without final can be reassigned at
 * runtime, and every reader then sees the new key.
 */
package com.ralnetec.zhongqing.constant;

public class Constant {
    // 全局
    public static final String DETERMINE_CHOOSE = "determine_choose";
    public static String SP = "sp";

    public static final String OPENID = "openId";
    /**
     * USERNAME and USER_NAME hold different strings, "username" and "userName", so a value stored
     * under one cannot be read back under the other.
     */
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static String NEWPASSWORD = "newPassword";
    /**
     * This is only a key name; TokenConstant.TOKEN is a separate field that starts empty.
     */
    public static String TOKEN = "token";
    public static final String VERSION = "version";// 版本信息
    public static final String OSVERSION = "osVersion";//系统版本
    public static final String APPVERSION = "appVersion";//应用版本
    public static final String STAR = "star";
    public static final String GROUPID = "groupId";
    public static final String PLANID = "planId";
    public static final String ITEMKEY = "itemKey";
    public static final String RIGHT_RATE = "rightRate";//正确率
    public static final String TOTALSCORE = "totalScore";
    public static final String PAGESIZE = "pageSize";
    public static final String PAGENUMBER = "pageNumber";
    public static String USEDTIME = "usedTime";
    /**
     * Both verification-code requests in ChangePhoneNumFragment send the cached user id under this
     * name.
     */
    public static final String USERID = "userId";
    public static String ID = "id";
    public static final String USER_NAME = "userName";
    public static final String COURSEID = "courseId";
    public static String USEDTIMES = "usedTimes";
    public static final String COURSESTUDENTID = "courseStudentId";
    public static final String COURSESTUDENTIDS = "courseStudentIds";
    public static final String IF_BIND_MOBILE = "if_bind_mobile";
    public static final String IS_VIDEO_AUTO_PLAY = "is_video_auto_play";//WiFi自动播放视频
    public static final String IS_PUSH = "is_push";
    public static final String IS_CLICK_PPT = "is_click_ppt";//点击ppt
    public static final String IS_CAN_EVALUATE = "is_can_evaluate";//是否可以测试

    public static final String IS_WIFI_AUTO_DOWNLOAD = "is_wifi_auto_download"; //WiFi自动下载

    public static String STUDENTID = "studentId";
    public static String MOBILE = "mobile";
    /**
     * Names the verification-code parameter sent with the check request.
     */
    public static String CODE = "code";
    /**
     * Read as a boolean intent extra that defaults to false; when it is true,
     * ChangePhoneNumFragment switches to the bind-on-first-login flow.
     */
    public static String IS_FIRST_LOGIN = "is_first_login";
    public static String TOPICID = "topicId";
    public static String TARGETID = "targetId";
    public static final String TOSTUDENTID = "toStudentId";
    public static final String USERREALNAME = "userrealname";
    /**
     * Carries the introduction text, read together with TITLE when the intent's type is not 1.
     */
    public static final String CONTENT = "content";
    public static String QUESTION_ID = "questionId";
    public static String TEST_PAPER_ID = "testpaperId";
    public static String MY_ANSWER = "myAnswer";

    // 用户
    public static String INFO = "info";
    public static String CONTACT = "contact";
    public static String HEADIMG = "headImg";
    public static String ACTION_USER_HEAD_IMG_CHANGED = "action_user_head_img_changed";
    public static String PHONE_NUM = "phone_num";
    public static final String IMGURL = "imgUrl";
    public static final String PHOTO = "photo";

    /**
     * Serves two roles in the shown code: the verification-code type sent as a request parameter,
     * and an int intent extra that CommenIntroduceFragment reads with -1 as its default.
     */
    public static final String TYPE = "type";
    public static String ACTIVITY_TYPE = "activity_type";
    public static final String TYPE_DETAIL = "type_detail";
    //Intent传递数据
    public static final String DATA = "data";
    public static final String DATA_EXTRA = "data_extra";


    //Intent传递String
    public static final String JSON = "json";

    //  广播
    public static final String ACTION_LEI_TAI_CHANGED = "action_lei_tai_changed";

    public static final String CYCLE = "cycle";
    public static final String ASSEMBLETYPE = "assembleType";
    public static final String BEST = "best";
    public static final String NETWORK = "netWork";
    public static final String BRAND = "brand";

    // Activity
    public static String URI = "uri";
    public static final String LOCAL_IMG_PATH = "local_img_path";
    public static final String TITLE = "title";
    public static final String KEYWORD = "keyWord";
    public static final String CHALLENGE_ID = "challengeId";
    public static String TRAINID = "trainId";
    public static final String LEITAIID = "leitaiId";
    public static final String MACHINE_RIGHTCOUNT = "machineRightCount";
    public static final String MY_RIGHTCOUNT = "myRightCount";
    public static final String MACHINE_USEDTIME = "machineUsedTime";
    public static final String MY_USEDTIME = "myUsedTime";
    public static final String LIMIT_TIME = "limit_time";
    public static final String ISPASSED = "isPassed";
    public static final String ISREQUIRED = "isRequired";
    public static final String LEARNEDTIMES = "learnedTimes";
    public static final String LEARNEDLOCATION = "learnedLocation";
    public static final String CATEGORYID = "categoryId";
    public static final String SIGNEDDATE = "signedDate";
    public static String NAME = "name";
    public static String ARTICLEID = "articleId";


    public static final String DATE = "date";


    public static final String RIGHTCOUNT = "rightCount";
    public static final String COMMENTID = "commentId";
    public static final String ACCOUNT = "account";
    public static final String TIMESCOPE = "timeScope";

    public final static String DOMAIN = "domain";//地域，省，市，区
    public static final String PID = "pid";//父节点ID

    public static String DDID = "ddid";

    public static String MSGIDS = "msgIds";
    public static String ISALL = "isAll";

    /********************************登录第三方用户************************************/
    public static final String WECHAT_NAME = "wechat_name";
    /**
     * Each login provider has its own name key and open-id key, so the values for different
     * providers are stored apart and do not overwrite each other.
     */
    public static final String WECHAT_OPENID = "wechat_openId";
    public static final String QQ_NAME = "qq_name";
    public static final String QQ_OPENID = "qq_openId";
    public static final String SINA_NAME = "sina_name";
    public static final String SINA_OPENID = "sina_openId";


    /********************************等级************************************/
    public static final String LEVELID = "levelId";

    /**************************************考试相关*****************************************/
    public static final String SINGLE_CHOICE = "single_choice"; //单选

    public final static String TOTAL_SORCE = "total_sorce";

    /**
     * Named integers 0 through 10, each equal to the number spelled in its name.
     */
    public static final int NUM_ZERO = 0;
    public static final int NUM_ONE = 1;
    public static final int NUM_TWO = 2;
    public static final int NUM_THREE = 3;
    public static final int NUM_FOUR = 4;
    public static final int NUM_FIVE = 5;
    public static final int NUM_SIX = 6;
    public static final int NUM_SEVEN = 7;
    public static final int NUM_EIGHT = 8;
    public static final int NUM_NINE = 9;
    public static final int NUM_TEN = 10;
}
