/*
 * Lists the courses of one class for the logged-in student in a pull-to-refresh list, five per
 * page. initView reads the login preferences, wires pull-down (back to page 1, clear, refetch) and
 * pull-up (next page), then makes the first request. ctreateListView builds a NetWork request from
 * the stored student id and the host activity's "class_id" extra, and its listener appends each
 * reply to cours. FinishRefresh then ends the spinner on the UI thread, and a 10-second timer ends
 * it if no reply comes. Tapping a row opens WeeklyOneLessonActivity with that course's id and
 * media URL.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnetec.Interface.OnInitFilterCourseListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.adpter.ListAdapter;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 我的班级课程列表
 */

@SuppressLint("ValidFragment")
public class MyCLassLesson extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Mode BOTH is set in initView, so both pull-down and pull-up refresh callbacks fire.
	 */
	public PullToRefreshListView listview;

	public RelativeLayout download_state;
	public LinearLayout mbottom_LL;

	public ListAdapter listAdapter = null;

	public Button SelectAll;
	public Button Delete;

	public CheckBox checkBox;

	/**
	 * Last reply exactly as passed to the listener, possibly null; FinishRefresh uses it to choose
	 * between redrawing and the "no more data" toast.
	 */
	private List<FilterCourses> course;

	private SharedPreferences sp;

	/**
	 * Rows built up across pages; the adapter is built over this same list, so appended pages show
	 * after a notify.
	 */
	private List<FilterCourses> cours = new ArrayList<FilterCourses>();

	private boolean isall = false;

	private List<String> positions = new ArrayList<String>();

	private List<Integer> courseid = new ArrayList<Integer>();

	private HashSet<Integer> deleteCourseIds = new HashSet<Integer>();

	private HashSet<Integer> deletePositions = new HashSet<Integer>();

	private String courseids = "";

	private String URL;

	/**
	 * One-based page number sent with pageSize=5; e.g. after two pull-ups it is 3, asking for rows
	 * 11 to 15.
	 */
	private int pageno = 1;

	private Handler handler = new Handler();
	/** Ends the spinner when no reply comes (the request failed). */
	private Runnable endSpinner = new Runnable() {
		@Override
		public void run() {
			if (listview.isRefreshing()) {
				listview.onRefreshComplete();
			}
		}
	};

	@SuppressLint("ValidFragment")
	public MyCLassLesson(String URL) {
		super();

		this.URL = URL;
	}

	@SuppressLint("ValidFragment")
	public MyCLassLesson(List<FilterCourses> cours) {
		super();

		this.cours = cours;
	}

	public MyCLassLesson() {
		super();
	}

	@Override
	protected int setResource() {
		return R.layout.mycollect;
	}

	@Override
	protected void initView() {
		super.initView();

		// Student id is read from these "Login" preferences on each request, with 0 if it is
		// absent.
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);

		checkBox = (CheckBox) view.findViewById(R.id.item_CheckBox);

		listview = (PullToRefreshListView) view
				.findViewById(R.id.collectionlist);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			// Holds the previous refresh time: it is shown as "last updated" first and only then
			// set to now.
			String str = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase refreshView) {

				listview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				listview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				listview.getLoadingLayoutProxy().setLastUpdatedLabel(
						"最后更新时间:" + str);
				str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
				// Back to page 1 and emptied before fetching, so the reply replaces the rows
				// instead of appending to them.
				pageno = 1;

				cours.clear();
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}

				ctreateListView();
				// Removing the pending timer first keeps one 10-second fallback per pull, however
				// fast the user pulls.
				handler.removeCallbacks(endSpinner);
				handler.postDelayed(endSpinner, 10000);

				// The refresh spinner is finished when the reply arrives, in ctreateListView.

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				listview.getLoadingLayoutProxy().setLastUpdatedLabel(
						"最后更新时间:" + str);
				str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

				pageno++;

				ctreateListView();
				handler.removeCallbacks(endSpinner);
				handler.postDelayed(endSpinner, 10000);

				Log.i("==================", "pageno=" + pageno);
			}
		});
		SelectAll = (Button) view.findViewById(R.id.down_load_selectAll);
		Delete = (Button) view.findViewById(R.id.down_load_delecte);
		mbottom_LL = (LinearLayout) view
				.findViewById(R.id.down_load_bottom_LinearLayout);
		SelectAll.setOnClickListener(this); // 全选
		Delete.setOnClickListener(this); // 删除
		listview.setOnItemClickListener(this);

		// First load runs with pageno 1, so its reply creates the adapter; it is not a refresh, so
		// no FinishRefresh follows.
		ctreateListView();

	}

	/**
	 * 课表listview
	 */
	private void ctreateListView() {

		// Requires the host activity's intent to carry extras holding "class_id".
		Log.i("MyCollect", "MyCollect="
				+ "http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzCourse?"
				+ "studentId="
				+ sp.getInt("Studentid", 0)
				+ "&classId="
				+ getActivity().getIntent()
						.getExtras().getString("class_id") + "&pageNumber="
				+ pageno + "&pageSize=5");

		// The three query pieces after the base URL start with "&" where needed so they join into
		// one query string.
		NetWork netWork = new NetWork(
				"http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzCourse?",
				"studentId=" + sp.getInt("Studentid", 0) ,
				"&classId="
						+ getActivity().getIntent()
								.getExtras()
								.getString("class_id") , "&pageNumber="
						+ pageno + "&pageSize=5");

		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {

			@Override
			public void getFilterCourse(List<FilterCourses> courses) {
				course = courses;
				if (courses != null) {

					cours.addAll(courses);
					// Only page 1 creates the adapter; later pages rely on the shared cours list
					// and the redraw in FinishRefresh.
					if (pageno == 1 && getActivity() != null) {
						listAdapter = new ListAdapter(
								getActivity(), cours);
						listview.setAdapter(listAdapter);
					}

				}
				if (listview.isRefreshing()) {
					new FinishRefresh().execute();
				}

			}
		});
	}

	/**
	 * doInBackground does nothing, so onPostExecute just runs the spinner completion on the UI
	 * thread after the listener returns.
	 */
	private class FinishRefresh extends
			AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (course != null) {
				Log.i("", "pageno=" + pageno);
				// Redraws the list so appended or replaced rows appear before the spinner closes.
				listAdapter.notifyDataSetInvalidated();
				listview.onRefreshComplete();
			} else {
				listview.onRefreshComplete();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
		Bundle bundle = new Bundle();

		// Click positions count the list's header row, so position 1 maps to cours index 0.
		bundle.putInt("id", cours.get(position - 1).getCourseLesson()
				.getCourse_id());
		bundle.putString("uri", cours.get(position - 1).getCourseBase()
				.getMedia_url());
		intent.putExtras(bundle);

		startActivity(intent);
	}

	public GetBoolean getBoolean;

	public void setGetBoolean(GetBoolean getBoolean) {
		this.getBoolean = getBoolean;
	}

	public interface GetBoolean {
		public void getboolean(Boolean tag);
	}

}
