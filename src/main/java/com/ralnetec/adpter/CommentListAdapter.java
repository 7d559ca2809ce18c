/*
 * Binds comments with author, post, time, like count and a like checkbox, and keeps one hidden
 * placeholder row when the list is empty. Whether a row is liked comes from each comment's
 * commentPrise and is cached by position in approveMap. Checkbox changes send a like or cancel
 * request through NetWork; the callback then updates the count, commentPrise and approveMap and
 * calls notifyDataSetChanged to rebind. The isFirst flag is raised around getView's own setChecked
 * so that restoring the state does not send a request. Visitors, read from the Login preferences,
 * cannot like and are sent to LogInActivity instead.
 */
package com.ralnetec.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Interface.CancelStatueListener;
import com.ralnetec.Interface.CommentListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Util.Util;
import com.ralnetec.Widget.CircleImageView;
import com.ralnetec.bean.Comment;
import com.ralnetec.zhongqing.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * Comment list with like counts. Liking goes through the checkbox listener; tapping the like area
 * toggles the row's checkbox.
 */
public class CommentListAdapter extends BaseAdapter {

	private List<Comment> mCommentList;
	private Context mContext;
	private ViewHolder mViewHolder;
	private SharedPreferences sp;
	private boolean isVisitor;
	
	//判断是否点赞
	private HashMap<Integer, Boolean> approveMap=new HashMap<Integer, Boolean>();

	/**
	 * With a null context, sp stays null and isVisitor stays false; getView reads sp, so it
	 * requires a non-null context, and the visitor redirect requires an Activity.
	 */
	public CommentListAdapter(List<Comment> commentlist, Context mContext) {
		mCommentList = commentlist;
		this.mContext = mContext;
		if(mContext!=null){
			sp=mContext.getSharedPreferences("Login", Context.MODE_PRIVATE);
			isVisitor = sp.getBoolean("flag_is_visitor",true);
			
		}
		

	}

	public List<Comment> getmCommentList() {
		return mCommentList;
	}

	public void setmCommentList(List<Comment> mCommentList) {
		this.mCommentList = mCommentList;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, so the list gets a placeholder that getView hides;
		// getItemId gives that row id 1.
		return mCommentList.size() == 0 ? 1 : mCommentList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mCommentList.size() == 0 ? 1 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Seeds an entry before anything reads approveMap, so the unboxing get calls below and in
        // the tap handler never see null, even for the empty placeholder.
        approveMap.put(position, false);
		if (convertView == null) {
			mViewHolder = new ViewHolder(mContext);
			convertView = mViewHolder.view;
			convertView.setTag(mViewHolder);
		}

		if (mCommentList.size() == 0) {
			// 无任何评论，隐藏评论布局

			mViewHolder = (ViewHolder) convertView.getTag();
			// 当没有数据的时候所有数据都要隐藏
			mViewHolder.commenter_name.setText("");
			mViewHolder.comment_content.setText("");
			mViewHolder.zan_num.setText("");
			mViewHolder.commerter_posion.setText("");
			mViewHolder.cb_comment_zan.setTag(false);
			mViewHolder.comment_time.setText("");
			// GONE keeps the placeholder row from showing; a later bind with data sets the
			// recycled view VISIBLE again.
			convertView.setVisibility(View.GONE);

		} else {
			convertView.setVisibility(View.VISIBLE);
			mViewHolder = (ViewHolder) convertView.getTag();

			Picasso.with(mContext).load(mCommentList.get(position).getStudent_head_img()).placeholder(R.drawable.commenter_profle).into(mViewHolder.civ);
		
			mViewHolder.commenter_name.setText(mCommentList.get(position)
					.getStudent_name());
			mViewHolder.comment_content.setText(mCommentList.get(position)
					.getContent());
			mViewHolder.zan_num.setText(mCommentList.get(position)
					.getCkgood_num() + "");
			mViewHolder.commerter_posion.setText(mCommentList.get(position)
					.getStudent_post());
			mViewHolder.cb_comment_zan.setTag(false);
			mViewHolder.comment_time.setText(Util.getTime(mCommentList.get(
					position).getCreated_time()));
			// Rows whose author name equals the stored username, or the fixed default string when
			// none is stored, have both like controls disabled; other rows re-enable them because
			// the view may be recycled.
			if(sp.getString("username","未登录").equals(mCommentList.get(position).getStudent_name())){
				mViewHolder.ll_zan.setEnabled(false);
				mViewHolder.cb_comment_zan.setEnabled(false);
			}else{
				mViewHolder.ll_zan.setEnabled(true);
				mViewHolder.cb_comment_zan.setEnabled(true);
				
			}

		}
		// Visitors only get the checkbox disabled. For other users, a fresh listener replaces the
		// previous one on every bind, so it captures this row's position.
		if (isVisitor) {
			mViewHolder.cb_comment_zan.setEnabled(false);
		} else {
			mViewHolder.cb_comment_zan
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							LogUtil.i("点击了评论点赞checkbox");
							// The listener is attached before setChecked runs below, so binding
							// can fire it. isFirst is true while getView sets the checkbox, so
							// binding never reaches the server.
							if(!isFirst){
								
								// Unchecking cancels the like and checking adds one; each request
								// names the comment by its target id and id, together with the
								// stored Studentid, which defaults to 0.
								if (!isChecked) {
									
									// 执行服务器的点赞的取消服务
									NetWork netWork = new NetWork();
									LogUtil.i("mCommentList.get(position).getId()="
											+ mCommentList.get(position).getId());
									netWork.cancelStatues(
											sp.getInt("Studentid", 0) + "",
											mCommentList.get(position).getTarget_id()
													+ "", mCommentList.get(position)
													.getId() + "", "5");
									netWork.setCancelStatueListener(new CancelStatueListener() {

										@Override
										public void getCancelStatueResult(
												String result) {
											LogUtil.i("=======================" + result);
											// A result with error_code "0" counts as success. The
											// local count and commentPrise are updated, then the
											// list is rebound.
											if (NetWork.isSuccess(result)) {
												LogUtil.i("取消评论点赞成功");
												// Example: a liked comment with count 5 becomes 4
												// with commentPrise "0"; the rebind then derives
												// approveMap from commentPrise again and leaves the
												// box unchecked.
												approveMap.put(position, false);
												mCommentList.get(position)
														.setCkgood_num(
																mCommentList
																		.get(position)
																		.getCkgood_num() - 1);
												mCommentList.get(position)
														.setCommentPrise("0");
												 notifyDataSetChanged();
												
											} else {
												LogUtil.i("取消评论点赞失败");
												// On failure commentPrise is unchanged, so the
												// rebind resets approveMap from it and the checkbox
												// returns to its earlier state.
												approveMap.put(position, true);
												notifyDataSetChanged();

											}

										}

									});

								} else {
									NetWork netWork = new NetWork();

									LogUtil.i("mCommentList.get(position).getId()="
											+ mCommentList.get(position).getId());
									netWork.doingApprove(
											sp.getInt("Studentid", 0),
											mCommentList.get(position).getTarget_id(),
											mCommentList.get(position).getId(),
											"disComment");
									netWork.setCommentListener(new CommentListener() {

										@Override
										public void getCommentResult(String result) {
											LogUtil.i("点赞数据:" + result);
											if (NetWork.isSuccess(result)) {
												LogUtil.i("评论点赞成功");
												
												// The count goes up by one locally only after the
												// server reports success, so a failed request leaves
												// the shown count unchanged.
												mCommentList
														.get(position)
														.setCkgood_num(
																mCommentList
																		.get(position)
																		.getCkgood_num() + 1);
												mCommentList.get(position).setCommentPrise("1");
												approveMap.put(position, true);
												 notifyDataSetChanged();

											} else {
												LogUtil.i("评论点赞失败");
												approveMap.put(position, false);
												notifyDataSetChanged();

											}

										}
									});

								}
							}
								
								
							}

					});
		}
		

		// Copied to a final local because mViewHolder is a field that every getView reassigns; the
		// listener must keep this row's checkbox, not the last bound one.
		final CheckBox cbZan = mViewHolder.cb_comment_zan;
		mViewHolder.ll_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.i("执行了点击赞布局的操作-----");
				Log.e("", "sp.getString="+ sp.getString("username", "未登录")+"===="+mCommentList.get(position).getStudent_name());
				
				if(isVisitor){
					//如果是游客
					Activity con=(Activity) mContext;
					con.finish();
					mContext.startActivity(new Intent(mContext, LogInActivity.class));
				}else{
					// Only this row's checkbox changes here, and that change runs the network
					// listener above, which updates commentPrise on success.
					if (approveMap.get(position)) {
						LogUtil.i("设置评论取消赞");

						cbZan.setChecked(false);

					} else {
						LogUtil.i("设置评论点赞");

						cbZan.setChecked(true);

					}
					
				}
				
				
			}
		});
		if(mCommentList.size()!=0){
			// Any commentPrise other than "0", including null, counts as liked.
			if("0".equals(mCommentList.get(position).getCommentPrise())){
				approveMap.put(position, false);
			}else{
				approveMap.put(position, true);
			}
		}
		
		// setChecked fires the listener attached above whenever the state changes, so isFirst must
		// be raised before that call and cleared after it.
		isFirst = true;
		if (isVisitor) {
			mViewHolder.cb_comment_zan.setChecked(false);
		} else {
			mViewHolder.cb_comment_zan.setChecked(approveMap.get(position));
		}
		
		isFirst=false;
		
		return convertView;
	}

	/**
	 * Loads an avatar through ImageLoader, with the default profile drawable for empty URIs and
	 * failed loads.
	 */
	private void initUserFace(CircleImageView User_Head_Portraits,
			String imgUrl) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.user_center_profle)
				.showImageOnFail(R.drawable.user_center_profle).build();
		imageLoader.displayImage(imgUrl, User_Head_Portraits, options);
	}

	private boolean isFirst = true;
	private boolean isFirstComment = true;

	/**
	 * Looks up each child of item2 once per inflated row; taps on ll_zan drive the like checkbox.
	 */
	public class ViewHolder {
		public View view;
		public CircleImageView civ;
		public TextView commenter_name;
		public TextView commerter_posion;
		public TextView comment_time, zan_num, comment_content;
		public CheckBox cb_comment_zan;
		public LinearLayout ll_zan;

		public ViewHolder(Context context) {
			view = View.inflate(context, R.layout.item2, null);
			civ = (CircleImageView) view.findViewById(R.id.item_iamge);
			commenter_name = (TextView) view.findViewById(R.id.item_TextView1);
			commerter_posion = (TextView) view.findViewById(R.id.item_TextView2);
			comment_time = (TextView) view.findViewById(R.id.tv_comment_time);
			zan_num = (TextView) view.findViewById(R.id.commen_zan_num);
			comment_content = (TextView) view.findViewById(R.id.item_TextView3);
			cb_comment_zan = (CheckBox) view.findViewById(R.id.cb_comment_zan);
			ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
		}

	}

}
