/*
 * Course-list variant of ListViewFish. The constructor hands the frame and mode to the parent,
 * which inflates the list and adds it to the frame. Each override only calls the parent version,
 * so behaviour matches ListViewFish.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * PullToRefreshListView的课程实例类
 */
public class MyCourseListView extends ListViewFish {
 

	public MyCourseListView(Context con, FrameLayout mFrameLayout,
			PullToRefreshBase.Mode mode) {
		super(con, mFrameLayout, mode);
	}

	/**
	 * 创建适配器adapter
	 */
	@Override
	public BaseAdapter createAdapter() {
		// The parent returns null, so the list is given a null adapter.
		return super.createAdapter();
	}

	/**
	 * 下拉刷新内容设置
	 */
	@Override
	public void mOnPullDownToRefreshContent() {
		super.mOnPullDownToRefreshContent();
	}

	
	/**
	 * 相关课程内容的设置,设置点击后的事件
	 */
	@Override
	public void mSetOnItemClickListenerContent(AdapterView<?> parent,
			View view, int thisposition, long id) {
		// The parent version is empty, so clicks currently have no effect beyond the parent's log
		// line.
		super.mSetOnItemClickListenerContent(parent, view, thisposition, id);
	}

}
