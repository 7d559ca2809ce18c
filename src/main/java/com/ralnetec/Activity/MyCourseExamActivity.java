/*
 * Builds the exam screen from an Exam body and a Head header, both created in interfaceControlRoom
 * and returned by the create methods. onStart sets header state 5 and the title by reading
 * mHead.mTitle, so the header's views must exist by then; clicks go straight to BaseActivity.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Exam;
import com.ralnetec.Fragment.Head;

public class MyCourseExamActivity extends BaseActivity {
	
	private Exam mExam;
	public Head mHead;

	@Override
	protected void interfaceControlRoom() {
		mExam = new Exam();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mExam;
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 5);
		mHead.mTitle.setText("我的考试");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	public Head getmHead() {
		return mHead;
	}

	public void setmHead(Head mHead) {
		this.mHead = mHead;
	}
}
