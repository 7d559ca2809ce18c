/*
 * Main screen that, on creation, makes the system bars translucent, sizes a status-bar
 * placeholder, wires the top bar and bottom radio buttons, and loads HomeNew into the base_body
 * container. Bottom-button clicks go through onClick to replaceFragment, which swaps the body
 * fragment and records its index in mCurrentFragment. Two broadcast receivers are registered in
 * onCreate and unregistered in onDestroy; they let other components finish this screen via
 * mHandler or force a re-login dialog. The back key stops the online service that onRestart starts
 * again, and a launch from a notification is forwarded to MessageDetailActivity.
 */
package com.ralnetec.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Application.App;
import com.ralnetec.Fragment.Dati;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.Home;
import com.ralnetec.Fragment.HomeNew;
import com.ralnetec.Fragment.Lesson;
import com.ralnetec.Fragment.User_Inf;
import com.ralnetec.Interface.OnInitFilterCourseListener;
import com.ralnetec.Interface.RongyunTokenListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.ActivityManager;
import com.ralnetec.Util.DoubleClickExitHelper;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.service.DownloadManager;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.MessageDetailActivity;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.SettingActivity;
import com.ralnetec.zhongqing.UserInfActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
@SuppressLint("NewApi") public class MainActivityNew extends FragmentActivity implements OnClickListener {
	public RadioGroup mRadioGroup;// 底部的RadioGroup
	public RadioButton mRadioButton0;// 底部的RadioButton的第一个
	public RadioButton mRadioButton1;
	public RadioButton mRadioButton2;
	public RadioButton mRadioButton3;

	public LinearLayout top;//主界面头部顶部布局  有参数可调  比如字体大小和颜色 显示隐藏等 
	public ImageView mGoback;// 顶部左边按钮
	public TextView mTitle;// 顶部标题
	public TextView right_text;// 顶部右边的文字
	public ImageView right_image;// 顶部右边的图片
	public AutoCompleteTextView mEditText; // 顶部的搜索框
	private RelativeLayout mRelativeLayout;// 顶部的布局

	FragmentTransaction fragmentTransaction;
	App app;
	private SharedPreferences sp;
	private DoubleClickExitHelper mDoubleClick;
	/**
	 * Index set by replaceFragment from the new fragment's type; it keeps its initial 0 until a
	 * bottom button is clicked, since onCreate loads HomeNew directly.
	 */
	private int mCurrentFragment = 0;
	public static final int FIRST_FRAGMENT = 0;
	public static final int SECOUND_FRAGMENT = 1;
	public static final int THIRD_FRAGMENT = 2;
	public static final int FOURTH_FRAGMENT = 2;

	private String searchText;// 搜索的信息
	/**
	 * This activity is registered here in onCreate and removed in onDestroy; the re-login dialog's
	 * exit path calls manager.exit().
	 */
	public ActivityManager manager = ActivityManager.getActivityManager(this);
	Head head=new Head();

	/**
	 * Set to this at the end of onCreate; until then a finish message sent to mHandler does
	 * nothing.
	 */
	private MainActivityNew mActivity;

	private ActivityFinishReceiver mActivityFinishReceiver;
	private RelativeLayout topTitle;
	public LinearLayout mLlStatues;
	private List<FilterCourses> mDownloadCourseListNet;
	private DownloadManager mDownloadManager;
	private List<DownloadInfo> downloadInfoList;

	/**
	 * Finishes the activity for any message it receives; ActivityFinishReceiver sends message 0
	 * here, and the null check covers a message arriving before onCreate has set mActivity.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(mActivity != null){
				mActivity.finish();
			}
		}
	};

	// 账号在其他设备上登录时弹出提示
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is compared again here, so only this action opens the re-login dialog.
			if (intent.getAction().equals("com.zqzx.service.OnlyLoginService")) {
				dialog("您的账号已经在其他设备上登录！请重新登录！");
			}
		}
	};

	/**
	 * Shows a modal message with two buttons: the one labelled 取消 closes the dialog and calls
	 * manager.exit(), and the one labelled 确定 opens LogInActivity and then finishes this screen.
	 */
	public void dialog(String mesage) {
		CustomDialog.Builder builder = new CustomDialog.Builder(MainActivityNew.this);
		builder.setMessage(mesage);
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

						manager.exit();

					}
				});
		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent it = new Intent(MainActivityNew.this,
								LogInActivity.class);
						startActivity(it);
						dialog.dismiss();
						Log.i("", "app=" + app);
						MainActivityNew.this.finish();
					}
				});
		builder.create().show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Starts the online service each time the activity comes back from being stopped;
		// onKeyDown stops the same intent when back is pressed.
		App app = (App) getApplication();
		startService(app.online_intents);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Preferences stored under Login supply class_name, Studentid and flag_is_visitor to the
		// rest of this class.
		sp = getSharedPreferences("Login", 0);
		mDownloadManager = DownloadService.getDownloadManager(getApplicationContext());
		
		super.onCreate(savedInstanceState);
		manager.putActivity(this);
		getWindow();
		// The no-title feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On API 19+ the status and navigation bars become translucent; initStatuesBar then fills
		// the top with a placeholder of status-bar height.
		hideNavigationBar(this);
		setContentView(R.layout.activity_base2);
		app = (App) getApplication();
		
		// Looked up before initView because initStatuesBar, called inside initView, resizes this
		// view.
		mLlStatues = (LinearLayout) findViewById(R.id.zhuangtai);
		
		// initView must run before initData and initListener, which use the views it looks up.
		initView();//初始化
		initData();// 初始化数据
		initListener();

		mDoubleClick = new DoubleClickExitHelper(this);

		FragmentManager fragmentManager=getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		HomeNew mHome = new HomeNew();//显示首页内容
		// The starting body is put in place without a back-stack entry, unlike replaceFragment.
		fragmentTransaction.replace(R.id.base_body, mHome);
		fragmentTransaction.commit();
		// Registered here and must stay paired with the unregisterReceiver calls in onDestroy.
		initReveiver();
		mActivity = this;


		Log.e("TAG", " 获取到的studentId为：="+sp.getInt("Studentid", -1));
		
		// 获取通知中的信息
		boolean booleanExtra = getIntent().getBooleanExtra("action_is_from_push", false);
		// A launch from a notification carries action_is_from_push; its message_id (-1 if absent)
		// is passed on to the detail screen, which opens on top of this one.
		if (booleanExtra) {
			int msgId = getIntent().getIntExtra("message_id", -1);
			Intent intent = new Intent(this, MessageDetailActivity.class);
			intent.putExtra("fragment_title_name", "消息详情");
			intent.putExtra("message_id", msgId);
			startActivity(intent);
		}
	}

	/**
	 * 初始化布局中的数据
	 */
	private void initData() {
		// The title shows the saved class name, defaulting to 暂无名称; the scrolling movement method
		// lets a name longer than the title view be scrolled.
		mTitle.setText(sp.getString("class_name", "暂无名称"));
		mTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * Requests a chat token for the saved Studentid (-1 if missing), and when the listener
	 * receives it, connects RongIM with that token; connection errors and rejected tokens are
	 * shown as toasts.
	 */
	private void getRongTokenAndConnect() {
		NetWork netWork = new NetWork();
		boolean isVisitor = sp.getBoolean("flag_is_visitor", true);
		// Visitors, and anyone without the flag since it defaults to true, get no context assigned
		// on the NetWork object.
		if (!isVisitor) {
			netWork.context = MainActivityNew.this;
		}
		netWork.getUserToken(sp.getInt("Studentid", -1));
		netWork.setRongyunTokenListener(new RongyunTokenListener() {
			@Override
			public void getRongyunInfo(String result) {
				LogUtil.i("获取到的token为：" + result);
				RongIM.connect(result, new RongIMClient.ConnectCallback() {
					@Override
					public void onSuccess(String arg0) {
						LogUtil.i("融云连接成功");
					}

					@Override
					public void onError(io.rong.imlib.RongIMClient.ErrorCode arg0) {
						Toast.makeText(getApplicationContext(), "连接失败！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onTokenIncorrect() {
						Toast.makeText(getApplicationContext(), "token无效！", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	private void initReveiver() {
		mActivityFinishReceiver = new ActivityFinishReceiver();
		registerReceiver(mActivityFinishReceiver, new IntentFilter("activity_finish"));
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter("com.zqzx.service.OnlyLoginService"));
	}
	
	private class ActivityFinishReceiver extends BroadcastReceiver{
		/**
		 * Any broadcast with action activity_finish ends this screen by way of mHandler.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.i("接收到了finish 信息");
			mHandler.sendEmptyMessage(0);
			
		}
	}

	@Override
	protected void onDestroy() {
		// Both receivers from initReveiver are unregistered here; unregistering one that was never
		// registered throws IllegalArgumentException, so registration and removal must stay in
		// step.
		manager.removeActivity(this);
		unregisterReceiver(mActivityFinishReceiver);
		unregisterReceiver(mHomeKeyEventReceiver);
		super.onDestroy();
	}

	/**
	 * 各种按钮的监听事件
	 */
	public void initListener() {
		// Only the four bottom buttons, the right image and the left image are routed to onClick;
		// right_text gets no listener here.
		mRadioButton0.setOnClickListener(this);
		mRadioButton1.setOnClickListener(this);
		mRadioButton2.setOnClickListener(this);
		mRadioButton3.setOnClickListener(this);

		right_image.setOnClickListener(this);
		mGoback.setOnClickListener(this);
	}

	/**
	 * 初始化布局中的组件
	 */
	public void initView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.foot_RadioGrou);
		mRadioButton0 = (RadioButton) findViewById(R.id.foot_0_RadioButton);
		mRadioButton1 = (RadioButton) findViewById(R.id.foot_1_RadioButton);
		mRadioButton2 = (RadioButton) findViewById(R.id.foot_2_RadioButton);
		mRadioButton3 = (RadioButton) findViewById(R.id.foot_3_RadioButton);

		top=(LinearLayout) findViewById(R.id.top);

		mGoback = (ImageView) findViewById(R.id.show_lesson_goback);
		mTitle = (TextView) findViewById(R.id.show_lesson_title);
		right_text = (TextView) findViewById(R.id.show_lesson_right_text);
		right_image = (ImageView) findViewById(R.id.show_lesson_rightImage);
		mEditText = (AutoCompleteTextView) findViewById(R.id.show_lesson_EditText);
		mRelativeLayout=(RelativeLayout) findViewById(R.id.rl_headstatues);
		topTitle = (RelativeLayout) findViewById(R.id.topTitle);
		
		View homeDivider = findViewById(R.id.home_divider);

		initStatuesBar();
		initDownloadInfo();
		
		// The top bar starts visible while the bottom RadioGroup and its divider are hidden, so
		// the foot buttons wired in initListener are not on screen at first.
		top.setVisibility(View.VISIBLE);
		homeDivider.setVisibility(View.GONE);
		mRadioGroup.setVisibility(View.GONE);
	}
	
	/**
	 * 设置状态栏占位布局的高度
	 */
	private void initStatuesBar() {
		// Only on API 19+, where hideNavigationBar makes the status bar translucent, does the
		// placeholder take the status-bar height; older versions keep the layout's own height.
		if (Build.VERSION.SDK_INT >= 19) {
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mLlStatues.getLayoutParams();
			params.height = getStatusBarHeight();
			mLlStatues.setLayoutParams(params);
		}
	}
	
	private void hideNavigationBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 透明导航栏
		}
	}
	
	private void initDownloadInfo() {
	}

	/**
	 * 比对网络与本地的课程，记录本地已有的课程id
	 */
	private void startUndownloadCourse() {

		// Requires mDownloadCourseListNet to be non-null, while a null downloadInfoList only skips
		// matching. Each local record whose course id equals a server course id is added, so
		// duplicates repeat: server ids [3, 5] against local ids [5, 5, 7] give [5, 5].
		List<FilterCourses> undownloadCourseList = new ArrayList<FilterCourses>();
		List<Integer> mDeleteIdList = new ArrayList<Integer>();

		for(int i = 0; i < mDownloadCourseListNet.size(); i++ ){
			int serverIdCourse = mDownloadCourseListNet.get(i).getCourseBase().getId();
			if (downloadInfoList != null) {
				for (int j = 0; j < downloadInfoList.size(); j++) {
					int localIdCourse = downloadInfoList.get(j).getCourseId();
					if (serverIdCourse == localIdCourse) {
						// 当服务器中的课程与本地中有相同的Id值时 就把该Id值加入到要删除的列表中
						mDeleteIdList.add(localIdCourse);
					}
				}
			}
		}
		
		for (Integer integer : mDeleteIdList) {
			LogUtil.i("下载任务中需要删除的课程id=" + integer);
		}
		
		for(FilterCourses  course : mDownloadCourseListNet){
			int serverIdCourse = course.getCourseBase().getId();
			mDeleteIdList.contains(serverIdCourse);
		}
	}

/**
 * 获取本地的CourseList
 */
	private void getDownloadInfoFromLocal() {
		// Reads every DownloadInfo row through the download manager's database; on DbException the
		// trace is printed and downloadInfoList keeps its previous value, which may be null.
		DbUtils db = mDownloadManager.getDb();
		try {
			downloadInfoList = db.findAll(Selector.from(DownloadInfo.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取网络上的 下载中的课程
	 */
	private void getDownloadInfoFromNet() {
		// Queries the collection endpoint for the saved Studentid (0 if missing) with type 3,
		// asking for the first page of up to 100 items.
		NetWork netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/collectionCourse?", "studentId=" + sp.getInt("Studentid", 0), "&type=3&pageNumber=1&pageSize=100", "");
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {
			@Override
			public void getFilterCourse(List<FilterCourses> s) {
				for (FilterCourses filterCourses : s) {
					LogUtil.i("课程id:=" + filterCourses.getCourseBase().getId() + "   " + filterCourses.getCourseBase().getName());
				}
				// The server list is stored first and local records are loaded next, because
				// startUndownloadCourse compares these two fields.
				mDownloadCourseListNet = s;
				getDownloadInfoFromLocal();//获取本地中的课程信息
				startUndownloadCourse();//比对网络与本地的课程
			}
		});
	}

	/**
	 * 监听事件（主页的四个按钮）
	 */

	@SuppressLint("NewApi")
	public void onClick(View v) {// 实现onClick方法
		// Each bottom button sets the top bar for its page, replaces the body fragment, and
		// disables itself while enabling the other three, so the current page's button cannot
		// start another replacement.
		switch (v.getId()) {

		case R.id.show_lesson_goback: // 顶部左边的按钮（个人中心）
			LogUtil.i("点击了进入个人中心。。");
			Intent intent = new Intent(MainActivityNew.this,
					UserInfActivity.class);
			startActivity(intent);
			break;

		case R.id.show_lesson_rightImage: // 主页右边的按钮监听事件（设置）
			LogUtil.i("点击了进入设置。。");
			intent = new Intent(MainActivityNew.this,
					SettingActivity.class);
			startActivity(intent);
			break;

		case R.id.foot_0_RadioButton:// 主页四个按钮的监听
			// 首页
			top.setVisibility(View.GONE); // 隐藏顶部

			// 首页界面
			Home mHome = new Home();
			replaceFragment(mHome);

			mRadioButton2.setEnabled(true);
			mRadioButton0.setEnabled(false);
			mRadioButton1.setEnabled(true);
			mRadioButton3.setEnabled(true);
			break;

		case R.id.foot_1_RadioButton:
			// 选课中心
			top.setVisibility(View.VISIBLE);
			mTitle.setText("选课中心");
			mGoback.setVisibility(View.GONE);
			right_text.setVisibility(View.GONE);
			right_image.setVisibility(View.VISIBLE);

			// 全部课程显示
			Lesson lesson = new Lesson();
			replaceFragment(lesson);
			mRadioButton2.setEnabled(true);
			mRadioButton1.setEnabled(false);
			mRadioButton0.setEnabled(true);
			mRadioButton3.setEnabled(true);
			break;

		case R.id.foot_2_RadioButton:
			// 攻擂

			top.setVisibility(View.VISIBLE);
			mTitle.setText("攻擂");
			mGoback.setVisibility(View.GONE);
			right_text.setVisibility(View.GONE);
			right_image.setVisibility(View.GONE);
			Dati dati = new Dati();
			replaceFragment(dati);
			mRadioButton2.setEnabled(false);
			mRadioButton1.setEnabled(true);
			mRadioButton0.setEnabled(true);
			mRadioButton3.setEnabled(true);
			break;

		case R.id.foot_3_RadioButton:
			// 个人中心

			top.setVisibility(View.VISIBLE);
			mTitle.setText("个人中心");
			mGoback.setVisibility(View.GONE);
			right_text.setVisibility(View.GONE);
			right_image.setVisibility(View.GONE);
			User_Inf muser_center = new User_Inf();
			replaceFragment(muser_center);
			mRadioButton3.setEnabled(false);
			mRadioButton2.setEnabled(true);
			mRadioButton1.setEnabled(true);
			mRadioButton0.setEnabled(true);

			break;

		default:
			break;
		}

	}

	/**
	 * 将当前界面替换成另一个界面
	 * @param newFragment 要替换成的界面
	 */
	private void replaceFragment(Fragment newFragment ) {
		FragmentTransaction trasection;//定义一个transaction的引用
		trasection = getSupportFragmentManager().beginTransaction(); //transaction来自于FragmentManager
		// onClick always passes a new instance, so the replace branch is the one taken there, and
		// each replacement is recorded on the back stack.
		if ( !newFragment.isAdded()) { //判断新的Fragment是否已添加
			
			try {
				getFragmentManager().beginTransaction();
				trasection.replace(R.id.base_body, newFragment); // 将容器中的fragment替换为新的fragment
				trasection.addToBackStack(null); //将fragment的操作加入返回栈中，方便返回的时候用
				trasection.commit();//提交执行
			} catch (Exception e) {
			}
		} else
			trasection.show(newFragment);
		// The index follows the fragment's class, not which button was pressed.
		if (newFragment instanceof Home) {
			mCurrentFragment = FIRST_FRAGMENT;
		} else if (newFragment instanceof Lesson) {
			mCurrentFragment = SECOUND_FRAGMENT;
		} else if (newFragment instanceof Dati) {
			mCurrentFragment = THIRD_FRAGMENT;
		} else if (newFragment instanceof User_Inf) {
			mCurrentFragment = THIRD_FRAGMENT;

		}
	}

	/**
	 * 设置返回键的监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Every back press clears the static download manager and stops the online service before
		// the double-click helper decides whether to exit; the helper's return value is passed on
		// as whether the key was handled.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            DownloadService.DOWNLOAD_MANAGER = null;
            stopService(app.online_intents);
            result = mDoubleClick.onKeyDown(keyCode, event);
        }else{
            result = super.onKeyDown(keyCode, event);
        }
		return result;
	}
	
	private int getStatusBarHeight(){
		int result = 0;
		// getIdentifier returns 0 when the system dimension is missing, which leaves the height at
		// 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if(resourceId > 0){
			result = getResources().getDimensionPixelSize(resourceId);
		}
		
		return result;
	}

	public int getmCurrentFragment() {
		return mCurrentFragment;
	}

	public void setmCurrentFragment(int mCurrentFragment) {
		this.mCurrentFragment = mCurrentFragment;
	}

	public RadioGroup getmRadioGroup() {
		return mRadioGroup;
	}

	public void setmRadioGroup(RadioGroup mRadioGroup) {
		this.mRadioGroup = mRadioGroup;
	}


}
