/*
 * Lists system messages of one type, grouped by day, in a pull-to-refresh expandable list. The
 * owner sets the type and the message list before the view is built. initView then groups the list
 * by the first ten characters of each create time, builds the adapter with every group expanded,
 * and wires child taps to open MessageDetailActivity with the message id. setReadAll and
 * getChildIds work on that grouped map, so they only have effect after initView has run.
 */
package com.ralnetec.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetec.Util.LogUtil;
import com.ralnetec.adpter.MyExpandableListAdapter;
import com.ralnetec.zhongqing.MessageDetailActivity;
import com.ralnetec.zhongqing.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息中的消息
 * 
 */

public class Message_message extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<View> {
	/**
	 * Only chooses the detail title: 1 gives 消息详情 and any other value gives 提醒详情. MessageCenter
	 * passes 1 for messages and 2 for notices.
	 */
	private int messageType;
	/**
	 * Must be set before initView, because it is read only in prepareListData. Later changes are
	 * not regrouped.
	 */
	private List<com.ralnetec.bean.MessageCenter> mDataList;
	private PullToRefreshExpandableListView mRefreshExpandableListView;
	private ExpandableListView mExpandableListView;
	private RelativeLayout mNoMsgRl;
	private MyExpandableListAdapter mAdapter;
	/**
	 * Day keys in order of first appearance in mDataList; stays null when mDataList is null or
	 * empty.
	 */
	private List<String> listDataHeader;
	/**
	 * Maps each day key to its messages in mDataList order. These are the same objects as in
	 * mDataList, so the flags set by setReadAll reach them.
	 */
	private HashMap<String, List<com.ralnetec.bean.MessageCenter>> listDataChild;

	public void setMessage_message(int messageType) {
		this.messageType = messageType;
	}

	@Override
	protected int setResource() {
		return R.layout.expandable_listview;
	}

	@Override
	protected void initView() {
		super.initView();
		mRefreshExpandableListView = (PullToRefreshExpandableListView) view.findViewById(R.id.lvExp);
		mNoMsgRl = (RelativeLayout) view.findViewById(R.id.rl_no_msg);
		// prepareListData ends by building the adapter, so this also happens when the empty-state
		// view is shown.
		prepareListData();

	}

	private void prepareExpandableListAdapter() {
		mExpandableListView = mRefreshExpandableListView.getRefreshableView();
		mAdapter = new MyExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
		mExpandableListView.setAdapter(mAdapter);
		mExpandableListView.setGroupIndicator(null);
		mExpandableListView.setDivider(null);
		mExpandableListView.setDividerHeight(0);
		// Every group is opened so all messages show at once. Because initListener consumes group
		// clicks, the user cannot collapse them.
		if (listDataHeader != null) {
			for (int groupPos = 0; groupPos < listDataHeader.size(); groupPos++) {
				mExpandableListView.expandGroup(groupPos);
			}
		}
		// BOTH allows pulling from the top and from the bottom. Each handler only resets the
		// labels and ends the refresh at once, without loading data.
		mRefreshExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			// Taken when the listener is built and renewed on every pull, so the last-updated
			// label shows the time of the previous refresh.
			String str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				mRefreshExpandableListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				mRefreshExpandableListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				mRefreshExpandableListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				mRefreshExpandableListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
				str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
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
		initListener();
	}

	private void initListener() {
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click, so the group does not collapse.
				return true;
			}
		});
		// mExpandableListView was taken from getRefreshableView, so this registers the same
		// behaviour on the same list again.
		mRefreshExpandableListView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		/*
		 * 被点击
		 */
		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				LogUtil.i("點擊了 groupPosition=" + groupPosition + "  childPosition=" + childPosition + "   id=" + id);
				ImageView iv = (ImageView) v.findViewById(R.id.list_item_child_red_dot);
				TextView title = (TextView) v.findViewById(R.id.list_item_content);
				TextView content = (TextView) v.findViewById(R.id.tv_content);
				// The red dot and the grey text mark the row as read on screen only; is_read in
				// the data is not changed here.
				if (iv.getVisibility() == View.VISIBLE) {
					iv.setVisibility(View.GONE);
				}
				title.setTextColor(getActivity().getResources().getColor(R.color.black3));
				content.setTextColor(getActivity().getResources().getColor(R.color.black3));
				// 跳转到信息详情,携带数据id
				Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
				Bundle bundle = new Bundle();
				if (messageType == 1) {
					bundle.putString("fragment_title_name", "消息详情");
				} else {
					bundle.putString("fragment_title_name", "提醒详情");
				}
				// The adapter's child id becomes the message_id extra that MessageDetailFragment
				// reads. parseInt throws NumberFormatException for an id outside the int range.
				bundle.putInt("message_id", Integer.parseInt(id + ""));
				intent.putExtras(bundle);
				startActivity(intent);
				return true;
			}
		});
	}

	private void prepareListData() {
		// Both branches group the data the same way; messageType matters only for the detail
		// title.
		if (messageType == 1) {
			if (mDataList != null && mDataList.size() != 0) {
				mNoMsgRl.setVisibility(View.GONE);
				listDataHeader = new ArrayList<String>();
				for (int i = 0; i < mDataList.size(); i++) {
					// The first ten characters of create_time are the day key, so a shorter
					// create_time or a null system message throws here. For example, items with
					// keys A, B, A give the headers [A, B], with A mapped to items one and three.
					String time2 = mDataList.get(i).getSystemMessage().getCreate_time().substring(0, 10);
					if (!listDataHeader.contains(time2)) {
						listDataHeader.add(time2);
					}
				}
				listDataChild = new HashMap<String, List<com.ralnetec.bean.MessageCenter>>();
				if (listDataHeader != null && listDataHeader.size() != 0) {
					for (int i = 0; i < listDataHeader.size(); i++) {
						List<com.ralnetec.bean.MessageCenter> childEach = new ArrayList<com.ralnetec.bean.MessageCenter>();
						for (com.ralnetec.bean.MessageCenter messageCenter : mDataList) {
							if (listDataHeader.get(i).equals(messageCenter.getSystemMessage().getCreate_time().substring(0, 10))) {
								childEach.add(messageCenter);
							}
						}
						listDataChild.put(listDataHeader.get(i), childEach);
					}
				}
			} else {
				// With no data, listDataHeader and listDataChild keep their earlier values, and
				// the empty-state view is shown.
				mNoMsgRl.setVisibility(View.VISIBLE);
			}
		} else {
			if (mDataList != null && mDataList.size() != 0) {
				mNoMsgRl.setVisibility(View.GONE);
				listDataHeader = new ArrayList<String>();
				for (int i = 0; i < mDataList.size(); i++) {
					String time2 = mDataList.get(i).getSystemMessage().getCreate_time().substring(0, 10);
					if (!listDataHeader.contains(time2)) {
						listDataHeader.add(time2);
					}
				}
				listDataChild = new HashMap<String, List<com.ralnetec.bean.MessageCenter>>();
				if (listDataHeader != null && listDataHeader.size() != 0) {
					for (int i = 0; i < listDataHeader.size(); i++) {
						List<com.ralnetec.bean.MessageCenter> childEach = new ArrayList<com.ralnetec.bean.MessageCenter>();
						for (com.ralnetec.bean.MessageCenter messageCenter : mDataList) {
							if (listDataHeader.get(i).equals(messageCenter.getSystemMessage().getCreate_time().substring(0, 10))) {
								childEach.add(messageCenter);
							}
						}
						listDataChild.put(listDataHeader.get(i), childEach);
					}
				}
			} else {
				mNoMsgRl.setVisibility(View.VISIBLE);
			}
		}
		prepareExpandableListAdapter();
	}

	/**
	 * Empty: pulls are handled by the anonymous listener registered in
	 * prepareExpandableListAdapter, not by the fragment itself.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {

	}

	public List<com.ralnetec.bean.MessageCenter> getmDataList() {
		return mDataList;
	}

	public void setmDataList(List<com.ralnetec.bean.MessageCenter> mDataList) {
		this.mDataList = mDataList;
	}

	public ExpandableListView getmExpandableListView() {
		return mExpandableListView;
	}

	public void setmExpandableListView(ExpandableListView mExpandableListView) {
		this.mExpandableListView = mExpandableListView;
	}

	/**
	 * Sets is_read to 1 on every grouped message, then rebuilds the adapter so the rows redraw.
	 * The rebuild also re-expands every group and re-registers the listeners. Does nothing before
	 * initView or when there is no data.
	 */
	public void setReadAll() {
		if (listDataChild == null || listDataChild.isEmpty()) {
			return;
		}
		Iterator<Map.Entry<String, List<com.ralnetec.bean.MessageCenter>>> iterator = listDataChild.entrySet().iterator();
		for (; iterator.hasNext();) {
			Map.Entry<String, List<com.ralnetec.bean.MessageCenter>> entry = iterator.next();
			List<com.ralnetec.bean.MessageCenter> value = entry.getValue();
			for (int i = 0; i < value.size(); i++) {
				value.get(i).setIs_read(1);
			}
		}
		prepareExpandableListAdapter();
	}

	/**
	 * Joins all grouped message ids with commas and returns null when nothing is grouped.
	 */
	public String getChildIds() {
		String ids = "";
		if (listDataChild == null || listDataChild.isEmpty()) {
			return null;
		}
		Iterator<Map.Entry<String, List<com.ralnetec.bean.MessageCenter>>> iterator = listDataChild.entrySet().iterator();
		for (; iterator.hasNext();) {
			Map.Entry<String, List<com.ralnetec.bean.MessageCenter>> entry = iterator.next();
			List<com.ralnetec.bean.MessageCenter> value = entry.getValue();
			for (int i = 0; i < value.size(); i++) {
				int id = value.get(i).getSystemMessage().getId();
				// Each id is prefixed with a comma, and the first comma is stripped at return: ids
				// 3 then 7 build ",3,7" and return "3,7". The order follows HashMap iteration, not
				// the day order on screen.
				ids = ids + "," + id;
			}
		}
		return ids.substring(1, ids.length());
	}
}
