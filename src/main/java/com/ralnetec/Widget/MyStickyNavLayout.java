/*
 * Implements a collapsing header by scrolling the whole vertical layout between 0 and the header's
 * height. onMeasure sizes the list so nav bar plus list fill the view once the header is gone;
 * onInterceptTouchEvent decides per move whether this layout or the list handles the drag;
 * onTouchEvent applies the drag through scrollTo, which clamps the range. onFinishInflate must run
 * first, since it sets the header, nav bar and list references the other methods use.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 课程页的吸顶布局(竖直)：第一个子控件是顶部(可以滚出屏幕)，第二个是导航栏，下面是课程列表mFrameLayout。
 * 手指上移时先把顶部滚出去，导航栏停在最上面后再滚动列表；列表回到最顶端后再下拉，顶部重新出现。
 * 布局里没有PullToRefreshListView时，在最后加一个(上拉下拉都可刷新)
 */
public class MyStickyNavLayout extends LinearLayout {

	/**
	 * 课程列表
	 */
	public PullToRefreshListView mFrameLayout;
	private View mTop;
	private View mNav;
	private int mTopViewHeight;
	private int mTouchSlop;
	private float mLastY;

	public MyStickyNavLayout(Context context) {
		this(context, null);
	}

	public MyStickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If several children are PullToRefreshListView, the last one found is kept.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof PullToRefreshListView) {
				mFrameLayout = (PullToRefreshListView) getChildAt(i);
			}
		}
		if (mFrameLayout == null) {
			mFrameLayout = new PullToRefreshListView(getContext(), PullToRefreshBase.Mode.BOTH);
			addView(mFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
		// Header and nav bar are taken by position, so the layout must declare them as its first
		// two children.
		mTop = getChildAt(0);
		mNav = getChildAt(1);
	}

	/**
	 * 列表的高度是本控件高度减去导航栏高度，顶部滚出去后导航栏和列表正好占满
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measures twice: the first pass yields this view's and the nav bar's heights, then the
		// list height is set and the second pass applies it. Example: view 1000 px and nav 100 px
		// give a 900 px list.
		mFrameLayout.getLayoutParams().height = getMeasuredHeight() - mNav.getMeasuredHeight();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mTopViewHeight = mTop.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = y - mLastY;
			// Moves smaller than the touch slop are ignored so taps and small jitter still reach
			// the list.
			if (Math.abs(dy) > mTouchSlop) {
				// 上移且顶部还没完全滚出；或者下移、顶部滚出了一部分且列表已在最顶端：由本控件滚动
				if ((dy < 0 && getScrollY() < mTopViewHeight)
						|| (dy > 0 && getScrollY() > 0 && isListAtTop())) {
					// Updating mLastY here lets onTouchEvent continue the drag from this point
					// instead of from the DOWN position.
					mLastY = y;
					return true;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up lowers y, so the offset grows and the header slides out; scrollTo
			// clamps the value.
			scrollTo(0, (int) (getScrollY() + mLastY - y));
			mLastY = y;
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 滚动范围限制在0到顶部高度之间
	 */
	@Override
	public void scrollTo(int x, int y) {
		// mTopViewHeight is 0 until the first measure, so before then every scroll is clamped to
		// 0.
		super.scrollTo(x, Math.max(0, Math.min(y, mTopViewHeight)));
	}

	private boolean isListAtTop() {
		ListView listView = mFrameLayout.getRefreshableView();
		// An empty list counts as at the top; otherwise the first item must be visible and not
		// scrolled above the top padding.
		return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

}
