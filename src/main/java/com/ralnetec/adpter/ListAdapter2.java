/*
 * Binds a list of FilterCourses records to rows of the item layout, each with a check box for
 * multi-select. The constructor and addData size the isSelects map to one false entry per
 * position. getView fills each recycled row through a ViewHolder, maps up to four lesson types to
 * tags and, in edit mode, restores each check box from isSelects. Each check box change is passed
 * with its row position to the Checklistener, which must be set before rows are bound. The bulk
 * selection methods rewrite the map and checkNum, and getDeleteNums recounts checkNum from the
 * map.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetec.Widget.FlowLayout;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.zhongqing.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListAdapter2 extends BaseAdapter {

	private Context con;
	private List<FilterCourses> cour;
	private ViewHolder mViewHolder;
	private LayoutInflater inflater;
	private String[] type;
	private Boolean isEdit = false;
	/**
	 * Selection flag per row position; getView unboxes it in edit mode, so it must hold a key for
	 * every position that can be shown.
	 */
	private HashMap<Integer, Boolean> isSelects;
	/**
	 * Count of selected rows. Only the bulk methods, setCheckNum and getDeleteNums update it, so
	 * after single toggles it is current only once getDeleteNums has run.
	 */
	private int checkNum = 0;
	private Boolean isSelectAll = false;
	int num;
	public Checklistener checklistener;
	public Checklistener2 checklistener2;
	public Boolean isShowDownLoadStateImage = false;
	int visible;

	public ListAdapter2(Context con, List<FilterCourses> cour, int visible) {
		this.visible = visible;
		this.cour = cour;
		this.con = con;
		isSelects = new HashMap<Integer, Boolean>();
		inflater = LayoutInflater.from(con);
		int last = cour.size() - 1;
		for (int i = 0; i < cour.size(); i++) {
			isSelects.put(i, false);
		}
	}

	public int getCheckNum() {
		return checkNum;
	}

	public void setCheckNum(int checkNum) {
		this.checkNum = checkNum;
	}

	/**
	 * Resets isSelects to false entries sized to the given list, but does not store that list;
	 * cour changes only through setCour, so a caller replacing the data calls both to keep the map
	 * keys and getCount in step.
	 */
	public void addData(List<FilterCourses> cour) {
		isSelects.clear();
		for (int i = 0; i < cour.size(); i++) {
			isSelects.put(i, false);
		}

	}

	public int getCount() {

		return cour.size();
	}

	public Object getItem(int position) {

		return cour.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	/**
	 * position is final because the check box listener below captures it; when cour is null, the
	 * header layout is inflated anew on each call.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (cour == null) {
			Log.i("", "=adsafdsfkasdf=asdfasdfasdf=>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			convertView = inflater.inflate(R.layout.lv_header, null);
		} else {
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = mViewHolder.view;
				convertView.setTag(mViewHolder);

			}
			mViewHolder = (ViewHolder) convertView.getTag();

			// At least one lesson type is needed. Tags map biaoqian2=0, biaoqian3=1,
			// biaoqian1=2, biaoqian4=3. Example: ["A","B","C"] gives biaoqian2=A, biaoqian3=B,
			// biaoqian1=C, and biaoqian4 is hidden.
			if (cour.get(position).getCourseBase() != null) {
				// biaoqian2 and biaoqian3 are made visible again, because a recycled row may have
				// them hidden by an earlier course or by clearRow; biaoqian1 and biaoqian4 are set
				// in their own branches.
				mViewHolder.biaoqian2.setVisibility(View.VISIBLE);
				mViewHolder.biaoqian3.setVisibility(View.VISIBLE);
				mViewHolder.biaoqian2.setText((CharSequence) cour.get(position).getLessontype()
						.get(0));
				if (cour.get(position).getLessontype().size() > 1) {
					mViewHolder.biaoqian3.setText((CharSequence) cour.get(position).getLessontype()
							.get(1));
				} else {
					mViewHolder.biaoqian3.setVisibility(View.GONE);
				}

				if (cour.get(position).getLessontype().size() > 2) {

					mViewHolder.biaoqian1.setVisibility(View.VISIBLE);
					mViewHolder.biaoqian1.setText((CharSequence) cour.get(position)
							.getLessontype().get(2));
				} else {
					mViewHolder.biaoqian1.setVisibility(View.GONE);
				}
				if (cour.get(position).getLessontype().size() > 3) {

					mViewHolder.biaoqian4.setVisibility(View.VISIBLE);
					mViewHolder.biaoqian4.setText((CharSequence) cour.get(position)
							.getLessontype().get(3));
				} else {
					mViewHolder.biaoqian4.setVisibility(View.GONE);
				}
				mViewHolder.title
						.setText(cour.get(position).getCourseBase().getName());
				mViewHolder.watch_times_text.setText(cour.get(position)
						.getCourseLesson().getViewed_num() + "");

				// Unlike in ListAdapter, a null teacher name goes straight to setText, which shows
				// an empty field.
				mViewHolder.teacher_text.setText(cour.get(position)
						.getCourseBase().getTeacher_name());
				mViewHolder.duration_text.setText(cour.get(position)
						.getCourseLearningSetting().getPeriod() + "");

				// Picasso loads the thumbnail in the background; binding the same ImageView again
				// replaces its pending request.
				Picasso.with(con)
						.load(cour.get(position).getCourseBase()
								.getSmall_img()).into(mViewHolder.mImageView);// 图标
			} else {
				ListAdapter.clearRow(mViewHolder.title, mViewHolder.teacher_text, mViewHolder.mImageView,
						mViewHolder.biaoqian1, mViewHolder.biaoqian2, mViewHolder.biaoqian3, mViewHolder.biaoqian4);
			}

			CheckBox mCheckBox = mViewHolder.mCheckBox;
			// A new listener is attached on every bind, so it reports the current position even
			// when the view was recycled from another row. It is attached before setChecked below,
			// so restoring a state that differs from the recycled box also fires onCheckClick.
			mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView,
								boolean isChecked) {
							// checklistener is called without a null check, so it must be set
							// through setChecklistener before any box changes state.
							checklistener.onCheckClick(buttonView, isChecked,
									position);

						}
					});

			if (isEdit) {
				mCheckBox.setVisibility(View.VISIBLE);

				Log.i("adapter", "mCheckBox=" + mCheckBox + "isSelect="
						+ isSelects.size() + "=" + position);
				// With isSelects {0:false,1:true}, position 1 shows checked; a position with no
				// key unboxes null and throws.
				mCheckBox.setChecked(isSelects.get(position));
			} else {
				mCheckBox.setVisibility(View.GONE);
			}
			if (isShowDownLoadStateImage) {
				mViewHolder.mState_ImageView.setVisibility(View.VISIBLE);

			} else {
				mViewHolder.mState_ImageView.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	/**
	 * Inner and non-static so its field initializers can use the outer inflater; each new holder
	 * inflates one item row and looks up its children once, so getView builds one only when no
	 * view is recycled.
	 */
	public class ViewHolder {
		public ViewHolder() {

		}

		public View view = inflater.inflate(R.layout.item, null);
		public CheckBox mCheckBox = (CheckBox) view
				.findViewById(R.id.item_CheckBox);
		public ImageView mImageView = (ImageView) view
				.findViewById(R.id.item_iamge);
		public RelativeLayout relativeLayout = (RelativeLayout) view
				.findViewById(R.id.checkonclick);
		public ImageView mState_ImageView = (ImageView) view
				.findViewById(R.id.item_download_state_iamge);
		public TextView title = (TextView) view.findViewById(R.id.item_title);
		public FlowLayout mFlowLayout = (FlowLayout) view
				.findViewById(R.id.item_Label_FlowLayout);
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
		public ProgressBar mProgressBar = (ProgressBar) view
				.findViewById(R.id.item_progress_ProgressBar);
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
		public TextView video_size;

	}

	public void setIsEdit(Boolean isEdit) {

		this.isEdit = isEdit;
	}

	public Boolean getIsEdit() {

		return isEdit;
	}

	/**
	 * Sets keys 0 to isSelects.size()-1 to true and checkNum to that size, so 4 entries give
	 * checkNum 4; isSelectAll records the state for callers.
	 */
	public void setSelectAllState() {
		isSelectAll = true;
		for (int i = 0; i < isSelects.size(); i++) {

			isSelects.put(i, true);
		}
		checkNum = isSelects.size();

	}

	public void setSelectNoThingState() {
		isSelectAll = false;
		for (int i = 0; i < isSelects.size(); i++) {

			isSelects.put(i, false);
		}
		checkNum = 0;

	}

	/**
	 * Does the same reset as setSelectNoThingState and also leaves edit mode; the list shows the
	 * change only after the caller notifies the adapter.
	 */
	public void setSelectNoEdit() {
		isSelectAll = false;
		setIsEdit(false);
		for (int i = 0; i < isSelects.size(); i++) {

			isSelects.put(i, false);
		}
		checkNum = 0;
	}

	public interface Checklistener {
		void onCheckClick(CompoundButton buttonView, boolean isChecked,
				int position);

	}

	public void setChecklistener(Checklistener checklistener) {
		this.checklistener = checklistener;
	}

	public interface Checklistener2 {
		void onCheckClick2(CheckBox v);

	}

	public void setChecklistener2(Checklistener2 checklistener2) {
		this.checklistener2 = checklistener2;
	}

	public Boolean getIsSelectAll() {
		return isSelectAll;
	}

	public void setIsSelectAll(Boolean isSelectAll) {
		this.isSelectAll = isSelectAll;
	}

	/**
	 * Recounts the true values in isSelects and stores the result in checkNum;
	 * {0:true,1:false,2:true} gives 2.
	 */
	public int getDeleteNums() {
		int temp = 0;
		Iterator it = isSelects.entrySet().iterator();
		while (it.hasNext()) {

			Map.Entry entry = (Map.Entry) it.next();

			if ((Boolean) entry.getValue()) {
				temp++;
			}

		}

		checkNum = temp;
		return checkNum;
	}

	/**
	 * Returns the live map, so changes a caller makes show up in the next getView and
	 * getDeleteNums.
	 */
	public HashMap<Integer, Boolean> getIsSelects() {
		return isSelects;
	}

	/**
	 * The new map needs a key for each position before edit mode is turned on, because getView
	 * unboxes its values.
	 */
	public void setIsSelects(HashMap<Integer, Boolean> isSelects) {
		this.isSelects = isSelects;
	}

	public List<FilterCourses> getCour() {
		return cour;
	}

	public void setCour(List<FilterCourses> cour) {
		this.cour = cour;
	}

}
