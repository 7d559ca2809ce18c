/*
 * Runs a timed question session for the id passed in the gonglei_id extra. onCreate binds the
 * header, score and four clock views, then chains two network calls: the detail request's callback
 * starts the question request, and that callback records the question count, zeroes the timer and
 * shows the index fragment. Hosted fragments then call switchToGongleiDetail page by page until
 * the page passes the count, which opens the result fragment. A Handler-driven Runnable ticks time
 * once a second while isCount is true, and onPause and onResume stop and restart it. The back key
 * and back button ask for confirmation except on the index page.
 */
package com.ralnetec.Activity;

import android.app.Activity;
import android.app.Fragment;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.ralnetec.Application.App;
import com.ralnetec.Fragment.ClassExerciseFragment;
import com.ralnetec.Fragment.gonglei.DetailGongleiFragment;
import com.ralnetec.Fragment.gonglei.IndexGongleiFragment;
import com.ralnetec.Fragment.gonglei.ResultGongleiFragment;
import com.ralnetec.Interface.LeiTaiDetailListener;
import com.ralnetec.Interface.LeiTaiTestListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.ActivityManager;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.bean.ClassExamInfoBase;
import com.ralnetec.bean.LeiTai;
import com.ralnetec.bean.LeiTaiDetail;
import com.ralnetec.bean.LeiTaiTest;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoneleiActivity extends Activity {
	private ClassExerciseFragment currentFragment;// 当前的fragment对象
	private List<Integer> pageList = new ArrayList<Integer>();// 所有题目的ID
	private int totalSorces = 0;// 总分
	private int page = 0;// 当前页
	private HashMap<Integer, Boolean> isMarks = new HashMap<Integer, Boolean>();// 是否做对
	private HashMap<Integer, String> myAnswers = new HashMap<Integer, String>();// 自己的答案
	private ClassExamInfoBase mclassExamInfoBase;// 试题信息
	private static final int TOTALSORCE_CHANGE = 0;
	App app;
	private MainActivity2 mActivity;
	/** 计时器的时间 **/
	private TextView 	  show_exam_time;
	/**
	 * Preferences file "Login"; both network requests read Studentid from it and get -1 when the
	 * key is absent.
	 */
	private SharedPreferences sp;
	private LinearLayout  show_exam_goback;
	private RelativeLayout rl_statue;
	private LeiTaiDetail  mLeiTaidetail;
	/**
	 * Parsed from the gonglei_id extra; stays 0 when that extra is an empty string.
	 */
	private int           mLeiTaiId;
	private LeiTai        mTestGonglei;
	
	/**
	 * Ticks counted by runnable, one per second; reset to 0 when the questions arrive and when
	 * page 1 opens, and read back through getTime and getUsedTime.
	 */
	private int time;
	/**
	 * Created during construction on the main thread, so runnable's view updates run on the UI
	 * thread.
	 */
	Handler handler = new Handler();
	/**
	 * Delay in milliseconds before the first tick after onResume.
	 */
	private static final long TIME = 1000;
	private RelativeLayout mDetailHeader;//statedetailheader
	/**
	 * Decides what the back button does; it is set each time the index, detail or result fragment
	 * is shown, and stays null until then.
	 */
	private Fragment mCurrentFragment;//当前Fragment
	/**
	 * Question count of the loaded test; 0 until the second request returns, and
	 * switchToGongleiDetail refuses to navigate while it is 0.
	 */
	private int mTotalPageNum=0;
	private TextView mPageNumTv;
	private TextView mTimeCountTv;
	
	/**
	 * Reset to 0 and written into mTotalSorceTv whenever page 1 opens.
	 */
	private int mTotalSorce=0;
	private TextView mTotalSorceTv;
	
	/**
	 * Each shows one digit of the mmss string from getCountTime, in order: minute tens, minute
	 * ones, second tens, second ones.
	 */
	private TextView mClockText1;
	private TextView mClockText2;
	private TextView mClockText3;
	private TextView mClockText4;
	
	private int mRightNum=0;

	/**
	 * runnable reposts itself only while this is true, so once onPause clears it, the pending tick
	 * neither updates the clock nor reposts.
	 */
	private Boolean isCount = true;// 计时器结束状态
	/**
	 * When true, onResume leaves the timer stopped; only setIsFirst changes it.
	 */
	private Boolean isFirst = false;// 是否是第一次执行
	private int usedTime=0;
	
	private int totalTime=0;
	
	@Override
	protected void onRestart() {
		super.onRestart();
		App app=(App)this.getApplication();
		this.startService(app.online_intents);
	}

	/**
	 * 接收账号在其他设备登录的广播
	 */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.zqzx.service.OnlyLoginService")) {
				dialog("您的账号已经在其他设备上登录！请重新登录！");
			}
		}

	};
	/**
	 * Built during construction; onCreate adds this activity to it, and the cancel button in
	 * dialog() calls its exit.
	 */
	public ActivityManager manager = ActivityManager.getActivityManager(this);
	/**
	 * 重新登录dialog
	 */
	public void dialog(String mesage) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(mesage);
		//取消用户登录
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				manager.exit();
			}
		});
		//重新用户登录
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(GoneleiActivity.this, LogInActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}

		});
		builder.create().show();
	}
	/**
	 * While isCount holds, each run schedules the next run 1000 ms later before touching views,
	 * then writes getCountTime(time) digit by digit and increments time; for example, time 125
	 * shows 0,2,0,5. Because reposting comes first, an exception while updating is only printed
	 * and ticking continues.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				if(isCount) {
					// handler自带方法实现定时器
				handler.postDelayed(this, 1000);
				String countTime=getCountTime(time);
				mClockText1.setText(countTime.substring(0,1));
				mClockText2.setText(countTime.substring(1,2));
				mClockText3.setText(countTime.substring(2,3));
				mClockText4.setText(countTime.substring(3,4));
				time++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	protected void onResume() {
		LogUtil.i("执行了activity的onResume()方法");
		/** 显示计时 **/
		if(!isFirst){
			isCount= true;
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, TIME);
		}
		super.onResume();
	}

	// 当activity的onPause方法执行时，把计时去的布尔变为假
	@Override
	protected void onPause() {
		LogUtil.i("执行了activity的onPause()方法");
		isCount=false;
		super.onPause();
	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_gonglei);
		//上下线通知广播注册
	  registerReceiver(mHomeKeyEventReceiver, new IntentFilter("com.zqzx.service.OnlyLoginService"));
	    manager.putActivity(this);
		app = (App)this.getApplication();
		sp=GoneleiActivity.this.getSharedPreferences("Login",
				GoneleiActivity.this.MODE_PRIVATE);	
		//状态栏占位布局
		rl_statue=(RelativeLayout) findViewById(R.id.rl_statue);
		/** 获得计时器的元素 **/
		show_exam_time = (TextView) findViewById(R.id.show_exam_time);
		/** 设置返回键 **/
		show_exam_goback = (LinearLayout) findViewById(R.id.show_exam_goback);

		//获取详情标题栏
		mDetailHeader=(RelativeLayout) findViewById(R.id.gonglei_detail_header);
		
		mPageNumTv=(TextView) findViewById(R.id.tv_page_num);
		mTimeCountTv=(TextView) findViewById(R.id.tv_time_count);	
		
		mTotalSorceTv=(TextView) findViewById(R.id.tv_total_sorce);
		
		mClockText1=(TextView) findViewById(R.id.tv_clock_1);
		mClockText2=(TextView) findViewById(R.id.tv_clock_2);
		mClockText3=(TextView) findViewById(R.id.tv_clock_3);
		mClockText4=(TextView) findViewById(R.id.tv_clock_4);
		

		// getExtras() must not be null. An empty id leaves mLeiTaiId at 0, and a missing or
		// non-numeric gonglei_id makes parseInt throw NumberFormatException.
		if(!("").equals(getIntent().getExtras().getString("gonglei_id"))){
			mLeiTaiId=Integer.parseInt(getIntent().getExtras().getString("gonglei_id"));
		}		
		LogUtil.i("gonglei_id="+mLeiTaiId);
		
		initStatuesBar();//初始化设置状态栏高度
		initDataFromNet();
		initListener();
	}
/**
 * Sets the rl_statue placeholder to the status bar height minus 10 px, so a 75 px bar gives 65;
 * below SDK 19 the height is fixed at 10. The cast requires rl_statue's parent to be a
 * LinearLayout.
 */
private void initStatuesBar() {
	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_statue.getLayoutParams();
	LogUtil.i("获取状态栏高度 ："+getStatusBarHeight());
	//按状态栏高度修正占位布局的高度
	layoutParams.height = getStatusBarHeight()-10;     
	// Build.VERSION.SDK holds the API level as a string, hence the parse.
	if(Integer.parseInt(Build.VERSION.SDK)<19){
		layoutParams.height = 10;  
	} 
	rl_statue.setLayoutParams(layoutParams);
}
	private void initListener() {
		// Finishes at once on the index page and asks for confirmation on detail or result pages;
		// before any fragment is shown, mCurrentFragment is null and the click does nothing.
		show_exam_goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//根据不同fragment当前页返回不同操作
				if(mCurrentFragment instanceof IndexGongleiFragment){
					finish();
				}else if(mCurrentFragment instanceof DetailGongleiFragment || mCurrentFragment instanceof ResultGongleiFragment){
					CustomDialog.Builder builder = new CustomDialog.Builder(GoneleiActivity.this);
					builder.setMessage("确定退出攻擂么?");
					builder.setTitle("提示");
					builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							GoneleiActivity.this.finish();
						}

					});
					builder.create().show();
				}
				
			}
		});
	}
	private void initDataFromNet() {
		// 从网络获取数据
		getLeiTaiListFromNet();
	}
	/**第三步请求擂台的所有题目**/
	private void getGongLeiTestFromNet() {
		// Called only from the detail callback, so mLeiTaidetail is already set. The callback
		// stores the returned LeiTai, takes its question list size as mTotalPageNum and zeroes
		// time before showing the index fragment.
		NetWork netWork=new NetWork();
		int n = sp.getInt("Studentid", -1);
		netWork.buildLeiTaiTest(n, mLeiTaiId);
		netWork.setLeiTaiTestListener(new LeiTaiTestListener() {
			
			@Override
			public void getLeiTaiTest(LeiTaiTest leiTai) {
			    mTestGonglei=leiTai.getLeiTai();
				// An empty question list leaves the count at 0, which later blocks
				// switchToGongleiDetail.
				mTotalPageNum=mTestGonglei.getQuestion().size();
				time=0;
				
				initFragment();
			}
		});
	}
	/**初始化攻擂首页**/
	private void initFragment() {
		// Recorded as mCurrentFragment so that the back button finishes directly from this page.
		IndexGongleiFragment mIndexGongleiFragment=new IndexGongleiFragment();
		mCurrentFragment=mIndexGongleiFragment;
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		
		FragmentTransactionExtended fragmentTransactionExtended =
		    new FragmentTransactionExtended(this, fragmentTransaction, mIndexGongleiFragment,mIndexGongleiFragment, R.id.fragment_contain);
		fragmentTransactionExtended.addTransition(2);
		fragmentTransaction.addToBackStack(null);
		fragmentTransactionExtended.commit();
	}

	/** 第二步请求当前擂台的详情 **/
	private void getLeiTaiListFromNet() {
		// First request in the chain; its callback stores the detail and only then starts the
		// question request, so the two never run at once.
		NetWork netWork = new NetWork();
		int n = sp.getInt("Studentid", -1);
		LogUtil.i("  stuID="+n);
		netWork.getLeiTaiDetail(sp.getInt("Studentid", -1), mLeiTaiId);
		netWork.setLeiTaiDetailListener(new LeiTaiDetailListener() {
			
			@Override
			public void getLeiTaiDetail(LeiTaiDetail leiTaiDetail) {
				mLeiTaidetail=leiTaiDetail;
				getGongLeiTestFromNet();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and answered with a confirm dialog, whatever fragment is
		// showing; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 创建退出对话框
			CustomDialog.Builder builder = new CustomDialog.Builder(GoneleiActivity.this);
			builder.setMessage("确定退出攻擂么?");
			builder.setTitle("提示");
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					GoneleiActivity.this.finish();
				}

			});
			builder.create().show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	// 获取状态栏高度
	private int getStatusBarHeight() {
		// Looks up the platform dimension status_bar_height; when the identifier is not found, the
		// result stays 0.
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	/**
	 * 处理时间
	 * @param time 用时的秒数
	 * @return 用时的分秒字符串格式
	 */
	private static String getCountTime(int time) {
	    // Splits seconds into minutes and seconds, so 125 gives 2 and 5, then zero-pads each to
	    // two digits, giving 0205. Up to 5999 seconds the result has exactly four characters, as
	    // runnable's substrings expect.
	    int secound=time%60;
	    int min=(time-secound)/60;
		String secoundText = secound+"";
		String minuesText = min+"";
		/**如果秒不足两位，则填充完整**/
		if (secound < 10) {
			secoundText = "0" + secound;
		}
		/**如果分钟不足两位，则填充完整**/
		if (min < 10) {
			minuesText = "0" + min;
		}
		return minuesText + secoundText;
	}
	/**
	 * 测试classFragment
	 * @param newPage 页面的下标
	 * @param oldExerciseFragment 原先的classfragment
	 */
	public void switchToPage(int newPage, ClassExerciseFragment oldExerciseFragment) {
		// Needs mclassExamInfoBase set through its setter first. page is updated even when newPage
		// is at or past the question count, but then no fragment is shown. The new fragment goes
		// into fragment_place in place of oldExerciseFragment.
		page = newPage;
		if (page < mclassExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()) {
			ClassExerciseFragment exerciseFragment = new ClassExerciseFragment();
			exerciseFragment.testPager(page);
			exerciseFragment.setClassExamInfoBase(mclassExamInfoBase);
			FragmentManager fm = GoneleiActivity.this.getFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(this, fragmentTransaction, oldExerciseFragment, exerciseFragment, R.id.fragment_place);
			fragmentTransactionExtended.addTransition(2);
			fragmentTransaction.addToBackStack(null);
			fragmentTransactionExtended.commit();
		}
	}

	//进入detailFragment
	public void switchToGongleiDetail(int page) {
		// Zero means the question request has not returned or returned no questions.
		if(mTotalPageNum==0){
			Toast.makeText(getApplicationContext(), "初始化错误，请检查网络", Toast.LENGTH_SHORT).show();
		}else{
			Log.e("", "page="+page);
			// Pages run from 1 to mTotalPageNum; with 5 questions, page 6 opens the result
			// fragment.
			if (page > mTotalPageNum) {
				switchToGongleiResult();
			} else {
				// Page 1 starts the session over: timer, score and right count go back to 0.
				if (page == 1) {
					time = 0;
					mTotalSorce=0;
					mRightNum=0;
					mTotalSorceTv.setText(mTotalSorce+"");
					}
					
				// Each call builds a new detail fragment for the given page and makes it
				// mCurrentFragment, so back asks for confirmation.
				DetailGongleiFragment detailGongleiFragment = new DetailGongleiFragment();
				mCurrentFragment=detailGongleiFragment;
				detailGongleiFragment.setCurrentPage(page);
				FragmentManager fm = GoneleiActivity.this.getFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				FragmentTransactionExtended fragmentTransactionExtended =
				    new FragmentTransactionExtended(this, fragmentTransaction, detailGongleiFragment, detailGongleiFragment, R.id.fragment_contain);
				fragmentTransactionExtended.addTransition(2);
				fragmentTransaction.addToBackStack(null);
				fragmentTransactionExtended.commit();
			}
		
			
		}
		
	}
	
	/**进入攻擂结果页面**/
	public void switchToGongleiResult() {
			// Committed into fragment_contain with the same transition and back-stack entry as the
			// other pages, and recorded so back asks for confirmation.
			ResultGongleiFragment resultGongleiFragment = new ResultGongleiFragment();
			mCurrentFragment=resultGongleiFragment;
			FragmentManager fm = GoneleiActivity.this.getFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			FragmentTransactionExtended fragmentTransactionExtended =
			    new FragmentTransactionExtended(this, fragmentTransaction, resultGongleiFragment, resultGongleiFragment, R.id.fragment_contain);
			fragmentTransactionExtended.addTransition(2);
			fragmentTransaction.addToBackStack(null);
			fragmentTransactionExtended.commit();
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

	/**
	 * Returns the map itself, so entries callers add or change are seen by this activity.
	 */
	public HashMap<Integer, Boolean> getIsMarks() {
		return isMarks;
	}

	public void setIsMarks(HashMap<Integer, Boolean> isMarks) {
		this.isMarks = isMarks;
	}

	public HashMap<Integer, String> getMyAnswers() {
		return myAnswers;
	}

	public void setMyAnswers(HashMap<Integer, String> myAnswers) {
		this.myAnswers = myAnswers;
	}

	public ClassExamInfoBase getMclassExamInfoBase() {
		return mclassExamInfoBase;
	}

	public void setMclassExamInfoBase(ClassExamInfoBase mclassExamInfoBase) {
		this.mclassExamInfoBase = mclassExamInfoBase;
	}

	public RelativeLayout getmDetailHeader() {
		return mDetailHeader;
	}

	public void setmDetailHeader(RelativeLayout mDetailHeader) {
		this.mDetailHeader = mDetailHeader;
	}

	public int getmTotalPageNum() {
		return mTotalPageNum;
	}

	public void setmTotalPageNum(int mTotalPageNum) {
		this.mTotalPageNum = mTotalPageNum;
	}

	public TextView getmPageNumTv() {
		return mPageNumTv;
	}

	public void setmPageNumTv(TextView mPageNumTv) {
		this.mPageNumTv = mPageNumTv;
	}

	public TextView getmTimeCountTv() {
		return mTimeCountTv;
	}

	public void setmTimeCountTv(TextView mTimeCountTv) {
		this.mTimeCountTv = mTimeCountTv;
	}

	public int getmTotalSorce() {
		return mTotalSorce;
	}

	public void setmTotalSorce(int mTotalSorce) {
		this.mTotalSorce = mTotalSorce;
	}

	public TextView getmTotalSorceTv() {
		return mTotalSorceTv;
	}

	public void setmTotalSorceTv(TextView mTotalSorceTv) {
		this.mTotalSorceTv = mTotalSorceTv;
	}

	@Override
	protected void onDestroy() {
		LogUtil.i("  onDestroy=== 方法运行了。。");
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(mHomeKeyEventReceiver);
		super.onDestroy();
	}

	public int getmRightNum() {
		return mRightNum;
	}

	public void setmRightNum(int mRightNum) {
		this.mRightNum = mRightNum;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public Boolean getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(Boolean isFirst) {
		this.isFirst = isFirst;
	}

	/**
	 * Returns the ticking time count, not the usedTime field.
	 */
	public int getUsedTime() {
		return this.time;
	}

	public void setUsedTime(int usedTime) {
		this.usedTime = usedTime;
	}

	public LeiTaiDetail getmLeiTaidetail() {
		return mLeiTaidetail;
	}

	public void setmLeiTaidetail(LeiTaiDetail mLeiTaidetail) {
		this.mLeiTaidetail = mLeiTaidetail;
	}

	public int getmLeiTaiId() {
		return mLeiTaiId;
	}

	public void setmLeiTaiId(int mLeiTaiId) {
		this.mLeiTaiId = mLeiTaiId;
	}

	public LeiTai getmTestGonglei() {
		return mTestGonglei;
	}

	public void setmTestGonglei(LeiTai mTestGonglei) {
		this.mTestGonglei = mTestGonglei;
	}


}
