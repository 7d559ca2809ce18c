/*
 * Binds a list of class records to an expandable list where each record is a group row with
 * exactly one child row of descriptive text. The constructor turns the type flag into a group
 * layout, and that layout id then selects the branch taken in row binding, child binding and click
 * handling. Group rows show the record's image, name, student count and end time. Tapping one
 * control sends the group position to the supplied Handler. Two other controls open activities
 * with extras built from the record or from fixed values.
 */
package com.ralnetec.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetec.Activity.ClassExerciseActivity;
import com.ralnetec.Activity.ExamActivity;
import com.ralnetec.bean.MyClassBeans;
import com.ralnetec.zhongqing.ClassDetailsActivity;
import com.ralnetec.zhongqing.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class MyClassExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	protected List<MyClassBeans> ListDataHead;
	private HashMap<Integer, List<String>> listDataChild;
	/**
	 * Group layout resource fixed by the constructor; every later branch tests it against
	 * item5_group instead of reading type.
	 */
	int id_type;
	protected LayoutInflater inflater;
	 private int type;
	 
	/**
	 * Filled by the textView5 click handler: maps a group position to that row's indicator image
	 * after its icon was switched.
	 */
	public HashMap<Integer, ImageView> img_icon=new HashMap<Integer, ImageView>();
	private Handler mHandler;
	 
	/**
	 * ListDataHead must be non-null because its size is logged first. A type of 1 selects
	 * item5_group, and any other value (0, 2, …) selects item4_group.
	 */
	public MyClassExpandableListAdapter(Context context,
			List<MyClassBeans> ListDataHead,
			HashMap<Integer, List<String>> listDataChild,Handler mHandler,int type) {
		Log.i("","ListDataHead="+ListDataHead.size());
		this.ListDataHead = ListDataHead;
		this.mHandler=mHandler;
		this.context = context;
		this.listDataChild = listDataChild;
		this.type=type;
		if(type==1)
		{
			id_type=R.layout.item5_group;
		}
		else
		{
			id_type=R.layout.item4_group;
		}
		
		// The holder classes inflate from this inflater in their field initializers, so holders
		// can only be built after the constructor has finished.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return ListDataHead.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports one child whatever listDataChild holds, and getChildView fills it
		// from ListDataHead, not from listDataChild.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ListDataHead.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Keyed by group position; if a position has no entry, get returns null and the chained
		// call throws.
		return listDataChild.get(groupPosition).get(
				childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder mGroupViewHolder = null;
		// A holder is built only when there is no recycled view; either way it is read back from
		// the tag below.
		if (convertView == null) {
			mGroupViewHolder = new GroupViewHolder();
			convertView = mGroupViewHolder.view;
			convertView.setTag(mGroupViewHolder);
		}
		mGroupViewHolder = (GroupViewHolder) convertView.getTag();
		
		// Images are requested only for the item4 layout and only when the record has a class; an
		// empty URI or a failed load shows img_course_error.
		if (id_type!=R.layout.item5_group&&ListDataHead.get(groupPosition).getClazz() != null) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.img_course_error)
					.showImageOnFail(R.drawable.img_course_error) 
					.build();
			Log.i("",""+ListDataHead.get(groupPosition).getClazz().getImg_path());
			// Images are loaded for every row, fresh or recycled
			if(mGroupViewHolder!=null)
				imageLoader.displayImage(ListDataHead.get(groupPosition)
					.getClazz().getImg_path(), mGroupViewHolder.imageview,options);
		}

		// The holder is always taken from the tag here.
		mGroupViewHolder = (GroupViewHolder) convertView.getTag();
		
		// The item5 layout shows fixed content: position 0 gets test2015 and its title, and every
		// other position gets test20152.
		if(id_type==R.layout.item5_group)
		{
			if(groupPosition==0)
			{
				mGroupViewHolder.imageview.setBackgroundResource(R.drawable.test2015);
				mGroupViewHolder.textView1.setText("2015团中央组织部关于学习团中央...");
			}
			else{
				mGroupViewHolder.textView1.setText("2015团中央组织部关于习近平...");
				mGroupViewHolder.imageview.setBackgroundResource(R.drawable.test20152);
			}
			
		}else{
			mGroupViewHolder.textView1.setText(ListDataHead
					.get(groupPosition).getClazz().getName());
			mGroupViewHolder.textView3.setText(ListDataHead
					.get(groupPosition).getStudentNum()+"");
		}
		
		// Runs for both layouts and reads getClazz() without a null check. An end time ending in
		// 00:00:00 has that suffix replaced by 日止.
		mGroupViewHolder.textView4.setText(ListDataHead
				.get(groupPosition).getClazz().getEnd_time().replace("00:00:00", "日止"));
		
		// Captured as final so the listener below changes the indicator of the row being bound.
		final ImageView img=mGroupViewHolder.open_close;
		
		// Listeners are reattached on every bind so that a recycled row acts on its current
		// groupPosition.
		mGroupViewHolder.textView5.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {
					// setBackground needs API 16, and the lint suppression above hides that
					// warning. The icon is switched and recorded before the message is sent.
					img.setBackground(context.getResources().getDrawable(R.drawable.pack_up_icon));
					img_icon.put(groupPosition, img);
					// Ask the owner to toggle this group
					Message msg=new Message();
					msg.what=0;
					msg.arg1=groupPosition;
					mHandler.sendMessage(msg);
			}
		});
		
		
		mGroupViewHolder.textView6.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {
				// Item5 rows open ClassExerciseActivity with the fixed class_id 5. Other rows pass
				// year, id and name as strings, where "" + value turns null into "null".
				if(id_type==R.layout.item5_group)
				{
					Intent mIntent = new Intent(context, ClassExerciseActivity.class);
					mIntent.putExtra("class_id", 5);
					mIntent.putExtra("from", "class");
					context.startActivity(mIntent);
				}else{
					Intent intent = new Intent(context, ClassDetailsActivity.class);
					intent.putExtra("time",""+ ListDataHead.get(groupPosition).getClazz().getYear());
					intent.putExtra("class_id", ""+ ListDataHead.get(groupPosition).getClazz().getId());
					intent.putExtra("class_title", ""+ ListDataHead.get(groupPosition).getClazz().getName());
					intent.putExtra("from_activity", "MyClassActivity");
					context.startActivity(intent);
				}
			}
		});
		
		// Only item5 rows get a textView7 listener. An adapter never mixes layouts, so no recycled
		// row can carry this listener into the other layout.
		if(id_type==R.layout.item5_group)
		{
		
			mGroupViewHolder.textView7.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("NewApi")
				@Override
				public void onClick(View view) {
					Intent mIntent = new Intent(context, ExamActivity.class);
					mIntent.putExtra("class_id", 6);
					mIntent.putExtra("from", "class");
					context.startActivity(mIntent);
				}
			});
		
		}
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Child rows always use item4_child, whatever the group layout is.
		if (convertView == null) {
			ChildViewHolder mChildViewHolder = new ChildViewHolder();
			convertView = mChildViewHolder.view;
			convertView.setTag(mChildViewHolder);
		}

		ChildViewHolder mChildViewHolder = (ChildViewHolder) convertView
				.getTag();
		
		// Item5 children get fixed instructions and a fixed heading; others show the class
		// description, which needs a non-null class.
		if(id_type==R.layout.item5_group)
		{
			mChildViewHolder.textView8.setText("\n练习说明：\n 1，词联系是针对本次考试设置的模拟练习。2，模拟练习不限时间，不限次数。3，请根据您的需要自行选择练习题目和数量。\n考试说明：\n 1，每位考生只有两次考试机会，考试时间60分钟，试卷满分100分，及格线85分。单选题（1分/道），多选题（2分/道）");
			mChildViewHolder.item_TextView7.setText("考试说明");
		}else{
			mChildViewHolder.textView8.setText(ListDataHead.get(groupPosition).getClazz().getDescription());
		}
		
		return convertView;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows receive clicks from the list.
		return true;
	}

	/**
	 * Inflates the adapter's group layout without a parent. Any view id that the inflated layout
	 * lacks leaves its field null.
	 */
	class GroupViewHolder {
		public View view = inflater.inflate(id_type, null);
		public TextView textView1 = (TextView) view
				.findViewById(R.id.item_TextView1);
		public TextView textView2 = (TextView) view
				.findViewById(R.id.item_TextView2);
		public TextView textView3 = (TextView) view
				.findViewById(R.id.item_TextView3);
		public TextView textView4 = (TextView) view
				.findViewById(R.id.item_TextView4);
		public TextView textView5 = (TextView) view
				.findViewById(R.id.item_TextView5);
		public TextView textView6 = (TextView) view.findViewById(R.id.item_TextView6);
		public ImageView imageview = (ImageView) view
				.findViewById(R.id.item_imageView);
		
		public ImageView open_close = (ImageView) view
				.findViewById(R.id.open_close);
		
		public TextView textView7 = (TextView) view
				.findViewById(R.id.item_TextView7);
		

		public GroupViewHolder() {

		}

	}

	/**
	 * Built only after construction, since its initializer uses the inflater; the textView9 and
	 * textView10 fields are never written by the adapter.
	 */
	class ChildViewHolder {
		public View view = inflater.inflate(R.layout.item4_child, null);
		
		public TextView item_TextView7 = (TextView) view.findViewById(R.id.item_TextView7);

		public TextView textView8 = (TextView) view
				.findViewById(R.id.item_TextView8);
		public TextView textView9 = (TextView) view
				.findViewById(R.id.item_TextView9);
		public TextView textView10 = (TextView) view
				.findViewById(R.id.item_TextView10);

		public ChildViewHolder() {

		}
	}

}
