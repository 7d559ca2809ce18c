/*
 * Shows a student's courses as four lists in a pager: unfinished required (page 0), unfinished
 * elective (1), finished required (2) and finished elective (3). initView wires the clicks, shows
 * a loading dialog and starts one count request and four list requests, each with its own listener
 * that stores its list and, for pages 0 and 1, posts a message so the handler pushes the list into
 * that page's adapter. current_page is the shared state: getCurrentAdapter turns it into
 * currentFragment and currentAdapter, which the click, switch and delete code all act on. On page
 * 1 an edit mode shows a bottom bar to select rows and delete them through a request that sends
 * the chosen ids.
 */
package com.ralnetec.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Interface.MyCourseCountListener;
import com.ralnetec.Interface.OnInitMyCourceDeleteResultCompleteListener;
import com.ralnetec.Interface.OnInitMyCourseInfoCompleteListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.Widget.DisabledSlideViewPager;
import com.ralnetec.Widget.MyProgressDialog;
import com.ralnetec.adpter.MyCourceListAdapter;
import com.ralnetec.adpter.MyFragmentPagerAdapter;
import com.ralnetec.bean.CourseBase;
import com.ralnetec.bean.MyCourceDeleteResult;
import com.ralnetec.bean.MyCourseCountInfo;
import com.ralnetec.bean.MyCourseInfo;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * BaseFragment supplies the inflated view field, the setResource/initView/initOther hooks and an
 * onClick that this class extends; passing this to setOnClickListener relies on it.
 */
public class MyLesson extends BaseFragment {
	private ListView mListView;
	// 自定义滑动的ViewPager
	private DisabledSlideViewPager mDisabledSlideViewPager;
	private RelativeLayout uncomplete_RL, complete_RL;
	private RadioButton bixiou_RadioButton, xuanxiou_RadioButton;
	private ArrayList<View> mViews;
	/**
	 * Page size and first page number for the initial list requests, so each list first shows at
	 * most 6 rows.
	 */
	private int pageSize = 6;
	private int pageNum = 1;
	private List<Integer> positions = new ArrayList<Integer>();
	/**
	 * The list of the page on screen; delete maps checked positions to ids through it, and
	 * onCheckStatuseChange compares the checked count with its size.
	 */
	private List<MyCourseInfo> mMyCourseInfos;
	/**
	 * The lists for pages 0 to 3 in order; they stay null until their request answers, and later
	 * calls replace or extend them.
	 */
	private List<MyCourseInfo> mMyCourseInfos0;
	private List<MyCourseInfo> mMyCourseInfos1;
	private List<MyCourseInfo> mMyCourseInfos2;
	private List<MyCourseInfo> mMyCourseInfos3;
	// 存放4个fragment的集合
	private List<Fragment> mList = new ArrayList<Fragment>();
	/**
	 * Index of the shown page, 0 to 3, always used as an index into mList.
	 */
	private int current_page = 0;
	/**
	 * Page that refreshState last handled; it starts at 1 while current_page starts at 0, so the
	 * first click in onClick sees a difference and runs refreshState once.
	 */
	private int old_page = 1;
	// 上侧编辑按钮
	public TextView edit_text;
	/**
	 * Adapter of the shown page, refreshed by getCurrentAdapter; the dialog listeners read it
	 * after the dialog closes.
	 */
	public MyCourceListAdapter currentAdapter;
	private TextView uncomplete_text, complete_text, uncomplete_tv, complete_tv;

	// 需要删除的课程的position集合
	private List<Integer> deletePositions;
	private SharedPreferences sp;
	private MyProgressDialog mProgressDialog;
	// 底部的两个按钮 全选，删除
	private Button mBtn_selectAll, mBtn_delete;
	public CheckBox checkBox;
	// 底部布局
	private LinearLayout mBottomLinearlayout;
	// 存放 课程总数的集合，即 未完成必修，未完成选修，已完成必修，已完成选修
	private List<Integer> mCourseCountList = new ArrayList<Integer>();
	/**
	 * Page fragment matching current_page, set together with currentAdapter in getCurrentAdapter.
	 */
	private MyLessonDetail currentFragment;
	// 存放各个ViewPager对应的数据集合的map集合
	// 按键=0，1，2，3对应list,数据上拉刷新使用
	private Map<Integer, List<MyCourseInfo>> mMapList = new HashMap<Integer, List<MyCourseInfo>>();

	private PopupWindow mPopupWindow = null;

	/**
	 * Handler created with the fragment, so its messages run on that thread's looper; message what
	 * is the page index, and only 0 and 1 are posted within this class.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 把数据丢到 fragment中 。 通过数据改变来自动改变界面
				MyLessonDetail mfragment0 = (MyLessonDetail) mList.get(0);
				// The cast requires the network layer to deliver an ArrayList, otherwise it throws
				// ClassCastException.
				mfragment0.getmAdapter().setList((ArrayList<MyCourseInfo>) mMyCourseInfos0);
				// Recorded in mMapList so that onPullUpToRefresh later appends to this same list
				// object.
				mMapList.put(0, mMyCourseInfos0);
				// A null or empty list shows the page's empty hint and hides nothing else; a list
				// with rows hides the hint.
				if (null != mMyCourseInfos0&&mMyCourseInfos0.size()!=0) {
					mfragment0.getmNocourseTv().setVisibility(View.GONE);
					mfragment0.getmNoCourseRl().setVisibility(View.GONE);
				} else {
					mfragment0.getmNocourseTv().setVisibility(View.VISIBLE);
					mfragment0.getmNoCourseRl().setVisibility(View.VISIBLE);
				}
				mfragment0.getmAdapter().notifyDataSetChanged();
				break;
			case 1:
				MyLessonDetail mfragment1 = (MyLessonDetail) mList.get(1);
				mfragment1.getmAdapter().setList((ArrayList<MyCourseInfo>) mMyCourseInfos1);
				mMapList.put(1, mMyCourseInfos1);
				if (null != mMyCourseInfos1 && mMyCourseInfos1.size() != 0) {
					mfragment1.getmNocourseTv().setVisibility(View.GONE);
					mfragment1.getmNoCourseRl().setVisibility(View.GONE);
				} else {
					mfragment1.getmNocourseTv().setVisibility(View.VISIBLE);
					mfragment1.getmNoCourseRl().setVisibility(View.VISIBLE);
				}
				mfragment1.getmAdapter().notifyDataSetChanged();
				// The loading dialog is dismissed only when the unfinished elective list arrives,
				// whatever the state of the other requests.
				mProgressDialog.dismiss();
				break;
			case 2:
				MyLessonDetail mfragment2 = (MyLessonDetail) mList.get(2);
				mfragment2.getmAdapter().setList((ArrayList<MyCourseInfo>) mMyCourseInfos2);
				mMapList.put(2, mMyCourseInfos2);
				if (null != mMyCourseInfos2 && mMyCourseInfos2.size() != 0) {
					mfragment2.getmNocourseTv().setVisibility(View.GONE);
					mfragment2.getmNoCourseRl().setVisibility(View.GONE);
				} else {
					mfragment2.getmNocourseTv().setVisibility(View.VISIBLE);
					mfragment2.getmNoCourseRl().setVisibility(View.VISIBLE);
				}
				mfragment2.getmAdapter().notifyDataSetChanged();
				break;
			case 3:
				MyLessonDetail mfragment3 = (MyLessonDetail) mList.get(3);
				mfragment3.getmAdapter().setList((ArrayList<MyCourseInfo>) mMyCourseInfos3);
				mMapList.put(3, mMyCourseInfos3);
				if (null != mMyCourseInfos3&& mMyCourseInfos3.size() != 0) {
					mfragment3.getmNocourseTv().setVisibility(View.GONE);
					mfragment3.getmNoCourseRl().setVisibility(View.GONE);
				} else {
					mfragment3.getmNocourseTv().setVisibility(View.VISIBLE);
					mfragment3.getmNoCourseRl().setVisibility(View.VISIBLE);
				}
				mfragment3.getmAdapter().notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * false while the unfinished tab is chosen and true for the finished tab; the two radio
	 * buttons use it to choose page 0/1 or page 2/3.
	 */
	private boolean iswhat = false;
	@Override
	protected int setResource() {
		return R.layout.my_lesson;
	}

	@Override
	protected void initView() {
		super.initView();
		// 获取控件
		uncomplete_RL = (RelativeLayout) view.findViewById(R.id.my_lesson_uncomplete_RelativeLayout);
		uncomplete_tv = (TextView) view.findViewById(R.id.uncomplete_tv);
		complete_tv = (TextView) view.findViewById(R.id.complete_tv);
		uncomplete_text = (TextView) view.findViewById(R.id.my_lesson_uncomplete_indicator_textView);
		complete_RL = (RelativeLayout) view.findViewById(R.id.my_lesson_complete_RelativeLayout);
		complete_text = (TextView) view.findViewById(R.id.my_lesson_complete_indicator_textView);
		bixiou_RadioButton = (RadioButton) view.findViewById(R.id.my_lesson_bixiou_RadioButton);
		xuanxiou_RadioButton = (RadioButton) view.findViewById(R.id.my_lesson_xuanxiou_RadioButton);
		edit_text = (TextView) view.findViewById(R.id.my_lesson_edit_text);
		mDisabledSlideViewPager = (DisabledSlideViewPager) view.findViewById(R.id.disabledSlideViewPager);
		mBottomLinearlayout = (LinearLayout) view.findViewById(R.id.bottom_twobutton);
		mBtn_selectAll = (Button) view.findViewById(R.id.bottom_twobutton_selectall);
		mBtn_delete = (Button) view.findViewById(R.id.bottom_twobutton_delete);
		// 必修按钮与橙色指示器设置为被选中
		bixiou_RadioButton.setChecked(true);
		xuanxiou_RadioButton.setChecked(false);
		uncomplete_text.setVisibility(View.VISIBLE);
		complete_text.setVisibility(View.GONE);

		// 对于以上控件对象添加点击事件
		edit_text.setOnClickListener(this);
		uncomplete_RL.setOnClickListener(this);
		complete_RL.setOnClickListener(this);
		bixiou_RadioButton.setOnClickListener(this);
		xuanxiou_RadioButton.setOnClickListener(this);
		mBtn_selectAll.setOnClickListener(this);
		mBtn_delete.setOnClickListener(this);
		// 初始化数据
		initProgressBar();
		initData();
		// 初始化自定义viewpager
		initViewPagerAdapter();
	}

	private void initProgressBar() {
		mProgressDialog = MyProgressDialog.createLoadingDialog(getActivity(), "");
	}

	private void initViewPagerAdapter() {
		// 给集合中填充的fragment添加数据
		MyLessonDetail myLessonDetail1 = new MyLessonDetail(mMyCourseInfos0, this);
		// Tells each page fragment its index so its callbacks can report which list they belong
		// to.
		myLessonDetail1.setmCurrentPage(0);
		MyLessonDetail myLessonDetail2 = new MyLessonDetail(mMyCourseInfos1, this);
		myLessonDetail2.setmCurrentPage(1);
		MyLessonDetail myLessonDetail3 = new MyLessonDetail(mMyCourseInfos2, this);
		myLessonDetail3.setmCurrentPage(2);
		MyLessonDetail myLessonDetail4 = new MyLessonDetail(mMyCourseInfos3, this);
		myLessonDetail4.setmCurrentPage(3);
		// 将四个fragment封装到一个集合中
		mList.add(myLessonDetail1);
		mList.add(myLessonDetail2);
		mList.add(myLessonDetail3);
		mList.add(myLessonDetail4);
		MyFragmentPagerAdapter adpter = new MyFragmentPagerAdapter(getChildFragmentManager(), mList);

		mDisabledSlideViewPager.setAdapter(adpter);
		mDisabledSlideViewPager.setCurrentItem(0);

		// 编辑按钮默认隐藏
		edit_text.setVisibility(View.GONE);
		
		// Called for its side effect: currentFragment and currentAdapter point at page 0 before
		// any click arrives.
		getCurrentAdapter();
	}

	private void initLocalData() {
		// Builds one placeholder row per list with loading text and zero minutes and hours; the
		// four rows share one student bean and one lesson type list.
		MyCourseInfo[] netCourceInfos = new MyCourseInfo[1];
		MyCourseInfo local = new MyCourseInfo();
		local.setCourseBase(new CourseBase());
		local.getCourseBase().setTeacher_name("....");
		local.getCourseBase().setName("正在加载数据...");
		local.getCourseBase().setMinutes(0);
		MyCourseInfo.CourseStudentBean studentBean = new MyCourseInfo().new CourseStudentBean();
		studentBean.setLearned_hour(0);
		local.setCourseStudent(studentBean);
		local.setCourseLearningSetting(new MyCourseInfo().new CourseLearningSettingBean());
		local.getCourseLearningSetting().setIs_exam(0);
		ArrayList<String> lessonType = new ArrayList<String>();
		lessonType.add("");
		local.setLessontype(lessonType);
		netCourceInfos[0] = local;
		mMyCourseInfos0 = new ArrayList<MyCourseInfo>(Arrays.asList(netCourceInfos));
		mMyCourseInfos = mMyCourseInfos0;
		netCourceInfos = new MyCourseInfo[1];
		local = new MyCourseInfo();
		local.setCourseBase(new CourseBase());
		local.getCourseBase().setTeacher_name("....");
		local.getCourseBase().setName("正在加载数据...");
		local.getCourseBase().setMinutes(0);
		studentBean.setLearned_hour(0);
		local.setCourseStudent(studentBean);
		local.setCourseLearningSetting(new MyCourseInfo().new CourseLearningSettingBean());
		local.getCourseLearningSetting().setIs_exam(0);
		local.setLessontype(lessonType);
		netCourceInfos[0] = local;
		mMyCourseInfos1 = new ArrayList<MyCourseInfo>(Arrays.asList(netCourceInfos));

		netCourceInfos = new MyCourseInfo[1];
		local = new MyCourseInfo();
		local.setCourseBase(new CourseBase());
		local.getCourseBase().setTeacher_name("正在加载数据...");
		local.getCourseBase().setName("正在加载数据...");
		local.getCourseBase().setMinutes(0);
		studentBean.setLearned_hour(0);
		local.setCourseStudent(studentBean);
		local.setCourseLearningSetting(new MyCourseInfo().new CourseLearningSettingBean());
		local.getCourseLearningSetting().setIs_exam(0);
		local.setLessontype(lessonType);
		netCourceInfos[0] = local;
		mMyCourseInfos2 = new ArrayList<MyCourseInfo>(Arrays.asList(netCourceInfos));

		netCourceInfos = new MyCourseInfo[1];
		local = new MyCourseInfo();
		local.setCourseBase(new CourseBase());
		local.getCourseBase().setTeacher_name("正在加载数据...");
		local.getCourseBase().setName("正在加载数据...");
		local.getCourseBase().setMinutes(0);
		studentBean.setLearned_hour(0);
		local.setCourseStudent(studentBean);
		local.setCourseLearningSetting(new MyCourseInfo().new CourseLearningSettingBean());
		local.getCourseLearningSetting().setIs_exam(0);
		local.setLessontype(lessonType);
		netCourceInfos[0] = local;
		mMyCourseInfos3 = new ArrayList<MyCourseInfo>(Arrays.asList(netCourceInfos));

	}

	@Override
	protected void initOther() {
		super.initOther();
		// 开启滑动
		mDisabledSlideViewPager.setPagingEnabled(true);
		mDisabledSlideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// 切换页面后，就不是编辑状态了
				LogUtil.i("onPageSelected  pagenum=" + arg0);
				// Storing the index first matters: getCurrentAdapter and refreshState both read
				// current_page.
				current_page = arg0;
				// Edit mode is turned off on the page being entered, so a checked state never
				// survives a page switch.
				getCurrentAdapter().setEdit(false);
				// 转移数据
				currentFragment.setmCurrentPage(current_page);
				// 调整显示效果
				refreshState();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Labels show list sizes only if page 0's list is already present; the count response
		// later overwrites them.
		if (mMyCourseInfos0 != null) {
			bixiou_RadioButton.setText("必修 " + mMyCourseInfos0.size());
			xuanxiou_RadioButton.setText("选修 " + mMyCourseInfos1.size());
		}
	}

	private void initData() {
		// Student id comes from the "Login" preferences, with -1 when it was never stored; that
		// value is still sent.
		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		int stuId = sp.getInt("Studentid", -1);
		LogUtil.i("Studentid=" + stuId);
		mProgressDialog.show();
		// 获取数据 获取我的课程数目
		NetWork netWork = new NetWork();
		netWork.context = getActivity();
		netWork.getMyCourseCount(stuId);
		netWork.setMyCourseCountListener(new MyCourseCountListener() {

			@Override
			public void getMyCourseCountInfo(MyCourseCountInfo myCourseCountInfo) {
				// Counts are stored in a fixed order (unfinished required, unfinished elective,
				// finished required, finished elective) so index i in courseCountText matches page
				// i.
				mCourseCountList.clear();
				mCourseCountList.add(new Integer(myCourseCountInfo.getUnFinishedBi()));
				mCourseCountList.add(new Integer(myCourseCountInfo.getUnFinishedXuan()));
				mCourseCountList.add(new Integer(myCourseCountInfo.getFinishedBi()));
				mCourseCountList.add(new Integer(myCourseCountInfo.getFinishedXuan()));
				bixiou_RadioButton.setText("必修 " + String.valueOf(mCourseCountList.get(0)));
				xuanxiou_RadioButton.setText("选修 " + String.valueOf(mCourseCountList.get(1)));
			}
		});
		NetWork netWork0 = new NetWork();
		netWork0.context = getActivity();
		// The two flags, unfinished and required, match page 0; the other requests use (0,0),
		// (1,1) and (1,0) for pages 1 to 3.
		netWork0.getMyCourseData(stuId, 0, 1, pageNum, pageSize);
		netWork0.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

			@Override
			public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
				mMyCourseInfos0 = myCourseInfos;
				// 第一个页面默认显示
				mMyCourseInfos = mMyCourseInfos0;
				// mMyCourseInfos follows page 0 here because page 0 is the page shown first.
				handler.sendEmptyMessage(0);
			}
		});
		NetWork netWork1 = new NetWork();
		netWork1.context = getActivity();
		netWork1.getMyCourseData(stuId, 0, 0, pageNum, pageSize);
		netWork1.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

			@Override
			public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
				mMyCourseInfos1 = myCourseInfos;
				handler.sendEmptyMessage(1);
			}
		});
		NetWork netWork2 = new NetWork();
		netWork2.context = getActivity();
		netWork2.getMyCourseData(stuId, 1, 1, pageNum, pageSize);
		netWork2.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

			@Override
			public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
				mMyCourseInfos2 = myCourseInfos;
				// Pages 2 and 3 only store their lists; their adapters receive them when
				// refreshState selects those pages.
				mMapList.put(2, myCourseInfos);
			}
		});
		NetWork netWork3 = new NetWork();
		netWork3.context = getActivity();
		netWork3.getMyCourseData(stuId, 1, 0, pageNum, pageSize);
		netWork3.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

			@Override
			public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
				mMyCourseInfos3 = myCourseInfos;
				mMapList.put(3, myCourseInfos);
			}
		});
		// Highlights the unfinished tab text to match the default page.
		uncomplete_tv.setTextColor(getActivity().getResources().getColor(R.color.orange_2));
	}

	@Override
	public void onClick(View v) {
		// The adapter is refreshed before dispatch so every branch acts on the page now on screen.
		currentAdapter = getCurrentAdapter();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bottom_twobutton_delete: {
			// 收集当前页面适配器中选中的position
			LogUtil.i("点击了删除");
			deletePositions = new ArrayList<Integer>();
			// Collects the keys whose value is true; HashMap order is unspecified, so the
			// positions and the id string can be in any order.
			HashMap<Integer, Boolean> isSelect = currentFragment.getmAdapter().getIsSelect();
			Iterator<Map.Entry<Integer, Boolean>> iterator = isSelect.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, Boolean> entry = iterator.next();
				if (entry.getValue()) {
					deletePositions.add(entry.getKey());
				}
			}
			// With nothing checked, the user gets a toast and no dialog opens.
			if (deletePositions.size() == 0) {
				Toast.makeText(getActivity(), "请选择删除条目", Toast.LENGTH_SHORT).show();
				return;
			}
			CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
			builder.setMessage("确定要删除课程么？");
			builder.setTitle("提示");
			// The positive button, labelled cancel, closes the dialog and leaves edit mode without
			// deleting.
			builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					getCurrentAdapter().setEdit(false);
					// 恢复原样
					edit_text.setText("编辑");
					refreshCheckBoxState();
					// 下侧提示按钮条隐藏
					mBottomLinearlayout.setVisibility(View.GONE);
					currentAdapter.notifyDataSetChanged();
				}

			});
			// The negative button, labelled confirm, performs the deletion.
			builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// 重新收集所有选中的position
					deletePositions = new ArrayList<Integer>();
					HashMap<Integer, Boolean> isSelect = currentFragment.getmAdapter().getIsSelect();
					Iterator<Map.Entry<Integer, Boolean>> iterator = isSelect.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<Integer, Boolean> entry = iterator.next();
						if (entry.getValue()) {
							deletePositions.add(entry.getKey());
						}
					}
					if (deletePositions.size() != 0) {
						LogUtil.i(deletePositions.toString());
						LogUtil.i("删除集合的第0个元素=" + deletePositions.get(0));
						edit_text.setText("编辑");

						// 获取集合中 课程对应的id
						String deleteIdsCache = "";
						// Ids come from mMyCourseInfos, so it must be the shown page's list; for
						// example checked positions 0 and 2 with ids 11 and 15 build "11,15,".
						for (int i = 0; i < deletePositions.size(); i++) {
							deleteIdsCache += mMyCourseInfos.get(deletePositions.get(i)).getCourseStudent().getId()
									+ ",";
						}
						// 去除最后一个，
						deleteIdsCache = deleteIdsCache.substring(0, deleteIdsCache.length() - 1);
						LogUtil.i("deleteIdsCache  ==" + deleteIdsCache);

						// 网络请求删除课程
						NetWork netWork = new NetWork();
						netWork.context = getActivity();
						LogUtil.i("++_----deleteIdsCache:" + deleteIdsCache);
						netWork.deleteMyCource(sp.getInt("Studentid", -1), deleteIdsCache);
						netWork.setOnInitMyCourceDeleteResultCompleteListener(
								new OnInitMyCourceDeleteResultCompleteListener() {

									@Override
									public void getMydeleteInfoResult(MyCourceDeleteResult myCourceDeleteResult) {
										// 根据返回值进行提示
										String result = myCourceDeleteResult.getError_code();
										// An error code of "0" counts as success; any other code,
										// including null, goes to the failure branch.
										if ("0".equals(result)) {
											Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
											// 删除列表中的信息
											List<MyCourseInfo> deleteList = new ArrayList<MyCourseInfo>();
											for (int position : deletePositions) {
												deleteList.add(currentFragment.getmAdapter().getMyCourceList()
														.get(position));
											}
											currentFragment.getmAdapter().getMyCourceList().removeAll(deleteList);

											if (null != currentFragment.getmAdapter().getMyCourceList()
													&& currentFragment.getmAdapter().getMyCourceList().size() != 0) {
												currentFragment.getmNocourseTv().setVisibility(View.GONE);
												currentFragment.getmNoCourseRl().setVisibility(View.GONE);
											} else {
												currentFragment.getmNocourseTv().setVisibility(View.VISIBLE);
												currentFragment.getmNoCourseRl().setVisibility(View.VISIBLE);
											}
											// 更新currentFragment中存放的集合
											currentFragment.setMyCourceInfoList(
													currentFragment.getmAdapter().getMyCourceList());
											// Clears the checked map so stale positions do not
											// point at the rows that moved up.
											currentFragment.getmAdapter().refreshSelectStatues();
											currentFragment.getmAdapter().notifyDataSetChanged();

											// 刷新选修上面的数目
											if (mCourseCountList.size() > 1) {
												xuanxiou_RadioButton
														.setText("选修 "
																+ (mCourseCountList.get(1) - deletePositions.size()));
												Integer cache = mCourseCountList.get(1);
												mCourseCountList.remove(1);
												mCourseCountList.add(1, cache - deletePositions.size());
											}
											// 恢复原样
											mBtn_delete.setText("删除 (0)");
											mBtn_delete.setBackgroundResource(R.drawable.round_bg_gray_style);
											mBtn_selectAll.setText("全选");
											mBottomLinearlayout.setVisibility(View.GONE);
											getCurrentAdapter().setEdit(false);
										} else {
											// On failure the page stays in edit mode so the user
											// can retry.
											Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
											getCurrentAdapter().setEdit(true);
										}
									}
								});

						// 刷新选修上面的数目
						xuanxiou_RadioButton.setText("选修 " + courseCountText(1));
					} else {
						Toast.makeText(getActivity(), "请选择删除条目", Toast.LENGTH_SHORT).show();
					}

				}

			});
			// 创建dialog
			builder.create().show();
			break;
		}

		// 点击未完成界面
		case R.id.my_lesson_uncomplete_RelativeLayout:
			// Choosing the unfinished tab always lands on required (page 0), and the elective
			// label goes back to the unfinished count.
			iswhat = false;
			mDisabledSlideViewPager.setCurrentItem(0);
			xuanxiou_RadioButton.setText("选修 " + courseCountText(1));
			break;
		// 点击已完成界面
		case R.id.my_lesson_complete_RelativeLayout:
			// Choosing the finished tab always lands on finished required (page 2).
			iswhat = true;
			mDisabledSlideViewPager.setCurrentItem(2);
			break;
		case R.id.my_lesson_bixiou_RadioButton:
			// 必修单选按钮
			if (!iswhat) {
				mDisabledSlideViewPager.setCurrentItem(0);
			} else {
				mDisabledSlideViewPager.setCurrentItem(2);
			}
			break;
		case R.id.my_lesson_xuanxiou_RadioButton:
			// 选修单选按钮
			if (!iswhat) {
				mDisabledSlideViewPager.setCurrentItem(1);
			} else {
				mDisabledSlideViewPager.setCurrentItem(3);
			}
			Log.i("", "-----------------------------" + current_page);
			break;
		case R.id.my_lesson_edit_text:
			// 编辑按钮，切换列表的编辑状态
			LogUtil.i("-----编辑状态--" + currentAdapter.getEdit());
			// Leaving edit mode also clears the check marks; entering it only flips the flag.
			if (currentAdapter.getEdit()) {
				edit_text.setText("编辑");
				currentAdapter.reSetCheckStatues();
				currentAdapter.setEdit(false);
			} else {
				edit_text.setText("取消");
				// 设置点击编辑状态
				currentAdapter.setEdit(true);
			}
			// Shows or hides the bottom bar according to the new edit flag and resets its labels.
			showBottomButton();
			currentAdapter.notifyDataSetChanged();
			break;
		case R.id.bottom_twobutton_selectall: {
			// Toggles between all checked and none by rewriting every key already in the adapter's
			// map; rows missing from the map are not added.
			boolean selectAll = currentFragment.getmAdapter().isSelectAll();
			LogUtil.i("点击了全选 全不选 按钮  是否全选 =" + selectAll);
			if (selectAll) {
				currentFragment.getmAdapter().setSelectAll(false);
				mBtn_selectAll.setText("全选");
				// 全部取消选中
				HashMap<Integer, Boolean> isSelect = currentFragment.getmAdapter().getIsSelect();
				Iterator<Map.Entry<Integer, Boolean>> iterator = isSelect.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<Integer, Boolean> entry = iterator.next();
					currentFragment.getmAdapter().getIsSelect().put(entry.getKey(), false);
				}
			} else {
				currentFragment.getmAdapter().setSelectAll(true);
				mBtn_selectAll.setText("取消全选");
				// 全部选中
				HashMap<Integer, Boolean> isSelect = currentFragment.getmAdapter().getIsSelect();
				Iterator<Map.Entry<Integer, Boolean>> iterator = isSelect.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<Integer, Boolean> entry = iterator.next();
					currentFragment.getmAdapter().getIsSelect().put(entry.getKey(), true);
				}

			}
			currentFragment.getmAdapter().notifyDataSetChanged();
			break;
		}
		}
		// Catches page changes made by the clicks above and syncs the header; only page 1 shows
		// the edit button.
		if (old_page != current_page) {
			// 切换页面后，就不是编辑状态了
			refreshState();
			if (current_page == 1) {
				edit_text.setVisibility(View.VISIBLE);
			} else {
				edit_text.setVisibility(View.GONE);
			}
			String s = (!currentAdapter.getEdit()) ? "编辑" : "取消";
			edit_text.setText(s);

		}
	}

	// 设置按钮显示
	public void showBottomButton() {
		// Bar visibility follows the current page's edit flag; the select-all state and labels
		// reset every time, so "删除 (0)" shows until a row is checked.
		boolean edit = getCurrentAdapter().getEdit();
		// 恢复原样
		if (edit) {
			mBottomLinearlayout.setVisibility(View.VISIBLE);
		} else {
			mBottomLinearlayout.setVisibility(View.GONE);
		}
		getCurrentAdapter().setSelectAll(false);
		mBtn_selectAll.setText("全选");
		mBtn_delete.setText("删除 (0)");
	}

	/**
	 * Has side effects: sets currentFragment and currentAdapter from current_page, which must be 0
	 * to 3 with mList already filled.
	 */
	private MyCourceListAdapter getCurrentAdapter() {
		LogUtil.i("获取到当前页面的adapter：" + current_page);
		currentFragment = (MyLessonDetail) mList.get(current_page);
		currentAdapter = currentFragment.getmAdapter();
		if (currentFragment == null)
			Log.i("", "currentAdapter----------------------" + currentAdapter);
		return currentAdapter;
	}

	/**
	 * Returns "" while the count response has not filled the list, so before it arrives a label
	 * reads just "必修 ".
	 */
	private String courseCountText(int index) {
		return index < mCourseCountList.size() ? String.valueOf(mCourseCountList.get(index)) : "";
	}

	// 刷新界面
	private void refreshState() {

		// Resyncs the header, radio buttons, edit button, list and pager for current_page;
		// setCurrentItem on the page already shown causes no further page event.
		switch (current_page) {
		// 点击未完成必修界面
		case 0:
			// 设置导航区的文字颜色
			uncomplete_text.setVisibility(View.VISIBLE);
			complete_text.setVisibility(View.GONE);
			uncomplete_tv.setTextColor(getActivity().getResources().getColor(R.color.orange_2));
			complete_tv.setTextColor(getActivity().getResources().getColor(R.color.title_textcolor_gray));
			// 改变单选按钮的状态
			bixiou_RadioButton.setChecked(true);
			xuanxiou_RadioButton.setChecked(false);
			// 控制编辑按钮显示
			edit_text.setVisibility(View.GONE);
			// 设置textview
			bixiou_RadioButton.setText("必修 " + courseCountText(0));
			// 刷新listview
			refreshListView(0);
			// 改变viewpager
			mDisabledSlideViewPager.setCurrentItem(0);
			LogUtil.i("点击了未完成必修界面");
			break;
		// 点击未完成选修界面
		case 1:
			// 设置导航区的文字颜色
			uncomplete_text.setVisibility(View.VISIBLE);
			complete_text.setVisibility(View.GONE);
			uncomplete_tv.setTextColor(getActivity().getResources().getColor(R.color.orange_2));
			complete_tv.setTextColor(getActivity().getResources().getColor(R.color.title_textcolor_gray));
			// 改变单选按钮的状态
			bixiou_RadioButton.setChecked(false);
			xuanxiou_RadioButton.setChecked(true);
			// 控制编辑按钮显示
			edit_text.setVisibility(View.VISIBLE);

			// 刷新listview
			refreshListView(1);
			// 改变viewpager
			mDisabledSlideViewPager.setCurrentItem(1);
			LogUtil.i("点击了未完成选修界面");
			break;
		// 点击已完成必修界面
		case 2:
			// 设置导航区的文字颜色
			uncomplete_text.setVisibility(View.GONE);
			complete_text.setVisibility(View.VISIBLE);
			uncomplete_tv.setTextColor(getActivity().getResources().getColor(R.color.title_textcolor_gray));
			complete_tv.setTextColor(getActivity().getResources().getColor(R.color.orange_2));
			bixiou_RadioButton.setChecked(true);
			xuanxiou_RadioButton.setChecked(false);
			edit_text.setVisibility(View.GONE);
			LogUtil.i("点击了已完成必修界面");
			refreshListView(2);
			// 改变单选按钮
			bixiou_RadioButton.setText("必修 " + courseCountText(2));
			xuanxiou_RadioButton.setText("选修 " + courseCountText(3));
			// 改变viewpager
			mDisabledSlideViewPager.setCurrentItem(2);
			break;

		// 点击已完成选修界面
		case 3:
			// 设置导航区的文字颜色
			uncomplete_text.setVisibility(View.GONE);
			complete_text.setVisibility(View.VISIBLE);
			uncomplete_tv.setTextColor(getActivity().getResources().getColor(R.color.title_textcolor_gray));
			complete_tv.setTextColor(getActivity().getResources().getColor(R.color.orange_2));
			// 改变单选按钮的状态
			bixiou_RadioButton.setChecked(false);
			xuanxiou_RadioButton.setChecked(true);
			edit_text.setVisibility(View.GONE);

			// 刷新listview
			refreshListView(3);
			// 改变viewpager
			mDisabledSlideViewPager.setCurrentItem(3);
			xuanxiou_RadioButton.setText("选修 " + courseCountText(3));
			bixiou_RadioButton.setText("必修 " + courseCountText(2));
			LogUtil.i("点击了已完成选修界面");
			break;
		}
		// Records the handled page so onClick does not refresh the same page twice.
		old_page = current_page;
		// 刷新底部按钮
		showBottomButton();
		resetPopAndCheckBox();
		// 上侧编辑文字为编辑
		edit_text.setText("编辑");
		// 设置空提示文字的可见状态
		if (null != mMyCourseInfos && mMyCourseInfos.size() != 0) {
			currentFragment.getmNocourseTv().setVisibility(View.GONE);
			currentFragment.getmNoCourseRl().setVisibility(View.GONE);
		} else {
			currentFragment.getmNocourseTv().setVisibility(View.VISIBLE);
			currentFragment.getmNoCourseRl().setVisibility(View.VISIBLE);
		}

	}

	// 取消当前页面的编辑状态
	private void resetPopAndCheckBox() {
		// Reads the page at current_page, which by now is the newly shown one, and turns its edit
		// mode off only if it was on.
		MyLessonDetail oldFragment = (MyLessonDetail) mList.get(current_page);
		if (oldFragment.getmAdapter().isEdit) {
			oldFragment.getmAdapter().setEdit(false);
		}
	}

	/**
	 * Guarded because the dialog listener can run when no adapter has been fetched yet.
	 */
	private void refreshCheckBoxState() {
		if (currentAdapter != null) {
			currentAdapter.setEdit(false);
		}
	}

	/**
	 * 刷新listview
	 * 
	 * @param pageNum
	 */
	public void refreshListView(int pageNum) {
		// Maps a page index to the finished and required flags that pick its list.
		switch (pageNum) {
		case 0:
			// 必修待完成
			refreshListViewAdapter(39, 0, 1);
			break;
		case 1:
			// 选修待完成
			refreshListViewAdapter(39, 0, 0);
			break;
		case 2:
			Log.i("", "....点击了已完成必修");
			// 已完成必修
			refreshListViewAdapter(39, 1, 1);
			break;
		case 3:
			// 已完成选修
			refreshListViewAdapter(39, 1, 0);
			break;
		}
		// 关闭弹出窗口
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		// 刷新
		currentAdapter.notifyDataSetChanged();
	}

	/**
	 * Each flag pair selects one list and one page and feeds that list to the adapter; a pair
	 * outside the four handled ones changes nothing but still triggers a redraw.
	 */
	private void refreshListViewAdapter(int stuId, int is_finished, int is_required) {
		if (is_finished == 0 && is_required == 1) {
			mMyCourseInfos = mMyCourseInfos0;
			current_page = 0;
			// 初始化listview的适配器,调用刷新函数
			currentAdapter = getCurrentAdapter();
			currentFragment.setmCurrentPage(0);
			currentAdapter.setList((ArrayList<MyCourseInfo>) mMyCourseInfos0);
		}
		if (is_finished == 0 && is_required == 0) {
			mMyCourseInfos = mMyCourseInfos1;
			current_page = 1;
			// 初始化listview的适配器,调用刷新函数
			currentAdapter = getCurrentAdapter();
			currentFragment.setmCurrentPage(1);
			// Refetches all lists and counts whenever page 1 is refreshed; the setList below still
			// uses the list held now, and the handler later swaps in the new one.
			initData();
			currentAdapter.setList((ArrayList<MyCourseInfo>) mMyCourseInfos1);
		}
		if (is_finished == 1 && is_required == 1) {
			// 已完成必修
			mMyCourseInfos = mMyCourseInfos2;
			current_page = 2;
			currentFragment.setmCurrentPage(2);
			if (null == currentAdapter) {
				Log.i("", "currentAdapter==" + currentAdapter);
			}
			currentAdapter.setList((ArrayList<MyCourseInfo>) mMyCourseInfos2);
		}
		if (is_finished == 1 && is_required == 0) {
			// 已完成选修
			mMyCourseInfos = mMyCourseInfos3;
			current_page = 3;
			// 初始化listview的适配器,调用刷新函数
			currentAdapter = getCurrentAdapter();
			currentFragment.setmCurrentPage(3);
			currentAdapter.setList((ArrayList<MyCourseInfo>) mMyCourseInfos3);
		}

		currentAdapter.notifyDataSetChanged();
	}

	// fragment回调：根据选中的集合更新底部布局
	public void onCheckStatuseChange(Map<Integer, Boolean> mHashMap) {
		// Called with the page's checked map; mMyCourseInfos is switched to the shown page first
		// so the size comparison below uses the right list.
		refreshDataStatues();
		// 更新底部布局
		int count = 0;
		Iterator<Map.Entry<Integer, Boolean>> iterator = mHashMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, Boolean> enter = iterator.next();
			if (enter.getValue() == true)
				count++;
		}
		if (count > 0) {
			mBtn_delete.setBackgroundResource(R.drawable.round_bg_red_style);
		} else {
			mBtn_delete.setBackgroundResource(R.drawable.round_bg_gray_style);
		}
		// For example 6 rows all checked gives 6 == 6, so the button reads "取消全选" and the delete
		// button "删除 (6)".
		if (count == mMyCourseInfos.size()) {
			getCurrentAdapter().setSelectAll(true);
			mBtn_selectAll.setText("取消全选");
		} else {
			getCurrentAdapter().setSelectAll(false);
			mBtn_selectAll.setText("全选");
		}
		mBtn_delete.setText("删除 (" + count + ")");
		getCurrentAdapter().notifyDataSetChanged();
	}

	public void refreshDataStatues() {
		// 根据当前页面切换数据集合
		switch (current_page) {
		case 0:
			if (mMyCourseInfos0 != null)
				mMyCourseInfos = mMyCourseInfos0;
			break;
		case 1:
			if (mMyCourseInfos0 != null)
				mMyCourseInfos = mMyCourseInfos1;
			break;
		case 2:
			if (mMyCourseInfos0 != null)
				mMyCourseInfos = mMyCourseInfos2;
			break;
		case 3:
			if (mMyCourseInfos0 != null)
				mMyCourseInfos = mMyCourseInfos3;
			break;
		}

	}

	public void onPullDownToRefresh(List<MyCourseInfo> myCourseInfos, int position) {
		// myCourseInfos must be non-null; an empty result is ignored and the old rows stay.
		if (myCourseInfos.size() != 0) {
			// 刷新适配器中的数据,并刷新界面
			mMyCourseInfos = mMapList.get(position);
			mMyCourseInfos = myCourseInfos;
			// A pull-down restarts paging at page 1 and replaces the list, then stores it both in
			// mMapList and in the field for that position.
			getCurrentAdapter().setmPageNum(1);
			getCurrentAdapter().setList(mMyCourseInfos);
			mMapList.put(position, mMyCourseInfos);
			switch (position) {
			case 0:
				mMyCourseInfos0 = mMyCourseInfos;
				break;
			case 1:
				mMyCourseInfos1 = mMyCourseInfos;
				break;
			case 2:
				mMyCourseInfos2 = mMyCourseInfos;
				break;
			case 3:
				mMyCourseInfos3 = mMyCourseInfos;
				break;
			}
			getCurrentAdapter().notifyDataSetChanged();
		}

	}

	public void onPullUpToRefresh(List<MyCourseInfo> myCourseInfos, int position, int pagenum) {
		// 刷新适配器中的数据
		LogUtil.i("长度为    =" + (myCourseInfos == null ? 0 : myCourseInfos.size()));
		// A null or empty page means the end was reached and only a toast shows.
		if (myCourseInfos != null && myCourseInfos.size() != 0) {
			// Appends in place to the list stored for this position, which must exist in mMapList;
			// for example 6 rows plus 6 new ones give 12, with the adapter's page number set to
			// pagenum.
			mMyCourseInfos = mMapList.get(position);
			mMyCourseInfos.addAll(myCourseInfos);
			getCurrentAdapter().setmPageNum(pagenum);
			getCurrentAdapter().setList((ArrayList<MyCourseInfo>) mMyCourseInfos);
			getCurrentAdapter().notifyDataSetChanged();
		} else {
			Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
		}
	}

}
