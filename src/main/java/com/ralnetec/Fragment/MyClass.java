/*
 * Shows the student's classes in an expandable pull-to-refresh list. initView finds the views and
 * calls prepareListData, which requests the classes by stored student id. Its listener builds two
 * child strings per successful class, or switches to an empty-state view with the server message.
 * prepareExpandableListAdapter then creates the adapter with mHandler, and a what=0 message with a
 * group index toggles that group and swaps its arrow icon. Pulling only updates labels and ends
 * the spinner; the data is not reloaded.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetec.Interface.OnInitMyClassListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.adpter.MyClassExpandableListAdapter;
import com.ralnetec.bean.MyClassBeans;
import com.ralnetec.zhongqing.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的课程
 * 
 */
public class MyClass extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<View> {

	private PullToRefreshExpandableListView mRefreshExpandableListView;
	private MyClassExpandableListAdapter mAdapter;
	private ExpandableListView mExpandableListView;

	private RelativeLayout relativeLayout;
	private ImageView imageView;
	private TextView textView;

	/**
	 * Keyed by group index; each value holds require_test then require_exam. Entries with error
	 * code "1" get no key.
	 */
	private HashMap<Integer, List<String>> listDataChild;

	private SharedPreferences sp;
	/**
	 * Set once any entry succeeds and never reset, so a later error entry cannot hide the list.
	 * For [ok, error] the list stays; for [error, ok] index 0 already hid it.
	 */
	private boolean tag=false;
	
	private List<MyClassBeans> listDataHeader;

	@Override
	protected int setResource() {
		return R.layout.expandable_listview;
	}

	@Override
	protected void initView() {
		super.initView();

		mRefreshExpandableListView = (PullToRefreshExpandableListView) view.findViewById(R.id.lvExp);

		relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_no_msg);
		imageView = (ImageView) view.findViewById(R.id.iv_no_course);
		textView = (TextView) view.findViewById(R.id.tv_nocomment);

		prepareListData();


	}

	
	/**
	 * The fragment's own callbacks have empty bodies; the list's events go to the anonymous
	 * listener registered in prepareExpandableListAdapter.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
	}
	
	/**
	 * 准备适配器数据
	 * 
	 * @param listData
	 */
	private void prepareExpandableListAdapter(final List<MyClassBeans> listData) {
		
		// Skips building the list if the reply arrives after the fragment has left its activity.
		if(getActivity()!=null){
			
			mExpandableListView = mRefreshExpandableListView.getRefreshableView();
			
			mExpandableListView.setClickable(false);
			
			// mHandler is passed so the adapter can ask this fragment to expand or collapse a
			// group.
			mAdapter = new MyClassExpandableListAdapter(getActivity(), listData,listDataChild, mHandler,0);
			mExpandableListView.setAdapter(mAdapter);
			// The default indicator is removed because the adapter's img_icon views show the
			// arrow, swapped in mHandler.
			mExpandableListView.setGroupIndicator(null);
			
			// Only pulling from the top triggers; the pull-up callback below is not reached in
			// this mode.
			mRefreshExpandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

			mRefreshExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

				String str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {


					mRefreshExpandableListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
					mRefreshExpandableListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
					mRefreshExpandableListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
					mRefreshExpandableListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
					str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

					// Ends the spinner at once without a new request, so the shown classes stay as
					// first loaded.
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
	}

	
	/**
	 * 准备适配器数据
	 */
	private void prepareListData() {
		
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		// Only studentId is needed, so the other two query pieces are empty.
		NetWork netWork=new NetWork("http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazz?", "studentId="+sp.getInt("Studentid", 0),
				"","");
		netWork.setOnInitMyClassListener(new OnInitMyClassListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void getclass(List<MyClassBeans> myClassBeans) {
				// Rebuilt on each reply so child indices match the new group list.
				listDataChild = new HashMap<Integer, List<String>>();
				
				for(int i=0;i<myClassBeans.size();i++){
					
					List<String> cour=new ArrayList<String>();
					
					// Error code "1" marks an entry that carries a message instead of a class;
					// getError_code must not be null.
					if(!myClassBeans.get(i).getError_code().equals("1")){
						tag=true;
						
						cour.add(myClassBeans.get(i).getClazz().getRequire_test());
						cour.add(myClassBeans.get(i).getClazz().getRequire_exam());
						listDataChild.put(i, cour);
					}else{
						if(!tag && getActivity()!=null){
							mRefreshExpandableListView.setVisibility(View.GONE);
							relativeLayout.setVisibility(View.VISIBLE);
							imageView.setBackground(getResources().getDrawable(R.drawable.noclass));
							
							textView.setText(myClassBeans.get(i).getMsg());
						}
					}
				}
				
				// The adapter is built even when every entry was an error, though the list is then
				// hidden.
				prepareExpandableListAdapter(myClassBeans);
				
			}
		});
	}

	/**
	 * Handler处理ExpandableListView的二级数据显示或隐藏
	 */
	public Handler mHandler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// arg1 carries the group index set by the adapter.
				int groupPosition = msg.arg1;
				if (mExpandableListView.isGroupExpanded(groupPosition)) {
					mExpandableListView.collapseGroup(groupPosition);
					// Icon list is indexed by group position: collapsing shows pull_icon,
					// expanding shows pack_up_icon.
					mAdapter.img_icon.get(groupPosition).setBackground(getActivity().getResources().getDrawable(R.drawable.pull_icon));
				} else {
					mExpandableListView.expandGroup(groupPosition);
					mAdapter.img_icon.get(groupPosition).setBackground(getActivity().getResources().getDrawable(R.drawable.pack_up_icon));
				}
				break;
			default:
				break;
			}
			// Runs after every message, including unknown ones, so the redraw picks up the icon
			// change.
			mAdapter.notifyDataSetChanged();
		}
	};

}
