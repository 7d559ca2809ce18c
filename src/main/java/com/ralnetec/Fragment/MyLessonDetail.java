/*
 * Shows one tab of the signed-in student's course list in a pull-to-refresh list and hands every
 * fetched page to the parent MyLesson screen instead of filling its own adapter. initView reads
 * the student id from the "Login" preferences and then builds the list, the adapter and its
 * listeners. Pull-down resets the page to 1 and pull-up advances it; each waits 800 ms, then sends
 * a NetWork request whose two flags come from mCurrentPage. Each callback closes the refresh
 * indicator. Tapping a row toggles its selection in edit mode or otherwise opens a course screen.
 * A long press on tab 1 enters edit mode.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetec.Activity.ThreeScreenActivity;
import com.ralnetec.Activity.VisualizationCourseActivity;
import com.ralnetec.Interface.OnInitMyCourseInfoCompleteListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.ListViewFish;
import com.ralnetec.adpter.MyCourceListAdapter;
import com.ralnetec.bean.MyCourseInfo;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyLessonDetail extends BaseFragment implements CompoundButton.OnCheckedChangeListener,
		MyCourceListAdapter.OnListChangeListener, AdapterView.OnItemLongClickListener {

	private ListViewFish myCourseListView;

	/**
	 * Passed to the adapter when it is built and replaced through onListChange; item clicks index
	 * it with position - 1, so it must match the adapter's rows.
	 */
	private List<MyCourseInfo> cources;
	private View mView;
	private FrameLayout mFrameLayout;
	private MyCourceListAdapter mAdapter;// 自己的适配器
	/**
	 * Starts at 1; pull-up increments it before its delayed request, while pull-down and
	 * setmCurrentPage set it back to 1.
	 */
	private int pageno = 1;// 页码数
	private int pageSize = 6;// 每页条数
	/**
	 * Tab index 0 to 3; it sets the adapter's page mode in creatListView and picks the flag pair
	 * sent to getMyCourseData. Any other value sends no request.
	 */
	private int mCurrentPage = 0;// 自己的选项卡 的ID
	private SharedPreferences sp; // 全局登录的时候保存的用户上一次 登录中保存的id
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private Handler handler = new Handler();
	/**
	 * -1 when no id is stored under "Studentid"; it is still sent with each request.
	 */
	private int stuId; // 登录的用户的id
	/**
	 * Receives fetched pages and selection changes and is needed by refreshes, checks and long
	 * presses; the no-argument constructor leaves it null.
	 */
	private MyLesson mLesson; // 自己的父类界面，新课程列表界面，方便去用

	private TextView mNocourseTv;// 无课程那的文本值

	private RelativeLayout mNoCourseRl; // 无课程显示的界面

	public MyLessonDetail() {
		super();
	}

	public MyLessonDetail(List<MyCourseInfo> myCourceInfoList, MyLesson mLesson) {
		super();
		this.cources = myCourceInfoList;
		this.mLesson = mLesson;
	}

	public List<MyCourseInfo> getMyCourceInfoList() {
		return cources;
	}

	public void setMyCourceInfoList(List<MyCourseInfo> myCourceInfoList) {
		this.cources = myCourceInfoList;
	}

	public MyCourceListAdapter getmAdapter() {
		return mAdapter;
	}

	@Override
	protected int setResource() {
		return R.layout.listview;
	}

	@Override
	protected void initView() {
		super.initView();
		// Must run before any refresh, because both fetch methods send stuId read here.
		sp = this.getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		stuId = sp.getInt("Studentid", -1);

		creatListView();
	}

	private void creatListView() {
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		android.util.Log.i("", "mAdapter================================================");

		mNocourseTv = (TextView) view.findViewById(R.id.tv_nocomment);

		mNoCourseRl = (RelativeLayout) view.findViewById(R.id.rl_no_course);

		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.PullToRefreshListView);

		mListView = mPullToRefreshListView.getRefreshableView();

		// Passing false lets the list's grandparent keep intercepting touch events, so an
		// enclosing container still gets its gestures.
		mListView.getParent().getParent().requestDisallowInterceptTouchEvent(false);
		mListView.setOnItemLongClickListener(this);

		// Built over whatever list the constructor or setter supplied, which may be null here.
		mAdapter = new MyCourceListAdapter(getActivity(), cources);
		if (cources == null) {
			android.util.Log.i("", "mAdapter=" + mAdapter);
		}
		// Copies tabs 0 to 3 into the adapter; any other value leaves the adapter's own default,
		// so setmCurrentPage must be called before the view is created to take effect.
		switch (mCurrentPage) {
		case 0:
			mAdapter.setmCurrentPage(0);
			break;
		case 1:
			mAdapter.setmCurrentPage(1);
			break;
		case 2:
			mAdapter.setmCurrentPage(2);
			break;
		case 3:
			mAdapter.setmCurrentPage(3);
			break;
		default:
			break;
		}
		// Each change of check state is forwarded as the adapter's whole selection map to the
		// parent screen.
		mAdapter.setChecklistener(new MyCourceListAdapter.Checklistener() {

			@Override
			public void onCheckClick(HashMap<Integer, Boolean> isSelect) {
				mLesson.onCheckStatuseChange(isSelect);
			}
		});
		mAdapter.setOnListChangeListener(this);
		mPullToRefreshListView.setAdapter(mAdapter);

		// BOTH enables pull-down to reload and pull-up to load the next page.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				LogUtil.i("onItemClick方法执行了。。。。。第" + position + "选中 ::==选中id=" + id);
				MyCourceListAdapter.ViewHolder vh = (MyCourceListAdapter.ViewHolder) view.getTag();
				// In edit mode a tap only flips the entry at position - 1 in the selection map and
				// redraws; no screen opens.
				if (mAdapter.isEdit) {
					LogUtil.i("++++++++---之前状态=" + mAdapter.getIsSelect().get(position - 1));
					if (mAdapter.getIsSelect().get(position - 1)) {
						mAdapter.getIsSelect().put(position - 1, false);
					} else {
						mAdapter.getIsSelect().put(position - 1, true);
					}
					mAdapter.notifyDataSetChanged();
				} else {

					cources.get(position - 1).getLessontype();
					Intent intent;
					// Assemble type "3", "4" or "6" opens VisualizationCourseActivity, "5" opens
					// ThreeScreenActivity and any other value opens WeeklyOneLessonActivity; for
					// example a course of type "5" opens the three-screen view.
					if (cources.get(position - 1).getCourseLesson().getAssemble_type().equals("4")||cources.get(position - 1).getCourseLesson().getAssemble_type().equals("3")||cources.get(position - 1).getCourseLesson().getAssemble_type().equals("6")) {
						intent = new Intent(getActivity(),
								VisualizationCourseActivity.class);
					} else if (cources.get(position - 1).getCourseLesson().getAssemble_type().equals("5")) {
						intent = new Intent(getActivity(),
								ThreeScreenActivity.class);
					} else {
						intent = new Intent(getActivity(),
								WeeklyOneLessonActivity.class);
					}
					// The opened screen gets the course id, media URL and name under the keys
					// "id", "uri" and "title".
					Bundle intBundle = new Bundle();
					intBundle.putInt("id", cources.get(position - 1).courseBase.getId());
					intBundle.putString("uri", cources.get(position - 1).getCourseBase().getMedia_url());
					intBundle.putString("title", cources.get(position - 1).getCourseBase().getName());
					intent.putExtras(intBundle);
					MyLessonDetail.this.startActivity(intent);

				}

			}
		});

		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			// Taken when the listener is built and renewed on every pull-down, so the last-updated
			// label shows the time of the previous refresh.
			String str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {

				mPullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				mPullToRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				mPullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
				str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

				android.util.Log.i("", "++++++++++++++++++++++++++++++++++");
				// The fetch starts 800 ms after the pull on the main-thread handler.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pullDownToRefresh();
					}
				}, 800);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				android.util.Log.i("", "-------------------------------");
				// Incremented before the delayed fetch, so a first pull-up from page 1 requests
				// page 2.
				pageno++;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pullUpToRefresh();
					}
				}, 800);
			}
		});

	}

	/**
	 * 上拉加载事件 加载数据
	 */
	private void pullUpToRefresh() {

		// A new NetWork object serves each request, and its completion listener is attached right
		// after the request is started.
		NetWork net = new NetWork();
		net.context = this.getActivity();
		// Tabs map to flag pairs as 0 to (0, 1), 1 to (0, 0), 2 to (1, 1) and 3 to (1, 0), the
		// same as in pullDownToRefresh.
		if (mCurrentPage == 0) {

			net.getMyCourseData(stuId, 0, 1, pageno, pageSize);
			net.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

				@Override
				public void getMyCourseInfo(List<MyCourseInfo> mycources) {
					// The page number is passed along with the tab index so the parent can add
					// this page to that tab's list.
					mLesson.onPullUpToRefresh(mycources, 0, pageno);
					mPullToRefreshListView.onRefreshComplete();
				}
			});

		} else if (mCurrentPage == 1) {

			net.getMyCourseData(stuId, 0, 0, pageno, pageSize);
			net.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

				@Override
				public void getMyCourseInfo(List<MyCourseInfo> mycources) {
					mLesson.onPullUpToRefresh(mycources, 1, pageno);
					mPullToRefreshListView.onRefreshComplete();
				}
			});

		} else if (mCurrentPage == 2) {

			net.getMyCourseData(stuId, 1, 1, pageno, pageSize);
			net.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

				@Override
				public void getMyCourseInfo(List<MyCourseInfo> mycources) {
					mLesson.onPullUpToRefresh(mycources, 2, pageno);
					mPullToRefreshListView.onRefreshComplete();
				}
			});

		} else if (mCurrentPage == 3) {

			net.getMyCourseData(stuId, 1, 0, pageno, pageSize);
			net.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

				@Override
				public void getMyCourseInfo(List<MyCourseInfo> mycources) {

					mLesson.onPullUpToRefresh(mycources, 3, pageno);
					mPullToRefreshListView.onRefreshComplete();
				}
			});
		}

	}

	/**
	 * Reloads the first page of the current tab and hands it to mLesson.onPullDownToRefresh with
	 * the tab index, closing the refresh indicator in the callback.
	 */
	private void pullDownToRefresh() {

		pageno = 1;
		NetWork net = new NetWork();
		net.context = this.getActivity();
		if (mCurrentPage == 0) {

			net.getMyCourseData(stuId, 0, 1, pageno, pageSize);
			net.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

				@Override
				public void getMyCourseInfo(List<MyCourseInfo> mycources) {
					mLesson.onPullDownToRefresh(mycources, 0);
					mPullToRefreshListView.onRefreshComplete();
				}
			});

		} else if (mCurrentPage == 1) {

			net.getMyCourseData(stuId, 0, 0, pageno, pageSize);
			net.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

				@Override
				public void getMyCourseInfo(List<MyCourseInfo> mycources) {
					mLesson.onPullDownToRefresh(mycources, 1);
					mPullToRefreshListView.onRefreshComplete();
				}
			});

		} else if (mCurrentPage == 2) {

			net.getMyCourseData(stuId, 1, 1, pageno, pageSize);
			net.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

				@Override
				public void getMyCourseInfo(List<MyCourseInfo> mycources) {
					mLesson.onPullDownToRefresh(mycources, 2);
					mPullToRefreshListView.onRefreshComplete();
				}
			});

		} else if (mCurrentPage == 3) {

			net.getMyCourseData(stuId, 1, 0, pageno, pageSize);
			net.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

				@Override
				public void getMyCourseInfo(List<MyCourseInfo> mycources) {
					mLesson.onPullDownToRefresh(mycources, 3);
					mPullToRefreshListView.onRefreshComplete();
				}
			});
		}
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public void onListChange(List list) {
		// Keeps item clicks indexing the same list the adapter shows after the adapter changes it.
		cources = list;
	}

	public PullToRefreshListView getmPullToRefreshListView() {
		return mPullToRefreshListView;
	}

	public void setmPullToRefreshListView(PullToRefreshListView mPullToRefreshListView) {
		this.mPullToRefreshListView = mPullToRefreshListView;
	}

	/**
	 * Only tab 1 handles long presses: it enters edit mode, sets the parent's edit button text to
	 * the cancel label, clears check states and shows the bottom buttons. Returning true consumes
	 * the press, and other tabs return false.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		if (mCurrentPage == 1) {
			mAdapter.setEdit(true);
			mLesson.edit_text.setText("取消");
			mAdapter.reSetCheckStatues();

			mAdapter.setEdit(true);
			mLesson.showBottomButton();
			mAdapter.notifyDataSetChanged();
			return true;
		}

		return false;
	}

	public int getmCurrentPage() {
		return mCurrentPage;
	}

	public void setmCurrentPage(int mCurrentPage) {
		this.mCurrentPage = mCurrentPage;
		// Starting the new tab at page 1 means its next pull-up requests page 2.
		pageno=1;
	}

	public TextView getmNocourseTv() {
		return mNocourseTv;
	}

	public void setmNocourseTv(TextView mNocourseTv) {
		this.mNocourseTv = mNocourseTv;
	}

	public RelativeLayout getmNoCourseRl() {
		return mNoCourseRl;
	}

	public void setmNoCourseRl(RelativeLayout mNoCourseRl) {
		this.mNoCourseRl = mNoCourseRl;
	}

}
