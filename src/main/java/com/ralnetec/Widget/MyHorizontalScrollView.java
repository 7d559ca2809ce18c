/*
 * Builds a scrollable strip by placing every adapter view into one horizontal LinearLayout that is
 * the scroll view's only child. Each item gets a click handler that forwards the item's index to
 * the listener registered at tap time.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滑动的图片/文字条，条目由HorizontalScrollViewAdapter生成，点击条目回调OnItemClickListener
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	/**
	 * 放条目的横向容器(HorizontalScrollView只能有一个子控件)
	 */
	private LinearLayout mContainer;
	private OnItemClickListener mOnItemClickListener;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 条目的点击回调
	 */
	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	/**
	 * 用适配器的全部条目重新填充横条，并滚回最左边
	 */
	public void initDatas(HorizontalScrollViewAdapter adapter) {
		// Clearing and recreating the container makes a repeated call replace the strip instead of
		// appending to it.
		removeAllViews();
		mContainer = new LinearLayout(getContext());
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mContainer);
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each click handler captures its own copy of the index, so item 2 reports 2 rather
			// than the loop's final value.
			final int position = i;
			View item = adapter.getView(i, null, mContainer);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 监听在点击时读取，所以先initDatas后设置监听也有效
					mOnItemClickListener.onClick(v, position);
				}
			});
			mContainer.addView(item);
		}
		// Resets any scroll offset left over from an earlier fill.
		scrollTo(0, 0);
	}

}
