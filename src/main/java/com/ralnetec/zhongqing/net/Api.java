/*
 * Holds the app's server endpoint addresses and two pieces of login state that other classes read
 * and write statically. Each endpoint is a final String made by joining BASE_URL with a fixed
 * path, so changing BASE_URL moves every endpoint at once. The two mutable fields, token_value and
 * is_login, are shared across the whole process. They start as an empty token and false, so any
 * code that reads them before a login sees logged-out defaults.
 */
package com.ralnetec.zhongqing.net;

/**
 * Every member is static, so callers use Api.X and never need an instance. Because BASE_URL and
 * each endpoint are constant expressions of String literals, the compiler inlines their values
 * into the classes that use them. After editing BASE_URL or a path, recompile those classes too,
 * or they keep the old address. By contrast, token_value and is_login are not final, so their
 * values are read at run time. They keep whatever was last assigned until something assigns them
 * again, for example on logout or a new login.
 */
@SuppressWarnings("ALL")
public class Api {
    /**
     * Session token from the last login; NetWork appends it to its URLs as "&token=".
     */
    public static String token_value = "";

    /**
     * True once a password login has succeeded; NetWork shows the "logged in elsewhere" dialog only then.
     */
    public static boolean is_login = false;

    /**
     * 服务器地址
     */
    public static final String BASE_URL = "http://203.0.113.10:8093/api";

    /*************** 接口 *************************/

    /**
     * 获取首页頂部广告接口
     */
    public static final String GET_TOP_INDEX = BASE_URL + "/index/topIndex";

    /**
     * 获取首页头部专题列表接口
     */
    public static final String GET_TOPIC_LIST = BASE_URL + "/index/topicList";

    /**
     * 获取首页专题课程列表接口
     */
    public static final String GET_TOPIC_COURSES_LIST = BASE_URL + "/index/topicCoursesList";

    /**
     * 获取首页公开课程接口
     */
    public static final String GET_OPEN_CLASS_LIST = BASE_URL + "/index/openClassList";

    /**
     * 获取首页排行榜接口
     */
    public static final String GET_RANKING_LIST = BASE_URL + "/index/rankingList";

    /**
     * 获取首页底部广告接口
     */
    public static final String GET_BOTTOM_INDEX = BASE_URL + "/index/bottomIndex";

    /**
     * 点击专题获取课程列表接口
     */
    public static final String GET_COURSE_TOPIC_SELECTALL_ORDELALL = BASE_URL + "/course/topicSelectAllOrDelAll";

    /**
     * 获取课程分类接口
     */
    public static final String GET_COURSE_TYPE = BASE_URL + "/course/courseType";

    /**
     * 根据筛选条件异步获取课程接口
     */
    public static final String GET_FILTER_COURSE = BASE_URL + "/course/filterCourse";

    /**
     * 获取搜索关键字接口
     */
    public static final String GET_HOTKEYS = BASE_URL + "/course/getHotKeys";

    /**
     * 根据关键字异步查询课程接口
     */
    public static final String GET_SEARCH_COURSE = BASE_URL + "/course/searchCourse";

    /**
     * 查看课程简介接口
     */
    public static final String GET_COURSE_DETAIL = BASE_URL + "/course/getCourseDetail";

    /**
     * 选择消除课程接口
     */
    public static final String GET_SELECT_COURSE_AND_UNSELECT = BASE_URL + "/course/selectAndUnselCourse";

    /**
     * 课程点赞接口
     */
    public static final String GET_COURSE_COURSESTAR = BASE_URL + "/course/courseStar";

    /**
     * 课程运营操作接口
     */
    public static final String GET_OPERATE_COURSE = BASE_URL + "/course/operateCourse";

    /**
     * 获取课程榜单、评论榜单接口
     */
    public static final String GET_COURSE_COMMENT_LIST_NEW = BASE_URL + "/course/courseCommentListNew";

    /**
     * 查看课程接口
     */
    public static final String GET_WATCH_COURSE = BASE_URL + "/course/watchCourse";

    /**
     * 课程评论点赞接口
     */
    public static final String GET_LIKE_COMMENT = BASE_URL + "/course/likeComment";

    /**
     * 一级评论接口
     */
    public static final String POST_ADD_FIRST_LEVEL_COMMENT = BASE_URL + "/course/addFirstLevelComment";

    /**
     * 二级评论接口
     */
    public static final String POST_ADD_SECOND_LEVEL_COMMENT = BASE_URL + "/course/addSecondLevelComment";

    /**
     * 关于此课程接口
     */
    public static final String GET_ABOUT_COURSE_LIST = BASE_URL + "/course/aboutCourseList";

    /**
     * 获取个人信息接口
     */
    public static final String GET_PERSON_MY_MAIN_PAGE = BASE_URL + "/person/myMainPage";

    /**
     * 关闭离线服务接口
     */
    public static final String GET_CANCEL_STATUS = BASE_URL + "/course/cancelStatus";

    /**
     * 发送验证码接口
     */
    public static final String POST_USER_SEND_VERIFYCODE = BASE_URL + "/user/sendVerifyCode";

    /**
     * 验证验证码接口
     */
    public static final String POST_USER_CHECK_VERIFYCODE = BASE_URL + "/user/checkVerifyCode";

    /**
     * 用户登录接口
     */
    public static final String POST_USER_LOGIN = BASE_URL + "/user/userLogin";

    /**
     * 个人中心我的学习数据接口
     */
    public static final String GET_PERSON_LEARNDATA = BASE_URL + "/person/learnData";


    /**
     * 个人中心我的学习计划接口
     */
    public static final String GET_PERSON_STUDY_PLAN_LIST = BASE_URL + "/person/studyPlanList";

    /**
     * 个人中心我的学习计划---我的课程接口
     */
    public static final String GET_PERSON_MYCOURSE = BASE_URL + "/person/myCourses";


    /**
     * 个人中心我的学习计划---我的作业接口
     */
    public static final String GET_PERSON_MY_COMMITS = BASE_URL + "/person/myCommits";


    /**
     * 个人中心我的收藏接口
     */
    public static final String GET_PERSON_MY_COLLECTION = BASE_URL + "/person/myCollection";


    /**
     * 首页课程换一批接口
     */
    public static final String GET_CHANGE_LIKED_COURSE = BASE_URL + "/index/changeCourseBatch";

    /**
     * 个人中心意见反馈接口
     */
    public static final String POST_PERSON_FEEDBACK = BASE_URL + "/person/feedBack";

    /**
     * 获取消息列表接口
     */
    public static final String GET_TRAIN_MESSAGE_LIST = BASE_URL + "/train/messageList";

    /**
     * 批量阅读消息接口
     */
    public static final String GET_TRAIN_BATCH_READ_MESSAGE = BASE_URL + "/train/batchReadMessage";


    /**
     * 批量阅读系统消息接口
     */
    public static final String GET_PERSON_BATCH_READ_SYS_MSG = BASE_URL + "/person/batchReadSysMsg";

    /**
     * 训练列表接口
     */
    public static final String GET_TRAIN_LIST = BASE_URL + "/train/trainList";

    /**
     * 训练详情接口
     */
    public static final String GET_TRAIN_INFO = BASE_URL + "/train/trainInfo";

    /**
     * 训练老师列表接口
     */
    public static final String GET_TRAIN_TEACHER_LIST = BASE_URL + "/train/trainTeacherList";

    /**
     * 训练学员列表接口
     */
    public static final String GET_TRAIN_STUDENT_LIST = BASE_URL + "/train/trainStudentList";

    /**
     * 训练签到接口
     */
    public static final String POST_TRAIN_SIGNED_IN = BASE_URL + "/train/signIn";

    /**
     * 训练图片列表接口
     */
    public static final String GET_TRAIN_PHOTO_LIST = BASE_URL + "/train/trainPhotoList";

    /**
     * 训练图片上传接口
     */
    public static final String POST_TRAIN_UPLOAD_PHOTO = BASE_URL + "/train/uploadTrainPhoto";

    /**
     * 训练学习数据接口
     */
    public static final String GET_TRAIN_DATA_LIST = BASE_URL + "/train/trainDataList";

    /**
     * 训练签到列表
     */
    public static final String GET_TRAIN_SIGNED_LIST = BASE_URL + "/train/signedList";

    /**
     * 获取推荐课程接口
     */
    public static final String GET_INDEX_BIGDATACOURSE_LIST = BASE_URL + "/index/bigDataCourseList";

    /**
     * 用户登录(第三方登录)
     */
    public static final String POST_OAUTH_LOGIN = BASE_URL + "/user/oauthLogin";

    /**
     * 解绑第三方登录接口
     */
    public static final String POST_PERSON_UNBUNDOAUTHLOGIN = BASE_URL + "/person/unBundOauthLogin";

    /*
    获取笔记详细接口
     */
    public static final String GET_ADKS_COURSE_DETAIL = BASE_URL + "/threebranch/getAdksCourseDetail";

    /*
    是否已购买/签到接口
     */
    public static final String GET_COURSE_THREEBRANCH_COURSE_DETAIL = BASE_URL + "/threebranch/getThreeBranchCourseDetail";

    /*
    * 用户头像上传接口
    * */
    public static final String POST_PERSON_UPLOAD_HEADIMG = BASE_URL + "/person/uploadHeadImg";

    /*
    * 课程离线观看接口
    * */
    public static final String POST_COURSE_WATCH_COURSE_OFFLINE = BASE_URL + "/course/watchCourseOffLine";

    /*
    * 挑战赛界面数据接口
    * */
    public static final String GET_CHALLENGE_GUANQIA_LIST = BASE_URL + "/challenge/guanQiaList";

    /*
    * 擂台上擂台列表数据接口
    * */
    public static final String GET_CHALLENGE_LEITAI_LIST = BASE_URL + "/challenge/leitaiList";

    /*
    *擂台——在线作答选择题
    */
    public static final String GET_CHANLLENGE_BUILD_LEI_TAI = BASE_URL + "/challenge/buildLeiTai";

    /*
    *擂台——在线作答选择题提交
    */
    public static final String POST_CHANLLENGE_LEITAISUBMIT = BASE_URL + "/challenge/leitaiSubmit";

    /*
    *擂台—查看擂台排行榜
    */
    public static final String GET_CHALLENGE_LEITAI_RANK = BASE_URL + "/challenge/leiTaiRank";

    /*
    *混元阵接口
    */
    public static final String GET_CHALLENGE_FIGHTWITHROBOT = BASE_URL + "/challenge/fightWithRobot";

    /*
    *混元阵人机对战提交接口
    */
    public static final String POST_CHANLLENGE_FIGHTWITHROBOTSUBMIT = BASE_URL + "/challenge/fightWithRobotSubmit";

    /*
    *闯关赛接口
    */
    public static final String GET_CHALLENGE_CHUANGGUAN_LIST = BASE_URL + "/challenge/chuangGuanList";

    /*
    *闯关赛排行榜数据接口
    */
    public static final String GET_CHALLENGE_CHUANGGUAN_RANK = BASE_URL + "/challenge/chuangGuanRank";

    /*
    *挑战赛——挑战关卡接口
    */
    public static final String GET_CHANLLENGE_BUILD_GUAN_QIA = BASE_URL + "/challenge/buildGuanQia";

    /*
    *挑战赛—挑战关卡交卷
    */
    public static final String POST_CHANLLENGE_GUANQIASUBMIT = BASE_URL + "/challenge/guanQiaSubmit";

    /*
    *课程列表多话题的接口
    */
    public static final String GET_INDEX_TOPICLIST_NEW = BASE_URL + "/index/topicListNew";

    /*
    *专题里面课程列表多话题的接口
    */
    public static final String GET_INDEX_TOPIC_COURSES_LIST_NEW = BASE_URL + "/index/topicCoursesListNew";

    /**
     * 获取云通讯tonken接口
     */
    public static final String GET_RONG_TOKEN = BASE_URL + "/rong/getToken";

    /**
     * 用户信息接口
     */
    public static final String GET_RONG_USER_INFO_NEW = BASE_URL + "/rong/getUserInfoNew";

    /**
     * 资讯接口
     */
    public static final String GET_INDEX_INFORMATION_LIST = BASE_URL + "/index/informationList";

    /**
     * 资讯详情接口
     */
    public static final String GET_INDEX_INFORMATION_DETAIL = BASE_URL + "/index/informationDetail";

    /**
     * 提交答案接口
     */
    public static final String POST_EXAM_SUBMIT_ANSWERS = BASE_URL + "/exam/submitAnswers";

    /**
     * 训练营我的考试列表接口
     */
    public static final String GET_EXAM_MY_EXAM_LIST = BASE_URL + "/exam/myExamList";

    /**
     * 训练营生成测试(练习)接口
     */
    public static final String GET_EXAM_BUILD_EXAM = BASE_URL + "/exam/buildExam";

    /**
     * 训练营测试提交接口
     */
    public static final String GET_EXAM_SUBMIT_PAPER = BASE_URL + "/exam/submitPaper";

    /**
     * 训练营我的考试记录接口
     */
    public static final String GET_EXAM_MY_EXAM_RECORD = BASE_URL + "/exam/myExamRecond";

    /**
     * 训练营查看试卷接口
     */
    public static final String GET_EXAM_LOOK_EXAM_PAPER = BASE_URL + "/exam/lookExamPaper";

    /**
     * 训练营生成我的笔试接口
     */
    public static final String GET_EXAM_BUILD_MY_EXAM = BASE_URL + "/exam/buildMyExam";

    /**
     * 获取课程成绩接口
     */
    public static final String GET_EXAM_COURSE_EXAM_SCORE = BASE_URL + "/exam/courseExamScore";

    /**
     * 训练营生成我的测试接口
     */
    public static final String GET_EXAM_BUILD_MY_TEST = BASE_URL + "/exam/buildMyTest";

    /**
     * 训练营提交单题答案接口
     */
    public static final String POST_EXAM_SUBMIT_SINGLE_ANSWER = BASE_URL + "/exam/submitSingleAnswer";

    /**
     * 考试暂停接口
     */
    public static final String POST_EXAM_PAUSE_EXAM = BASE_URL + "/exam/pauseExam";
}
