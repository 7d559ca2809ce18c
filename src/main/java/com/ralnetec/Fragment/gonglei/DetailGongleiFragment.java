/*
 * Shows one quiz question, picked by the 1-based page number from the question set held by the
 * hosting GoneleiActivity, with a checkbox for each non-empty option. Checking a box makes it the
 * only selection and then calls checkAnswer. checkAnswer compares the sorted selected letters with
 * the question's answer, marks the option right or wrong, and adds the question score to the
 * activity's running total on a match. After a 500 ms covering popup, it asks the activity to show
 * page currentPage+1. setCurrentPage has to be called before the view is created, because initData
 * reads currentPage.
 */
package com.ralnetec.Fragment.gonglei;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnetec.Activity.GoneleiActivity;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.bean.ClazzExamss;
import com.ralnetec.bean.LeiTai;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailGongleiFragment extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	private View view;

	private Button mRightButton;
	private Button mWrongButton;
	
	private GoneleiActivity mActivity;
	
	private TextView mQuestionTv;
	private TextView mTotalSorceTv;
	private TextView mTimeCountTv;
	private TextView mPageNumTv;
	
	private CheckBox mCbA;
	private ImageView mCbA_img;
	private CheckBox mCbB;
	private ImageView mCbB_img;
	private CheckBox mCbC;
	private ImageView mCbC_img;
	private CheckBox mCbD;
	private ImageView mCbD_img;
	private CheckBox mCbE;
	private ImageView mCbE_img;
	private CheckBox mCbF;
	private ImageView mCbF_img;

	/**
	 * Letters of the checked options. Each check clears the list first, so it normally holds at
	 * most one letter, and show_img marks only its first entry.
	 */
	private List<Character> mAnswerList = new ArrayList<Character>();
	
	/**
	 * 1-based page number. Question index is currentPage-1, so page 3 reads question 2 and the
	 * header shows "3/size".
	 */
	private int currentPage;
	
	private ClazzExamss clazzExamss;
	private List<ClazzExamss> mQuestionList;
	
	private int mSorePerQuestion = 2;
	
	/**
	 * Runs the delayed switch to the next page that checkAnswer posts.
	 */
	private Handler mHandler = new Handler();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated without a parent. The root is kept in view because checkAnswer anchors its
		// popup to it.
		view = inflater.inflate(R.layout.fragment_detail_gonglei, null);
		initView(view);
		
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
	}
	
	
	
	
	private void initView(View view) {
		mRightButton=(Button) view.findViewById(R.id.btn_answer_right);
		mWrongButton=(Button) view.findViewById(R.id.btn_answer_wrong);
		mQuestionTv = (TextView) view.findViewById(R.id.tv_question);
		mCbA=(CheckBox) view.findViewById(R.id.select_A);
		mCbB=(CheckBox) view.findViewById(R.id.select_B);
		mCbC=(CheckBox) view.findViewById(R.id.select_C);
		mCbD=(CheckBox) view.findViewById(R.id.select_D);
		mCbE=(CheckBox) view.findViewById(R.id.select_E);
		mCbF=(CheckBox) view.findViewById(R.id.select_F);
		mCbA_img=(ImageView) view.findViewById(R.id.select_A_img);
		mCbB_img=(ImageView) view.findViewById(R.id.select_B_img);
		mCbC_img=(ImageView) view.findViewById(R.id.select_C_img);
		mCbD_img=(ImageView) view.findViewById(R.id.select_D_img);
		mCbE_img=(ImageView) view.findViewById(R.id.select_E_img);
		mCbF_img=(ImageView) view.findViewById(R.id.select_F_img);
		
		// The fragment only works inside GoneleiActivity. mActivity must be set here, before
		// initData, which reads the question set and the page-number view from it.
		mActivity = (GoneleiActivity) getActivity();
		mActivity.getmDetailHeader().setVisibility(View.VISIBLE);
		
		initData();
		initListener();
		
	}
	private void initData() {
		
		// The page counter puts the current page in a red font span before "/total", for example
		// page 2 of 10 shows a red "2" then "/10".
		LeiTai mGongleiList = mActivity.getmTestGonglei();
		
		if (mGongleiList != null) {
			
			//加载页码
			mActivity.getmPageNumTv()
					.setText(Html.fromHtml("<font color='#EA4443'>"+currentPage+"</font>"+
											"/"+mGongleiList.getQuestion().size())); 
		}
		//加载试题
		clazzExamss = mGongleiList.getQuestion().get(currentPage-1);	
		// Each option box below is shown and given this listener only when its text is non-null
		// and non-empty. A hidden option also hides its result image.
		mQuestionTv.setText(clazzExamss.getTitle());
		
		if (clazzExamss.getItem1_id()!= null  &&  !clazzExamss.getItem1_id().equals("")) {
			mCbA.setVisibility(View.VISIBLE);
			mCbA.setOnCheckedChangeListener(this);
			mCbA.setText(clazzExamss.getItem1_id());
		} else {
			mCbA.setVisibility(View.GONE);
			mCbA_img.setVisibility(View.GONE);
		}
		if (clazzExamss.getItem2_id() != null && !clazzExamss.getItem2_id().equals("")) {
			mCbB.setVisibility(View.VISIBLE);
			mCbB.setOnCheckedChangeListener(this);
			mCbB.setText(clazzExamss.getItem2_id());
		} else {
			mCbB.setVisibility(View.GONE);
			mCbB_img.setVisibility(View.GONE);
		}
		if (clazzExamss.getItem3_id() != null && !clazzExamss.getItem3_id().equals("")) {
			mCbC.setVisibility(View.VISIBLE);
			mCbC.setOnCheckedChangeListener(this);
			mCbC.setText(clazzExamss.getItem3_id());
		} else {
			mCbC.setVisibility(View.GONE);
			mCbC_img.setVisibility(View.GONE);
		}
		if (clazzExamss.getItem4_id() != null && !clazzExamss.getItem4_id().equals("")) {
			mCbD.setVisibility(View.VISIBLE);
			mCbD.setOnCheckedChangeListener(this);
			mCbD.setText(clazzExamss.getItem4_id());
		} else {
			mCbD.setVisibility(View.GONE);
			mCbD_img.setVisibility(View.GONE);
		}
		if (clazzExamss.getItem5_id() != null  && !clazzExamss.getItem5_id().equals("")) {
			mCbE.setVisibility(View.VISIBLE);
			mCbE.setOnCheckedChangeListener(this);
			mCbE.setText(clazzExamss.getItem5_id());
		} else {
			mCbE.setVisibility(View.GONE);
			mCbE_img.setVisibility(View.GONE);
		}
		if (clazzExamss.getItem6_id() != null && !clazzExamss.getItem6_id().equals("")) {
			mCbF.setVisibility(View.VISIBLE);
			mCbF.setOnCheckedChangeListener(this);
			mCbF.setText(clazzExamss.getItem6_id());
		} else {
			mCbF.setVisibility(View.GONE);
			mCbF_img.setVisibility(View.GONE);
		}
	}
	private void initListener() {
		
		// Only the right button gets a listener, so mWrongButton does nothing when tapped.
		mRightButton.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Ends the round by asking the activity to show the result screen.
		case R.id.btn_answer_right:
			
			GoneleiActivity m = (GoneleiActivity)getActivity();
			m.switchToGongleiResult();
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking a box clears the list, records its letter and unchecks the other boxes. Calling
		// setChecked(false) on a box that was checked calls this method again with isChecked
		// false.
		if (isChecked) {
			if (buttonView.getId() == R.id.select_A ) {
				mAnswerList.clear();
				mAnswerList.add('A');
				mCbB.setChecked(false);
				mCbC.setChecked(false);
				mCbD.setChecked(false);
				mCbE.setChecked(false);
			} else if (buttonView.getId() == R.id.select_B) {
				
				mAnswerList.clear();
				mAnswerList.add('B');
				mCbA.setChecked(false);
				mCbC.setChecked(false);
				mCbD.setChecked(false);
				mCbE.setChecked(false);
			} else if (buttonView.getId() == R.id.select_C) {
				
				mAnswerList.clear();
				mAnswerList.add('C');
				mCbB.setChecked(false);
				mCbA.setChecked(false);
				mCbD.setChecked(false);
				mCbE.setChecked(false);
			} else if (buttonView.getId() == R.id.select_D) {
				
				mAnswerList.clear();
				mAnswerList.add('D');
				mCbA.setChecked(false);
				mCbC.setChecked(false);
				mCbB.setChecked(false);
				mCbE.setChecked(false);
			} else if (buttonView.getId() == R.id.select_E) {
				
				mAnswerList.clear();
				mAnswerList.add('E');
				mCbA.setChecked(false);
				mCbC.setChecked(false);
				mCbB.setChecked(false);
				mCbD.setChecked(false);
			} else if (buttonView.getId() == R.id.select_F) {
				
				mAnswerList.clear();
				mAnswerList.add('F');
				mCbA.setChecked(false);
				mCbC.setChecked(false);
				mCbB.setChecked(false);
				mCbD.setChecked(false);
				mCbE.setChecked(false);
			}
			
		} else {
			// On uncheck, the letter of every box A to E that is now unchecked is removed, and
			// letters of boxes still checked stay.
			if (!mCbA.isChecked() ) {
				mAnswerList.remove((Character)'A');
			}
			if (!mCbB.isChecked()) {
				mAnswerList.remove((Character)'B');
			}
			if (!mCbC.isChecked()) {
				mAnswerList.remove((Character)'C');
			}
			if (!mCbD.isChecked() ) {
				mAnswerList.remove((Character)'D');
			}
			if (!mCbE.isChecked() ) {
				mAnswerList.remove((Character)'E');
			}
			
		}
		
		LogUtil.i("mAnswerList="+mAnswerList.toString());
		for (Character answer:mAnswerList) {
			LogUtil.i("mAnswer="+answer);
		}
		
		// Runs after every change, including the nested calls caused by unchecking other boxes.
		checkAnswer();
	}

	/**
	 * "right" picks the dui drawable and any other string picks cuo. The drawable goes on the
	 * image beside the first selected letter, so mAnswerList must not be empty or get(0) throws
	 * IndexOutOfBoundsException.
	 */
	@SuppressLint("NewApi") 
	public void show_img(String result)
	{
		Drawable drawable = null;
		if (result.equals("right")){
			
			drawable = getResources().getDrawable(R.drawable.dui);
			
		}else
			{
			 drawable = getResources().getDrawable(R.drawable.cuo);
		}

		if (mAnswerList.get(0)=='A') {
			mCbA_img.setBackground(drawable);
			mCbA_img.setVisibility(View.VISIBLE);
		}else if (mAnswerList.get(0)=='B') {
			mCbB_img.setBackground(drawable);
			mCbB_img.setVisibility(View.VISIBLE);
		}
		else if (mAnswerList.get(0)=='C') {
			mCbC_img.setBackground(drawable);
			mCbC_img.setVisibility(View.VISIBLE);
		}
		else if (mAnswerList.get(0)=='D') {
			mCbD_img.setBackground(drawable);
			mCbD_img.setVisibility(View.VISIBLE);
		}
		else if (mAnswerList.get(0)=='E') {
			mCbE_img.setBackground(drawable);
			mCbE_img.setVisibility(View.VISIBLE);
		}
		else if (mAnswerList.get(0)=='F') {
			mCbF_img.setBackground(drawable);
			mCbF_img.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sorts the selection and joins it into a string, for example [C, A] becomes "AC". It then
	 * compares that string exactly with the question's answer.
	 */
	private void checkAnswer() {
		
		String answer = clazzExamss.getAnswer();
		Collections.sort(mAnswerList);
		StringBuffer sb  = new StringBuffer();
		
		for (Character an :mAnswerList) {
			sb.append(an);
		}
		String mAnswer = sb.toString();
		
		if (answer.equals(mAnswer)) {
			show_img("right");
			//答案正确
			//更新总分
			int totalSorce = mActivity.getmTotalSorce() + clazzExamss.getScore();
			// A correct answer adds this question's own score to the activity's total, increments
			// its right-answer count and updates the total label.
			mActivity.setmTotalSorce(totalSorce );
			//更新答题数
			mActivity.setmRightNum(mActivity.getmRightNum()+1);
			//更新总分
			mActivity.getmTotalSorceTv().setText(totalSorce+"");
			
		}else {
			//答案错误
			show_img("false");
		}
		                  
		 View mpopView = getActivity().getLayoutInflater().inflate(R.layout.class_pop_transparent, null);
				// A full-screen popup from the transparent layout is shown for the 500 ms before
				// the page change.
				final PopupWindow popWindow = new PopupWindow(mpopView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,false);
				popWindow.setFocusable(true);
				popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				popWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
				
				//延迟做事
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						
						 
						GoneleiActivity activity = (GoneleiActivity) getActivity();
						// getActivity returns null once the fragment is detached, so the page
						// switch is skipped then, but the popup is still dismissed.
						if (activity != null) {
							activity.switchToGongleiDetail(currentPage+1);
						}
						
						popWindow.dismiss();
						
					}
				}, 500);
	}

	
	/**
	 * @return the currentPage
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * @param currentPage the currentPage to set
	 */
	public void setCurrentPage(int currentPage) {
		// Must be called before onCreateView, since initData uses the value to pick the question.
		this.currentPage = currentPage;
	}


}
