/*
 * Binds MyCourseInfo items into course list rows, showing up to four type labels, teacher, period,
 * thumbnail, download state, learning progress and an exam button. The isSelect map, keyed by
 * position, holds each row's checkbox state. While isEdit is true, getView reads it and the
 * checkbox listener writes it, handing the whole map to checklistener. setList resets or extends
 * that map depending on mPageNum, so a caller appending a later page sets mPageNum above 1 first.
 * The exam button opens MyCourseExamActivity with course, student and exam extras.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnetec.Activity.MyCourseExamActivity;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.FlowLayout;
import com.ralnetec.bean.MyCourseInfo;
import com.ralnetec.zhongqing.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyCourceListAdapter extends mBaseAdapter<MyCourseInfo>
{

  /**
   * Notified with each list given to setList, before the parent adapter stores it; setList calls
   * it without a null check, so it must be set before the first setList.
   */
  public OnListChangeListener onListChangeListener;
  
  /**
   * When true, getView shows each row's checkbox and binds it to isSelect; when false the
   * checkboxes are hidden.
   */
  public  boolean isEdit = false;
  public boolean isSelectAll = false;
  /**
   * Reassigned on every getView call, so it holds the holder of whichever row was bound last.
   */
  private ViewHolder mViewHolder;
  /**
   * Course minutes and learned hours of the last row bound through the non-visual progress branch;
   * the exam click handler only logs these and reads fresh values from the item for its decision.
   */
  private int totalHours;
  private int learedHours;
  /**
   * Set on each exam click to whether learned hours reached the course minutes, then sent as the
   * "isclick" extra.
   */
  private boolean isclick;
  private int mCurrentPage = 0;
  /**
   * 1 means setList receives a fresh first page and the selection map is rebuilt; any other value
   * keeps existing entries and only adds false entries for new positions.
   */
  private int mPageNum =1;
  private Handler mHandler = new Handler()
      {
          @Override
          public void handleMessage(Message msg)
          {
          }
      };
  /**
   * When true, every row shows its download-state image; otherwise that image is hidden.
   */
  public Boolean isShowDownLoadStateImage = false;
private int count = 0;
  /**
   * isSelect is declared below, but as a field initializer it is created right after super
   * returns, so it already exists when this loop marks every initial position unselected; a null
   * list leaves it empty.
   */
  public MyCourceListAdapter(Context con, List<MyCourseInfo> list)
  {
      super(con, list);
      inflater = LayoutInflater.from(con);
      if(list != null){
      for (int i = 0; i < list.size(); i++) {
          isSelect.put(i, false);
      }
  }

  }
  

  /**
   * Keys are list positions, so an entry only matches its course while the list order stays the
   * same.
   */
  public HashMap<Integer,Boolean> isSelect = new HashMap<Integer, Boolean>();
  public boolean isSelectAll() {
      return isSelectAll;
  }
  /**
   * Example on page 1: an old map of 20 entries and a new list of 10 is cleared and refilled with
   * keys 0–9 set false. On a later page with a map of 10 and an accumulated list of 20, keys 10–19
   * are added as false and keys 0–9 keep their state. That branch reads list.size() without a null
   * check.
   */
  @Override
  public void setList(List<MyCourseInfo> list) {
  	 if(mPageNum==1){
     if(list!=null){
     	if(isSelect !=null && isSelect.size()>list.size()){
     		isSelect.clear();
     	}
          for (int i = 0; i < list.size(); i++) {
              isSelect.put(i, false);
          }
     }
     }else{
     	for (int i = isSelect.size(); i < list.size(); i++) {
              isSelect.put(i, false);
          }
     }
  	
  	onListChangeListener.onListChange(list);
  	 super.setList(list);
  	
  }

  public void setSelectAll(boolean isSelectAll) {
      this.isSelectAll = isSelectAll;
  }


  public ViewHolder getmViewHolder() {
      return mViewHolder;
  }

  public void setmViewHolder(ViewHolder mViewHolder) {
      this.mViewHolder = mViewHolder;
  }

  /**
   * Returns the live map rather than a copy, so a caller's changes show on the next getView.
   */
  public HashMap<Integer, Boolean> getIsSelect() {
      return isSelect;
  }

  /**
   * getView unboxes the value for each position while editing, so the replacement map needs an
   * entry for every visible position.
   */
  public void setIsSelect(HashMap<Integer, Boolean> isSelect) {
      this.isSelect = isSelect;
  }

  public boolean getEdit()
  {
      return isEdit;
  }
  public List<MyCourseInfo> getMyCourceList(){
	  return list;
  }

  public void setEdit(boolean isEdit)
  {
      this.isEdit = isEdit;
  }

  /**
   * setSelectStatues sets this to the number of tracked positions, not to the number of checked
   * ones.
   */
  public int checkNum;

  public void setSelectStatues()
  {
      checkNum = isSelect.size();
  }

  /**
   * Rows are recycled through the tag holder, so any view this method leaves untouched keeps what
   * a previous item bound into it.
   */
  @Override
public View getView(final int position, View convertView, ViewGroup parent) {
      if (convertView == null)
      {
          mViewHolder = new ViewHolder();
          convertView = mViewHolder.view;
          convertView.setTag(mViewHolder);
      }
      mViewHolder = (ViewHolder) convertView.getTag();

      // Example with types [A,B,C,D]: biaoqian2=A, biaoqian3=B, biaoqian1=C, biaoqian4=D. With
      // [A,B,C], biaoqian4 is hidden. With two or fewer types, the else branch fills biaoqian1 and
      // biaoqian2 in order.
      if (list.get(position).getLessontype().size()>2)
      {
          mViewHolder.biaoqian2.setVisibility(View.VISIBLE);
          mViewHolder.biaoqian3.setVisibility(View.VISIBLE);
          mViewHolder.biaoqian2.setText((list.get(position).getLessontype().get(0)));
          mViewHolder.biaoqian3.setText((list.get(position).getLessontype().get(1)));
          if (list.get(position).getLessontype().size()>2)
          {
              mViewHolder.biaoqian1.setVisibility(View.VISIBLE);
              mViewHolder.biaoqian1.setText((list.get(position).getLessontype().get(2)));
          }
          else
          {
              mViewHolder.biaoqian1.setVisibility(View.GONE);
          }
          if (list.get(position).getLessontype().size()>3)
          {
              mViewHolder.biaoqian4.setVisibility(View.VISIBLE);
              mViewHolder.biaoqian4.setText((list.get(position).getLessontype().get(3)));
          }
          else
          {
              mViewHolder.biaoqian4.setVisibility(View.GONE);
          }

      }
      else
      {
          int typeCount = list.get(position).getLessontype().size();
          mViewHolder.biaoqian1.setVisibility(typeCount > 0 ? View.VISIBLE : View.GONE);
          mViewHolder.biaoqian2.setVisibility(typeCount > 1 ? View.VISIBLE : View.GONE);
          if (typeCount > 0)
          {
              mViewHolder.biaoqian1.setText(list.get(position).getLessontype().get(0));
          }
          if (typeCount > 1)
          {
              mViewHolder.biaoqian2.setText(list.get(position).getLessontype().get(1));
          }
          mViewHolder.biaoqian4.setVisibility(View.GONE);
          mViewHolder.biaoqian3.setVisibility(View.GONE);
      }
      mViewHolder.title.setText(list.get(position).courseBase.getName());
      mViewHolder.teacher_text.setText(list.get(position).courseBase.getTeacher_name());
      // Concatenating with "" turns the period into text; TextView.setText with a bare int would
      // treat it as a resource id.
      mViewHolder.duration_text.setText(""+list.get(position).courseLearningSetting.getPeriod());
      // Picasso loads the thumbnail asynchronously into this row's image view.
      Picasso.with(con).load(list.get(position).getCourseBase().getSmall_img()).into(mViewHolder.mImageView);
      CheckBox mCheckBox = mViewHolder.mCheckBox;
      LogUtil.i("mycourcelistadapter  中的编辑状态  "+isEdit);
      if (isEdit==true)
      {
          mCheckBox.setVisibility(View.VISIBLE);
          
          // The listener is replaced on every bind, so a recycled checkbox reports the position it
          // now shows.
          mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
              {

                  @Override
                  public void onCheckedChanged(CompoundButton buttonView,
                          boolean isChecked) {
                      LogUtil.i("listview中" + position + "行的checkbox状态发生改变。。。" + isChecked);
                      for (Map.Entry<Integer, Boolean> entry : isSelect.entrySet())
                      {
                          isSelect.put(position, isChecked);
                    	  
                      }
                        // Hands the whole live map to checklistener after each change; it is
                        // called without a null check.
                        checklistener.onCheckClick(isSelect);
                      
                  }
              });
              LogUtil.i("当前position为："+position);
          // This runs after the new listener is attached, so if the restored state differs from
          // the recycled checkbox's state, the listener fires and writes the same value back. The
          // map value is unboxed, so the position must have an entry.
          mCheckBox.setChecked(isSelect.get(position));
      }
      else
      {
          mCheckBox.setVisibility(View.GONE);
      }

      if (isShowDownLoadStateImage)
      {
          mViewHolder.mState_ImageView.setVisibility(View.VISIBLE);
      }
      else
      {
          mViewHolder.mState_ImageView.setVisibility(View.GONE);
      }
          	  LogUtil.i("isExam id :   ===="+list.get(position).getCourseLearningSetting().getIs_exam());
          	// The click handler below uses the same test, so only green buttons open the exam
          	// screen.
          	if(list.get(position).getCourseLearningSetting().getIs_exam()!= 0){
          		
          		mViewHolder.exam_text.setBackgroundResource(R.drawable.round_bg_green_style	);
          		
          	}else{
          		mViewHolder.exam_text.setBackgroundResource(R.drawable.round_bg_gray_style	);
          	}
          // "0" means not downloaded; any other value, including null, shows the downloaded icon
          // and text, and equals on the literal avoids a null dereference.
          if("0".equals(list.get(position).getDownload())){
          	mViewHolder.mDownloadStatues_ImageView.setImageResource(R.drawable.item_download_statues);
          	mViewHolder.watch_times_text.setText("未下载");
          	}else{
          		mViewHolder.mDownloadStatues_ImageView.setImageResource(R.drawable.item_downloaded_statues);
          		mViewHolder.watch_times_text.setText("已下载");
          	}
          
          // The type labels are checked first, so getAssemble_type is only read when neither label
          // is present.
          List<String > lessonTypes= list.get(position).getLessontype();
          // Visual, rich-media and assemble type "5" courses are always shown as fully learned
          if (lessonTypes.contains("可视化") || lessonTypes.contains("富媒体") || list.get(position).getCourseLesson().getAssemble_type().equals("5")) {
		      	mViewHolder.mProgressBar.setVisibility(View.VISIBLE);
				mViewHolder.mDownloadStatues_ImageView.setVisibility(View.GONE);
				// Clears the download text set above and hides the status icon, leaving only the
				// full bar.
				mViewHolder.watch_times_text.setText("");
				mViewHolder.mProgressBar.setMax(100);
				mViewHolder.mProgressBar.setProgress(100);
				mViewHolder.Percentage_text.setVisibility(View.VISIBLE);
				mViewHolder.Percentage_text.setText("100 %");
          } else {
              LogUtil.i("position=" + position +"  不是可视化课程");
            mViewHolder.mDownloadStatues_ImageView.setVisibility(View.VISIBLE);
            // Example: 120 minutes with 45 learned gives bar max 120, progress 45 and 45/120*100 =
            // 37.5, shown as "37.5 %". With 130 learned, 108.3 is clamped to "100.0 %". When the
            // minutes are 0, the bar and percentage keep what the recycled row last showed.
            totalHours = list.get(position).getCourseBase().getMinutes();
            learedHours = list.get(position).getCourseStudent().getLearned_hour();
            LogUtil.i("totalHours=" + totalHours + "   learedHours=" + learedHours);
          if (totalHours!=0) {
          	mViewHolder.mProgressBar.setMax(totalHours);
          	mViewHolder.mProgressBar.setProgress(learedHours);
          	mViewHolder.Percentage_text.setVisibility(View.VISIBLE);
          	float dd = ((float)learedHours/totalHours)*100;
          	// Locale.US forces a '.' separator so new Float can parse the text; a comma-decimal
          	// locale would produce "37,5", which Float parsing rejects.
          	DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
          	String filesize = df.format(dd);
          	Float ft = new Float(filesize);
          	if (ft>100.0) {
          		ft=(float)100.0;
			}
          	mViewHolder.Percentage_text.setText(ft.toString()+" %");
		}
          }
          
          
          
          
      
      
	// The handler reads the item at click time through the captured position. isclick is true when
	// learned hours are at least the course minutes, so 60 learned of 60 gives true. The other
	// extras are sent as strings.
	mViewHolder.exam_text.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			LogUtil.i("点击了：第" + position + "行的考试按钮。。。");
			if (list.get(position).getCourseLearningSetting().getIs_exam() != 0)
			{
				Intent intent =	new Intent(con,
						MyCourseExamActivity.class);
		        intent.putExtra("courseId", list.get(position).getCourseBase().getId()+"");
		        LogUtil.i("点击了：第" + learedHours + "行的考试按钮。。。"+totalHours);
		        if (list.get(position).courseStudent.getLearned_hour() >= list.get(position).courseBase.getMinutes()) {
		        	LogUtil.i("点击了：第" + list.get(position).courseStudent.getLearned_hour() + "行的考试按钮。。。"+list.get(position).courseBase.getMinutes());
                    isclick = true ;
                }else {
                	LogUtil.i("点击了：第" + learedHours + "行的考试按钮。。。"+totalHours);
                    isclick = false ;
                }
		        intent.putExtra("isclick", isclick);
                intent.putExtra("studentId", ""+ list.get(position).getCourseStudent().getStudent_id());
                
                
                intent.putExtra("test", ""+ list.get(position).getCourseLearningSetting().getIs_test());
                intent.putExtra("exam", ""+ list.get(position).getCourseLearningSetting().getIs_exam());
                intent.putExtra("from_activity", "MyLessonActivity");
                con.startActivity(intent);
			}
		}
	});
	
      switch(mCurrentPage)
      {
      default:
    }
      return convertView;

  }

  /**
   * Field initializers run in order, so the layout is inflated into view before the lookups below
   * use it. The outer inflater is read here, so holders can only be created after the constructor
   * has set it.
   */
  public class ViewHolder
  {
      public View view = inflater.inflate(R.layout.mycource_item,
              null);
      public TextView tv1,tv2,tv3,tv4;
      public ImageView mDownloadStatues_ImageView;
      public ImageView mState_ImageView;

      public  TextView biaoqian1 = (TextView)view.findViewById(R.id.biaoqian1),
              biaoqian2 =(TextView) view.findViewById(R.id.biaoqian2),
              biaoqian3 = (TextView)view.findViewById(R.id.biaoqian3),
              biaoqian4 =(TextView) view.findViewById(R.id.biaoqian4);
      public CheckBox mCheckBox = (CheckBox)
              view.findViewById(R.id.item_CheckBox);
      public  ImageView mImageView = (ImageView)
              view.findViewById(R.id.item_iamge);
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

      {
          mDownloadStatues_ImageView = (ImageView) view.findViewById(R.id.iv_dowload_statues);
          mState_ImageView = (ImageView) view.findViewById(R.id.item_download_state_iamge);
      }
  }

  /**
   * Called on every checkbox change while editing.
   */
  public Checklistener checklistener;
  public interface Checklistener{
      void onCheckClick(HashMap<Integer, Boolean> isSelect);
  }

  public void setChecklistener(Checklistener checklistener){
      this.checklistener = checklistener;
  }

  public void setOnListChangeListener(OnListChangeListener onListChangeListener){
  	this.onListChangeListener = onListChangeListener;
  }
  
  public interface OnListChangeListener  {
  	void onListChange(List list);
  }

  /**
   * Example: {0:true, 1:false, 2:true} gives 2; the result is also left in count.
   */
  public int getDeleteNums()
  {
      	count = 0;
          for (Map.Entry<Integer, Boolean> entry : isSelect.entrySet()) {
              if (entry.getValue())
                  count++;
          }
          return count;
  }
  
  
  /**
   * Assumes the keys run contiguously from 0, which every filler in this class keeps. The
   * checkboxes only change on the next getView.
   */
  public void reSetCheckStatues() {

      for (int i = 0; i < isSelect.size(); i++) {
          isSelect.put(i, false);
      }

  }
  
  /**
   * Unlike reSetCheckStatues, this drops keys beyond the current list size, so it fits a list that
   * has shrunk.
   */
  public void refreshSelectStatues(){
  	isSelect.clear();
  	for (int i = 0; i < list.size(); i++) {
		isSelect.put(i, false);
	}
  }
  
  
  public int getmCurrentPage() {
      return mCurrentPage;
  }

  public void setmCurrentPage(int mCurrentPage) {
      this.mCurrentPage = mCurrentPage;
  }

  public int getmPageNum() {
      return mPageNum;
  }

  public void setmPageNum(int mPageNum) {
      this.mPageNum = mPageNum;
  }


  public boolean isEdit() {
      return isEdit;
  }
}
