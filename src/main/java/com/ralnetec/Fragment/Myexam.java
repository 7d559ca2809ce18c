/*
 * Shows the student's exams in a pull-to-refresh expandable list, one group per exam with two
 * child strings taken from its require_test and require_exam values. prepareListData requests the
 * exam list for the id stored in the "Login" preferences. The callback then either builds a new
 * adapter or shows the empty view. The adapter posts messages to mHandler to expand or collapse a
 * group and swap its icon. It also starts other screens through the Close callback with request
 * code 2, and a result code of 2 reloads the list. Pulling down only updates labels and ends the
 * refresh without reloading.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.ralnetec.Interface.OnInitMyExamListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.adpter.MyExamExpandableListAdapter;
import com.ralnetec.bean.MyClassBeans;
import com.ralnetec.bean.MyExam;
import com.ralnetec.zhongqing.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的考试
 */
public class Myexam extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<View> {

	private PullToRefreshExpandableListView mRefreshExpandableListView;
	private ExpandableListView mExpandableListView;
	/**
	 * Key is the group index; the value holds require_test then require_exam. A new map is built
	 * on each load.
	 */
	private HashMap<Integer, List<String>> listDataChild;
	private List<MyClassBeans> listDataHeader;
	private MyExamExpandableListAdapter mAdapter;
	private int id;
	private SharedPreferences sp;
	private RelativeLayout relativeLayout;

	@Override
	protected int setResource() {
		return R.layout.expandable_listview;
	}

	@Override
	protected void initView() {
		super.initView();

		mRefreshExpandableListView = (PullToRefreshExpandableListView) view.findViewById(R.id.lvExp);
		relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_no_msg);
		prepareListData();

	}

	/**
	 * Message 0 toggles the group whose position is in arg1; the adapter's icon list is indexed by
	 * that same group position.
	 */
	public Handler mHandler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				int position = msg.arg1;

				boolean b = mExpandableListView.isGroupExpanded(position);

				if (b) {

					mExpandableListView.collapseGroup(position);
					// A collapsed group shows the pull icon and an expanded one shows the pack-up
					// icon.
					mAdapter.img_icon.get(position).setBackground(getActivity().getResources().getDrawable(R.drawable.pull_icon));

				} else {
					mExpandableListView.expandGroup(position);
					mAdapter.img_icon.get(position).setBackground(getActivity().getResources().getDrawable(R.drawable.pack_up_icon));

				}

				break;

			}

			// Runs for every message, including codes other than 0.
			mAdapter.notifyDataSetChanged();

		};
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 with result code 2 reloads the exams; all other results are ignored.
		switch (requestCode) {
		case 2:
			if (resultCode == 2) {
				prepareListData();
			}
			break;

		}
	}

	private void prepareExpandableListAdapter(List<MyExam> myClassBeans) {

		// Runs on each non-empty load, so each reload replaces the adapter and listener.
		mExpandableListView = mRefreshExpandableListView.getRefreshableView();
		mExpandableListView.setClickable(false);

		// The handler is passed so the adapter can post toggle messages; sp is the field
		// prepareListData set before this call.
		mAdapter = new MyExamExpandableListAdapter(getActivity(), myClassBeans, listDataChild, mHandler, 1, sp);
		mAdapter.setClose(new MyExamExpandableListAdapter.Close() {

			@Override
			public void close(Intent intent) {
				// Request code 2 ties the result back to the reload in onActivityResult.
				startActivityForResult(intent, 2);
			}
		});
		mExpandableListView.setAdapter(mAdapter);
		
		// Hides the default group arrow, since the handler swaps the icons itself.
		mExpandableListView.setGroupIndicator(null); 
		// Only pulling from the start is enabled, so the pull-up callback below is not triggered
		// in this mode.
		mRefreshExpandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mRefreshExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			String str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {

				mRefreshExpandableListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				mRefreshExpandableListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				mRefreshExpandableListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				mRefreshExpandableListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
				str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
				// Ends the refresh at once without requesting the exams again.
				mRefreshExpandableListView.onRefreshComplete();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

				mRefreshExpandableListView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				mRefreshExpandableListView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				mRefreshExpandableListView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				mRefreshExpandableListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + str);
				str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
				mRefreshExpandableListView.onRefreshComplete();
			}
		});
	}

	private void prepareListData() {

		// Stored in the field so the adapter gets it; a missing id is sent as 0.
		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		NetWork net = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/myExam/myExam?",
				"studentId=" + sp.getInt("Studentid", 0), "", "");
		net.setOnInitMyExamListener(new OnInitMyExamListener() {

			@Override
			public void getexam(List<MyExam> result) {

				listDataChild = new HashMap<Integer, List<String>>();
				// A null or empty result shows the empty view.
				if (result != null && !result.isEmpty()) {
					mRefreshExpandableListView.setVisibility(View.VISIBLE);
					relativeLayout.setVisibility(View.GONE);

					// Exam i becomes group i, with its two strings as children.
					for (int i = 0; i < result.size(); i++) {
						List<String> list = new ArrayList<String>();
						Log.i("", "myClassBeans.get(i).getClazz().getRequire_test()=" + result.get(i));
						list.add(result.get(i).getRequire_test());
						list.add(result.get(i).getRequire_exam());
						listDataChild.put(i, list);

					}

					prepareExpandableListAdapter(result);
				} else {
					mRefreshExpandableListView.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/**
	 * Empty: the list reports refreshes to the anonymous listener set in
	 * prepareExpandableListAdapter, not to this fragment.
	 */
	public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {

	}

	public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {

	}

}
