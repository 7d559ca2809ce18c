/*
 * Builds the home tab: an endlessly looping, auto-scrolling image banner with a row of position
 * dots, plus three child MyFragment panels placed into fixed containers. Two of the panels are
 * filled from course-list network callbacks, and the third is built locally from a list of image
 * addresses. A shared loading dialog is shown before the first request and dismissed when the
 * video list arrives or when the view is destroyed. Each panel is only attached while the host
 * MainActivity2 reports tab 0 as current. Tapping the third panel calls back into click(), which
 * reconfigures the host's title bar and swaps in a Dati fragment.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnetec.Activity.MainActivity2;
import com.ralnetec.Interface.EventClick;
import com.ralnetec.Interface.OnInitFilterCourseListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.MyProgressDialog;
import com.ralnetec.Widget.SlideShowView;
import com.ralnetec.Widget.autoviewpager.AutoScrollViewPager;
import com.ralnetec.Widget.autoviewpager.DisplayUtil;
import com.ralnetec.Widget.autoviewpager.ImagePagerAdapter;
import com.ralnetec.Widget.autoviewpager.ListUtils;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class Home extends BaseFragment implements MyFragment.GonleiListener {
	private TextView textView;// 文本
	RadioButton radioButton;
	RadioButton radioButton2;
	/**
	 * Banner entries, each a map with a "logo" image URI; its size sets both the dot count and the
	 * modulus that maps pager positions back to entries.
	 */
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	List<FilterCourses> courses_keshihua;
	List<FilterCourses> courses_dongman;
	/** 滚动显示图片的控件 */
	private AutoScrollViewPager viewPager;
	/**
	 * Entry index of the currently selected banner page, always a remainder modulo the entry
	 * count.
	 */
	private int index;
	/**
	 * Dot position that is currently white, so the next selection can turn it gray again.
	 */
	private int oldPosition;
	private LinearLayout mainLayout;
	private SlideShowView mSlideShow;
	
	private MyProgressDialog myProgressDialog;

	@Override
	protected int setResource() {
		return R.layout.main;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Dismissing here keeps the dialog from outliving the view if the fragment is torn down
		// while a request is still loading.
		if (myProgressDialog != null) {
			myProgressDialog.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	protected void initView() {
		super.initView();
		// These views belong to the host activity's layout, not this fragment's own view, so they
		// are looked up through getActivity().
		textView = (TextView) getActivity().findViewById(
				R.id.show_lesson_title);
		radioButton = (RadioButton) getActivity().findViewById(
				R.id.foot_2_RadioButton);
		radioButton2 = (RadioButton) getActivity().findViewById(
				R.id.foot_0_RadioButton);
		mSlideShow = (SlideShowView) view.findViewById(R.id.slideshowView);
		
		
		// Must be created before initdata_keshihua runs, because that method calls show() on it
		// right away.
		myProgressDialog = MyProgressDialog.createLoadingDialog(getActivity(), "");// 进度条
		
		// Pager data must be filled first, since initPagerView sizes the dots and the start
		// position from arrayList.
		initPagerData();
		initPagerView();
		initdata_keshihua();
		initdata_video();// 视频
		initdata_keshihua3();

	}

	private void initPagerData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("logo", "drawable://2130837669");
		arrayList.add(map);
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("logo", "drawable://2130837676");
		arrayList.add(map2);
		HashMap<String, String> map6 = new HashMap<String, String>();
		map6.put("logo", "drawable://2130837680");
		arrayList.add(map6);
		LogUtil.i("uri="+"drawable://2130837680");
	}

	/**
	 * Wires the banner: one dot per entry, an adapter set to loop endlessly, a 3-second
	 * auto-scroll, and a start page far from both ends.
	 */
	private void initPagerView() {
		mainLayout = (LinearLayout) view.findViewById(R.id.mainlayout);
		initDots();
		viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager);// 实例化控件。
		ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(
				getActivity(), arrayList, new EventClick() {

					@Override
					public void eventClick() {
						Log.d("TAG", index
								+ "处理点击每张图片的点击事件："
								+ arrayList.get(index).get("url") + "----:"
								+ arrayList.get(index).get("title"));
					}
				}).setInfiniteLoop(true);// 实例化适配器，并且设置点击事件 回调函数
		viewPager.setAdapter(imagePagerAdapter);// 设置适配器。
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());// 设置监听器

		viewPager.setInterval(3000);// 设置滚动间隔时间
		viewPager.startAutoScroll();// 开始自动滚动
		viewPager.setOffscreenPageLimit(2);// 设置页面缓存个数
		// Starts near the middle of the int range, rounded down to a multiple of the entry count.
		// With 3 entries, MAX_VALUE/2 is 1073741823, which leaves remainder 0 modulo 3, so the
		// start page is 1073741823. That maps to entry 0, matching the white first dot.
		viewPager
				.setCurrentItem(Integer.MAX_VALUE
						/ 2
						- Integer.MAX_VALUE
						/ 2
						% ListUtils
								.getSize(arrayList)); /* 设置当前页面，用于刷新页面。 */
	}

	/**
	 * Only the first dot starts white, matching oldPosition's initial value of 0.
	 */
	private void initDots() {
		for (int i = 0; i < arrayList.size(); i++) {
			if (i == 0) {
				mainLayout.addView(setDaoHangText(R.drawable.home_dot_white));
			} else {
				mainLayout.addView(setDaoHangText(R.drawable.home_dot_gray));
			}
		}
	}

	/**
	 * Builds one 8dp square dot with the given background drawable.
	 */
	private View setDaoHangText(int id) {
		View text = new View(getActivity());
		LinearLayout.LayoutParams Viewpar = new LinearLayout.LayoutParams(
				DisplayUtil.dip2px(getActivity(), 8),
				DisplayUtil.dip2px(getActivity(), 8));
		// These margins are raw pixels, unlike the size above, which is converted from dp.
		Viewpar.setMargins(15, 0, 15, 0);
		text.setLayoutParams(Viewpar);
		text.setBackgroundResource(id);
		return text;
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Folds the huge pager position back to an entry. For example, with 3 entries, pos
			// 1073741825 gives 2: dot 2 turns white and becomes the next oldPosition.
			index = pos % ListUtils.getSize(arrayList);
			mainLayout.getChildAt(oldPosition).setBackgroundResource(
					R.drawable.home_dot_gray);
			mainLayout.getChildAt(pos % ListUtils.getSize(arrayList))
					.setBackgroundResource(R.drawable.home_dot_white);
			oldPosition = pos % ListUtils.getSize(arrayList);
		}

	}

	/**
	 * Puts a fragment into the host's base_body container and pushes it onto the back stack, so
	 * Back returns to this screen. A fragment that is already added is shown instead.
	 */
	private void replaceFragment(Fragment newFragment) {
		// 开启Fragment事务
		FragmentTransaction trasection = getFragmentManager()
				.beginTransaction();
		if (!newFragment.isAdded()) {
			try {
				getFragmentManager().beginTransaction();
				// 使用当前Fragment的布局替代id的控件
				trasection.replace(R.id.base_body, newFragment);
				// 往Fragment栈中压人Fragment
				trasection.addToBackStack(null);
				// 提交事务
				trasection.commit();
			} catch (Exception e) {
			}
		} else {
			trasection.show(newFragment);
		}
	}

	public void initdata_keshihua() {
		myProgressDialog.show();
		// Requests up to 8 courses with assembleType=3; the results populate the first panel.
		NetWork netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/course/filterCourse", "?best=0", "&assembleType=3", "", "", "",
				"&pageNumber=1&pageSize=8");
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {

			@Override
			public void getFilterCourse(List<FilterCourses> courses) {
				// Responses can arrive after the user has switched tabs. Results are dropped
				// unless tab 0 is still current.
				if (!isFirstFragment()) {
					return;
				}
				MyFragment f1 = new MyFragment();
				Log.e("", "courses_keshihua=" + courses);
				f1.setList(courses);
				f1.what_fragment = 1;
				if (getActivity() != null) {
					// State loss is allowed because the callback may arrive after the activity has
					// saved its state, when a plain commit() would throw.
					getActivity().getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.sample_content_fragment1, f1).commitAllowingStateLoss();
				}
				

			}
		});
	}

	public void initdata_video() {// 视频
		// Same request as initdata_keshihua but with assembleType=2, for the video panel.
		NetWork netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/course/filterCourse", "?best=0", "&assembleType=2", "", "", "",
				"&pageNumber=1&pageSize=8");
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {
			@Override
			public void getFilterCourse(List<FilterCourses> courses) {
				// The loading dialog shown in initdata_keshihua is dismissed as soon as the video
				// response arrives.
				myProgressDialog.dismiss();
				if (!isFirstFragment()) {
					return;
				}
				MyFragment f2 = new MyFragment();
				f2.setList(courses);
				f2.what_fragment = 2;
				if (getActivity() != null) {
					boolean added = f2.isAdded();
					LogUtil.e("MyFragment=="+added );
					getActivity().getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.sample_content_fragment2, f2).commitAllowingStateLoss();
				}

			}
		});

	}

	/*
	 * 答题
	 */
	public void initdata_keshihua3() {
		// Runs synchronously inside initView, so a plain commit() is used below rather than the
		// state-loss variant.
		if (!isFirstFragment()) {
			return;
		}
		List<String> img_url = new ArrayList<String>();
		img_url.add("http://203.0.113.10:8080/alms-zxapi/resources/upload/leitai/lei01.png");
		img_url.add("http://203.0.113.10:8080/alms-zxapi/resources/upload/leitai/lei02.png");
		img_url.add("http://203.0.113.10:8080/alms-zxapi/resources/upload/leitai/lei03.png");
		MyFragment f3 = new MyFragment();
		f3.img_url = img_url;
		f3.what_fragment = 3;
		// Registers this fragment so that tapping the third panel calls click().
		f3.setGonleiListener(this);
		if (getActivity() != null) {
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.sample_content_fragment3, f3).commit();
		}
	}

	@Override
	public void click() {
		getActivity().findViewById(R.id.top).setVisibility(View.VISIBLE);
		textView.setText("攻擂");
		getActivity().findViewById(R.id.show_lesson_goback).setVisibility(
				View.GONE);
		getActivity().findViewById(R.id.show_lesson_right_text).setVisibility(
				View.GONE);
		getActivity().findViewById(R.id.show_lesson_rightImage).setVisibility(
				View.GONE);

		radioButton.setChecked(true);
		radioButton2.setEnabled(true);
		Dati dati3 = new Dati();
		replaceFragment(dati3);
	}

	/**
	 * Relies on the host activity being a MainActivity2; returns false once the fragment is
	 * detached and getActivity() is null.
	 */
	private Boolean isFirstFragment() {
		MainActivity2 mActivity = (MainActivity2) getActivity();
		if (mActivity != null && mActivity.getmCurrentFragment() == 0) {
			return true;
		}
		return false;
	}

	public MyProgressDialog getMyProgressDialog() {
		return myProgressDialog;
	}

	public void setMyProgressDialog(MyProgressDialog myProgressDialog) {
		this.myProgressDialog = myProgressDialog;
	}

}
