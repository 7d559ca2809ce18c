/*
 * Gives BaseActivity a Head fragment as the header and a GuideFragment as the body, and on each
 * start calls the head's isvisible. Clicks on show_lesson_right_text open RegisterActivity, and
 * clicks on forget_the_password open GotBackPasswordActivity.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.GuideFragment;
import com.ralnetec.Fragment.Head;
import com.ralnetec.zhongqing.R;

public class GuideActivity extends BaseActivity{
    public static final String Tag = "GuideActivity";
	private GuideFragment mGuide;
	private Head  	 	  mHead;	
	/**
	 * 创建头部和内容Fragment
	 */
	@Override
	protected void interfaceControlRoom() {
		mHead=new Head();
		mGuide = new GuideFragment();
	}
    /**
     * 返回headFragment 
     */
	@Override
	public Fragment createHeadView() {
		return mHead;
	}
	/**
     * 返回bodyFragment 
     */
	@Override
	public Fragment createBodyView() {
		return mGuide;
	}
	/**
	 * 注册点击事件  找回密码点击事件
	 */
	@Override
	public void onClick(View v) {
		// super.onClick is not called here, so BaseActivity's click handling is skipped for views
		// routed to this method.
		switch (v.getId()) {
		case R.id.show_lesson_right_text:
			  startActivity(RegisterActivity.class);
			break;
		case R.id.forget_the_password:
			startActivity(GotBackPasswordActivity.class);
			break;
		default:
			break;
		}
	}
	 @Override
	protected void onStart() {
		super.onStart();
		 mHead.isvisible();	
	}

}
