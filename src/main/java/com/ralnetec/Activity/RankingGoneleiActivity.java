/*
 * Shows a ranking screen inside a plain Activity. onCreate removes the title bar, registers the
 * activity with the app's ActivityManager and listens for the "com.zqzx.service.OnlyLoginService"
 * broadcast. It then sizes a status-bar spacer, reads the required "leitai_id" extra and adds a
 * RankingGongleiFragment. Hosted fragments can call switchToGongleiDetail, switchToGongleiResult
 * or switchToPage; each builds a new fragment and commits it with the same transition, added to
 * the back stack. Exam state is kept in fields that fragments read and write through the public
 * getters and setters. When the login broadcast arrives, a dialog lets the user quit every managed
 * activity or open the login screen.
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
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.ralnetec.Application.App;
import com.ralnetec.Fragment.ClassExerciseFragment;
import com.ralnetec.Fragment.gonglei.DetailGongleiFragment;
import com.ralnetec.Fragment.gonglei.RankingGongleiFragment;
import com.ralnetec.Fragment.gonglei.ResultGongleiFragment;
import com.ralnetec.Util.ActivityManager;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.bean.ClassExamInfoBase;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankingGoneleiActivity extends Activity {
	
	private MainActivity2 mActivity;
	private SharedPreferences sp;
	private TextView show_exam_time;
	private static final long TIME = 1000L;
	
	private int totalSorces = 0;
	/**
	 * Initialised with this before onCreate runs; onCreate adds the activity to it, and the
	 * dialog's quit button calls its exit.
	 */
	public ActivityManager manager = ActivityManager.getActivityManager(this);
	/**********页码和接收数据***********/
	private int page = 0;
	private TextView show_exam_title;
	private ClassExamInfoBase mclassExamInfoBase;
	
	private HashMap<Integer,Boolean> isMarks = new HashMap<Integer,Boolean>();
	/***保存每一页的用户答案***/
	private HashMap<Integer,String> myAnswers = new HashMap<Integer,String>();
	private ClassExerciseFragment currentFragment;
	/**保存顺序*/
	private List<Integer> pageList = new ArrayList<Integer>();
	
	private LinearLayout show_exam_goback;
	/**
	 * This capital-C field is the one switchToPage and the accessors use; it must be set through
	 * setmClassExamInfoBase before switchToPage is called.
	 */
	private ClassExamInfoBase mClassExamInfoBase;
	
	private FragmentManager fm;
	
	//动态改变状态栏的高度
	private RelativeLayout rl_statue;
	private Boolean isCount = true;
	private Boolean isFirst = true;
	
	App app;
		private int time;
		private String mLeiTaiId;

	Handler handler = new Handler();
	
	/**
	 * Each return from the stopped state starts app.online_intents again. Starting a running
	 * service just delivers another start request to it rather than creating a second instance.
	 */
	protected void onRestart() {
		 super.onRestart();
		 App app = (App) getApplication();
		 startService(app.online_intents);
	}
	
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
        		// The filter registered in onCreate carries only this action, so this match is the
        		// only path to the dialog.
        		if (intent.getAction().equals("com.zqzx.service.OnlyLoginService")) {
        			dialog("您的账号已经在其他设备上登录！请重新登录！");
				}
        } 
	
	};
	
	
	/**
	 * 退出软件
	 */
	public void dialog(String mesage) {
		// The button labelled "取消" is wired as positive and calls manager.exit. The one labelled
		// "确定" opens LogInActivity and leaves this activity open underneath.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(mesage);
		builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				manager.exit();
			}
		});
		builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(RankingGoneleiActivity.this, LogInActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	@Override
	protected void onResume() {
		LogUtil.i("执行了activity的onResume()方法");
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		LogUtil.i("执行了activity的onPause()方法");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Must stay paired with the registerReceiver call in onCreate; unregistering a receiver
		// that was never registered throws IllegalArgumentException.
		unregisterReceiver(mHomeKeyEventReceiver);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_gonglei);
		
		app = (App) getApplication();
		
		manager.putActivity(this);
		
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter("com.zqzx.service.OnlyLoginService")); 
		
		sp = getSharedPreferences("Login", MODE_PRIVATE);
		
		
		/**********UI**************/
		show_exam_time = (TextView) findViewById(R.id.show_exam_time);
		show_exam_title = (TextView) findViewById(R.id.show_exam_title);
		show_exam_title.setText("排行榜");

		/**********动态改变状态栏高度**********/
		rl_statue = (RelativeLayout) findViewById(R.id.rl_statue);
		// Gives the spacer the system status bar height, or 0 when the platform dimension cannot
		// be found.
		rl_statue.getLayoutParams().height = getStatusBarHeight();
		
		
		
		// The launching intent must carry extras with "leitai_id"; getExtras() returns null when
		// there are none, and this line would then fail.
		mLeiTaiId = getIntent().getExtras().getString("leitai_id");

		
		/**********返回上一级************/
		show_exam_goback = (LinearLayout) findViewById(R.id.show_exam_goback);
		
		show_exam_goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs last so the fragment is added after the layout and its container exist.
		initFragment();
		
	}
	
	/**
	 * Passes the new fragment as both the outgoing and the incoming fragment, because there is
	 * nothing to replace yet. The back-stack entry is recorded on the underlying transaction
	 * before the extended commit.
	 */
	private void initFragment() {
		RankingGongleiFragment indexGongleiFragment= new RankingGongleiFragment();
		
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(this,
		                                       fragmentTransaction,
		                                       indexGongleiFragment,
		                                       indexGongleiFragment,
		                                       R.id.fragment_contain);
		
		fragmentTransactionExtended.addTransition(2);//页面切换效果
		fragmentTransaction.addToBackStack(null);
		fragmentTransactionExtended.commit();
		
	}
	
	//按返回键直接关闭当前页面
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity at once and reports the key as handled, so fragments on the
		// back stack are not popped one by one. Other keys get the default handling.
		boolean bRet = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			bRet = true;
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
	
	private int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's "status_bar_height" dimension; an identifier of 0 means it was
		// not found, and 0 is returned.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	
	/**
     * 根据秒数换算成时间
     *
     * @param time
     * @return
     */
    private static String getCountTime(int time) {
        // Splits seconds into minutes and seconds and pads each to two digits. For example, 125
        // gives sec 5 and min 2, so "02:05". 3725 gives "62:05", because minutes are never folded
        // into hours.
        int sec = time % 60;
        int min = (time - sec) / 60;
        String secound = sec + "";
        String minues = min + "";
        if (sec < 10) {
            secound = "0" + sec;
        }
        if (min < 10) {
            minues = "0" + min;
        }
        return minues + ":" + secound;
    }
    
    /**
	 * 上一页和下一页
	 * @param newPage
	 * @param oldExerciseFragment
	 */
	public void switchToPage(int newPage, ClassExerciseFragment oldExerciseFragment) {
		// page is updated even when the new index is out of range. A fragment is only shown when
		// the index is below the question count. With 10 questions, newPage 10 stores page 10 but
		// leaves the screen as it is.
		page = newPage;
		
		// Needs mClassExamInfoBase and its nested paper, question and list objects to be non-null.
		if(page<mClassExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()) {
			ClassExerciseFragment exerciseFragment= new ClassExerciseFragment();
			
			exerciseFragment.testPager(page);
			exerciseFragment.setClassExamInfoBase(mClassExamInfoBase);
			
			FragmentManager fm = getFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			//从一页切换到下一页
			FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(this,
			                                       fragmentTransaction,
			                                       oldExerciseFragment,
			                                       exerciseFragment,
			                                       R.id.fragment_place);
			
			fragmentTransactionExtended.addTransition(2);//页面切换效果
			fragmentTransaction.addToBackStack(null);
			fragmentTransactionExtended.commit();
		}
		
	}
	
	public void switchToGongleiDetail() {
		// Follows the same add pattern as initFragment, putting the detail fragment into
		// fragment_contain with a back-stack entry.
		DetailGongleiFragment detailGongleiFragment= new DetailGongleiFragment();
		
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(this,
		                                       fragmentTransaction,
		                                       detailGongleiFragment,
		                                       detailGongleiFragment,
		                                       R.id.fragment_contain);
		
		fragmentTransactionExtended.addTransition(2);//页面切换效果
		fragmentTransaction.addToBackStack(null);
		fragmentTransactionExtended.commit();
		
	}
	
	public void switchToGongleiResult() {
		// Follows the same pattern again for the result fragment; because back finishes the
		// activity, these stacked entries are not popped by the back key.
		ResultGongleiFragment resultGongleiFragment= new ResultGongleiFragment();
		
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(this,
		                                       fragmentTransaction,
		                                       resultGongleiFragment,
		                                       resultGongleiFragment,
		                                       R.id.fragment_contain);
		
		fragmentTransactionExtended.addTransition(2);//页面切换效果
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

	public ClassExamInfoBase getmClassExamInfoBase() {
		return mClassExamInfoBase;
	}

	public void setmClassExamInfoBase(ClassExamInfoBase mClassExamInfoBase) {
		this.mClassExamInfoBase = mClassExamInfoBase;
	}

	public HashMap<Integer,Boolean> getIsMarks() {
		return isMarks;
	}

	public void setIsMarks(HashMap<Integer, Boolean> isMarks) {
		this.isMarks = isMarks;
	}

	public HashMap<Integer,String> getMyAnswers() {
		return myAnswers;
	}

	public void setMyAnswers(HashMap<Integer, String> myAnswers) {
		this.myAnswers = myAnswers;
	}

	public String getmLeiTaiId() {
		return mLeiTaiId;
	}

	public void setmLeiTaiId(String mLeiTaiId) {
		this.mLeiTaiId = mLeiTaiId;
	}
	

}
