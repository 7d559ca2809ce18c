/*
 * Wraps a PullToRefreshListView that the caller already holds and sets its adapter, refresh mode,
 * refresh labels and item clicks, leaving the content to methods a subclass overrides. The
 * constructor stores the context and the view, then runs addListView, which asks createAdapter for
 * an adapter and hands it, the mode and two listeners to the view. On a pull down or pull up, the
 * registered listener sets the loading texts and a date label, calls mOnPullDownToRefreshContent
 * or mOnPullUpToRefreshContent, and then ends the refreshing state. An item click is passed on to
 * mSetOnItemClickListenerContent. In this base class createAdapter returns null and the other
 * hooks are empty.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 封装PullToRefreshListView的原始类
 * 
 */
public class FillListViewFish implements PullToRefreshBase.OnRefreshListener2<View> {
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
	 * mPullToRefreshListView must be non-null, because setup uses it at once. Since addListView
	 * runs inside this constructor, a subclass's createAdapter override runs before that
	 * subclass's own field initialisers have run.
	 */
	public FillListViewFish(Context con, PullToRefreshBase.Mode mode,
			PullToRefreshListView mPullToRefreshListView) {
		super();
		this.con = con;
		this.inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//指定引用
		this.mPullToRefreshListView = mPullToRefreshListView;
		//初始化加载方法
		addListView(mode);
	}

	private void createListView(PullToRefreshBase.Mode mode) {
		// 获取Pull ListView的引用对象
		mListView = mPullToRefreshListView.getRefreshableView();

		// On the first call adapter is still null, so the result of createAdapter is kept and set
		// on the view. With the base version that result is null.
		if (adapter == null) {
			adapter = createAdapter();
		}
		// 设置适配器
		mPullToRefreshListView.setAdapter(adapter);

		//设置刷新模式,参考库支持(包括上下拉功能)
		mPullToRefreshListView.setMode(mode);

		//设置刷新事件的监听器
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// Formatted again at each pull, so every refresh shows the time of that
					// pull.
					String str = DateUtils.formatDateTime(con,
							System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

					/**
					 * 下拉刷新事件
					 */
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						//提示语言
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setRefreshingLabel("正在刷新");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setPullLabel("下拉刷新");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setReleaseLabel("释放开始刷新");
						// 最后的更新时间
						str = DateUtils.formatDateTime(con,
								System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

						mPullToRefreshListView
								.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后更新时间:" + str);

						// This hook runs on the thread that delivers the refresh callback, between
						// setting the labels and ending the refresh.
						mOnPullDownToRefreshContent();
						
						// The refresh ends as soon as the hook returns. Any loading that the hook
						// starts in the background finishes after the header has already closed.
						mPullToRefreshListView.onRefreshComplete();
					}

					/**
					 * 上拉更多事件
					 */
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase refreshView) {
						//提示语言
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setRefreshingLabel("正在加载");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setPullLabel("上拉加载更多");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setReleaseLabel("释放开始加载");
						// 最后的更新时间
						str = DateUtils.formatDateTime(con,
								System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

						mPullToRefreshListView
								.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后加载时间:" + str);

						mOnPullUpToRefreshContent();

						// The same rule applies as for pull-down: the footer closes as soon as
						// mOnPullUpToRefreshContent returns.
						mPullToRefreshListView.onRefreshComplete();

					}
				});

		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d("TGA", id + "项被点击");
						
						// The click arguments are passed through unchanged, so an override sees
						// the same position and id that the list delivered.
						mSetOnItemClickListenerContent(parent, view, position,
								id);

					}
				});
	}

	/**
	 * 外部接口
	 * @param mode
	 */
	public void addListView(PullToRefreshBase.Mode mode) {
		// 创建适配器
		createAdapter();

		// 新增ListView
		createListView(mode);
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
	 * These methods are required by OnRefreshListener2. The listener that createListView registers
	 * on the view is the anonymous one, not this object.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {

	}//必须要实现的,但是我没使用到

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {

	}//必须要实现的,但是我没使用到

}
