/*
 * Plays a downloaded lesson video whose address comes from the "uri" intent extra, fills the
 * lesson page from the server, and tracks how long the student watches. initView wires the views
 * and the media controller's full-screen callbacks, copies intent data into the views, then
 * requests lesson details; that callback fills the page, loads the first comment page and replays
 * any action that was held back for login. Tapping the cover calls playvideo, whose prepared
 * callback resumes from the position saved in the local database and starts two timers: one
 * reports elapsed seconds each minute, the other checks the absolute position each second.
 * Pausing, completing or leaving the screen reports the watch time again and moves the stored
 * resume point forward.
 */
package com.ralnetec.Fragment.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.asdasdasd.MediaController;
import com.example.asdasdasd.MyVideoView;
import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Fragment.BaseFragment;
import com.ralnetec.Interface.CommentListener;
import com.ralnetec.Interface.CourseCommetListener;
import com.ralnetec.Interface.OnInitCourceDetailAndListBeanCompleteListener;
import com.ralnetec.Interface.OnInitTimerListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.DataBaseUtils;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.HorizontalScrollViewAdapter;
import com.ralnetec.Widget.MyHorizontalScrollView;
import com.ralnetec.Widget.MyInterListView;
import com.ralnetec.Widget.TopFloatScrollView;
import com.ralnetec.adpter.CommentListAdapter;
import com.ralnetec.bean.AboutCourses;
import com.ralnetec.bean.Comment;
import com.ralnetec.bean.CourceDetailAndListBean;
import com.ralnetec.bean.CourseComments;
import com.ralnetec.bean.CourseInformationBean;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.bean.Timers;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosted by an activity that must start it with extras holding at least "uri" and "id", since many
 * methods read them through getExtras() without a null check.
 */
public class OfflineWeeklyOneLessonFragment extends BaseFragment implements PlatformActionListener,
		TopFloatScrollView.OnScrollListener {

	// 点击按钮的标识位
	public int code = -1;
	private final String TAG = getClass().getName();

	/**
	 * comment_click posts only while this is true and otherwise shows a toast.
	 */
	public boolean ischoosed = false;

	private ImageView mVideoImageView;
	private MyHorizontalScrollView MyHorizontalScrollView;

	private ProgressBar mProgress1;
	private TextView viewNum;

	private TopFloatScrollView myScrollView;

	private ImageView iv_zan;
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	private static final int SPREAD_STATE = 2;
	private static final int SHRINK_UP_STATE = 1;
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 10;
	/**
	 * Static, so the expanded or collapsed state of the introduction is shared by every instance
	 * of this fragment in the process; it starts collapsed.
	 */
	private static int mState = SHRINK_UP_STATE;

	private RelativeLayout re;
	private RelativeLayout RV;
	private TextView comment_num;
	private EditText et_comment;
	private RelativeLayout topRelative;
	private FrameLayout videoRl;

	private List<Integer> mDatas = new ArrayList<Integer>(Arrays.asList(R.drawable.example, R.drawable.example,
			R.drawable.example, R.drawable.example));

	/**
	 * Small image URLs of related courses, added in the same order as getAboutCourses() so a
	 * scroll-view position maps back to the course at that index.
	 */
	private List<String> mImagUrls = new ArrayList<String>();
	ProgressBar bar;

	private ImageView mImageShrinkUp;
	private TextView mContentText;
	private RelativeLayout mShowMore;
	private MyVideoView videoView;
	private MediaController mediaController;
	private FrameLayout frameLayout, frameLayout1;
	private ImageView mImageSpread;
	private Boolean isCanDownload = true;
	private TextView title, time;
	private LinearLayout linearLayout1;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private Handler handler = new Handler();
	/**
	 * True while the normal portrait layout is shown; the full-screen button reads it to decide
	 * which way to switch.
	 */
	private boolean fullscreen = true;
	/**
	 * Playback positions in milliseconds marking the start and end of the current watching
	 * segment; reports send (end_time - beain_time) / 1000, so begin 30000 and end 95000 give 65
	 * seconds.
	 */
	private long beain_time = 0;
	private long end_time = 0;
	private Handler handlerNew = new Handler();

	private boolean isRedirect;

	private SharedPreferences sp;

	private String loginUsername;
	private String loginPosition;
	private SharedPreferences loginSp;

	private TextView mNocommentTv;

	private ProgressBar mProgress;

	private TextView mShowMoreTv;
	private ScrollView mScrollview;
	private MyInterListView mComment;
	private int mLayoutTop;
	public IsVisibleListener isVisibleListener;
	TimerTask timerTask;
	/**
	 * Fed by sp2
	 */
	private int fullscreen_time = -1;
	private SharedPreferences sp2;
	public Isvis isvis;
	Timer timers;
	/**
	 * 1 in the portrait layout and 0 in full screen; passed to the Isvis listener and returned by
	 * isvis().
	 */
	private int click = 1;
	private int mVideoLength;

	/**
	 * Comment page request; comment_click resets pageNumber to 1 after a successful post.
	 */
	private int pageNumber = 1, pageSize = 5;

	CourseInformationBean beans;

	private int stuId;

	private CommentListAdapter commentListAdapter;

	private List<Comment> mCommentList;
	// 课程首页点击的id,课程的链接，课程的名称，课程的简介
	private int mCourseId;
	private String mCourseFilePath;
	private String mCourseTitle;
	private String mCourseIntroduce;
	private String uri = "";

	View pad;
	private View mView;

	/**
	 * Mirrors the play/pause state reported by the media controller; it starts true so the first
	 * timer() call schedules the per-second task, and onStop and onDestroy set it false.
	 */
	private boolean Stop = true;
	GetPlayTime getPlayTime;
	private int videotime;

	private int currentPosition;
	private int historyPosition;

	@Override
	protected int setResource() {

		return R.layout.fragment_offline_weekly_one_lesson;
	}

	/**
	 * v must be a ViewGroup or the cast throws; flag true lets the parent intercept touches again,
	 * false blocks it.
	 */
	private void setParentScrollAble(View v, boolean flag) {
		ViewGroup p = (ViewGroup) v;
		p.requestDisallowInterceptTouchEvent(!flag);
	}

	public int isvis() {
		return click;
	}

	@Override
	protected void initView() {
		super.initView();
		// Login preferences supply username, position, Studentid and the visitor flag read by the
		// methods below.
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		LogUtil.e("WeeklyOneLesson---initView()方法执行了。。。==");
		mContentText = (TextView) view.findViewById(R.id.tv_lesson_introduce);
		mContentText.setMovementMethod(ScrollingMovementMethod.getInstance());

		mShowMore = (RelativeLayout) view.findViewById(R.id.show_more);
		re = (RelativeLayout) view.findViewById(R.id.re);
		RV = (RelativeLayout) view.findViewById(R.id.RV);

		mImageShrinkUp = (ImageView) view.findViewById(R.id.shrink_up);
		mShowMoreTv = (TextView) view.findViewById(R.id.tv_more);

		pad = view.findViewById(R.id.pad);

		frameLayout = (FrameLayout) view.findViewById(R.id.img);

		frameLayout1 = (FrameLayout) view.findViewById(R.id.progress);

		videoView = (MyVideoView) view.findViewById(R.id.video);

		// Throws if the intent has no extras; a missing "uri" key leaves null, which makes
		// Uri.parse throw later in playvideo.
		uri = getActivity().getIntent().getExtras().getString("uri");
		float mdpi = getActivity().getResources().getDisplayMetrics().density;

		MyHorizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.MyHorizontalScrollView);

		viewNum = (TextView) view.findViewById(R.id.tv_viewnum);

		time = (TextView) view.findViewById(R.id.weekly_one_lesson_time);
		title = (TextView) view.findViewById(R.id.weekly_one_lesson_title);

		comment_num = (TextView) view.findViewById(R.id.comment_num);

		et_comment = (EditText) view.findViewById(R.id.et_comment_content);
		topRelative = (RelativeLayout) view.findViewById(R.id.weekly_one_lesson_top_rl);
		videoRl = (FrameLayout) view.findViewById(R.id.weekly_one_lesson_fragment);
		mVideoImageView = (ImageView) view.findViewById(R.id.iv_background);
		linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
		mScrollview = (ScrollView) view.findViewById(R.id.sv);
		mShowMore.setOnClickListener(this);

		mediaController = new MediaController(getActivity());
		// The controller hands over its full-screen button, its back bar and its title text; both
		// handlers below reset the Isvis listener, so it must be set before either is tapped.
		mediaController.setGetImageButton(new MediaController.GetFullButton() {

			@Override
			public void getimagebutton(final ImageButton image, final LinearLayout line, final TextView text) {

				// The back bar always returns to portrait, restores the 412dip video height and
				// shows the surrounding views again.
				line.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.i("点击了回退...i");
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						click = 1;
						isvis.getIsvis(click);
						line.setVisibility(View.GONE);
						mediaController.nonvisible();
						videoRl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								getResources().getDimensionPixelSize(R.dimen.dimen_412_dip)));
						topRelative.setVisibility(View.VISIBLE);
						viewNum.setVisibility(View.VISIBLE);
						mShowMore.setVisibility(View.VISIBLE);
						re.setVisibility(View.VISIBLE);
						view.findViewById(R.id.textView3).setVisibility(View.VISIBLE);
						MyHorizontalScrollView.setVisibility(View.VISIBLE);
						RV.setVisibility(View.VISIBLE);
						mScrollview.setVisibility(View.VISIBLE);
						fullscreen = true;
					}
				});

				image.setOnClickListener(new View.OnClickListener() {

					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {

						// Entering full screen makes the video frame fill its parent, hides every
						// other section and sets the window full-screen flag; the else branch
						// undoes the layout part.
						if (fullscreen) {
							text.setText(mCourseTitle);
							videoRl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT));
							videoRl.setPadding(0, 0, 0, 0);
							line.setVisibility(View.VISIBLE);
							click = 0;
							isvis.getIsvis(click);
							mediaController.isvisible();
							topRelative.setVisibility(View.GONE);
							viewNum.setVisibility(View.GONE);
							mShowMore.setVisibility(View.GONE);
							re.setVisibility(View.GONE);
							view.findViewById(R.id.textView3).setVisibility(View.GONE);
							MyHorizontalScrollView.setVisibility(View.GONE);
							RV.setVisibility(View.GONE);
							mScrollview.setVisibility(View.GONE);
							getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
									WindowManager.LayoutParams.FLAG_FULLSCREEN);
							// Landscape is requested only when it is not already the requested
							// orientation.
							if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
								getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}
							fullscreen = false;
						} else {

							getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

							click = 1;
							isvis.getIsvis(click);
							line.setVisibility(View.GONE);
							mediaController.nonvisible();
							videoRl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
									getResources().getDimensionPixelSize(R.dimen.dimen_412_dip)));
							topRelative.setVisibility(View.VISIBLE);
							viewNum.setVisibility(View.VISIBLE);
							mShowMore.setVisibility(View.VISIBLE);
							re.setVisibility(View.VISIBLE);
							view.findViewById(R.id.textView3).setVisibility(View.VISIBLE);
							MyHorizontalScrollView.setVisibility(View.VISIBLE);
							RV.setVisibility(View.VISIBLE);
							mScrollview.setVisibility(View.VISIBLE);
							fullscreen = true;
						}

					}
				});

			}
		});

		if (getActivity() != null) {
			Intent i = getActivity().getIntent();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION);

		// Order matters: intent values are shown first, then getDataFromNet replaces the title and
		// introduction with server values when its callback arrives.
		initListener();
		initData();
		getDataFromNet();
	}

	private void initData() {

		// -1 when the intent has no "id".
		mCourseId = getActivity().getIntent().getIntExtra("id", -1);
		mCourseFilePath = getActivity().getIntent().getStringExtra("uri");
		mCourseTitle = getActivity().getIntent().getStringExtra("title");
		mCourseIntroduce = getActivity().getIntent().getStringExtra("courseIntroduce");
		LogUtil.i("---=====哈哈哈" + mCourseId + mCourseFilePath + mCourseTitle + mCourseIntroduce + "哈哈哈");
		title.setText(mCourseTitle);
		mContentText.setText(mCourseIntroduce);
		mVideoLength = videoView.getDuration();
	}

	private void initDownloadNum() {

		// Downloads are allowed only while fewer than three are in progress; the flag is never set
		// back to true here.
		if (DownloadService.getDownloadManager(getActivity()).getDownloadingInfos().size() >= 3) {
			isCanDownload = false;
		}
	}

	/**
	 * Codes match the ones passed to reDerect2Login by onClick: 1 download, 3 collect, 6 comment;
	 * negative or unknown codes do nothing.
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
				showShare();
				break;
			case 6:
				comment_click();
				break;
			default:
				break;
			}
		}

	}

	boolean issend = false;

	@SuppressWarnings("unused")
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("", "运行了重新登录");
		if (requestCode == 4 && data != null) {

			Log.e("", "运行了重新登录!!!!!=" + data);
			is_relogin = true;
			code = data.getIntExtra("what", -1);
			sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		}

	}

	private boolean is_relogin = false;

	private void getDataFromNet() {
		loginUsername = sp.getString("username", "未登录");
		loginPosition = sp.getString("position", "null");
		NetWork n = new NetWork();
		// With no stored Studentid the id is -1 and the string "-1" is sent.
		stuId = sp.getInt("Studentid", -1);
		String studentId = stuId + "";

		n.getLessonDetail(studentId, getActivity().getIntent().getExtras().getInt("id"));

		LogUtil.e("课程id =" + getActivity().getIntent().getExtras().getInt("id"));
		LogUtil.e("Studentid =" + sp.getInt("Studentid", -1));

		n.setOnInitCourceDetailAndListBeanCompleteListener(new OnInitCourceDetailAndListBeanCompleteListener() {
			@SuppressLint("NewApi")
			@Override
			public void getCourceDetailAndListBean(CourceDetailAndListBean courceDetailAndListBean) {

				LogUtil.e("读取到数据成功" + courceDetailAndListBean);
				mCourceDetailAndListBean = courceDetailAndListBean;
				ImageLoader.getInstance().displayImage(mCourceDetailAndListBean.getCourseBase().getLarge_img(),
						mVideoImageView);
				List<AboutCourses> aboutCourses = courceDetailAndListBean.getAboutCourses();

				// Related courses are appended without clearing the list first.
				for (AboutCourses aboutCourse : aboutCourses) {
					mImagUrls.add(aboutCourse.getSmall_img());
				}
				title.setText(mCourceDetailAndListBean.getCourseBase().getName());
				// Only the part before the first whitespace run is shown, so "part1 part2"
				// displays "part1".
				if (!mCourceDetailAndListBean.getCourseLesson().getCreated_time().trim().equals("")) {
					time.setText(mCourceDetailAndListBean.getCourseLesson().getCreated_time().split("\\s+")[0]);
				}
				HorizontalScrollViewAdapter mAdapter = new HorizontalScrollViewAdapter(getActivity(), mImagUrls, 0);
				MyHorizontalScrollView.initDatas(mAdapter);
				title.setText(mCourceDetailAndListBean.getCourseBase().getName());
				viewNum.setText(mCourceDetailAndListBean.getCourseLesson().getViewed_num() + "");
				String intro = ToDBC(mCourceDetailAndListBean.getCourseBase().getIntro());
				mContentText.setText(intro);
				// 从服务器获取评论列表
				ctreateListView();
				// 设置点击监听
				MyHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {

					@Override
					public void onClick(View view, int position) {
						LogUtil.i("点击了横向滚动的第" + position + "个条目");
						Intent intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("id", mCourceDetailAndListBean.getAboutCourses().get(position).getId());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});

				Log.e("", "courceDetailAndListBean=" + courceDetailAndListBean);
				Log.e("", "courceDetailAndListBean.getCollection()=" + courceDetailAndListBean.getCollection());
				Log.e("", "DownloadService.getDownloadManager(getActivity())=" + getActivity());

				String collectionStr = courceDetailAndListBean.getCollection();
				if (getActivity() != null && getActivity().getIntent() != null) {
					DownloadInfo findCourseByCourseId = DownloadService.getDownloadManager(getActivity())
							.findCourseByCourseId(getActivity().getIntent().getExtras().getInt("id"));
					// "1" when the download manager has a record for this course id, otherwise
					// "0"; the value is only logged.
					String downloadStr = findCourseByCourseId == null ? "0" : "1";
					String zanStr = courceDetailAndListBean.getPraise();
					String selectedStr = courceDetailAndListBean.getSelected();

					LogUtil.i("获取页面状态：" + "  collectionStr=" + collectionStr + "   downloadStr=" + downloadStr
							+ "  zanStr=" + zanStr + "  selectedStr=" + selectedStr + "   ----id="
							+ sp.getInt("Studentid", 0));

					LogUtil.i("获取页面状态：" + "  selectedStr=" + selectedStr + " downloadStr" + downloadStr);

				}

				// Runs last because the replayed actions, such as comment_click, need
				// mCourceDetailAndListBean filled.
				run_again_click(code);
			}
		});
	}

	private CourceDetailAndListBean mCourceDetailAndListBean;

	/**
	 * Reads the four status strings from the cached detail bean rather than the network and only
	 * logs them; the bean must already be loaded.
	 */
	private void getCoueseStatuesFromNet() {

		String collectionStr = mCourceDetailAndListBean.getCollection();
		String downloadStr = mCourceDetailAndListBean.getDownload();
		String zanStr = mCourceDetailAndListBean.getPraise();
		String selectedStr = mCourceDetailAndListBean.getSelected();

		LogUtil.i("获取页面状态：" + "  collectionStr=" + collectionStr + "   downloadStr=" + downloadStr + "  zanStr="
				+ zanStr + "   selectedStr=" + selectedStr + "   ----id=" + sp.getInt("Studentid", 0));

	}

	/**
	 * Shows the ShareSDK one-key share dialog with fixed title, text and site values; the SDK is
	 * initialised each time before use.
	 */
	private void showShare() {
		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setSilent(false);
		oks.setDialogMode();
		oks.setTitle("123");
		oks.setTitleUrl("http://sharesdk.cn");
		oks.setText("h");
		oks.setUrl("http://sharesdk.cn");
		oks.setComment("我是");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(getActivity());
	}

	private void initListener() {

		frameLayout.setOnClickListener(this);

	}

	/**
	 * Requests the current comment page for this course.
	 */
	private void pullDownToRefresh() {
		NetWork n = new NetWork();
		String studentId = stuId + "";
		n.getCourseComment(getActivity().getIntent().getExtras().getInt("id"), studentId, pageNumber, pageSize);

		n.setCourseCommetListener(new CourseCommetListener() {

			@Override
			public void getCourseComments(CourseComments commentList) {
				CommentListAdapter commentListAdapter = new CommentListAdapter(commentList.getCommentList(),
						getActivity());
				commentListAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Appends the next page to mCommentList and refreshes commentListAdapter; both are created in
	 * ctreateListView's callback, so that must have run first.
	 */
	private void pullUpToRefresh() {
		NetWork n = new NetWork();
		String studentId = stuId + "";
		n.getCourseComment(getActivity().getIntent().getExtras().getInt("id"), studentId, pageNumber, pageSize);

		n.setCourseCommetListener(new CourseCommetListener() {

			@Override
			public void getCourseComments(CourseComments commentList) {
				LogUtil.i("读取到数据成功" + commentList);
				// An empty page only shows a toast; the (empty) result is still appended.
				if (commentList.getCommentList().size() == 0) {

					Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();

				}
				mCommentList.addAll(commentList.getCommentList());
				commentListAdapter.notifyDataSetChanged();
			}

		});
	}

	/**
	 * Loads comment page pageNumber, replaces mCommentList, shows the total comment count and
	 * builds a fresh adapter over the returned list.
	 */
	private void ctreateListView() {
		if (getActivity() != null && getActivity().getIntent() != null) {
			NetWork n = new NetWork();
			n.context = getActivity();
			Log.e("", "getActivity()=" + getActivity() + "\n\tgetActivity().getIntent()=" + getActivity().getIntent()
					+ "\ngetActivity().getIntent().getExtras()=" + getActivity().getIntent().getExtras()
					+ "\netActivity().getIntent().getExtras().getInt(id)="
					+ getActivity().getIntent().getExtras().getInt("id"));

			String studentId = stuId + "";
			n.getCourseComment(getActivity().getIntent().getExtras().getInt("id"), studentId, pageNumber, pageSize);

			n.setCourseCommetListener(new CourseCommetListener() {

				@Override
				public void getCourseComments(CourseComments commentList) {

					if (commentList.getCommentList().size() == 0) {
						view.setVisibility(view.VISIBLE);

					}
					mCommentList = commentList.getCommentList();

					comment_num.setText(commentList.getCommentNum() + "");
					Log.i("mCommentList", "mCommentList=" + mCommentList);
					commentListAdapter = new CommentListAdapter(commentList.getCommentList(), getActivity());
				}
			});

		}
	}

	// 每秒执行一次：播放结束时停止计时，播放位置每满10秒或到达结尾时向服务器上报观看时长
	public void send() {

		// Runs on the timer thread each second; integer division turns milliseconds into whole
		// seconds, e.g. 125400 becomes 125, and the timer stops once position and duration reach
		// the same non-zero second.
		if (videoView.getCurrentPosition() / 1000 != 0 && videoView.getDuration() / 1000 != 0) {
			if (videoView.getCurrentPosition() / 1000 == videoView.getDuration() / 1000) {
				mTimer.cancel();
			}
		}

		// Reports at each full ten seconds from 10 on, or at the last second; at 20 s it reports,
		// at 25 s it does not.
		if (videoView.getCurrentPosition() / 1000 >= 10 && videoView.getCurrentPosition() / 1000 % 10 == 0
				|| videoView.getCurrentPosition() / 1000 == videoView.getDuration() / 1000) {
			// Unlike watch(), this sends the absolute playback position in seconds, not the time
			// since beain_time.
			NetWork video = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourse?", "studentId="
					+ stuId, "&courseId=" + getActivity().getIntent().getExtras().getInt("id"),
					"&learnedTimes=" + videoView.getCurrentPosition() / 1000);
			video.setOnInitTimerListener(new OnInitTimerListener() {

				@Override
				public void getOnInitTimer(Timers t) {
					if (t != null) {
						t.getError_code().equals("0");
					}
				}
			});
		}
	}

	/**
	 * Registers the controller's play/pause callback, then starts a per-second send() task only
	 * while Stop is true.
	 */
	public void timer() {
		mediaController.setGetImageButton(new MediaController.GetImageButton() {

			@Override
			public void getimagebutton(boolean b) {
				// 视屏播放暂停控制定时器执行以及终止

				Stop = b;
				// Pause path: stops the minute reporter, reports the segment just watched, then
				// saves progress locally; timers is non-null here because onPrepared calls watch()
				// before timer().
				if (!b) {
					LogUtil.i("视屏播放暂停了");
					timers.cancel();
					end_time = videoView.getCurrentPosition();
					NetWork watchNet = new NetWork();
					Log.i("timer()", "end_time="+ end_time);
					Log.i("timer()", "beain_time="+ beain_time);
					watchNet.getwatchTimes(
							"http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourse?studentId="+ stuId
									+ "&courseId="
									+ getActivity().getIntent().getExtras().getInt("id") + "&learnedTimes="
									+(end_time - beain_time) / 1000);
					
					DownloadInfo findDownloadedInfosByCourseId = null;
					try {
						findDownloadedInfosByCourseId = DataBaseUtils.getInstance(getActivity())
								.findDownloadedInfosByCourseId(mCourseId);
					} catch (DbException e) {
						e.printStackTrace();
					}
					
					
					if (findDownloadedInfosByCourseId != null) {
						// The stored watched time is whole seconds as a string and is turned into
						// milliseconds for comparison; empty means 0, so "90" becomes 90000.
						long courseWatchedTimes = TextUtils.isEmpty(findDownloadedInfosByCourseId.getCourseWatchedTimes()) ? 0 : Long.parseLong(findDownloadedInfosByCourseId.getCourseWatchedTimes())*1000;
						// Progress is saved only when the new position is past the stored one, so
						// the resume point only moves forward.
						if (end_time > courseWatchedTimes) {
							LogUtil.i("数据库存储");
							try {
								// Offline watched seconds grow only by positive segments; begin
								// 30000 and end 95000 add 65.
								if (end_time > beain_time) {
									LogUtil.i("数据库存储  离线观看时间=" + findDownloadedInfosByCourseId.getOfflineWatchedTimes() + (end_time - beain_time) / 1000);
									findDownloadedInfosByCourseId.setOfflineWatchedTimes(findDownloadedInfosByCourseId.getOfflineWatchedTimes() + (end_time - beain_time) / 1000);
								}
								LogUtil.i("数据库存储  setCourseWatchedTimes");
								// Stored in whole seconds, the form onPrepared multiplies by 1000
								// to seek.
								findDownloadedInfosByCourseId.setCourseWatchedTimes(Long.toString(end_time / 1000));
								DataBaseUtils.getInstance(getActivity()).updataDownloadInfoWatchtimeByCourId(findDownloadedInfosByCourseId);
							} catch (DbException e) {

								e.printStackTrace();
							}
						}
						
					}
				}
				if (b) {
					LogUtil.i("视屏播放了");
					// Resuming starts a new segment only when the view is not already playing:
					// begin is reset and the old minute timer replaced.
					if (!videoView.isPlaying()) {
						beain_time = videoView.getCurrentPosition();
						if (timers != null) {
							timers.cancel();
						}
						watch();
					}
				}

			}
		});
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				send();
			}
		};
		if (!Stop) {
			mTimer.cancel();
		} else {
			mTimer.schedule(mTimerTask, 1 * 1000, 1 * 1000);
		}

	}

	/**
	 * Returns false for a logged-in user so the caller acts at once; a missing visitor flag
	 * defaults to true and counts as a visitor. Otherwise it clears the shared download manager,
	 * opens the login screen with the action code and returns true so the caller waits for
	 * onActivityResult.
	 */
	private Boolean reDerect2Login(int what) {
		// Only a visitor is sent to log in first.
		if (!sp.getBoolean("flag_is_visitor", true)) {
			return false;
		}
		DownloadService.DOWNLOAD_MANAGER = null;

		isRedirect = true;
		Intent intent = new Intent(getActivity(), LogInActivity.class);
		intent.putExtra("again", true);
		intent.putExtra("what", what);
		startActivityForResult(intent, 4);
		getActivity().overridePendingTransition(R.anim.from_bottom_2_top, R.anim.alpha_anima);

		return true;
	}

	/**
	 * Creates a new Timer whose task runs at once and then every 60 seconds on the timer thread,
	 * reporting seconds since beain_time; since beain_time is not moved by the ticks, each report
	 * covers the whole segment, e.g. begin 30000 and position 150000 report 120.
	 */
	public void watch() {

		timers = new Timer();

		// 实例化
		timerTask = new TimerTask() {

			@Override
			public void run() {

				end_time = videoView.getCurrentPosition();

				NetWork watchNet = new NetWork();
				Log.i("", "student_id=" + stuId);
				watchNet.getwatchTimes("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourse?studentId="+ stuId
								+ "&courseId="
								+ getActivity().getIntent().getExtras().getInt("id") + "&learnedTimes="
								+(end_time - beain_time) / 1000);

			}
		};
		timers.schedule(timerTask, 0, 60 * 1000);

	}

	public void getnet(String url, ImageButton la, TextView text) {

	}

	/**
	 * Needs ischoosed and non-blank text; the post uses the loaded course base id, so lesson
	 * details must be present.
	 */
	public void comment_click() {

		String commit = et_comment.getText().toString().trim();
		if (ischoosed) {
			if (commit.equals("")) {
				Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
			} else {

				NetWork commentNet = new NetWork();
				commentNet.doingComment(stuId, mCourceDetailAndListBean.getCourseBase().getId(), commit);
				commentNet.setCommentListener(new CommentListener() {
					@SuppressLint("ResourceAsColor")
					@Override
					public void getCommentResult(String result) {

						if (NetWork.isSuccess(result)) {
							Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();

							// After a successful post the list restarts from the first page so the
							// new comment appears.
							pageNumber = 1;
							ctreateListView();
							et_comment.setText("");
							et_comment.clearFocus();
							comment_num.setTextColor(getResources().getColor(R.color.black));

						} else {
							Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
				// The keyboard is hidden right after sending, without waiting for the result.
				KeyBoardCancle();
			}
		} else {

			Toast.makeText(getActivity(), "选课后才能评论！", Toast.LENGTH_SHORT).show();

		}

	}

	public interface IsVisibleListener {
		void getIsVisible(boolean show);
	}

	/**
	 * Receives the click value, 0 in full screen and 1 in portrait.
	 */
	public interface Isvis {
		public void getIsvis(int go);
	}

	/**
	 * playvideo hands the video view to this callback, when one is set, so the host can read
	 * playback.
	 */
	public interface GetPlayTime {
		void getplaytime(MyVideoView video);
	}

	private final String ACTION = "com.zqzx.SENDBROADCAST";

	/**
	 * Hides the cover, sets the controller and source, and shows the loading frame until
	 * onPrepared hides it.
	 */
	public void playvideo() {

		frameLayout.setVisibility(View.GONE);
		videoView.setMediaController(mediaController);
		Uri uri1 = Uri.parse(uri);

		videoView.setVideoURI(uri1);
		videoView.setBackgroundResource(0);
		frameLayout1.setVisibility(View.VISIBLE);

		if (getPlayTime != null) {
			getPlayTime.getplaytime(videoView);
		}
		// On completion the controller is hidden and the final position saved, with the same
		// forward-only rule as the pause path.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				LogUtil.i("播放完成了....");
				mediaController.setIsvisible(false);
				mediaController.setProgressVisible();
				mediaController.setVisible(false);

				DownloadInfo findDownloadedInfosByCourseId = null;
				try {
					findDownloadedInfosByCourseId = DataBaseUtils.getInstance(getActivity())
							.findDownloadedInfosByCourseId(mCourseId);
				} catch (DbException e) {
					e.printStackTrace();
				}
				
				if (findDownloadedInfosByCourseId != null) {
					long courseWatchedTimes = TextUtils.isEmpty(findDownloadedInfosByCourseId.getCourseWatchedTimes()) ? 0 : Long.parseLong(findDownloadedInfosByCourseId.getCourseWatchedTimes())*1000;
					end_time = videoView.getCurrentPosition();
					if (end_time > courseWatchedTimes) {
						LogUtil.i("视频播放完成  ：数据库存储");
						try {
							if (end_time > beain_time) {
								LogUtil.i("数据库存储  离线观看时间:" + findDownloadedInfosByCourseId.getOfflineWatchedTimes() +(end_time - beain_time) / 1000);
								findDownloadedInfosByCourseId.setOfflineWatchedTimes(findDownloadedInfosByCourseId.getOfflineWatchedTimes() + (end_time - beain_time)/1000);
							}
							LogUtil.i("数据库存储  setCourseWatchedTimes="+ end_time / 1000);
							findDownloadedInfosByCourseId.setCourseWatchedTimes(Long.toString(end_time / 1000));
							DataBaseUtils.getInstance(getActivity()).updataDownloadInfoWatchtimeByCourId(findDownloadedInfosByCourseId);
						} catch (DbException e) {

							e.printStackTrace();
						}
					}
				}
			}

		});

		// Seeks to the stored seconds times 1000 before starting, so "90" resumes at 90000 ms;
		// beain_time is taken after the seek so reports count from the resume point.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			@SuppressLint("NewApi")
			public void onPrepared(MediaPlayer mp) {

				frameLayout1.setVisibility(View.GONE);

				DownloadInfo findDownloadedInfosByCourseId = null;
				try {
					findDownloadedInfosByCourseId = DataBaseUtils.getInstance(getActivity())
							.findDownloadedInfosByCourseId(mCourseId);
				} catch (DbException e) {
					e.printStackTrace();
				}
				
				if (findDownloadedInfosByCourseId != null && !TextUtils.isEmpty(findDownloadedInfosByCourseId.getCourseWatchedTimes())) {
					videoView.seekTo(Integer.parseInt(findDownloadedInfosByCourseId.getCourseWatchedTimes())*1000);
				}
				mediaController.setMediaPlayer(videoView);
				videoView.start();

				beain_time = videoView.getCurrentPosition();

				watch();

				issend = true;

				Log.i("", "videoView.isPlaying()=" + videoView.isPlaying());

				// The per-second timer and controller changes apply only if playback actually
				// began.
				if (videoView.isPlaying()) {
					mediaController.setIsvisible(false);
					mediaController.setVisible(false);
					mediaController.setProgressVisible();
					timer();
				}
			}
		});

	}

	public void click_zan() {

	}

	/**
	 * Hides the soft keyboard using the fragment root view's window token, only when the window's
	 * decor view exists.
	 */
	public void KeyBoardCancle() {
		mView = getActivity().getWindow().peekDecorView();
		if (mView != null) {
			InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void download() {

	}

	public void seclect() {

	}

	/**
	 * Comment, download and collect pass through reDerect2Login with codes 6, 1 and 3, matching
	 * run_again_click; selected and the cover are not gated.
	 */
	@SuppressWarnings("unused")
	@SuppressLint({ "NewApi", "NewApi" })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img:
			LogUtil.i("");
			playvideo();

			break;

		case R.id.ll_comment:
			LogUtil.i("点击了评论布局");
			Boolean loginRequired = reDerect2Login(6);
			if (!loginRequired)
				comment_click();

			break;

		case R.id.show_more:

			// Toggles the introduction between 10 lines and unlimited lines, swapping the arrow
			// icon and the label.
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

		case R.id.down_load:
			LogUtil.i("是否为游客：");

			Boolean needLogin = reDerect2Login(1);
			if (!needLogin) {
				download();
			}

			break;
		case R.id.selected:
			LogUtil.i("是否为游客：");
			seclect();

			break;

		case R.id.collect: { // 收藏

			boolean collectLoginRequired = reDerect2Login(3);
			if (!collectLoginRequired) {
				collect_click();
			}

			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
	}

	@SuppressWarnings("unused")
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
	}

	/**
	 * Sums each row measured with unspecified size plus the dividers between rows; three 100 px
	 * rows with a 2 px divider give 304. The list must already have layout params.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		final int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	public void collect_click() {

	}

	/** 窗口获得焦点时记录顶部布局的底边位置。 */
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			mLayoutTop = topRelative.getBottom();
		}
	}

	@Override
	public void onScroll(int scrollY) {

	}

	public void setGetPlayTime(GetPlayTime g) {
		this.getPlayTime = g;
	}

	@Override
	public void onStop() {
		// Stops both timers and sets Stop false so a later timer() call schedules nothing.
		videoView.pause();
		if (timers != null) {
			timers.cancel();
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		Stop = false;
		super.onStop();
	}

	@Override
	public void onDestroy() {
		videoView.pause();
		Stop = false;
		super.onDestroy();
	}

	@SuppressWarnings("unused")
	@Override
	public void onPause() {
		// Runs before onStop, so Stop still reflects the controller state here.
		super.onPause();
		if (timers != null) {
			timers.cancel();
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Builds the same absolute-position report as send().
		NetWork video = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourse?", "studentId="
				+ stuId, "&courseId=" + getActivity().getIntent().getExtras().getInt("id"),
				"&learnedTimes=" + videoView.getCurrentPosition() / 1000);

		// If the video was playing it is paused and the open segment reported, using the Studentid
		// from preferences (0 when absent) instead of stuId.
		if (Stop) {
			videoView.pause();
			end_time = videoView.getCurrentPosition();
			NetWork watchNet = new NetWork();
			watchNet.getwatchTimes(
					"http://203.0.113.10:9090/alms-zxapi/api/courseStudent/watchCourse?studentId="
							+ sp.getInt("Studentid", 0) + "&courseId="
							+ getActivity().getIntent().getExtras().getInt("id") + "&learnedTimes=" + (end_time - beain_time) / 1000);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i("执行了onresume 方法");
		// Reloads login preferences so a login made on another screen is seen.
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
	}

	public void setIsVisibleListener(IsVisibleListener i) {
		this.isVisibleListener = i;
	}

	/**
	 * Maps characters by code value: 12288 becomes 32, and anything strictly between 65280 and
	 * 65375 is shifted down by 65248, so 65281 becomes 33; other characters stay. A null input
	 * throws in toCharArray.
	 */
	public String ToDBC(String input) {
		char[] c = input.toCharArray();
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

	public void setIsvis(Isvis i) {
		this.isvis = i;
	}
}
