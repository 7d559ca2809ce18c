/*
 * Shows offline course details in a Head fragment above an OfflineWeeklyOneLessonFragment. The
 * fragment can show or hide the header through the Isvis callback set in onStart. The back key
 * finishes the activity directly.
 */
package com.ralnetec.Activity.offline;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.offline.OfflineWeeklyOneLessonFragment;

/**
 * 周一点课
 * 
 */
public class OfflineWeeklyOneLessonActivity extends BaseActivity {
	private OfflineWeeklyOneLessonFragment mWeeklyOneLesson;
	private Head mHead;
	private OnWindowFocusChangedListener onWindowFocusChangedListener;

	@Override
	protected void interfaceControlRoom() {
		// 接口控制反转
		mWeeklyOneLesson = new OfflineWeeklyOneLessonFragment();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		// 创建头部视图
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		// 创建身体视图
		return mWeeklyOneLesson;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 5);
		mHead.mTitle.setText("离线课程详情");
		mWeeklyOneLesson.setIsvis(new OfflineWeeklyOneLessonFragment.Isvis() {
			
			@Override
			public void getIsvis(int i) {
				// 0 calls isvisible() on the header; any other value calls visible() and sets
				// translucent status and navigation flags, which the 0 branch never clears.
				if(i==0){
					mHead.isvisible();
				}else{
					mHead.visible();
					Window window = getWindow();
			        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				}
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	private interface OnWindowFocusChangedListener{
		public void getWindowFocusChangedStatues(Boolean mbolone);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		// false is returned for every key, including after finish(); super.onKeyDown is never
		// called, so no key gets the default handling here.
		return false;
	}
}
