/*
 * Binds DownloadInfo items into download list rows: title, teacher, thumbnail, type labels in a
 * FlowLayout, file size in megabytes and an optional checkbox. The isSelects map is keyed by
 * position and filled with false for every item in the constructor. The select-all, select-none
 * and no-edit methods rewrite it along with checkNum, and getDeleteNums recounts it. Checkbox
 * changes are not written into isSelects here; they are forwarded to checklistener with their
 * position. setCour replaces the list without resizing the map.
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

import com.ralnetec.Util.LogUtil;
import com.ralnetec.Util.Util;
import com.ralnetec.Widget.FlowLayout;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.zhongqing.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDownLoadListAdapter extends BaseAdapter {
	private List<DownloadInfo> cour;
        
	int visible;
	private ViewHolder mViewHolder ;
	private String[] type;
	private Context con;
	private LayoutInflater inflater;
	/**
	 * Maps each position to its checked state; getView unboxes it in edit mode, so every bound
	 * position needs an entry.
	 */
	private HashMap<Integer, Boolean> isSelects;
	private Boolean isEdit = false;
	/**
	 * Set to the item count on select all and to 0 on select none, then recounted by
	 * getDeleteNums; setCheckNum lets a caller adjust it directly.
	 */
	private int checkNum = 0;
	private Boolean isSelectAll = false;
	public Boolean isShowDownLoadStateImage = false;
	
	/**
	 * cour must be non-null here because its size seeds the map, and the inflater must exist
	 * before any ViewHolder is created.
	 */
	public MyDownLoadListAdapter(Context con, List<DownloadInfo> cour, int visible) {
        this.visible = visible ;
		this.cour = cour;
		this.con = con;
		isSelects = new HashMap<Integer, Boolean>();
		inflater = LayoutInflater.from(con);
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


    @Override
	public int getCount() {
		return  cour.size();
	}

	@Override
	public Object getItem(int position) {
		return cour.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
 

		// With a null list, the row is just an inflated lv_header layout and nothing is bound.
		if (cour == null) {
			Log.i("", "=adsafdsfkasdf=asdfasdfasdf=>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			convertView = inflater.inflate(R.layout.lv_header,null);
		}else {
			if (convertView == null)
	        {
	            mViewHolder = new ViewHolder();
	            convertView = mViewHolder.view;
	            convertView.setTag(mViewHolder);
	        }
	        mViewHolder = (ViewHolder) convertView.getTag();
                // The FlowLayout is cleared first because a recycled row still holds the label
                // views of its previous item. A null label list leaves it empty.
                List<String> lessonTypes = Util.String2LessonType(cour.get(position).getLessonType());
                mViewHolder.mFlowLayout.removeAllViews();
                if (lessonTypes != null) {
                	LogUtil.i("======================STR=" + cour.size());
                	FlowLayout mFlowLayout = mViewHolder.mFlowLayout;
                	for (int i = 0; i < lessonTypes.size(); i++) {
        	            mFlowLayout.addView(Util.createTextViewByJava(con, lessonTypes.get(i)));
        			}
				}
	        // duration_text is written twice below; the second write, learning hours, is what the
	        // row shows.
	        if (cour.get(position) != null) {
	        	 mViewHolder.title.setText(cour.get(position).getTitle());
	        	 mViewHolder.teacher_text.setText(cour.get(position).getTeacherName());
	        	 mViewHolder.duration_text.setText(cour.get(position).getMinutes()/60+"分钟");
	        	 Picasso.with(con).load(cour.get(position).getSmallImgUrl()).into(mViewHolder.mImageView);
	        	 mViewHolder.duration_text.setText(cour.get(position).getLearningHours()+"");
	        	 mViewHolder.watch_times_text.setText(cour.get(position).getDemandTimes()+"");
	        }

	       CheckBox mCheckBox = mViewHolder.mCheckBox;
	       mViewHolder.progress_text.setVisibility(View.VISIBLE);
	       // Bytes become megabytes with at most one decimal and no trailing zero: 5,767,168 bytes
	       // gives "5.5M", and 1,048,576 gives "1M". The separator follows the default locale.
	       DecimalFormat  df = new DecimalFormat("#.#");    
	       mViewHolder.progress_text.setText(df.format(cour.get(position).getFileLength()/1024.0/1024.0)+"M");
	       // Reattached on every bind so a recycled checkbox reports its current position.
	       // checklistener is called without a null check, so it must be set before rows are
	       // bound.
	       mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	           @Override
	           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	   checklistener.onCheckClick(buttonView,isChecked,position);
	           }
	       });
	       if (isEdit) {
	           mCheckBox.setVisibility(View.VISIBLE);
	           Log.i("adapter", "mCheckBox="+mCheckBox+"isSelect="+isSelects);
	           // This runs after the listener is attached, so restoring a state that differs from
	           // the recycled checkbox's state fires checklistener with the restored value.
	           mCheckBox.setChecked(isSelects.get(position));
	       }
	       else
	       {
	           mCheckBox.setVisibility(View.GONE);
	       }
	        if (isShowDownLoadStateImage) {
	            mViewHolder.mState_ImageView.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	            mViewHolder.mState_ImageView.setVisibility(View.GONE);
	        }


		}


		return convertView;

	}
	public void setIsEdit(Boolean isEdit) {
		this.isEdit = isEdit;
    }
	
	public Boolean getIsEdit() {
		return isEdit;
	}
	
	
	
	/**
	 * Marks keys 0 to size-1 true, so with three items checkNum becomes 3. The checkboxes update
	 * on the next getView.
	 */
	public void setSelectAllState(){
		
		isSelectAll = true;
		for (int i = 0; i < isSelects.size(); i++) {
			isSelects.put(i, true);
		}
		checkNum = isSelects.size();
		
	}
	public void setSelectNoThingState(){
		
		isSelectAll = false;
		for (int i = 0; i < isSelects.size(); i++) {
			isSelects.put(i, false);
		}
		checkNum = 0;
	}
	
	/**
	 * Clears every selection like setSelectNoThingState and also leaves edit mode, so getView
	 * hides the checkboxes.
	 */
	public void setSelectNoEdit(){
		isSelectAll = false;
		setIsEdit(false);
		for (int i = 0; i < isSelects.size(); i++) {
			isSelects.put(i, false);
		}
		checkNum = 0;
	}
	
	
	
	
	public Checklistener checklistener ;
	public Checklistener2 checklistener2 ;
	
	public interface Checklistener{
		void onCheckClick(CompoundButton buttonView, boolean isChecked,
				int position);
	}
	public interface Checklistener2{
		void onCheckClick2(CheckBox checkBox);
	}
	public void setChecklistener(Checklistener checklistener) {
		this.checklistener = checklistener;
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
	 * Recounts the true entries and stores the result in checkNum, so a value changed through
	 * setCheckNum is overwritten.
	 */
	public int getDeleteNums() {
	    int count = 0;
	    for (Map.Entry<Integer, Boolean> entry : isSelects.entrySet()) {
	        if (entry.getValue())
	            count++;
	    }
	    checkNum = count;
	    return count;
	}
	
	/**
	 * Returns the live map, so a checklistener can record each change here.
	 */
	public HashMap<Integer, Boolean> getIsSelects() {
		return isSelects;
	}
	
	/**
	 * The replacement needs an entry for every position bound while editing.
	 */
	public void setIsSelects(HashMap<Integer, Boolean> isSelects) {
		this.isSelects = isSelects;
	}
	
	public List<DownloadInfo> getCour() {
		return cour;
	}
	
	/**
	 * isSelects keeps its old size, so new positions have no entry until the caller rebuilds it
	 * with setIsSelects.
	 */
	public void setCour(List<DownloadInfo> cour) {
		this.cour = cour;
	}
	  /**
	   * Each holder inflates item_downloaded once. The initializer block runs after view is set
	   * and before the later lookups, so all of them read the inflated layout.
	   */
	  public class ViewHolder
      {
          public View view = inflater.inflate(R.layout.item_downloaded,
                  null);
          public TextView video_size;
          public  CheckBox mCheckBox;
          {
              mCheckBox = (CheckBox)
                      view.findViewById(R.id.item_CheckBox);
          }
          public  ImageView mImageView = (ImageView)
                  view.findViewById(R.id.item_iamge);
          public RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.checkonclick);
          public  ImageView mState_ImageView = (ImageView)
                  view.findViewById(R.id.item_download_state_iamge);
          public  TextView title = (TextView)
                  view.findViewById(R.id.item_title);
          public FlowLayout mFlowLayout = (FlowLayout)
                  view.findViewById(R.id.item_Label_FlowLayout);
          public TextView teacher_text = (TextView)
                  view.findViewById(R.id.item_teacher_text);
          public TextView duration_text = (TextView)
                  view.findViewById(R.id.item_duration_text);
          public TextView watch_times_text = (TextView)
                  view.findViewById(R.id.item_watch_times_text);
          public TextView download_text = (TextView)
                  view.findViewById(R.id.item_download_text);
          public TextView progress_text = (TextView)
                  view.findViewById(R.id.item_progress_text);
          public ProgressBar mProgressBar = (ProgressBar)
                  view.findViewById(R.id.item_progress_ProgressBar);
          public TextView Percentage_text = (TextView)
                  view.findViewById(R.id.item_Percentage_text);
          public  Button exam_text = (Button) view.findViewById(R.id.item_exam_text);
      }

	
	
}
