/*
 * Shows a pull-to-refresh list of courses fetched from a filter endpoint, with check boxes in five
 * groups that choose the query: sort order, assembly type, domain, release cycle and time scope.
 * Every box reports to onCheckedChanged. It keeps each group to one choice, writes that choice
 * into the shared MySearch and the title segments, resets paging, and asks ctreateListView for a
 * fresh list. ctreateListView builds the query, shows the loading dialog and starts a timeout
 * ticker. Its NetWork callback then replaces or extends course and the list adapter. Pull gestures
 * refetch the first page or the next page, and tapping a row opens an activity chosen by the
 * course's assemble type.
 */
package com.ralnetec.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Activity.ThreeScreenActivity;
import com.ralnetec.Activity.VisualizationCourseActivity;
import com.ralnetec.Interface.OnInitFilterCourseListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Widget.FlowLayout;
import com.ralnetec.Widget.MyProgressDialog;
import com.ralnetec.Widget.MyStickyNavLayout;
import com.ralnetec.adpter.BgAdapter;
import com.ralnetec.adpter.ListAdapter;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.bean.MySearch;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class Lesson extends BaseFragment implements CompoundButton.OnCheckedChangeListener,
		AdapterView.OnItemClickListener {

	public static final int MESSAGE = 1;
	private PullToRefreshListView mFrameLayout;
	private RelativeLayout mFrameLayout_All;
	private List<FilterCourses> bean = null;
	private CheckBox box_oneweek, box_twoweek, box_inmonth, box_banyear;
	private ListAdapter listAdapter;
	public static final String TAG = "Lesson";
	private CheckBox box, box_all, box_anim, box_rich_media, box_eye, box_all2,
			anli, three_screen;
	private CheckBox box_new, box_hot, box_good, box_political, box_culture,
			box_sehhui, box_wenming, box_war, box_keji;
	private CheckBox box_economic, box_day, box_month, box_week, news, hots,
			goods, box_video;
	private String string = "";
	private FlowLayout mFlowLayout;
	private String[] type = new String[4];
	private List<String> getTextName = new ArrayList<String>();
	private OnGetIdListener onGetIdListener;
	private LinearLayout layout;
	private ImageView loadingImageView;
	private ProgressDialog progressDialog;
	private Search mSearch;
	private boolean b;
	private int[] id_type = { R.id.check_box_all, R.id.check_box_anim,
			R.id.check_box_video, R.id.check_box_rich_media, R.id.check_box_eye,
			R.id.check_box_threescreen, R.id.check_box_anli };
	private int[] id_area = { R.id.check_box_political, R.id.check_box_culture,
			R.id.check_box_sehhui, R.id.check_box_wenming, R.id.check_box_war,
			R.id.check_box_all_area, R.id.check_box_keji,
			R.id.check_box_economic };
	private int[] id_cirle = { R.id.check_box_days, R.id.check_box_month,
			R.id.check_box_week };
	private int[] id_time = { R.id.check_box_oneweek, R.id.check_box_twoweek,
			R.id.check_box_inmonth, R.id.check_box_banyear };
	private int[] id_top = { R.id.check_box_new, R.id.check_box_hot,
			R.id.check_box_good, };
	private BgAdapter adapter;
	private int img[] = { R.drawable.aboutus };
	private boolean isShow = true;
	private TextView textview1;
	private float x_tmp1, y_tmp1;
	private float x_tmp2, y_tmp2;
	/**
	 * Holds the current filter parameters. Every request reads sort, assembly type, domain, cycle
	 * and time scope from here, so handlers update it before calling ctreateListView.
	 */
	MySearch search = new MySearch();
	/**
	 * 1-based page sent as pageNumber with a fixed pageSize of 8. Pull-up increments it, and any
	 * filter choice or pull-down resets it to 1 so the next result replaces the list instead of
	 * extending it.
	 */
	private int pageno = 1;
	/**
	 * Rows currently shown. onItemClick and FinishRefresh read it, and it is null after an empty
	 * result that followed a checked box.
	 */
	private List<FilterCourses> course;
	private TableLayout MyStickyNavLayout_TableLayout;
	private MyProgressDialog dialog;
	private SharedPreferences sp;
	SharedPreferences.Editor edit;
	/**
	 * Decides what an empty (null) response does. At 0 it shows a no-more-data toast and keeps the
	 * loaded rows; at 1, set whenever a box is checked, it swaps in the placeholder adapter and
	 * clears course.
	 */
	private int isinit = 0;
	/**
	 * True after a pull-down and false after a pull-up; FinishRefresh combines it with pageno to
	 * decide how to end the gesture.
	 */
	private boolean up = false;
	private int duankai = 0;
	/**
	 * time stays true while a request is pending, and mills counts the one-second ticks of
	 * runnable since that request started.
	 */
	private boolean time = true;
	private int mills = 0;
	/**
	 * Title segments in display order: sort, domain, type, cycle, time scope. Each non-empty
	 * segment ends with '·', and settitle trims the last one.
	 */
	private String fenlei, type_all = "", lingyu = "", leixing = "",
			zhouqi = "", shijian = "";
	private String text = "";
	private RelativeLayout MyStickyNavLayout_RelativeLayout;
	// 每秒检查一次请求是否超时，超过5秒仍未返回则提示超时
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// ctreateListView posts the first tick after 1 s with mills at 0. Ticks at 1 to 5 s
			// raise it to 5, so the toast appears on the sixth tick, about 6 s after the request,
			// unless getFilterCourse has already cleared time and removed the callback.
			if (time && mills >= 5) {
				Toast.makeText(getActivity(), "请求超时", Toast.LENGTH_SHORT)
						.show();
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				mills = 0;
				handler.removeCallbacks(runnable);

			} else {
				mills += 1;
				handler.postDelayed(runnable, 1000);

			}

		}
	};
	private Handler handler = new Handler();
	MyStickyNavLayout myStickyNavLayout;
	int height, table_height;
	TableLayout tableLayout;
	private Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 0 rebuilds the adapter from course and closes the dialog; other codes are
			// ignored.
			case 0:
				listAdapter = new ListAdapter(getActivity(), course);
				mFrameLayout.setAdapter(listAdapter);
				dialog.dismiss();
				break;

			default:
				break;
			}
		}

	};
	boolean load=false;
	/**
	 * Set when a filter group ends up with no choice, and cleared by any concrete choice or by
	 * appending a page.
	 */
	private boolean click_what=false;
	/**
	 * Mark that a cycle or time-scope box was chosen. Clearing the last box in that group then
	 * triggers exactly one refetch and resets the flag.
	 */
	private boolean isclick_zhouqi=false,isclick_shijian=false;

	@Override
	protected int setResource() {

		return R.layout.lesson;
	}

	@Override
	protected void initView() {
		super.initView();
		fenlei="最新·";
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels; // 屏幕高度（像素）
		myStickyNavLayout = (MyStickyNavLayout) view
				.findViewById(R.id.MyStickyNavLayout);
		// The list lives inside MyStickyNavLayout, so it is taken from that view's field rather
		// than found by id.
		mFrameLayout = myStickyNavLayout.mFrameLayout;
		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		edit = sp.edit();
		// Created before the first ctreateListView call, which shows it.
		dialog = MyProgressDialog
				.createLoadingDialog(getActivity(), "");
		edit.putString("first", "1");
		edit.commit();
		isinit = 0;
		mFrameLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			// Taken when the listener is built and renewed on every pull, so the last-updated
			// label shows the time of the previous refresh.
			String lastUpdateTime = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				mFrameLayout.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");// 刷新时
				mFrameLayout.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 拉动时
				mFrameLayout.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");// 下来达到一定距离时，显示的提示
				mFrameLayout.getLoadingLayoutProxy().setLastUpdatedLabel(
						"最后更新时间:" + lastUpdateTime);
				lastUpdateTime = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
				// Pull-down reloads page 1 with the current filters. up=true makes FinishRefresh
				// complete the gesture, and FinishRefresh runs immediately rather than waiting for
				// the response.
				pageno = 1;
				up = true;
				ctreateListView(search.getZhuangtai(),
						search.getAssembleType(), search.getDomain(),
						search.getCycle(), search.getTimeScope());
				new FinishRefresh().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				Log.e("", "上拉刷新运行了！");
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 刷新时
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");// 拉动时
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");// 下来达到一定距离时，显示的提示
				mFrameLayout.getLoadingLayoutProxy().setLastUpdatedLabel(
						"最后更新时间:" + lastUpdateTime);
				lastUpdateTime = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
				up = false;
				// Moves to the next page with the same filters. isinit=0 makes an empty page show
				// the no-more-data toast instead of clearing the list.
				pageno++;
				isinit = 0;
				ctreateListView(search.getZhuangtai(),
						search.getAssembleType(), search.getDomain(),
						search.getCycle(), search.getTimeScope());
				// Ends the pull-up gesture after 800 ms whether or not the page has arrived.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						new FinishRefresh().execute();

					}
				}, 800);

			}
		});
		mFrameLayout_All = (RelativeLayout) view
				.findViewById(R.id.lesson_framelayout);
		tableLayout = (TableLayout) view
				.findViewById(R.id.MyStickyNavLayout_TableLayout);
		ViewTreeObserver vto2 = tableLayout.getViewTreeObserver();
		// Records the table's height on every layout pass, since getHeight reports 0 until the
		// view has been laid out.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				table_height = tableLayout.getHeight();
			}

		});
		MyStickyNavLayout_RelativeLayout = (RelativeLayout) view
				.findViewById(R.id.MyStickyNavLayout_RelativeLayout);
		textview1 = (TextView) view.findViewById(R.id.textView1);
		// These segments match the boxes initCheckBox pre-checks (newest, all domains, all types),
		// so the first title reads 最新·全部·全部.
		type_all = "最新·";
		lingyu = "全部·";
		leixing = "全部·";
		settitle();
		MyStickyNavLayout_TableLayout = (TableLayout) view
				.findViewById(R.id.MyStickyNavLayout_TableLayout);
		// initCheckBox runs before checkBoxListener, so the default checks it sets fire no
		// onCheckedChanged and no extra request.
		initCheckBox();
		// These defaults match the pre-checked boxes. Cycle and time scope are passed empty to the
		// first request, so those parameters are left out.
		search.setZhuangtai("0");
		search.setAssembleType("");
		search.setDomain("");
		checkBoxListener();
		ctreateListView(search.getZhuangtai(), "", "", "", "");
		checkBoxListener();

	}

	/**
	 * Joins the five segments and drops the trailing '·'. For example, 最新· + 文化· + 微视频· + '' + ''
	 * gives 最新·文化·微视频. type_all is never set empty in this class, so text always has at least one
	 * character to drop.
	 */
	public void settitle() {
		text = new StringBuilder(type_all).append(lingyu).append(leixing)
				.append(zhouqi).append(shijian).toString();
		Log.e("", "text.length=" + text.length());
		textview1.setText(text.substring(0, text.length() - 1));
	}

	/**
	 * Each filter becomes a '&name=value' fragment only when non-empty, so only chosen filters are
	 * sent. For example, bests "1", assembleTypes "3", the rest empty and pageno 2 give NetWork
	 * the fragments ?best=1, &assembleType=3 and &pageNumber=2&pageSize=8, plus empty strings.
	 */
	private void ctreateListView(String bests, String assembleTypes,
			String domains, String cycles, String timeScopes) {
		String assembleType1;
		if (assembleTypes.equals("")) {
			assembleType1 = "";
		} else {
			assembleType1 = "&assembleType=" + assembleTypes;
		}
		String domain1;
		if (domains.equals("")) {
			domain1 = "";
		} else {
			domain1 = "&domain=" + domains;
		}
		String cycle1;
		if (cycles.equals("")) {
			cycle1 = "";
		} else {
			cycle1 = "&cycle=" + cycles;

		}
		String timeScope1;
		if (timeScopes.equals("")) {
			timeScope1 = "";
		} else {
			timeScope1 = "&timeScope=" + timeScopes;
		}
		dialog.show();
		NetWork netWork = new NetWork(
				"http://203.0.113.10:9090/alms-zxapi/api/course/filterCourse",
				"?best=" + bests, assembleType1, domain1, cycle1, timeScope1,
				"&pageNumber=" + pageno + "&pageSize=8");

		// Restarts the timeout ticker from zero. Removing it first keeps overlapping requests from
		// running two tickers.
		handler.removeCallbacks(runnable);
		time = true;
		mills = 0;
		handler.postDelayed(runnable, 1000);

		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {

			@Override
			public void getFilterCourse(final List<FilterCourses> courses) {
				// A response arrived, so the ticker is stopped before any outcome is handled.
				time = false;
				handler.removeCallbacks(runnable);
				if (courses == null) {

					// During paging an empty page leaves the loaded rows in place. After a checked
					// box, the list is replaced by the single-image BgAdapter placeholder and
					// course is nulled, so row taps and FinishRefresh see no data.
					if (isinit == 0) {
						Toast.makeText(getActivity(), "无更多数据",
								Toast.LENGTH_SHORT).show();
					} else {
						adapter = new BgAdapter(getActivity(), img);
						mFrameLayout.setAdapter(adapter);
						course = null;
					}
					new Thread() {
						public void run() {

							try {

								sleep(500);
								dialog.dismiss();

							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						};
					}.start();

				} else {
					// Page 1 replaces the list. course becomes the very list object handed to the
					// new ListAdapter, so later pages appended to course in place change that same
					// list. The adapter is notified right after each append so the appended rows show.
					if (pageno == 1) {
						if (course != null) {
							course = null;
						}
						listAdapter = new ListAdapter(getActivity(), courses);
						mFrameLayout.setAdapter(listAdapter);
						course = courses;
						
					} else {
						// Later pages extend the list the adapter already holds, which expects
						// course to hold an earlier page-1 result.
						course.addAll(courses);
						listAdapter.notifyDataSetChanged();
						click_what=false;
					}
					new Thread() {
						public void run() {

							try {

								sleep(500);
								dialog.dismiss();
								handler.removeCallbacks(runnable);

							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						};
					}.start();
				}

			}
		});
	}

	/**
	 * Does nothing in the background. It is used so that onPostExecute runs on the UI thread after
	 * the caller returns, and that is where the pull gesture is ended.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Call onRefreshComplete when the list has been refreshed.

			if (course != null) {
				if (pageno != 1 && !up) {
					listAdapter.notifyDataSetInvalidated();

					mFrameLayout.onRefreshComplete();
				} else if (up) {
					mFrameLayout.onRefreshComplete();

				}
			} else {
				mFrameLayout.onRefreshComplete();

			}

		}

	}

	/**
	 * Last box that changed.
	 */
	CompoundButton buttonview;

	/**
	 * Handles every box in five passes (sort, type, domain, cycle, time scope), and each pass sees
	 * the same event. Calling setChecked(false) on siblings re-enters this method with isChecked
	 * false. Because the chosen box is already checked by then, those nested calls match no
	 * choosing branch and skip the final fetch. The outer call reaches the fetch with isChecked
	 * true.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		buttonview = buttonView;
		// Sort group. The chosen box is disabled so it cannot be unchecked and one sort always
		// stays selected. zhuangtai is 0 for newest, 1 for hottest and 2 for best reviewed.
		if (buttonView.getId() == id_top[0] && news.isChecked()) {

			search.setZhuangtai("0");
			type_all = "最新·";
			settitle();
			click_what = false;
			pageno = 1;
			goods.setChecked(false);
			goods.setEnabled(true);
			hots.setEnabled(true);
			hots.setChecked(false);
			news.setEnabled(false);
		} else if (buttonView.getId() == id_top[1] && hots.isChecked()) {
			search.setZhuangtai("1");
			click_what = false;
			pageno = 1;
			type_all = "最热·";
			settitle();
			goods.setChecked(false);
			news.setChecked(false);
			goods.setEnabled(true);
			news.setEnabled(true);
			hots.setEnabled(false);
		} else if (buttonView.getId() == id_top[2] && goods.isChecked()) {
			search.setZhuangtai("2");
			click_what = false;
			pageno = 1;
			type_all = "好评·";
			settitle();
			news.setChecked(false);
			hots.setChecked(false);
			news.setEnabled(true);
			hots.setEnabled(true);
			goods.setEnabled(false);
		}

		// Type group. box_video sends 1, box_anim 2, box_eye 3, box_rich_media 4, three_screen 5,
		// anli 6 and box_all an empty value. setEnable disables only the chosen box in cb2, so it
		// cannot be unchecked directly.
		if (buttonView.getId() == id_type[2] && box_video.isChecked()) {
			three_screen.setChecked(false);
			leixing = "微视频·";
			setEnable(cb2, box_video);
			settitle();
			search.setAssembleType("1");
			pageno = 1;
			click_what = false;
			box_all.setChecked(false);
			box_anim.setChecked(false);
			box_rich_media.setChecked(false);
			box_eye.setChecked(false);
			anli.setChecked(false);
		} else if (buttonView.getId() == id_type[4] && box_eye.isChecked()) {
			three_screen.setChecked(false);
			leixing = "可视化·";
			setEnable(cb2, box_eye);
			settitle();
			search.setAssembleType("3");
			pageno = 1;
			click_what = false;
			box_all.setChecked(false);
			box_anim.setChecked(false);
			box_rich_media.setChecked(false);
			box_video.setChecked(false);
			anli.setChecked(false);

		} else if (buttonView.getId() == id_type[0] && box_all.isChecked()) {
			Log.e("", "按类型 全部运行了");
			search.setAssembleType("");
			setEnable(cb2, box_all);
			leixing = "全部·";
			settitle();
			three_screen.setChecked(false);
			pageno = 1;
			box_video.setChecked(false);
			click_what = false;
			anli.setChecked(false);
			box_anim.setChecked(false);
			box_eye.setChecked(false);
			box_rich_media.setChecked(false);
			box_video.setChecked(false);

		} else if (buttonView.getId() == id_type[1] && box_anim.isChecked()) {
			three_screen.setChecked(false);
			leixing = "动漫式·";
			settitle();
			setEnable(cb2, box_anim);
			box_all.setChecked(false);
			pageno = 1;
			search.setAssembleType("2");
			click_what = false;
			anli.setChecked(false);
			box_eye.setChecked(false);
			box_rich_media.setChecked(false);
			box_video.setChecked(false);

		} else if (buttonView.getId() == id_type[3] && box_rich_media.isChecked()) {

			leixing = "富媒体·";
			settitle();
			setEnable(cb2, box_rich_media);
			three_screen.setChecked(false);
			box_all.setChecked(false);
			pageno = 1;
			search.setAssembleType("4");
			click_what = false;
			anli.setChecked(false);
			box_anim.setChecked(false);
			box_eye.setChecked(false);
			box_video.setChecked(false);
		} else if (buttonView.getId() == id_type[5] && three_screen.isChecked()) {
			leixing = "三分屏·";
			settitle();
			setEnable(cb2, three_screen);
			box_all.setChecked(false);
			pageno = 1;
			search.setAssembleType("5");
			click_what = false;
			box_anim.setChecked(false);
			box_eye.setChecked(false);
			box_rich_media.setChecked(false);
			box_video.setChecked(false);
			anli.setChecked(false);
		} else if (buttonView.getId() == id_type[6] && anli.isChecked()) {
			leixing = "案例式·";
			settitle();
			setEnable(cb2, anli);
			box_all.setChecked(false);
			pageno = 1;
			search.setAssembleType("6");
			click_what = false;
			box_anim.setChecked(false);
			box_eye.setChecked(false);
			box_rich_media.setChecked(false);
			box_video.setChecked(false);
			three_screen.setChecked(false);

		} else if (box_eye.isChecked() || box_video.isChecked()
				|| box_anim.isChecked() || box_rich_media.isChecked()
				|| box_all.isChecked() || three_screen.isChecked()
				|| anli.isChecked()) {

		} else {
			// Reached only when no type box is checked: the type segment and filter are dropped,
			// and click_what marks the empty choice.
			leixing = "";
			settitle();
			click_what=true;
			pageno = 1;
			search.setAssembleType("");
		}

		// Domain group works like the type group over cb1. box_political sends 1, box_economic 2,
		// box_culture 3, box_sehhui 4, box_wenming 5, box_keji 6, box_war 7 and box_all2 an empty
		// value.
		if (buttonView.getId() == id_area[0] && box_political.isChecked()) {
			lingyu = "政治·";
			settitle();
			box_culture.setChecked(false);
			search.setDomain("1");
			click_what = false;

			Log.e("", "按领域全部运行了");
			pageno = 1;
			box_sehhui.setChecked(false);
			setEnable(cb1, box_political);
			box_wenming.setChecked(false);
			box_war.setChecked(false);
			box_all2.setChecked(false);
			box_keji.setChecked(false);
			box_economic.setChecked(false);

		} else if (buttonView.getId() == id_area[1] && box_culture.isChecked()) {
			lingyu = "文化·";
			settitle();
			box_political.setChecked(false);
			search.setDomain("3");
			pageno = 1;
			click_what = false;
			setEnable(cb1, box_culture);
			box_sehhui.setChecked(false);
			box_wenming.setChecked(false);
			box_war.setChecked(false);
			box_all2.setChecked(false);
			box_keji.setChecked(false);
			box_economic.setChecked(false);

		} else if (buttonView.getId() == id_area[2] && box_sehhui.isChecked()) {
			lingyu = "社会·";
			settitle();
			setEnable(cb1, box_sehhui);
			box_political.setChecked(false);
			click_what = false;
			search.setDomain("4");
			pageno = 1;
			box_culture.setChecked(false);
			box_wenming.setChecked(false);
			box_war.setChecked(false);
			box_all2.setChecked(false);
			box_keji.setChecked(false);
			box_economic.setChecked(false);

		} else if (buttonView.getId() == id_area[3] && box_wenming.isChecked()) {
			lingyu = "文明·";
			settitle();
			setEnable(cb1, box_wenming);
			box_political.setChecked(false);
			click_what = false;
			pageno = 1;
			search.setDomain("5");
			box_culture.setChecked(false);
			box_sehhui.setChecked(false);
			box_war.setChecked(false);
			box_all2.setChecked(false);
			box_keji.setChecked(false);
			box_economic.setChecked(false);

		} else if (buttonView.getId() == id_area[4] && box_war.isChecked()) {
			lingyu = "军事·";
			settitle();
			setEnable(cb1, box_war);
			box_all2.setChecked(false);
			box_keji.setChecked(false);
			search.setDomain("7");
			click_what = false;
			pageno = 1;
			box_political.setChecked(false);
			box_culture.setChecked(false);
			box_sehhui.setChecked(false);
			box_wenming.setChecked(false);
			box_economic.setChecked(false);
		} else if (buttonView.getId() == id_area[5] && box_all2.isChecked()) {
			lingyu = "全部·";
			settitle();
			box_keji.setChecked(false);
			box_political.setChecked(false);
			box_culture.setChecked(false);
			search.setDomain("");
			click_what = false;
			setEnable(cb1, box_all2);
			pageno = 1;
			box_sehhui.setChecked(false);
			box_wenming.setChecked(false);
			box_economic.setChecked(false);
			box_war.setChecked(false);

		} else if (buttonView.getId() == id_area[6] && box_keji.isChecked()) {
			lingyu = "科技·";
			settitle();
			box_all2.setChecked(false);
			search.setDomain("6");
			box_political.setChecked(false);
			click_what = false;
			setEnable(cb1, box_keji);
			pageno = 1;
			box_culture.setChecked(false);
			box_sehhui.setChecked(false);
			box_wenming.setChecked(false);
			box_war.setChecked(false);
			box_economic.setChecked(false);

		} else if (buttonView.getId() == id_area[7] && box_economic.isChecked()) {
			lingyu = "经济·";
			setEnable(cb1, box_economic);
			settitle();
			box_all2.setChecked(false);
			box_political.setChecked(false);
			box_culture.setChecked(false);
			box_sehhui.setChecked(false);
			box_wenming.setChecked(false);
			click_what = false;
			pageno = 1;
			box_war.setChecked(false);
			box_keji.setChecked(false);
			search.setDomain("2");
		} else if (box_political.isChecked() || box_culture.isChecked()
				|| box_sehhui.isChecked() || box_wenming.isChecked()
				|| box_war.isChecked() || box_all2.isChecked()
				|| box_keji.isChecked() || box_economic.isChecked()) {

		} else {
			// No domain box is checked, so the domain segment and filter are cleared.
			lingyu = "";
			settitle();
			click_what = true;
			pageno = 1;
			search.setDomain("");
			type[1] = null;
		}
		// Cycle group is single-choice but does not disable the chosen box, so the user can
		// uncheck it. box_day sends 1, box_month 3 and box_week 2.
		if (buttonView.getId() == id_cirle[0] && box_day.isChecked()) {
			isclick_zhouqi=true;
			zhouqi = "每日推出·";
			settitle();
			box_month.setChecked(false);
			box_week.setChecked(false);
			search.setCycle("1");
			click_what = false;
			pageno = 1;

		} else if (buttonView.getId() == id_cirle[1] && box_month.isChecked()) {
			zhouqi = "每周推出·";
			isclick_zhouqi=true;
			settitle();
			box_day.setChecked(false);
			box_week.setChecked(false);
			search.setCycle("3");
			click_what = false;
			pageno = 1;

		} else if (buttonView.getId() == id_cirle[2] && box_week.isChecked()) {
			zhouqi = "每月推出·";
			isclick_zhouqi=true;
			settitle();
			box_day.setChecked(false);
			box_month.setChecked(false);
			click_what = false;
			pageno = 1;
			search.setCycle("2");

		}else if (!box_day.isChecked()&&!box_month.isChecked()&&!box_week.isChecked()&&isclick_zhouqi) {
			// Clearing the last cycle box is an unchecked event, which never reaches the final
			// fetch. This branch therefore sends the request itself, once, guarded by
			// isclick_zhouqi.
			isclick_zhouqi=false;
			Log.e("", "取消了");
			search.setCycle("");
			zhouqi = "";
			settitle();
			click_what = true;
			pageno = 1;
			if (click_what) {
				Log.e("", "ischecked=fasle");
				ctreateListView(search.getZhuangtai(), search.getAssembleType(),
						search.getDomain(), search.getCycle(),
						search.getTimeScope());
			}
		}
		// Time-scope group mirrors the cycle group. box_oneweek sends 1, box_twoweek 2,
		// box_inmonth 3 and box_banyear 4.
		if (buttonView.getId() == id_time[0] && box_oneweek.isChecked()) {
			isclick_shijian=true;
			shijian = "一周内·";
			settitle();
			box_twoweek.setChecked(false);
			box_inmonth.setChecked(false);
			search.setTimeScope("1");
			box_banyear.setChecked(false);
			click_what = false;
			pageno = 1;

		} else if (buttonView.getId() == id_time[1] && box_twoweek.isChecked()) {
			isclick_shijian=true;
			shijian = "两周内·";
			settitle();
			box_oneweek.setChecked(false);
			search.setTimeScope("2");
			box_inmonth.setChecked(false);
			click_what = false;
			pageno = 1;
			box_banyear.setChecked(false);

		} else if (buttonView.getId() == id_time[2] && box_inmonth.isChecked()) {
			isclick_shijian=true;
			shijian = "一月内·";
			settitle();
			box_oneweek.setChecked(false);
			search.setTimeScope("3");
			click_what = false;
			pageno = 1;
			box_twoweek.setChecked(false);
			box_banyear.setChecked(false);

		} else if (buttonView.getId() == id_time[3] && box_banyear.isChecked()) {
			isclick_shijian=true;
			shijian = "半年内·";
			settitle();
			box_oneweek.setChecked(false);
			box_twoweek.setChecked(false);
			search.setTimeScope("4");
			click_what = false;
			pageno = 1;
			box_inmonth.setChecked(false);

		}else if (!box_oneweek.isChecked()&&!box_twoweek.isChecked()
				&&!box_inmonth.isChecked()&&!box_banyear.isChecked()&&isclick_shijian) {
			// Same single refetch on clearing the last time-scope box, guarded by isclick_shijian.
			isclick_shijian=false;
			shijian = "";
			settitle();
			click_what = true;
			pageno = 1;
			search.setTimeScope("");
			if (click_what) {
				Log.e("时间", "ischecked=fasle");
				ctreateListView(search.getZhuangtai(), search.getAssembleType(),
						search.getDomain(), search.getCycle(),
						search.getTimeScope());
			}
		}
		// Any newly checked box fetches page 1 with all current filters. isinit=1 makes an empty
		// result show the placeholder instead of the toast.
		if (isChecked) {
			b = true;
			isinit = 1;
			buttonview = buttonView;
			duankai = 0;
			ctreateListView(search.getZhuangtai(), search.getAssembleType(),
					search.getDomain(), search.getCycle(),
					search.getTimeScope());
		}

	}

	/**
	 * cb1 holds the domain boxes and cb2 the type boxes; these are the lists setEnable works on.
	 */
	private List<CheckBox> cb1, cb2, cb3;

	/**
	 * Finds every box and fills cb1 and cb2. news, box_all and box_all2 start checked and disabled
	 * to match the default search. box_new, box_hot and box_good look up the same ids as news,
	 * hots and goods, so each pair is one view.
	 */
	public void initCheckBox() {
		cb1 = new ArrayList<CheckBox>();
		cb2 = new ArrayList<CheckBox>();
		cb3 = new ArrayList<CheckBox>();
		anli = (CheckBox) view.findViewById(R.id.check_box_anli);
		cb2.add(anli);
		three_screen = (CheckBox) view.findViewById(R.id.check_box_threescreen);
		cb2.add(three_screen);
		news = (CheckBox) view.findViewById(R.id.check_box_new);
		news.setChecked(true);
		news.setEnabled(false);
		hots = (CheckBox) view.findViewById(R.id.check_box_hot);
		goods = (CheckBox) view.findViewById(R.id.check_box_good);

		box_all = (CheckBox) view.findViewById(R.id.check_box_all);
		box_all.setChecked(true);
		box_all.setEnabled(false);
		cb2.add(box_all);
		box_anim = (CheckBox) view.findViewById(R.id.check_box_anim);
		cb2.add(box_anim);

		box_eye = (CheckBox) view.findViewById(R.id.check_box_eye);
		cb2.add(box_eye);

		box_culture = (CheckBox) view.findViewById(R.id.check_box_culture);
		cb1.add(box_culture);
		box_good = (CheckBox) view.findViewById(R.id.check_box_good);
		box_hot = (CheckBox) view.findViewById(R.id.check_box_hot);
		box_month = (CheckBox) view.findViewById(R.id.check_box_month);
		box_new = (CheckBox) view.findViewById(R.id.check_box_new);
		box_political = (CheckBox) view.findViewById(R.id.check_box_political);
		cb1.add(box_political);
		box_rich_media = (CheckBox) view
				.findViewById(R.id.check_box_rich_media);
		cb2.add(box_rich_media);
		box_sehhui = (CheckBox) view.findViewById(R.id.check_box_sehhui);
		cb1.add(box_sehhui);
		box_all2 = (CheckBox) view.findViewById(R.id.check_box_all_area);
		box_all2.setChecked(true);
		box_all2.setEnabled(false);
		cb1.add(box_all2);
		box_keji = (CheckBox) view.findViewById(R.id.check_box_keji);
		cb1.add(box_keji);
		box_day = (CheckBox) view.findViewById(R.id.check_box_days);
		box_video = (CheckBox) view.findViewById(R.id.check_box_video);
		cb2.add(box_video);
		box_war = (CheckBox) view.findViewById(R.id.check_box_war);
		cb1.add(box_war);
		box_week = (CheckBox) view.findViewById(R.id.check_box_week);
		box_wenming = (CheckBox) view.findViewById(R.id.check_box_wenming);
		cb1.add(box_wenming);
		box_economic = (CheckBox) view.findViewById(R.id.check_box_economic);
		cb1.add(box_economic);
		box_oneweek = (CheckBox) view.findViewById(R.id.check_box_oneweek);
		box_twoweek = (CheckBox) view.findViewById(R.id.check_box_twoweek);
		box_inmonth = (CheckBox) view.findViewById(R.id.check_box_inmonth);
		box_banyear = (CheckBox) view.findViewById(R.id.check_box_banyear);

	}

	/**
	 * Registers this fragment for every box and for row taps. It must run after initCheckBox has
	 * filled the fields.
	 */
	public void checkBoxListener() {
		anli.setOnCheckedChangeListener(this);
		mFrameLayout.setOnItemClickListener(this);
		three_screen.setOnCheckedChangeListener(this);
		box_banyear.setOnCheckedChangeListener(this);
		box_all.setOnCheckedChangeListener(this);
		box_anim.setOnCheckedChangeListener(this);
		box_eye.setOnCheckedChangeListener(this);
		box_day.setOnCheckedChangeListener(this);
		box_good.setOnCheckedChangeListener(this);
		box_culture.setOnCheckedChangeListener(this);
		box_good.setOnCheckedChangeListener(this);
		box_hot.setOnCheckedChangeListener(this);
		box_month.setOnCheckedChangeListener(this);
		box_new.setOnCheckedChangeListener(this);
		box_political.setOnCheckedChangeListener(this);
		box_rich_media.setOnCheckedChangeListener(this);
		box_sehhui.setOnCheckedChangeListener(this);
		box_all2.setOnCheckedChangeListener(this);
		box_keji.setOnCheckedChangeListener(this);
		box_video.setOnCheckedChangeListener(this);
		box_war.setOnCheckedChangeListener(this);
		box_week.setOnCheckedChangeListener(this);
		box_wenming.setOnCheckedChangeListener(this);
		box_economic.setOnCheckedChangeListener(this);
		box_oneweek.setOnCheckedChangeListener(this);
		box_twoweek.setOnCheckedChangeListener(this);
		box_inmonth.setOnCheckedChangeListener(this);
		news.setOnCheckedChangeListener(this);
		goods.setOnCheckedChangeListener(this);
		hots.setOnCheckedChangeListener(this);

	}

	/**
	 * Matches by label text, not by reference: a box whose text equals the chosen box's text is
	 * disabled, and every other box is enabled. Group labels therefore need to be distinct. For
	 * example, choosing box_culture in cb1 disables it and re-enables the previously chosen
	 * box_all2.
	 */
	public void setEnable(List<CheckBox> cb, CheckBox box) {
		for (int i = 0; i < cb.size(); i++) {
			if (cb.get(i).getText().toString()
					.equals(box.getText().toString())) {
				cb.get(i).setEnabled(false);
			} else {
				cb.get(i).setEnabled(true);

			}
		}
	}

	/**
	 * Reads course at position - 1, treating the list's first position as not a course row.
	 * assemble_type 3, 4 or 6 opens VisualizationCourseActivity, 5 opens ThreeScreenActivity, and
	 * anything else opens WeeklyOneLessonActivity; these are the same codes the type boxes send.
	 * The bundle carries id, uri and title.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores taps while the placeholder is shown or nothing is loaded.
		if (course == null) {
			return;
		}
		course.get(position - 1).getLessontype();
		Intent intent;
		if (course.get(position - 1).getCourseLesson()
				.getAssemble_type().equals("4")
				|| course.get(position - 1).getCourseLesson()
						.getAssemble_type().equals("3")
				|| course.get(position - 1).getCourseLesson()
						.getAssemble_type().equals("6")) {
			intent = new Intent(getActivity(), VisualizationCourseActivity.class);
		} else if (course.get(position - 1).getCourseLesson()
				.getAssemble_type().equals("5")) {
			intent = new Intent(getActivity(), ThreeScreenActivity.class);
		} else {
			intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("id", course.get(position - 1).getCourseLesson()
				.getCourse_id());
		bundle.putString("uri", course.get(position - 1)
				.getCourseBase().getMedia_url());
		bundle.putString("title", course.get(position - 1)
				.getCourseBase().getName());
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * Callback taking an int id. setOnGetIdListener stores one listener in onGetIdListener,
	 * replacing any earlier one.
	 */
	public interface OnGetIdListener {
		public void getid(int id);
	}

	public void setOnGetIdListener(OnGetIdListener onGetIdListener) {
		this.onGetIdListener = onGetIdListener;
	}

	/**
	 * Stops the timeout ticker so no timeout toast is posted after the view is gone.
	 */
	@Override
	public void onDestroyView() {
		handler.removeCallbacks(runnable);
		super.onDestroyView();
	}
}
