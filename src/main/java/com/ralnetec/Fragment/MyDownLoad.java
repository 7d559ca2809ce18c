/*
 * Shows the downloaded courses from the shared DownloadManager, seven rows per page, under a
 * header row that shows how many downloads are active and a speed figure polled every DELYED
 * milliseconds. A long press switches the adapter into edit mode, and each tick then comes back
 * through the listener that ischeck installs. That listener tracks the ticked positions and course
 * ids and updates the select-all and delete buttons. Confirming a delete removes the rows from
 * cours, sends the ids to the server through NetWork, and clears the local records only when the
 * server reports success. A download-status broadcast makes mHandler rebuild every loaded page,
 * while onResume resets the selection and reloads page one.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Activity.MyDownActivity;
import com.ralnetec.Activity.MyDownDetailActivity;
import com.ralnetec.Activity.offline.OfflineWeeklyOneLessonActivity;
import com.ralnetec.Interface.OnInitCollectionButtonCompleteListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.adpter.MyDownLoadListAdapter;
import com.ralnetec.bean.CollectionButton;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.service.DownloadManager;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 我的下载Fragment
 */
@SuppressLint("ValidFragment")
public class MyDownLoad extends BaseFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

	/**
	 * Pull-to-refresh wrapper; its inner ListView carries a header row, so click positions run one
	 * ahead of indexes into cours.
	 */
	public PullToRefreshListView listview;
	public LinearLayout mbottom_LL;
	public Button SelectAll;
	public Button Delete;
	public MyDownLoadListAdapter ListAdapter2;
	private boolean isall = false;
	/**
	 * Rows behind the current adapter, grown page by page; every tracked position indexes into
	 * this list.
	 */
	private List<DownloadInfo> cours = new ArrayList<DownloadInfo>();
	private SharedPreferences sp;
	public CheckBox checkBox;
	public GetBoolean getBoolean;
	/**
	 * Ticked positions kept as strings; at delete time they select the rows to drop from cours,
	 * and unticking removes them by that string value.
	 */
	private List<String> positions = new ArrayList<String>();
	private List<Integer> courseid = new ArrayList<Integer>();

	private HashSet<Integer> deleteCourseIds = new HashSet<Integer>();// 删除的对应课程列表item中的courseId与
	// ListView中item的位置集合(positions)
	private HashSet<Integer> deletePositions = new HashSet<Integer>();

	/**
	 * Comma-terminated id string, e.g. ticking courses 12 and 15 gives "12,15,".
	 */
	private String courseids = "";// 被点击的id集合

	/**
	 * Number of seven-row pages loaded so far; onResume sets it back to 1 and each pull-up adds
	 * one.
	 */
	private int pageno = 1;
	private List<DownloadInfo> mDownLoadedInfoList;
	/**
	 * Rows taken out of cours by the last confirmed delete, kept so the server callback in
	 * deletecollection can remove the same records locally.
	 */
	private List<DownloadInfo> prepRemoveCourse;
	private Context mAppContext;
	private DownloadManager downloadManager;
	private ImageView mDownloadIv;
	private TextView mDownloadTitle, mDownloadProgress;
	private RelativeLayout mDownloadRl, mNoCourseDownloadRl;
	public RelativeLayout download_state;
	private String URL;
	private BroadcastReceiver downloadStatuesChangeReceiver;
	private IntentFilter filter2;

	public MyDownLoad() {

	}

	@SuppressLint("ValidFragment")
	public MyDownLoad(String URL) {
		this.URL = URL;
	}

	@SuppressLint("ValidFragment")
	public MyDownLoad(List<FilterCourses> cours) {

	}

	/**
	 * Caches the application context and the shared DownloadManager before handing back the
	 * layout; later callbacks read downloadManager from here.
	 */
	@Override
	protected int setResource() {
		mAppContext = getActivity().getApplicationContext();
		downloadManager = DownloadService.getDownloadManager(mAppContext);
		return R.layout.mydownload;
	}

	@Override
	@SuppressLint("NewApi")
	protected void initView() {
		super.initView();
		// The "Login" preferences supply flag_is_visitor, read in onResume, and Studentid, read in
		// deletecollection.
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		checkBox = (CheckBox) view.findViewById(R.id.item_CheckBox);

		listview = (PullToRefreshListView) view.findViewById(R.id.collectionlist);
		mDownloadRl = (RelativeLayout) view.findViewById(R.id.mydownload_download_state_RelativeLayout);
		download_state = mDownloadRl;
		mDownloadIv = (ImageView) view.findViewById(R.id.item_iamge);
		mDownloadTitle = (TextView) view.findViewById(R.id.item_title);
		mDownloadProgress = (TextView) view.findViewById(R.id.item_progress_text);
		mNoCourseDownloadRl = (RelativeLayout) view.findViewById(R.id.mydownload_rl_null);

		listview.setDividerDrawable(null);
		ListView actualListView = listview.getRefreshableView();

		actualListView.setDividerHeight(0);// 去除边框
		// BOTH turns on pull-down and pull-up, which map to the two callbacks below.
		listview.setMode(PullToRefreshBase.Mode.BOTH);

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// Captured when the listener is built and refreshed after each pull, so the label
			// always shows the time of the previous pull.
			String str = DateUtils.formatDateTime(MyDownLoad.this.getActivity(), System.currentTimeMillis(),
					DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				listview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");

				// 下拉刷新
				listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");

				// 释放刷新
				listview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");

				// 刷新标签
				listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+str);
				str = DateUtils.formatDateTime(MyDownLoad.this.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
				// Pull-down reloads no data; FinishRefresh only collapses the header once the
				// listener has returned.
				new FinishRefresh().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");

				// 上拉加载更多
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");

				// 释放开始加载
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");

				listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+str);
				str = DateUtils.formatDateTime(MyDownLoad.this.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

				// Loads the next page, e.g. going from 1 to 2 appends rows 7 to 13 of the
				// downloaded list.
				pageno++;
				pullDownToRefreshListView();

				new FinishRefresh().execute();
				Log.i("==================", "pageno=" + pageno);
			}
		});

		SelectAll = (Button) view.findViewById(R.id.down_load_selectAll);
		Delete = (Button) view.findViewById(R.id.down_load_delecte);
		mbottom_LL = (LinearLayout) view.findViewById(R.id.down_load_bottom_LinearLayout);
		SelectAll.setOnClickListener(this);
		Delete.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		listview.getRefreshableView().setOnItemLongClickListener(this);
		mDownloadRl.setOnClickListener(this);
		// Starts the speed loop; the runnable reposts itself until onDestroy removes it.
		handler.postDelayed(runnable, DELYED);
		initReceiver();
	}

	/**
	 * Registers on the activity and pairs with the unregister in onDestroy; each broadcast only
	 * posts message 0, so the rebuild runs in mHandler on the main thread.
	 */
	private void initReceiver() {
		filter2 = new IntentFilter();
		filter2.addAction("com.zhongqingzhixue.downloadstatuechange");

		downloadStatuesChangeReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtil.i("接受到了完成数据变化广播...");
				mHandler.sendEmptyMessage(0);
			}
		};

		getActivity().registerReceiver(downloadStatuesChangeReceiver, filter2);
	}

	/**
	 * Appends page pageno to cours and swaps in a new adapter; a null page means nothing is left,
	 * e.g. ten downloads with pageno 3, and only a toast is shown.
	 */
	protected void pullDownToRefreshListView() {
		mDownLoadedInfoList = downloadManager.getDownLoadedInfoList();
		List<DownloadInfo> dataFromDataBase = getDataFromDataBase(mDownLoadedInfoList,7,pageno);
		if (dataFromDataBase != null) {
			cours.addAll(dataFromDataBase);
			ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
			ischeck();
			listview.setAdapter(ListAdapter2);
			ListAdapter2.notifyDataSetChanged();
		} else {
			Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
		}
	}

	private long currentSize;
	/**
	 * Speed is the growth of summed progress over one interval divided by 1024, e.g. oldSize
	 * 2048000 and currentSize 2150400 give 100 kb/s.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				currentSize = getCurrentDownloadFileSize();
				// Reposting before the UI update keeps the loop alive even if the lines below
				// throw.
				handler.postDelayed(this, DELYED);
				long bsize = (currentSize - oldSize) / 1024L;
				// The sum can fall when a task leaves the active list, which would give a negative
				// speed, so it is clamped to 0.
				if (bsize < 0)
					bsize = 0l;
				mDownloadProgress.setText(bsize + "kb/s");
				oldSize = currentSize;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Rebuilds cours from page 1 up to pageno so a refresh keeps as many rows as were loaded, e.g.
	 * pageno 2 restores rows 0 to 13, then updates the header for the current active count.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			mDownLoadedInfoList = downloadManager.getDownLoadedInfoList();
			List<DownloadInfo> datas = getDataFromDataBase(mDownLoadedInfoList, 7, 1);
			if (datas != null) {
				mNoCourseDownloadRl.setVisibility(View.GONE);
				cours.clear();
				// Pages are re-read from the fresh list because finished downloads shift rows
				// between pages.
				for (int i = 1; i <= pageno; i++) {
					List<DownloadInfo> page = getDataFromDataBase(mDownLoadedInfoList, 7, i);
					if (page != null) {
						cours.addAll(page);
					}
				}
				ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
				ischeck();
				listview.setAdapter(ListAdapter2);
				ListAdapter2.notifyDataSetChanged();
			} else {
				ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
			}

			int downloadInfoListCount = downloadManager.getDownloadInfoListCount();
			if (downloadInfoListCount == 0) {
				mDownloadIv.setImageResource(R.drawable.mydownload_undownloading);
				mDownloadTitle.setText("暂无下载任务");
				mDownloadProgress.setVisibility(View.INVISIBLE);
			} else {
				mDownloadProgress.setVisibility(View.VISIBLE);
				mDownloadIv.setImageResource(R.drawable.mydownload_downloading);
				mDownloadTitle.setText("正在下载" + downloadInfoListCount + "个" + "视频");
			}

		};
	};

	private long oldSize = 0;

	/**
	 * Sums getProgress over the active tasks; returns 0 when the manager gives a null list.
	 */
	private long getCurrentDownloadFileSize() {
		long end = 0l;
		List<DownloadInfo> downloadInfoList = downloadManager.getDownloadInfoList();
		if (downloadInfoList != null) {
			for (DownloadInfo info : downloadInfoList) {
				end += info.getProgress();
			}
			return end;
		} else {
			return end;
		}
	}

	/**
	 * Polling interval in milliseconds, used for both the first post and each repost.
	 */
	private int DELYED = 1000;
	/**
	 * Set by onResume and consumed by the first tick callback afterwards, which then counts zero
	 * ticked rows.
	 */
	private Boolean isResume = false;
	Handler handler = new Handler();
	/** Forgets the ticked rows; the adapter's own ticks are reset by setSelectNoEdit. */
	public void clearSelection() {
		positions.clear();
		deleteCourseIds.clear();
		deletePositions.clear();
		courseids = "";
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i("onResume方法执行了。。。");
		// Missing flag defaults to visitor, and visitors get no refresh at all.
		if (sp.getBoolean("flag_is_visitor", true)) {// 判断是不是游客登录

		} else {
			// Sets the speed baseline so the first tick does not report the whole accumulated size
			// as one second's traffic.
			oldSize = getCurrentDownloadFileSize();
			int downloadInfoListCount = downloadManager.getDownloadInfoListCount();
			if (downloadInfoListCount == 0) {
				mDownloadIv.setImageResource(R.drawable.mydownload_undownloading);
				mDownloadTitle.setText("暂无下载任务");
				mDownloadProgress.setVisibility(View.INVISIBLE);
			} else {
				mDownloadProgress.setVisibility(View.VISIBLE);
				mDownloadIv.setImageResource(R.drawable.mydownload_downloading);
				mDownloadTitle.setText("正在下载" + downloadInfoListCount + "个" + "视频");
			}

			// Selection and paging reset together because stored positions would not match a
			// reloaded list.
			clearSelection();
			pageno = 1;
			initListView();

			isResume = true;
			ischeck();
			// With no active task the header stops opening the detail screen.
			if (downloadManager.getDownloadInfoListCount() == 0) {
				mDownloadRl.setClickable(false);
			}

			if (downloadManager.getDownLoadedInfoList() != null && downloadManager.getDownLoadedInfoList().size() != 0) {
				mNoCourseDownloadRl.setVisibility(View.GONE);
			} else {
				mNoCourseDownloadRl.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Replaces cours with page pageno alone; when that page is null, cours and the list view keep
	 * their old content.
	 */
	private void initListView() {
		mDownLoadedInfoList = downloadManager.getDownLoadedInfoList();
		List<DownloadInfo> dataFromDataBase = getDataFromDataBase(mDownLoadedInfoList, 7,pageno);
		if (dataFromDataBase != null) {
			cours.clear();
			cours.addAll(dataFromDataBase);
			ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
			ischeck();
			listview.setAdapter(ListAdapter2);
			ListAdapter2.notifyDataSetChanged();
		} else {
			ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
		}
	}

	/**
	 * Stops the speed loop and unregisters the receiver; getActivity is checked because it is null
	 * once the fragment is detached.
	 */
	@Override
	public void onDestroy() {
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		if (getActivity()!=null&&downloadStatuesChangeReceiver != null) {
			getActivity().unregisterReceiver(downloadStatuesChangeReceiver);
		}
		super.onDestroy();
	}

	// 接口回调，当改变时取出数据动态改变界面
	public void ischeck() {
		ListAdapter2.setChecklistener(new MyDownLoadListAdapter.Checklistener() {
			@Override
			public void onCheckClick(CompoundButton v, boolean ischeck, int position) {
				LogUtil.i("执行了自定义   onCheckClick 方法    position=" + position);
				// The tick is written into the adapter map first so getDeleteNums below already
				// counts it.
				ListAdapter2.getIsSelects().put(position, ischeck);
				// 根据已经选中的课程数量改变全选按钮文字和背景
				int tempNums = ListAdapter2.getDeleteNums();
				if (isResume) {
					tempNums = 0;
					isResume = false;
				}
				// Compared against all downloaded items, not only the loaded pages.
				if (tempNums == downloadManager.getDownLoadedInfoList().size()) {// 此时为全选
					SelectAll.setText("取消全选");
					SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
				}

				if (tempNums == 0 || tempNums < downloadManager.getDownLoadedInfoList().size()) {
					SelectAll.setText("全选");
					SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
				}

				if (ischeck) {
					// 为选中状态
					deleteCourseIds.add((cours.get(position)).getCourseId());
					deletePositions.add(position);
					positions.add(position + "");
					Log.i("", "------------" + position);
					// After select-all, courseids already lists every loaded id, so a tick does
					// not add it a second time.
					if (!isall) {
						courseids += cours.get(position).getCourseId() + ",";
					}
					Log.i("", "------------" + courseids);

					Delete.setBackgroundResource(R.drawable.round_bg_red_style);// 删除按钮背景
					Delete.setText("删除(" + ListAdapter2.getDeleteNums() + ")");
				} else {
					deleteCourseIds.remove((cours.get(position)).getCourseId());
					deletePositions.remove(position);
					positions.remove(position + "");
					Log.i("", "------------" + ">>>" + position);
					isall = false;
					// Removes the id with its trailing comma, e.g. "12,15," loses "15," to become
					// "12,".
					courseids = courseids.replace(cours.get((position)).getCourseId() + ",", "");
					Log.i("", "------------" + courseids);
					if (positions.size() == 0) {
						Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
						Delete.setText("删除");
					} else {
						Delete.setText("删除(" + ListAdapter2.getDeleteNums() + ")");
					}
				}
			}

		});
	}

	/**
	 * Pages lists by pagesize; with 10 items and pagesize 7, temp is 2, page 1 gives rows 0 to 6,
	 * page 2 gives rows 7 to 9 and page 3 gives null. With 14 items, temp is 3 and page 3 gives an
	 * empty list rather than null. Results are subList views over lists, not copies.
	 */
	public List<DownloadInfo> getDataFromDataBase(List<DownloadInfo> lists, int pagesize, int pageno) {
		if (lists == null || lists.size() == 0) {
			return null;
		}
		int temp = lists.size() / pagesize + 1;
		LogUtil.i("listSize=" + lists.size() + "  pagesize=" + pagesize);
		// Short lists have only page 1; any higher page falls through to null.
		if (lists.size()<= pagesize) {
			if (pageno <= 1) {
				return lists.subList((pageno - 1) * pagesize, lists.size());
			}

		} else if (pageno > 0 && (pageno <= temp)) {
			if (pageno == temp) {
				return lists.subList((pageno - 1) * pagesize, lists.size());
			}
			return lists.subList((pageno - 1) * pagesize, ((pageno - 1) * pagesize + pagesize));
		}
		return null;
	}

	/**
	 * Appends page pageno like pullDownToRefreshListView, but says nothing when no page is left.
	 */
	private void ctreateListView() {
		mDownLoadedInfoList = downloadManager.getDownLoadedInfoList();
		List<DownloadInfo> dataFromDataBase = getDataFromDataBase(mDownLoadedInfoList, 7,pageno);
		if (dataFromDataBase != null) {
			cours.addAll(dataFromDataBase);
			ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
			ischeck();
			listview.setAdapter(ListAdapter2);
			ListAdapter2.notifyDataSetChanged();
		} else {
			ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.down_load_selectAll:// 全选
		if (ListAdapter2.getIsEdit()) {
			// More map entries than ticks means some row is unticked, so everything is ticked;
			// equal counts mean all are ticked, so everything is cleared.
			if (ListAdapter2.getIsSelects().size() > ListAdapter2.getCheckNum()) {
				ListAdapter2.setSelectAllState();
				if (courseids.length() > 0) {
					courseids = "";
				}
				isall = true;
				// Rebuilds courseids from every loaded row, e.g. ids 3 and 8 give "3,8,".
				for (int i = 0; i < cours.size(); i++) {
					courseids += cours.get(i).getCourseId() + ",";
				}
				Log.i("", "courseids:" + courseids);

			} else if (ListAdapter2.getIsSelects().size() == ListAdapter2.getCheckNum()) {
				Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>");
				ListAdapter2.setSelectNoThingState();// 设置全没选中
			}
			ischeck();
			ListAdapter2.notifyDataSetChanged();
		}
		break;
	case R.id.down_load_delecte:// 删除
		LogUtil.i("删除的id集合   deletePositions=" + deleteCourseIds.toString());
		// Returning here skips the refreshState call at the end.
		if (ListAdapter2.getCheckNum() == 0) {
			Toast.makeText(getActivity(), "请选择要删除的课程", Toast.LENGTH_SHORT).show();
			return;
		} else {

			CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
			builder.setMessage("确定删除已下载课程么？");
			builder.setTitle("提示");
			// The positive button carries the cancel label and leaves edit mode; confirming is
			// wired to the negative button below.
			builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					((MyDownActivity) getActivity()).getmHead().right_text.setText("编辑");
					mbottom_LL.setVisibility(View.GONE);
					ListAdapter2.setSelectNoEdit();
					clearSelection();
					ListAdapter2.setIsEdit(false);
					refreshState();
					ListAdapter2.notifyDataSetChanged();

				}
			});

			builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					LogUtil.i("这是   positions:" + positions.toString());
					String deleteIdsCache = "";
					// Joins the ticked ids as "3,8,"; deletecollection strips the trailing comma.
					for (Iterator iterator = deleteCourseIds.iterator(); iterator.hasNext();) {
						Integer deleteId = (Integer) iterator.next();
						deleteIdsCache +=   deleteId+ ",";
					}
					LogUtil.i("哈哈哈   deleteIdsCache="+deleteIdsCache);
					deleteCourseIds.clear();
					refreshDeleteState();

					Set<String> zipieng = new HashSet<String>(positions);
					prepRemoveCourse = new ArrayList<DownloadInfo>();
					// Rows are looked up by position before removeAll runs, so each index still
					// points into the unshrunk list.
					for (int i = 0; i < positions.size(); i++) {
						prepRemoveCourse.add(cours.get(Integer.parseInt(positions.get(i))));
					}
					cours.removeAll(prepRemoveCourse);
					positions.clear();
					deletecollection(deleteIdsCache);
					// A new adapter drops every tick, and ischeck must follow because the listener
					// does not carry over.
					ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
					ischeck();
					listview.setAdapter(ListAdapter2);

					refreshPage();

				}
			});

			builder.create().show();
		}
		break;
		case R.id.mydownload_download_state_RelativeLayout:// 进入下载详细界面
			LogUtil.i("点击了视频下载布局");
			if (mbottom_LL.getVisibility() == View.VISIBLE) {
				mbottom_LL.setVisibility(View.GONE);
			}
			startActivity(MyDownDetailActivity.class);
			break;
		default:
			break;
		}
		refreshState();
	}

	/**
	 * Shows the empty placeholder once the last row has been deleted.
	 */
	protected void refreshPage() {
		
		int count = ListAdapter2.getCount();
		
		if (count == 0) {// 如果移除课程后全部课程均被删除
			mNoCourseDownloadRl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 删除已下载课程
	 */
	public void deletecollection(final String courseid) {

		NetWork netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/delCollectionCourse?",
				"studentId=" + sp.getInt("Studentid", 0), "&courseIds="+courseid.substring(0,courseid.length()-1), "&type=1");

		Log.i("", "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/delCollectionCourse?" + "studentId=" + sp.getInt("Studentid", 0)

				+ "&courseId=" + courseid);
		netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {
			@Override
			public void getCollectionBtn(CollectionButton cour) {
				// Only error_code "0" together with msg "success" leaves edit mode and clears
				// local records; any other reply changes nothing here.
				if (cour.getError_code().equals("0")) {
					Log.i("", "+++++++++++++++++++++++++++++++++++");
					if ("success".equals(cour.getMsg())) {

						// 本地缓存删除项
						mbottom_LL.setVisibility(View.GONE);
						// getBoolean must have been set through setGetBoolean before a delete can
						// succeed.
						getBoolean.getboolean(true);
						ListAdapter2.setIsEdit(false);
						try {
							// prepRemoveCourse still holds the rows the last confirm removed from
							// cours; a DbException only shows a toast.
							downloadManager.removeDownloadInfoFromLoacal(prepRemoveCourse);
							Toast.makeText(mAppContext, "删除成功！", Toast.LENGTH_SHORT).show();
						} catch (DbException e) {
							LogUtil.i(e.getMessage() + " 本地删除错误" + e);
							Toast.makeText(mAppContext, "本地删除错误", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}

	/**
	 * 根据被选中的课程数量与总课程对比改变全选按钮文字信息，改变全选状态
	 */
	private void refreshState() {
		refreshSelectAllState();
		refreshDeleteState();
		ListAdapter2.notifyDataSetChanged();
	}

	/**
	 * Only the empty case resets the label; ischeck writes the counted label.
	 */
	private void refreshDeleteState() {
		if (ListAdapter2.getCheckNum()>0) {
			Delete.setBackgroundResource(R.drawable.round_bg_red_style);
		}else {
			Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
			Delete.setText("删除");
		}
	}

	/**
	 * Neither branch runs if more ticks are reported than rows are loaded.
	 */
	private void refreshSelectAllState() {
		if (cours.size()== ListAdapter2.getCheckNum()) {//说明为全选状态
			SelectAll.setText("取消全选");
			SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
		}else if(cours.size()>ListAdapter2.getCheckNum()){
			SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
			SelectAll.setText("全选");
		}
	}

	/**
	 * listview点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.i(getClass().getName() + "---" + "onItemClick()" + "   position=" + position);
		if (mbottom_LL.getVisibility() == View.VISIBLE) {
			LogUtil.i("执行点击事件-====");
			// 列表带有下拉刷新头部，位置需减一
			Boolean selects = ListAdapter2.getIsSelects().get(position - 1);

			if (selects) {
				ListAdapter2.getIsSelects().put(position - 1, false);
			} else {
				ListAdapter2.getIsSelects().put(position - 1, true);
			}
			ischeck();
			ListAdapter2.notifyDataSetChanged();
		} else {
			// Passes the id, the file path under /sdcard/gyonline/, the title and the introduction
			// of the clicked row.
			Intent intent = new Intent(getActivity(), OfflineWeeklyOneLessonActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("id", cours.get(position - 1).getCourseId());
			bundle.putString("uri", "/sdcard/gyonline/" + cours.get(position - 1).getFileName());
			bundle.putString("title", cours.get(position - 1).getTitle());
			bundle.putString("courseIntroduce", cours.get(position - 1).getCourseIntroduce());
			intent.putExtras(bundle);
			File videoFile = new File("/sdcard/gyonline/" + cours.get(position - 1).getFileName());
			startActivity(intent);
		}

	}

	private Intent getVideoFileIntent(File videoFile) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		Uri uri = Uri.fromFile(videoFile);
		intent.setDataAndType(uri, "video/*");
		return intent;
	}

	public void setGetBoolean(GetBoolean getBoolean) {
		this.getBoolean = getBoolean;
	}

	/**
	 * Enters edit mode and assumes the host is MyDownActivity; returning true keeps the long press
	 * from also firing a click.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ListAdapter2.setIsEdit(true);
		MyDownActivity ac = (MyDownActivity) getActivity();
		ac.getmHead().right_text.setText("取消");
		mbottom_LL.setVisibility(View.VISIBLE);
		ListAdapter2.notifyDataSetChanged();
		return true;
	}

	/**
	 * Told true once the server confirms a delete.
	 */
	public interface GetBoolean {
		public void getboolean(Boolean flag);
	}

	/**
	 * Does no background work; onPostExecute calls onRefreshComplete on the UI thread, which makes
	 * the header collapse.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		protected void onPostExecute(Void result) {
			// 调用PullToRefreshListView的方法收工
			listview.onRefreshComplete();
		}

	}

}
