/*
 * A PullToRefreshListView subclass that adds only the two-argument constructor used when inflating
 * from XML.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyInterListView extends PullToRefreshListView {

	public MyInterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
