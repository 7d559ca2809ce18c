/*
 * Adds a pixel-based letter spacing setter on top of TextView.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可以设置字间距的TextView
 */
public class LetterSpacingTextView extends TextView {

	public LetterSpacingTextView(Context context) {
		super(context);
	}

	public LetterSpacingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 字与字之间额外的间距，单位像素(0为正常间距)。按当前字号换算成em
	 */
	public void setSpacing(int spacing) {
		// getTextSize() is in pixels, so 6 px at a 24 px text size gives 0.25 em; the ratio is
		// fixed at call time and not recomputed if the text size changes later.
		setLetterSpacing(spacing / getTextSize());
	}

}
