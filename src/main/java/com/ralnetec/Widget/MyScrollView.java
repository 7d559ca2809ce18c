/*
 * A ScrollView subclass that adds only the XML-inflation constructor and otherwise behaves as a
 * plain ScrollView.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		getChildAt(0);
	}

}
