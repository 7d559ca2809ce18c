/*
 * Shows the student's collected courses in a pull-to-refresh list, loaded page by page from a
 * remote API, and lets the user tick rows and remove them from the collection. initView wires the
 * list, buttons and refresh listener, then requests page 1. ctreateListView asks for the current
 * pageno, and its reply appends to cours; only page 1 builds a new ListAdapter2, and FinishRefresh
 * then ends the spinner. A long press enters edit mode. Ticks arrive through the listener
 * installed by ischeck, which keeps positions, deleteCourseIds and courseids in step with the
 * adapter's selection map. Confirming a delete removes the ticked rows locally, sends their ids to
 * the server and rebuilds the adapter.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Activity.MyCollectActivity;
import com.ralnetec.Activity.ThreeScreenActivity;
import com.ralnetec.Activity.VisualizationCourseActivity;
import com.ralnetec.Interface.OnInitCollectionButtonCompleteListener;
import com.ralnetec.Interface.OnInitFilterCourseListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.adpter.ListAdapter2;
import com.ralnetec.bean.CollectionButton;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/*
 * 收藏的片段
 */
@SuppressLint("ValidFragment")
public class MyCollect extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * The pull-to-refresh wrapper puts a header row first, so the click position is one past the
	 * row's index in cours; that is why onItemClick uses position - 1.
	 */
	public PullToRefreshListView listview;
	public Button SelectAll, Delete;
	public CheckBox checkBox;
	public LinearLayout mbottom_LL;//隐藏文件和选择栏
	public RelativeLayout download_state;//正在下载背景
	public ListAdapter2 ListAdapter2;
	/**
	 * Holds the last page the server returned. Null means nothing came back, and FinishRefresh
	 * then shows "no more data".
	 */
	private List<FilterCourses> cours2;//刷新时候不能为空的
	/**
	 * Set by select-all. While it is true, a single tick does not append to courseids, because
	 * select-all has already listed every id.
	 */
	private boolean isall = false; //判断全选事件

	private String URL;
	/**
	 * Passed to each ListAdapter2 by reference, so rows appended or removed here appear after
	 * notifyDataSetChanged.
	 */
	private List<FilterCourses> cours = new ArrayList<FilterCourses>();//数据源

	/**
	 * Holds row indexes stored as strings. remove(position + "") therefore takes the
	 * List.remove(Object) overload and removes by value, not by index.
	 */
	private List<String> positions = new ArrayList<String>();//点击的Item的position
	private List<Integer> courseid = new ArrayList<Integer>();
	/**
	 * A set, so ticking the same row twice keeps one id. Its contents are what the confirm button
	 * sends for deletion.
	 */
	private HashSet<Integer> deleteCourseIds = new HashSet<Integer>();
	private HashSet<Integer> deletePositions = new HashSet<Integer>();
	/**
	 * A comma-terminated id list; for example, ids 7 and 9 give "7,9,".
	 */
	private String courseids = "";
	private TextView text;
	private SharedPreferences sp;
	/**
	 * A 1-based page number sent as pageNumber, with a page size of 6.
	 */
	private int pageno = 1;
	private MyCollectActivity activity = (MyCollectActivity) getActivity();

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

	/**
	 * The no-argument constructor is the one the framework uses when it recreates the fragment;
	 * cours then starts as an empty list.
	 */
	public MyCollect() {
		super();
	}

	@SuppressLint("ValidFragment")
	public MyCollect(String URL) {
		super();
		this.URL = URL;
	}

	@SuppressLint("ValidFragment")
	public MyCollect(List<FilterCourses> cours) {
		super();
		this.cours = cours;
	}

	private RelativeLayout mNoCollectionRl;

	@Override
	protected int setResource() {
		return R.layout.mycollect;
	}

	@Override
	protected void initView() {
		super.initView();
		// The student id is read from the "Login" preferences, defaulting to 0 when absent.
		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		checkBox = (CheckBox) view.findViewById(R.id.item_CheckBox);
		listview = (PullToRefreshListView) view.findViewById(R.id.collectionlist);
		// findViewById 返回当前 Activity 的窗口中 指定 id 的 View，若为找到，则返回 null
		text = (TextView) getActivity().findViewById(R.id.show_lesson_right_text);
		//没有收藏布局
		mNoCollectionRl = (RelativeLayout) view.findViewById(R.id.rl_no_course);
		// BOTH makes pull-down (reload) and pull-up (next page) both reach the listener below.
		listview.setMode(PullToRefreshBase.Mode.BOTH);//加载双向刷新
		listview.getRefreshableView().setDivider(null);//去掉分割线
		listview.getRefreshableView().setDividerHeight(0);//同上
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			// Taken when the listener is built and renewed on every pull, so the last-updated
			// label shows the time of the previous refresh.
			String str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				listview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");// 刷新时
				listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时，显示的提示
				listview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");// 下来达到一定距离时，显示的提示
				listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
				str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
				// Resets to page 1 and empties the data and the selection before the request, so
				// the reply rebuilds the adapter from a clean list.
				pageno = 1;
				cours.clear();
				clearSelection();
				if (ListAdapter2 != null) {
					ListAdapter2.notifyDataSetChanged();
				}
				ctreateListView();
				// Cancels any earlier timeout and restarts the 10-second one, so only the newest
				// request can close the spinner through endSpinner.
				handler.removeCallbacks(endSpinner);
				handler.postDelayed(endSpinner, 10000);

				// Puts the header back to "编辑" and hides the bottom bar, because the reload drops
				// every tick.
				MyCollectActivity activity = (MyCollectActivity) getActivity();
				activity.getmHead().right_text.setText("编辑");
				mbottom_LL.setVisibility(View.GONE);

			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 刷新时
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");// 刚下拉时，显示的提示
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");// 下来达到一定距离时，显示的提示
				listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
				str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
				// Advances the page before the request; the reply is appended after the rows
				// already loaded.
				pageno = pageno + 1;
				ctreateListView();
				handler.removeCallbacks(endSpinner);
				handler.postDelayed(endSpinner, 10000);
				Log.i("==================", "pageno=" + pageno);

			}

		});

		SelectAll = (Button) view.findViewById(R.id.down_load_selectAll);//全选
		Delete = (Button) view.findViewById(R.id.down_load_delecte);//删除
		mbottom_LL = (LinearLayout) view.findViewById(R.id.down_load_bottom_LinearLayout);
		SelectAll.setOnClickListener(this);
		Delete.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		// The long-click listener goes on the inner ListView, while the item-click listener goes
		// on the wrapper.
		listview.getRefreshableView().setOnItemLongClickListener(this);
		// The first load of page 1. It happens without a pull, so the reply sets the adapter but
		// skips FinishRefresh.
		ctreateListView();
	}

	//	定义ListView's中checkbox点击事件的接口
	public void ischeck() {
		// Replaces the adapter's check listener. It must be called again after every new
		// ListAdapter2, as at the page-1 reply and after a delete.
		ListAdapter2.setChecklistener(new ListAdapter2.Checklistener() {

			@Override
			public void onCheckClick(CompoundButton buttonView, boolean isChecked, int position) {
				LogUtil.i("执行了自定义   onCheckClick 方法" + "    position=" + position);
				// The adapter map is updated first so that getDeleteNums counts this tick in the
				// button label.
				ListAdapter2.getIsSelects().put(position, isChecked);
				if (isChecked) {
					deleteCourseIds.add(cours.get(position).getCourseBase().getId());
					deletePositions.add(position);
					positions.add(position + "");
					Log.i("", "------------" + position);
					if (!isall) {
						courseids += cours.get(position).getCourseBase().getId() + ",";
					}
					Log.i("", "ListAdapter2.getIsSelects().size()=" + ListAdapter2.getIsSelects().size());

					Log.i("", "ListAdapter2.getCheckNum()=" + ListAdapter2.getCheckNum());
					// Every row counts as ticked when the map size equals the number of tick
					// entries; for example, 6 rows with 6 ticks switches the button to "取消全选".
					if (ListAdapter2.getIsSelects().size() == positions.size()) {
						Log.i("", "全都点上了");
						SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
						SelectAll.setText("取消全选");
					}
					Log.i("", "------------" + courseids);
					Delete.setBackgroundResource(R.drawable.round_bg_red_style);
					Delete.setText("删除(" + ListAdapter2.getDeleteNums() + ")");
				} else {
					deleteCourseIds.remove(cours.get(position).getCourseBase().getId());
					deletePositions.remove(position);
					positions.remove(position + "");
					Log.i("", "------------>>>" + position);
					isall = false;
					// Removes this row's "id," text; for example, unticking 9 turns "7,9," into
					// "7,".
					courseids = courseids.replace(cours.get(position).getCourseBase().getId() + ",", "");
					Log.i("", "------------" + courseids);
					// With no ticks left, the delete button goes gray and loses its count.
					if (positions.size() == 0) {
						Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
						Delete.setText("删除");

					} else {
						Delete.setText("删除(" + ListAdapter2.getDeleteNums() + ")");
					}
					if (ListAdapter2.getIsSelects().size() != positions.size()) {

						SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
						SelectAll.setText("全选");
					}

				}
			}
		});
	}

	//分配网络链接  然后链接
	private void ctreateListView() {
		Log.i("MyCollect", "MyCollect=http://203.0.113.10:9090/alms-zxapi/api/courseStudent/collectionCourse?" + "studentId="
				+ sp.getInt("Studentid", 0) + "&type=3" + "&pageNumber=" + pageno + "&pageSize=6");
		// The URL is passed in pieces: the base path, the student id, then type=3 with the page
		// number and page size 6. The reply arrives through the listener set below.
		NetWork netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/collectionCourse?", "studentId="
				+ sp.getInt("Studentid", 0), "&type=3" + "&pageNumber=" + pageno + "&pageSize=6", "");
		netWork.context = getActivity();
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {

			@Override
			public void getFilterCourse(List<FilterCourses> filterCourses) {
				// Stored before anything else so that FinishRefresh judges this reply.
				cours2 = filterCourses;
				// The "no collection" panel appears only when page 1 comes back null; an empty
				// later page keeps the rows already shown.
				if (filterCourses != null) {
					mNoCollectionRl.setVisibility(View.GONE);
				} else if (filterCourses == null && pageno != 1) {
					mNoCollectionRl.setVisibility(View.GONE);
				} else if (filterCourses == null && pageno == 1) {
					mNoCollectionRl.setVisibility(View.VISIBLE);
				} else if (filterCourses == null && pageno != 1 && cours2 == null) {
					mNoCollectionRl.setVisibility(View.VISIBLE);
				}
				if (filterCourses != null) {
					//将所有数据添加到数据源中
					cours.addAll(filterCourses);
					for (int i = 0; i < cours.size(); i++) {
						Log.i("MyCollect", "MyCollect=" + cours.get(i).getLessontype());
					}
					// Only page 1 makes a new adapter. Later pages rely on the adapter holding the
					// same cours list.
					if (pageno == 1) {
						ListAdapter2 = new ListAdapter2(getActivity(), cours,3);
						ischeck();
						listview.setAdapter(ListAdapter2);
					}
				}
				// Runs only when a pull started this request.
				if (listview.isRefreshing()) {
					new FinishRefresh().execute();// 设置刷新后执行的方法
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// In edit mode, if fewer rows are ticked than exist, every row is ticked and courseids
			// is rebuilt from all of cours. If all are ticked, every tick is cleared. For example,
			// 6 rows with 2 ticked leads to all 6 ticked.
			case R.id.down_load_selectAll://全选按钮
				if (ListAdapter2 != null) {
					if (ListAdapter2.getIsEdit()) {
						if (ListAdapter2.getIsSelects().size() > ListAdapter2.getCheckNum()) {
							ListAdapter2.setSelectAllState();
							if (courseids.length() > 0) {
								courseids = "";
							}
							isall = true;
							for (int i = 0; i < cours.size(); i++) {
								courseids += cours.get(i).getCourseBase().getId() + ",";

							}
							Log.i("", "courseids:" + courseids);

						} else if (ListAdapter2.getIsSelects().size() == ListAdapter2.getCheckNum()
								|| ListAdapter2.getIsSelects().size() == positions.size()) {

							Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>");
							ListAdapter2.setSelectNoThingState();
						}
						ischeck();
						//刷新适配器
						ListAdapter2.notifyDataSetChanged();						
					}
				}
				break;
			case R.id.down_load_delecte://删除按钮
				//直接删除所以拿到此刻集合position下的模型类  删除掉
				LogUtil.i("删除的id集合   deletePositions=" + deleteCourseIds.toString());
				if (ListAdapter2 != null) {
					// With nothing ticked, the method shows a toast and returns early, which also
					// skips refreshState at the end.
					if (ListAdapter2.getCheckNum() == 0) {
						Toast.makeText(getActivity(), "请选择要删除的课程", Toast.LENGTH_SHORT).show();
						return;
					} else {
						CustomDialog.Builder mdialog = new CustomDialog.Builder(getActivity());
						mdialog.setMessage("确定要删除收藏课程么？");
						mdialog.setTitle("提示");
						// The positive button is labelled cancel. It leaves edit mode and drops
						// the selection without deleting anything.
						mdialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								((MyCollectActivity) getActivity()).getmHead().right_text.setText("编辑");
								mbottom_LL.setVisibility(View.GONE);
								ListAdapter2.setSelectNoEdit();
								clearSelection();
								refreshState();
							}

						});

						// The negative button, labelled confirm, performs the delete.
						mdialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								LogUtil.i("这是   positions:" + positions.toString());
								// Joins the ids as "a,b,"; deletecollection strips the final
								// comma.
								String deleteIdsCache = "";
								for (Integer deleteId : deleteCourseIds) {
									deleteIdsCache += deleteId + ",";
								}
								LogUtil.i("哈哈哈   deleteIdsCache=" + deleteIdsCache);
								deleteCourseIds.clear();
								refreshDeleteState();
								HashSet<String> deletePositions = new HashSet<String>(positions);

								// The course objects are gathered first and then passed to
								// removeAll. Removing by index one at a time would shift the later
								// rows and point the stored indexes at the wrong courses.
								List<FilterCourses> data = new ArrayList<FilterCourses>();
								for (int i = 0; i < positions.size(); i++) {
									data.add(cours.get(Integer.parseInt(positions.get(i))));
								}
								cours.removeAll(data);
								positions.clear();

								//直接更新网络
								deletecollection(deleteIdsCache);

								//刷新页面
								ListAdapter2 = new ListAdapter2(getActivity(), cours,3);
								ischeck();
								listview.setAdapter(ListAdapter2);
								if (cours == null || cours.size() == 0) {
									mNoCollectionRl.setVisibility(View.VISIBLE);
								} else {
									mNoCollectionRl.setVisibility(View.GONE);
								}
							}

						});

						mdialog.create().show();
					}
				}
				break;

		}
		// Runs as soon as the dialog is shown, before the user chooses, so the buttons reflect the
		// state before any deletion.
		refreshState();

	}

	//删除网络收藏课程
	public void deletecollection(String courseid) {
		// Taken now, so that the toast in the reply does not depend on getActivity at that later
		// time.
		final Context appContext = getActivity().getApplicationContext();
		// The trailing comma is dropped; for example, "7,9," is sent as courseIds=7,9.
		NetWork netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/delCollectionCourse?", "studentId="
				+ sp.getInt("Studentid", 0), "&courseIds=" + courseid.substring(0, courseid.length() - 1), "&type=3");
		netWork.context = getActivity();
		Log.i("", "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/delCollectionCourse?" + "studentId="
				+ sp.getInt("Studentid", 0) + "&courseId=" + courseid);
		netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {

			@Override
			public void getCollectionBtn(CollectionButton collectionButton) {
				// Acts only when error_code is "0" and msg is "success". It then hides the bar,
				// tells the host through getBoolean (set earlier by setGetBooleanc) and leaves
				// edit mode.
				if (collectionButton.getError_code().equals("0")) {
					Log.i("", "+++++++++++++++++++++++++++++++++++");

					if ("success".equals(collectionButton.getMsg())) {
						mbottom_LL.setVisibility(View.GONE);
						// 传参数到isboolean
						getBoolean.getboolean(true);
						ListAdapter2.setIsEdit(false);
						Toast.makeText(appContext, "删除成功！", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
	}

	/**
	 * Forgets the ticked rows, so a cancelled or refreshed tick is not deleted later.
	 */
	public void clearSelection() {
		// Clears only these two lists; the adapter's tick map and courseids are left unchanged.
		positions.clear();
		deleteCourseIds.clear();
	}

	/**
	 * 刷新全选和删除按钮状态
	 */
	private void refreshState() {
		refreshSelectAllState();
		refreshDeleteState();
		if (ListAdapter2 != null) {
			ListAdapter2.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新删除按钮的状态
	 */
	private void refreshDeleteState() {
		if (ListAdapter2 != null) {
			if (ListAdapter2.getCheckNum() > 0) {
				Delete.setBackgroundResource(R.drawable.round_bg_red_style);
			} else {
				Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
				Delete.setText("删除");
			}
		}
	}

	/**
	 * 刷新全选按钮的状态
	 */
	private void refreshSelectAllState() {
		if (ListAdapter2 != null) {
			// When every row is ticked, the button offers to cancel select-all; when fewer are
			// ticked, it offers select-all.
			if (ListAdapter2.getIsSelects().size() == ListAdapter2.getCheckNum()) {
				SelectAll.setText("取消全选");
				SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
			} else if (ListAdapter2.getIsSelects().size() > ListAdapter2.getCheckNum()) {
				SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
				SelectAll.setText("全选");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.i(this.getClass().getName() + "---onItemClick()   position=" + position);
		// A visible bottom bar means edit mode. There a click toggles the row's tick instead of
		// opening the course.
		if (mbottom_LL.getVisibility() == View.VISIBLE) {
			LogUtil.i("执行点击事件-====");
			isall = false;
			Boolean flag = ListAdapter2.getIsSelects().get(position - 1);
			if (flag) {
				ListAdapter2.getIsSelects().put(position - 1, false);
			} else {
				ListAdapter2.getIsSelects().put(position - 1, true);

			}
			ischeck();
			ListAdapter2.notifyDataSetChanged();
		} else {
			//		根据课程类型选择播放页面
			Intent intent;

			// assemble_type "3", "4" or "6" opens the visualization page, "5" opens the
			// three-screen page, and any other value opens the streaming page.
			if (cours.get(position - 1).getCourseLesson().getAssemble_type().equals("4") || cours.get(position - 1).getCourseLesson().getAssemble_type().equals("3") || cours.get(position - 1).getCourseLesson().getAssemble_type().equals("6")) {
				intent = new Intent(getActivity(), VisualizationCourseActivity.class);
				// 资料展现
			} else if (cours.get(position - 1).getCourseLesson().getAssemble_type().equals("5")) {
				//三分屏展现
				intent = new Intent(getActivity(), ThreeScreenActivity.class);
			} else {
				//默认使用流媒体
				intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
			}
			// The player receives the course id, media url and name under the keys "id", "uri" and
			// "title".
			Bundle bundle = new Bundle();
			bundle.putInt("id", cours.get(position - 1).getCourseLesson().getCourse_id());
			bundle.putString("uri", cours.get(position - 1).getCourseBase().getMedia_url());
			bundle.putString("title", cours.get(position - 1).getCourseBase().getName());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * A host callback, called with true after the server confirms a delete.
	 */
	public GetBooleanc getBoolean;

	/**
	 * doInBackground does nothing, so onPostExecute simply runs on the main thread after the reply
	 * callback has returned.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (cours2 == null) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Hands the adapter the whole accumulated list, not just the new page.
				ListAdapter2.addData(cours);
				// While select-all is active, the selection grows to cover the new rows. For
				// example, 6 rows all ticked plus a page of 6 gives 12 rows with 6 ticked, so all
				// 12 get ticked and courseids lists 12 ids.
				if (isall) {
					if (ListAdapter2.getIsEdit()) {
						if (ListAdapter2.getIsSelects().size() > ListAdapter2.getCheckNum()) {
							ListAdapter2.setSelectAllState();
							if (courseids.length() > 0) {
								courseids = "";
							}
							isall = true;
							for (int i = 0; i < cours.size(); i++) {
								courseids += cours.get(i).getCourseBase().getId() + ",";
								Log.i("MyCollect", "MyCollect=" + cours.get(i).getLessontype());

							}
						}
						ischeck();
						//刷新适配器
						ListAdapter2.notifyDataSetChanged();
					}
				} else {
					ListAdapter2.notifyDataSetChanged();
				}
				Log.i("", "运行了这句代码");
			}

			// Ends the spinner on both branches; endSpinner covers a request that never replies.
			listview.onRefreshComplete();// 下拉刷新结束
		}
	}

	public void setGetBooleanc(GetBooleanc getBoolean) {
		this.getBoolean = getBoolean;
	}

	public interface GetBooleanc {
		public void getboolean(Boolean isboolean);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Any long-pressed row enters edit mode, but the row itself is not ticked. Returning true
		// consumes the press, so no click follows it.
		ListAdapter2.setIsEdit(true);
		//修改右上角编辑状态改为取消
		text.setText("取消");
		//底部显示删除
		mbottom_LL.setVisibility(View.VISIBLE);
		//刷新数据源
		ListAdapter2.notifyDataSetChanged();
		return true;
	}
}
