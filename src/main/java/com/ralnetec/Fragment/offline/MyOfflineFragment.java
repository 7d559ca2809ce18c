/*
 * Shows the downloaded courses stored in the local database as a pull-to-refresh list, lets the
 * user tick rows in an edit mode entered by long press, and removes the ticked courses from the
 * list and the database after a confirm dialog. onResume reloads every stored record into cours
 * and builds a fresh adapter. ischeck then attaches a check listener that mirrors each tick into
 * positions, deleteCourseIds, deletePositions and the courseids string, and updates the select-all
 * and delete buttons. Whether the bottom bar is visible marks edit mode, and item clicks read it
 * to choose between toggling a tick and opening the lesson screen. The host must be a
 * MyOfflineLearningActivity, and setGetBoolean must be called before any deletion, since both are
 * used without null checks.
 */
package com.ralnetec.Fragment.offline;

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
import com.ralnetec.Activity.offline.MyOfflineLearningActivity;
import com.ralnetec.Activity.offline.OfflineWeeklyOneLessonActivity;
import com.ralnetec.Fragment.BaseFragment;
import com.ralnetec.Interface.OnInitCollectionButtonCompleteListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.DataBaseUtils;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.adpter.MyDownLoadListAdapter;
import com.ralnetec.bean.CollectionButton;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.bean.FilterCourses;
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

@SuppressLint("ValidFragment")
public class MyOfflineFragment extends BaseFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	/**
	 * Replaced by a new adapter on every reload and delete, always over the same cours list;
	 * ischeck must run after each replacement or the new adapter has no check listener.
	 */
	public MyDownLoadListAdapter ListAdapter2;
	public PullToRefreshListView listview;
	public RelativeLayout download_state;
	public Button SelectAll, Delete;
	public LinearLayout mbottom_LL;
	public CheckBox checkBox;
	/**
	 * Set by select-all after it has written every id into courseids, so single ticks skip
	 * appending while it is true; any untick sets it back to false.
	 */
	private boolean isall = false;
	/**
	 * Rows behind the adapter; tick positions index into this list, so it must not be reordered
	 * while ticks are held.
	 */
	private List<DownloadInfo> cours = new ArrayList<DownloadInfo>();
	/**
	 * Ticked row indexes kept as strings, so remove(position+"") removes by value rather than by
	 * index.
	 */
	private List<String> positions = new ArrayList<String>();
	private List<Integer> courseid = new ArrayList<Integer>();
	/**
	 * A set, so ticking the same course twice keeps a single id.
	 */
	private HashSet<Integer> deleteCourseIds = new HashSet<Integer>();
	private HashSet<Integer> deletePositions = new HashSet<Integer>();
	/**
	 * Comma-terminated id list: ticking courses 12 and 40 gives "12,40,", and unticking 12 deletes
	 * the text "12," to leave "40,".
	 */
	private String courseids = "";
	/**
	 * Page number for getDataFromDataBase; reset to 1 in onResume and raised by one on each
	 * pull-up.
	 */
	private int pageno = 1;
	/**
	 * Set in onResume so the first check callback afterwards counts zero ticks, then cleared by
	 * that callback.
	 */
	private Boolean isResume = false;
	private SharedPreferences sp;
	private Context mAppContext;
	private String URL;
	private TextView mDownloadProgress;
	private TextView mDownloadTitle;
	private ImageView mDownloadIv;
	private long oldSize = 0;
	private int DELYED = 1000;
	private RelativeLayout mDownloadRl,mNoCourseDownloadRl;
	Handler handler = new Handler();
	private long currentSize;
	/**
	 * Filled in the confirm handler and read by deleteFromLocal, so it must be built before that
	 * call.
	 */
	private List<DownloadInfo> prepRemoveCourse;
	/**
	 * Full result of the last database query in initListView; it keeps its previous value when the
	 * query throws.
	 */
	private List<DownloadInfo> mDownLoadedInfoList;
	private IntentFilter filter2;
	private BroadcastReceiver downloadStatuesChangeReceiver;
	@SuppressLint("ValidFragment")
	public MyOfflineFragment() {
		super();
	}
	public MyOfflineFragment(String uRL) {
		URL = uRL;
	}
	
	@SuppressLint("ValidFragment")
	public MyOfflineFragment(List<FilterCourses> cours) {
	}
	
	@Override
	protected int setResource() {
		// Takes the application context while the layout id is requested, so the fragment must
		// already be attached here.
		mAppContext = getActivity().getApplicationContext();
		return R.layout.mydownload;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		super.initView();
		// The Login preferences supply the Studentid that deletecollection sends.
		sp = getActivity().getSharedPreferences("Login",
				getActivity().MODE_PRIVATE);
		checkBox = (CheckBox) view.findViewById(R.id.item_CheckBox);
		listview = (PullToRefreshListView) view
				.findViewById(R.id.collectionlist);
		mDownloadRl = (RelativeLayout) view.findViewById(R.id.mydownload_download_state_RelativeLayout);
		mDownloadIv = (ImageView) view.findViewById(R.id.item_iamge);
		mDownloadTitle = (TextView) view.findViewById(R.id.item_title);
		mDownloadProgress = (TextView) view.findViewById(R.id.item_progress_text);
        mNoCourseDownloadRl=(RelativeLayout) view.findViewById(R.id.mydownload_rl_null);
		listview.setDividerDrawable(null);
		ListView actualListView = listview.getRefreshableView();
		actualListView.setDividerHeight(0);
		// BOTH enables pull-down and pull-up, which map to the two callbacks below.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				listview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				listview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
				str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
				// Pull-down reloads nothing itself; FinishRefresh only ends the refresh indicator
				// once its empty background step is done.
				new FinishRefresh().execute();
			}
			// Taken when the listener is built and renewed on every pull, so the last-updated
			// label shows the time of the previous refresh.
			String str =DateUtils.formatDateTime(
					getActivity(), System.currentTimeMillis(),
					DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
				str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
				// With seven rows per page and 16 records, pages 1 to 3 exist (16 / 7 + 1 = 3),
				// and page 3 holds records 14 and 15.
				pageno = pageno + 1;
				pullDownToRefreshListView();
				new FinishRefresh().execute();
				Log.i("==================", "pageno=" + pageno);
			}
		});

		SelectAll = (Button) view.findViewById(R.id.down_load_selectAll);
		Delete = (Button) view.findViewById(R.id.down_load_delecte);
		mbottom_LL = (LinearLayout) view
				.findViewById(R.id.down_load_bottom_LinearLayout);
		mDownloadRl.setVisibility(View.GONE);
		// Both buttons route to this fragment's onClick override.
		SelectAll.setOnClickListener(this);
		Delete.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		// The long-click listener is set on the inner ListView that the pull-to-refresh wrapper
		// holds.
		listview.getRefreshableView().setOnItemLongClickListener(this);
		initReceiver();
	}
	
	private void initReceiver() {
		filter2 = new IntentFilter();
		// The receiver only logs, and it fires only for broadcasts carrying exactly this action
		// string.
		filter2.addAction("com.zhongqingzhixue.downloadstatuechange");
		downloadStatuesChangeReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtil.i("接受到了完成数据变化广播...");
				
			}
		};
		// Registered on the activity, so onDestroy must unregister it while getActivity is still
		// non-null.
		getActivity().registerReceiver(downloadStatuesChangeReceiver,filter2);
	}

	
	/**
	 * Appends page pageno of mDownLoadedInfoList to cours, skipping rows already present by
	 * equals, then rebuilds the adapter and re-attaches the check listener. Because onResume loads
	 * every record, a page usually adds nothing; a null page leaves the adapter as it is and shows
	 * the no-more-data toast.
	 */
	protected void pullDownToRefreshListView() {
		List<DownloadInfo> fromDataBase = getDataFromDataBase(mDownLoadedInfoList, 7, pageno);
		if(fromDataBase!=null){
			for (DownloadInfo info : fromDataBase) {
				if (!cours.contains(info)) {
					cours.add(info);
				}
			}
			ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
			ischeck();
			listview.setAdapter(ListAdapter2);
			ListAdapter2.notifyDataSetChanged();
		}else{
			Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
		}
	}
	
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
		pageno=1;
		clearSelection();
		initListView();
		isResume = true;
		ischeck();
		if (mDownLoadedInfoList != null && mDownLoadedInfoList.size() != 0) {
			mNoCourseDownloadRl.setVisibility(View.GONE);
		} else {
			mNoCourseDownloadRl.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Loads every downloaded record into cours. A DbException is only printed, and when the result
	 * is null cours stays unchanged and the new adapter is never set on the list.
	 */
	private void initListView(){
		
		try {
			mDownLoadedInfoList = DataBaseUtils.getInstance(getActivity()).findAllDownloadedInfos();
		} catch (DbException e) {
			e.printStackTrace();
		}
		List<DownloadInfo> fromDataBase = mDownLoadedInfoList;
		if(fromDataBase!=null){
			LogUtil.i("fromDataBase :size="+fromDataBase.size());
		}else{
			LogUtil.i("fromDataBase :为空");
		}
		if(fromDataBase!=null){
			cours.clear();
			cours.addAll(fromDataBase);
			// A fresh adapter drops any tick state held by the previous one.
			ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
			ischeck();
			listview.setAdapter(ListAdapter2);
			ListAdapter2.notifyDataSetChanged();
		}else{
			ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
			
		}
	}
	@Override
	public void onDestroy() {
		// Guarded because the fragment may already be detached or initView may never have run.
		if(getActivity()!=null && downloadStatuesChangeReceiver!=null){
			getActivity().unregisterReceiver(downloadStatuesChangeReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Installs the check listener on the current adapter. Each callback stores the tick in the
	 * adapter's map, compares the adapter's tick count with the stored total for the select-all
	 * button, then adds or removes the row in the fragment's selection. For example, with five
	 * stored records, five ticks show the cancel-all label in red and three ticks show the
	 * select-all label in grey.
	 */
	public void ischeck() {

		ListAdapter2
				.setChecklistener(new MyDownLoadListAdapter.Checklistener() {

					@Override
					public void onCheckClick(CompoundButton buttonView,
							boolean isChecked, int position) {
						LogUtil.i("执行了自定义   onCheckClick 方法    position="+position);
						ListAdapter2.getIsSelects().put(position, isChecked);
						int checkNum = ListAdapter2.getDeleteNums();
						if(isResume){
							 checkNum=0;
							 isResume = false;
						}
						
						// mDownLoadedInfoList must be non-null whenever a check event fires.
						if(checkNum==mDownLoadedInfoList.size()){
							SelectAll.setText("取消全选");
							SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
						}
						if(checkNum ==0 || checkNum<mDownLoadedInfoList.size()){
							SelectAll.setText("全选");
							SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
						}

						if (isChecked) {
							// Here position is already a cours index; there is no header offset as
							// there is in onItemClick.
							deleteCourseIds.add(cours.get(position).getCourseId());
							deletePositions.add(position);
							positions.add(position+"");
							Log.i("", "------------" + position);
							if (!isall) {
								courseids += cours.get(position).getCourseId()
										+ ",";
							}
							Log.i("", "------------" + courseids);

							Delete.setBackgroundResource(R.drawable.round_bg_red_style);
							// The label carries the adapter's count, for example "删除(3)" with
							// three ticks.
							Delete.setText("删除(" + ListAdapter2.getDeleteNums()+ ")");


						} else {
							deleteCourseIds.remove(cours.get(position).getCourseId());
                            deletePositions.remove(position);
                            positions.remove(position+"");
							Log.i("", "------------>>>" + position);
							isall = false;
							courseids = courseids.replace(cours.get(position).getCourseId() + ",", "");
							Log.i("", "------------" + courseids);
							// With no ticked positions left, the button goes grey and loses its
							// count.
							if (positions.size() == 0) {

								Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
								Delete.setText("删除");
							} else {

								Delete.setText("删除("
										+ ListAdapter2.getDeleteNums() + ")");

							}
						}

					}

				});

	}


	// Returns the requested page of the list, or null when the page is out of range
	public List<DownloadInfo> getDataFromDataBase(List<DownloadInfo> list, int datasize, int page_num) {
    	List<DownloadInfo> part = null;
    	int listSize;
    	int pagesize;
    	if(list!=null && list.size()!=0){
    		listSize = list.size();
    		pagesize = datasize;
        	// pages is listSize / pagesize + 1, so an exact multiple gains an extra page: 14
        	// records give 3 pages, and page 3 is subList(14, 14), an empty list rather than null.
        	int pages = listSize / pagesize + 1;
        	LogUtil.i("listSize="+listSize+"  pagesize="+pagesize);
    		// When everything fits on one page, only page_num 1 or lower returns rows; callers
    		// always start pageno at 1.
    		if (listSize <= pagesize) {
    			if (page_num <= 1) {
    				int begin = (page_num - 1) * pagesize;
    				int end = listSize;
    				// subList returns a view over list, so callers copy its rows into cours.
    				part = list.subList(begin, end);
    			}
    		} else if (page_num > 0 && page_num <= pages ) {
    			// The last page ends at listSize: 16 records on page 3 give subList(14, 16).
    			if (page_num == pages) {
    				int begin = (page_num - 1) * pagesize;
    				int end = listSize;
    				part = list.subList(begin, end);
    			} else {
    				// A middle page is always a full seven rows: page 2 gives subList(7, 14).
    				int begin = (page_num - 1) * pagesize;
    				int end = (page_num - 1) * pagesize + pagesize;
    				part = list.subList(begin, end);
    			}
    			
    		}
    	}
		return part;

	}
	
	
	/**
	 * Like pullDownToRefreshListView, but it appends the page without the duplicate check.
	 */
	private void ctreateListView() {
		List<DownloadInfo> fromDataBase = getDataFromDataBase(mDownLoadedInfoList, 7, pageno);
		if(fromDataBase!=null){
			cours.addAll(fromDataBase);
			ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
			ischeck();
			listview.setAdapter(ListAdapter2);
			ListAdapter2.notifyDataSetChanged();
		}else{
			ListAdapter2 = new MyDownLoadListAdapter(getActivity(), cours, 3);
			
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.down_load_selectAll:
			// Select-all acts only in edit mode.
			if (ListAdapter2.getIsEdit()) {
				// With fewer ticks than entries in the map it selects every row and rebuilds
				// courseids from every row, for example "3,5,8,9," for four rows; when every entry
				// is ticked it clears them all.
				if (ListAdapter2.getIsSelects().size() > ListAdapter2.getCheckNum()) {
					ListAdapter2.setSelectAllState();

					if (courseids.length() > 0) {
						courseids = "";
					}
					isall = true;

					for (int i = 0; i < cours.size(); i++) {
						courseids += cours.get(i).getCourseId() + ",";
					}
					Log.i("", "courseids:" + courseids);

				} else if (ListAdapter2.getIsSelects().size()== ListAdapter2.getCheckNum()) {
					Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>");
					ListAdapter2.setSelectNoThingState();
				}
				// Re-attaches the listener so callbacks from the changed ticks update the
				// fragment's state.
				ischeck();
				ListAdapter2.notifyDataSetChanged();
			}
			break;
		case R.id.down_load_delecte:
			LogUtil.i("删除的id集合   deletePositions="+deleteCourseIds.toString());
			// With no ticks a toast is shown, and the early return skips refreshState.
			if (ListAdapter2.getCheckNum()==0) {
				Toast.makeText(getActivity(), "请选择要删除的课程", Toast.LENGTH_SHORT).show();
				return;
			}
			CustomDialog.Builder builder = new CustomDialog.Builder(
					getActivity());
			builder.setMessage("确定删除已下载课程么？");
			builder.setTitle("提示");
			// The positive slot carries the cancel label: it leaves edit mode, hides the bar, and
			// clears both the adapter's ticks and the fragment's selection.
			builder.setPositiveButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							((MyOfflineLearningActivity) getActivity()).getmHead().right_text
							.setText("编辑");
							mbottom_LL.setVisibility(View.GONE);
							ListAdapter2.setSelectNoEdit();
							clearSelection();
							ListAdapter2.setIsEdit(false);
							refreshState();
							ListAdapter2.notifyDataSetChanged();
						}
					});
			// The negative slot carries the confirm label and performs the deletion.
			builder.setNegativeButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							LogUtil.i("这是   positions:"+positions.toString());
							// The joined id string is only logged.
							String deleteIdsCache = "";
							Iterator<Integer> iterator = deleteCourseIds.iterator();
							while(iterator.hasNext()){
								Integer deleteId = iterator.next();
								deleteIdsCache += deleteId+",";
							}
							LogUtil.i("哈哈哈   deleteIdsCache="+deleteIdsCache);
							// Runs while the adapter still holds its ticks, so the delete button
							// stays red here.
							refreshDeleteState();
							HashSet<String> hashSet = new HashSet<String>(positions);
							prepRemoveCourse = new ArrayList<DownloadInfo>();
							// Rows are collected before any removal because removing shifts
							// indexes; with ticks at 1 and 3 of five rows, both objects are
							// gathered first and then removed by equals.
							for (int i = 0; i < positions.size(); i++) {
								
								prepRemoveCourse.add(cours.get(Integer.parseInt(positions.get(i))));
							}
							
							cours.removeAll(prepRemoveCourse);
							positions.clear();
							// Must follow the building of prepRemoveCourse, which it removes from
							// the database.
							deleteFromLocal();
							
							// The new adapter over the shortened list discards the old
							// position-keyed ticks.
							ListAdapter2 = new MyDownLoadListAdapter(
									getActivity(), cours, 3);
							ischeck();
							 
							listview.setAdapter(ListAdapter2);
							// Shows the empty-state view when no rows remain.
							refreshPage();
						}

					});
			builder.create().show();
			break;
		case R.id.mydownload_download_state_RelativeLayout:
			LogUtil.i("点击了视频下载布局");
			// Hides the edit bar before the download detail screen opens, so item clicks no longer
			// toggle ticks.
			if(mbottom_LL.getVisibility() == View.VISIBLE){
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
	 * Only turns the empty-state view on; onResume is where it is turned off.
	 */
	protected void refreshPage() {
		
		int count = ListAdapter2.getCount();
		if(count==0){
			mNoCourseDownloadRl.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Sends the removal request with the student id from preferences and courseid minus its final
	 * character, so courseid must be non-empty and comma-terminated: "12,40," is sent as "12,40".
	 * The local deletion runs only when error_code is "0" and msg is "success", while the toast
	 * needs only the "0" code.
	 */
	public void deletecollection(String courseid) {

		NetWork net = new NetWork(
				"http://203.0.113.10:9090/alms-zxapi/api/courseStudent/delCollectionCourse?", "studentId="
						+ sp.getInt("Studentid", 0), "&courseIds="
						+ courseid.substring(0, courseid.length() - 1),
				"&type=" + 1);
		Log.i("", "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/delCollectionCourse?studentId="+sp.getInt("Studentid", 0)+"&courseId="+courseid);
		net.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {
			@Override
			public void getCollectionBtn(CollectionButton cour) {
				if (cour.getError_code().equals("0")) {
					Log.i("", "+++++++++++++++++++++++++++++++++++");
					if ("success".equals(cour.getMsg())) {
						deleteFromLocal();
					
					}
					Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_SHORT).show();

				}
			}
		});
		
		
	}
	/**
	 * Host callback; deleteFromLocal always passes true to it.
	 */
	public interface GetBoolean {
		public void getboolean(Boolean IsHand);
	}
	/**
	 * Hides the bar, notifies the host, leaves edit mode, then removes prepRemoveCourse from the
	 * database. A DbException shows a toast and leaves the records in place.
	 */
	private void deleteFromLocal() {
		mbottom_LL.setVisibility(View.GONE);
		getBoolean.getboolean(true);
		ListAdapter2.setIsEdit(false);
			try {
				 DataBaseUtils.getInstance(getActivity()).removeDownloadInfoFromLoacal(prepRemoveCourse);
				 // Reached only after the database removal succeeds.
				 DownloadService.DOWNLOAD_MANAGER = null;
			} catch (DbException e) {
				LogUtil.i(e.getMessage()+" 本地删除错误"+e);
				Toast.makeText(getActivity(), "本地删除错误", Toast.LENGTH_SHORT).show();
				
			}
			
	
	}

	/**
	 * Brings both buttons in line with the adapter's tick count, then redraws the list.
	 */
	private void refreshState() {
		refreshSelectAllState();
		refreshDeleteState();
		ListAdapter2.notifyDataSetChanged();
		
	}
	/**
	 * Any tick turns the button red but leaves its text as the check listener set it; no ticks
	 * resets both colour and label.
	 */
	private void refreshDeleteState() {
		if(ListAdapter2.getCheckNum()>0){
			Delete.setBackgroundResource(R.drawable.round_bg_red_style);
		}else{
			Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
			Delete.setText("删除");
		}
		
	}
	/**
	 * Queries the database again, so the total matches what is stored after a deletion. A total
	 * equal to the tick count shows cancel-all, a greater total shows select-all, and a smaller
	 * one, or a DbException, leaves the button unchanged.
	 */
	private  void refreshSelectAllState(){
		List<DownloadInfo> downloadLists = null;
		try {
			downloadLists =  DataBaseUtils.getInstance(getActivity()).findAllDownloadedInfos();
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(downloadLists!=null){
			if(downloadLists.size()==ListAdapter2.getCheckNum()){
				SelectAll.setText("取消全选");
				SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
			}else if( downloadLists.size()>ListAdapter2.getCheckNum()){
				SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
				SelectAll.setText("全选");
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		LogUtil.i(getClass().getName()+"---onItemClick()   position=" +position);
		if (mbottom_LL.getVisibility() == View.VISIBLE) {
			LogUtil.i("执行点击事件-====");
			// In edit mode the click flips the stored tick; the map must already hold an entry for
			// this index, or unboxing the null fails.
			Boolean flag = ListAdapter2.getIsSelects().get(position-1)	;
			if (flag) {
				ListAdapter2.getIsSelects().put(position-1, false);
			} else {
				ListAdapter2.getIsSelects().put(position-1, true);
			}
			ischeck();
			ListAdapter2.notifyDataSetChanged();
		} else {
				// Outside edit mode it opens the lesson screen with the course id, title,
				// introduction and a path that joins /sdcard/gyonline/ with the stored file name.
				Intent intent = new Intent(getActivity(),
						OfflineWeeklyOneLessonActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putInt("id", cours.get(position-1).getCourseId());
				bundle2.putString("uri",
						"/sdcard/gyonline/" + cours.get(position-1).getFileName());
				bundle2.putString("title",
						cours.get(position-1).getTitle());


				bundle2.putString("courseIntroduce",
						cours.get(position-1).getCourseIntroduce());
				intent.putExtras(bundle2);
				final File file = new File(
						"/sdcard/gyonline/" + cours.get(position-1).getFileName());
				
				
							startActivity(intent);
				

		}
	}
	private Intent getVideoFileIntent(File videoFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		Uri uri = Uri.fromFile(videoFile);
		intent.setDataAndType(uri, "video/*");
		return intent;
	}
	/**
	 * The background step is empty, so onRefreshComplete runs later on the UI thread, after the
	 * pull callback has returned.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			listview.onRefreshComplete();
		}
	}
	
		/**
		 * Must be set before deleteFromLocal runs.
		 */
		public GetBoolean getBoolean;
		public void setGetBoolean(GetBoolean getBoolean) {
			this.getBoolean = getBoolean;
			
		}
	/**
	 * Enters edit mode for the whole list whatever row was pressed, since position goes unused;
	 * returning true consumes the press.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		ListAdapter2.setIsEdit(true);
		// The host is the offline learning screen. Entering edit mode shows the bottom bar,
		// which switches item clicks to toggling checks.
		final MyOfflineLearningActivity fatherActivity = (MyOfflineLearningActivity) getActivity();
		fatherActivity.getmHead().right_text.setText("取消");
		mbottom_LL.setVisibility(View.VISIBLE);                         
		ListAdapter2.notifyDataSetChanged();
		return true;
	}
	
	
}
