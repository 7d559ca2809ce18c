/*
 * Runs a course detail screen: a video player with a custom controller, a header with the course
 * intro, counters and buttons for collect, like, share, download and course selection, and a paged
 * comment list below it. initView wires the views and calls getDataFromNet, whose callback fills
 * the header, sets each button's Boolean tag from the server's state, builds the comment list
 * through cteateListView and finally replays any pending action through run_again_click. Taps go
 * through onClick, which sends visitors to the login screen with an action code; onActivityResult
 * stores that code and reloads, so the action runs once the reload finishes. Watch time is
 * reported as (end_time - beain_time) / 1000 seconds from the controller's pause callback, on
 * completion and in onPause. The loaded bean, the button tags and ischoosed are the shared state
 * that every action reads.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.asdasdasd.MediaController;
import com.example.asdasdasd.MyVideoView;
import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Interface.CancelStatueListener;
import com.ralnetec.Interface.CommentListener;
import com.ralnetec.Interface.CourseCommetListener;
import com.ralnetec.Interface.OnInitCollectionButtonCompleteListener;
import com.ralnetec.Interface.OnInitCourceDetailAndListBeanCompleteListener;
import com.ralnetec.Interface.OnInitMyCourceDeleteResultCompleteListener;
import com.ralnetec.Interface.OnInitTimerListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Util.Util;
import com.ralnetec.Widget.CommentListView;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.Widget.HorizontalScrollViewAdapter;
import com.ralnetec.Widget.MyHorizontalScrollView;
import com.ralnetec.Widget.MyInterListView;
import com.ralnetec.Widget.MyProgressDialog;
import com.ralnetec.Widget.TopFloatScrollView;
import com.ralnetec.adpter.CommentListAdapter;
import com.ralnetec.bean.AboutCourses;
import com.ralnetec.bean.CollectionButton;
import com.ralnetec.bean.Comment;
import com.ralnetec.bean.CourceDetailAndListBean;
import com.ralnetec.bean.CourseBase;
import com.ralnetec.bean.CourseComments;
import com.ralnetec.bean.DownLoadLessonTypeBean;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.bean.MyCourceDeleteResult;
import com.ralnetec.bean.Timers;
import com.ralnetec.service.DownloadManager;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides its own listeners, the fragment is the click target for the header buttons and the
 * comment box. Each action button keeps its on/off state in its view tag as a Boolean: collection,
 * mApproveBtn, download and selected. Handlers read that tag to choose between the add request and
 * the cancel request.
 */
public class WeeklyOneLesson extends BaseFragment implements PlatformActionListener, TopFloatScrollView.OnScrollListener {

    private final String TAG = getClass().getName();
    private LinearLayout bottom_LinearLayout;
	private final String ACTION = "com.zqzx.SENDBROADCAST";
	private Button selected;
	/**
	 * Holds the last play state reported by the controller callback registered in timer(); onStop
	 * and onDestroy set it to false.
	 */
	private boolean Stop = true;
	private int fullscreen_time = -1;
	/**
	 * Orientation flag handed to the isvis listener and returned by isvis(): 1 while the player is
	 * in portrait, 0 while it is full screen.
	 */
	private int click = 1;
	/**
	 * One-based page index for comment requests. A pull-up increments it before loading, and
	 * posting a comment resets it to 1 before the list is rebuilt.
	 */
	private int pageNumber = 1;
	private int pageSize = 5;
	/**
	 * True means the next tap on the controller's full-screen button enters full screen; the
	 * handler flips it on each branch.
	 */
	private boolean fullscreen = true;
	/**
	 * Player position in milliseconds where the current watch segment began; reports send
	 * (end_time - beain_time) / 1000, so 35000 and 95000 give 60 seconds.
	 */
	private long beain_time = 0;
	private long end_time = 0;
	private RelativeLayout re;
	private TextView sharenum, collectionnum, viewNum, title;
	private TextView time;
	ProgressBar bar;
	private Button mApproveBtn;// 点赞
	private ImageButton collection;

	private CommentListView mListView;
	private FrameLayout frameLayout, frameLayout1;
	private RelativeLayout topRelative;
	private ImageButton share;
	private ListView listView;
	private PullToRefreshListView mPullToRefreshListView;
	private TextView comment_num, mContentText;
	private EditText et_comment;
	private RelativeLayout rl_comment;
	private RelativeLayout RV;
	private RelativeLayout mShowMore;
	private FrameLayout videoRl;
	private ImageView mVideoImageView;

	MyHorizontalScrollView MyHorizontalScrollView;// 自定义的滚动条

	private MediaController mediaController;
	private Button download;
	private LinearLayout video1Linear, video2Linear;
	private ImageView iv_zan;
	private int videotime;
	private int currentPosition;
	private MyVideoView videoView;

	private TopFloatScrollView myScrollView;
	private RelativeLayout mNoCourseCommentRL;
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	private static final int SHRINK_UP_STATE = 1;// 收起状态
	private static final int SPREAD_STATE = 2;// 展开状态
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	/**
	 * Static, so the expand/collapse state of the intro is shared by every instance of this
	 * fragment; a new page starts in whatever state the last one left.
	 */
	private static int mState = SHRINK_UP_STATE;// 内容缩放的状态
	private int mLayoutTop;
	private TextView mShowMoreTv;// 展开的TextView显示更多和收起
	private ImageView mImageShrinkUp;// 收起和展开时对应的图标

	/**
	 * Read from "flag_is_visitor" with a default of true, so a missing preference counts as a
	 * visitor; onActivityResult sets it to false after a login.
	 */
	private boolean isVisitor;// 是否为游客标识
	private SharedPreferences sp,sp2;
	private int stuId;
	private Handler handler = new Handler();
	private FrameLayout mFrameLayout;

	private MyInterListView mComment;
	/**
	 * Set to the first page in cteateListView and extended by pullUpToRefresh; the comment box's
	 * focus listener shows its size as the comment count.
	 */
	private List<Comment> mCommentList;// 从服务器获取到的用户评论对象集合
	private TextView mNocommentTv;
	private LinearLayout linearLayout1, LL;

	private View headerView;

	private ProgressBar mProgress, mProgress1;

	private CommentListAdapter commentListAdapter;

	private ImageView mCommentBottom;

	private SharedPreferences loginSp;
	private String loginPosition;
	private String loginUsername;
	private String stuIdStr;

	private MyProgressDialog mProgressDialog;
	private int historyPosition;
	private View pad;

	// 从网络端获取到的数据对象
	private CourceDetailAndListBean mCourceDetailAndListBean;

	/**
	 * 所要显示的图片集合
	 */
	private List<Integer> mDatas = new ArrayList<Integer>(Arrays.asList(R.drawable.example, R.drawable.example, R.drawable.example,
			R.drawable.example));

	/**
	 * 所要显示的图片的网络连接集合
	 */
	private List<String> mImagUrls = new ArrayList<String>();

	/**
	 * Media address passed in the intent extra "uri"; playvideo only plays when it is non-null.
	 */
	private String uri = "";

	@Override
	protected int setResource() {
		return R.layout.fragment_weekly_one_lesson;
	}
	
	private TimerTask mTimerTask;
	private Timer mTimer;
	private String mClassId;

	/**
	 * Passing true lets the parent intercept touches again; false asks the parent and its
	 * ancestors to leave the gesture to the child.
	 */
	private void setParentScrollAble(final View parentScrollView, boolean flag) {
		((ViewGroup) parentScrollView).requestDisallowInterceptTouchEvent(!flag);// 请求父组件放弃处理我的事件

	}

	/**
	 * Returns 1 in portrait and 0 in full screen, the same value sent to the isvis listener.
	 */
	public int isvis() {
		return click;
	}

	@Override
	protected void initView() {
		
		super.initView();

		// 1 获取下载管理器
		mDownloadManager = DownloadService.getDownloadManager(getActivity());
		// Login preferences supply the visitor flag, class id, username, position and student id
		// used by every request below.
		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		isVisitor = sp.getBoolean("flag_is_visitor", true);//
		// 获取班级id
		mClassId = sp.getString("class_id", "");
		LogUtil.e("WeeklyOneLesson---initView()方法执行了。。。==" + isVisitor);
		mFrameLayout = (FrameLayout) view.findViewById(R.id.week_onelesson_fl);
		initProgressBar();
		// The list is built in code and its dispatchTouchEvent is overridden. On down, move and
		// cancel it asks the view three levels up to stop intercepting, so a scrolling container
		// above it does not take the gesture away from the list.
		mPullToRefreshListView = new PullToRefreshListView(getActivity()) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent event) {// 通过覆盖此方法，对事件分发进行监听
				LogUtil.i("执行了onInterceptTouchEvent方法");
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:

					getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_CANCEL:
					getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_MOVE:
					getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
					break;
				default:
					break;
				}
				return super.dispatchTouchEvent(event);
			}
		};
		// Only pull-up is enabled, which the refresh listener set in cteateListView uses to load
		// the next comment page.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listView = mPullToRefreshListView.getRefreshableView();
		// 主要解决scrollview和listview焦点冲突的问题
		listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// When a row is selected, descendants may take focus before the list, and the intro
			// text requests it; with nothing selected the list takes focus first again.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// 获取焦点
				listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				mContentText.requestFocus();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// 放弃焦点
				listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

			}

		});
		// The intro, counters and action buttons live in a header view so they scroll together
		// with the comments. The header is added here, before cteateListView later calls
		// setAdapter.
		headerView = View.inflate(getActivity(), R.layout.week_one_lesson_detail_header, null);
		listView.addHeaderView(headerView);
		listView.setHeaderDividersEnabled(false);// 屏蔽ListView头的分割线
		listView.setDivider(null);// 去掉listview分割线
		mFrameLayout.addView(mPullToRefreshListView);
		bottom_LinearLayout = (LinearLayout) view.findViewById(R.id.down_load_bottom_LinearLayout);// 获得底部的下载布局容器
		linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
		mContentText = (TextView) headerView.findViewById(R.id.tv_lesson_introduce);
		LL = (LinearLayout) view.findViewById(R.id.LL);
		mContentText = (TextView) headerView.findViewById(R.id.tv_lesson_introduce);
		// Lets the intro text scroll inside its own bounds when its lines are limited.
		mContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		mShowMore = (RelativeLayout) headerView.findViewById(R.id.show_more);
		re = (RelativeLayout) headerView.findViewById(R.id.re);
		RV = (RelativeLayout) headerView.findViewById(R.id.RV);
		mImageShrinkUp = (ImageView) headerView.findViewById(R.id.shrink_up);
		mShowMoreTv = (TextView) headerView.findViewById(R.id.tv_more);
		mNoCourseCommentRL = (RelativeLayout) headerView.findViewById(R.id.rl_nocomment);
		mNocommentTv = (TextView) headerView.findViewById(R.id.tv_nocomment);
		mCommentBottom = (ImageView) view.findViewById(R.id.iv_comment_bottom);// 评论数

		pad = headerView.findViewById(R.id.pad);// 间距布局
		// show_more toggles the intro between three lines and unlimited lines in onClick; it does
		// not require login.
		mShowMore.setOnClickListener(this);// 展开按钮点击事件

		// 视频播放控制器
		mediaController = new MediaController(getActivity());
		// The controller hands over its full-screen button, a back layout and a title view.
		// Tapping the layout always returns to portrait, while the button toggles on the
		// fullscreen flag.
		mediaController.setGetImageButton(new MediaController.GetFullButton() {
			@Override
			public void getimagebutton(ImageButton fullscreenButton, final LinearLayout layout, final TextView titleView) {
				// Restores portrait and the detail views, as the else branch of the full-screen
				// button does, but leaves the window's fullscreen flag as it is.
				layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						click = 1;
						isvis.getIsvis(click);
						layout.setVisibility(View.GONE);
						mediaController.nonvisible();

						// Puts the video container back to its fixed portrait height taken from
						// dimen_412_dip.
						videoRl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources()
								.getDimensionPixelSize(R.dimen.dimen_412_dip)));

						topRelative.setVisibility(View.VISIBLE);
						bottom_LinearLayout.setVisibility(View.VISIBLE);
						viewNum.setVisibility(View.VISIBLE);
						mShowMore.setVisibility(View.VISIBLE);
						linearLayout1.setVisibility(View.GONE);
						re.setVisibility(View.GONE);
						view.findViewById(R.id.textView3).setVisibility(View.VISIBLE);
						MyHorizontalScrollView.setVisibility(View.GONE);
						RV.setVisibility(View.VISIBLE);
						mFrameLayout.setVisibility(View.VISIBLE);
						LL.setVisibility(View.VISIBLE);
						fullscreen = true;
					}
				});
				// Full-screen branch: the video fills the screen, every surrounding part of the
				// page is hidden, the window goes full screen and the orientation is forced to
				// landscape. The other branch undoes all of this.
				fullscreenButton.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						if (fullscreen) {
							LogUtil.i("视屏全屏了");
							// Reads the course name from the loaded bean, so this handler expects
							// getDataFromNet to have completed.
							titleView.setText(mCourceDetailAndListBean.getCourseBase().getName());
							videoRl.setLayoutParams(new LinearLayout.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
									ListView.LayoutParams.MATCH_PARENT));
							videoRl.setPadding(0, 0, 0, 0);
							layout.setVisibility(View.VISIBLE);
							click = 0;
							isvis.getIsvis(click);
							mediaController.isvisible();
							topRelative.setVisibility(View.GONE);
							bottom_LinearLayout.setVisibility(View.GONE);
							viewNum.setVisibility(View.GONE);
							mShowMore.setVisibility(View.GONE);
							linearLayout1.setVisibility(View.GONE);
							re.setVisibility(View.GONE);
							view.findViewById(R.id.textView3).setVisibility(View.GONE);
							MyHorizontalScrollView.setVisibility(View.GONE);
							RV.setVisibility(View.GONE);
							mNoCourseCommentRL.setVisibility(View.GONE);
							mFrameLayout.setVisibility(View.GONE);
							LL.setVisibility(View.GONE);

							getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

							// Requests landscape only when it is not already requested, which
							// avoids asking for the same orientation again.
							if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
								getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}
							fullscreen = false;
						} else {

							LogUtil.i("视屏竖屏了");
							// 清除全屏
							getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
							// Also clears FLAG_FULLSCREEN in the window attributes and writes them
							// back, besides the clearFlags call above.
							WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
							lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
							getActivity().getWindow().setAttributes(lp);

							getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

							getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							click = 1;
							isvis.getIsvis(click);
							layout.setVisibility(View.GONE);
							mediaController.nonvisible();

							videoRl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources()
									.getDimensionPixelSize(R.dimen.dimen_412_dip)));

							topRelative.setVisibility(View.VISIBLE);
							bottom_LinearLayout.setVisibility(View.VISIBLE);
							viewNum.setVisibility(View.VISIBLE);
							mShowMore.setVisibility(View.VISIBLE);
							linearLayout1.setVisibility(View.GONE);
							re.setVisibility(View.GONE);
							view.findViewById(R.id.textView3).setVisibility(View.VISIBLE);
							MyHorizontalScrollView.setVisibility(View.GONE);
							RV.setVisibility(View.VISIBLE);
							mFrameLayout.setVisibility(View.VISIBLE);
							LL.setVisibility(View.VISIBLE);
							fullscreen = true;
						}
					}
				});
			}
		});
		TextView aboutcourse = (TextView) view.findViewById(R.id.tv_aboutcourse);
		TextView course_comment = (TextView) view.findViewById(R.id.tv_course_comment);
		frameLayout = (FrameLayout) view.findViewById(R.id.img);
		frameLayout1 = (FrameLayout) view.findViewById(R.id.progress);
		videoView = (MyVideoView) view.findViewById(R.id.video);
		// Both this line and later request code read the intent extras without a null check, so
		// the launching intent must carry a Bundle with "uri" and "id".
		uri = getActivity().getIntent().getExtras().getString("uri");
		final float scale = getActivity().getResources().getDisplayMetrics().density;
		// 将中间布留的id和横向滚动条的id绑定在一起
		MyHorizontalScrollView = (MyHorizontalScrollView) headerView.findViewById(R.id.MyHorizontalScrollView);

		collection = (ImageButton) headerView.findViewById(R.id.collect);
		collectionnum = (TextView) headerView.findViewById(R.id.collectnum);
		mApproveBtn = (Button) view.findViewById(R.id.btn_approve);
		// Starts the collect button as not collected, so its tag is a non-null Boolean even before
		// the course data arrives.
		collection.setTag(false);
		share = (ImageButton) headerView.findViewById(R.id.share);
		sharenum = (TextView) headerView.findViewById(R.id.share_num);
		download = (Button) headerView.findViewById(R.id.down_load);
		selected = (Button) headerView.findViewById(R.id.selected);
		viewNum = (TextView) view.findViewById(R.id.tv_viewnum);
		time = (TextView) view.findViewById(R.id.weekly_one_lesson_time);
		title = (TextView) view.findViewById(R.id.weekly_one_lesson_title);
		comment_num = (TextView) view.findViewById(R.id.comment_num);
		et_comment = (EditText) view.findViewById(R.id.et_comment_content);
		et_comment.clearFocus();// 清空焦点
		rl_comment = (RelativeLayout) view.findViewById(R.id.ll_comment);
		topRelative = (RelativeLayout) view.findViewById(R.id.weekly_one_lesson_top_rl);
		videoRl = (FrameLayout) view.findViewById(R.id.weekly_one_lesson_fragment);
		mVideoImageView = (ImageView) view.findViewById(R.id.iv_background);
		// Requests course data only when the fragment is attached to an activity with an intent,
		// because the course id comes from that intent.
		if (getActivity()!=null&&getActivity().getIntent()!=null) {
			getDataFromNet();
		}
		 

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ACTION);

		initListener();
		// The in-progress download count is checked once here; initDownloadNum below turns that
		// count into the isCanDownload gate.
		LogUtil.i("未完成下载的个数为:"+DownloadService.getDownloadManager(getActivity()).getDownloadingInfos().size());
		initDownloadNum();
	}

	private DownloadManager mDownloadManager;

	// 进度条
	private void initProgressBar() {
		// One loading dialog is created here and reused: getDataFromNet shows it and
		// cteateListView dismisses it once comments arrive.
		mProgressDialog = MyProgressDialog.createLoadingDialog(getActivity(), "");
	}

	/**
	 * 下载**首先加判断 如果当前数大于等于3那么这次无法下载
	 */

	private Boolean isCanDownload = true;

	/**
	 * With 3 or more unfinished downloads the download button is refused: a count of 2 leaves the
	 * flag true and 3 sets it false. Nothing in this class sets it back to true.
	 */
	private void initDownloadNum() {
		
		if (DownloadService.getDownloadManager(getActivity()).getDownloadingInfos().size() >= 3) {
			isCanDownload = false;
		} 
	}

	/**
	 * Replays the action the user tapped before being sent to login. The codes match those onClick
	 * passes to reDerect2Login: 0 play, 1 download, 2 select, 3 collect, 4 like, 5 share and 6
	 * comment. The default -1 does nothing.
	 */
	public void run_again_click(int code) {

		if (code >= 0) {
			switch (code) {
			case 0:
				playvideo();
				break;
			case 1:
				download();
				break;
			case 2:
				seclect();
				break;
			case 3:
				collect_click();
				break;
			case 4:
				click_zan();
				break;
			case 5:
				// Same as the share case in onClick: the button is disabled and re-enabled by
				// mClickHandler message 2 after 5000 ms, the share dialog opens and a type 4
				// operation is reported.
				share.setEnabled(false);
				mClickHandler.sendEmptyMessageDelayed(2, 5000);
				showShare();// 分享操作

				getnet("&type=4", share, sharenum, null);
				break;
			case 6:
				comment_click();
				break;
			default:
				break;
			}
		}
	}

	public int code = -1;
	private boolean is_relogin;

	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("", "运行了重新登录");
		if (requestCode == 4 && data != null) {
			Log.e("", "运行了重新登录!!!!!=" + data);
			is_relogin = true;
			code = data.getIntExtra("what", -1);
			sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
			isVisitor = false;
			getDataFromNet();
		}
	}

	/**
	 * 从网络获取课程详情并刷新界面
	 */
	private void getDataFromNet() {
		// Visitors send an empty student id, so the server answers without personal state;
		// logged-in users send their "Studentid" from prefs.
		loginUsername = sp.getString("username", "未登录");
		loginPosition = sp.getString("position", "null");
		NetWork n = new NetWork();
		n.context = getActivity();
		mProgressDialog.show();
		stuId = sp.getInt("Studentid", -1);
		stuIdStr = "";
		if (!isVisitor) {
			stuIdStr = stuId + "";
		} else {
			stuIdStr = "";
		}
		n.getLessonDetail(stuIdStr, getActivity().getIntent().getExtras().getInt("id"));
		LogUtil.e("课程id =" + getActivity().getIntent().getExtras().getInt("id"));
		LogUtil.e("Studentid =" + sp.getInt("Studentid", -1));
		// The listener is the only place the loaded bean is stored; every later action reads
		// mCourceDetailAndListBean and assumes this callback has run.
		n.setOnInitCourceDetailAndListBeanCompleteListener(new OnInitCourceDetailAndListBeanCompleteListener() {
			@Override
			public void getCourceDetailAndListBean(CourceDetailAndListBean courceDetailAndListBean) {
				LogUtil.e("读取到数据成功" + courceDetailAndListBean);
				mCourceDetailAndListBean = courceDetailAndListBean;
				ImageLoader.getInstance().displayImage(mCourceDetailAndListBean.getCourseBase().getLarge_img(),mVideoImageView);

				// 获取相关课程对象
				List<AboutCourses> aboutCourses = courceDetailAndListBean.getAboutCourses();
				// The related-course thumbnails are cleared first, so a reload does not append a
				// second copy of them.
				mImagUrls.clear();
				for (AboutCourses aboutCourses2 : aboutCourses) {

					mImagUrls.add(aboutCourses2.getSmall_img());
				}

				// 视频主标题
				title.setText(mCourceDetailAndListBean.getCourseBase().getName());
				// 开课时间
				if (!mCourceDetailAndListBean.getCourseLesson().getCreated_time().trim().equals("")) {
					time.setText(mCourceDetailAndListBean.getCourseLesson().getCreated_time().split("\\s+")[0]);
				}
				// 记得在这里面添加适配器
				HorizontalScrollViewAdapter mAdapter = new HorizontalScrollViewAdapter(getActivity(), mImagUrls, 0);
				MyHorizontalScrollView.initDatas(mAdapter);

				title.setText(mCourceDetailAndListBean.getCourseBase().getName());// 课程名称
				viewNum.setText(mCourceDetailAndListBean.getCourseLesson().getViewed_num() + "");// 课程的查看数量
				// 课程的简介内容
				String intro = ToDBC(mCourceDetailAndListBean.getCourseBase().getIntro());
				mContentText.setText(intro);
				download.setText("下载 " + mCourceDetailAndListBean.getCourseLesson().getDownload_num());// 不管是否下载都显示多少人下载
				selected.setText("选课 " + mCourceDetailAndListBean.getCourseSelectedNum());
				collectionnum.setText(mCourceDetailAndListBean.getCourseBase().getCollection_num() + "");// 收藏数量
				mApproveBtn.setText("点赞 " + mCourceDetailAndListBean.getCourseBase().getCkgood_num());
				sharenum.setText(mCourceDetailAndListBean.getCourseBase().getShare_num() + "");// 分享数量

				// Loads the first comment page; its callback also dismisses the loading dialog
				// that was shown at the start of this method.
				cteateListView();
				// 添加滚动条的监听事件
				MyHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {

					@Override
					public void onClick(View view, int position) {
						LogUtil.i("点击了横向滚动的第" + position + "个条目");
						Intent intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("id", mCourceDetailAndListBean.getAboutCourses().get(position).getId());
						bundle.putString("uri", mCourceDetailAndListBean.getAboutCourses().get(position).getMedia_url());
						intent.putExtras(bundle);
						startActivity(intent);
						getActivity().finish();
					}
				});
				Log.e("", "courceDetailAndListBean=" + courceDetailAndListBean);
				Log.e("", "courceDetailAndListBean.getCollection()=" + courceDetailAndListBean.getCollection());
				Log.e("", "DownloadService.getDownloadManager(getActivity())=" + getActivity());
				String collectionStr = courceDetailAndListBean.getCollection();
				String downloadStr;
			
				// Download state comes from the local download manager (a stored record for this
				// course id), not from the server bean; "1" means a record exists.
				if (getActivity()!=null&&getActivity().getIntent()!=null) {
					DownloadInfo findCourseByCourseId = DownloadService.getDownloadManager(getActivity())
							.findCourseByCourseId(getActivity().getIntent().getExtras().getInt("id"));
					if (findCourseByCourseId == null) {
						downloadStr = "0";
					} else {
						downloadStr = "1";
					}
					String zanStr = courceDetailAndListBean.getPraise();
					String selectedStr = courceDetailAndListBean.getSelected();
					LogUtil.i("获取页面状态：  collectionStr=" + collectionStr + "   downloadStr=" + downloadStr + "  zanStr=" + zanStr + "  selectedStr=" + selectedStr
							+ "   ----id=" + sp.getInt("Studentid", 0));
					LogUtil.i("获取页面状态：  selectedStr=" + selectedStr + " downloadStr" + downloadStr);
					// 收藏字段为0 是没有收藏，否则是收藏
					if ("0".equals(collectionStr) || TextUtils.isEmpty(collectionStr)) {
						collection.setTag(false);
						collection.setBackgroundResource(R.drawable.round_bg_image_shape_green);
					} else {
						collection.setTag(true);
						collection.setBackgroundResource(R.drawable.round_bg_image_shape);
					}
					// 点赞字段为0 是没有点赞，否则是点赞
					if ("0".equals(zanStr) || TextUtils.isEmpty(zanStr)) {
						mApproveBtn.setTag(false);
						mApproveBtn.setBackgroundResource(R.drawable.round_bg_approve_style);
					} else {
						mApproveBtn.setTag(true);
						mApproveBtn.setBackgroundResource(R.drawable.round_bg_download_gray_style);
					}
					// 下载字段为0没有下载，否则是下载了
					if ("0".equals(downloadStr) || TextUtils.isEmpty(downloadStr)) {
						download.setTag(false);
						download.setBackgroundResource(R.drawable.round_bg_lemon_yellow_style);
					} else {
						download.setTag(true);
						download.setBackgroundResource(R.drawable.round_bg_download_gray_style);
					}
					// 选课字段为0 是没有选课 ，否则是选课了
					if ("0".equals(selectedStr) || TextUtils.isEmpty(selectedStr)) {
						ischoosed = false;
						selected.setTag(false);
						selected.setBackgroundResource(R.drawable.round_select_course_bg_light_red_style);
					} else {
						ischoosed = true;
						selected.setTag(true);
						selected.setBackgroundResource(R.drawable.round_bg_download_gray_style);
						// When already selected, the label switches to the "已选课" form with the
						// current selection count.
						selected.setText("已选课 "+mCourceDetailAndListBean.getCourseSelectedNum());
					}
				}
				// Runs after the tags and ischoosed are set, so a replayed action sees the loaded
				// state.
				run_again_click(code);
			}
		});
	}
	
	/**
	 * Applies the same tag and background rules as the load callback, but takes the download state
	 * from the bean and compares with "0" only. All four fields must be non-null here, because
	 * equals is called on each of them.
	 */
	private void getCoueseStatuesFromNet() {
		String collectionStr = mCourceDetailAndListBean.getCollection();
		String downloadStr = mCourceDetailAndListBean.getDownload();
		String zanStr = mCourceDetailAndListBean.getPraise();
		String selectedStr = mCourceDetailAndListBean.getSelected();
		LogUtil.i("获取页面状态：  collectionStr=" + collectionStr + "   downloadStr=" + downloadStr + "  zanStr=" + zanStr + "   selectedStr=" + selectedStr
				+ "   ----id=" + sp.getInt("Studentid", 0));
		// 收藏字段为0 是没有收藏，否则是收藏
		if (collectionStr.equals("0")) {
			collection.setTag(false);
			collection.setBackgroundResource(R.drawable.round_bg_image_shape_green);
		} else {
			collection.setTag(true);
			collection.setBackgroundResource(R.drawable.round_bg_image_shape);
		}
		// 点赞字段为0 是没有点赞，否则是点赞
		if (zanStr.equals("0")) {
			mApproveBtn.setTag(false);
			mApproveBtn.setBackgroundResource(R.drawable.round_bg_approve_style);
		} else {
			mApproveBtn.setTag(true);
			mApproveBtn.setBackgroundResource(R.drawable.round_bg_download_gray_style);
		}
		// 下载字段为0没有下载，否则是下载了
		if (downloadStr.equals("0")) {
			download.setTag(false);
			download.setBackgroundResource(R.drawable.round_bg_lemon_yellow_style);
		} else {
			download.setTag(true);
			download.setBackgroundResource(R.drawable.round_bg_download_gray_style);
		}
		// 选课字段为0 是没有选课 ，否则是选课了
		if (selectedStr.equals("0")) {
			Log.i("", "未选课");
			ischoosed = false;
			selected.setTag(false);
			selected.setBackgroundResource(R.drawable.round_select_course_bg_light_red_style);
		} else {
			Log.i("", "已选课");
			ischoosed = true;
			selected.setTag(true);
			selected.setBackgroundResource(R.drawable.round_bg_download_gray_style);
		}
	}

	/**
	 * 设置分享的一些参数
	 */
	private void showShare() {
		// The SDK is initialised before each share, then a dialog-mode share editor is shown with
		// fixed text and links.
		ShareSDK.initSDK(getActivity());
		final OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 显示编辑页面
		oks.setSilent(false);

		// 令编辑页面显示为dialog模式
		oks.setDialogMode();

		// title标题
		oks.setTitle("123");
		// titleUrl 跳转链接
		oks.setTitleUrl("http://sharesdk.cn");

		// text是分享文本
		oks.setText("h");

		// url
		oks.setUrl("http://sharesdk.cn");

		// comment是我对这条分享的评论
		oks.setComment("我是");

		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));

		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(getActivity());
	}

	/**
	 * Every header button routes to onClick. The comment box has a text watcher, and a focus
	 * listener switches the comment button between a submit label and the comment count.
	 */
	private void initListener() {
		frameLayout.setOnClickListener(this);
		collection.setOnClickListener(this);
		mApproveBtn.setOnClickListener(this);
		share.setOnClickListener(this);
		download.setOnClickListener(this);
		selected.setOnClickListener(this);
		rl_comment.setOnClickListener(this);

		// 输入监听
		et_comment.addTextChangedListener(new EditChangedListener());
		// With focus, the button becomes a red "评论" submit button; on losing focus it shows the
		// size of mCommentList in black.
		et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					comment_num.setText("评论");
					comment_num.setTextColor(getResources().getColor(R.color.white));
					rl_comment.setBackgroundResource(R.drawable.round_bg_comment_red_style);
					mCommentBottom.setVisibility(View.GONE);
				} else {
					comment_num.setText(mCommentList.size() + "");
					comment_num.setTextColor(getResources().getColor(R.color.black));
					mCommentBottom.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 下拉 刷新数据
	 */
	private void pullDownToRefresh() {

		// Requests the comment page at the current pageNumber and ends the refreshing indicator
		// when the reply arrives.
		NetWork n = new NetWork();
		n.context = getActivity();
		String stuIdStr = "";
		if (!isVisitor) {
			stuIdStr = stuId + "";
		} else {
			stuIdStr = "";
		}
		n.getCourseComment(getActivity().getIntent().getExtras().getInt("id"), stuIdStr, pageNumber, pageSize);
		n.setCourseCommetListener(new CourseCommetListener() {
			@Override
			public void getCourseComments(CourseComments commentList) {

				CommentListAdapter commentListAdapter = new CommentListAdapter(commentList.getCommentList(), getActivity());
				commentListAdapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
			}
		});
	}

	/**
	 * 上拉 加载更多数据
	 */
	private void pullUpToRefresh() {

		// Requests the page already advanced by onPullUpToRefresh, appends it to mCommentList and
		// notifies commentListAdapter.
		NetWork n = new NetWork();
		n.context = getActivity();
		String stuIdStr = "";
		if (!isVisitor) {
			stuIdStr = stuId + "";
		} else {
			stuIdStr = "";
		}
		n.getCourseComment(getActivity().getIntent().getExtras().getInt("id"), stuIdStr, pageNumber, pageSize);
		n.setCourseCommetListener(new CourseCommetListener() {
			@Override
			public void getCourseComments(CourseComments commentList) {
				LogUtil.i("读取到数据成功" + commentList);
				// An empty page only shows a toast; pageNumber stays advanced, so the next pull
				// asks for the page after it.
				if (commentList.getCommentList().size() == 0) {
					Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
				}
				mCommentList.addAll(commentList.getCommentList());
				commentListAdapter.notifyDataSetChanged();

				mPullToRefreshListView.onRefreshComplete();
			}
		});
	}

	/**
	 * 创建自定义ListView的方法
	 */
	private void cteateListView() {
		// Loads the comments at pageNumber, replaces mCommentList with the result and attaches a
		// new adapter to the list. It is called on the first load and again after a posted
		// comment, with pageNumber reset to 1 in that case.
		if (getActivity()!=null&&getActivity().getIntent()!=null) {
			NetWork n = new NetWork();
			n.context = getActivity();
			Log.e("", "getActivity()=" + getActivity() + "\n\tgetActivity().getIntent()=" + getActivity().getIntent() + "\ngetActivity().getIntent().getExtras()=" + getActivity().getIntent().getExtras() + "\netActivity().getIntent().getExtras().getInt(id)=" + getActivity().getIntent().getExtras().getInt("id"));
			String stuIdStr = "";
			if (!isVisitor) {
				stuIdStr = stuId + "";
			} else {
				stuIdStr = "";
			}
			n.getCourseComment(getActivity().getIntent().getExtras().getInt("id"), stuIdStr, pageNumber, pageSize);
			n.setCourseCommetListener(new CourseCommetListener() {
				@Override
				public void getCourseComments(CourseComments commentList) {
					// With comments the empty-state row is hidden; without them the header stays
					// visible so the course details still show.
					if (commentList.getCommentList().size() != 0) {
						mNoCourseCommentRL.setVisibility(View.GONE);
						mFrameLayout.setVisibility(View.VISIBLE);
					} else {

						headerView.setVisibility(View.VISIBLE);
						mFrameLayout.setVisibility(View.VISIBLE);
					}
					mCommentList = commentList.getCommentList();

					// 设置评论的数量
					comment_num.setText(commentList.getCommentNum() + "");
					Log.i("mCommentList", "mCommentList=" + mCommentList);
					commentListAdapter = new CommentListAdapter(commentList.getCommentList(), getActivity());
					mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
					mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
						String dateText = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

						@Override
						public void onPullDownToRefresh(PullToRefreshBase refreshView) {

						}

						@Override
						public void onPullUpToRefresh(PullToRefreshBase refreshView) {
							refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
							refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
							refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
							// The page index advances before the request: after page 1, the first
							// pull asks for page 2, which with pageSize 5 holds comments 6 to 10.
							pageNumber++;
							// The load starts 800 ms after the pull through handlerNew, which runs
							// it on the main thread.
							handlerNew.postDelayed(new Runnable() {
								public void run() {
									pullUpToRefresh();
								}
							}, 800);
						}
					});
					mPullToRefreshListView.setAdapter(commentListAdapter);
					// After posting a comment the list jumps to position 2; otherwise it stays at
					// the top. The flag is never cleared, so later rebuilds also jump.
					if (is_click_comment) {
						mPullToRefreshListView.getRefreshableView().setSelection(2);
					} else {
						mPullToRefreshListView.getRefreshableView().setSelection(0);
					}
					// Closes the loading dialog that getDataFromNet showed.
					mProgressDialog.dismiss();
				}
			});
		}
	}

	// 延迟加载更多评论
	private Handler handlerNew = new Handler();

	/**
	 * 学习记录
	 */
	public void send() {

		// Cancels mTimer once the whole-second position equals the whole-second duration and both
		// are non-zero, for example at 600 s of a 600 s video.
		if ((videoView.getCurrentPosition() / 1000) != 0 && videoView.getDuration() / 1000 != 0 && (videoView.getCurrentPosition() / 1000) == (videoView.getDuration() / 1000)) {
			mTimer.cancel();
		}
		// 每隔10秒向服务器发送一次学习记录或者全部播放完毕后发送学习记录
		if ((videoView.getCurrentPosition() / 1000) >= 10 && (videoView.getCurrentPosition() / 1000) % 10 == 0 || (videoView.getCurrentPosition() / 1000) == (videoView.getDuration() / 1000)) {
			NetWork n = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourse?", "studentId=" + stuId, "&courseId=" + getActivity().getIntent().getExtras().getInt("id"), "&learnedTimes="
					+ (videoView.getCurrentPosition() / 1000));
			n.setOnInitTimerListener(new OnInitTimerListener() {
				@Override
				public void getOnInitTimer(Timers timerResult) {
					if (timerResult != null && timerResult.getError_code().equals("0")) {

					}
				}
			});
		}
	}

	/**
	 * 监听播放器的播放/暂停状态，暂停时向服务器发送观看时长
	 */
	public void timer() {

		LogUtil.i("执行了   的 timer 方法");
		mediaController.setGetImageButton(new MediaController.GetImageButton() {

			@SuppressLint("NewApi")
			@Override
			public void getimagebutton(boolean tk) {

				Stop = tk;
				LogUtil.i("视频是否停止了  " + tk);
				if (!tk) {
					LogUtil.i("执行了   的 timer 方法" + "   并发送观看时长。。");
					end_time = videoView.getCurrentPosition();
					NetWork n = new NetWork();
					n.context = getActivity();
					Log.i("", "end_time=" + end_time);
					Log.i("", "beain_time=" + beain_time);
					// For example, a segment from 12000 ms to 72000 ms reports 60 seconds.
					long watchedtime = (end_time - beain_time) / 1000;
					LogUtil.i("观看的时长为  " + watchedtime);
					n.getwatchTimes("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourse?studentId=" + stuId + "&courseId=" + getActivity().getIntent().getExtras().getInt("id") + "&learnedTimes=" + ((end_time - beain_time) / 1000) + "&classId=" + mClassId);
				}
				if (tk && !videoView.isPlaying()) {
					beain_time = videoView.getCurrentPosition();
					watch();
				}
			}
		});

	}

	private boolean isRedirect;

	/**
	 * 判断是否为游客身份，如果是游客强制去登录界面
	 * 
	 * @param code
	 *            点击各个控件发送的参数
	 */
	private Boolean reDerect2Login(int code) {
		Boolean is_redirect = false;
		if (isVisitor) {
			// Clears the static download manager reference held by DownloadService before leaving
			// for login.
			DownloadService.DOWNLOAD_MANAGER = null;
			
			isRedirect = true;
			Intent intent = new Intent(getActivity(), LogInActivity.class);
			intent.putExtra("again", true);
			intent.putExtra("what", code);
			startActivityForResult(intent, 4);
			   // The transition override must directly follow starting the activity to apply to
			   // it.
			   getActivity().overridePendingTransition(R.anim.from_bottom_2_top, R.anim.alpha_anima);
			is_redirect = true;
		}else{
			is_redirect = false;
		}
		return is_redirect;
	}

	/***
	 * 发送观看课程时长到服务器
	 */
	public void sendWatchedTimes2Net() {
		end_time = videoView.getCurrentPosition();
		NetWork n = new NetWork();
		n.context = getActivity();
		Log.i("", "end_time=" + end_time);
		Log.i("", "beain_time=" + beain_time);
		long watchedTimes = (end_time - beain_time) / 1000;
		LogUtil.i("观看的时长为  " + watchedTimes);
		n.getwatchTimes("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourse?studentId=" + stuId + "&courseId=" + getActivity().getIntent().getExtras().getInt("id")
				+ "&learnedTimes=" + watchedTimes);
		beain_time = end_time;
	}

	public void watch() {

	}

	// 获取editText中的内容
	public void comment_click() {
		String comment_String = et_comment.getText().toString().trim();
		if (ischoosed) {
			if (comment_String.equals("")) {
				Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
			} else {
				NetWork n2 = new NetWork();
				n2.context = getActivity();
				n2.doingComment(stuId, mCourceDetailAndListBean.getCourseBase().getId(), comment_String);
				n2.setCommentListener(new CommentListener() {
					@Override
					public void getCommentResult(String result) {
						if (NetWork.isSuccess(result)) {
							Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
							pageNumber = 1;
							is_click_comment = true;
							cteateListView();
							mNoCourseCommentRL.setVisibility(View.GONE);
							et_comment.setText("");
							et_comment.clearFocus();// 清空焦点
							comment_num.setTextColor(getResources().getColor(R.color.black));
							rl_comment.setBackgroundResource(R.drawable.round_bg_white_style);
						} else {
							Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
				// The keyboard is hidden right after the request is made, without waiting for the
				// reply.
				KeyBoardCancle();
			}
		} else {
			Toast.makeText(getActivity(), "选课后才能评论！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Re-enables a button after its delay: 0 collect, 1 like, 2 share and 3 select. Callers
	 * disable the button and post the message, 5000 ms for most and 1000 ms for select, so
	 * repeated taps cannot fire duplicate requests.
	 */
	private Handler mClickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				collection.setEnabled(true);
				break;
			case 1:
				mApproveBtn.setEnabled(true);
				break;
			case 2:
				share.setEnabled(true);
				break;
			case 3:
				selected.setEnabled(true);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * "是否收藏"参数为true --- 取消 收藏 false --- 添加 收藏
	 */
	public void collect_click() {
		collection.setEnabled(false);
		mClickHandler.sendEmptyMessageDelayed(0, 5000);
		Boolean isCollected = ((Boolean) collection.getTag());
		// 如果被收藏了
		if (isCollected) {
			NetWork n = new NetWork();
			n.context = getActivity();
			LogUtil.i("Studentid=" + stuId + " courseId=" + mCourceDetailAndListBean.getCourseBase().getId());
			n.cancelStatues(String.valueOf(stuId), String.valueOf(mCourceDetailAndListBean.getCourseBase().getId()), "", "3");
			n.setCancelStatueListener(new CancelStatueListener() {
				@Override
				public void getCancelStatueResult(String result) {
					// Success is error_code "0" in the reply. On success the count
					// shown and the bean both drop by one, so the bean stays the base for the next
					// toggle: 7 becomes 6.
					if (NetWork.isSuccess(result)) {
						Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();

						collection.setTag(false);
						collection.setBackgroundResource(R.drawable.round_bg_image_shape_green);
						collectionnum.setText((mCourceDetailAndListBean.getCourseBase().getCollection_num() - 1) + "");
						mCourceDetailAndListBean.getCourseBase().setCollection_num(mCourceDetailAndListBean.getCourseBase().getCollection_num() - 1);
					} else {
						Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
						collection.setTag(true);
						collection.setBackgroundResource(R.drawable.round_bg_image_shape);
					}
				}

			});
		}
		// 如果没有收藏
		else {
			/* 3是收藏 */
			getnet("&type=3", collection, collectionnum, null);
			// The tag is set right away, without waiting for the server's reply; getnet's callback
			// sets it again on success.
			collection.setTag(true);
		}
	}

	/**
	 * 播放视频
	 */
	public void playvideo() {

		if (uri != null) {
			frameLayout.setVisibility(View.GONE);
			videoView.setMediaController(mediaController);
			Uri i = Uri.parse(uri);
			videoView.setVideoURI(i);
			videoView.setBackgroundResource(0);
			frameLayout1.setVisibility(View.VISIBLE);
			if (getPlayTime != null) {
				getPlayTime.getplaytime(videoView);
			}

			// At the end of playback, end_time becomes the full duration and the remaining segment
			// is reported. The poster returns and the controller is shown in full.
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					LogUtil.i("执行了 videoView  的 onCompletion 方法");
					end_time = videoView.getDuration();
					NetWork n = new NetWork();
					n.context = getActivity();
					long first = (end_time - beain_time) / 1000;
					n.getwatchTimes("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourse?studentId=" + stuId + "&courseId=" + getActivity().getIntent().getExtras().getInt("id") + "&learnedTimes="
							+ first);

					frameLayout.setVisibility(View.VISIBLE);
					mediaController.setIsvisible(true);
					mediaController.setProgressVisible();
					mediaController.setVisible(true);

				}
			});
			// Resumes from learned_hour × 1000 ms unless learned_hour has reached the course's
			// minutes value, in which case it starts from 0. For example, 120 against 300 seeks to
			// 120000 ms. beain_time is taken after the seek, so only new viewing is counted.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					LogUtil.i("执行了 videoView  的 onPrepared 方法");
					frameLayout1.setVisibility(View.GONE);

					if (mCourceDetailAndListBean.getCourseStudent() != null) {
						if (mCourceDetailAndListBean.getCourseStudent().getLearned_hour() >= mCourceDetailAndListBean.getCourseBase().getMinutes()) {
							videoView.seekTo(0);
						} else {
							videoView.seekTo(mCourceDetailAndListBean.getCourseStudent().getLearned_hour() * 1000);

						}
					}
					mediaController.setMediaPlayer(videoView);
					videoView.start();
					beain_time = videoView.getCurrentPosition();
					issend = true;

					Log.i("", "videoView.isPlaying()=" + videoView.isPlaying());
					// A course whose learned_hour has reached minutes gets the full controller.
					// Any other course, including one with no CourseStudent record, gets the
					// reduced controller and has watch-time reporting hooked up through timer().
					if (videoView.isPlaying()) {
						if (mCourceDetailAndListBean.getCourseStudent() != null) {
							if (mCourceDetailAndListBean.getCourseStudent().getLearned_hour() >= mCourceDetailAndListBean.getCourseBase().getMinutes()) {
								mediaController.setIsvisible(true);
								mediaController.setProgressVisible();
								mediaController.setVisible(true);
							} else {
								mediaController.setIsvisible(false);
								mediaController.setProgressVisible();
								mediaController.setVisible(false);
								timer();
							}
						} else {
							mediaController.setIsvisible(false);
							mediaController.setVisible(false);
							mediaController.setProgressVisible();
							timer();
						}
					}

				}
			});
		} else {
			Toast toast = Toast.makeText(getActivity(), "请选课！", Toast.LENGTH_SHORT);
			toast.setDuration(300);
			// Centres the toast and halves its default offsets.
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
			toast.show();
		}
	}

	boolean issend = false;
	private boolean is_click_comment;

	/**
	 * 点赞的行为
	 */
	public void click_zan() {
		// The tag is only set in the course-load callback, so a tap before the data
		// arrives does nothing.
		Boolean isZan = (Boolean) mApproveBtn.getTag();
		if (isZan == null) return;
		/* 2是点赞 */
		mApproveBtn.setEnabled(false);
		mClickHandler.sendEmptyMessageDelayed(1, 5000);
		// The tag chooses the request: true sends a cancel of operation "2", and false goes
		// through getnet with type 2. On success the like count moves by one in both the label and
		// the bean.
		if (isZan) {
			NetWork n = new NetWork();
			n.context = getActivity();
			n.cancelStatues(String.valueOf(stuId), String.valueOf(mCourceDetailAndListBean.getCourseBase().getId()), "", "2");
			n.setCancelStatueListener(new CancelStatueListener() {
				@Override
				public void getCancelStatueResult(String result) {
					if (NetWork.isSuccess(result)) {

						Toast.makeText(getActivity(), "取消点赞成功", Toast.LENGTH_SHORT).show();
						mApproveBtn.setTag(false);
						mApproveBtn.setBackgroundResource(R.drawable.round_bg_approve_style);
						mApproveBtn.setText("点赞 " + (mCourceDetailAndListBean.getCourseBase().getCkgood_num() - 1));
						mCourceDetailAndListBean.getCourseBase().setCkgood_num(mCourceDetailAndListBean.getCourseBase().getCkgood_num() - 1);
					} else {
						Toast.makeText(getActivity(), "取消点赞失败", Toast.LENGTH_SHORT).show();
						mApproveBtn.setTag(true);
						mApproveBtn.setBackgroundResource(R.drawable.round_bg_download_gray_style);
					}

				}
			});
		} else {
			getnet("&type=2", null, null, mApproveBtn);
			mApproveBtn.setTag(true);
		}
	}

	/**
	 * 下载 获取课程的id判断是不是学过的课程
	 */
	public void download() {

		if (!isCanDownload) {
			Toast.makeText(getActivity(), "下载队列已满！最多只能下载三个", Toast.LENGTH_SHORT).show();
		} else if (ischoosed) {
			final CourseBase courseBase = mCourceDetailAndListBean.getCourseBase();// 课程详情的信息
			final DownLoadLessonTypeBean typeBean = new DownLoadLessonTypeBean();
			typeBean.setAssembleType(mCourceDetailAndListBean.getCourseLesson().getAssemble_type());// 课程组装类型
			typeBean.setDomain(mCourceDetailAndListBean.getCourseBase().getDomain());// 课程领域
			typeBean.setCycle(mCourceDetailAndListBean.getCourseBase().getCycle());// 课程周期

			typeBean.setTime_scope(mCourceDetailAndListBean.getCourseLesson().getTime_scope());// 课程分段

			Boolean isdownload = (Boolean) download.getTag();
			if (!isdownload) {
				NetWork n = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/operateCourse?", "studentId=" + stuId, "&courseId=" + getActivity().getIntent().getExtras().getInt("id"), "&type=1");
				n.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {
					@Override
					public void getCollectionBtn(CollectionButton collectionButton) {

						if (mCourceDetailAndListBean.getCourseStudent() != null) {
							try {
								// A file name that resolves outside the download folder is refused
								// with the same failure toast, and no download is added.
								final String savePath = resolveDownloadPath("/sdcard/gyonline/", courseBase.getFileName());
								if (savePath == null) {
									Toast.makeText(getActivity(), "加入下载队列失败请重新添加", Toast.LENGTH_SHORT).show();
									return;
								}
								// The download manager returns a Boolean that says whether the
								// course was queued; only true updates the button and its tag.
								final Boolean downloadStatues = mDownloadManager.addNewDownload(mCourceDetailAndListBean.getCourseStudent().getLearned_hour() + "", mCourceDetailAndListBean.getCourseBase()
										.getIntro(), stuId, mCourceDetailAndListBean.getCourseLearningSetting().getPeriod(), mCourceDetailAndListBean.getCourseLesson().getViewed_num(), courseBase.getId(), courseBase
										.getSmall_img(), Util.lessonType2String(typeBean.getLessontype()), courseBase.getName(), courseBase.getTeacher_name(), courseBase.getMinutes(), // 课程时长
										courseBase.getMedia_url(), courseBase.getFileName(), savePath, true, true, null);
								if (downloadStatues) {
									Toast.makeText(getActivity(), "已成功加入下载队列", Toast.LENGTH_SHORT).show();
									download.setText("已下载 " + (mCourceDetailAndListBean.getCourseLesson().getDownload_num() + 1));
									download.setBackgroundResource(R.drawable.round_bg_download_gray_style);
									download.setTag(true);

								} else {
									Toast.makeText(getActivity(), "加入下载队列失败请重新添加", Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								LogUtils.e(e.getMessage(), e);
							}
						}
					}
				});

			} else {
				Toast.makeText(getActivity(), "您已下载过该课程", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getActivity(), "选课后才能下载！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 拼接下载保存路径，文件需位于下载目录之内，否则返回null
	 */
	private static String resolveDownloadPath(String baseDir, String fileName) throws IOException {
		String name = String.valueOf(fileName);
		File base = new File(baseDir);
		String basePath = base.getCanonicalPath() + File.separator;
		String targetPath = new File(base, name).getCanonicalPath();
		if (!targetPath.startsWith(basePath)) {
			return null;
		}
		return baseDir + name;
	}

	/**
	 * 选课 需要获取课程的ID
	 */
	public void seclect() {
		selected.setEnabled(false);
		mClickHandler.sendEmptyMessageDelayed(3, 1000);
		Boolean isSelected = ((Boolean) selected.getTag());
		if (isSelected == null) return;
		if (!isSelected) {
			NetWork n = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/selectedCourse?", "studentId=" + stuId, "&courseId=" + getActivity().getIntent().getExtras().getInt("id"), "");
			n.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {
				@Override
				public void getCollectionBtn(CollectionButton collectionButton) {
					// After a successful selection the detail is fetched again; its selected
					// count already includes this student and is shown as it is.
					if (collectionButton.getError_code().equals("0")) {
						NetWork n = new NetWork();
						// Reuses the stuIdStr that getDataFromNet last built, so it is empty if
						// the page was loaded as a visitor.
						n.getLessonDetail(stuIdStr, getActivity().getIntent().getExtras().getInt("id"));
						LogUtil.e("课程id =" + getActivity().getIntent().getExtras().getInt("id"));
						LogUtil.e("Studentid =" + sp.getInt("Studentid", -1));
						n.setOnInitCourceDetailAndListBeanCompleteListener(new OnInitCourceDetailAndListBeanCompleteListener() {
							@Override
							public void getCourceDetailAndListBean(CourceDetailAndListBean courceDetailAndListBean) {
								mCourceDetailAndListBean = courceDetailAndListBean;
								ischoosed = true;
								Toast.makeText(getActivity(), "选课成功！", Toast.LENGTH_SHORT).show();
								selected.setText("已选课 "+mCourceDetailAndListBean.getCourseSelectedNum());
								selected.setBackgroundResource(R.drawable.round_bg_download_gray_style);
								selected.setTag(true);
							}
						});
					} else {
						Toast.makeText(getActivity(), "选课失败", Toast.LENGTH_SHORT).show();
					}

				}
			});
		} else {
			CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
			builder.setMessage("确定要退选课程么 ？");
			builder.setTitle("提示");
			// The positive slot carries the "取消" label and only closes the dialog; the negative
			// slot carries "确定" and performs the deletion.
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					NetWork n = new NetWork();
					n.context = getActivity();
					// Deselection deletes by the CourseStudent record id, so without that record
					// the request is not sent and only the failure toast shows.
					if (mCourceDetailAndListBean.getCourseStudent()==null) {
						Toast.makeText(getActivity(), "抱歉，删除选课失败！", Toast.LENGTH_SHORT).show();
						
					}else{
						n.deleteMyCource(stuId, mCourceDetailAndListBean.getCourseStudent().getId() + "");
						n.setOnInitMyCourceDeleteResultCompleteListener(new OnInitMyCourceDeleteResultCompleteListener() {
							@Override
							public void getMydeleteInfoResult(MyCourceDeleteResult myCourceDeleteResult) {
								String result = myCourceDeleteResult.getError_code();
								if ("0".equals(result)) {
									Toast.makeText(getActivity(), "删除选课成功", Toast.LENGTH_SHORT).show();
									// On success the shown count and the bean both drop by one,
									// for example from 12 to 11, and commenting and downloading
									// are refused again.
									selected.setText("选课 "+(mCourceDetailAndListBean.getCourseSelectedNum()-1));
									mCourceDetailAndListBean.setCourseSelectedNum(mCourceDetailAndListBean.getCourseSelectedNum()-1);
									selected.setTag(false);
									ischoosed = false;
									selected.setBackgroundResource(R.drawable.round_select_course_bg_light_red_style);
								} else {
									Toast.makeText(getActivity(), "抱歉，删除选课失败！", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
					
				}
			});
			builder.create().show();
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		
		switch (v.getId()) {
		// 播放片头
		case R.id.img:
			// 首先：判断是否为游客
			Boolean is_videoRedirect = reDerect2Login(0);
			if (!is_videoRedirect) {
				playvideo();
			}
			break;
		// 评论
		case R.id.ll_comment:
			LogUtil.i("点击了评论布局");
			Boolean isCommentRedirect = reDerect2Login(6);
			if (!isCommentRedirect) {
				comment_click();
			}
			break;
		// 展开更多
		case R.id.show_more:
			// Toggles the intro between VIDEO_CONTENT_DESC_MAX_LINE lines and Integer.MAX_VALUE
			// lines, swapping the arrow icon and the label. A state of SHOW_CONTENT_NONE_STATE
			// matches neither branch and changes nothing.
			if (mState == SPREAD_STATE) {

				mContentText.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				mContentText.requestLayout();

				mImageShrinkUp.setBackground(getActivity().getResources().getDrawable(R.drawable.pull_icon));
				mState = SHRINK_UP_STATE;

				mShowMoreTv.setText("更多");

			} else if (mState == SHRINK_UP_STATE) {

				mContentText.setMaxLines(Integer.MAX_VALUE);
				mContentText.requestLayout();

				mImageShrinkUp.setBackground(getActivity().getResources().getDrawable(R.drawable.pack_up_icon));
				mState = SPREAD_STATE;
				mShowMoreTv.setText("收起");
			}
			break;
		// 分享
		case R.id.share:
			// 如果为游客，强制去登录
			Boolean isShareRedirect = reDerect2Login(5);
			if (!isShareRedirect) {

				share.setEnabled(false);
				mClickHandler.sendEmptyMessageDelayed(2, 5000);
				showShare();// 分享操作

				getnet("&type=4", share, sharenum, null);
			}
			break;
		// 下载
		case R.id.down_load:
			LogUtil.i("是否为游客：" + isVisitor);
			Boolean is_downloadRedirect = reDerect2Login(1);
			if (!is_downloadRedirect) {
				download();
			}
			break;
		// 点赞
		case R.id.btn_approve:
			LogUtil.i("惦记了了点赞");
			Boolean is_zanRedirect = reDerect2Login(4);
			if (!is_zanRedirect) {
				click_zan();
			}
			break;
		// 选课
		case R.id.selected:
			LogUtil.i("是否为游客：" + isVisitor);
			Boolean is_selectRedirect = reDerect2Login(2);
			if (!is_selectRedirect) {

				seclect();
			}
			break;
		// 收藏
		case R.id.collect:
			Boolean is_selectedRedirect = reDerect2Login(3);
			if (!is_selectedRedirect) {
				collect_click();
			}
			break;
		}
	}

	/**
	 * 2 点赞 3 收藏 4 分享 获取url里的内容！
	 * 
	 * @param string
	 */
	public void getnet(final String string, final ImageButton collection, final TextView collectionnum, final Button zan) {
		NetWork n = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/operateCourse?", "studentId=" + stuId, "&courseId=" + getActivity().getIntent().getExtras().getInt("id"), string);
		n.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {
			@Override
			public void getCollectionBtn(CollectionButton collectionButton) {
				if (collectionButton.getError_code().equals("0")) {
					if (string.equals("&type=3")) {
						collection.setBackgroundResource(R.drawable.round_bg_image_shape);
						collectionnum.setText((mCourceDetailAndListBean.getCourseBase().getCollection_num() + 1) + "");
						mCourceDetailAndListBean.getCourseBase().setCollection_num(mCourceDetailAndListBean.getCourseBase().getCollection_num() + 1);
						collection.setTag(true);
						Toast.makeText(getActivity(), collectionButton.getMsg(), Toast.LENGTH_SHORT).show();
					} else if (string.equals("&type=2")) {

						zan.setBackgroundResource(R.drawable.round_bg_download_gray_style);
						mApproveBtn.setText("已点赞 " + (mCourceDetailAndListBean.getCourseBase().getCkgood_num() + 1));
						mCourceDetailAndListBean.getCourseBase().setCkgood_num(mCourceDetailAndListBean.getCourseBase().getCkgood_num() + 1);
						Toast.makeText(getActivity(), collectionButton.getMsg(), Toast.LENGTH_SHORT).show();
					} else if (string.equals("&type=4")) {
					}
				} else {
					Toast.makeText(getActivity(), collectionButton.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onCancel(Platform platform, int i) {

	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {

	}

	/**
	 * Adds up each row's measured height plus the dividers between rows: 3 rows of 100 px with 2
	 * px dividers give 304. measure(0, 0) measures each row unconstrained. With no rows the result
	 * is minus one divider height; for a 2 px divider that is -2, which the framework reads as
	 * WRAP_CONTENT.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Records the bottom edge of the top bar once the window has focus, because layout has
	 * finished by then.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			mLayoutTop = topRelative.getBottom();
		}

	}

	@Override
	public void onScroll(int scrollY) {

	}

	/**
	 * Receives the video view from playvideo right after its URI is set.
	 */
	public static interface GetPlayTime {
		void getplaytime(MyVideoView videoView);
	}

	public interface IsVisibleListener {
		void getIsVisible(boolean isVisible);
	}

	private GetPlayTime getPlayTime;

	public void setGetPlayTime(GetPlayTime getPlayTime) {
		this.getPlayTime = getPlayTime;
	}

	@Override
	public void onStop() {
		// Pauses playback when the fragment stops, without reporting watch time.
		videoView.pause();
		Stop = false;

		super.onStop();
	}

	@Override
	public void onDestroy() {
		videoView.pause();
		Stop = false;

		super.onDestroy();
	}

	/**
	 * If the video was still playing, it is paused and the segment since beain_time is reported
	 * with the class id. beain_time is not advanced here.
	 */
	@Override
	public void onPause() {
		super.onPause();
		boolean playing = videoView.isPlaying();
		if (playing) {
			//停止的时候发送一次请求
			LogUtil.i("未暂停退出。。。" + "studentId=" + stuId+"  mclassid="+mClassId);
			videoView.pause();
			end_time = videoView.getCurrentPosition();
			NetWork n = new NetWork();
			n.context = getActivity();
			n.getwatchTimes("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourse?studentId=" + stuId + "&courseId=" + getActivity().getIntent().getExtras().getInt("id") + "&learnedTimes="
					+ ((end_time - beain_time) / 1000)+"&classId="+mClassId);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i("执行了onresume 方法");
		// Replaces sp with the "play" preferences file. Later reads through sp, such as the
		// username and Studentid in getDataFromNet, use that file until onActivityResult switches
		// back to "Login".
		sp = getActivity().getSharedPreferences("play", Context.MODE_PRIVATE);

	}

	public IsVisibleListener isVisibleListener;

	public void setIsVisibleListener(IsVisibleListener isVisibleListener) {
		this.isVisibleListener = isVisibleListener;
	}

	/**
	 * 全角转半角的方法
	 */
	public String ToDBC(String QJstr) {
		char[] c = QJstr.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * Called with the new click value on each full-screen change, so it must be set before the
	 * controller's buttons are used.
	 */
	public Isvis isvis;// 隐藏接口对象

	public void setIsvis(Isvis isvis1) {
		this.isvis = isvis1;
	}

	public static interface Isvis {
		void getIsvis(int click);
	}

	/**
	 * 隐藏键盘
	 */
	public void KeyBoardCancle() {
		View view = getActivity().getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Gates commenting and downloading. It is set from the selected field when data loads and
	 * updated after selecting or deselecting.
	 */
	public boolean ischoosed = false;

	/**
	 * Keeps the comment button in its submit look while the user types: the label always reads
	 * "评论" and the bottom icon is hidden. Only non-blank text also switches the background to red.
	 */
	private class EditChangedListener implements TextWatcher {

		private CharSequence temp;// 监听前的文本
		private final int charMaxNum = 10;
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			LogUtil.i("输入文本之前的状态");
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if ("".equals(et_comment.getText().toString().trim())) {
				LogUtil.i("输入文字为空");
				comment_num.setText("评论");
				mCommentBottom.setVisibility(View.GONE);
			} else {
				comment_num.setText("评论");
				rl_comment.setBackgroundResource(R.drawable.round_bg_comment_red_style);
				mCommentBottom.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.i("输入文本之后的状态");
		}
	}

}
