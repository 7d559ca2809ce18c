/*
 * Runs a timed exercise paper. onCreate picks a loader from the "from" intent extra. The loader's
 * network callback stores the paper, seeds the per-question maps, starts a one-second countdown
 * and animates the first ClassExerciseFragment in. Fragments then move between question pages
 * through getIsRight or switchToPage, and switchToPage recounts the answers for the dati_num
 * counter. The countdown is a self-reposting Runnable gated by isCount: onPause stops it, and
 * onResume restarts it once a paper has loaded. A receiver registered in onCreate and removed in
 * onDestroy asks for a fresh login when the account signs in elsewhere.
 */
package com.ralnetec.Activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.ralnetec.Application.App;
import com.ralnetec.Fragment.ClassExerciseFragment;
import com.ralnetec.Fragment.MyClassExerciseFoot;
import com.ralnetec.Interface.CourseExamListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.ActivityManager;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.bean.ClassExamInfoBase;
import com.ralnetec.bean.ClazzExamss;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements ClassExerciseFragment.IsRight so that a question fragment can report whether to
 * advance to the next page.
 */
public class ClassExerciseActivity extends Activity implements ClassExerciseFragment.IsRight {
	private MainActivity2 mActivity;
	private ClassExerciseFragment currentFragment;
	private FragmentManager fm;
	/**
	 * Paper delivered by the network callbacks, which switchToPage hands to each new fragment. It
	 * is a separate field from mClassExamInfoBase, which only setmClassExamInfoBase assigns and
	 * which getIsRight and switchToPage read for the question count.
	 */
	private ClassExamInfoBase mclassExamInfoBase;
	public TextView dati_num;
	/**
	 * Question count set by the network callbacks and used as the denominator of the dati_num
	 * text.
	 */
	public int zongshu;
	// 返回按钮
	private LinearLayout show_exam_goback;
	// 右边的时间
	private TextView show_exam_time;
	// 定时器的执行时间间隔
	private static final long TIME = 1000;

	// 实例化要显示的试题
	private ClassExamInfoBase mClassExamInfoBase;
	// 試題的總分
	private int totalSorces = 0;
	// 用于标记页数
	private int page = 0;
	/**
	 * Seconds left on the countdown, seeded from the paper's limited_time and decremented once per
	 * tick.
	 */
	private int time;
	private SharedPreferences sp;
	// 记录每个页面的答题情况
	private HashMap<Integer, Boolean> isMarks = new HashMap<Integer, Boolean>();
	// 记录选择题的答案
	private HashMap<Integer, String> myAnswers = new HashMap<Integer, String>();
	private List<Integer> pageList = new ArrayList<Integer>();
	/**
	 * Timer gate: while it is false, the next tick returns without reposting, which ends the
	 * callback chain.
	 */
	private Boolean isCount = true;
	/**
	 * Stays true until a paper has loaded, so onResume does not start the countdown before time
	 * holds a value.
	 */
	private Boolean isFirst = true;
	/**
	 * Created with this activity at field initialisation. onCreate registers the activity with it,
	 * and the relogin dialog calls exit on it.
	 */
	public ActivityManager manager = ActivityManager
			.getActivityManager(ClassExerciseActivity.this);
	private RelativeLayout mRlStatues;

	Handler handler = new Handler();
	/**
	 * One countdown tick. It reposts itself with a TIME delay before updating the label, so the
	 * chain runs until isCount turns false or time reaches 0.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// handler自带方法实现定时器
			try {
				// Returning without posting stops the timer. At 0 the label keeps the last value
				// shown, e.g. "00:01".
				if (isCount == false || time == 0) {
					return;
				}
				// The warning toast fires on the tick where 300 seconds (five minutes) remain.
				if (time == 300) {
					Toast.makeText(getApplicationContext(), "还剩下5分钟,要加油了哦！", Toast.LENGTH_SHORT)
							.show();
				}
				handler.postDelayed(this, TIME);
				show_exam_time.setText(getCountTime(time));
				// The label is set before the decrement, so with time at 125 it reads "02:05" and
				// the next tick shows "02:04".
				time--;
			} catch (Exception e) {
				e.printStackTrace();// 输出异常信息
			}
		}

	};

	@Override
	protected void onRestart() {
		super.onRestart();
		App app = (App) getApplication();
		// Restarts the service held in the application's online_intents each time the activity
		// comes back from being stopped.
		startService(app.online_intents);
	}

	// 账号在其他设备登录时提示重新登录
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action is handled, and the receiver is registered for exactly this filter
			// in onCreate.
			if (intent.getAction().equals("com.zqzx.service.OnlyLoginService")) {
				dialog("您的账号已经在其他设备上登录！请重新登录！");
				return;
			}
		}
	};
	App app;

	/**
	 * Relogin prompt. The positive button dismisses the dialog and exits through the activity
	 * manager; the negative button opens LogInActivity and finishes this screen.
	 */
	public void dialog(String mesage) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(mesage);
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						manager.exit();
					}
				});

		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(ClassExerciseActivity.this,
								LogInActivity.class);
						startActivity(intent);
						dialog.dismiss();
						finish();
					}
				});

		builder.create().show();

	}

	@Override
	protected void onResume() {
		LogUtil.i("执行了activity的onResume()方法");
		// isFirst is cleared only once a paper has arrived, so the first resume after onCreate
		// skips this block.
		if (!isFirst) {
			isCount = true;
			// Removing pending callbacks first keeps a single chain. A resume with a tick still
			// queued would otherwise run two chains and count down twice as fast.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		LogUtil.i("执行了activity的onPause()方法");
		// Pauses the clock: the next tick sees false and stops reposting, while time keeps its
		// value for onResume.
		isCount = false;
		// 试卷时间暂停。。。
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(mHomeKeyEventReceiver);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// On KitKat and later the window becomes translucent before the layout is set, and
		// initStatuesBar then pads the top.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			hideNavigationBar(this);// 隐藏虚拟按键
		}
		setContentView(R.layout.activity_class_exercise);
		manager.putActivity(this);
		app = (App) getApplication();
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				"com.zqzx.service.OnlyLoginService"));

		sp = ClassExerciseActivity.this.getSharedPreferences("Login",
				Context.MODE_PRIVATE);
		show_exam_time = (TextView) findViewById(R.id.show_exam_time);
		show_exam_goback = (LinearLayout) findViewById(R.id.show_exam_goback);
		mRlStatues = (RelativeLayout) findViewById(R.id.rl_statue);
		// Must run after mRlStatues is found, because it edits that view's layout params.
		initStatuesBar();
		dati_num = (TextView) this.findViewById(R.id.dati_num);

		String from = getIntent().getStringExtra("from");

		// "class" loads by class_id, "lesson" loads the course paper with type 1, and "exam" loads
		// it with type 2. Any other value loads nothing, so no fragment or timer starts.
		if ("class".equals(from)) {

			getClassDataFromNet();

		} else if ("lesson".equals(from)) {

			getLessonDataFromNet(1);

		} else if ("exam".equals(from)) {

			getLessonDataFromNet(2);

		}

		// The top-left back control asks for confirmation, and only the negative button finishes
		// the activity.
		show_exam_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						ClassExerciseActivity.this);
				builder.setMessage("确定退出练习么?");
				builder.setTitle("提示");
				builder.setPositiveButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.setNegativeButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						});

				builder.create().show();

			}
		});
	}

	/**
	 * Loads a course paper by the courseId extra and the stored Studentid, which is -1 when
	 * absent. The from argument is passed to the request as the paper type: 1 for lesson, 2 for
	 * exam.
	 */
	private void getLessonDataFromNet(int from) {
		NetWork mNetWork = new NetWork();
		// 网络获取的内容

		LogUtil.i("courseId="
				+ getIntent().getExtras().getInt("courseId")
				+ "  stuID=" + sp.getInt("Studentid", -1));
		mNetWork.getCourseExerciseInfo(getIntent().getExtras()
				.getInt("courseId"), sp.getInt("Studentid", -1), from);
		// The listener is attached after the request call, and its callback performs all of the
		// screen setup.
		mNetWork.setCourseExamListener(new CourseExamListener() {

			@Override
			public void getCourseExamInfo(ClassExamInfoBase examInfoBase) {

				mclassExamInfoBase = examInfoBase;
				// The countdown treats limited_time as seconds, ticking once per second and
				// formatting it with getCountTime.
				time = examInfoBase.getTestPaper().getLimited_time();

				// 初始化判断所有题目是都答题
				List<ClazzExamss> question = examInfoBase.getTestPaper()
						.getQuestionAbout().getQuestions().getQuestion();
				// Seeds one entry per question index as unmarked and unanswered; switchToPage
				// later counts the non-null answers in myAnswers.
				for (int i = 0; i < question.size(); i++) {
					isMarks.put(i, false);
					myAnswers.put(i, null);
				}
				// The first tick fires after one second. Clearing isFirst afterwards lets onResume
				// restart the clock from then on.
				handler.postDelayed(runnable, 1000);
				isFirst = false;

				ClassExerciseFragment mExamBodyFragment = new ClassExerciseFragment();
				// 1.向Fragment传递数据
				mExamBodyFragment.setClassExamInfoBase(examInfoBase);

				// 2.把Fragment添加到Activity的界面容器中
				fm = ClassExerciseActivity.this.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				MyClassExerciseFoot mExamFoot = (MyClassExerciseFoot) fm
						.findFragmentById(R.id.exam_foot);

				// The footer fragment is found in the layout by R.id.exam_foot. Its callback hides
				// dati_num when passed true and shows it otherwise.
				mExamFoot
						.setGetExerciseDaTiNum(new MyClassExerciseFoot.GetExerciseDaTiNum() {

							@Override
							public void getdati_num(boolean isZhengq) {
								if (isZhengq == true) {
									dati_num.setVisibility(View.GONE);
								} else {
									dati_num.setVisibility(View.VISIBLE);
								}

							}

						});
				// Hides the footer's save row.
				mExamFoot.getmSaveRL().setVisibility(View.GONE);
				// The new fragment is passed as both the outgoing and the incoming fragment of the
				// animated transaction into fragment_place.
				FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
						ClassExerciseActivity.this, ft, mExamBodyFragment,
						mExamBodyFragment, R.id.fragment_place);
				fragmentTransactionExtended
						.addTransition(2);

				// Without the next line nothing will happen.
				fragmentTransactionExtended.commit();

				zongshu = examInfoBase.getTestPaper().getQuestionAbout()
						.getQuestions().getQuestion().size();
				// The counter starts at zero answered, e.g. "0/10" for a ten-question paper.
				dati_num.setText("0" + "/" + zongshu);

			}
		});
	}

	/**
	 * Same flow as getLessonDataFromNet, except the paper comes from getClassExercise, keyed by
	 * the class_id extra and the stored Studentid.
	 */
	private void getClassDataFromNet() {
		NetWork mNetWork = new NetWork();
		// 网络获取的内容

		LogUtil.i("class_id="
				+ getIntent().getExtras().getInt("class_id")
				+ "  stuID=" + sp.getInt("Studentid", -1));
		mNetWork.getClassExercise(getIntent().getExtras().getInt("class_id"),
				sp.getInt("Studentid", -1));
		mNetWork.setCourseExamListener(new CourseExamListener() {

			@Override
			public void getCourseExamInfo(ClassExamInfoBase examInfoBase) {

				mclassExamInfoBase = examInfoBase;
				time = examInfoBase.getTestPaper().getLimited_time();

				// 初始化判断所有题目是都答题
				List<ClazzExamss> question = examInfoBase.getTestPaper()
						.getQuestionAbout().getQuestions().getQuestion();
				for (int i = 0; i < question.size(); i++) {
					isMarks.put(i, false);
					myAnswers.put(i, null);
				}
				handler.postDelayed(runnable, 1000);
				isFirst = false;

				ClassExerciseFragment mExamBodyFragment = new ClassExerciseFragment();
				// 1.向Fragment传递数据
				mExamBodyFragment.setClassExamInfoBase(examInfoBase);

				// 2.把Fragment添加到Activity的界面容器中
				fm = ClassExerciseActivity.this.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				MyClassExerciseFoot mExamFoot = (MyClassExerciseFoot) fm
						.findFragmentById(R.id.exam_foot);

				mExamFoot
						.setGetExerciseDaTiNum(new MyClassExerciseFoot.GetExerciseDaTiNum() {

							@Override
							public void getdati_num(boolean isZhengq) {
								if (isZhengq == true) {
									dati_num.setVisibility(View.GONE);
								} else {
									dati_num.setVisibility(View.VISIBLE);
								}

							}

						});
				mExamFoot.getmSaveRL().setVisibility(View.GONE);
				FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
						ClassExerciseActivity.this, ft, mExamBodyFragment,
						mExamBodyFragment, R.id.fragment_place);
				fragmentTransactionExtended
						.addTransition(2);

				// Without the next line nothing will happen.
				fragmentTransactionExtended.commit();

				zongshu = examInfoBase.getTestPaper().getQuestionAbout()
						.getQuestions().getQuestion().size();
				dati_num.setText("0" + "/" + zongshu);

			}
		});
	}

	/**
	 * The back key opens the same confirmation dialog as the top-left control.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage("确定退出练习么?");
			builder.setTitle("提示");
			builder.setPositiveButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.setNegativeButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});

			builder.create().show();
			// Returning true consumes the back key, so the activity closes only when the dialog's
			// negative button calls finish.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Adds the translucent status bar and navigation bar flags, so the layout draws behind both
	 * bars.
	 */
	private void hideNavigationBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 透明导航栏
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	/**
	 * Sets rl_statue's height to the status bar height so that it fills the area the translucent
	 * status bar overlaps.
	 */
	private void initStatuesBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlStatues
					.getLayoutParams();
			layoutParams.height = getStatusBarHeight();
			mRlStatues.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @return
	 */
	private int getStatusBarHeight() {
		int result = 0;
		// Reads the platform's status_bar_height dimension. If the resource is not found, the id
		// is 0 and the result stays 0.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Formats seconds as mm:ss, zero-padding each part below 10. For 125: sec 5, min 2, result
	 * "02:05". Minutes are not capped, so 3600 gives "60:00".
	 */
	private static String getCountTime(int time) {
		// 时间转换使用的方法
		String secound, minues;
		int sec = time % 60;
		int min = (time - sec) / 60;
		secound = new StringBuilder().append(sec).toString();
		minues = new StringBuilder().append(min).toString();
		if (sec < 10) {
			secound = "0" + sec;
		}
		if (min < 10) {
			minues = "0" + min;
		}
		return new StringBuilder().append(minues).append(":").append(secound)
				.toString();
	}

	/**
	 * Called by a question fragment. When result is true it advances page by one and shows the
	 * next question, unless page has reached the question count.
	 */
	@Override
	public void getIsRight(boolean result) {
		// 能否跳转到下一页
		if (result == true) {
			page = page + 1;
			// The count comes from mClassExamInfoBase. With 5 questions, advancing from page 4
			// makes page 5, and no new fragment is shown.
			if (page != mClassExamInfoBase.getTestPaper().getQuestionAbout()
					.getQuestions().getQuestion().size()) {
				// 绑定试卷背景的 更新fragment
				ClassExerciseFragment mExamBodyFragment = new ClassExerciseFragment();
				mExamBodyFragment.testPager(page);
				// The new fragment reports back to this method, so answering on it can advance
				// again. It receives the page index but not the paper object, unlike in
				// switchToPage.
				mExamBodyFragment.setIsRight(this);
				// 2.把Fragment添加到Activity的界面容器中
				FragmentManager fm = ClassExerciseActivity.this
						.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
						ClassExerciseActivity.this, ft, mExamBodyFragment,
						mExamBodyFragment, R.id.fragment_place);
				fragmentTransactionExtended
						.addTransition(2);

				// Without the next line nothing will happen.
				fragmentTransactionExtended.commit();
			}
		}
	}

	/**
	 * 跳转到指定的页面
	 * 
	 * @param position
	 */
	public void switchToPage(int position,
			ClassExerciseFragment mExamExerciseFragment) {
		// page is set before the bounds check, so an out-of-range position still updates page even
		// though no fragment is shown.
		page = position;
		// The bound is the size of mClassExamInfoBase's question list, while the new fragment
		// receives mclassExamInfoBase.
		if (page < mClassExamInfoBase.getTestPaper().getQuestionAbout()
				.getQuestions().getQuestion().size()) {
			// 绑定试卷背景的 更新fragment
			ClassExerciseFragment mNewExerciseFragment = new ClassExerciseFragment();
			mNewExerciseFragment.testPager(page);
			mNewExerciseFragment.setClassExamInfoBase(mclassExamInfoBase);
			// 2.把Fragment添加到Activity的界面容器中
			FragmentManager fm = ClassExerciseActivity.this
					.getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
					ClassExerciseActivity.this, ft, mExamExerciseFragment,
					mNewExerciseFragment, R.id.fragment_place);
			fragmentTransactionExtended
					.addTransition(2);
			// Adds this switch to the back stack through the transaction ft, which is handed to
			// the animated wrapper.
			ft.addToBackStack(null);
			// Without the next line nothing will happen.
			fragmentTransactionExtended.commit();

			// 加入練習計數
			int i = 0;
			// Recounts answered questions as the non-null values in myAnswers. For example,
			// answers stored at indices 0 and 3 of a five-question paper give "2/5".
			HashMap<Integer, String> map = getMyAnswers();
			Iterator<Map.Entry<Integer, String>> iterator = map.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, String> entry = iterator.next();
				if (entry.getValue() != null) {
					i++;
				}
			}
			dati_num.setText("" + i + "/" + zongshu);
		}
	}

	public ClassExerciseFragment getCurrentFragment() {
		return currentFragment;
	}

	public void setCurrentFragment(ClassExerciseFragment currentFragment) {
		this.currentFragment = currentFragment;
	}

	public List<Integer> getPageList() {
		return pageList;
	}

	public void setPageList(List<Integer> pageList) {
		this.pageList = pageList;
	}

	public int getTotalSorces() {
		return totalSorces;
	}

	public void setTotalSorces(int totalSorces) {
		this.totalSorces = totalSorces;
	}

	public ClassExamInfoBase getmClassExamInfoBase() {
		return mClassExamInfoBase;
	}

	public void setmClassExamInfoBase(ClassExamInfoBase mClassExamInfoBase) {
		this.mClassExamInfoBase = mClassExamInfoBase;
	}

	/**
	 * Per-question flags keyed by page index, seeded false by the network callbacks; the getter
	 * returns the live map.
	 */
	public HashMap<Integer, Boolean> getIsMarks() {
		return isMarks;
	}

	public void setIsMarks(HashMap<Integer, Boolean> isMarks) {
		this.isMarks = isMarks;
	}

	/**
	 * Answers keyed by page index, null until a value is stored. The getter returns the live map,
	 * so callers can write into it directly.
	 */
	public HashMap<Integer, String> getMyAnswers() {
		return myAnswers;
	}

	public void setMyAnswers(HashMap<Integer, String> myAnswers) {
		this.myAnswers = myAnswers;
	}

}
