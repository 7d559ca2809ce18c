/*
 * Adapts a caller-owned fragment list to a ViewPager; the list is kept by reference, so position i
 * shows the list's element i and the count follows the list's size.
 */
package com.ralnetec.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器，页面就是传进来的Fragment列表
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> mList;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.mList = list;
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

}
