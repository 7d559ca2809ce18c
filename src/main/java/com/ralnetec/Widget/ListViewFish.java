/*
 * Inflates its own pull-to-refresh list from the listview layout, adds it to a FrameLayout
 * supplied by the caller, and wires its adapter, mode, refresh labels and item clicks to methods a
 * subclass overrides. The constructor calls addListView, which builds the view in createListView
 * and only afterwards adds the inflated root to the frame, because that root is null until it is
 * inflated. A pull updates the header or footer labels with the current date, runs the matching
 * content hook and ends the refresh right away. A click goes to mSetOnItemClickListenerContent. In
 * this base class createAdapter returns null and the hooks are empty.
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

/**
 * 封装PullToRefreshListView的原始类
 * 
 */
public class ListViewFish {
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
	 * mFrameLayout must be non-null. A subclass's createAdapter override runs during this
	 * constructor, before that subclass's field initialisers.
	 */
	public ListViewFish(Context con, FrameLayout mFrameLayout,
			PullToRefreshBase.Mode mode) {
		super();
		this.con = con;
		//设置关联指向
		addListView(mFrameLayout, mode);
		

	}
	
	private void createListView(PullToRefreshBase.Mode mode) {
		this.inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, so its root's layout_ attributes are ignored.
		// Later, addView gives the root the frame's default parameters, which fill the frame.
		this.v = inflater.inflate(R.layout.listview, null);
		// The layout must contain a PullToRefreshListView with this id; otherwise the next line
		// fails.
		mPullToRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.PullToRefreshListView);
		// 获取Pull ListView的引用对象
		mListView = mPullToRefreshListView.getRefreshableView();

		// The first call finds adapter null and keeps whatever createAdapter returns.
		if (adapter == null) {
			adapter = createAdapter();
		}

		// 设置适配器
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView.setMode(mode);

		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// Formatted again at each refresh, so the label shows the latest refresh time.
					String str = DateUtils.formatDateTime(con,
							System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {

						// Labels are set here through refreshView and in the pull-up handler
						// through the field. The library passes the view the listener is
						// registered on, so both paths change the same view.
						refreshView.getLoadingLayoutProxy().setRefreshingLabel(
								"正在刷新");
						refreshView.getLoadingLayoutProxy().setPullLabel(
								"下拉刷新");
						refreshView.getLoadingLayoutProxy()
								.setReleaseLabel("释放开始刷新");
						str = DateUtils.formatDateTime(con,
								System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
						// 最后的更新时间
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								"最后更新时间:" + str);

						mOnPullDownToRefreshContent();
						// The refresh ends as soon as the hook returns, so only work done
						// synchronously inside the hook finishes before the header closes.
						refreshView.onRefreshComplete();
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
						str = DateUtils.formatDateTime(con,
								System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
						// 最后的更新时间
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后加载时间:" + str);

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
						// Arguments are passed through unchanged to the subclass hook.
						mSetOnItemClickListenerContent(parent, view, position,
								id);

					}
				});
	}

	/**
	 * 外部接口
	 * @param mode
	 */
	public void addListView(FrameLayout parent,
			PullToRefreshBase.Mode mode) {
		// 创建适配器
		createAdapter();

		// 新增ListView
		createListView(mode);

		// 添加进去
		parent.addView(v);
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
	public BaseAdapter createAdapter(List<CourseBean> cour,int p) {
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
}
