/*
 * When the parent gives an unspecified height, the height spec becomes AT_MOST with a very large
 * bound, so GridView measures and reports all its rows.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 答题卡的题号表格。放在不限高度的父控件(如ScrollView)里时展开全部行，否则和GridView一样自己滚动
 */
public class CardGridView extends GridView {

	public CardGridView(Context context) {
		super(context);
	}

	public CardGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// The shift keeps the bound within a MeasureSpec's size bits, because the top two bits
			// hold the mode.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
