/*
 * Builds the class screen from two fragments: interfaceControlRoom creates a MyClass body and a
 * Head header, which the create methods return (null if they run first). onStart sets header state
 * 5 and the title.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.MyClass;

public class MyClassActivity extends BaseActivity {
	
	private MyClass mClass;
	private Head mHead;

	@Override
	protected void interfaceControlRoom() {
		mClass = new MyClass();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mClass;
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 5);
		mHead.mTitle.setText("我的班级");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
}
