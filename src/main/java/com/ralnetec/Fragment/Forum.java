/*
 * Fills the frame layout with a ListViewFish list that has pull-to-refresh disabled. The list's
 * adapter is a SimpleListAdapter2 over ten inflated item2 views, which are kept in mList as plain
 * Objects. Item clicks fall through to the base ListViewFish handler.
 */
package com.ralnetec.Fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.ralnetec.Widget.ListViewFish;
import com.ralnetec.adpter.SimpleListAdapter2;
import com.ralnetec.zhongqing.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class Forum extends BaseFragment {
	private FrameLayout mFrameLayout;
	public List<Object> mList;
	private SimpleListAdapter2 mAdapter;
	@Override
	protected int setResource() {
		return R.layout.simple_list;
	}
	@Override
	protected void initView() {
		super.initView();
		mFrameLayout=(FrameLayout) view.findViewById(R.id.simple_list_FrameLayout);
		ctreateListView(mFrameLayout);
	}
	private void ctreateListView(FrameLayout mFrameLayout) {
		new ListViewFish(getActivity(), mFrameLayout, PullToRefreshBase.Mode.DISABLED) {
			@Override
			public BaseAdapter createAdapter() {
				// The list is rebuilt each time createAdapter runs, so mList and mAdapter always
				// refer to the latest adapter.
				Forum.this.mList=new ArrayList<Object>();
				// A fixed count of ten rows, each a fresh item2 view with no parent.
				for (int i = 0; i <10; i++) {
					View itemView = Forum.this.inflater.inflate(
							R.layout.item2, null);
					Forum.this.mList.add(itemView);
			}
			Forum.this.mAdapter=new SimpleListAdapter2(con, Forum.this.mList);
			
				return Forum.this.mAdapter;
			}
			@Override
			public void mSetOnItemClickListenerContent( AdapterView<?> parent, View view,
					int thisposition, long id) {
				super.mSetOnItemClickListenerContent(parent, view, thisposition, id);
			}
		};
		
	}
}
