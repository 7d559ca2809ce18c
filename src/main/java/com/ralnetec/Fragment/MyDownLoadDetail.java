/*
 * Shows the courses held by the shared DownloadManager. Tapping a row pauses, resumes or retries
 * its download, and in edit mode rows can be checked and deleted through a server request.
 * setResource fetches the manager, initView wires the views, builds DownloadListAdapter and
 * installs the Checklistener, and the adapter reads every row from the manager by index. Selection
 * is kept both in the adapter (isSelects, checkNum) and in the fragment (deleteCourseIds,
 * deletePositions, positions, courseids), and the handlers update both together. Progress reaches
 * a row through DownloadRequestCallBack, which refreshes the view holder it weakly references.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Activity.MyDownDetailActivity;
import com.ralnetec.Interface.DownloadStatuesChangeListener;
import com.ralnetec.Interface.OnInitCollectionButtonCompleteListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Util.Util;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.Widget.HorizontalListView;
import com.ralnetec.adpter.ListAdapter2;
import com.ralnetec.adpter.PublicPopListAdapter;
import com.ralnetec.bean.CollectionButton;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.service.DownloadManager;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我的下载 详情界面
 *
 */
@SuppressLint("ValidFragment")
public class MyDownLoadDetail extends BaseFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	/**
	 * Shared by the adapter, every view holder and the click handlers; it is assigned in
	 * setResource, so nothing that reads it can run before that call.
	 */
	private DownloadManager downloadManager;
	private Context mAppContext;
	@Override
	protected int setResource() {
		// The application context outlives the activity, so the toast in deletecollection still
		// has a valid context if the network response arrives after the activity is gone.
		mAppContext = getActivity().getApplicationContext();
		downloadManager=DownloadService.getDownloadManager(mAppContext);
		return R.layout.mydownloaddetail;
	}

	/**
	 * Rebinding every visible row here shows download states that changed while the fragment was
	 * not resumed; the adapter is null until initData has run.
	 */
	public void onResume() {
		LogUtil.i("执行了 MyDownLoadDetail 的onResume");
		if (downloadListAdapter != null) {
			downloadListAdapter.notifyDataSetChanged();
		}
		super.onResume();
	};

	@Override
	public void onDestroy() {
		// Persists the manager's download list; a DbException is logged and swallowed so
		// super.onDestroy still runs.
		try {
			if (downloadListAdapter != null && downloadManager != null) {
				downloadManager.backupDownloadInfoList();
			}
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		super.onDestroy();
	}

	private DownloadStatuesChangeListener mDownloadStatuesChangeListener;
	/**
	 * Carries a row's checkbox change to the fragment; position is the row's index in the manager
	 * list, captured when the row was last refreshed.
	 */
	public interface Checklistener{
		void onCheckClick(CompoundButton buttonView, boolean isChecked, int position);
	}
	/**
	 * Set by Select All; while true, single checks do not append to courseids because it already
	 * holds every id. Unchecking any row clears it.
	 */
	private boolean isall=false;
	public RelativeLayout download_state;
	private ImageView mDownloadIv;
	private RelativeLayout mDownloadRl;
	private TextView mDownloadTitle;
	private TextView mDownloadProgress;

	@Override
	protected void initView() {
		LogUtil.i("执行了initview方法....");
		super.initView();
		// Supplies the Studentid sent by deletecollection; if the key is absent the request
		// carries 0.
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		checkBox = (CheckBox) view.findViewById(R.id.item_CheckBox);
		listview = (PullToRefreshListView) view
				.findViewById(R.id.collectionlist);
		mDownloadRl = (RelativeLayout) view.findViewById(R.id.mydownload_download_state_RelativeLayout);
		mDownloadIv = (ImageView) view.findViewById(R.id.item_iamge);
		mDownloadTitle = (TextView) view.findViewById(R.id.item_title);
		mDownloadProgress = (TextView) view.findViewById(R.id.item_progress_text);
		// Dividers are removed and pull-to-refresh is disabled, so the widget behaves as a plain
		// list.
		listview.setDividerDrawable(null);
		ListView actualListView = listview.getRefreshableView();
		actualListView.setDividerHeight(0);
		listview.setMode(PullToRefreshBase.Mode.DISABLED);
		SelectAll = (Button) view.findViewById(R.id.down_load_selectAll);
		Delete = (Button) view.findViewById(R.id.down_load_delecte);
		mbottom_LL = (LinearLayout) view.findViewById(R.id.down_load_bottom_LinearLayout);
		SelectAll.setOnClickListener(this);
		Delete.setOnClickListener(this);
		// onItemClick subtracts one from the position it receives to get the adapter index.
		listview.setOnItemClickListener(this);
		listview.getRefreshableView().setOnItemLongClickListener(this);
		mDownloadRl.setOnClickListener(this);
		// initData must come first because ischeck dereferences downloadListAdapter.
		initData();
		ischeck();//多选的监听
	}
	/**
	 * Each call installs a new listener that replaces the previous one. The listener records the
	 * check state, recounts the checked rows, restyles Select All and Delete, and mirrors the
	 * change into the fragment's id and position sets. Example: with 3 entries and rows 0 and 2
	 * checked, the count is 2 < 3, so Select All reads 全选 in grey and Delete reads 删除(2).
	 */
	public  void ischeck(){
		downloadListAdapter.setChecklistener(new Checklistener() {
			
			@Override
			public void onCheckClick(CompoundButton buttonView,
					boolean isChecked, int position) {
				LogUtil.i("执行了自定义   onCheckClick 方法    position="+position);
				// The map must be updated before getDeleteNums, because the count is read from it.
				downloadListAdapter.getIsSelects().put(position, isChecked);//记录该位置的选中状态
				int checkNum=downloadListAdapter.getDeleteNums();//计算选中的条目数
				LogUtil.i("  ------  checkNum="+checkNum+downloadManager.getDownloadInfoListCount());
				if (checkNum==downloadManager.getDownloadInfoListCount()) {//判断全选按钮变化状态
					SelectAll.setText("取消全选");
					SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
				}
				// With an empty list and nothing checked, both conditions hold, and this branch
				// runs second, so the button ends up grey.
				if (checkNum==0||downloadListAdapter.getDeleteNums()<downloadManager.getDownloadInfoListCount()) {//全选按钮变化
					SelectAll.setText("全选");
					SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
				}
				if (isChecked == true) {
					// deleteCourseIds is a HashSet, so checking the same row twice keeps its id
					// only once.
					deleteCourseIds.add(downloadManager.getDownloadInfoList().get(position).getCourseId());//删除id集合添加
					deletePositions.add(position);
					// positions is a list of index strings, so the contains check keeps duplicates
					// out; the confirm handler parses them back with Integer.parseInt.
					if (!positions.contains(position+"")) {
						positions.add(position+"");
					}
					Log.i("", "------------"+position);//选中为true 添加到数组，
					if (!isall) {//当全选按钮状态标志位为false 时
					// Builds a comma-terminated list, for example checking ids 12 and 15 gives
					// "12,15,".
					courseids+=downloadManager.getDownloadInfoList().get(position).getCourseId()+",";	
					}
					Delete.setBackgroundResource(R.drawable.round_bg_red_style);
					Delete.setText("删除("+downloadListAdapter.getDeleteNums()+")");
				}else {//选中为false 移除数组
					deleteCourseIds.remove(downloadManager.getDownloadInfoList().get(position).getCourseId());
					deletePositions.remove(position);
					positions.remove(position+"");
					Log.i("", "------------>>>"+position);
					isall=false;
					// Removes the id and its comma from the string, for example "12,15," with 12
					// unchecked becomes "15,".
					courseids=courseids.replace(downloadManager.getDownloadInfoList().get(position).getCourseId()+",", "");
					Log.i("",  "------------"+courseids);
					// Delete returns to its grey, uncounted state only when no positions remain
					// selected.
					if (positions.size()==0) {
						Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
						Delete.setText("删除");
					}else {
					Delete.setText("删除("+downloadListAdapter.getDeleteNums()+")");
					}
				}
			}
			
		});
	}
	
	
	public PullToRefreshListView listview;



	/**
	 * The adapter's constructor takes the size of the manager list at this moment to seed its
	 * selection map.
	 */
	private void initData() {
		downloadListAdapter = new DownloadListAdapter(getActivity());
		listview.setAdapter(downloadListAdapter);
	}

	/**
	 * refreshState runs after the switch for every click except an empty Delete, which returns
	 * early.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mycollect_download_state_RelativeLayout:
			LogUtil.i("点击了视频下载布局");

			break;
		case R.id.down_load_selectAll:
			// Select All does nothing unless the adapter is in edit mode.
			if (downloadListAdapter.getIsEdit()) {
				// Compares the number of map entries with the checked count. With 4 entries and 2
				// checked, this selects all; with all 4 checked, the else branch clears every
				// check.
				if (downloadListAdapter.getIsSelects().size()>downloadListAdapter.getCheckNum()) {//选中数小于总条目数
					//点击全选按钮
					downloadListAdapter.setSelectAllState();//置位全选标志位  走遍所有条目 id置位置灰
					// Cleared so ids added by earlier single checks are not repeated when the full
					// list is appended below.
					if (courseids.length()>0) {
						//判断全选前有没有点击过单个的条目，如果有courseids内有数值需要滞空
						courseids="";
					}
					isall=true;//全选标志置位
					// Fills the delete sets from every entry currently in the manager list.
					for (int i = 0; i < downloadManager.getDownloadInfoListCount(); i++) {
						deleteCourseIds.add(downloadManager.getDownloadInfoList().get(i).getCourseId());
						deletePositions.add(i);
						if (!positions.contains(i+"")) {
							positions.add(i+"");
						}
					}
					for (int i = 0; i < cours.size(); i++) {
						//循环所有的条目拼接字符串
					courseids+=downloadManager.getDownloadInfoList().get(i).getCourseId()+",";//拼接所有的id
					}
					Log.i("", "courseids:"+courseids);
				}else if(downloadListAdapter.getIsSelects().size()==downloadListAdapter.getCheckNum()) {//已经全部选中
					//全选后又点击全选就会执行以下代码
					Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>");
					downloadListAdapter.setSelectNoThingState();//取消全部选中
					deleteCourseIds.clear();
					deletePositions.clear();
					positions.clear();
				}
				// The listener is reinstalled before notifying, so rows rebound with their new
				// check states report to it.
				ischeck();//重新设置多选监听
				downloadListAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.down_load_delecte: {//删除按钮点击 删除条目
			LogUtil.i("删除的id集合   deletePositions="+ deletePositions.size());
			// checkNum is updated by getDeleteNums and the bulk select methods. A toast followed
			// by return skips the refreshState at the end of onClick.
			if (downloadListAdapter.getCheckNum() == 0) {
				Toast.makeText(getActivity(), "请选择要删除的课程", Toast.LENGTH_SHORT).show();
				return;
			}
			CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
			builder.setMessage("确定要删除下载课程么？");
			builder.setTitle("提示");
			// The positive button is the cancel path: it restores the header text to 编辑, hides the
			// bottom bar, leaves edit mode and clears every selection without deleting anything.
			builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					//刷新界面全选按钮状态、删除按钮
					((MyDownDetailActivity)getActivity()).getmHead().right_text
							.setText("编辑");
					mbottom_LL.setVisibility(View.GONE);//底部按钮隐藏
					downloadListAdapter.setSelectNoEdit();//编辑-》取消  置位
					downloadListAdapter.setIsEdit(false);
					// Redrawn after the reset so both buttons show their grey, empty states.
					refreshState();
					downloadListAdapter.notifyDataSetChanged();
				}
			});
			// The negative button confirms the deletion.
			builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					LogUtil.i("这是   positions:" + positions.toString());
					String deleteIdsCache = "";
					// Joins the ids into a comma-terminated string, for example {12, 15} gives
					// "12,15," (HashSet order is not fixed); deletecollection removes the trailing
					// comma.
					for (Integer deleteId : deleteCourseIds) {//需要拼接数据
						deleteIdsCache = deleteIdsCache + deleteId + ",";
					}
					LogUtil.i("哈哈哈   deleteIdsCache=" + deleteIdsCache);
					// The selection is cleared before the request so the buttons reset at once;
					// positions is kept until the entries below have been captured.
					deleteCourseIds.clear();
					deletePositions.clear();
					downloadListAdapter.setSelectNoThingState();
					refreshDeleteState();
					HashSet<String> hs = new HashSet<>(positions);

					// Captures the DownloadInfo objects rather than indexes, so the removal done
					// in the network callback does not depend on list positions. A second confirm
					// before the first response arrives replaces this list.
					prepRemoveCourse = new ArrayList<DownloadInfo>();
					for (int i = 0; i < positions.size(); i++) {
						prepRemoveCourse.add(downloadManager.getDownloadInfoList().get(Integer.parseInt(positions.get(i))));
					}
					cours.removeAll(prepRemoveCourse);

					// Cleared only after every index has been resolved to its entry.
					positions.clear();
					deletecollection(deleteIdsCache);
				}
			});
			builder.create().show();

			break;
		}
		default:
			break;
		}
		refreshState();
	}

	/**
	 * Expects a comma-terminated id list; the substring drops the final comma, and an empty string
	 * would throw StringIndexOutOfBoundsException. The request also sends the stored student id
	 * and type=1.
	 */
	public void deletecollection(String courseid) {

			NetWork netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/delCollectionCourse?", "studentId="
					+ sp.getInt("Studentid", 0), "&courseIds="
					+ courseid.substring(0, courseid.length()-1), "&type=" + 1);

			Log.i("","http://203.0.113.10:9090/alms-zxapi/api/courseStudent/delCollectionCourse?studentId="
					+ sp.getInt("Studentid", 0) + "&courseId=" + courseid);
			// The response is handled in getCollectionBtn.
			netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {

				@Override
				public void getCollectionBtn(CollectionButton cour) {
					// Local entries are removed only when error_code is "0" and msg is "success".
					// The success toast is shown only in that case too.
					if (cour.getError_code().equals("0")) {
						Log.i("", "+++++++++++++++++++++++++++++++++++");
						if ("success".equals(cour.getMsg())) {// 删除成功后
							mbottom_LL.setVisibility(View.GONE);
							// getBoolean is dereferenced without a null check, so setGetBoolean
							// must be called before a delete can succeed.
							getBoolean.getboolean(true);//通知界面删除成功
							try {
								// Removes the captured entries and then rebuilds isSelects with
								// false for each remaining index. Select All compares the map size
								// with checkNum, so the map must match the new count. Example: 5
								// entries with 2 removed leaves keys 0 to 2.
								downloadManager.removeDownloadInfoList(prepRemoveCourse);
								downloadListAdapter.getIsSelects().clear();
								for (int i = 0; i < downloadManager.getDownloadInfoListCount(); i++) {
									downloadListAdapter.getIsSelects().put(i, false);
								}
								// The activity may be detached by the time the response arrives;
								// the header and the edit flag are reset only while it is still
								// attached.
								if (getActivity() != null && ((MyDownDetailActivity)getActivity()).getmHead()!=null) {
									//刷新listview
									((MyDownDetailActivity)getActivity()).getmHead().right_text
											.setText("编辑");
									downloadListAdapter.setIsEdit(false);
									downloadListAdapter.notifyDataSetChanged();//删除网络回调后 ，刷新listview
								}
							} catch (DbException e) {
								LogUtil.i(e.getMessage() +"   "+ e);
							}
							Toast.makeText(mAppContext, "删除成功！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
	}

	/**
	 * Restyles both buttons from the current checkNum and then rebinds every row.
	 */
	private void refreshState() {
		refreshSelectAllState();
		refreshDeleteState();
		downloadListAdapter.notifyDataSetChanged();
	}

	/**
	 * Red with a count when anything is checked, otherwise grey with a plain label.
	 */
	private void refreshDeleteState() {
		if (downloadListAdapter.getCheckNum() > 0) {
			Delete.setBackgroundResource(R.drawable.round_bg_red_style);
			Delete.setText("删除(" + downloadListAdapter.getCheckNum() + ")");
		} else {
			Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
			Delete.setText("删除");
		}
	}

	/**
	 * Compares against the size of the manager's getUnDownloadInfoList. If checkNum is larger than
	 * that size, neither branch runs and the button keeps its current look.
	 */
	private void refreshSelectAllState() {
		if (downloadManager.getUnDownloadInfoList().size() == downloadListAdapter.getCheckNum()) {
			SelectAll.setText("取消全选");
			SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
		} else if (downloadManager.getUnDownloadInfoList().size() > downloadListAdapter.getCheckNum()) {
			SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
			SelectAll.setText("全选");
		}
	}

	/**
	 * Row i shows entry i of the manager list, and isSelects uses the same index as its key.
	 */
	public class DownloadListAdapter extends BaseAdapter {
		public Checklistener checklistener;
		private final Context mContext;
		private final LayoutInflater mInflater;
		private DownloadItemViewHolder holder;
		private Boolean isEdit=false;//编辑标志位
		private Boolean isSelectAll=false;//全选标志位
		private int checkNum=0;//选中项
		private HashMap<Integer,Boolean> isSelects;//选中项集合
		/**
		 * Seeds a false entry for each current manager entry. Entries added later have no key
		 * until the map is rebuilt, and refresh then leaves their checkbox untouched.
		 */
		private DownloadListAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			isSelects =new HashMap<Integer,Boolean>();
			for (int i = 0; i < downloadManager.getDownloadInfoListCount(); i++) {
				isSelects.put(i, false);
			}
		}

		@Override
		public int getCount() {
			// Reports zero when the manager is null, so the list can be drawn before a manager
			// exists.
			return downloadManager == null || downloadManager.getDownloadInfoListCount() == 0 ? 0 :
					downloadManager.getDownloadInfoListCount();
		}
		@Override
		public Object getItem(int i) {
			return downloadManager.getDownloadInfo(i);
		}
		@Override
		public long getItemId(int i) {
			return i;
		}
		/**
		 * A new view gets a fresh holder that binds through refresh, and a recycled view rebinds
		 * its existing holder through update.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			holder = null;
			DownloadInfo downloadInfo = downloadManager.getDownloadInfo(position);

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_download, null);
				holder = new DownloadItemViewHolder(downloadInfo);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
				holder.refresh();
			} else {
				holder = (DownloadItemViewHolder) convertView.getTag();
				holder.update(downloadInfo);
			}

			// For a row with a live handler, the manager callback is given a
			// DownloadRequestCallBack if it has none. The callback's user tag is then pointed at
			// this holder through a WeakReference, so progress refreshes whichever holder shows
			// the row and a discarded holder can still be collected.
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				if (callBack instanceof DownloadManager.ManagerCallBack) {
					DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
					if (managerCallBack.getBaseCallBack() == null) {
						managerCallBack.setBaseCallBack(new DownloadRequestCallBack());
					}
				}
				callBack.setUserTag(new WeakReference<DownloadItemViewHolder>(holder));
			}

			return convertView;
		}

		public  class DownloadItemViewHolder {
			@ViewInject(R.id.item_title)
			TextView title;
			@ViewInject(R.id.item_teacher_text)
			TextView teacherName;
			@ViewInject(R.id.tv_1)
			TextView tv1;
			@ViewInject(R.id.tv_2)
			TextView tv2;
			@ViewInject(R.id.tv_3)
			TextView tv3;
			@ViewInject(R.id.tv_4)
			TextView tv4;
			@ViewInject(R.id.tv_5)
			TextView tv5;

			@ViewInject(R.id.tv_6)
			TextView tv6;
			@ViewInject(R.id.item_duration_text)
			TextView minues;
			@ViewInject(R.id.item_iamge)
			ImageView mImageView;
			@ViewInject(R.id.item_download_state_iamge)
			ImageView mStatuesImageView;
			@ViewInject(R.id.item_CheckBox)
			CheckBox mCheckBox;
			@ViewInject(R.id.item_progress_text)
			TextView progress_tv;//已下载text，剩余下载text
			@ViewInject(R.id.item_Percentage_text)
			TextView percentage_tv;//下载比例test
 
			@ViewInject(R.id.item_progress_ProgressBar)
			ProgressBar progressBar;

			private DownloadInfo downloadInfo;

			@ViewInject(R.id.item_watch_times_text)
			TextView item_watch_times_text;

			@ViewInject(R.id.lv_tag)
			HorizontalListView lv;


			public DownloadItemViewHolder(DownloadInfo downloadInfo) {
				this.downloadInfo = downloadInfo;
			}

			public DownloadInfo getDownloadInfo() {
				return downloadInfo;
			}

			public void setDownloadInfo(DownloadInfo downloadInfo) {
				this.downloadInfo = downloadInfo;
			}

			public void update(DownloadInfo downloadInfo) {
				this.downloadInfo = downloadInfo;
				refresh();
			}

			/**
			 * The position is looked up in the manager on each refresh, and the checkbox listener
			 * below captures it.
			 */
			public void refresh() {
				final int position = downloadManager.getDownloadInfoPosition(downloadInfo);
				// Percentage by integer division, for example 2,500,000 bytes of 10,000,000 gives
				// 25 and shows "25%"; a zero length shows 0% and avoids dividing by zero.
				if(downloadInfo.getFileLength()>0) {
					progressBar.setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()));
					percentage_tv.setText((int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()) + "%");
				}else{
					progressBar.setProgress(0);
					percentage_tv.setText("0%");
				}
				if (downloadInfo.getLessonType()!=null&&downloadInfo.getLessonType().length()!=0) {
					List<String> lessonType = Util.String2LessonType(downloadInfo.getLessonType());
					PublicPopListAdapter adp = new PublicPopListAdapter(mContext,lessonType);
					lv.setAdapter(adp);
				}
				ImageLoader imageLoader = ImageLoader.getInstance();
				// The error image is shown both for an empty image URL and for a failed load.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.img_course_error)
						.showImageOnFail(R.drawable.img_course_error)
						.build();
				imageLoader.displayImage(downloadInfo.getSmallImgUrl(),mImageView,options);
				if (!"".equals(downloadInfo.getTitle())){
					title.setText(downloadInfo.getTitle());
				}
				if (!"".equals(downloadInfo.getTeacherName())){
					teacherName.setText(downloadInfo.getTeacherName());
				}
				if (downloadInfo.getMinutes()!=0){
					minues.setText(downloadInfo.getMinutes()/60+"分钟");
				}
				minues.setText(downloadInfo.getLearningHours()+"");
				item_watch_times_text.setText(downloadInfo.getDemandTimes()+"");
				// Shows at most two decimals, for example 1,572,864 bytes gives "1.5MB" and
				// 5,242,880 bytes gives "5MB".
				DecimalFormat df = new DecimalFormat("#.##");
				progress_tv.setText(df.format(downloadInfo.getProgress()/1024.0/1024.0)+"MB/"+df.format(downloadInfo.getFileLength()/1024.0/1024.0)+"MB");
				// A new listener is attached on every refresh. Because setChecked below notifies
				// it when the value changes, rebinding a row in edit mode also passes through
				// Checklistener and updates the fragment's sets.
				mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						checklistener.onCheckClick(buttonView, isChecked, position);
					}
				});

				if (isEdit) {
					mCheckBox.setVisibility(View.VISIBLE);
					
					Log.i("adapter", "mCheckBox="+mCheckBox+"isSelect="+isSelects+"");
					// The null check skips rows whose index has no key in the map.
					if (isSelects!=null&&isSelects.get(position)!=null) {
						mCheckBox.setChecked(isSelects.get(position));
					}
				} else {
					mCheckBox.setVisibility(View.GONE);
				}
				// Picks the status icon for each state; state must not be null, because toString
				// is called on it first.
				HttpHandler.State state = downloadInfo.getState();
				LogUtil.e("refresh   中的state:"+state.toString());
				switch (state) {
				case WAITING:
					mStatuesImageView.setVisibility(View.VISIBLE);
					mStatuesImageView.setImageResource(R.drawable.item_state_waiting);
					break;
				case STARTED:
					mStatuesImageView.setVisibility(View.VISIBLE);
					mStatuesImageView.setImageResource(R.drawable.item_state_downloading);
					break;
				case LOADING:
					mStatuesImageView.setVisibility(View.VISIBLE);
					mStatuesImageView.setImageResource(R.drawable.item_state_downloading);
					break;
				case FAILURE:
					mStatuesImageView.setVisibility(View.VISIBLE);
					mStatuesImageView.setImageResource(R.drawable.item_state_error);
					break;
				case CANCELLED:
					mStatuesImageView.setVisibility(View.VISIBLE);
					mStatuesImageView.setImageResource(R.drawable.item_state_pause);
					break;
				// A finished download is removed from the manager list and the list is redrawn, so
				// completed entries drop out of this screen.
				case SUCCESS:
					LogUtil.i("下载某一个任务成功了。。");
					mStatuesImageView.setVisibility(View.GONE);
					try {
						//下载成功后从下载列表移除
						downloadManager.removeDownloadInfo(downloadInfo);
					} catch (DbException e) {
						e.printStackTrace();
					}
					downloadListAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		}

		public Boolean getIsEdit() {
			return isEdit;
		}

		public void setIsEdit(Boolean isEdit) {
			this.isEdit = isEdit;
		}

		public Boolean getIsSelectAll() {
			return isSelectAll;
		}

		public void setIsSelectAll(Boolean isSelectAll) {
			this.isSelectAll = isSelectAll;
		}
		/**
		 * Leaves edit mode and clears the selection in the adapter and in the fragment's sets. The
		 * loop relies on the keys running from 0 to size-1, which is how the map is always
		 * rebuilt.
		 */
		public void setSelectNoEdit() {
			setIsSelectAll(false);
			setIsEdit(false);
			for (int i = 0; i < isSelects.size(); i++) {
				isSelects.put(i, false);
			}
			deleteCourseIds.clear();
			deletePositions.clear();
			positions.clear();
			setCheckNum(0);
		}

		public HashMap<Integer,Boolean> getIsSelects() {
			return isSelects;
		}

		public void setIsSelects(HashMap<Integer,Boolean> isSelects) {
			this.isSelects = isSelects;
		}

		public Checklistener getChecklistener() {
			return checklistener;
		}

		public void setChecklistener(Checklistener checklistener) {
			this.checklistener = checklistener;
		}

		public int getCheckNum() {
			return checkNum;
		}

		public void setCheckNum(int checkNum) {
			this.checkNum = checkNum;
		}
		/**
		 * Checks every key and sets checkNum to the map size, for example 4 entries gives 4.
		 */
		public  void setSelectAllState() {
			setIsSelectAll(true);
			for (int i = 0; i <isSelects.size() ; i++) {
				isSelects.put(i, true);
			}
			setCheckNum(isSelects.size());
		}
		public  void setSelectNoThingState() {
			setIsSelectAll(false);
			for (int i = 0; i <isSelects.size() ; i++) {
				isSelects.put(i, false);
			}
			setCheckNum(0);
		}
		
		/**
		 * Counts the true values and stores the count in checkNum, so calling this also updates
		 * what getCheckNum returns.
		 */
		public int getDeleteNums() {
			int num=0;
			HashMap<Integer, Boolean> isSelects2 = isSelects;
			Iterator<Map.Entry<Integer, Boolean>> iterator = isSelects2.entrySet().iterator();
			while (iterator.hasNext()) {
				java.util.Map.Entry<Integer,Boolean> entry = iterator.next();
				if (entry.getValue()) {
					num++;
				}
			}
			setCheckNum(num);
			return num;
		}
		
	}

	/**
	 * A static class, so it holds no reference to the fragment. Every lifecycle callback just
	 * refreshes the holder stored in userTag by getView.
	 */
	public static class DownloadRequestCallBack extends RequestCallBack<File> {

		private void refreshListItem() {
			if (userTag == null) return;
			// The tag is null until getView has bound a row, and its referent is gone once the
			// holder has been collected.
			WeakReference<DownloadListAdapter.DownloadItemViewHolder>  tag = (WeakReference<DownloadListAdapter.DownloadItemViewHolder>)  userTag;
			DownloadListAdapter.DownloadItemViewHolder tag1 = tag.get();
			if (tag1 == null) return;

			DownloadListAdapter.DownloadItemViewHolder holder = tag.get();
			if (holder != null) {
				holder.refresh();
			}
		}

		@Override
		public void onStart() {
			refreshListItem();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			refreshListItem();
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			refreshListItem();

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			refreshListItem();
		}

		@Override
		public void onCancelled() {
			refreshListItem();
		}
	}

	public DownloadListAdapter downloadListAdapter;
	/**
	 * Only ever shrunk by removeAll in the confirm handler.
	 */
	private List<DownloadInfo> cours = new ArrayList<DownloadInfo>();
	/**
	 * Selected indexes stored as strings; they are parsed back into list indexes when a delete is
	 * confirmed.
	 */
	private List<String> positions=new ArrayList<String>();
	private List<Integer> courseid=new ArrayList<Integer>();
	/**
	 * A set, so each selected course id is sent at most once.
	 */
	private HashSet<Integer> deleteCourseIds = new HashSet<>();
	private HashSet<Integer> deletePositions = new HashSet<>();
	/**
	 * Comma-terminated ids kept in step with single checks and with Select All.
	 */
	private String courseids = "";
	public Button SelectAll, Delete;
	private SharedPreferences sp;
	public CheckBox checkBox;
	private String URL;
	public ListAdapter2 ListAdapter2;
	/**
	 * The list argument is not stored.
	 */
	@SuppressLint("ValidFragment")
	public MyDownLoadDetail(List<FilterCourses> cours2) {

	}

	@SuppressLint("ValidFragment")
	public MyDownLoadDetail(String url) {
		URL = url;
	}
	/**
	 * Filled in the confirm handler and read in the network callback.
	 */
	protected ArrayList<DownloadInfo> prepRemoveCourse;

	public MyDownLoadDetail() {
		super();
	}

	/**
	 * Receives true after the server confirms a deletion.
	 */
	public GetBoolean getBoolean;
	public LinearLayout mbottom_LL;

	public void setGetBoolean(GetBoolean gb){
		this.getBoolean=gb;
	}
	public interface GetBoolean{
		public void getboolean(Boolean b);
	}

	/**
	 * Returns true to mark the long press as handled, so the list does nothing more with it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return true;
	}

	//listview item点击事件
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		LogUtil.i("点击了第  "+position+"个条目");
		// In edit mode a tap flips the row's flag. The Boolean is unboxed, so the index must
		// already have a key in isSelects. Rebinding then runs the checkbox listener, which
		// updates the fragment's sets.
		if (downloadListAdapter.getIsEdit()) {
			Boolean flag = downloadListAdapter.getIsSelects().get(position - 1);
			if (flag) {
				downloadListAdapter.getIsSelects().put(position - 1, false);
			} else {
				downloadListAdapter.getIsSelects().put(position - 1, true);
			}
			ischeck();
			downloadListAdapter.notifyDataSetChanged();
		}else {

			// Outside edit mode the tap acts on the state: running or waiting downloads stop,
			// failed or cancelled ones resume with a new DownloadRequestCallBack, and finished
			// ones are left alone.
			DownloadInfo downloadInfo = downloadManager.getDownloadInfo(position - 1);
			HttpHandler.State state = downloadInfo.getState();
				LogUtil.i("当前条目的状态是:"+state.toString());
			switch (state) {
				case WAITING:
				case STARTED:
				case LOADING:
					try {
						downloadManager.stopDownload(position - 1);
					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}
					break;
				case FAILURE:
					try {
						downloadManager.resumeDownload(downloadManager.getDownloadInfo(position - 1), new DownloadRequestCallBack());
					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}
					downloadListAdapter.notifyDataSetChanged();
					break;
				case CANCELLED:
					try {
						downloadManager.resumeDownload(downloadManager.getDownloadInfo(position - 1), new DownloadRequestCallBack());
					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}
					downloadListAdapter.notifyDataSetChanged();
					break;
				case SUCCESS:
				default:
					break;
			}
		}


	}


	/**
	 * The background step is empty; onPostExecute runs on the UI thread and ends the list's
	 * refresh indicator.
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

	public DownloadStatuesChangeListener getmDownloadStatuesChangeListener() {
		return mDownloadStatuesChangeListener;
	}

	public void setmDownloadStatuesChangeListener(DownloadStatuesChangeListener mDownloadStatuesChangeListener) {
		this.mDownloadStatuesChangeListener = mDownloadStatuesChangeListener;
	}
}
