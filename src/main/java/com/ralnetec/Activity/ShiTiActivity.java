/*
 * Runs an exercise screen for a test paper. onCreate sets up a translucent status bar, then
 * getClassDataFromNet fetches the paper named by the "testpaper" intent extra. Its callback seeds
 * per-question answer and mark maps, links the footer fragment and shows the first question
 * fragment in fragment_place. Later, getIsRight or switchToPage swap in a new question fragment
 * and point the footer at it, sharing the page index and footer reference. Both rely on
 * myExamFoot, which only that callback assigns, so they must run after the data has arrived.
 */
package com.ralnetec.Activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.ralnetec.Application.App;
import com.ralnetec.Fragment.ShiTiFoot;
import com.ralnetec.Fragment.ShiTiFragment;
import com.ralnetec.Interface.CourseExamListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.bean.ClassExamInfoBase;
import com.ralnetec.bean.ClazzExamAnswer;
import com.ralnetec.bean.ClazzExamss;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShiTiActivity extends Activity implements ShiTiFragment.IsRight {

	private static final long TIME = 1000;
	private SharedPreferences sp;
	private FragmentManager fm;
	ShiTiFoot myExamFoot;
	private TextView show_exam_time;
	private LinearLayout show_exam_goback;

	private RelativeLayout mRlStatues;
	public ClassExamInfoBase mclassExamInfoBase;
	
	protected void onResume() {
		LogUtil.i("执行了activity的onResume()方法");
		super.onResume();
	}

	/**
	 * Restarts the service held in the application's online_intents each time the activity comes
	 * back from being stopped.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		App app = (App) getApplication();
		startService(app.online_intents);
	}

	protected void onPause() {
		LogUtil.i("执行了activity的onPause()方法");
		isCount = false;
		super.onPause();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which Android enforces by throwing;
		// the translucent flags are likewise set before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		hideNavigationBar(ShiTiActivity.this);
		setContentView(R.layout.activity_shiti);
		sp = getSharedPreferences("Login", MODE_PRIVATE);
		show_exam_time = (TextView) findViewById(R.id.show_exam_time);
		show_exam_goback = (LinearLayout) findViewById(R.id.show_exam_goback);
		mRlStatues = (RelativeLayout) this.findViewById(R.id.rl_statue);
		// Needs mRlStatues looked up first, since it resizes that view to the status bar height.
		initStatuesBar();

		getIntent().getStringExtra("from");

		getClassDataFromNet();

		show_exam_goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Precondition: the launching intent must carry extras with a "testpaper" string, because
	 * getExtras() is dereferenced directly. The result arrives later through the listener, not as
	 * a return value.
	 */
	private void getClassDataFromNet() {

		NetWork network = new NetWork();// 获取实例
		network.getDaJuan(this.getIntent().getExtras().getString("testpaper"));
		network.setCourseExamListener(new CourseExamListener() {

			@Override
			public void getCourseExamInfo(ClassExamInfoBase courseExamInfoBase) {
				mclassExamInfoBase = courseExamInfoBase;
				time = courseExamInfoBase.getTestPaper().getLimited_time();
				List<ClazzExamss> questionList = courseExamInfoBase
						.getTestPaper().getQuestionAbout().getQuestions()
						.getQuestion();
				// Answers are matched by position: with 5 questions and 3 answered entries,
				// indices 0 to 2 get those answers and 3 to 4 get null. Every index starts
				// unmarked.
				for (int i = 0; i < questionList.size(); i++) {
					isMarks.put(i, false);
					if (i >= courseExamInfoBase.getTestPaper()
							.getQuestionAbout().getQuestions().getAnswered()
							.size()) {
						myAnswers.put(i, null);
					} else {
						myAnswers.put(
								i,
								courseExamInfoBase.getTestPaper()
										.getQuestionAbout().getQuestions()
										.getAnswered().get(i).getAnswer());
					}

				}
				// 开始做题，主界面实例，fragmentmanager实例
				final ShiTiFragment exerciseFragment = new ShiTiFragment();
				exerciseFragment.setClassExamInfoBase(courseExamInfoBase);

				fm = getFragmentManager();

				FragmentTransaction fragmentTransaction = fm
						.beginTransaction();
				// 底部foot控制

				myExamFoot = (ShiTiFoot) fm.findFragmentById(R.id.shiti_foot);
				myExamFoot.shiTiFragment = exerciseFragment;
				myExamFoot.testPager(page);
				myExamFoot.getTv_divider().setVisibility(View.GONE);
				// 滑动效果

				FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
						ShiTiActivity.this, fragmentTransaction,
						exerciseFragment, exerciseFragment,
						R.id.fragment_place);
				fragmentTransactionExtended
						.addTransition(2);
				fragmentTransactionExtended.commit();

			}
		});

	}
	
	/**
	 * Only the back key is consumed. It opens a confirmation dialog: the positive button carries
	 * the cancel label and just dismisses, while the negative button carries the confirm label and
	 * finishes the activity. Every other key goes to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			CustomDialog.Builder builder = new CustomDialog.Builder(
					ShiTiActivity.this);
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
							ShiTiActivity.this.finish();
						}
					});
			builder.create().show();
			result = true;
			break;
		}
		if (!result) {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	

	// 沉浸文本
	private void hideNavigationBar(Activity activity) {
		// On KitKat and later, both bars become translucent, so content draws under the status
		// bar. initStatuesBar compensates for that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	// 沉浸文本
	private void initStatuesBar() {
		// 沉浸文本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The cast assumes rl_statue sits inside a LinearLayout. The spacer takes the status
			// bar's height so content starts below it.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRlStatues.getLayoutParams();
			lp.height = getStatusBarHeight();
			mRlStatues.setLayoutParams(lp);
		}
	}

	/**
	 * Looks up the platform dimension by name and returns 0 when the resource is missing.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Formats seconds as zero-padded minutes and seconds: 125 gives sec 5 and min 2, so "02:05".
	 * Minutes are not capped, so 6000 gives "100:00".
	 */
	private static String getCountTime(int time) {
		int sec = time % 60;// 秒
		int min = (time - sec) / 60;// 分钟
		String secound = String.valueOf(sec);
		String minues = String.valueOf(min);
		if (sec < 10) {
			secound = "0" + sec;
		}
		if (min < 10) {
			minues = "0" + min;
		}
		return minues + ":" + secound;
	}

	public ShiTiFragment getCurrentFragment() {
		return currentFragment;
	}

	public void setCurrentFragment(ShiTiFragment currentFragment) {
		this.currentFragment = currentFragment;
	}

	public List<Integer> getPageList() {
		return pageList;
	}

	public void setPageList(List<Integer> pageList) {
		this.pageList = pageList;
	}

	private ShiTiFragment currentFragment;

	private int page = 0;
	private int time;
	/**
	 * Both maps are keyed by zero-based question index, from 0 to the question count minus one.
	 */
	private HashMap<Integer, Boolean> isMarks = new HashMap<Integer, Boolean>();// 每道题目是否做过
	private HashMap<Integer, String> myAnswers = new HashMap<Integer, String>();// 每道题目自己的答案
	private List<Integer> pageList = new ArrayList<Integer>();
	private Boolean isCount = true;
	private int totalSorces = 0;// 总分数


	private Boolean isFirst = true;

	@Override
	public void getIsRight(boolean isRight) {
		// Advances only on a correct answer. The bound is the question count read through
		// mClassExamInfoBase, which is a separate field from mclassExamInfoBase and is assigned
		// only by setmClassExamInfoBase. With 5 questions and page 4, page becomes 5, which equals
		// the size, so no fragment is shown.
		if (isRight) {
			page++;
			if (page != mClassExamInfoBase.getTestPaper().getQuestionAbout()
					.getQuestions().getQuestion().size()) {
				// The footer and the new fragment both receive the new page index so they stay in
				// step. This fragment also registers the activity as its IsRight listener.
				ShiTiFragment exerciseFragment = new ShiTiFragment();
				exerciseFragment.testPager(page);
				exerciseFragment.setIsRight(this);
				myExamFoot.shiTiFragment = exerciseFragment;
				myExamFoot.testPager(page);
				FragmentManager fm = getFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();

				// 滑动效果
				FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
						ShiTiActivity.this, fragmentTransaction,
						exerciseFragment, exerciseFragment,
						R.id.fragment_place);
				fragmentTransactionExtended
						.addTransition(2);
				fragmentTransactionExtended.commit();

			}
		}

	}

	public void switchToPage(int newPage,
			ShiTiFragment oldExerciseFragment) {
		// page is updated even when newPage is out of range. The fragment swap only happens below
		// the question count.
		page = newPage;
		if (page < mClassExamInfoBase.getTestPaper().getQuestionAbout()
				.getQuestions().getQuestion().size()) {
			// 底部foot控制
			ShiTiFragment exerciseFragment = new ShiTiFragment();
			myExamFoot.shiTiFragment = exerciseFragment;
			myExamFoot.testPager(page);
			exerciseFragment.testPager(page);
			exerciseFragment.setClassExamInfoBase(mclassExamInfoBase);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();

			// 滑动效果
			FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
					ShiTiActivity.this, fragmentTransaction,
					oldExerciseFragment, exerciseFragment,
					R.id.fragment_place);
			fragmentTransactionExtended
					.addTransition(2);
			fragmentTransaction.addToBackStack(null);

			fragmentTransactionExtended.commit();

			HashMap<Integer, String> map = new HashMap<Integer, String>();
			map = getMyAnswers();

			int id = 0;
			for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				if (entry.getValue() != null) {
					id++;

				}
			}

		}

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
	 * Distinct from the public mclassExamInfoBase, which is the field the network callback fills.
	 * The page-bound checks read this one.
	 */
	private ClassExamInfoBase mClassExamInfoBase;

	public HashMap<Integer, Boolean> getIsMarks() {
		return isMarks;
	}

	public void setIsMarks(HashMap<Integer, Boolean> isMarks) {
		this.isMarks = isMarks;
	}

	/**
	 * Returns the live map rather than a copy, so fragments that write answers change the
	 * activity's state directly.
	 */
	public HashMap<Integer, String> getMyAnswers() {
		return myAnswers;
	}

	public void setMyAnswers(HashMap<Integer, String> myAnswers) {
		this.myAnswers = myAnswers;
	}

}
