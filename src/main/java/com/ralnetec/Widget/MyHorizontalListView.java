/*
 * A HorizontalScrollView that detects the direction of a horizontal drag and reports it through a
 * Fangxiang callback. The touch-down position is recorded; on each move the horizontal change is
 * compared, the callback receives true for a leftward drag and false for a rightward one, and the
 * gesture is intercepted from the child views.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 封装横向滑动控件
 */
public class MyHorizontalListView extends HorizontalScrollView {
	private static final String TAG = "MyHorizontalScrollView";
	float start_down_x;
	/**
	 * 方向动作监听器
	 */
	public Fangxiang fangxiang;

	float x_tmp1;
	float y_tmp1;
	float x_tmp2;
	float y_tmp2;
	float start_move_x;

	/**
	 * 获取手势的方向
	 */
	public interface Fangxiang {
		/**
		 * 如果go是true，用户是向左滑动。 如果
		 * go是false，用户是向右滑动。
		 * 
		 * @param go
		 */
		public void getFangxiang(boolean go);
	}

	public MyHorizontalListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public MyHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x_tmp1 = ev.getX();
			y_tmp1 = ev.getY();
			Log.e("", "按下事件");
			break;
		case MotionEvent.ACTION_MOVE:
			Log.e(TAG, "MotionEvent.ACTION_MOVE");
			x_tmp2 = ev.getX();
			y_tmp2 = ev.getY();
			Log.e(TAG, "滑动参值 x1=" + x_tmp1 + "; x2=" + x_tmp2);
			// A move is judged only when the recorded down point has non-zero x and y. A touch
			// that started exactly on the left or top edge falls through to the default handling.
			if (x_tmp1 != 0 && y_tmp1 != 0) {

				// Example: down at x=300, move to x=280 gives 20 > 0, so the callback gets true
				// (left). A move to x=320 gives false. setFangxiangListener must have been called
				// before the first such move.
				if ((x_tmp1 - x_tmp2) > 0) {
					fangxiang.getFangxiang(true);
					Log.i(TAG, "向左滑动");
					return true;
				} else if ((x_tmp1 - x_tmp2) < 0) {
					fangxiang.getFangxiang(false);
					Log.e(TAG, "向右滑动");
					return true;
				}

			}
			break;
		}
		// Down events, and moves with no horizontal change, keep the scroll view's normal
		// interception.
		return super.onInterceptTouchEvent(ev);
	}

	public void setFangxiangListener(Fangxiang fangxiang) {
		this.fangxiang = fangxiang;
	}
	
}
