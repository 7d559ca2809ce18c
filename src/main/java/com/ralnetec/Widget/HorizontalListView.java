/*
 * Lays out one child per adapter item side by side with no gaps and shifts the content with
 * scrollTo when the row is wider than the view. setAdapter builds all children up front, onLayout
 * places them and derives mMaxScrollX, and both setSelection and the touch handler clamp the
 * scroll offset to that limit. There is no view recycling: every item is created once per
 * setAdapter call.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列、可左右拖动的列表。setAdapter时为每个条目生成一个子控件，从左到右排开；
 * 内容比控件宽时可以用手指左右拖动
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * 可以滚动的最大距离，内容不超过控件宽度时为0
	 */
	private int mMaxScrollX;
	private float mLastX;

	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		// Old children are dropped and the scroll reset so a new adapter starts at the left edge.
		removeAllViewsInLayout();
		scrollTo(0, 0);
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}
			// Passing true suppresses the per-child layout request; the single requestLayout below
			// covers all additions.
			addViewInLayout(child, -1, params, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * 滚动到第position个条目
	 */
	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			// Clamped so the row cannot scroll past its end: child left 500, padding 0 and
			// mMaxScrollX 300 scrolls to 300. Relies on child positions and mMaxScrollX from the
			// most recent layout pass.
			scrollTo(Math.min(getChildAt(position).getLeft() - getPaddingLeft(), mMaxScrollX), 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children get unlimited width so each reports its full natural width; the sum may exceed
		// this view's width, which is what makes scrolling possible.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
				getPaddingTop() + getPaddingBottom(), LayoutParams.WRAP_CONTENT);
		int totalWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
			totalWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(
				resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, top, left + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		// Overflow beyond the view's width: content 800 px wide including right padding in a 480
		// px view gives 320; content that fits gives 0, which turns dragging off.
		mMaxScrollX = Math.max(0, left + getPaddingRight() - (r - l));
		if (getScrollX() > mMaxScrollX) {
			scrollTo(mMaxScrollX, 0);
		}
	}

	/**
	 * 内容超出宽度时，手指左右拖动滚动内容；否则不处理触摸，交给外层(如列表的条目点击)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Nothing to scroll, so default handling runs and the touch can reach outer click
		// handling.
		if (mMaxScrollX == 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			// Stops parents such as a vertical list from taking over the horizontal drag; released
			// again on UP or CANCEL.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left lowers getX, so mLastX - getX is positive and the content
			// scrolls further right; the result is clamped to 0..mMaxScrollX.
			int x = getScrollX() + (int) (mLastX - event.getX());
			scrollTo(Math.max(0, Math.min(x, mMaxScrollX)), 0);
			mLastX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		}
		return super.onTouchEvent(event);
	}

}
