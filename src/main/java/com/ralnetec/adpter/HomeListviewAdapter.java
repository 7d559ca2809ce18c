/*
 * A ListView adapter that shows one of three page types, chosen by whichPage at construction: a
 * course list (0), a single exam-instruction record (1), or a class ranking list (2). The
 * constructor casts the untyped data to the field for that page and reads class_id from the
 * "Login" preferences. getCount, getItem and getView all branch on the same page value. ViewHolder
 * inflates that page's layout and is kept as the row view's tag, so recycled rows reuse their
 * looked-up views. On the exam page, buttons open exercise, exam or score screens; otherwise
 * dialog() shows a message, and next_test decides what its confirm button does.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetec.Activity.ClassExerciseActivity;
import com.ralnetec.Activity.ExamActivity;
import com.ralnetec.Activity.TestResult;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.bean.ClassExamInstructionInfo;
import com.ralnetec.bean.ClazzRanking;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.R;
import com.lidroid.xutils.http.HttpHandler;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeListviewAdapter extends BaseAdapter {

	/**
	 * Holder of the row being bound; setLlParams and setImagviewParams act on it, so they only
	 * work inside getView after it is assigned.
	 */
	private ViewHolder mViewHolder;
	/**
	 * Used only for the null check in getCount: when it is null, the list shows no rows.
	 */
	private Object mData = null;
	private List<FilterCourses> mTag1List;
	private ClassExamInstructionInfo mTag2Data;
	private List<ClazzRanking> mTag3List;
	/**
	 * 0, 1 or 2. Any other value gives a count of 0 and leaves the holder without a view.
	 */
	private int mCurrentPage = 0;
	private Context mCon;
	private LayoutInflater mInflater;
	private Date date = new Date();
	private long nowtime = date.getTime();
	/**
	 * Starts true. The exercise and exam buttons set it to false before showing a "none available"
	 * dialog. dialog's confirm button reads it.
	 */
	public boolean next_test = true;
	private int cishu;
	private String fenshu;
	private int examtimes;
	private SharedPreferences sp;

	private boolean isnull = true;
	public String ispass;
	/**
	 * Stays -1 when no class_id is stored; it is sent as the "class_id" extra to the exercise and
	 * exam screens.
	 */
	private int mClassId = -1;

	public HomeListviewAdapter(Context con, Object data, int whichPage) {
		// con must be non-null, because its preferences are read before the null check below.
		sp = con.getSharedPreferences("Login", Context.MODE_PRIVATE);

		this.mData = data;
		mCurrentPage = whichPage;
		this.mCon = con;
		if (con != null)
			mInflater = LayoutInflater.from(con);
		// Unchecked casts: data of the wrong type for whichPage fails here or on first use.
		if (whichPage == 0) {// 课程
			mTag1List = (List<FilterCourses>) data;
		} else if (whichPage == 1) {// 考试说明
			mTag2Data = (ClassExamInstructionInfo) data;
		} else if (whichPage == 2) {
			mTag3List = (List<ClazzRanking>) data;
		}

		if (!TextUtils.isEmpty(sp.getString("class_id", null))) {
			// The stored class_id must be an integer string, or parseInt throws
			// NumberFormatException.
			mClassId = Integer.parseInt(sp.getString("class_id", null));
		}
		
		
	}

	@Override
	public int getCount() {
		int itemNum = 0;
		if (mData != null) {
			if (mCurrentPage == 0) {
				itemNum = mTag1List.size();
			} else if (mCurrentPage == 1) {
				// The exam page always has exactly one row, the single instruction record.
				itemNum = 1;
			} else if (mCurrentPage == 2) {
				itemNum = mTag3List.size();
			}
		}
		return itemNum;
	}

	@Override
	public Object getItem(int position) {

		Object obj = null;
		// On page 1, every position returns the same ClassExamInstructionInfo.
		obj = mCurrentPage == 0 ? mTag1List.get(position) : mCurrentPage == 1 ? mTag2Data
				: mCurrentPage == 2 ? mTag3List.get(position) : null;
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 获得ViewHolder对象
		if (convertView == null) {
			// The holder's constructor inflates the layout for mCurrentPage, and that inflated
			// view becomes the row.
			mViewHolder = new ViewHolder();
			convertView = mViewHolder.mView;
			// 把ViewHolder存到View中
			convertView.setTag(mViewHolder);
		}
		// 从View中取出ViewHolder
		mViewHolder = (ViewHolder) convertView.getTag();

		// 为填充的view当中的数据控件添加数据
		if (mCurrentPage == 0) {// 课程
			// assemble_type is stored as text and must parse as an integer. Values outside 0 to 7
			// match no case, so the label keeps whatever text and color the recycled row had.
			Integer assemble_type = Integer.parseInt(mTag1List.get(position)
					.getCourseLesson().getAssemble_type());

			switch (assemble_type) {
			case 0:
				mViewHolder.mTvCourseType.setText("类型");
				mViewHolder.mTvCourseType.setBackgroundColor(mCon
						.getResources().getColor(R.color.gray));
				break;
			case 1:
				mViewHolder.mTvCourseType.setText("微视频");
				mViewHolder.mTvCourseType.setBackgroundColor(mCon
						.getResources().getColor(R.color.tag_weishi));
				break;
			case 2:
				mViewHolder.mTvCourseType.setText("动漫式");
				mViewHolder.mTvCourseType.setBackgroundColor(mCon
						.getResources().getColor(R.color.tag_dongman));
				break;
			case 3:
				mViewHolder.mTvCourseType.setText("可视化");
				mViewHolder.mTvCourseType.setBackgroundColor(mCon
						.getResources().getColor(R.color.tag_keshi));
				break;
			case 4:
				mViewHolder.mTvCourseType.setText("富媒体");
				mViewHolder.mTvCourseType.setBackgroundColor(mCon
						.getResources().getColor(R.color.tag_fumeiti));
				break;
			case 5:
				mViewHolder.mTvCourseType.setText("三分屏");
				mViewHolder.mTvCourseType.setBackgroundColor(mCon
						.getResources().getColor(R.color.tag_sanfenping));
				break;
			case 6:
				mViewHolder.mTvCourseType.setText("案例式");
				mViewHolder.mTvCourseType.setBackgroundColor(mCon
						.getResources().getColor(R.color.tag_anlishi));
				break;
			case 7:
				mViewHolder.mTvCourseType.setText("讲授式");
				mViewHolder.mTvCourseType.setBackgroundColor(mCon
						.getResources().getColor(R.color.tag_anlishi));
				break;

			}

			// Assemble_type 课程类型：0无1微视频2动漫式3可视化4富媒体5三分屏6案例式7讲授式

			mViewHolder.mTvTitle.setText(mTag1List.get(position)
					.getCourseBase().getName());
			// A missing teacher name falls back to a placeholder instead of printing "null".
			if (mTag1List.get(position).getCourseBase().getTeacher_name() == null) {
				mViewHolder.mTvTeacher.setText("讲师: 暂无");
			} else {
				mViewHolder.mTvTeacher.setText("讲师: "
						+ mTag1List.get(position).getCourseBase()
								.getTeacher_name());

			}
			// Appending "" turns the count into a String, so setText does not treat the number as
			// a resource id.
			mViewHolder.mTvLearnedHour.setText(mTag1List.get(position)
					.getCourseLesson().getViewed_num() + "");
			Picasso.with(mCon).load(mTag1List.get(position).getCourseBase().getSmall_img())
					.placeholder(R.drawable.home_course_default)
					.error(R.drawable.home_course_default)
					.into(mViewHolder.mIvImg);
			// The progress bar and text show the study record when one exists and the total is
			// nonzero; otherwise 0, not the values of the recycled row.
			mViewHolder.mPb.setProgress(0);
			mViewHolder.mTvPbText.setText("0.0 %");
			if (mTag1List.get(position).getCourseStudent() != null) {
				// The course's minutes are the progress total and the student's learned_hour is
				// the current value. Example: 30 of 90 gives 33.333, formatted as "33.3 %".
				int totalHours = mTag1List.get(position).getCourseBase()
						.getMinutes();
				int learedHours = mTag1List.get(position).getCourseStudent()
						.getLearned_hour();
				LogUtil.i("totalHours=" + totalHours + "   learedHours="
						+ learedHours);

				// A total of 0 skips the division and keeps the 0.0 % reset above.
				if (totalHours != 0) {
					mViewHolder.mPb.setMax(totalHours);
					mViewHolder.mPb.setProgress(learedHours);

					float size = ((float) learedHours / (float) totalHours) * 100;

					// US symbols make the decimal separator '.', which new Float(s) can parse in
					// any device locale.
					DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));// 格式化小数

					String s = df.format(size);// 返回的是String类型

					Float ft = new Float(s);
					// Learned time above the total is shown as 100. Example: 120 of 90 gives
					// 133.3, displayed as "100.0 %".
					if (ft > 100) {
						ft = 100f;
					}
					mViewHolder.mTvPbText.setText(ft.toString() + " %");

				}
			}

			// A download record found for this course id means the course has entered the download
			// manager; null means it has not.
			DownloadInfo findCourseByCourseId = DownloadService
					.getDownloadManager(mCon)
					.findCourseByCourseId(mTag1List.get(position)
							.getCourseBase().getId());

			if (findCourseByCourseId != null) {
				mViewHolder.mIvDownloadStatues
						.setBackgroundResource(R.drawable.item_downloaded_statues);
				// Each recognised download state has its own text; CANCELLED shows the same
				// waiting text as WAITING.
				HttpHandler.State state = findCourseByCourseId.getState();
				if (HttpHandler.State.SUCCESS.equals(state)) {
					mViewHolder.mDownloadTxt.setText("已下载");
				} else if (HttpHandler.State.FAILURE.equals(state)) {
					mViewHolder.mDownloadTxt.setText("下载失败");
				} else if (HttpHandler.State.LOADING.equals(state) || HttpHandler.State.STARTED.equals(state)) {
					mViewHolder.mDownloadTxt.setText("下载中");
				} else if (HttpHandler.State.WAITING.equals(state)) {
					mViewHolder.mDownloadTxt.setText("等待下载");
				} else if (HttpHandler.State.CANCELLED.equals(state)) {
					mViewHolder.mDownloadTxt.setText("等待下载");
				}

			} else {
				mViewHolder.mIvDownloadStatues
						.setBackgroundResource(R.drawable.item_download_statues);
				mViewHolder.mDownloadTxt.setText("未下载");
			}

		} else if (mCurrentPage == 1) {// 考试

			// An empty exercise requirement shows a placeholder; the exam requirement below does
			// the same.
			if (TextUtils.isEmpty(mTag2Data.getClazz().getRequire_test())) {
				mViewHolder.mTvExerciseIntro.setText("暂无练习说明");
			} else {
				mViewHolder.mTvExerciseIntro.setText(mTag2Data.getClazz()
						.getRequire_test());
			}

			if (!TextUtils.isEmpty(mTag2Data.getClazz().getRequire_exam())) {
				mViewHolder.mTvExamIntro.setText(mTag2Data.getClazz()
						.getRequire_exam());
			} else {
				mViewHolder.mTvExamIntro.setText("暂无考试说明");
			}

			// Listeners are replaced on every bind, so they always read the current mTag2Data.
			mViewHolder.mExerciseBtn.setOnClickListener(new View.OnClickListener() {// 练习

						@Override
						public void onClick(View v) {
							final String is_test = mTag2Data
									.getClazzLearningSetting().getIs_test();
							
							// is_test "0" means no exercise is available; any other value,
							// including null, opens ClassExerciseActivity.
							if ("0".equals(is_test)) {
								next_test = false;
								dialog("暂无练习");
								
							} else {
								Intent intent = new Intent(mCon,
										ClassExerciseActivity.class);
								intent.putExtra("class_id", mClassId);
								intent.putExtra("from", "class");
								mCon.startActivity(intent);
							}

						}
					});
			mViewHolder.mExamBtn.setOnClickListener(new View.OnClickListener() {// 考试

						@Override
						public void onClick(View v) {
							fenshu = mTag2Data.getTotalScore();
							examtimes = mTag2Data.getExamedTimes();
							final String end_time = mTag2Data.getClazz()
									.getEnd_time();// 获得的考试截止日期
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd hh:mm:ss");

							try {
								// The parsed date is discarded. Its only effect is that an
								// end_time that fails to parse throws ParseException, which is
								// caught, so neither the dialog nor the exam screen opens.
								sdf.parse(end_time);
								// Example: with 1 exam already taken, cishu becomes 1.
								cishu = 2 - examtimes;
								final String is_exam = mTag2Data
										.getClazzLearningSetting().getIs_exam();

								// Clearing next_test makes this "no exam" dialog's confirm only dismiss.
								if ("0".equals(is_exam)) {
									next_test = false;
									dialog("暂无考试");
								} else {
									Intent intent = new Intent(mCon,
											ExamActivity.class);
									intent.putExtra("class_id", mClassId);
									intent.putExtra("from", "class");
									mCon.startActivity(intent);
								}

							} catch (ParseException e) {
								e.printStackTrace();
							}

						}
					});
			mViewHolder.mSorceBtn.setOnClickListener(new View.OnClickListener() {// 查看分数

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mCon, TestResult.class);
							intent.putExtra("name",
									sp.getString("username", "未登录"));
							// Concatenation turns a missing class_id into the text "null", not a
							// null extra.
							intent.putExtra("classId",
									"" + sp.getString("class_id", null));
							mCon.startActivity(intent);
						}
					});

			mTag2Data.getTotalScore();
			mTag2Data.getExamedTimes();

			// The score button appears only after at least one exam has been taken.
			if (mTag2Data.getExamedTimes() > 0) {
				mViewHolder.mSorceBtn.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.mSorceBtn.setVisibility(View.GONE);
			}

		} else {// 排行榜

			// Every branch sets both ranking views and both sizes, so a recycled row never keeps
			// another position's look. Position 0 is a header row with a larger margin and a
			// larger face image; positions 1 to 3 show the drawables home_item_one, home_item_two
			// and home_item_three.
			if (position == 0) {
				mViewHolder.mIvRanking.setVisibility(View.GONE);
				mViewHolder.mRlRanking.setVisibility(View.VISIBLE);
				setLlParams(R.dimen.dimen_75_dip);
				setImagviewParams(R.dimen.dimen_130_dip);
			} else if (position == 1) {
				mViewHolder.mIvRanking.setVisibility(View.VISIBLE);
				mViewHolder.mIvRanking
						.setBackgroundResource(R.drawable.home_item_one);
				mViewHolder.mRlRanking.setVisibility(View.GONE);
				setLlParams(R.dimen.dimen_55_dip);
				setImagviewParams(R.dimen.dimen_116_dip);
			} else if (position == 2) {
				mViewHolder.mIvRanking.setVisibility(View.VISIBLE);
				mViewHolder.mIvRanking
						.setBackgroundResource(R.drawable.home_item_two);
				mViewHolder.mRlRanking.setVisibility(View.GONE);
				setLlParams(R.dimen.dimen_55_dip);
				setImagviewParams(R.dimen.dimen_116_dip);
			} else if (position == 3) {
				mViewHolder.mIvRanking.setVisibility(View.VISIBLE);
				mViewHolder.mIvRanking
						.setBackgroundResource(R.drawable.home_item_three);
				mViewHolder.mRlRanking.setVisibility(View.GONE);
				setLlParams(R.dimen.dimen_55_dip);
				setImagviewParams(R.dimen.dimen_116_dip);
			} else {
				mViewHolder.mIvRanking.setVisibility(View.GONE);
				mViewHolder.mRlRanking.setVisibility(View.GONE);
				setLlParams(R.dimen.dimen_55_dip);
				setImagviewParams(R.dimen.dimen_116_dip);
			}
			mViewHolder.mTvName.setText(mTag3List.get(position).getStudent()
					.getName());

			if (position == 0) {

				// The header row shows a ranking only when study_group is "2"; every other row
				// always shows one.
				if ("2".equals(mTag3List.get(position).getStudent()
						.getStudy_group())) {
					mViewHolder.mTvRanking.setText("排名:"
							+ mTag3List.get(position).getStudent().getZzmm());
				} else {
					mViewHolder.mTvRanking.setText("暂无排名");
				}

			} else {
				mViewHolder.mTvRanking.setText("排名:"
						+ mTag3List.get(position).getStudent().getZzmm());
			}
			mViewHolder.mTvLearninghours.setText(mTag3List.get(position)
					.getStudent().getGwylb());
			// Appending "" turns user_id into text for setText.
			mViewHolder.mTvComplete.setText(mTag3List.get(position)
					.getStudent().getUser_id() + "");
			mViewHolder.mTvUnconplete.setText(mTag3List.get(position)
					.getStudent().getCounty());
			// The user face falls back to a default drawable while loading and on error.
			Picasso.with(mCon).load(mTag3List.get(position).getStudent().getLittle_img())
					.placeholder(R.drawable.user_center_profle)
					.error(R.drawable.user_center_profle)
					.into(mViewHolder.mIvUserface);
		}

		return convertView;
	}

	/**
	 * Sets only the top margin, from a dimension resource. The cast requires mLlContainer's parent
	 * to be a RelativeLayout, and mLlContainer is only found in the ranking layout.
	 */
	private void setLlParams(int dimen) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewHolder.mLlContainer
				.getLayoutParams();
		layoutParams.setMargins(0,
				(int) mCon.getResources().getDimension(dimen), 0, 0);
		mViewHolder.mLlContainer.setLayoutParams(layoutParams);
	}

	private void setImagviewParams(int dimen) {
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mViewHolder.mIvUserface
				.getLayoutParams();
		// getDimension returns pixels as a float, truncated here. Width and height are the same,
		// so the face image is square.
		layoutParams1.height = (int) mCon.getResources().getDimension(dimen);
		layoutParams1.width = (int) mCon.getResources().getDimension(dimen);
		mViewHolder.mIvUserface.setLayoutParams(layoutParams1);
	}

	/**
	 * Both buttons always dismiss. The confirm button ("确定") also opens ExamActivity when
	 * next_test is true; both calls in this class set next_test to false first, so for them
	 * confirm only closes the dialog.
	 */
	public void dialog(String mesage) {
		CustomDialog.Builder builder = new CustomDialog.Builder(mCon);
		builder.setMessage(mesage);
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (next_test) {
							dialog.dismiss();
							Intent intent = new Intent(mCon, ExamActivity.class);
							intent.putExtra("class_id", mClassId);
							intent.putExtra("from", "class");
							mCon.startActivity(intent);
						} else {
							dialog.dismiss();
						}
						if (isnull) {
							dialog.dismiss();
						} else if (!next_test) {
							dialog.dismiss();
						} else {
							dialog.dismiss();
						}
					}
				});
		builder.create().show();
	}

	/**
	 * View控件容器，用于快速findviewById(提高效率)
	 */
	public class ViewHolder {

		// 第一页 课程
		public View mView;
		public ImageView mIvImg;
		public TextView mTvTitle;
		public TextView mTvTeacher;
		public TextView mTvLearnedHour;
		public TextView mTvPbText;
		public ProgressBar mPb;
		public ImageView mIvDownloadStatues;
		public TextView mDownloadTxt;
		public TextView mTvCourseType;

		// 第二页 考试说明
		public TextView mTvExerciseIntro;
		public TextView mTvExamIntro;
		public Button mExerciseBtn;
		public Button mExamBtn;
		public Button mSorceBtn;

		// 第三页 排行榜
		public ImageView mIvUserface;
		public ImageView mIvRanking;
		public TextView mTvName;
		public TextView mTvRanking;
		public TextView mTvComplete;
		public TextView mTvUnconplete;
		public TextView mTvLearninghours;
		public RelativeLayout mRlRanking;
		private LinearLayout mLlContainer;

		public ViewHolder() {

			if (mInflater != null) {
				// 加载view布局 + 获取item当中的控件
				if (mCurrentPage == 0) {// 课程
					// Inflated without a parent, so the layout root gets no parent-specific layout
					// params from XML.
					mView = mInflater.inflate(R.layout.item_home_tag1, null);
					mIvImg = (ImageView) mView.findViewById(R.id.item_img);
					mTvTitle = (TextView) mView.findViewById(R.id.item_title);
					mTvTeacher = (TextView) mView
							.findViewById(R.id.item_teacher);
					mTvLearnedHour = (TextView) mView
							.findViewById(R.id.item_learner_num);
					mTvPbText = (TextView) mView
							.findViewById(R.id.item_progress_text);
					mPb = (ProgressBar) mView
							.findViewById(R.id.item_progressbar);
					mIvDownloadStatues = (ImageView) mView
							.findViewById(R.id.item_dowload_statues);
					mDownloadTxt = (TextView) mView
							.findViewById(R.id.item_down_text);

					// item_course_type
					mTvCourseType = (TextView) mView
							.findViewById(R.id.item_course_type);

				} else if (mCurrentPage == 1) {// 考试
					mView = mInflater.inflate(R.layout.item3, null);
					mTvExerciseIntro = (TextView) mView
							.findViewById(R.id.item_TextView2);
					mTvExamIntro = (TextView) mView
							.findViewById(R.id.item_TextView4);
					mExerciseBtn = (Button) mView
							.findViewById(R.id.item_Button1);
					mExamBtn = (Button) mView.findViewById(R.id.item_Button22);
					mSorceBtn = (Button) mView.findViewById(R.id.item_fenshu);

				} else if (mCurrentPage == 2) {// 排行榜
					mView = mInflater.inflate(R.layout.item_home_tag3, null);
					mIvUserface = (ImageView) mView
							.findViewById(R.id.item_iv_img);
					mIvRanking = (ImageView) mView
							.findViewById(R.id.item_iv_ranking);
					mTvName = (TextView) mView.findViewById(R.id.item_tv_name);
					mTvRanking = (TextView) mView
							.findViewById(R.id.item_tv_ranking);
					mTvComplete = (TextView) mView
							.findViewById(R.id.item_tv_complete);
					mTvUnconplete = (TextView) mView
							.findViewById(R.id.item_tv_uncomplete);
					mTvLearninghours = (TextView) mView
							.findViewById(R.id.item_tv_learning_hours);
					mRlRanking = (RelativeLayout) mView
							.findViewById(R.id.item_rl_ranking);
					// Only the ranking page looks up this container, which setLlParams
					// repositions.
					mLlContainer = (LinearLayout) mView
							.findViewById(R.id.item_ll_container);

				}
			}

		}
	}

}
