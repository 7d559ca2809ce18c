/*
 * Hosts a Head fragment as header and a Search fragment as body, with no footer. In onStart it
 * puts the header into state 2 through BaseActivity's setHeadState, moves the header's right text
 * in from the edge and shows the header's search back button.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Foot;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.Search;
import com.ralnetec.bean.CourseBean;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
	protected Search mSearch;
	protected Head mHead;
    protected Foot mFoot;

	public String searchText;

    private List<CourseBean> courses = new ArrayList<CourseBean>();

	@Override
	protected void interfaceControlRoom() {
		mHead = new Head();
		mSearch = new Search();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mSearch;
	}

	@Override
	public Fragment createFootView() {
		// Returning null leaves this activity without a footer fragment.
		return null;
	}


	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 2);

		// The cast holds only while right_text sits inside a RelativeLayout; any other parent
		// layout makes this line throw ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mHead.right_text.getLayoutParams();
		// getDimension gives pixels as a float, and the cast drops the fraction, e.g. 33.75
		// becomes 33.
		params.rightMargin = (int) (getResources().getDimension(R.dimen.dimen_22_dip));
		mHead.right_text.setLayoutParams(params);
		mHead.search_goback.setVisibility(View.VISIBLE);
	}


    @Override
   	public void onClick(View v) {
   		super.onClick(v);
   	}

	public Head getmHead() {
		return mHead;
	}

	public void setmHead(Head mHead) {
		this.mHead = mHead;
	}
}
