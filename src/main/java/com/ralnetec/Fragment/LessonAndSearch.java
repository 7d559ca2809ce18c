/*
 * Hosts a Lesson page and a Search page in a DisabledSlideViewPager inflated from the
 * activity_main layout, with the pages managed as this fragment's children.
 */
package com.ralnetec.Fragment;

import android.support.v4.app.Fragment;

import com.ralnetec.Widget.DisabledSlideViewPager;
import com.ralnetec.adpter.MyFragmentPagerAdapter;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.List;

public class LessonAndSearch extends BaseFragment {

    @Override
    protected int setResource() {
        return R.layout.activity_main;

    }

    @Override
    protected void initView() {
        super.initView();
        DisabledSlideViewPager mainViewPager=(DisabledSlideViewPager) view.findViewById(R.id.main_activity_viewpager);
        //创建fragement的页面
        List<Fragment> mList = new ArrayList<>();
        // List order sets pager positions: Lesson at index 0, the first page shown, and Search at
        // index 1.
        Lesson mLessson = new Lesson();// 精品课程
        Search  mSearch = new Search();//综合搜索
        mList .add(mLessson);
        mList .add(mSearch);
        // The pages use this fragment's child fragment manager.
        MyFragmentPagerAdapter adpter = new MyFragmentPagerAdapter(getChildFragmentManager(),mList);
        mainViewPager .setAdapter(adpter);
    }
}
