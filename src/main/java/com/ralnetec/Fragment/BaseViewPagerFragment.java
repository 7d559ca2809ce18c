/*
 * Hosts child fragments in a pager. initView gets the fragment list from the subclass's initData
 * only the first time, then sets an adapter backed by the child fragment manager.
 */
package com.ralnetec.Fragment;

import android.support.v4.app.Fragment;

import com.ralnetec.Widget.DisabledSlideViewPager;
import com.ralnetec.adpter.MyFragmentPagerAdapter;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewPagerFragment extends BaseFragment {

	public  DisabledSlideViewPager mMainViewPager;
	private List<Fragment> mList;
	
	
	@Override
	protected int setResource() {
		return R.layout.activity_main;
	}
	
	@Override
	protected void initView() {
		super.initView();
		mMainViewPager=(DisabledSlideViewPager) view.findViewById(R.id.main_activity_viewpager);
		// The list is cached in the field, so a recreated view reuses the same fragment instances.
		if(mList==null){
			mList=initData();
		}
		MyFragmentPagerAdapter adpter = new MyFragmentPagerAdapter(
				getChildFragmentManager(),
				mList);
		mMainViewPager.setAdapter(adpter);
		
	}

	protected abstract ArrayList<Fragment> initData();
	
	
}
