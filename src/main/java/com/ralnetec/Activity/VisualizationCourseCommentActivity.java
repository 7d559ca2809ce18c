/*
 * Shows a course-comment screen: the shared Head fragment above a VisualizationCourseComment body,
 * both built in interfaceControlRoom so the base class can attach them during onCreate.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.VisualizationCourseComment;

/**
 * 可视化课程评论
 * 
 */
public class VisualizationCourseCommentActivity extends BaseActivity {
	private Head mHead;
	private VisualizationCourseComment mVisualizationCourseComment;

	@Override
	protected void interfaceControlRoom() {
		// 接口控制反转
		mHead = new Head();
		mVisualizationCourseComment = new VisualizationCourseComment();
	}

	@Override
	public Fragment createHeadView() {
		// 创建头部视图
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		// 创建身体视图
		return mVisualizationCourseComment;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 5);
		// The launching Intent must carry extras with a "title" string; getExtras() returns null
		// when no extras were put, and this line would then throw.
		mHead.mTitle.setText(getIntent().getExtras().getString("title"));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
