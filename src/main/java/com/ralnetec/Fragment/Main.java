/*
 * Holds a pager of three child fragments, Home, Lesson and Dati in that order, built once and
 * reused whenever the view is rebuilt. A listener set with setOnReplaceFragment before initView
 * first runs can edit the list before the pager adapter sees it.
 */
package com.ralnetec.Fragment;

import android.support.v4.app.Fragment;

import com.ralnetec.Widget.DisabledSlideViewPager;
import com.ralnetec.adpter.MyFragmentPagerAdapter;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.List;

public class Main extends BaseFragment {
	public DisabledSlideViewPager mMainViewPager;
	private List<Fragment> mList;
	public Lesson mLessson;
	public Search mSearch;
	public OnReplaceFragment onReplaceFragment;

	@Override
	protected int setResource() {// 加载main的布局
		return R.layout.activity_main;
	}

	@Override
	protected void initView() {
		super.initView();
		mMainViewPager = (DisabledSlideViewPager) view.findViewById(R.id.main_activity_viewpager);
		// Pages are built only the first time, so a recreated view gets the same fragment
		// instances.
		if (mList == null) {
			mList = initData();
		}
		MyFragmentPagerAdapter adpter = new MyFragmentPagerAdapter(getChildFragmentManager(),
				mList);
		mMainViewPager.setAdapter(adpter);
	}

	private ArrayList<Fragment> initData() {
		ArrayList<Fragment> arr = new ArrayList<Fragment>();
		Home mHome = new Home();
		mLessson = new Lesson();
		Dati dati = new Dati();
		arr.add(mHome);
		arr.add(mLessson);
		arr.add(dati);
		// The callback gets the live list, so anything it adds or swaps becomes a pager page; a
		// listener set after the first initView is never called.
		if (onReplaceFragment != null) {
			onReplaceFragment.replacefragment(arr);
		}
		return arr;
	}

	public void setOnReplaceFragment(OnReplaceFragment onReplaceFragment) {
		this.onReplaceFragment = onReplaceFragment;

	}

	public interface OnReplaceFragment {
		public void replacefragment(ArrayList<Fragment> mList);

	}
}
