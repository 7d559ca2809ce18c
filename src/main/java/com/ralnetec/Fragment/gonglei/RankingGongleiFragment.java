/*
 * Loads the weekly ranking through NetWork, using the student id from the "Login" preferences (-1
 * when absent) and the LeiTai id from RankingGoneleiActivity. The ranking listener fills the
 * header with the user's name, avatar, beat percentage and rank. It then sets a RankingAdapter
 * whose rows show medals for the first three positions, alternating backgrounds, score, used time
 * and avatar.
 */
package com.ralnetec.Fragment.gonglei;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnetec.Activity.RankingGoneleiActivity;
import com.ralnetec.Interface.LeiTaiRankingListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CircleImageView;
import com.ralnetec.bean.LeiTaiRanking;
import com.ralnetec.bean.LeiTaiStu;
import com.ralnetec.zhongqing.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class RankingGongleiFragment extends Fragment implements View.OnClickListener{

	private View view;
	
	private RankingGoneleiActivity mActivity;
	private ListView mRankingLv;
	private List<LeiTaiStu> mLeiStuList;

	private TextView mName;
	private TextView mPercent;
	private TextView mRank;
	private Button mButton;
	private CircleImageView mUserFace;

	private SharedPreferences sp;
	
	/**
	 * Maps each list position to whether it gets a medal. The callback fills an entry for every
	 * position before the adapter is set, because getView unboxes the value and a missing key
	 * would throw.
	 */
	private HashMap<Integer,Boolean> visible = new HashMap<Integer,Boolean>();
	/**
	 * Position to that row's medal ImageView, overwritten on each bind.
	 */
	private HashMap<Integer,ImageView> img_visible = new HashMap<Integer,ImageView>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_ranking_gonglei, null);
		
		initView(view);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initView(View view) {
		
		mRankingLv = (ListView) view.findViewById(R.id.lv_gonglei_ranking);
		mName = (TextView) view.findViewById(R.id.tv_gonglei_ranking_name);
		mPercent = (TextView) view.findViewById(R.id.tv_gonglei_ranking_percent);
		mRank = (TextView) view.findViewById(R.id.tv_gonglei_ranking_num);
		mUserFace = (CircleImageView) view.findViewById(R.id.gonglei_item_iamge);
		
		mActivity = (RankingGoneleiActivity) getActivity();
		// Mode 0 is MODE_PRIVATE.
		sp = mActivity.getSharedPreferences("Login", 0);
		
		initData();
	}

	private void initData() {
		
		
		getDataFromNet();
	}

	private void getDataFromNet() {
		NetWork netWork = new NetWork();
		netWork.context = getActivity();
		netWork.getLeiTaiRanking(sp.getInt("Studentid", -1), new Integer(mActivity.getmLeiTaiId()));
		netWork.setLeiTaiRankingListener(new LeiTaiRankingListener() {
			
			@Override
			public void getLeiTaiRanking(LeiTaiRanking mRankingDetail) {
				
				String fightPercent =  mRankingDetail.getFightPercent();
				int myRankNum = mRankingDetail.getMyRankNum();
				
				mLeiStuList = mRankingDetail.getLeiStuList();
				// Only positions 0, 1 and 2 get medals.
				for(int i=0;i<mLeiStuList.size();i++){
					if(i == 0 || i == 1 || i == 2){
						visible.put(i, true);
					}else{
						visible.put(i, false);
					}
					
				}
				
				// Falls back to a "not logged in" label when no username is stored.
				mName.setText(sp.getString("username", "未登录"));
				
				ImageLoader imageLoader=ImageLoader.getInstance();
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				//设置图片Uri为空时显示的图片
				.showImageForEmptyUri(R.drawable.user_center_profle)
				//设置图片加载失败时显示的图片
				.showImageOnFail(R.drawable.user_center_profle)
				.build();
				// A null or empty URL, or a failed load, shows the default profile drawable.
				String image_url=sp.getString("user_face", null);
				imageLoader.displayImage(image_url, mUserFace,options);
				
				// Error code 1 shows the server message and a "no rank" label. Otherwise it shows
				// red spans, for example fightPercent "35" appears as "35%".
				if (mRankingDetail.getError_code() == 1) {
					mPercent.setText(mRankingDetail.getMsg());
					mRank.setText("暂无排名");
					
				}else {
					mPercent.setText(Html.fromHtml("本周击败"+"<font color='#EA4443'>"+fightPercent+"%"+"</font>"+"攻擂者"));
					mRank.setText(Html.fromHtml("排名第"+"<font color='#EA4443'>"+myRankNum+"</font>"+"位"));
					
				}
				
				//设置数据 
				RankingAdapter rankingAdapter = new RankingAdapter();
				// Rows have no divider line.
				mRankingLv.setDivider(null);
				mRankingLv.setDividerHeight(0);
				mRankingLv.setAdapter(rankingAdapter);

			}
		});
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		default:
			break;
		}
	}
	
	private class RankingAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			
			// Returns 0 until the ranking arrives, so the list stays empty.
			return mLeiStuList == null ? 0 : mLeiStuList.size();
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
			
			RankingViewHolder viewHolder = null;
			// A new row is inflated only when there is no recycled view; otherwise the holder is
			// read back from the view's tag.
			if(convertView == null){
				//没有缓存
				viewHolder = new RankingViewHolder(getActivity());

				convertView = viewHolder.view;
				//设置缓存
				convertView.setTag(viewHolder);
			}else{
				//有缓存
				viewHolder = (RankingViewHolder) convertView.getTag();
			}
			
			LogUtil.e("position ="+ position+"  position%2="+position%2);
			img_visible.put(position, viewHolder.smalImg);
			
			// Recycled rows may still show a medal, so non-medal positions hide the image
			// explicitly.
			if (visible.get(position)) {
				
				LogUtil.e("position =" + position);
				if(position == 0){
					img_visible.get(position).setVisibility(View.VISIBLE);
					img_visible.get(position).setBackgroundResource(R.drawable.gonglei_one);
				}
				if (position == 1){
					img_visible.get(position).setVisibility(View.VISIBLE);
					img_visible.get(position).setBackgroundResource(R.drawable.gonglei_two);
				}

				if (position == 2){
					img_visible.get(position).setVisibility(View.VISIBLE);
					img_visible.get(position).setBackgroundResource(R.drawable.gonglei_three);
				}	
			}else{
				viewHolder.smalImg.setVisibility(View.GONE);
			}
			
			// Even positions use the user_center_bg color and odd positions white, giving
			// alternating stripes.
			if (position%2 == 0) {
				LogUtil.i("设置背景为灰色");
				viewHolder.view.setBackgroundResource(R.color.user_center_bg);
			}else {
				LogUtil.i("设置背景为白色");
				viewHolder.view.setBackgroundResource(R.color.white);
			}
			
			viewHolder.name.setText(mLeiStuList.get(position).getStudent_name()+"");
			viewHolder.sorce.setText(mLeiStuList.get(position).getScore()+"分");
			// Used time is formatted from seconds by getUsedTime.
			viewHolder.time.setText(getUsedTime(mLeiStuList.get(position).getUsed_time()));
			// Shows the profile drawable while the avatar loads.
			Picasso.with(getActivity()).load(mLeiStuList.get(position).getHead_img()).placeholder(R.drawable.user_center_profle).into(viewHolder.userFace);
			
			return convertView;
		}
	}
	
	
	/**
	 * Holds one row's views so getView can skip findViewById on recycled rows.
	 */
	static class RankingViewHolder {
		
		public CircleImageView userFace;
		public TextView name;
		public TextView time;
		public TextView sorce;
		public ImageView smalImg;
		
		private View view;

		public RankingViewHolder(Context context) {
			//1,加载布局
			view = View.inflate(context, R.layout.item_gonglei_ranking, null);
			
			//2,初始化控件
			userFace = (CircleImageView) view.findViewById(R.id.item_gonglei_img);
			name = (TextView) view.findViewById(R.id.item_gonglei_name);
			sorce = (TextView) view.findViewById(R.id.item_gonglei_sorce);
			time = (TextView) view.findViewById(R.id.item_gonglei_time);
			smalImg = (ImageView) view.findViewById(R.id.iv_item_num);
		}
	}
	
	
	/**
	 * 用时
	 * 
	 * @param mini
	 */
	private String getUsedTime(int mini) {
		
		// Treats the value as seconds, for example 45 gives "45秒", 60 gives "1分" and 125 gives
		// "2分5秒". The three conditions cover every int, so the final null return is never reached.
		if(mini < 60 ){
			return mini+"秒";
		}
		if(mini == 60){
			
			return  "1分";
		}
		if(mini > 60){
			
			return (mini/60)+"分"+(mini%60)+"秒";
		}
		return null;
	}

	
	
}
