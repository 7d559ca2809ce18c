/*
 * Follows the same flow as ListViewFish: it inflates the listview layout, wires adapter, mode,
 * refresh labels and item clicks to overridable hooks, and adds the root to the caller's
 * FrameLayout. It also implements OnRefreshListener2 with empty bodies. The pull handlers differ
 * in one respect: they show the stored date before updating it, so the last-updated label lags one
 * pull behind.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ralnetec.bean.CourseBean;
import com.ralnetec.zhongqing.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ListViewFish2 implements PullToRefreshBase.OnRefreshListener2<View> {
	/**
	 * 用于创建实例时的传递指向
	 */
	protected Context con;
	/**
	 * 布局生成器
	 */
	private LayoutInflater inflater;
	/**
	 * ListView的总视图
	 */
	private View v;
	/**
	 * ListView布局
	 */
	public PullToRefreshListView mPullToRefreshListView;
	/**
	 * ListView
	 */
	private ListView mListView;
	/**
	 * Adapter
	 */
	private BaseAdapter adapter = null;

	/**
	 * A subclass's createAdapter override runs here, before that subclass's field initialisers
	 * have run.
	 */
	public ListViewFish2(Context con, FrameLayout mFrameLayout,
			PullToRefreshBase.Mode mode) {
		super();
		this.con = con;
		addListView(mFrameLayout, mode);

	}

	private void createListView(PullToRefreshBase.Mode mode) {
		this.inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The root is inflated without a parent, and it gets its layout parameters only when
		// addListView adds it to the frame.
		this.v = inflater.inflate(R.layout.listview, null);
		mPullToRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.PullToRefreshListView);
		// 获取Pull ListView的引用对象
		mListView = mPullToRefreshListView.getRefreshableView();

		// On the first call adapter is null, so the result of createAdapter is stored. With the
		// base version that result is null.
		if (adapter == null) {
			adapter = createAdapter();
		}

		// 设置适配器
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView.setMode(mode);

		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// Taken when the listener is built and renewed on every pull, so the last-updated
					// label shows the time of the previous refresh.
					String str = DateUtils.formatDateTime(con,
							System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {

						mPullToRefreshListView.getLoadingLayoutProxy()
								.setRefreshingLabel("正在刷新");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setPullLabel("下拉刷新");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setReleaseLabel("释放开始刷新");
						// 最后的更新时间
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后更新时间:" + str);
						// str is reformatted only after the label has been set. Example: the first
						// pull shows the date captured when the listener was built and stores the
						// new one, and the second pull shows the date stored by the first.
						str = DateUtils.formatDateTime(con, System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

						mOnPullDownToRefreshContent();

						// The refresh ends right after the hook returns, whether or not any
						// loading it started has finished.
						mPullToRefreshListView.onRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase refreshView) {

						mPullToRefreshListView.getLoadingLayoutProxy()
								.setRefreshingLabel("正在加载");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setPullLabel("上拉加载更多");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setReleaseLabel("释放开始加载");
						// 最后的更新时间
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后加载时间:" + str);
						// Same order as pull-down, so the pull-up label also shows the previous
						// value of str. str is one field shared by both directions.
						str = DateUtils.formatDateTime(con, System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

						mOnPullUpToRefreshContent();

						mPullToRefreshListView.onRefreshComplete();

					}
				});

		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d("TGA", id + "项被点击");
						mSetOnItemClickListenerContent(parent, view, position,
								id);

					}
				});
	}

	/**
	 * createListView must run before addView, because it is the step that assigns v.
	 */
	public void addListView(FrameLayout mFrameLayout,
			PullToRefreshBase.Mode mode) {
		// 创建适配器
		createAdapter();

		// 新增ListView
		createListView(mode);

		// 添加进去
		mFrameLayout.addView(v);
	}

	/**
	 * 创建adapter,自行设计
	 * 
	 * @return
	 */
	public BaseAdapter createAdapter() {
		return null;
	}

	/**
	 * 创建adapter,自行设计
	 * 
	 * @return
	 */
	public BaseAdapter createAdapter(List<CourseBean> cour4,int p) {
		return null;
	}

	/**
	 * 上拉更多内容设置,自行设计
	 */
	public void mOnPullUpToRefreshContent() {

	}

	/**
	 * 下拉刷新内容设置,自行设计
	 */
	public void mOnPullDownToRefreshContent() {

	}

	/**
	 * 具体内容的设置,自行设计
	 */
	public void mSetOnItemClickListenerContent(AdapterView<?> parent,
			View view, int thisposition, long id) {

	}

	/**
	 * The listener actually registered on the view is the anonymous one in createListView, not
	 * this object.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {

	}
}
