/*
 * Runs a timed exam. onCreate reads the "from" extra to pick the exam type, and getClassExamData
 * fetches the paper through NetWork. When the paper arrives, the callback sets the remaining time,
 * starts the one-second countdown, shows the first Test_Pager and seeds question_num with
 * questions that already have saved answers. Each Test_Pager reports answer changes through
 * QuestionNum, moving on through IsRight, marks through QuestionBiaoji and choices through
 * Chooses. The activity answers each move by committing a new Test_Pager into fragment_place.
 * Tapping a position on the MyExamFoot answer card opens that question directly, and jump_pagno,
 * pagno and page track where the user is. When the countdown reaches zero, the paper is submitted
 * and TestResult opens.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.ralnetec.Application.App;
import com.ralnetec.Fragment.MyExamFoot;
import com.ralnetec.Fragment.Test_Pager;
import com.ralnetec.Interface.CourseExamListener;
import com.ralnetec.Interface.PaperSubmitListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.ActivityManager;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.adpter.CardAdapter;
import com.ralnetec.bean.ClassExamInfoBase;
import com.ralnetec.bean.ClazzExamAnswer;
import com.ralnetec.bean.ClazzExamss;
import com.ralnetec.bean.PaperSubmitResult;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is itself the IsRight and QuestionNum listener for pagers opened in sequence;
 * pagers opened from the answer card get anonymous listeners instead.
 */
public class ExamActivity extends Activity implements Test_Pager.IsRight,Test_Pager.QuestionNum{
	private Test_Pager Test_Pager;
	private TextView show_exam_time;
	public TextView dati_num;
	private MyExamFoot examFoot;
	private SharedPreferences sp;
	private static final long TIME = 1000; // 时间间隔
	private int time;//剩余考试时间（秒）
	private int count;//答完的题目數
	private int testpaper_id;//試卷id
	public int zongshu;//題目總數
	/**
	 * Replaced in getClassExamData by the first pager's own list, then assigned to
	 * examFoot.question_num, so the card and this activity read the same list object.
	 */
	private List<Integer> question_num = new ArrayList<Integer>();//跳轉到卡片需要的題目數量
	/**
	 * Positions of marked questions; the same list object is handed to examFoot.biaoji.
	 */
	private List<Integer> biaoji = new ArrayList<Integer>();
	private List<String> xuanxiang = new ArrayList<String>();
	/**
	 * Chosen answers keyed by question position as a string, merged from every pager by getChoose
	 * and read back when the card reopens a question.
	 */
	private Map<String, String> maps = new HashMap<String, String>();
	private String mesage = "";
	/**
	 * Registered in onCreate; its exit() is used by the login-conflict dialog.
	 */
	public ActivityManager manager = ActivityManager.getActivityManager(ExamActivity.this);
	App app;
	Handler handler = new Handler();

	/**
	 * Seconds counted up by the countdown and sent as the used time when the paper is submitted.
	 */
	public int total_time = 0;

	/**
	 * Each run reschedules itself first, so ticks continue every TIME ms until removeCallbacks;
	 * for example, time 65 shows "01:05" and becomes 64, and negative time shows "00:00".
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			try {
				handler.postDelayed(this, TIME);
				if(time >= 0){
					show_exam_time.setText(getCountTime(time));
				}else{
					show_exam_time.setText("00:00");
				}
				time--;
				total_time++;
				// When remaining time reaches zero the ticking stops and the paper is submitted
				// once. The result opens TestResult and closes this screen.
				if(time <= 0){
					handler.removeCallbacks(this);
					NetWork netWork = new NetWork();
					// The student id comes from the "Login" preferences, with -1 when none is
					// stored.
					netWork.submitPaper(sp.getInt("Studentid", -1), testpaper_id, total_time);	
					netWork.setPaperSubmitListener(new PaperSubmitListener() {
						@Override
						public void getPaperSubmitResult(PaperSubmitResult paperSubmitListener) {
							// The score string is sent under both "fenshu" and "score".
							mesage = paperSubmitListener.getScore()+"";
							Intent intent = new Intent(ExamActivity.this, TestResult.class);
							intent.putExtra("name", sp.getString("username", "未登录"));
							intent.putExtra("fenshu", ""+mesage);
							intent.putExtra("datika", "yes");
							intent.putExtra("score", ""+mesage);
							intent.putExtra("usedTime", paperSubmitListener.getUsedTime()+"");
							intent.putExtra("testpaper_id", testpaper_id+"");
							// Request code 1 is the code that onActivityResult reacts to.
							startActivityForResult(intent, 1);
							handler.removeCallbacks(runnable);
							finish();
						}
					});
				}
				Log.i("ExamActivity","time2="+time);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * The last position reported as marked; a later -1 report removes this value from biaoji.
	 */
	private int biaji_index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		getWindow();

		hideNavigationBar(this);
		setContentView(R.layout.activity_exam);

		// Status-bar placeholder, sized in initStatuesBar.
		mRlStatues = (RelativeLayout) findViewById(R.id.rl_statue);
		initStatuesBar();
		manager.putActivity(this);
		app = (App) getApplication();
		
		// Listens for the login-conflict broadcast; onDestroy unregisters it.
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter("com.zqzx.service.OnlyLoginService"));  

		sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
		show_exam_time = (TextView) findViewById(R.id.show_exam_time);
		dati_num = (TextView) findViewById(R.id.dati_num);
		examFoot = new MyExamFoot();
		// The footer reports true to hide the answered-count label and false to show it.
		examFoot.setGetDaTiNum(new MyExamFoot.GetDaTiNum() {
			
			@Override
			public void getdati_num(boolean dati_numd) {
				if(dati_numd){
					dati_num.setVisibility(View.GONE);
				}else{
					dati_num.setVisibility(View.VISIBLE);
				}
			}
		});
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.replace(R.id.exam_foot, examFoot);
		fragmentTransaction.commit();
		findViewById(R.id.show_exam_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// "class" loads type 1, "lesson" type 2 and "exam" type 0; any other value loads nothing,
		// so the countdown never starts.
		String from = getIntent().getStringExtra("from");
		//根据不同的请求返回结果
		if("class".equals(from)){
			getClassExamData(1);
		}else if("lesson".equals(from)){
			getClassExamData(2);
		}else if("exam".equals(from)){
			getClassExamData(0);
		}
		Log.i("", "question_num="+question_num.size());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * page is the index shown on the sequential path; pagno is the index that QuestionNum
	 * callbacks update, starting at -1 so the first increment gives 0; jump_pagno holds a
	 * card-picked position until a callback uses it, with -1 meaning none.
	 */
	private int page = 0;
	private int pagno = -1;
	private int jump_pagno = -1;
	/**
	 * Set when the paper arrives; onResume checks it before restarting the countdown.
	 */
	public ClassExamInfoBase ClassExamInfoBase;
	/**
	 * The last question index, used as the upper bound for count in getQuestionNum.
	 */
	public int size;

	private RelativeLayout mRlStatues;

	/**
	 * Type 1 reads class_id, while types 0 and 2 read courseId; all further setup happens in the
	 * listener once the paper arrives.
	 */
	public void getClassExamData(int type){
		final NetWork netWork = new NetWork();
		Log.i("", "");
		int id;
		if(type == 1){
			id= getIntent().getExtras().getInt("class_id");
		}else if(type == 0){
			id= getIntent().getExtras().getInt("courseId");
		}else{
			id= getIntent().getExtras().getInt("courseId");
		}
		netWork.getExamInfo(id,sp.getInt("Studentid", -1),type);
		netWork.setCourseExamListener(new CourseExamListener() {

			@Override
			public void getCourseExamInfo(ClassExamInfoBase classExamInfoBase) {
				ClassExamInfoBase = classExamInfoBase;
				size = ClassExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()-1;
				// Remaining seconds are the limit minus time already used; for example, limit 3600
				// and used 600 give 3000, shown as "50:00".
				time = ClassExamInfoBase.getTestPaper().getLimited_time()-ClassExamInfoBase.getTestPaper().getUsed_time();
				testpaper_id = ClassExamInfoBase.getTestPaper().getTestpaper_id();
				examFoot.setId(sp.getInt("Studentid", -1),testpaper_id,ClassExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()-1);
				zongshu = ClassExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size();
				// The countdown starts only once the paper has arrived.
				handler.postDelayed(runnable, TIME);
				// The first pager gets this activity as its QuestionNum and IsRight listener;
				// testPager is not called on it.
				Test_Pager = new Test_Pager();
				Test_Pager.classExamInfoBases = ClassExamInfoBase;
				Test_Pager.setQuestionNum(ExamActivity.this);
				setBiaoji(Test_Pager);
				getChoose(Test_Pager);
				FragmentManager fm = getFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				FragmentTransactionExtended fragmentTransactionExtended =
						new FragmentTransactionExtended(ExamActivity.this, fragmentTransaction,Test_Pager,Test_Pager,R.id.fragment_place);
				fragmentTransactionExtended.addTransition(2);
				fragmentTransactionExtended.commit();
				Test_Pager.setIsRight(ExamActivity.this);
				// From here on, this activity, the pager and the footer share the pager's list.
				question_num = Test_Pager.question_num;
				// Adds the index of every question whose saved answer is non-empty; the contains
				// check keeps indexes unique. For example, question ids [7,8,9] with answers
				// {8:"A"},{9:""} add only index 1.
				for (int i = 0; i < classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size(); i++) {
					for (int j = 0; j < classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getAnswered().size(); j++) {
						if(classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(j).getQuestion_id()
								==classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(i).getId()){
							if(classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(j).getAnswer().length()>0){
								if(question_num.contains(i)==false){
									question_num.add(i);
								}
							}
						}
					}
				}
				examFoot.question_num = question_num;
				examFoot.question = classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getAnswered().size();
				// The label starts as the saved-answer record count over the total, for example
				// "3/20".
				dati_num.setText(classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getAnswered().size()+"/"+zongshu);
				// A tap on the answer card builds a fresh pager for the tapped position, restoring
				// its earlier choice from maps and its marked state.
				examFoot.setPosition(new MyExamFoot.GetAdapter() {
					@Override
					public void getAdapter(CardAdapter cardAdapter) {
						cardAdapter.setPosition(new CardAdapter.Position() {
							@Override
							public void getPosition(int position,boolean isBiaoji) {
								// Stored so that the next QuestionNum or IsRight callback takes
								// this position as the current index.
								jump_pagno = position;
								dati_num.setVisibility(View.VISIBLE);
								final Test_Pager mTest_Pager = new Test_Pager();
								mTest_Pager.setIsBiaoji(isBiaoji);
								mTest_Pager.classExamInfoBases = classExamInfoBase;
								// maps keys are strings, so the position is compared in its string
								// form.
								Set set = maps.entrySet();
								Iterator iterator = set.iterator();
								while (iterator.hasNext()) {
									Map.Entry mapentry = (Map.Entry) iterator.next();
									if(mapentry.getKey().equals(position+"")){
										mTest_Pager.choosed = (String) mapentry.getValue();
									}
								}
								// Unlike the activity's getQuestionNum, this listener does not
								// advance pagno; it adopts jump_pagno once. For example, after a
								// jump to 4 and an answer, pagno becomes 4 and 4 is added.
								mTest_Pager.setQuestionNum(new Test_Pager.QuestionNum() {
									@Override
									public void getQuestionNum(int num) {
										examFoot.num = num;
										if(jump_pagno != -1){
											pagno = jump_pagno;
											jump_pagno = -1;
										}
										// A non-zero num adds the index and raises count while
										// count is below the last index; zero removes the index.
										if(num != 0){
											if(question_num.contains(pagno) == false){
												question_num.add(pagno);
											}
											if(count<classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()-1){
												count += num;
											}
										}else{
											question_num.remove(Integer.valueOf(pagno));
											count += num;
										}
										mTest_Pager.count = count;
										examFoot.question_num = question_num;
										examFoot.question = count;
									}
								});
								// On moving on, the pager shows pagno+1 in a new pager whose
								// listener advances pagno before using it.
								mTest_Pager.setIsRight(new Test_Pager.IsRight() {
									@Override
									public void getIsRight(boolean isRight) {
										dati_num.setText(question_num.size()+"/"+zongshu);
										if(isRight){
											if(jump_pagno != -1){
												page = jump_pagno;
												jump_pagno = -1;
											}else{
												Log.i("", "");
											}
											// The next page follows pagno; for example, pagno 4
											// gives page 5.
											page = pagno+1;
											final Test_Pager mTest_Pager = new Test_Pager();
											mTest_Pager.classExamInfoBases = classExamInfoBase;
											mTest_Pager.testPager(page);
											getChoose(mTest_Pager);
											setBiaoji(mTest_Pager);
											// Passing the same listener keeps the chain going for
											// every later page.
											mTest_Pager.setIsRight(this);
											mTest_Pager.setQuestionNum(new Test_Pager.QuestionNum() {
												@Override
												public void getQuestionNum(int num) {
													examFoot.num = num;
													if(jump_pagno != -1){
														pagno = jump_pagno;
														jump_pagno = -1;
													}
													// Incremented here because this pager shows pagno+1;
													// for example, pagno 4 becomes 5 for page 5.
													pagno++;
													if(num != 0){
														if(question_num.contains(pagno)==false){
															question_num.add(pagno);
														}
														if(count<classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()-1){
															count += num;
														}
													}else{
														question_num.remove(Integer.valueOf(pagno));
														count += num;
													}
													mTest_Pager.count = count;
													examFoot.question_num = question_num;
													examFoot.question = count;
												}
											});
											FragmentManager fm = getFragmentManager();
											FragmentTransaction fragmentTransaction = fm.beginTransaction();
											FragmentTransactionExtended fragmentTransactionExtended =
													new FragmentTransactionExtended(ExamActivity.this, fragmentTransaction,mTest_Pager,mTest_Pager,R.id.fragment_place);
											fragmentTransactionExtended.addTransition(2);
											fragmentTransactionExtended.commit();
										}
									}
								});
								// Selects the tapped question, then commits the pager over the
								// current one.
								mTest_Pager.testPager(position);
								getChoose(mTest_Pager);
								setBiaoji(mTest_Pager);
								FragmentManager fm = getFragmentManager();
								FragmentTransaction fragmentTransaction = fm.beginTransaction();
								FragmentTransactionExtended fragmentTransactionExtended =
										new FragmentTransactionExtended(ExamActivity.this, fragmentTransaction,mTest_Pager,mTest_Pager,R.id.fragment_place);
								fragmentTransactionExtended.addTransition(2);
								fragmentTransactionExtended.commit();
							}
						});
					}
				});
			}
		});
	}

	/**
	 * A position of 0 or more records a mark and updates the footer; -1 removes the last recorded
	 * mark, and examFoot's list is replaced only when it is already non-empty.
	 */
	public void setBiaoji(Test_Pager Test_Pager1){
		Test_Pager1.setQuestionBiaoji(new Test_Pager.QuestionBiaoji() {
			@Override
			public void getQuestionBiaoji(int position) {
				if(position == -1){
					for (int i = 0; i < biaoji.size(); i++) {
						if(biaoji.contains(new Integer(biaji_index))){
							biaoji.remove(new Integer(biaji_index));
						}
					}
					for (int i = 0; i < biaoji.size(); i++) {
					}
					if(examFoot.biaoji.size()>0){
						examFoot.biaoji = biaoji;
					}
					return;
				}
				biaji_index = position;
				biaoji.add(position);
				examFoot.biaoji = biaoji;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit confirmation instead of leaving; returning true consumes the key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Formats seconds as mm:ss without capping minutes, so 125 gives "02:05" and 6000 gives
	 * "100:00".
	 */
	private static String getCountTime(int countTime) {
		int sec = countTime % 60;// 秒
		int min = (countTime - sec) / 60;// 分钟
		String secound = sec+"";
		String minues = min+"";
		if(sec < 10){
			secound = "0"+sec;
		}
		if(min < 10){
			minues = "0"+min;
		}
		return minues+":"+secound;
	}

	/**
	 * Sequential path: page goes up by one, and a new pager for that page is committed with this
	 * activity as its listeners; for example, page 0 becomes 1.
	 */
	@Override
	public void getIsRight(boolean isRight) {
		dati_num.setText(question_num.size()+"/"+zongshu);
		if(isRight){
			page++;
			Test_Pager mTest_Pager = new Test_Pager();
			mTest_Pager.classExamInfoBases = ClassExamInfoBase;
			getChoose(mTest_Pager);
			mTest_Pager.testPager(page);
			mTest_Pager.setIsRight(ExamActivity.this);
			mTest_Pager.setQuestionNum(ExamActivity.this);
			setBiaoji(mTest_Pager);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			FragmentTransactionExtended fragmentTransactionExtended =
					new FragmentTransactionExtended(ExamActivity.this, fragmentTransaction,mTest_Pager,mTest_Pager,R.id.fragment_place);
			fragmentTransactionExtended.addTransition(2);
			fragmentTransactionExtended.commit();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Ticking stops here and goes on in onResume.
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mHomeKeyEventReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Before the paper comes, getClassExamData starts the ticking.
		if (ClassExamInfoBase != null && time > 0) {
			// Removing first keeps only one tick pending, so the countdown does not run at double
			// speed.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, TIME);
		}
	}

	/**
	 * Each pager's choices are merged into maps, and a later choice for the same key overwrites
	 * the earlier one.
	 */
	public void getChoose(Test_Pager Test_Pager1){
		Test_Pager1.setChooses(new Test_Pager.Chooses() {
			@Override
			public void getChoose(Map<String, String> map) {
				maps.putAll(map);
			}
		});
	}

	/**
	 * pagno advances before use because sequential pagers report in order, so the first report
	 * moves -1 to 0. With size 19 and count 19, a non-zero num leaves count at 19; num 0 removes
	 * the index and leaves count unchanged.
	 */
	@Override
	public void getQuestionNum(int num) {
		examFoot.num = num;
		pagno++;
		if(num != 0){
			if(question_num.contains(pagno)==false){
				question_num.add(pagno);
			}
			if(count<size){
				count += num;
			}
		}else{
			question_num.remove(Integer.valueOf(pagno));
			count += num;
		}
		Test_Pager.count = count;
		examFoot.question_num = question_num;
		examFoot.question = count;
	}

	/**
	 * Exit confirmation: the positive button, labelled cancel, only dismisses; the negative
	 * button, labelled confirm, closes the exam and stops the countdown.
	 */
	public void dialog(){
		CustomDialog.Builder builder = new CustomDialog.Builder(ExamActivity.this);
		builder.setMessage("确定要退出考试？");
		builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				return;
			}
		});
		builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				// onPause also removes the countdown, so it stops even though finish came first.
				handler.removeCallbacks(runnable);
			}
		});
		builder.create().show();
	}

	/**
	 * Any broadcast with the login-conflict action shows the re-login dialog.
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
	 * From KitKat on, the status and navigation bars are made translucent so the layout extends
	 * behind them.
	 */
	private void hideNavigationBar(Activity activity){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			final Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	/**
	 * Gives the placeholder the status-bar height so content starts below the translucent bar.
	 */
	private void initStatuesBar(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mRlStatues.getLayoutParams();
			layoutParams.height = getStatusBarHeight();
			mRlStatues.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Looks up the platform's status_bar_height dimension and returns 0 when it is not found.
	 */
	public int getStatusBarHeight(){
		int result=0;
		int resourceId= getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId> 0) {
			result= getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Cancel closes every activity held by manager; confirm opens LogInActivity.
	 */
	public void dialog(String mesage){
		CustomDialog.Builder builder = new CustomDialog.Builder(ExamActivity.this);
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
				Intent intent = new Intent(ExamActivity.this, LogInActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from TestResult sets result code 2 for the caller, then closes this screen.
		if(requestCode == 1){
			setResult(2);
			finish();
		}
	}
}
