/*
 * Gates both ViewPager touch entry points on one flag, so while the flag is false the pager
 * neither intercepts drags from its children nor consumes touches itself.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止手指滑动的ViewPager。默认禁止滑动(只能通过setCurrentItem切换)，setPagingEnabled(true)开启滑动
 */
public class DisabledSlideViewPager extends ViewPager {

	private boolean isPagingEnabled = false;

	public DisabledSlideViewPager(Context context) {
		super(context);
	}

	public DisabledSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		this.isPagingEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Short-circuits: when disabled, super is not called and false is returned, so the touch
		// goes back up to the parent.
		return isPagingEnabled && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isPagingEnabled && super.onInterceptTouchEvent(ev);
	}

}
