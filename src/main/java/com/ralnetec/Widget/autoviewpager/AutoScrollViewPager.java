/*
 * Pages forward on a timer by posting a self-rescheduling Runnable to a Handler created with the
 * view. The isAutoScroll flag remembers that scrolling was started, so attaching to a window
 * resumes it while detaching only cancels the pending post.
 */
package com.ralnetec.Widget.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的ViewPager：startAutoScroll()后每隔interval毫秒翻到下一页。
 * 离开窗口时暂停，回到窗口时继续
 */
public class AutoScrollViewPager extends ViewPager {

	/**
	 * 翻页间隔，毫秒
	 */
	private long interval = 3000;
	private boolean isAutoScroll = false;
	private Handler handler = new Handler();
	private Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			// Each run advances one page and reschedules itself, so scrolling continues until the
			// callback is removed.
			setCurrentItem(getCurrentItem() + 1, true);
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * 开始自动翻页，第一次在interval毫秒之后
	 */
	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing first keeps repeated calls from stacking several timers.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isAutoScroll) {
			handler.removeCallbacks(scrollTask);
			handler.postDelayed(scrollTask, interval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

}
