/*
 * Shows the test and exam requirements for a class or a course and routes the user to the
 * exercise, exam and score screens. The "from_activity" extra picks the branch. The class branch
 * loads a ClassExamInstructionInfo, and the lesson branch loads an ExamInstructionBean, each
 * through a NetWork listener. Each callback fills the requirement texts and stores the score and
 * attempt count. onClick then checks these values against a limit of two attempts and calls
 * dialog(). Before that call it sets the flags isnull and next_test, and the dialog's confirm
 * button reads them to decide whether ExamActivity is started.
 */
package com.ralnetec.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Activity.ClassExerciseActivity;
import com.ralnetec.Activity.ExamActivity;
import com.ralnetec.Activity.TestResult;
import com.ralnetec.Interface.ClassExamInstructionInfosListener;
import com.ralnetec.Interface.ExamInstructionListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.adpter.SimpleList_exam_Adapter;
import com.ralnetec.bean.ClassExamInstructionInfo;
import com.ralnetec.bean.ExamInstructionBean;
import com.ralnetec.zhongqing.R;

import java.util.Date;
import java.util.List;

public class Exam extends BaseFragment{
	public  Button button1;
	public  Button button2;
	public  TextView text1;
	public  TextView text2;
	public  TextView text3;
	public  TextView text4;
	private SharedPreferences sp;
	private FrameLayout mFrameLayout;
	private String fromActivity;
	public List<Object> mList;
	private SimpleList_exam_Adapter mAdapter;
	public  Button chengji;
	private ExamInstructionBean examInstructionBeans;
	private ClassExamInstructionInfo classExamInstructionInfos;
	/**
	 * Starts true and is set false only in the lesson branches of onClick; while it is true,
	 * confirming the dialog for a lesson does not open an exam.
	 */
	private boolean isnull=true;
	public String ispass;
	/**
	 * Cleared when no attempts remain or the deadline has passed, so the dialog's confirm button
	 * then only dismisses.
	 */
	public boolean next_test=true;
	private int cishu;
	/**
	 * Last total score as text, parsed with Float.parseFloat and compared against 60 to choose the
	 * pass or fail wording.
	 */
	private String fenshu;
	/**
	 * Attempts already used in the class flow; only the class callback assigns it, so it stays 0
	 * for any other origin.
	 */
	private int examtimes;
	@Override
	protected int setResource() {
		return R.layout.item3;	
	}
	@Override
	protected void initView() {
		super.initView();
		mFrameLayout=(FrameLayout) view.findViewById(R.id.simple_list_FrameLayout);
		FragmentActivity activity = getActivity();
		// The "Login" preferences supply the student id for the class request and the user name
		// for the score screen.
		sp = activity.getSharedPreferences("Login", FragmentActivity.MODE_PRIVATE);
		button1=(Button) view.findViewById(R.id.item_Button1);
		button2=(Button) view.findViewById(R.id.item_Button22);
		text1=(TextView ) view.findViewById(R.id.item_TextView1);
		text2=(TextView ) view.findViewById(R.id.item_TextView2);
		text3=(TextView ) view.findViewById(R.id.item_TextView3);
		text4=(TextView ) view.findViewById(R.id.item_TextView4);
		chengji=(Button) view.findViewById(R.id.item_fenshu);
		initListener();
		fromActivity=getActivity().getIntent().getStringExtra("from_activity");
		if("MyClassActivity".equals(fromActivity)){
			NetWork netWork=new NetWork();
			netWork.context=getActivity();
			// The class id arrives as a String extra and is parsed to int; a missing student id
			// falls back to 0.
			netWork.getClassExamInstructionInfo(sp.getInt("Studentid", 0),Integer.parseInt(getActivity().getIntent().getExtras().getString("class_id")));
			netWork.setClassExamInstructionInfosListener(new ClassExamInstructionInfosListener() {
				@Override
				public void getClassExamInfo(
						ClassExamInstructionInfo classExamInstructionInfo) {
					classExamInstructionInfos=classExamInstructionInfo;
					text2.setText(classExamInstructionInfo.getClazz().getRequire_test());//测试要求
					text4.setText(classExamInstructionInfo.getClazz().getRequire_exam());//考试要求
					Log.i("", "classExamInstructionInfo.getExamTimes()="+classExamInstructionInfo.getExamedTimes());
					fenshu = classExamInstructionInfo.getTotalScore();
					examtimes = classExamInstructionInfo.getExamedTimes();
					// With at least one used attempt, the score button is shown so the last result
					// can be opened.
					if(classExamInstructionInfo.getExamedTimes()>0){//班级是否考试或者参加
						chengji.setVisibility(View.VISIBLE);
					}else{
						chengji.setVisibility(View.GONE);
					}
				}
			});
			
		}else if ("MyLessonActivity".equals(fromActivity)) {
			// These lesson flags are read only when the lesson buttons are pressed; "0" means the
			// course has no test or no exam.
			is_test=getActivity().getIntent().getStringExtra("test");   //课程是否有测试
			is_exam=getActivity().getIntent().getStringExtra("exam");  //课程是否有考试
			isclick=getActivity().getIntent().getBooleanExtra("isclick",false);   //是否学完该课程
			NetWork netWork=new NetWork();
			netWork.context=getActivity();
			// The course and student ids are String extras parsed to int before the request.
			netWork.getExamInfoInstruction(Integer.parseInt(getActivity().getIntent().getStringExtra("courseId")),Integer.parseInt(getActivity().getIntent().getStringExtra("studentId")));
			netWork.setExamInstructionListener(new ExamInstructionListener() {
				@Override
				public void getExamInstruction(ExamInstructionBean examInstructionBean) {
					examInstructionBeans=examInstructionBean;
					text2.setText(examInstructionBean.getTestInfo());//测试要求
					text4.setText(examInstructionBean.getExamInfo());//考试要求
					fenshu= examInstructionBean.getTotalScore();
					
					if (examInstructionBean.getExamedTimes()>0) {
						chengji.setVisibility(View.VISIBLE);
					}else {
						chengji.setVisibility(View.GONE);
					}
				}
			});
		}
	}
	
	private String is_test;
	private String is_exam;
	private boolean  isclick;
	public void initListener() {
		button2.setOnClickListener(this);
		button1.setOnClickListener(this);
		chengji.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_Button1:
			if("MyClassActivity".equals(fromActivity)){
				Intent intent=new Intent(getActivity(),ClassExerciseActivity.class);
				intent.putExtra("class_id",Integer.parseInt(getActivity().getIntent().getExtras().getString("class_id")));
				Log.i("", "==="+ ">>>" +Integer.parseInt(getActivity().getIntent().getExtras().getString("class_id")));
				intent.putExtra("from", "class");
				startActivity(intent);
				getActivity().finish();
			}else if ("MyLessonActivity".equals(fromActivity)){
				// Until the lesson callback has stored its bean, a press on the exercise button
				// does nothing.
				if (examInstructionBeans!=null) {
					if(is_test.equals("0")){
						isnull=true;
						dialog("暂无练习");
					}else{
						isnull=false;
						Intent intent=new Intent(getActivity(),ClassExerciseActivity.class);
						intent.putExtra("courseId",Integer.parseInt(getActivity().getIntent().getExtras().getString("courseId")));
						intent.putExtra("studentId",Integer.parseInt(getActivity().getIntent().getExtras().getString("studentId")));
						intent.putExtra("from", "lesson");
						startActivity(intent);
						getActivity().finish();
					}
				}
			}
			break;
		case R.id.item_Button22:
			if("MyLessonActivity".equals(fromActivity)){
				if (isclick) {
					if(examInstructionBeans!=null){
						// Remaining attempts are two minus the attempts already used, e.g. one
						// used leaves one.
						cishu=2-examInstructionBeans.getExamedTimes();
					}
					if(is_exam.equals("0")){
						isnull=true;
						dialog("暂无考试");
					}else if (examInstructionBeans!=null){
						isnull=false;
						// Exactly one previous attempt: with score "72" the dialog reports a pass
						// and one remaining attempt, and confirming then starts the exam because
						// isnull is false and next_test is still true.
						if (examInstructionBeans.getExamedTimes()>0&&examInstructionBeans.getExamedTimes()<2) {
							// Here the score may have decimals, such as "59.5". The class branch
							// below parses it the same way.
							if (Float.parseFloat(fenshu)>=60) {
								ispass="已通过考试";
							}else {
								ispass="未通过考试";
							}
							dialog("您上次考试成绩"+fenshu+"分，"+ispass+"，剩余"+(2-examInstructionBeans.getExamedTimes())+"次考试次数！");
						}else if (examInstructionBeans.getTimes()==0){
								dialog("是否开始考试！");
						}else{
							// For example, two used attempts land here, and confirm only closes
							// the dialog.
							next_test=false;
							dialog("您已没有考试次数！");
						}
					}
				}else{
					Toast.makeText(getActivity(), "你未学完该课程，不能考试。", Toast.LENGTH_SHORT).show();
				}
			}else {
				Log.i("", "examtimes="+examtimes);
				cishu=2-examtimes;
				// The "time" extra is read as epoch milliseconds; a positive difference means the
				// current time is past it.
				long time=new Date().getTime()-Long.parseLong(getActivity().getIntent().getStringExtra("time"));
				if(time>0){
					next_test=false;
					dialog("你已经过了考试日期!");
				}else {
					// One used attempt: the message reports 2-1=1 remaining.
					if (examtimes>0&&examtimes<2) {
						if (Float.parseFloat(fenshu)>=60) {
							ispass="已通过考试";
						}else {
							ispass="未通过考试";
						}
						dialog("您还有"+(2-examtimes)+"次考试机会！");
					}else if(examtimes==0) {
						dialog("您还有"+(2-examtimes)+"次考试机会");
					}else{
						next_test=false;
						dialog("您已没有考试次数！");
					}
				}
			}
			
			break;
		case R.id.item_fenshu:
			Intent intent=new Intent(getActivity(),TestResult.class);
			intent.putExtra("name", sp.getString("username", "未登录"));
			// classId is passed only when a class id extra exists, re-stringified after parsing;
			// courseId is added only for lessons.
			if (getActivity().getIntent().getExtras().getString("class_id")!=null) {
				intent.putExtra("classId", ""+Integer.parseInt(getActivity().getIntent().getExtras().getString("class_id")));

			}
			if ("MyLessonActivity".equals(fromActivity)){
			intent.putExtra("courseId", getActivity().getIntent().getStringExtra("courseId"));
			}
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Builds the shared prompt whose confirm handler acts on fromActivity, isnull and next_test as
	 * they were left by the last button press.
	 */
	public void dialog(String mesage){
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage(mesage);
		// The positive slot carries the cancel label and only dismisses; the negative slot carries
		// the confirm label and may launch the exam.
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(
					DialogInterface dialog,
					int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(
					DialogInterface dialog,
					int which) {
				
				// For a class, confirming with attempts left opens ExamActivity and finishes this
				// screen. For a class, isnull is never cleared, so the block below only dismisses
				// and the exam is not started twice.
				if("MyClassActivity".equals(fromActivity) && next_test){
						dialog.dismiss();
						Intent intent=new Intent(getActivity(),ExamActivity.class);
						intent.putExtra("class_id", Integer.parseInt(getActivity().getIntent().getExtras().getString("class_id")));
						intent.putExtra("from", "class");
						startActivity(intent);
						getActivity().finish();
				}else {
						dialog.dismiss();
				}
				// The exam starts only when something was found available (isnull false, or opened
				// from the exam list) and attempts remain (next_test true).
				if (isnull && !"MyExamActivity".equals(fromActivity)) {
					dialog.dismiss();
				}else if (!next_test) {
					dialog.dismiss();
				}else{
					dialog.dismiss();
					
					// The lesson flow keeps this activity open, while the exam-list flow finishes
					// it after starting the exam.
					if ("MyLessonActivity".equals(fromActivity)) {
						Intent intent=new Intent(getActivity(),ExamActivity.class);
						intent.putExtra("courseId",Integer.parseInt(getActivity().getIntent().getExtras().getString("courseId")));
						intent.putExtra("from", "lesson");
						startActivity(intent);
					}else if("MyExamActivity".equals(fromActivity)) {
						Intent intent=new Intent(getActivity(),ExamActivity.class);
						intent.putExtra("courseId",Integer.parseInt(getActivity().getIntent().getExtras().getString("courseId")));
						Log.i("","Integer.parseInt(getActivity().getIntent().getExtras().getString()="+ Integer.parseInt(getActivity().getIntent().getExtras().getString("courseId")));
						intent.putExtra("from", "lesson");
						startActivity(intent);
						getActivity().finish();
					}
				}

			}
		});
		builder.create().show();
	}
}
