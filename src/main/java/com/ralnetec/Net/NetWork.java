/*
 * Wraps calls to the learning platform's HTTP API. Each request method builds a GET URL from its
 * arguments (or a POST body) and sends it asynchronously through xUtils HttpUtils. In the success
 * callback it usually looks for error_code "5" first and shows OtherLoginDialog; otherwise it
 * parses the JSON with Gson into a bean and hands it to the listener field set by the matching
 * setter. The constructors and the private getDataInfo, getDataInfo2 and getDataFromNet methods
 * pick a parser by comparing the api string exactly. Calls share the token suffix, the what mode
 * flag read by processData, and the last parsed resources and timers. The context and listeners
 * must be set before a reply arrives.
 */
package com.ralnetec.Net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnetec.Interface.ApproveListener;
import com.ralnetec.Interface.CancelStatueListener;
import com.ralnetec.Interface.ClassBookInfosListener;
import com.ralnetec.Interface.ClassCommentInfosListener;
import com.ralnetec.Interface.ClassCommentListener;
import com.ralnetec.Interface.ClassExamInstructionInfosListener;
import com.ralnetec.Interface.ClassUserInfoListener;
import com.ralnetec.Interface.ClazzRankingListener;
import com.ralnetec.Interface.CommenResultListener;
import com.ralnetec.Interface.CommentListener;
import com.ralnetec.Interface.CourseCommetListener;
import com.ralnetec.Interface.CourseExamListener;
import com.ralnetec.Interface.CourseStatuesListener;
import com.ralnetec.Interface.DataTongjiListener;
import com.ralnetec.Interface.ExamInstructionListener;
import com.ralnetec.Interface.FeedbackListener;
import com.ralnetec.Interface.GoneleiResultListener;
import com.ralnetec.Interface.LeiTaiDetailListener;
import com.ralnetec.Interface.LeiTaiListListener;
import com.ralnetec.Interface.LeiTaiRankingListener;
import com.ralnetec.Interface.LeiTaiTestListener;
import com.ralnetec.Interface.MessageCenterListener;
import com.ralnetec.Interface.MessageDetailListener;
import com.ralnetec.Interface.MyCourseCountListener;
import com.ralnetec.Interface.OnInitCollectionButtonCompleteListener;
import com.ralnetec.Interface.OnInitCollectionInfsCompleteListener;
import com.ralnetec.Interface.OnInitCourceDetailAndListBeanCompleteListener;
import com.ralnetec.Interface.OnInitCourseBeanCompleteListener;
import com.ralnetec.Interface.OnInitCourseInformationBeanCompleteListener;
import com.ralnetec.Interface.OnInitEditPwdResponseCompleteListener;
import com.ralnetec.Interface.OnInitExamResultListener;
import com.ralnetec.Interface.OnInitFilterCourseListener;
import com.ralnetec.Interface.OnInitHotSearchBeanCompleteListener;
import com.ralnetec.Interface.OnInitLoginInfCompleteListener;
import com.ralnetec.Interface.OnInitMyClassListener;
import com.ralnetec.Interface.OnInitMyCourceDeleteResultCompleteListener;
import com.ralnetec.Interface.OnInitMyCourseInfoCompleteListener;
import com.ralnetec.Interface.OnInitMyExamListener;
import com.ralnetec.Interface.OnInitTimerListener;
import com.ralnetec.Interface.OnInitTipeTitleListener;
import com.ralnetec.Interface.OnlyOnlineListener;
import com.ralnetec.Interface.PaperSubmitListener;
import com.ralnetec.Interface.RongyunTokenListener;
import com.ralnetec.Interface.XueShiListener;
import com.ralnetec.Interface.XueXiJiLuListener;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Util.OtherLoginDialog;
import com.ralnetec.zhongqing.net.Api;
import com.ralnetec.bean.ClassBookInfo;
import com.ralnetec.bean.ClassCommentDetails;
import com.ralnetec.bean.ClassExamInfoBase;
import com.ralnetec.bean.ClassExamInstructionInfo;
import com.ralnetec.bean.ClazzExam;
import com.ralnetec.bean.ClazzRanking;
import com.ralnetec.bean.CollectionButton;
import com.ralnetec.bean.CollectionInf;
import com.ralnetec.bean.CollectionInfs;
import com.ralnetec.bean.CourceDetailAndListBean;
import com.ralnetec.bean.CourceDetailStatueBean;
import com.ralnetec.bean.CourseBase;
import com.ralnetec.bean.CourseComments;
import com.ralnetec.bean.CourseInformationBean;
import com.ralnetec.bean.CourseLesson;
import com.ralnetec.bean.DataTongji;
import com.ralnetec.bean.ExamInstructionBean;
import com.ralnetec.bean.ExamResult;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.bean.HotSearchBean;
import com.ralnetec.bean.LeiTaiDetail;
import com.ralnetec.bean.LeiTaiList;
import com.ralnetec.bean.LeiTaiRanking;
import com.ralnetec.bean.LeiTaiTest;
import com.ralnetec.bean.LoginInf;
import com.ralnetec.bean.Message;
import com.ralnetec.bean.MessageDetail;
import com.ralnetec.bean.MyClassBeans;
import com.ralnetec.bean.MyCourceDeleteResult;
import com.ralnetec.bean.MyCourseCountInfo;
import com.ralnetec.bean.MyCourseInfo;
import com.ralnetec.bean.MyExams;
import com.ralnetec.bean.OnlyOnline;
import com.ralnetec.bean.PaperSubmitResult;
import com.ralnetec.bean.SubmitGoneLeiResult;
import com.ralnetec.bean.Timers;
import com.ralnetec.bean.TypeTitle;
import com.ralnetec.bean.UserInfoResultBean;
import com.ralnetec.bean.XueShiBean;
import com.ralnetec.bean.XueXiJiLuBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method creates its own HttpUtils. The only state that calls on one instance share
 * is the fields below: the token suffix, the filter-parse mode in what, the last parsed resources
 * and timers, and the type and type2 lists written by the lesson-type helpers.
 */
public class NetWork {
	public static final String TAG = "NetWork";
	/**
	 * Read only to decide whether to show OtherLoginDialog. It is public and assigned by the
	 * caller. While it is null, an error_code "5" reply is dropped with no dialog and no listener
	 * call.
	 */
	public Context context;
	private OnInitCourseInformationBeanCompleteListener onInitCourseInformationBeanCompleteListener;
	private OnInitLoginInfCompleteListener onInitLoginInfCompleteListener;
	private OnInitCourseBeanCompleteListener onInitCourseBeanCompleteListener;
	private OnInitHotSearchBeanCompleteListener onInitHotSearchBeanCompleteListener;
	private OnInitCollectionInfsCompleteListener onInitCollectionInfsCompleteListener;
	private OnInitCollectionButtonCompleteListener onInitCollectionButtonCompleteListener;
	private OnInitFilterCourseListener onInitFilterCourseListener;
	private OnInitMyClassListener onInitMyClassListener;
	private OnInitMyExamListener onInitMyExamListener;
	private OnInitTimerListener onInitTimerListener;
	private OnInitEditPwdResponseCompleteListener onInitEditPwdResponseCompleteListener;
	private OnInitCourceDetailAndListBeanCompleteListener onInitCourceDetailAndListBeanCompleteListener;
	private OnInitMyCourceDeleteResultCompleteListener onInitMyCourceDeleteResultCompleteListener;
	private OnInitMyCourseInfoCompleteListener onInitMyCourseInfoCompleteListener;
	public OnInitTipeTitleListener onInitTipeTitleListener;
	
	/**
	 * 评论，取消状态，点赞的回调接口
	 */
	private CommentListener commentListener;
	private ApproveListener approveListener;
	private CourseStatuesListener courseStatuesListener;
	private CancelStatueListener cancelStatueListener;
	private ClassCommentListener classCommentListener;
	private ClassCommentInfosListener classCommentInfosListener;
	private ClassBookInfosListener classBookInfosListener;
	private CourseCommetListener courseCommetListener;
	private MyCourseCountListener myCourseCountListener;
	private CourseExamListener courseExamListener;
	private ClassExamInstructionInfosListener classExamInstructionInfosListener;
	private ExamInstructionListener examInstructionListener;//进入考试说明页面
	private CommenResultListener commenResultListener;//考试时答案提交返回结果
	private PaperSubmitListener paperSubmitListener;//最终提交试卷返回结果
	private LeiTaiListListener leiTaiListListener;
	private LeiTaiDetailListener leiTaiDetailListener;
	private LeiTaiTestListener leiTaiTestListener;
	private GoneleiResultListener goneleiResultListener;
	private LeiTaiRankingListener leiTaiRankingListener;
	private MessageCenterListener messageCenterListener;
	private MessageDetailListener  messageDetailListener;
	private FeedbackListener feedbackListener;
	private RongyunTokenListener rongyunTokenListener;
	private ClassUserInfoListener classUserInfoListener;
	private ClazzRankingListener clazzRankingListener;
	/**
	 * Each json helper (processData, getMyclass, getMyexam, getTimer and the rest) replaces this
	 * with a new Gson. The async callbacks create their own local Gson instead.
	 */
	private Gson gson;
	/**
	 * Last course list parsed by processData. It stays null until a non-empty reply is parsed. An
	 * empty "[]" reply therefore hands null to onInitFilterCourseListener on a new instance, and
	 * the previous list on a reused one.
	 */
	private List<FilterCourses> resources = null;
	private List<ClazzExam> clazzExam = null;
	/**
	 * Holds the list from getMyclass. The field has the same name as its element type. In
	 * expression context the bare name means this field, while inside the TypeToken generic it
	 * still means the type.
	 */
	private List<MyClassBeans> MyClassBeans = null;
	/**
	 * Last Timers parsed by getTimer. An empty "{}" reply from the watchCourse dispatch passes
	 * this value on, which is null if nothing has been parsed yet.
	 */
	private Timers timers = null;
	private Date date = new Date();
	/**
	 * Taken once, when the instance is created. getCollectionData passes this construction time to
	 * LessonType2 for every item, not the time the reply arrives.
	 */
	private long  nowtime = date.getTime();
	/**
	 * Threaded through getCollectionData: each LessonType2 call receives the list produced for the
	 * previous item, and its return value replaces it.
	 */
	private List<String> type;
	/**
	 * Per-course lesson-type list from LessonType1. processData resets it to null before each
	 * course, so a course that skips LessonType1 gets null instead of the previous course's list.
	 */
	List<String> type2;
	/**
	 * Written only by getDataInfo2. getDataInfo and the request methods declare a local url that
	 * shadows this field.
	 */
	String url;
	/**
	 * Query suffix in the form "&token=<value>" appended to request URLs. It stays empty unless
	 * the no-argument, four-part or seven-part constructor ran. Because it starts with "&", every
	 * URL it is appended to must already contain a "?".
	 */
	public String token = "";
	/**
	 * Mode flag read by processData. It is set to 1 for the myClazzCourse reply and to 0 for the
	 * collection and search replies. It keeps the last value set between replies, so the
	 * filterCourse path, which never sets it, inherits that value (0 on a new instance).
	 */
	private int what = 0;
	/**
	 * Starts an unauthenticated GET at once. The success callback is empty, so the reply is not
	 * passed to any listener.
	 */
	public NetWork(String url) {
		getDataFromNet(url);
	}
	public NetWork() {
		// Takes a copy of Api.token_value at construction. Later changes to that static value are
		// not seen by this instance; getHotSearchInfo is the one method that reads the static
		// value directly.
		token = "&token=" + Api.token_value;
	}
	public NetWork(String api, String search) {
		// Sends api followed directly by search, with no token. On reply only the course-search
		// api string is handled.
		getDataFromNet(api, search);
	}
	public NetWork(String api, String part1, String part2, String part3) {
		// The token must be assigned before getDataInfo runs, because getDataInfo appends it to
		// the URL. With the two lines swapped, the request would go out with an empty suffix.
		token = "&token=" + Api.token_value;
		getDataInfo(api, part1, part2, part3);
	}
	public NetWork(String api, String part1, String part2, String part3, String part4, String part5, String part6) {
		// As with the four-part constructor, the token is set first because getDataInfo2 appends
		// it when it builds the URL.
		token = "&token=" + Api.token_value;
		getDataInfo2(api, part1, part2, part3, part4, part5, part6);
	}
	/**
	 * @return
	 */
	public ClazzRankingListener getClazzRankingListener() {
		return clazzRankingListener;
	}

	/**
	 * @param clazzRankingListener
	 */
	public void setClazzRankingListener(ClazzRankingListener clazzRankingListener) {
		this.clazzRankingListener = clazzRankingListener;
	}

	/**
	 * @return
	 */
	public ClassUserInfoListener getClassUserInfoListener() {
		return classUserInfoListener;
	}

	/**
	 * @param classUserInfoListener
	 */
	public void setClassUserInfoListener(ClassUserInfoListener classUserInfoListener) {
		this.classUserInfoListener = classUserInfoListener;
	}

	/**
	 * @return
	 */
	public RongyunTokenListener getRongyunTokenListener() {
		return rongyunTokenListener;
	}

	/**
	 * @param rongyunTokenListener
	 */
	public void setRongyunTokenListener(RongyunTokenListener rongyunTokenListener) {
		this.rongyunTokenListener = rongyunTokenListener;
	}

	/**
	 * @return
	 */
	public FeedbackListener getFeedbackListener() {
		return feedbackListener;
	}

	/**
	 * @param feedbackListener
	 */
	public void setFeedbackListener(FeedbackListener feedbackListener) {
		this.feedbackListener = feedbackListener;
	}

	/**
	 * @return
	 */
	public MessageDetailListener getMessageDetailListener() {
		return messageDetailListener;
	}

	/**
	 * @param messageDetailListener
	 */
	public void setMessageDetailListener(MessageDetailListener messageDetailListener) {
		this.messageDetailListener = messageDetailListener;
	}

	/**
	 * @return
	 */
	public MessageCenterListener getMessageCenterListener() {
		return messageCenterListener;
	}

	/**
	 * @param messageCenterListener
	 */
	public void setMessageCenterListener(MessageCenterListener messageCenterListener) {
		this.messageCenterListener = messageCenterListener;
	}

	/**
	 * @return
	 */
	public LeiTaiRankingListener getLeiTaiRankingListener() {
		return leiTaiRankingListener;
	}

	/**
	 * @param leiTaiRankingListener
	 */
	public void setLeiTaiRankingListener(LeiTaiRankingListener leiTaiRankingListener) {
		this.leiTaiRankingListener = leiTaiRankingListener;
	}

	/**
	 * @return
	 */
	public GoneleiResultListener getGoneleiResultListener() {
		return goneleiResultListener;
	}

	/**
	 * @param goneleiResultListener
	 */
	public void setGoneleiResultListener(GoneleiResultListener goneleiResultListener) {
		this.goneleiResultListener = goneleiResultListener;
	}

	/**
	 * @return
	 */
	public LeiTaiTestListener getLeiTaiTestListener() {
		return leiTaiTestListener;
	}

	/**
	 * @param leiTaiTestListener
	 */
	public void setLeiTaiTestListener(LeiTaiTestListener leiTaiTestListener) {
		this.leiTaiTestListener = leiTaiTestListener;
	}

	/**
	 * @return
	 */
	public LeiTaiDetailListener getLeiTaiDetailListener() {
		return leiTaiDetailListener;
	}

	/**
	 * @param leiTaiDetailListener
	 */
	public void setLeiTaiDetailListener(LeiTaiDetailListener leiTaiDetailListener) {
		this.leiTaiDetailListener = leiTaiDetailListener;
	}

	/**
	 * @return
	 */
	public LeiTaiListListener getLeiTaiListListener() {
		return leiTaiListListener;
	}

	/**
	 * @param leiTaiListListener
	 */
	public void setLeiTaiListListener(LeiTaiListListener leiTaiListListener) {
		this.leiTaiListListener = leiTaiListListener;
	}

	/**
	 * @return
	 */
	public PaperSubmitListener getPaperSubmitListener() {
		return paperSubmitListener;
	}

	/**
	 * @param paperSubmitListener
	 */
	public void setPaperSubmitListener(PaperSubmitListener paperSubmitListener) {
		this.paperSubmitListener = paperSubmitListener;
	}

	/**
	 * @return
	 */
	public CommenResultListener getCommenResultListener() {
		return commenResultListener;
	}

	/**
	 * @param commenResultListener
	 */
	public void setCommenResultListener(CommenResultListener commenResultListener) {
		this.commenResultListener = commenResultListener;
	}

	/**
	 * @return
	 */
	public ExamInstructionListener getExamInstructionListener() {
		return examInstructionListener;
	}

	/**
	 * @param examInstructionListener
	 */
	public void setExamInstructionListener(
			ExamInstructionListener examInstructionListener) {
		this.examInstructionListener = examInstructionListener;
	}

	/**
	 * @return
	 */
	public CourseExamListener getCourseExamListener() {
		return courseExamListener;
	}

	/**
	 * @param courseExamListener
	 */
	public void setCourseExamListener(CourseExamListener courseExamListener) {
		this.courseExamListener = courseExamListener;
	}

	/**
	 * @return
	 */
	public MyCourseCountListener getMyCourseCountListener() {
		return myCourseCountListener;
	}

	/**
	 * @param myCourseCountListener
	 */
	public void setMyCourseCountListener(MyCourseCountListener myCourseCountListener) {
		this.myCourseCountListener = myCourseCountListener;
	}

	/**
	 * @return
	 */
	public CourseCommetListener getCourseCommetListener() {
		return courseCommetListener;
	}

	/**
	 * @param courseCommetListener
	 */
	public void setCourseCommetListener(CourseCommetListener courseCommetListener) {
		this.courseCommetListener = courseCommetListener;
	}

	/**
	 * @return
	 */
	public ClassBookInfosListener getClassBookInfosListener() {
		return classBookInfosListener;
	}

	/**
	 * @param classBookInfosListener
	 */
	public void setClassBookInfosListener(ClassBookInfosListener classBookInfosListener) {
		this.classBookInfosListener = classBookInfosListener;
	}

	/**
	 * @return
	 */
	public ClassExamInstructionInfosListener getClassExamInstructionInfosListener() {
		return classExamInstructionInfosListener;
	}

	/**
	 * @param classExamInstructionInfosListener
	 */
	public void setClassExamInstructionInfosListener1(
			ClassExamInstructionInfosListener classExamInstructionInfosListener) {
		// Assigns the same field as setClassExamInstructionInfosListener near the end of the
		// class. Either setter supplies the listener that getClassExamInstructionInfo calls.
		this.classExamInstructionInfosListener = classExamInstructionInfosListener;
	}

	/**
	 * @param classCommentInfosListener
	 */
	public void setClassCommentInfosListener(ClassCommentInfosListener classCommentInfosListener) {
		this.classCommentInfosListener = classCommentInfosListener;
	}
	/**
	 * @return
	 */
	public ClassCommentListener getClassCommentListener() {
		return classCommentListener;
	}

	/**
	 * @param classCommentListener
	 */
	public void setClassCommentListener(ClassCommentListener classCommentListener) {
		this.classCommentListener = classCommentListener;
	}

	/**
	 * @return
	 */
	public CancelStatueListener getCancelStatueListener() {
		return cancelStatueListener;
	}

	/**
	 * @param cancelStatueListener
	 */
	public void setCancelStatueListener(CancelStatueListener cancelStatueListener) {
		this.cancelStatueListener = cancelStatueListener;
	}

	/**
	 * @return the courseStatuesListener
	 */
	public CourseStatuesListener getCourseStatuesListener() {
		return courseStatuesListener;
	}

	/**
	 * @param courseStatuesListener the courseStatuesListener to set
	 */
	public void setCourseStatuesListener(CourseStatuesListener courseStatuesListener) {
		this.courseStatuesListener = courseStatuesListener;
	}

	/**
	 * @return the approveListener
	 */
	public ApproveListener getApproveListener() {
		return approveListener;
	}

	/**
	 * @param approveListener the approveListener to set
	 */
	public void setApproveListener(ApproveListener approveListener) {
		this.approveListener = approveListener;
	}

	/**
	 * @return the commentListener
	 */
	public CommentListener getCommentListener() {
		return commentListener;
	}

	/**
	 * @param commentListener the commentListener to set
	 */
	public void setCommentListener(CommentListener commentListener) {
		this.commentListener = commentListener;
	}

	/**
	 * @return
	 */
	public OnInitCourceDetailAndListBeanCompleteListener getOnInitCourceDetailAndListBeanCompleteListener() {
		return onInitCourceDetailAndListBeanCompleteListener;
	}

	/**
	 * @param onInitCourceDetailAndListBeanCompleteListener
	 */
	public void setOnInitCourceDetailAndListBeanCompleteListener(
			OnInitCourceDetailAndListBeanCompleteListener onInitCourceDetailAndListBeanCompleteListener) {
		this.onInitCourceDetailAndListBeanCompleteListener = onInitCourceDetailAndListBeanCompleteListener;
	}

	/**
	 * @param onInitMyCourceDeleteResultCompleteListener
	 */
	public void setOnInitMyCourceDeleteResultCompleteListener(
			OnInitMyCourceDeleteResultCompleteListener onInitMyCourceDeleteResultCompleteListener) {
		this.onInitMyCourceDeleteResultCompleteListener = onInitMyCourceDeleteResultCompleteListener;
	}

	
	/**
	 * @param onInitMyCourseInfoCompleteListener
	 */
	public void setOnInitMyCourseInfoCompleteListener(
			OnInitMyCourseInfoCompleteListener onInitMyCourseInfoCompleteListener) {
		this.onInitMyCourseInfoCompleteListener = onInitMyCourseInfoCompleteListener;
		
	}

	/**
	 * Joins the six parts and the token with no separators, so callers supply every "?", "=" and
	 * "&" inside the parts. A reply is acted on only when api equals the filterCourse endpoint
	 * string; for any other api the reply is ignored.
	 */
	private void getDataInfo2(final String api, String part1, String part2, String part3, String part4, String part5, String part6) {
		com.lidroid.xutils.HttpUtils hu = new com.lidroid.xutils.HttpUtils();
		hu.configCurrentHttpCacheExpiry(3000);
		// Stored in the url field rather than a local, so the built URL can still be read after
		// the call returns.
		url = api + part1 + part2 + part3 + part4 + part5 + part6 + token;
		Log.i("network", "url=" + url);
		hu.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("", "请求超时");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// An exact string comparison. This key has no trailing "?", unlike the keys in
				// getDataInfo, so callers must pass it in exactly this form.
				if (api.equals("http://203.0.113.10:9090/alms-zxapi/api/course/filterCourse")) {
					// An empty JSON array skips parsing. The filter listener then receives
					// whatever resources already held, which is null on a new instance.
					if (!(arg0.result).equals("[]")) {
						// Checked only after the "[]" test, so an empty array never shows the
						// dialog. The check is a plain substring match on the raw reply text.
						if ((arg0.result).contains("\"error_code\":\"5\"")) {
							Log.i("", "--------------------------");
							// Both conditions are needed: without a context the dialog has nothing
							// to attach to, and without Api.is_login no dialog is shown. If either
							// fails, the reply is dropped silently.
							if(context != null &&Api.is_login){
								OtherLoginDialog.context = context;
								OtherLoginDialog.dialog();
							}
						} else {
							// processData reads the current what value. This path never sets it,
							// so it uses whatever the last collection, search or class-course
							// reply left (0 on a new instance).
							processData(arg0.result);
						}
					} else {
						onInitFilterCourseListener.getFilterCourse(resources);
					}
				}
			}
		});
	}
	
	/**
	 * Runs synchronously on HttpURLConnection, so on Android it must be called off the main
	 * thread. It returns the response body, or "" on a non-200 code, on any exception, or when
	 * closing a stream fails.
	 */
	public static String doPost(String url,Map<String,String> paramsMap ){ 
		PrintWriter out = null;
		BufferedReader in = null;
		StringBuffer result = new StringBuffer();

		HttpURLConnection conn = null;
		//拼接POST传递的参数
		StringBuffer params = new StringBuffer();
		// Keys are appended raw and only values pass through encodeParam. For example, {a:"x y",
		// b:"1"} becomes "a=x+y&b=1", with the pair order following the map's iteration order.
		Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();    //要传递的参数。
		while(it.hasNext()){
			Map.Entry<String, String> element = it.next();
			params.append(element.getKey());
			params.append("=");
			params.append(encodeParam(element.getValue()));
			params.append("&");
		}
		// Drops the trailing "&" left by the loop. An empty map leaves an empty body and
		// Content-Length 0.
		if(params.length() > 0){
			params.deleteCharAt(params.length() - 1);
		}
		try {
			URL realUrl = new URL(url);
			conn = (HttpURLConnection)realUrl.openConnection();
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			// Content-Length is the UTF-8 byte count of the body. After URL encoding the values
			// the body is plain ASCII, so this equals the character count written below.
			conn.setRequestProperty("Content-Length",String.valueOf(params.toString().getBytes("UTF-8").length));

			conn.setDoOutput(true);
			conn.setDoInput(true);
			// setDoOutput(true) above makes this a request with a body, so HttpURLConnection sends
			// it as a POST. The PrintWriter uses the default charset, which is harmless because
			// the encoded body is plain ASCII.
			out =new PrintWriter(conn.getOutputStream());
			out.write(params.toString());
			out.flush();
			// Reading the response code completes the request. Any I/O failure up to this point
			// falls to the catch and yields "".
			int ret = conn.getResponseCode();

			// Only exactly 200 counts as success: 201 or 204, for example, returns "" without
			// reading the body.
			if(ret != 200){
				LogUtil.i(" Error==="+ret);//通信失败
				return "";
			}else{
				LogUtil.i("Post Success!");
			}


			//获取URLConnection对象对应的输入流
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));       
			//构造一个字符流缓存
			String temp;    
			// readLine strips line terminators, so a body of "a\nb" comes back as "ab". This is
			// harmless for single-line JSON.
			while ((temp = in.readLine()) != null)   {    
				result.append(temp);
			}
		} catch (Exception e) {
			LogUtil.i("send post request error!"+ e);
			return "";
		}finally{
			// The connection is closed before the streams. If closing throws, the return in this
			// finally block replaces the normal result with "", even after a successful read.
			if(conn != null)
				conn.disconnect();
			try {
				if(out != null)
					out.close();         
				if(in != null)
					in.close();
			} catch (IOException ex) {
				ex.printStackTrace();
				return "";
			}       
		}
		return result.toString();
	}
	
	/**
	 * 获取班级排行榜信息
	 * @param id
	 * @param clazzId
	 */
	public void getClazzRanking(int id,String clazzId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		// clazzId goes into the query unencoded, and the token is appended last so it follows the
		// class id.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzRanking?studentId="+id+"&classId="+clazzId+token;
		LogUtil.i("获取班级排行榜信息url:" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求获取班级排行榜信息接口成功");
				if(responseInfo.result.contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					// The empty list is replaced by Gson's result. An empty reply body makes
					// fromJson return null, which the listener then receives as is.
					List<ClazzRanking> data = new ArrayList<ClazzRanking>();
					Gson gson = new Gson();
					data = gson.fromJson(responseInfo.result, new TypeToken<List<ClazzRanking>>() {}.getType());
					// Called with no null check, so setClazzRankingListener must have been called
					// before the reply arrives.
					clazzRankingListener.getClazzRanking(data);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求获取班级排行榜信息接口失败");
			}
		});
	}

	/**
	 * 第三方登录验证解绑接口
	 * @param openId
	 * @param type
	 * @param username
	 * @param password
	 */
	public void thirdLoginUnbund(String openId, String type, String username,
			String password ) {
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		// This string is only logged, and it carries a fixed mask where the password would be. The
		// real values travel in the POST body built below.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/user/unBundLogin?openId="+openId+"&type="+type+"&username="+username+"&password=***";
		LogUtil.i("获取第三方解绑验证接口url:" + url);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("openId", openId);
		requestParams.addBodyParameter("type", type+"");
		requestParams.addBodyParameter("username", username);
		requestParams.addBodyParameter("password", password);
		// Posts to the bare endpoint without the token suffix, and there is no error_code "5"
		// check in this callback.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/alms-zxapi/api/user/unBundLogin", requestParams, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求第三方解绑验证数据接口成功");
				// The raw reply text goes to classCommentListener, the same listener used by
				// batchSubmitOfflineInfo and doingClassComment. A caller that shares one instance
				// across these requests cannot tell from the callback which one answered.
				classCommentListener.getClassCommentResult(responseInfo.result);
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求第三方解绑验证接口失败:"+s);
			}
		});
	}
	
	/**
	 * 第三方登录验证接口
	 * @param openId
	 * @param type
	 * @param username
	 * @param password
	 */
	public void thirdLogin(String openId, String type, String username,
			String password, String account, String imgUrl) {
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		// Used only for the log line below. The request itself sends the values as POST body
		// parameters.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/user/oauthLogin?openId="+openId+"&type="+type+"&username="+username+"&password=***"+" account"+account+" imgUrl="+imgUrl;
		LogUtil.i("获取第三方登录验证接口url:" + url);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("openId", openId);
		requestParams.addBodyParameter("type", type);
		// TextUtils.isEmpty treats null and "" alike, so an optional field that is null or empty
		// is left out of the body rather than sent blank. openId and type are always sent.
		if(!TextUtils.isEmpty(username))
		requestParams.addBodyParameter("username", username);
		if(!TextUtils.isEmpty(password))
		requestParams.addBodyParameter("password", password);
		if(!TextUtils.isEmpty(account))
		requestParams.addBodyParameter("account", account);
		if(!TextUtils.isEmpty(imgUrl))
		requestParams.addBodyParameter("imgUrl", imgUrl);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/alms-zxapi/api/user/oauthLogin", requestParams, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求第三方登录验证数据接口成功");
				LogUtil.i("返回数据："+responseInfo.result);
				Gson gs = new Gson();
				// The reply goes straight to LoginInf with no error_code check. It is delivered
				// through onInitLoginInfCompleteListener, the same listener getUser feeds for the
				// normal login reply.
				LoginInf learnBean = gs.fromJson(responseInfo.result, LoginInf.class);
				onInitLoginInfCompleteListener.getuserInf(learnBean);
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求第三方登录验证接口失败:"+s);
			}
		});
	}

	/**
	 * 批量上传离线学习数据
	 * @param studentId
	 * @param jsonData
	 */
	public void batchSubmitOfflineInfo(int studentId, String jsonData) {
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		// Only logged. studentId and the json text go to the server as POST body parameters, not
		// in the query.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourseOffline"+"studentId="+studentId+"&json="+jsonData;
		LogUtil.i("获取批量上传离线学习数据接口url:" + url);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("studentId", studentId+"");
		requestParams.addBodyParameter("json", jsonData);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourseOffline", requestParams, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求批量上传离线学习数据接口成功");
				// The raw reply is handed to classCommentListener unparsed, so the listener must
				// interpret the success text itself.
				classCommentListener.getClassCommentResult(responseInfo.result);
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求批量上传离线学习数据接口失败:"+s);
			}
		});
	}

	/**
	 * 批量阅读消息
	 * @param id
	 * @param msgIds
	 */
	public void batchReadMsg(int id, String msgIds) {
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		// msgIds is inserted verbatim, so the caller formats the id list in whatever form the
		// server expects.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/msgCenter/batchReadMsg?studentId="+id+"&msgIds="+msgIds+token;
		LogUtil.i("获取批量阅读消息接口url:" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求批量阅读消息接口成功");
				if(responseInfo.result.contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					// This is the only request method that calls approveListener.
					approveListener.getApproveInfo(responseInfo.result);//同点赞响应
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求批量阅读消息接口失败");
			}
		});
	}
	
	/**
	 * Public field with its own setter. getXueShiData calls it without a null check.
	 */
	public XueShiListener xueShiListener;
	public void setXueShiListener(XueShiListener xueShiListener){
		this.xueShiListener = xueShiListener;
	}
	/**
	 * 
	 * @param api 个人中心页面的动态数据   学时
	 */
	public void getXueShiData(String api) {
		com.lidroid.xutils.HttpUtils hu = new com.lidroid.xutils.HttpUtils();
		hu.configCurrentHttpCacheExpiry(10000);
		// Logged before the token is appended, so this log line never shows the token.
		Log.i("", "url=" + api);
		api=api+token;
		hu.send(HttpRequest.HttpMethod.GET, api, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("", "学时请求失败!");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("", "学时请求成功!");
				if((arg0.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gsons = new Gson();
					XueShiBean xueshi = gsons.fromJson(arg0.result,
							XueShiBean.class);
					// Called with no null check, so setXueShiListener must run before the reply
					// arrives.
					xueShiListener.getXueShiData(xueshi);
				}
			}

		});
	}
	//学时结束
	
	public DataTongjiListener dataTongjiListener;
	public void setDataTongjiListener(DataTongjiListener dataTongjiListener){
		this.dataTongjiListener = dataTongjiListener;
	}
	/**
	 *  个人中心页面动态数据
	 * @param apis
	 */
	public void getDataTongji(String apis) {
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		Log.i("NetWork", "url=" + apis);
		// The token is appended into a separate variable, so the log above shows the URL without
		// it.
		String w = apis + token;
		
		httpUtils.configCurrentHttpCacheExpiry(1000);
		httpUtils.send(HttpRequest.HttpMethod.GET, w,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("NetWork", "请求学习数据成功！");
						if((arg0.result).contains("\"error_code\":\"5\"")){
							//弹出异地登录悬浮框
							if (context != null&&Api.is_login) {
								OtherLoginDialog.context = context;
								OtherLoginDialog.dialog();
							}
						}else{
							String jsonData = arg0.result;
							// Guards against a missing body before parsing. A body that parses to
							// null would still fail at the toString log call below.
							if (jsonData != null) {
								Gson gson = new Gson();
								DataTongji learnBean = gson.fromJson(jsonData,DataTongji.class);
								LogUtil.i(learnBean.toString());
								// One of the few callbacks that tolerate a missing listener.
								// Without one, the parsed bean is logged and then dropped.
								if (dataTongjiListener != null) {
									dataTongjiListener.getDataTongjiBean(learnBean);
								}
							}
						}
					}

					// There is no @Override annotation, but the signature matches, so this still
					// replaces RequestCallBack's onFailure.
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("NetWork", "请求失败！");
					}
				});
	}// 个人中心页面
	
	public XueXiJiLuListener xueXiJiLuListener;
	public void setXueXiJiLuListener(XueXiJiLuListener xueXiJiLuListener){
		this.xueXiJiLuListener = xueXiJiLuListener;
	}
	/**
	 * 
	 * @param api 个人中心页面的动态数据   学习记录
	 */
	public void getXueXiJiLu(String api) {
		com.lidroid.xutils.HttpUtils hu = new com.lidroid.xutils.HttpUtils();
		hu.configCurrentHttpCacheExpiry(10000);
		// The token is appended before logging, unlike getXueShiData, so this log line includes
		// it.
		api=api+token;
		Log.i("学习记录", "url=" + api);
		hu.send(HttpRequest.HttpMethod.GET, api, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("", "学时请求失败!");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("", "学时请求成功!");
				if((arg0.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gsons = new Gson();
					XueXiJiLuBean xuexijilu = gsons.fromJson(arg0.result,
							XueXiJiLuBean.class);
					// Called with no null check; setXueXiJiLuListener must have run first.
					xueXiJiLuListener.getXueXiJiLuData(xuexijilu);
				}
			}

		});
	}
	
	/**
	 *是否有听课记录动态记录时间的界面
	 * @param api
	 */
	public void getwatchTimes(String api) {
		com.lidroid.xutils.HttpUtils hu = new com.lidroid.xutils.HttpUtils();
		hu.configCurrentHttpCacheExpiry(10000);
		api=api+token;
		Log.i("", "url=" + api);
		hu.send(HttpRequest.HttpMethod.GET, api, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("", "听课计时请求失败!");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("", "听课计时请求成功!");
				if((arg0.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}
			}

		});
	}
	/**
	 * 播放听课时进行初始化
	 * @param api
	 */
	public void getInitWatch(String api) {
		// As with getwatchTimes, the reply is never parsed. The only client-side effect is the
		// other-login dialog, and failures are ignored without logging.
		com.lidroid.xutils.HttpUtils hu = new com.lidroid.xutils.HttpUtils();
		hu.configCurrentHttpCacheExpiry(10000);
		api=api+token;
		Log.i("听课初始化", "url=" + api);
		hu.send(HttpRequest.HttpMethod.GET, api, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("", "初始化请求成功!!!!!!!");
				if((arg0.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}
			}

		});
	}
	/**
	 * 登录时长接口
	 * @param api
	 */
	public void getLoginTimes(String api) {
		// The reply is used only for the error_code "5" check, and failures are ignored without
		// logging.
		com.lidroid.xutils.HttpUtils hu = new com.lidroid.xutils.HttpUtils();
		hu.configCurrentHttpCacheExpiry(10000);
		api=api+token;
		Log.i("登录时长", "url=" + api);
		hu.send(HttpRequest.HttpMethod.GET, api, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("", "请求成功!在线时长接口");
				if((arg0.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}
			}

		});
	}
	/**
	 * 获取班级人员信息
	 */
	public void getClassUserInfo(String classId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		// classId is inserted unencoded, and the token is appended on the next line.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/rong/getUserInfo?classId="+classId;
		url += token;
		LogUtil.i("获取班级用户信息url:" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("获取班级用户信息数据成功");
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					UserInfoResultBean userInfo = gson.fromJson(responseInfo.result, UserInfoResultBean.class);
					// Called with no null check, so setClassUserInfoListener must precede the
					// reply.
					classUserInfoListener.getClassUserInfo(userInfo);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("获取班级用户信息数据失败");
			}
		});
	}
	
	/**
	 * 进入班级考试
	 * @param testpaperId
	 */
	public void getDaJuan(String testpaperId){
		String url = "http://203.0.113.10:9090/alms-zxapi/api/paperResult/testPaper?testpaperId="+testpaperId;
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		LogUtil.e("获取进入班级考试url:" + url);
		// Only spaces are escaped. For example, a testpaperId of "12 3" becomes "12%203"; other
		// reserved characters pass through unchanged. The token is appended afterwards, so it is
		// not scanned.
		url = url.replace(" ", "%20");
		url = url + token;
		// The parsed ClassExamInfoBase goes to courseExamListener. getClassExercise,
		// getClassExamInfo, getCourseExerciseInfo, getCourseExamInfo and getExamInfo deliver to
		// that same listener.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					ClassExamInfoBase courseExamInfo = gson.fromJson(responseInfo.result, ClassExamInfoBase.class);
					LogUtil.i("请求进入班级考试数据成功" + courseExamInfo);
					courseExamListener.getCourseExamInfo(courseExamInfo);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求进入班级考试数据失败");
			}
		});
		
	}
	/**
	 * 获取融云令牌信息
	 */
	public void getUserToken(int studentId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/rong/getToken?studentId="+studentId;
		LogUtil.i("*获取融云tokenurl:" + url);
		// Appended after the log line, so the logged URL leaves the token out.
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						if (context != null&&Api.is_login) {
							OtherLoginDialog.context = context;
							OtherLoginDialog.dialog();
						}
					}
				}else{
					LogUtil.e("*获取融云token信息数据成功");
					try {
						// The reply must be a JSON object with a "token" string. A missing key
						// throws JSONException, which is printed, and the listener is not called.
						JSONObject j = new JSONObject(responseInfo.result);
						String objects = (String)j.get("token");
						rongyunTokenListener.getRongyunInfo(objects);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.e("*获取融云token数据失败");
			}
		});
	}
	
	/**
	 * 意见反馈
	 * @param studentId
	 * @param info
	 * @param contact
	 */
	public void getFeedback(int studentId,String info,String contact){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		// encodeParam encodes the text before the replace below runs. A space in info therefore
		// already arrives as "+" (for example, "hi there" becomes "hi+there"), and the space
		// replace finds nothing to change in these values.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/feedBack/feedBack?info="+encodeParam(info)+"&contact="+encodeParam(contact);
		LogUtil.i("获取意见反馈信息获取url:" + url);
		url = url.replace(" ", "%20");
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求意见反馈信息数据成功");
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					// The listener always receives the fixed string "sucess", whatever the reply
					// body contains, once the error_code "5" check has passed.
					feedbackListener.getFeedback("sucess");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求意见反馈信息数据失败");
			}
		});
	}
	
	/**
	 * 消息-下阶段查看消息详情
	 * @param studentId
	 * @param msgId
	 */
	public void getMessageDetail(int studentId,int msgId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/msgCenter/readMsg?studentId="+studentId+"&msgId="+msgId;
		LogUtil.i("获取阅读消息详细接口url:" + url);
		url = url.replace(" ", "%20");
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求阅读消息详细接口数据成功");
				// This callback has no error_code "5" check. Every reply, including an error
				// reply, is parsed as a MessageDetail.
				Gson gson = new Gson();
				MessageDetail msgDetail = gson.fromJson(responseInfo.result, MessageDetail.class);
				messageDetailListener.getMessageDetail(msgDetail);
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求阅读消息详细接口数据失败");
			}
		});
	}
	
	/**
	 * 消息-下阶段查看消息列表
	 * @param studentId
	 */
	public void getMessageCenter(int studentId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/msgCenter/sysMsgCenter?studentId="+studentId;
		LogUtil.i("获取消息提醒接口信息获取url:" + url);
		url = url.replace(" ", "%20");
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求消息提醒接口信息数据成功");
				// Like getMessageDetail, this parses every reply without the error_code check and
				// calls messageCenterListener without a null check.
				Gson gson = new Gson();
				Message msg = gson.fromJson(responseInfo.result, Message.class);
				messageCenterListener.getMessageCenter(msg);
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求消息提醒接口信息数据失败");
			}
		});
	}
	
	/**
	 * 进入擂台，查询排行榜
	 * @param studentId
	 */
	public void getLeiTaiRanking(int studentId,int leitaiId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/leiTai/leiRank?studentId="+studentId+"&leitaiId="+leitaiId;
		LogUtil.e("获取攻擂排行榜信息获取url:" + url);
		url = url.replace(" ", "%20");
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求攻擂排行榜信息数据成功");
				// This reply is also parsed without the error_code "5" check.
				Gson gson = new Gson();
				LeiTaiRanking leiTaiRanking = gson.fromJson(responseInfo.result, LeiTaiRanking.class);
				leiTaiRankingListener.getLeiTaiRanking(leiTaiRanking);
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求攻擂排行榜信息数据失败");
			}
		});
	}
	
	/**
	 * 提交攻擂答题结果
	 * @param studentId
	 * @param leitaiId
	 * @param usedTime
	 * @param rightCount
	 * @param totalScore
	 */
	public void submitGongleiAnswers(int studentId,int leitaiId,int usedTime,int rightCount,int totalScore){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		// Every value is an int, so the URL cannot contain spaces, and the replace on the next
		// line leaves it unchanged.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/leiTai/leitaiSubmit?studentId="+studentId+"&leitaiId="+leitaiId+"&usedTime="+usedTime+"&rightCount="+rightCount+"&totalScore="+totalScore;
		LogUtil.i("获取提交攻擂结果信息获取url:" + url);
		url = url.replace(" ", "%20");
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求提交攻擂结果信息数据成功");
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					SubmitGoneLeiResult goneLeiResult = gson.fromJson(responseInfo.result, SubmitGoneLeiResult.class);
					goneleiResultListener.getGongleiResult(goneLeiResult);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求提交攻擂结果信息数据失败");
			}
		});
	}
	
	/**
	 * 根据leitaiId进入某台
	 * @param studentId
	 * @param leitaiId
	 */
	public void buildLeiTaiTest(int studentId,int leitaiId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/leiTai/buildLeiTai?studentId="+studentId+"&leitaiId="+leitaiId;
		LogUtil.i("获取进入擂台，开始答题接口信息获取url:" + url);
		url = url.replace(" ", "%20");
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求进入擂台，开始答题接口信息数据成功");
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					// Parsed only after the error_code check. The resulting LeiTaiTest goes to
					// leiTaiTestListener with no null check.
					LeiTaiTest leitai = gson.fromJson(responseInfo.result, LeiTaiTest.class);
					leiTaiTestListener.getLeiTaiTest(leitai);
				}
				
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求进入擂台，开始答题接口信息数据失败");
			}
		});
	}
	
	
	/**
	 * 根据leitaiId获取某台详细信息
	 * @param studentId
	 * @param leitaiId
	 */
	public void getLeiTaiDetail(int studentId,int leitaiId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/leiTai/enterLeitai?studentId="+studentId+"&leitaiId="+leitaiId;
		LogUtil.i("获取进入擂台说明页面信息获取url:" + url);
		url = url.replace(" ", "%20");
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求进入擂台说明页面信息数据成功");
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					// The parsed LeiTaiDetail goes to leiTaiDetailListener, which must already be
					// set.
					LeiTaiDetail leitaiDetail = gson.fromJson(responseInfo.result, LeiTaiDetail.class);
					leiTaiDetailListener.getLeiTaiDetail(leitaiDetail);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求进入擂台说明页面数据失败");
			}
		});
	}
	
	
	/**
	 * 获取进入后的某台列表信息
	 * @param studentId
	 */
	public void getLeiTaiList(String studentId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/leiTai/leitaiList?studentId="+studentId;
		LogUtil.i("获取擂台列表接口信息获取url:" + url);
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求擂台列表接口信息数据成功");
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					// The reply must be a JSON array. The fixed-size list from Arrays.asList is
					// copied into a new ArrayList, so the listener receives a list it can add to
					// or remove from.
					LeiTaiList[] leiTaiLists = gson.fromJson(responseInfo.result, LeiTaiList[].class);
					List<LeiTaiList> mLeiTaiLists = new ArrayList<LeiTaiList>(Arrays.asList(leiTaiLists));
					leiTaiListListener.getLeiTaiList(mLeiTaiLists);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求擂台列表接口数据失败");
			}
		});
	}
	
	/**
	 * 最终提交试卷
	 * @param studentId
	 * @param testpaperId
	 * @param time
	 */
	public void submitPaper(int studentId,int testpaperId,int time){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/submitAnswer/submitPaper?studentId="+studentId+"&testpaperId="+testpaperId+"&usedTime="+time;
		url = url.replace(" ", "%20");
		// The token is appended before logging, so the logged URL includes it.
		url=url+token;
		LogUtil.e("获取最终提交试卷信息获取url:" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求最终提交试卷信息数据成功");
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					PaperSubmitResult paperSubmitResult = gson.fromJson(responseInfo.result, PaperSubmitResult.class);
					paperSubmitListener.getPaperSubmitResult(paperSubmitResult);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求最终提交试卷\t数据失败");
			}
		});
	}
	
	/**
	 * 保存，暂停考试
	 * @param studentId
	 * @param testpaperId
	 * @param time
	 */
	public void savePaper(int studentId,int testpaperId,int time){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/submitAnswer/savePaper?studentId="+studentId+"&testpaperId="+testpaperId+"&usedTime="+time;
		LogUtil.i("获取保存，暂停考试信息获取url:" + url);
		url = url.replace(" ", "%20");
		url = url + token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求保存，暂停考试信息数据成功");
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					// The raw reply goes to commenResultListener, the same listener submitAnswers
					// uses. A caller running both on one instance receives the two kinds of result
					// through one method.
					commenResultListener.getCommentResult(responseInfo.result);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求保存，暂停考试数据失败");
			}
		});
	}
	
	/**
	 * 提交单个选项简单题
	 * @param studentId
	 * @param questionId
	 * @param testpaperId
	 * @param myAnswer
	 */
	public void submitAnswers(int studentId,int questionId,int testpaperId,String myAnswer){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		// myAnswer is inserted raw. The replace below escapes only spaces, so "A B" becomes
		// "A%20B", while characters such as "&" or "#" stay as typed.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/submitAnswer/submitSingleAnswer?studentId="+studentId+"&questionId="+questionId+"&testpaperId="+testpaperId+"&myAnswer="+myAnswer;
		LogUtil.i("获取提交选项答案信息获取url:" + url);
		url = url.replace(" ", "%20");
		url = url + token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求提交选项答案信息数据成功");
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					commenResultListener.getCommentResult(responseInfo.result);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求提交选项答案数据失败");
			}
		});
	}
	
	/**
	 * 获取课程考试说明详细信息
	 * @param courseId
	 * @param studentId
	 */
	public void getExamInfoInstruction(int courseId,int studentId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/course/exam/examInfo?courseId="+courseId+"&studentId="+studentId;
		LogUtil.i("获取进入说明页面接口信息获取url:" + url);
		url = url.replace(" ", "%20");
		url = url + token;
		LogUtil.i("获取进入说明页面接口信息获取url:" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Parsed without the error_code "5" check. The result goes to
				// examInstructionListener with no null check.
				Gson gson = new Gson();
				ExamInstructionBean examInfo = gson.fromJson(responseInfo.result, ExamInstructionBean.class);
				LogUtil.i("请求进入说明页面接口信息数据成功");
				examInstructionListener.getExamInstruction(examInfo);
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求进入说明页面接口信息数据失败");
			}
		});
	}
	
	/**
	 * 调用获取班级练习数据接口
	 * @param classId
	 */
	public void getClassExercise(int classId,int studentId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/clazz/toClazzTest?classId="+classId+"&studentId="+studentId;
		LogUtil.i("获取进入班级练习url:" + url);
		url = url.replace(" ", "%20");
		url = url + token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					ClassExamInfoBase courseExamInfo = gson.fromJson(responseInfo.result, ClassExamInfoBase.class);
					LogUtil.i("请求进入班级练习数据成功");
					courseExamListener.getCourseExamInfo(courseExamInfo);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求进入班级练习数据失败");
			}
		});
	}
	
	public OnlyOnlineListener onlyOnlineListener;
	
	public void setOnlyOnlineListener(OnlyOnlineListener onlyOnlineListener){
		this.onlyOnlineListener = onlyOnlineListener;
	}
	
	public void getOnlyOnlineInfo(int studentId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		// The query begins with "?&", and studentId follows that empty first pair.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/user/listenToken?"+"&studentId="+studentId;
		url = url + token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					OnlyOnline onlyOnline = gson.fromJson(responseInfo.result, OnlyOnline.class);
					// A null check lets this method run before setOnlyOnlineListener; without a
					// listener the parsed value is dropped.
					if(onlyOnlineListener != null){
						onlyOnlineListener.getOnlyOnlineInfo(onlyOnline);
					}
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}
	
	/**
	 * 调用获取班级考试数据接口
	 * @param classId
	 * @param studentId
	 */
	public void getClassExamInfo(int classId,int studentId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/clazz/toClazzExam?classId="+classId+"&studentId="+studentId;
		LogUtil.i("获取进入班级考试信息获取url:" + url);
		url = url.replace(" ", "%20");
		url = url + token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					ClassExamInfoBase courseExamInfo = gson.fromJson(responseInfo.result, ClassExamInfoBase.class);
					LogUtil.i("请求进入班级考试信息数据成功");
					courseExamListener.getCourseExamInfo(courseExamInfo);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求进入班级考试信息数据失败");
			}
		});
	}
	
	/**
	 * 调用获取课程考试练习数据接口
	 * @param id
	 * @param studentId
	 * @param type
	 */
	public void getCourseExerciseInfo(int id,int studentId,int type){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url;
		// The meaning of id depends on type. With type 1, the course-test endpoint gets it as
		// courseId; with any other value, the my-exam test endpoint gets it as myexamId. For
		// example, type 1 and id 42 send courseId=42.
		if(type==1){
			url = "http://203.0.113.10:9090/alms-zxapi/api/course/exam/buildTest?courseId="+id+"&studentId="+studentId;
		}else{
			url = "http://203.0.113.10:9090/alms-zxapi/api/myExam/beginMyExamTest?myexamId="+id+"&studentId="+studentId;
		}
		url = url.replace(" ", "%20");
		url = url + token;
		Log.i("","获取课程练习信息获取url:" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					ClassExamInfoBase courseExamInfo = gson.fromJson(responseInfo.result, ClassExamInfoBase.class);
					LogUtil.i("请求课程练习信息数据成功");
					courseExamListener.getCourseExamInfo(courseExamInfo);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求课程练习信息数据失败");
			}
		});
	}
	
	/**
	 * 获取课程考试信息data(考试和我的考试)，课程考试的type=1,我的考试为其他值
	 * @param id
	 * @param type
	 */
	public void getCourseExamInfo(int id,int studentId,int type){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url;
		// Same type split as getCourseExerciseInfo, but this one picks the exam endpoints: type 1
		// builds a course exam, and any other value begins a my-exam.
		if(type==1){
			url = "http://203.0.113.10:9090/alms-zxapi/api/course/exam/buildExam?courseId="+id+"&studentId="+studentId;
		}else{
			url = "http://203.0.113.10:9090/alms-zxapi/api/myExam/beginMyExam?myexamId="+id+"&studentId="+studentId;
		}
		LogUtil.i("获取进入课程考试url:" + url);
		url = url.replace(" ", "%20");
		url = url + token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					ClassExamInfoBase courseExamInfo = gson.fromJson(responseInfo.result, ClassExamInfoBase.class);
					LogUtil.i("请求进入课程考试数据成功");
					courseExamListener.getCourseExamInfo(courseExamInfo);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求进入课程考试数据失败");
			}
		});
	}
	
	/**
	 * 获取课程考试信息data
	 * @param id
	 * @param type
	 */
	public void getExamInfo(int id,int studentId,int type){
		String url;
		// The type codes differ from getCourseExamInfo. Here 1 means a class exam (id is classId),
		// 0 means a my-exam, and any other value means a course exam. In getCourseExamInfo, 1
		// means a course exam.
		if(type == 1){
			url = "http://203.0.113.10:9090/alms-zxapi/api/clazz/toClazzExam?" +
					"&classId="+id+"&studentId="+studentId;
		}else if(type==0){
			url = "http://203.0.113.10:9090/alms-zxapi/api/myExam/beginMyExam?myexamId="+id+"&studentId="+studentId;
		}else{
			url = "http://203.0.113.10:9090/alms-zxapi/api/course/exam/buildExam?courseId="+id+"&studentId="+studentId;
		}
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		LogUtil.i("获取进入班级考试url:" + url);
		url = url.replace(" ", "%20");
		url = url + token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Unlike the sibling exam methods, this one has no error_code "5" check before
				// parsing.
				Gson gson = new Gson();
				ClassExamInfoBase courseExamInfo = gson.fromJson(responseInfo.result, ClassExamInfoBase.class);
				LogUtil.i("请求进入班级考试数据成功" + courseExamInfo);
				courseExamListener.getCourseExamInfo(courseExamInfo);
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求进入班级考试数据失败");
			}
		});
	}
	
	/**
	 * 获取我的课程数目信息
	 * @param id
	 */
	public void getMyCourseCount(int id){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/getCourseCount?studentId="+id;
		url = url.replace(" ", "%20");
		url = url + token;
		LogUtil.i("获取我的课程数目信息获取url:" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					MyCourseCountInfo myCourseCountInfo = gson.fromJson(responseInfo.result, MyCourseCountInfo.class);
					LogUtil.i("请求获取我的课程数目信息数据成功");
					myCourseCountListener.getMyCourseCountInfo(myCourseCountInfo);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求获取我的课程数目数据失败");
			}
		});
	}
	
	/**
	 * 获取课程评论信息
	 * @param id
	 * @param studentId
	 * @param pageNumber
	 * @param pageSize
	 */
	public void getCourseComment(int id,String studentId,int pageNumber,int pageSize){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		// pageNumber and pageSize are sent as given. studentId is a String here, so it is inserted
		// without conversion.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/course/courseComment?id="+id+"&studentId="+studentId+"&pageNumber="+pageNumber+"&pageSize="+pageSize;
		LogUtil.i("获取课程评论信息获取url:" + url);
		url = url.replace(" ", "%20");
		url = url + token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					CourseComments commentList = gson.fromJson(responseInfo.result, CourseComments.class);
					LogUtil.i("请求获取课程评论信息数据成功");
					courseCommetListener.getCourseComments(commentList);
				}
				
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求获取课程评论信息数据失败");
			}
		});
	}
	
	/**
	 * 获取班级考试说明
	 * @param studentId
	 * @param classId
	 */
	public void getClassExamInstructionInfo(int studentId,int classId){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzExam?studentId="+studentId+"&classId="+classId;
		// The first log line repeats the URL without the token, and the second logs it with the
		// token once appended.
		LogUtil.i("获取班级考试说明信息获取url:http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzExam?studentId="+studentId+"&classId="+classId);
		url = url+token;
		LogUtil.i("获取班级开始信息  url="+url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					ClassExamInstructionInfo classExamInstructionInfo = gson.fromJson(responseInfo.result, ClassExamInstructionInfo.class);
					LogUtil.i("请求获取班级考试说明信息数据成功="+responseInfo.result);
					// The listener is set through either setClassExamInstructionInfosListener1 or
					// setClassExamInstructionInfosListener; both write the same field.
					classExamInstructionInfosListener.getClassExamInfo(classExamInstructionInfo);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求获取班级考试说明信息数据失败");
			}
		});
	}
	
	/**
	 * 获取班级通讯录信息
	 * @param classId
	 * @param pageNumber
	 * @param pageSize
	 */
	public void getClassBookInfo(int id,int classId,int pageNumber,int pageSize){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzBook?studentId="+id+"&classId="+classId+"&pageNumber="+pageNumber+"&pageSize="+pageSize;
		url = url.replace(" ", "%20");
		url = url + token;
		LogUtil.i("获取班级通讯录信息获取url:" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					// The reply must be a JSON array of ClassBookInfo. It is copied into an
					// ArrayList so the listener can change the list.
					ClassBookInfo[] classCommentDetails = gson.fromJson(responseInfo.result, ClassBookInfo[].class);
					LogUtil.i("请求获取班级通讯录信息数据成功");
					List<ClassBookInfo> mCourBook = new ArrayList<ClassBookInfo>(Arrays.asList(classCommentDetails));
					classBookInfosListener.getClassBookInfosResult(mCourBook);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求获取班级通讯录信息数据失败");
			}
		});
	}
	
	/**
	 * 获取班级评论列表信息
	 * @param id
	 * @param classId
	 * @param pageNumber
	 * @param pageSize
	 */
	public void getClassComments(int id,int classId,int pageNumber,int pageSize){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzComment?studentId="+id+"&classId="+classId+"&pageNumber="+pageNumber+"&pageSize="+pageSize;
		LogUtil.e("班级评论列表信息获取url:http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzComment?studentId="+id+"&classId="+classId+"&pageNumber="+pageNumber+"&pageSize="+pageSize);
		url = url.replace(" ", "%20");
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Gson gson = new Gson();
					// The paged reply is one ClassCommentDetails object, not an array, unlike the
					// address-book reply.
					ClassCommentDetails classCommentDetails = gson.fromJson(responseInfo.result, ClassCommentDetails.class);
					LogUtil.i("请求班级评论列表信息数据成功");
					classCommentInfosListener.getClassCommentInfosResult(classCommentDetails);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求班级评论列表信息数据失败");
			}
		});
	}
	
	/**
	 * 创建班级评论
	 * @param studentId
	 * @param classId
	 * @param content
	 */
	public void doingClassComment(int studentId,int classId,String content){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		// Only logged. The POST sends the three values as body parameters and sends no token.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzAddComment?studentId="+studentId+"&classId="+classId+"&content="+content;
		LogUtil.e("班级评论获取url:http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzAddComment?studentId="+studentId+"&classId="+classId+"&content="+content);
		RequestParams params = new RequestParams();
		params.addBodyParameter("studentId",studentId+"");
		params.addBodyParameter("classId",classId+"");
		// Appending "" turns a null content into the text "null" rather than leaving the parameter
		// out.
		params.addBodyParameter("content",content+"");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzAddComment?",	params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求班级评论数据成功");
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					classCommentListener.getClassCommentResult(responseInfo.result);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求班级评论数据失败");
			}
		});
	}
	/**
	 * 课程收藏，取消状态的统一接口
	 * @param studentid 学生ID
	 * @param id 课程ID
	 * @param commentId 评论Id
	 * @param todo 操作
	 */
	public void cancelStatues(String studentid,String id,String commentId,String todo){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		LogUtil.i("获取url:http://203.0.113.10:9090/alms-zxapi/api/courseStudent/cancelStatus?studentId="+studentid+"&courseId="+id+"&commentId="+commentId+"&type="+todo);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/cancelStatus?studentId="+studentid+"&courseId="+id+"&commentId="+commentId+"&type="+todo;
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("请求取消状态数据成功");
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					cancelStatueListener.getCancelStatueResult(responseInfo.result);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("请求取消状态数据失败");
			}
		});
	}
	public void clazzExams(String json) {

	}

	/**
	 * True when a reply reports success: error_code "0", in the same form as the "5" checks here
	 * read it.
	 */
	public static boolean isSuccess(String reply) {
		// This is a plain substring match. A reply that writes error_code as a number, or with a
		// space after the colon, returns false, and a null reply throws NullPointerException.
		return reply.contains("\"error_code\":\"0\"");
	}

	private static String encodeParam(String value) {
		try {
			// String.valueOf turns null into the text "null", which is what gets encoded. Spaces
			// become "+" and reserved characters become percent escapes; for example, "a&b c"
			// becomes "a%26b+c".
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 support, so this fallback exists only to satisfy the checked
			// exception and returns the unencoded text.
			return String.valueOf(value);
		}
	}

	/**
	 * Parses a list of FilterCourses, attaches a lesson-type list to each one, and hands the whole
	 * list to onInitFilterCourseListener. The result also replaces the resources field, which is
	 * what later empty replies pass on.
	 */
	protected void processData(String json) {
		gson = new Gson();
		Type listType = new TypeToken<List<FilterCourses>>() {
		}.getType();
		resources = gson.fromJson(json, listType);

		for (int i = 0; i < resources.size(); i++) {
			CourseBase courseBase = new CourseBase();
			courseBase = resources.get(i).getCourseBase();
			CourseLesson courselesson = new CourseLesson();
			courselesson = resources.get(i).getCourseLesson();
			// Reset for every course. Without it, a course that skips both branches below would
			// inherit the previous course's list.
			type2 = null;
			// In mode 1 only a lesson's assemble type triggers LessonType1. In mode 0 a
			// course-base type is enough too. For example, a course with a type but no assemble
			// type gets a list in mode 0 and null in mode 1.
			if (what == 1) {
				if (courselesson.getAssemble_type() != null) {
					// 用来封装处理后的数据
					LessonType1 lesType = new LessonType1();
					// 调用处理模块封装数据
					type2 = lesType.lessocourse(resources.get(i)
							.getCourseBase(), resources.get(i)
							.getCourseLesson());
				}
			} else {
				if ((courseBase.getType() != null)
						|| (courselesson.getAssemble_type() != null)) {
					LessonType1 lesType = new LessonType1();
					type2 = lesType.lessocourse(resources.get(i)
							.getCourseBase(), resources.get(i)
							.getCourseLesson());
				}
			}
			// Every course receives a value, possibly null, so the listener can rely on
			// setLessontype having been called for all entries.
			resources.get(i).setLessontype(type2);

		}
		onInitFilterCourseListener.getFilterCourse(resources);
	}

	public void getMyclass(String json) {
		gson = new Gson();
		Type listType = new TypeToken<List<MyClassBeans>>() {
		}.getType();
		MyClassBeans = gson.fromJson(json, listType);
		// The size log needs a non-null list, so a reply of JSON null fails here before the
		// listener runs.
		Log.i("", "kong bu kog=" + MyClassBeans.size());
		onInitMyClassListener.getclass(MyClassBeans);

	}

	public void getMyexam(String json) {
		gson = new Gson();
		MyExams exam = gson.fromJson(json, MyExams.class);
		// Only the inner list from getMyExam() reaches the listener; the rest of the MyExams
		// wrapper is discarded.
		onInitMyExamListener.getexam(exam.getMyExam());
	}

	/**
	 * 获收藏状态，点赞状态；
	 */
	public void getCourseStatue(int studentid, int courseid) {
		// The constructor argument is the library's connection timeout. Only this method and
		// getMyCourseData set one.
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils(10000);
		httpUtils.configCurrentHttpCacheExpiry(1000);
		Log.i("","url=http://203.0.113.10:9090/alms-zxapi/api/courseStudent/getStatus?studentId="+studentid+"&courseId="+courseid);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/getStatus?studentId="+studentid+"&courseId="+courseid;
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			public void onFailure(HttpException arg0, String arg1) {
				LogUtil.i("课程详情页面状态获取失败");
			}
			public void onSuccess(ResponseInfo<String> arg0) {
				if((arg0.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					LogUtil.i("课程详情页面状态获取成功");
					String res = arg0.result;
					Gson gson = new Gson();
					CourceDetailStatueBean courceDetailStatueBean = gson.fromJson(res, CourceDetailStatueBean.class);
					// The parsed status bean goes to courseStatuesListener with no null check.
					courseStatuesListener.getCourseStatuesInfo(courceDetailStatueBean);
				}
			}
		});
	}
	/**
	 * 点赞
	 * @param studentid 学生id
	 * @param courseid 课程id
	 * @param commented 评论id
	 */
	public void doingApprove(final int studentid,final int courseid,final int commented,String type){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		LogUtil.i("url:http://203.0.113.10:9090/alms-zxapi/api/courseStudent/ckgComment?studentId="+studentid+"courseId="+courseid+"&commentId="+commented);
		// commentId is sent from the commented argument. The type parameter is not placed in this
		// URL.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/ckgComment?studentId="+studentid+"&courseId="+courseid+"&commentId="+commented;
		url = url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("获取点赞数据成功:"+responseInfo.result);
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					// The raw reply goes to commentListener, the same listener doingComment uses,
					// not to approveListener.
					commentListener.getCommentResult(responseInfo.result);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("获取点赞数据失败");
			}
		});
	}
	
	/**
	 * 提交课程评论
	 */
	public void doingComment(int studentid,int courseid,String content){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("studentId",studentid+"");
		params.addBodyParameter("courseId",courseid+"");
		params.addBodyParameter("content",content);
		// The body field receives the token field as is, so the value sent includes the "&token="
		// prefix.
		params.addBodyParameter("token",token);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/courseComment?", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("获取评论数据成功");
				if((responseInfo.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					String json = responseInfo.result;
					commentListener.getCommentResult(json);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.i("获取评论数据失败");
			}
		});
	}

	public void getLessonDetail(String studentid, int id) {
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		LogUtil.i("课程id为  ：" + id);
		String url = "http://203.0.113.10:9090/alms-zxapi/api/course/getCourseInfo?studentId="+studentid+"&id="+id;
		url=url+token;
		// The token is appended before this log, so the logged URL includes it.
		LogUtil.e("取课程的详情信息   url="+url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtil.i("课程详情信息请求失败。。。。");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogUtil.i("课程详情信息请求成功。。。。");
				if((arg0.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					String json = arg0.result;
					Gson gson = new Gson();
					CourceDetailAndListBean courseinfobean = gson.fromJson(json,
							CourceDetailAndListBean.class);
					// The parsed course detail goes to
					// onInitCourceDetailAndListBeanCompleteListener, which must be set first.
					onInitCourceDetailAndListBeanCompleteListener
							.getCourceDetailAndListBean(courseinfobean);
				}
			}
		});
	}
	/**
	 * 删除课程
	 * @param studentid 学员id
	 * @param id 课程逗号隔开的id
	 */
	public void deleteMyCource(int studentid,String  id) {
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		LogUtil.i("删除课程请求数据：http://203.0.113.10:9090/alms-zxapi/api/courseStudent/delMyCourse?studentId="+studentid+"&courseStudent_ids="+id);
		// id is the comma-separated id list from the method's doc comment, for example "3,5", sent
		// unencoded as courseStudent_ids.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/delMyCourse?studentId="+studentid+"&courseStudent_ids="+id;
		url=url+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtil.i("删除课程数据请求失败！"+arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if((arg0.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					String jsonData = arg0.result;
					LogUtil.i("删除课程数据请求成功！"+jsonData);
					Gson gson = new Gson();
					// Calling toString on a String returns the same text. The parsed result goes
					// to the delete listener with no null check.
					MyCourceDeleteResult myCourceDeleteResult = gson.fromJson(jsonData.toString(), MyCourceDeleteResult.class);
					onInitMyCourceDeleteResultCompleteListener.getMydeleteInfoResult(myCourceDeleteResult);
				}
			}
		});
	}
	

	/**
	 * A public parse helper that getDataInfo also calls. It keeps the result in timers so that a
	 * later "{}" reply can pass the same value on.
	 */
	public void getTimer(String json) {
		gson = new Gson();
		timers = gson.fromJson(json, Timers.class);
		// Null-checked, so an instance used without a timer listener still stores timers and does
		// nothing more.
		if (onInitTimerListener != null) {
			onInitTimerListener.getOnInitTimer(timers);
		}
	}

	public void getUser(String json) {
		gson = new Gson();
		LoginInf loginInf = gson.fromJson(json, LoginInf.class);
		// Also reached from the userLogin dispatch in getDataInfo, which calls it with no
		// error_code check.
		onInitLoginInfCompleteListener.getuserInf(loginInf);
	}

	public void getTypetitle(String json) {
		gson = new Gson();
		TypeTitle typeTitle = gson.fromJson(json, TypeTitle.class);
		// The log reads the first entry of the cycle list. A reply whose cycle list is missing or
		// empty throws here, and the listener is never called.
		Log.i("", "typeTitle=" + typeTitle.getCycleList().get(0));
		onInitTipeTitleListener.gettype(typeTitle);
	}

	public void getCollectionData(String json) {
		gson = new Gson();
		CollectionInfs collectionInfs = gson.fromJson(json, CollectionInfs.class);
		List<CollectionInf> beans = new ArrayList<CollectionInf>();
		List<CollectionInf> bean = collectionInfs.getList();
		// Each item is passed to LessonType2 together with the type list returned for the previous
		// item and the construction-time nowtime. The list that comes back is stored on the item.
		for (int i = 0; i < bean.size(); i++) {
			CollectionInf collectionInf = new CollectionInf();
			collectionInf = bean.get(i);
			Log.i("", "------------------"+collectionInf.getCreateTime());
			LessonType2 lesType = new LessonType2();
			type = lesType.lessocourse(collectionInf, type,nowtime);
			collectionInf.setLessontype(type);
			beans.add(collectionInf);
		}
		// Logs the size of the parsed list; beans holds the same items, each with its lesson type
		// attached.
		Log.i("","List<CollectionInf>="+bean.size());
		onInitCollectionInfsCompleteListener.getCollectionInfs(beans);
	}

	public void getCollectionBtnData(String json) {

		gson = new Gson();
		CollectionButton bean = gson.fromJson(json, CollectionButton.class);
		// Reached from the operateCourse, selectedCourse and delCollectionCourse dispatches in
		// getDataInfo. All of them share this one button listener.
		onInitCollectionButtonCompleteListener.getCollectionBtn(bean);
	}


	/**
	 * 我的课程
	 */
	public void getMyCourseData(int studentid, final int is_finished, int is_required, int pageNumber, int pageSize) {
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils(10000);

		httpUtils.configCurrentHttpCacheExpiry(1000);
		LogUtil.i("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/myCourse?studentId=" + studentid + "&is_finished=" + is_finished + "&is_required=" + is_required + "&pageNumber=" + pageNumber + "&pageSize=" + pageSize);
		// The five filters and paging values are appended in a fixed order, followed by the token
		// on the next line.
		String url = "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/myCourse?studentId=" + studentid + "&is_finished=" + is_finished + "&is_required=" + is_required + "&pageNumber=" + pageNumber + "&pageSize=" + pageSize;
		url=url+token;
		LogUtil.i("获取到我的课程信息：url="+url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			public void onFailure(HttpException arg0, String arg1) {
				LogUtil.i("我的课程信息请求失败！");
			}
			public void onSuccess(ResponseInfo<String> arg0) {
				if((arg0.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					LogUtil.i("我的课程信息请求成功！");
					String jsonData = arg0.result;
					LogUtil.i("我的课程信息---jsonData:"+jsonData);
					Gson mgson = new Gson();
					MyCourseInfo[] myCourseInfoArray = mgson.fromJson(jsonData,
							MyCourseInfo[].class);
					// The Gson array is copied into an ArrayList before the loop. The reply must
					// be a JSON array of MyCourseInfo.
					List<MyCourseInfo> mCours = new ArrayList<MyCourseInfo>(Arrays.asList(myCourseInfoArray));
					List<MyCourseInfo> beans = new ArrayList<MyCourseInfo>();
					List<MyCourseInfo> bean = mCours;
					for (int i = 0; i < bean.size(); i++) {
						MyCourseInfo mCouInfo = new MyCourseInfo();
						mCouInfo = bean.get(i);
						// 用来封装处理后的数据
						LessonType1 lesType = new LessonType1();
						// 调用处理模块封装数据
						type2 = lesType.lessocourse(mCouInfo.getCourseBase(), mCouInfo.getCourseLesson());
						mCouInfo.setLessontype(type2);
						beans.add(mCouInfo);
					}
					// The listener receives a new list holding the same MyCourseInfo objects, each
					// with its lesson type set.
					onInitMyCourseInfoCompleteListener.getMyCourseInfo(beans);
				}
			}
		});
	}//个人中心，有学习标记

	/**
	 * 热搜
	 * @param url
	 */
	public void getHotSearchInfo(String url) {
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		// Builds its own "?token=" suffix from the current Api.token_value instead of using the
		// token field. The url argument must therefore have no query string of its own.
		String s = url + "?" + "token="+Api.token_value;
		Log.i("热搜","url=" + s );
		httpUtils.send(HttpRequest.HttpMethod.GET, s, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if((arg0.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Log.i("NetWork", "请求热点数据成功！");
					String jsonData = arg0.result;
					if (jsonData != null) {
						Gson gson = new Gson();
						HotSearchBean hotSearchbean = gson.fromJson(jsonData, HotSearchBean.class);
						LogUtil.i(hotSearchbean.toString());
						onInitHotSearchBeanCompleteListener.getHotSearch(hotSearchbean);
					}
				}
			}

			public void onFailure(HttpException arg0, String arg1) {
				Log.i("NetWork", "请求失败！");
			}
		});
	}

	/**
	 * 修改密码
	 * @param url
	 * @param stuId
	 * @param pwd
	 */
	public void getEditPwdInfo(String url,int stuId,String pwd){
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		// Plain concatenation of url, stuId and pwd. The caller supplies every separator, and the
		// parameters travel in the URL even though the method is POST.
		String s = url + stuId + pwd;
		String ss = s +token;
		httpUtils.send(HttpRequest.HttpMethod.POST, ss, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if((arg0.result).contains("\"error_code\":\"5\"")){
					//弹出异地登录悬浮框
					if (context != null&&Api.is_login) {
						OtherLoginDialog.context = context;
						OtherLoginDialog.dialog();
					}
				}else{
					Log.i("NetWork", "请求修改密码成功！");
					String jsonData = arg0.result;
					LogUtil.i(jsonData);
					if (jsonData != null) {
						Gson gson = new Gson();
						// The password reply is parsed into HotSearchBean and passed to the
						// edit-password listener in that form.
						HotSearchBean hotSearchbean = gson.fromJson(jsonData, HotSearchBean.class);
						LogUtil.i(hotSearchbean.toString());
						onInitEditPwdResponseCompleteListener.getEditPwdResponse(hotSearchbean);
					}
				}
			}

			public void onFailure(HttpException arg0, String arg1) {
				Log.i("NetWork", "请求失败！");
			}

		});
	}

	private void getDataInfo(final String api, String part1, String part2, String part3) {
		com.lidroid.xutils.HttpUtils hu = new com.lidroid.xutils.HttpUtils();
		hu.configCurrentHttpCacheExpiry(1000);
		// This local shadows the url field, so getDataInfo leaves the field untouched, unlike
		// getDataInfo2.
		String url = api + part1 + part2 + part3 + token;
		Log.i("getDataInfo", "url=" + url);
		hu.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("NetWork", "请求失败！");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Each branch matches one api string exactly, including its trailing "?". A caller
				// that passes the same endpoint without "?" falls through every branch, and the
				// reply is ignored.
				if (api.equals("http://203.0.113.10:9090/alms-zxapi/api/user/userLogin?")) {
					Log.i(">>>>>", arg0.result + "");
					// The login reply skips the error_code "5" check, since a session conflict is
					// not expected before login.
					getUser(arg0.result);
				}else if (api.equals("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/operateCourse?")
						||api.equals("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/selectedCourse?")) {
					if((arg0.result).contains("\"error_code\":\"5\"")){
						//弹出异地登录悬浮框
						if (context != null&&Api.is_login) {
							OtherLoginDialog.context = context;
							OtherLoginDialog.dialog();
						}
					}else{
						getCollectionBtnData(arg0.result);
					}
				} else if (api
						.equals("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/collectionCourse?")) {
					Log.i("NetWork", ">>>>><><><><==" + arg0.result + "");
					if (!(arg0.result).equals("[]")) {
						// Mode 0 is set before the error check, so the flag changes even when the
						// reply turns out to be an error.
						what = 0;
						if((arg0.result).contains("\"error_code\":\"5\"")){
							//弹出异地登录悬浮框
							if (context != null&&Api.is_login) {
								OtherLoginDialog.context = context;
								OtherLoginDialog.dialog();
							}
						}else{
							processData(arg0.result);
						}
					} else {
						// An empty collection reply passes the previous resources, or null on a
						// new instance, to the filter listener.
						onInitFilterCourseListener.getFilterCourse(resources);
					}
				} else if (api
						.equals("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/delCollectionCourse?")) {
					
					if((arg0.result).contains("\"error_code\":\"5\"")){
						//弹出异地登录悬浮框
						if (context != null&&Api.is_login) {
							OtherLoginDialog.context = context;
							OtherLoginDialog.dialog();
						}
					}else{
						getCollectionBtnData(arg0.result);
					}
				} else if(api.equals("http://203.0.113.10:9090/alms-zxapi/api/course/courseType")){
					if((arg0.result).contains("\"error_code\":\"5\"")){
						//弹出异地登录悬浮框
						if (context != null&&Api.is_login) {
							OtherLoginDialog.context = context;
							OtherLoginDialog.dialog();
						}
					}else{
						getTypetitle(arg0.result);
					}
				}else if (api
						.equals("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourse?")) {
					Log.i("NetWork", ">>>>><><><><==请求成功！！！！！！！");
					// An empty object skips parsing and passes the previously stored timers, which
					// are null if getTimer has not run.
					if (!(arg0.result).equals("{}")) {
						
						if((arg0.result).contains("\"error_code\":\"5\"")){
							//弹出异地登录悬浮框
							if (context != null&&Api.is_login) {
								OtherLoginDialog.context = context;
								OtherLoginDialog.dialog();
							}
						}else{
							getTimer(arg0.result);
						}
					} else {
						// Called without the null check that getTimer uses, so this path needs
						// onInitTimerListener set.
						onInitTimerListener.getOnInitTimer(timers);
					}
				} else if (api
						.equals("http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazz?")) {
						if((arg0.result).contains("\"error_code\":\"5\"")){
							//弹出异地登录悬浮框
							if (context != null&&Api.is_login) {
								OtherLoginDialog.context = context;
								OtherLoginDialog.dialog();
							}
						}else{
							getMyclass(arg0.result);
						}
				} else if (api
						.equals("http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzCourse?")) {
					// A reply containing the text 暂无课程 skips parsing, and the filter listener
					// receives the current resources.
					if (!(arg0.result).contains("暂无课程")) {
						// Mode 1 makes processData attach lesson types only when a lesson's
						// assemble type is present.
						what = 1;
						if((arg0.result).contains("\"error_code\":\"5\"")){
							//弹出异地登录悬浮框
							if (context != null&&Api.is_login) {
								OtherLoginDialog.context = context;
								OtherLoginDialog.dialog();
							}
						}else{
							processData(arg0.result);
						}
					} else {
						onInitFilterCourseListener.getFilterCourse(resources);
					}
				} else if (api
						.equals("http://203.0.113.10:9090/alms-zxapi/api/myExam/myExam?")) {
					if((arg0.result).contains("\"error_code\":\"5\"")){
						//弹出异地登录悬浮框
						if (context != null&&Api.is_login) {
							OtherLoginDialog.context = context;
							OtherLoginDialog.dialog();
						}
					}else{
						getMyexam(arg0.result);
					}
				} else if (api
						.equals("http://203.0.113.10:9090/alms-zxapi/api/clazz/clazzScore?")||
						api.equals("http://203.0.113.10:9090/alms-zxapi/api/myExam/myExamScore?")) {
					if((arg0.result).contains("\"error_code\":\"5\"")){
						//弹出异地登录悬浮框
						if (context != null&&Api.is_login) {
							OtherLoginDialog.context = context;
							OtherLoginDialog.dialog();
						}
					}else{
						// The class-score and my-exam-score replies share one parser and one
						// listener with the course examScore branch below.
						getExamResult( arg0.result);
					}
				}else if (api
						.equals("http://203.0.113.10:9090/alms-zxapi/api/course/exam/examScore?")){
					if((arg0.result).contains("\"error_code\":\"5\"")){
						//弹出异地登录悬浮框
						if (context != null&&Api.is_login) {
							OtherLoginDialog.context = context;
							OtherLoginDialog.dialog();
						}
					}else{
						getExamResult( arg0.result);
					}
				}

			}
		});
	}


	/**
	 * 考试成绩（我的考试列表中的成绩信息）
	 * 
	 * @param result
	 */
	private void getExamResult(String result) {
		Gson gson = new Gson();
		ExamResult examResult = gson.fromJson(result, ExamResult.class);

		// examResultListener is set through setOnexamResultListener and is called with no null
		// check.
		examResultListener.getExamResultInfo(examResult);
	}

	private OnInitExamResultListener examResultListener;

	public void setOnexamResultListener(
			OnInitExamResultListener examResultListener) {
		this.examResultListener = examResultListener;
	}

	private void getDataFromNet(String api) {
		com.lidroid.xutils.HttpUtils hu = new com.lidroid.xutils.HttpUtils();
		// Sends the api string as given, with no token. The empty success callback means nothing
		// is delivered to a listener.
		hu.send(HttpRequest.HttpMethod.GET, api, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("NetWork", "请求失败！");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
			}
		});
	}

	private void getDataFromNet(final String api, String search) {
		com.lidroid.xutils.HttpUtils hu = new com.lidroid.xutils.HttpUtils();
		// api and search are joined directly. The dispatch key ends in "queryString", so search
		// supplies what follows; "=java", for example, would give queryString=java.
		hu.send(HttpRequest.HttpMethod.GET, api + "" + search,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("NetWork", "请求失败！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (api.equals("http://203.0.113.10:9090/alms-zxapi/api/course/searchCourse?queryString")) {
							if (!(arg0.result).equals("[]")) {
								// Search results use mode 0 before processData. This path has no
								// error_code "5" check.
								what = 0;
								processData(arg0.result);
							} else {
								Log.i("NetWork", "请求成功！" + arg0.result);
								onInitFilterCourseListener
										.getFilterCourse(resources);
							}
						}
					}
				});
	}

	protected void processData2(String result) {
		CourseInformationBean bean = new CourseInformationBean();
		try {
			// Reads courseDetail.courseBase.name into the title. A missing key throws
			// JSONException, which is printed, and the listener is not called.
			JSONObject json = new JSONObject(result);
			bean.setTitlename(json.getJSONObject("courseDetail")
					.getJSONObject("courseBase").getString("name"));
			onInitCourseInformationBeanCompleteListener.getCourses2(bean);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}



	/**
	 * 设置收藏，取消收藏
	 * 
	 * @param onInitCollectionButtonCompleteListener
	 */
	public void setOnInitCollectionButtonCompleteListener(
			OnInitCollectionButtonCompleteListener onInitCollectionButtonCompleteListener) {
		this.onInitCollectionButtonCompleteListener = onInitCollectionButtonCompleteListener;
	}



	/**
	 * 设置听课
	 * 
	 * @param onInitCourseBeanCompleteListener
	 */
	public void setOnInitCourseBeanCompleteListener(
			OnInitCourseBeanCompleteListener onInitCourseBeanCompleteListener) {
		this.onInitCourseBeanCompleteListener = onInitCourseBeanCompleteListener;
	}

	/**
	 * 课程介绍页面数据
	 * @param onInitCourseInformationBeanCompleteListener
	 */
	public void setOnInitCourseInformationBeanCompleteListener(OnInitCourseInformationBeanCompleteListener onInitCourseInformationBeanCompleteListener) {
		this.onInitCourseInformationBeanCompleteListener = onInitCourseInformationBeanCompleteListener;
	}
	
	
	/**登录
	 * @param onInitLoginInfCompleteListener
	 */
	public void setOnInitLoginInfCompleteListener(
			OnInitLoginInfCompleteListener onInitLoginInfCompleteListener) {
		this.onInitLoginInfCompleteListener = onInitLoginInfCompleteListener;
	}



	/**
	 * 热搜
	 * 
	 * @param onInitHotSearchBeanCompleteListener
	 */
	public void setOnInitHotSearchBeanCompleteListener(
			OnInitHotSearchBeanCompleteListener onInitHotSearchBeanCompleteListener) {
		this.onInitHotSearchBeanCompleteListener = onInitHotSearchBeanCompleteListener;
	}


	/**
	 * 修改密码的接口
	 * @param onInitEditPwdResponseCompleteListener
	 */
	public void setOnInitEditPwdResponseCompleteListener(
			OnInitEditPwdResponseCompleteListener onInitEditPwdResponseCompleteListener) {
		this.onInitEditPwdResponseCompleteListener = onInitEditPwdResponseCompleteListener;
	}

	/**
	 * 设置课程收藏
	 * 
	 * @param onInitCollectionInfsCompleteListener
	 */
	public void setOnInitCollectionInfsCompleteListener(
			OnInitCollectionInfsCompleteListener onInitCollectionInfsCompleteListener) {
		this.onInitCollectionInfsCompleteListener = onInitCollectionInfsCompleteListener;
	}

	/**
	 * 设置筛选课程
	 * 
	 * @param onInitFilterCourseListener
	 */
	public void setOnInitFilterCourseListener(
			OnInitFilterCourseListener onInitFilterCourseListener) {
		this.onInitFilterCourseListener = onInitFilterCourseListener;
	}

	/**
	 * 设置头
	 * 
	 * @param onInitTipeTitleListener
	 */
	public void setOnInitTipeTitleListener(
			OnInitTipeTitleListener onInitTipeTitleListener) {
		this.onInitTipeTitleListener = onInitTipeTitleListener;
	}

	/**
	 * 计时器
	 * 
	 * @param onInitTimerListener
	 */
	public void setOnInitTimerListener(
			OnInitTimerListener onInitTimerListener) {
		this.onInitTimerListener = onInitTimerListener;
	}

	/**
	 * 我的班级
	 * 
	 * @param onInitMyClassListener
	 */
	public void setOnInitMyClassListener(
			OnInitMyClassListener onInitMyClassListener) {
		this.onInitMyClassListener = onInitMyClassListener;
	}

	/**
	 * 我的考试
	 * 
	 * @param onInitMyExamListener
	 */
	public void setOnInitMyExamListener(OnInitMyExamListener onInitMyExamListener) {
		this.onInitMyExamListener = onInitMyExamListener;
	}

	/**
	 * 设置班级考试说明信息的回调接口
	 * 
	 * @param classExamInstructionInfosListener
	 */
	public void setClassExamInstructionInfosListener(
			ClassExamInstructionInfosListener classExamInstructionInfosListener) {
		// Writes the same field as setClassExamInstructionInfosListener1, so the listener set last
		// wins.
		this.classExamInstructionInfosListener = classExamInstructionInfosListener;
	}

}
