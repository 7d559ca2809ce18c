/*
 * Hosts four tab pages (MyCLassLesson, Exam, SimpleList, ConversationDynamicFragment) in a
 * DisabledSlideViewPager under a row of four clickable tab headers. initView wires the headers and
 * sets the pager adapter. Clicking a header selects the matching page. The page-change listener
 * set in initOther greys every title, hides every indicator, then highlights the selected one. The
 * page order in initData must match the header-to-page mapping in onClick and the cases in
 * onPageSelected.
 */
package com.ralnetec.Fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.DisabledSlideViewPager;
import com.ralnetec.adpter.MyFragmentPagerAdapter;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.List;

public class ClassDetails extends BaseFragment {
	/**
	 * Swiping is turned on by setPagingEnabled(true) in initOther, and the headers switch pages
	 * through setCurrentItem.
	 */
	public DisabledSlideViewPager mMainViewPager;// 主界面的ViewPage
	private RelativeLayout mRelativeLayout1;
	private RelativeLayout mRelativeLayout2;
	private RelativeLayout mRelativeLayout3;
	private RelativeLayout mRelativeLayout4;
	/**
	 * Only the indicator of the selected page is made visible, by onPageSelected.
	 */
	private TextView indicator1;
	private TextView indicator2;
	private TextView indicator3;
	private TextView indicator4;

	private TextView mTextview1; // 对应的四个textview
	private TextView mTextview2;
	private TextView mTextview3;
	private TextView mTextview4;

	/**
	 * Set by onPageSelected to the selected index, 0 to 3.
	 */
	private int current_page = 0; // 记录当前页

	/**
	 * Built only while null, so when the view is recreated the same four page fragments go to each
	 * new adapter.
	 */
	private List<Fragment> mList;// Fragment的list集合等待去添加放入到ViewPage

	@Override
	protected int setResource() {
		return R.layout.activity_my_class;

	}

	@Override
	protected void initView() {
		super.initView();
		mMainViewPager = (DisabledSlideViewPager) view
				.findViewById(R.id.main_activity_viewpager);
		mRelativeLayout1 = (RelativeLayout) view
				.findViewById(R.id.my_class_RelativeLayout1);
		mRelativeLayout2 = (RelativeLayout) view
				.findViewById(R.id.my_class_RelativeLayout2);
		mRelativeLayout3 = (RelativeLayout) view
				.findViewById(R.id.my_class_RelativeLayout3);
		mRelativeLayout4 = (RelativeLayout) view
				.findViewById(R.id.my_class_RelativeLayout4);
		indicator1 = (TextView) view
				.findViewById(R.id.my_class_indicator_textView1);
		indicator2 = (TextView) view
				.findViewById(R.id.my_class_indicator_textView2);
		indicator3 = (TextView) view
				.findViewById(R.id.my_class_indicator_textView3);
		indicator4 = (TextView) view
				.findViewById(R.id.my_class_indicator_textView4);
		mTextview1 = (TextView) view.findViewById(R.id.textView1);
		mTextview2 = (TextView) view.findViewById(R.id.textView2);
		mTextview3 = (TextView) view.findViewById(R.id.textView3);
		mTextview4 = (TextView) view.findViewById(R.id.textView4);

		mRelativeLayout1.setOnClickListener(this);
		mRelativeLayout2.setOnClickListener(this);
		mRelativeLayout3.setOnClickListener(this);
		mRelativeLayout4.setOnClickListener(this);

		if (mList == null) {
			mList = initData();
		}

		// 创建FragmentPagerAdapter对象
		MyFragmentPagerAdapter adpter = new MyFragmentPagerAdapter(
				getActivity().getSupportFragmentManager(), mList);
		// The adapter is given the activity's fragment manager, not this fragment's child manager,
		// to hold the pages.
		mMainViewPager.setAdapter(adpter);
		// Only the first title is coloured here, for the starting page; once the page changes,
		// onPageSelected handles highlighting.
		mTextview1.setTextColor(getResources().getColor(R.color.title_red));

	}

	/**
	 * The list position is the page index, and onClick and onPageSelected both depend on this
	 * order.
	 */
	protected ArrayList<Fragment> initData() {// 初始化四个tab对应的Fragment
		ArrayList<Fragment> mList = new ArrayList<Fragment>();
		MyCLassLesson mCollect1 = new MyCLassLesson();
		Exam mExam = new Exam();
		SimpleList mSimpleList2 = new SimpleList();
		ConversationDynamicFragment conversationDynamicFragment = new ConversationDynamicFragment();
		mList.add(mCollect1);
		mList.add(mExam);
		mList.add(mSimpleList2);
		mList.add(conversationDynamicFragment);

		return mList;
	}

	@Override
	protected void initOther() {
		super.initOther();

		// Allows swiping between pages in addition to header clicks.
		mMainViewPager.setPagingEnabled(true);
		mMainViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						current_page = arg0; // 记录当前的位置

						// Every indicator and title is reset first, so that only one tab shows as
						// selected. For example, moving to page 2 hides all four indicators, greys
						// all titles, then shows indicator3 and turns mTextview3 red.
						indicator1.setVisibility(View.GONE);
						indicator2.setVisibility(View.GONE);
						indicator3.setVisibility(View.GONE);
						indicator4.setVisibility(View.GONE);
						mTextview1.setTextColor(getResources().getColor(
								R.color.title_textcolor_gray));
						mTextview2.setTextColor(getResources().getColor(
								R.color.title_textcolor_gray));
						mTextview3.setTextColor(getResources().getColor(
								R.color.title_textcolor_gray));
						mTextview4.setTextColor(getResources().getColor(
								R.color.title_textcolor_gray));
						LogUtil.logD(arg0+"");
						// An index outside 0 to 3 matches no case and leaves every tab
						// unhighlighted.
						switch (arg0) {
						case 0:
							indicator1.setVisibility(View.VISIBLE);
							mTextview1.setTextColor(getResources().getColor(
									R.color.title_red));
							break;
						case 1:
							indicator2.setVisibility(View.VISIBLE);
							mTextview2.setTextColor(getResources().getColor(
									R.color.title_red));
							break;
						case 2:
							indicator3.setVisibility(View.VISIBLE);
							mTextview3.setTextColor(getResources().getColor(
									R.color.title_red));
							break;
						case 3:
							indicator4.setVisibility(View.VISIBLE);
							mTextview4.setTextColor(getResources().getColor(
									R.color.title_red));
							break;

						}

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});

	}

	@Override
	public void onClick(View v) {
		// The base handler runs first for every click; the switch then maps headers 1 to 4 onto
		// pages 0 to 3.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.my_class_RelativeLayout3:
			mMainViewPager.setCurrentItem(2);
			break;
		case R.id.my_class_RelativeLayout4:
			mMainViewPager.setCurrentItem(3);
			break;
		case R.id.my_class_RelativeLayout1:
			mMainViewPager.setCurrentItem(0);
			break;
		case R.id.my_class_RelativeLayout2:
			mMainViewPager.setCurrentItem(1);

			break;
		}
	}
}
