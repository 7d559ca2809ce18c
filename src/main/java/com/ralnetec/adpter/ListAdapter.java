/*
 * Binds a list of FilterCourses records to course rows in an Android list view, and inflates a
 * header layout instead when the list is null. getView reuses each row through a ViewHolder kept
 * in the view tag. It fills in the title, teacher, viewing count, period and up to four
 * lesson-type tags, and loads the thumbnail with Picasso. The isEdit flag decides whether each row
 * shows a check box, whose state is read from the public isSelect map. The three selection methods
 * rewrite that map and checkNum, and clearRow empties rows that have no course data, here and in
 * ListAdapter2.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetec.bean.CollectionInf;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.zhongqing.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class ListAdapter extends BaseAdapter {

	private Context con;
	private List<CollectionInf> cour;
	private ViewHolder mViewHolder;
	private View pigview;
	private List<FilterCourses> course;
	private LayoutInflater inflater;
	private String[] type;
	private Boolean isEdit = false;
	List<View> views = null;
	/**
	 * Holds one false entry per course index, filled in by the constructor; getView reads
	 * isSelect, not this map.
	 */
	HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	public Boolean isShowDownLoadStateImage = false;
	/**
	 * Selection state by row position. It is never created in this class, so the caller has to
	 * assign it before edit mode is turned on.
	 */
	public HashMap<Integer, Boolean> isSelect;
	/**
	 * Count of selected rows as last set by the select-all and clear methods; changing single
	 * entries in isSelect does not update it.
	 */
	public int checkNum;

	/**
	 * The list is kept by reference and must not be null here, because its size is read to fill
	 * map.
	 */
	public ListAdapter(Context con, List<FilterCourses> course) {
		this.course = course;
		this.con = con;
		inflater = LayoutInflater.from(con);
		for (int i = 0; i < course.size(); i++) {
			map.put(i, false);
		}
	}

	public int getCount() {
		int value;
		if (course == null) {
			value = views.size();
		} else {
			value = course.size();
		}

		return value;
	}

	public Object getItem(int position) {
		Object obj;
		if (course == null) {
			obj = views.get(position);
		} else {
			obj = course.get(position);
		}

		return obj;
	}

	public long getItemId(int position) {

		return position;
	}

	/**
	 * convertView is reused when given, so every property that one course changes (tag visibility,
	 * check box, state image) is set again on each call; otherwise a row would keep the look of
	 * the course it showed before.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		if (course == null) {
			convertView = inflater.inflate(R.layout.lv_header, null);
		} else {
			// Only a fresh row builds a holder, whose field initializers inflate lesson_item and
			// look up its children once.
			if (convertView == null) {

				mViewHolder = new ViewHolder();
				convertView = mViewHolder.view;
				convertView.setTag(mViewHolder);

			}
			mViewHolder = (ViewHolder) convertView.getTag();

			// If the course base is null, the title, teacher, tags and image are cleared.
			if (course.get(position).getCourseBase() != null) {// 课程不为空
				mViewHolder.title.setText(course.get(position).getCourseBase()
						.getName());// 课程名
				// All four tags are made visible first, because a recycled row may have some
				// hidden by an earlier course or by clearRow; the branches below hide the ones
				// left unused.
				mViewHolder.biaoqian1.setVisibility(View.VISIBLE);
				mViewHolder.biaoqian2.setVisibility(View.VISIBLE);
				mViewHolder.biaoqian3.setVisibility(View.VISIBLE);
				mViewHolder.biaoqian4.setVisibility(View.VISIBLE);

				// With three or more lesson types, the tag order depends on assemble_type. For
				// "6", biaoqian2 gets entry 0, biaoqian1 entry 1 and biaoqian3 entry 2; otherwise
				// biaoqian1 and biaoqian3 swap, taking entries 2 and 1. Entry 3, if present, goes
				// to biaoqian4. Example: ["A","B","C"] with type "6" gives biaoqian2=A,
				// biaoqian1=B, biaoqian3=C, and biaoqian4 hidden.
				if (course.get(position).getLessontype().size() > 2) {

					if (course.get(position).getCourseLesson()
							.getAssemble_type().equals("6")) {

						mViewHolder.biaoqian2.setText((CharSequence) course.get(position)
								.getLessontype().get(0));
						mViewHolder.biaoqian3.setText((CharSequence) course.get(position)
								.getLessontype().get(2));

						if (course.get(position).getLessontype().size() > 2) {

							mViewHolder.biaoqian1.setText((CharSequence) course.get(position)
									.getLessontype().get(1));
						} else {
							mViewHolder.biaoqian1.setVisibility(View.GONE);
						}
						if (course.get(position).getLessontype().size() > 3) {

							mViewHolder.biaoqian4.setText((CharSequence) course.get(position)
									.getLessontype().get(3));
						} else {
							mViewHolder.biaoqian4.setVisibility(View.GONE);
						}

					} else {

						mViewHolder.biaoqian2.setText((CharSequence) course.get(position)
								.getLessontype().get(0));
						mViewHolder.biaoqian3.setText((CharSequence) course.get(position)
								.getLessontype().get(1));

						if (course.get(position).getLessontype().size() > 2) {

							mViewHolder.biaoqian1.setText((CharSequence) course.get(position)
									.getLessontype().get(2));
						} else {
							mViewHolder.biaoqian1.setVisibility(View.GONE);
						}
						if (course.get(position).getLessontype().size() > 3) {

							mViewHolder.biaoqian4.setText((CharSequence) course.get(position)
									.getLessontype().get(3));
						} else {
							mViewHolder.biaoqian4.setVisibility(View.GONE);
						}

					}

				} else {
					// Two lesson types or fewer: a second one shows only when there is one.
					mViewHolder.biaoqian1.setText((CharSequence) course.get(position)
							.getLessontype().get(0));
					if (course.get(position).getLessontype().size() > 1) {
						mViewHolder.biaoqian2.setText((CharSequence) course.get(position)
								.getLessontype().get(1));
					} else {
						mViewHolder.biaoqian2.setVisibility(View.GONE);
					}
					// With ["A"], only biaoqian1 shows A; with ["A","B"], biaoqian1=A and
					// biaoqian2=B. The list must hold at least one entry, because entry 0 is read
					// without a size check.
					mViewHolder.biaoqian4.setVisibility(View.GONE);
					mViewHolder.biaoqian3.setVisibility(View.GONE);
				}

				// Appending "" makes the argument a String, so setText shows the value itself
				// whatever its numeric type.
				mViewHolder.watch_times_text.setText(course.get(position)
						.getCourseLesson().getViewed_num() + "");// 观看次数

				// A missing teacher name shows the fixed placeholder string instead of an empty
				// field.
				if (course.get(position).getCourseBase().getTeacher_name() == null) {// 教师名

					mViewHolder.teacher_text.setText("无");// 教师名

				} else {
					mViewHolder.teacher_text.setText(course.get(position)
							.getCourseBase().getTeacher_name());// 教师名
				}

				mViewHolder.duration_text.setText(course.get(position)
						.getCourseLearningSetting().getPeriod()
						+ "");// 周期

				// Picasso loads the small image in the background; binding the same ImageView
				// again replaces its pending request.
				Picasso.with(con)
						.load(course.get(position).getCourseBase()
								.getSmall_img()).into(mViewHolder.mImageView);// 图标
			} else {
				ListAdapter.clearRow(mViewHolder.title, mViewHolder.teacher_text, mViewHolder.mImageView,
						mViewHolder.biaoqian1, mViewHolder.biaoqian2, mViewHolder.biaoqian3, mViewHolder.biaoqian4);
			}

			CheckBox mCheckBox = mViewHolder.mCheckBox;
			// isSelect.get(position) is unboxed, so in edit mode isSelect needs a key for every
			// visible position, or binding throws.
			if (isEdit) {
				mCheckBox.setVisibility(View.VISIBLE);
				mCheckBox.setChecked(isSelect.get(position));
			} else {
				mCheckBox.setVisibility(View.GONE);
			}
			// This public flag is read on every bind, so after changing it the caller has to
			// refresh the list for rows already on screen.
			if (isShowDownLoadStateImage) {
				mViewHolder.mState_ImageView.setVisibility(View.VISIBLE);

			} else {
				mViewHolder.mState_ImageView.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	/**
	 * Empties a row whose course has no data: no title, teacher, tags or image. ListAdapter2 rows
	 * use it too.
	 */
	static void clearRow(TextView title, TextView teacher, ImageView image, View... tags) {
		title.setText("");
		teacher.setText("");
		for (View tag : tags) {
			tag.setVisibility(View.GONE);
		}
		// Cancelling the pending Picasso load first stops a download started by an earlier bind
		// from filling this now empty row.
		Picasso.with(image.getContext()).cancelRequest(image);
		image.setImageDrawable(null);
	}

	/**
	 * Non-static so its field initializers can use the outer inflater; each new holder inflates
	 * one lesson_item row, which is why getView builds one only when no view is recycled.
	 */
	public class ViewHolder {
		public ViewHolder() {

		}

		public View view = inflater.inflate(R.layout.lesson_item, null);
		public CheckBox mCheckBox = (CheckBox) view
				.findViewById(R.id.item_CheckBox);
		public ImageView teacher_icon = (ImageView) view
				.findViewById(R.id.teacher_icon);

		public ImageView mImageView = (ImageView) view
				.findViewById(R.id.item_iamge);
		public ImageView mState_ImageView = (ImageView) view
				.findViewById(R.id.item_download_state_iamge);
		public TextView title = (TextView) view.findViewById(R.id.item_title);
		public TextView teacher_text = (TextView) view
				.findViewById(R.id.item_teacher_text);
		public TextView duration_text = (TextView) view
				.findViewById(R.id.item_duration_text);
		public TextView watch_times_text = (TextView) view
				.findViewById(R.id.item_watch_times_text);
		public TextView download_text = (TextView) view
				.findViewById(R.id.item_download_text);
		public TextView progress_text = (TextView) view
				.findViewById(R.id.item_progress_text);
		public TextView Percentage_text = (TextView) view
				.findViewById(R.id.item_Percentage_text);
		public Button exam_text = (Button) view
				.findViewById(R.id.item_exam_text);
		public TextView biaoqian1 = (TextView) view
				.findViewById(R.id.biaoqian1);
		public TextView biaoqian2 = (TextView) view
				.findViewById(R.id.biaoqian2);
		public TextView biaoqian3 = (TextView) view
				.findViewById(R.id.biaoqian3);
		public TextView biaoqian4 = (TextView) view
				.findViewById(R.id.biaoqian4);
		public TextView tv1, tv2, tv3, tv4;
	}

	public void setIsEdit(Boolean isEdit) {

		this.isEdit = isEdit;
	}

	public Boolean getIsEdit() {

		return isEdit;
	}

	/**
	 * Sets keys 0 to isSelect.size()-1 to true and checkNum to that size; with 5 entries, checkNum
	 * becomes 5.
	 */
	public void setSelectAllState() {

		for (int i = 0; i < isSelect.size(); i++) {

			isSelect.put(i, true);
		}

		checkNum = isSelect.size();

	}

	public void setSelectNoThingState() {

		for (int i = 0; i < isSelect.size(); i++) {

			isSelect.put(i, false);
		}
		checkNum = 0;

	}

	/**
	 * Leaves edit mode and sets keys 0 to size-1 back to false; the list changes on screen only
	 * once the caller notifies the adapter.
	 */
	public void setSelectNoEdit() {
		setIsEdit(false);
		for (int i = 0; i < isSelect.size(); i++) {

			isSelect.put(i, false);
		}
		checkNum = 0;
	}

}
