/*
 * Forwards each scroll change to one optional listener, letting a caller reposition a header as
 * the content scrolls.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置报告给监听者的ScrollView，用于让某个头部悬浮在顶部
 */
public class TopFloatScrollView extends ScrollView {

	private OnScrollListener onScrollListener;

	public TopFloatScrollView(Context context) {
		super(context);
	}

	public TopFloatScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopFloatScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener gets only the new vertical offset t, not the horizontal one or the previous
		// value; while no listener is set the change is ignored.
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScroll(t);
		}
	}

	/**
	 * 滚动的回调，scrollY是当前竖直方向的滚动距离
	 */
	public interface OnScrollListener {
		public void onScroll(int scrollY);
	}

}
