/*
 * A plain FrameLayout subclass with no behaviour of its own; its children stack as in any
 * FrameLayout.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 首页轮播图的容器，里面的AutoScrollViewPager负责自动翻页，指示点叠在上面
 */
public class SlideShowView extends FrameLayout {

	public SlideShowView(Context context) {
		super(context);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
