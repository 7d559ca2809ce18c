/*
 * Displays comments on two sides of a row. A comment created by the logged-in student, whose id is
 * read from the Login preferences at construction, goes on one side with a blue bubble, and any
 * other comment goes on the opposite side with a white bubble. The constructor also precomputes
 * timeMap, which holds the 16-character time prefix for the first comment carrying it and an empty
 * string for each later comment with the same prefix. addTime extends that map for a comment about
 * to be appended, and getView only reads the label for each position.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CircleImageView;
import com.ralnetec.Widget.LetterSpacingTextView;
import com.ralnetec.bean.Comment;
import com.ralnetec.zhongqing.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ClassCommentListAdapter extends BaseAdapter {

	private List<Comment> mCommentList;
	private Context mContext;
	private ViewHolder mViewHolder;
	private int stuId;
	private SharedPreferences sp;
	// 该hashset存储时间 判断是否需要显示时间
	private HashSet<String> timeList = new HashSet<String>();
	// 存储应该显示的时间
	private HashMap<Integer, String> timeMap = new HashMap<Integer, String>();
	private HashMap<Integer, Boolean> approveMap = new HashMap<Integer, Boolean>();
	private Boolean isVisitor = true;


	public ClassCommentListAdapter(List<Comment> commentlist, Context mContext) {
		mCommentList = commentlist;
		this.mContext = mContext;
		sp = mContext.getSharedPreferences("Login",
				Context.MODE_PRIVATE);
		// Defaults to -1 when no id is stored, so no comment matches as the viewer's own unless
		// its creator id is also -1.
		stuId = sp.getInt("Studentid", -1);

		if (mCommentList != null) {
			for (int i = 0; i < mCommentList.size(); i++) {
				// Each created_time must be non-null and at least 16 characters long, or substring
				// throws. Example: prefixes A, A, B for comments 0 to 2 give timeMap {0: A, 1: "",
				// 2: B}; because timeList is a HashSet, a repeated prefix is blanked even when it
				// is not adjacent.
				String time = mCommentList.get(i).getCreated_time().substring(0, 16);
				if (timeList.contains(time)) {
					timeMap.put(i, "");
				} else {
					timeList.add(time);
					timeMap.put(i, time);
				}

			}
		} else {
			// A null list is replaced with an empty one so that getCount and addTime can use it.
			mCommentList = new ArrayList<Comment>();
		}

	}

	/**
	 * Returns the live map, not a copy, so changes the caller makes affect what getView shows.
	 */
	public HashMap<Integer, String> getTimeMap() {
		return timeMap;
	}

	public void setTimeMap(HashMap<Integer, String> timeMap) {
		this.timeMap = timeMap;
	}

	/**
	 * 增加comment的时候 同步增加时间信息
	 * 
	 * @param time
	 */
	public void addTime(String time) {
		// 已显示的时间只保存到分钟，比较时同样截取
		String shortTime = time.length() > 16 ? time.substring(0, 16) : time;
		// The entry is keyed at the current list size, which is the index the new comment gets
		// once appended, so this must be called before the comment is added. Example: with 3
		// comments, the label is stored under key 3. The duplicate check looks at timeMap's
		// values, and timeList is neither read nor updated here.
		if (timeMap.containsValue(shortTime)) {
			timeMap.put(mCommentList.size(), "");
		} else {
			timeMap.put(mCommentList.size(), time.substring(0, 16));
		}
	}

	public List<Comment> getmCommentList() {
		return mCommentList;
	}

	/**
	 * Replacing the list does not rebuild timeMap, so labels stay keyed by the old positions.
	 */
	public void setmCommentList(List<Comment> mCommentList) {
		this.mCommentList = mCommentList;
	}

	@Override
	public int getCount() {
		return mCommentList == null || mCommentList.size() == 0 ? 0
				: mCommentList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.i("当前position="+position);
        approveMap.put(position, false);
		if (convertView == null) {
			mViewHolder = new ViewHolder(mContext);
			convertView = mViewHolder.view;
			convertView.setTag(mViewHolder);
		}

		mViewHolder = (ViewHolder) convertView.getTag();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Both an empty URI and a failed load fall back to the default profile drawable.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.user_center_profle)
				.showImageOnFail(R.drawable.user_center_profle).build();
		
		// Both branches set every visibility and text on either side, because a recycled row may
		// last have shown the other kind of comment.
		if(stuId==mCommentList.get(position).getCreate_userid()){
			//我发出去的
			mViewHolder.civFir.setVisibility(View.INVISIBLE);
			mViewHolder.civLat.setVisibility(View.VISIBLE);
			mViewHolder.commenter_name_fir.setVisibility(View.INVISIBLE);
			mViewHolder.commenter_name_last.setVisibility(View.VISIBLE);
			mViewHolder.commenter_name_last.setText(mCommentList.get(position).getStudent_name());
			imageLoader.displayImage(mCommentList.get(position).getStudent_head_img(), mViewHolder.civLat,options);
			
			// The unused bubble is GONE, unlike the avatar and name views above, which are only
			// INVISIBLE and keep their space.
			mViewHolder.layout.setVisibility(View.GONE);
			mViewHolder.last_layout.setVisibility(View.VISIBLE);
			mViewHolder.last_layout.setBackgroundResource(R.drawable.new_blue);
			mViewHolder.comment_content_last.setText(mCommentList.get(position).getContent());
			
		}else{
			//别人发送的评论
			imageLoader.displayImage(mCommentList.get(position).getStudent_head_img(), mViewHolder.civFir,options);
			mViewHolder.civFir.setVisibility(View.VISIBLE);
			mViewHolder.civLat.setVisibility(View.INVISIBLE);
			mViewHolder.commenter_name_fir.setVisibility(View.VISIBLE);
			mViewHolder.commenter_name_last.setVisibility(View.INVISIBLE);
			mViewHolder.commenter_name_fir.setText(mCommentList.get(position).getStudent_name());
			
			mViewHolder.layout.setVisibility(View.VISIBLE);
			mViewHolder.last_layout.setVisibility(View.GONE);
			mViewHolder.layout.setBackgroundResource(R.drawable.class_comment_bg_white1);
			mViewHolder.comment_content.setSpacing(0);
			
			mViewHolder.comment_content.setText(mCommentList.get(position).getContent());
			
		}
		// A position with no entry in timeMap gets null, which the TextView shows as empty, the
		// same as a repeated time prefix.
		mViewHolder.comment_time.setText(timeMap.get(position));
		return convertView;
	}

	/**
	 * Holds the views for both sides of a row, inflated once from item_class_comment; getView
	 * shows one side and hides the other.
	 */
	public class ViewHolder {
		public View view;
		public CircleImageView civFir,civLat;
		public TextView commenter_name_fir,commenter_name_last;
		public TextView comment_time;
		public LetterSpacingTextView comment_content;
		public TextView	comment_content_last;
		public RelativeLayout layout;
		public RelativeLayout last_layout;

		public ViewHolder(Context context) {
			view = View.inflate(context,R.layout.item_class_comment, null);
			civFir = (CircleImageView) view
					.findViewById(R.id.class_comment_user_img_fir);
			civLat = (CircleImageView) view
					.findViewById(R.id.class_comment_user_img_last);
			layout=(RelativeLayout) view.findViewById(R.id.layout_comment_content);
			last_layout=(RelativeLayout)view.findViewById(R.id.layout_comment_content_last);
			commenter_name_fir = (TextView) view
					.findViewById(R.id.class_comment_username_fir);
			commenter_name_last= (TextView) view
					.findViewById(R.id.class_comment_username_sec);
			comment_time = (TextView) view
					.findViewById(R.id.class_comment_time);
			comment_content = (LetterSpacingTextView) view
					.findViewById(R.id.class_comment_content);
			comment_content_last = (TextView) view.findViewById(R.id.class_comment_content_last);
		}

	}

}
