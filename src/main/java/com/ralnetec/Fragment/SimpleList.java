/*
 * Pages are counted from 1. pageNum holds the last page that returned rows, so a pull-up asks for
 * the page after it. An empty reply leaves pageNum unchanged, so the next pull asks for the same
 * page again. Page 1 replaces the list and later pages are appended.
 */
package com.ralnetec.Fragment;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralnetec.Interface.ClassBookInfosListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Widget.ListViewFish;
import com.ralnetec.adpter.ClassBookListAdapter;
import com.ralnetec.bean.ClassBookInfo;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Third page of the ClassDetails pager: the members of the class (clazz/myClazzBook for the host's
 * class_id extra) in a ListViewFish, 11 a page; pulling up loads the next page.
 */
public class SimpleList extends BaseFragment {
	private List<ClassBookInfo> mBookList = new ArrayList<ClassBookInfo>();
	private ClassBookListAdapter mAdapter;
	private int pageNum = 1;

	@Override
	protected int setResource() {
		return R.layout.simple_list;
	}

	@Override
	protected void initView() {
		super.initView();
		FrameLayout mFrameLayout = (FrameLayout) view.findViewById(R.id.simple_list_FrameLayout);
		// mAdapter is set only inside createAdapter, and the result callback relies on it being
		// set.
		new ListViewFish(getActivity(), mFrameLayout, PullToRefreshBase.Mode.PULL_FROM_END) {
			@Override
			public BaseAdapter createAdapter() {
				mAdapter = new ClassBookListAdapter(con, mBookList);
				return mAdapter;
			}

			@Override
			public void mOnPullUpToRefreshContent() {
				getDataFromNet(pageNum + 1);
			}
		};
		getDataFromNet(1);
	}

	private void getDataFromNet(final int page) {
		NetWork netWork = new NetWork();
		netWork.context = getActivity();
		netWork.setClassBookInfosListener(new ClassBookInfosListener() {
			@Override
			public void getClassBookInfosResult(List<ClassBookInfo> classBookInfos) {
				// Example: with pages 1 and 2 loaded, a pull requests page 3; if that reply has
				// rows, pageNum becomes 3.
				if (page == 1) {
					mBookList.clear();
				}
				if (!classBookInfos.isEmpty()) {
					pageNum = page;
				}
				mBookList.addAll(classBookInfos);
				mAdapter.notifyDataSetChanged();
			}
		});
		// The student id is 0 when the Login preferences hold none.
		int stuId = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("Studentid", 0);
		String classId = getActivity().getIntent().getStringExtra("class_id");
		// Integer.parseInt throws NumberFormatException when the class_id extra is missing or not
		// a number.
		netWork.getClassBookInfo(stuId, Integer.parseInt(classId), page, 11);
	}
}
