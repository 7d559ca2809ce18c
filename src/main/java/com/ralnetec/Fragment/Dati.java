/*
 * Shows a list of arenas (LeiTaiList) that is fetched again each time the fragment resumes. A row
 * tap opens the answer screen (GoneleiActivity), and a row's button opens the ranking screen.
 * Visitors are sent to LogInActivity first. Their chosen id is parked in mGonglei_id or
 * mLeitai_id_ranking and the destination in mCurrentOpenType, and onActivityResult with resultCode
 * 4 then opens that destination. The adapter reads mLeiTaiList, which the network callback
 * replaces as a whole.
 */
package com.ralnetec.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnetec.Activity.GoneleiActivity;
import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Activity.RankingGoneleiActivity;
import com.ralnetec.Interface.LeiTaiListListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.MyProgressDialog;
import com.ralnetec.bean.LeiTaiList;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.List;

public class Dati extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Values stored in mCurrentOpenType that pick the screen opened after login.
	 */
	private static final int TYPE_LEITAI = 0;// 跳到雷台答题
	private static final int TYPE_RANGKING = 1;// 跳到排行版

	private ListView mGongleiList;// 攻擂列表控件
	/**
	 * The four backgrounds cycle by row, index = position % 4. For example, row 5 uses index 1,
	 * gonglei_session_two.
	 */
	private int[] imgIds = { R.drawable.gonglei_session_three, R.drawable.gonglei_session_two,
			R.drawable.gonglei_session_first, R.drawable.gonglei_session_three, };// 缺省图片背景
	private List<LeiTaiList> mLeiTaiList;// 擂台列表数据
	private ImageView iv;
	private SharedPreferences sp;

	private int stuId;
	private MyProgressDialog myProgressDialog;// 加载动画
	private boolean isRedirect;// 是否是从登陆界面跳转而来
	private String mGonglei_id;// 攻擂界面id
	private String mLeitai_id_ranking;// 擂台id
	private int mCurrentOpenType;// 从登陆界面跳转而来 跳转哪个界面
	private List<MyListener> mListenerList = new ArrayList<MyListener>();
	/**
	 * Refreshed on every fetch and read by both click paths to decide whether login comes first.
	 */
	private boolean isVisitor;// 是否是游客

	@Override
	protected int setResource() {
		return R.layout.dati;
	}

	@Override
	protected void initView() {
		super.initView();

		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);

		mGongleiList = (ListView) view.findViewById(R.id.lv_gonglei);
		// Created once per view; it is shown at each fetch and dismissed only inside the list
		// callback.
		myProgressDialog = MyProgressDialog.createLoadingDialog(getActivity(), "");

		mGongleiList.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		// Fetching on every resume reloads the list after returning from GoneleiActivity,
		// LogInActivity or the ranking screen.
		initData();
		super.onResume();
	}

	private void initData() {

		// Defaults to 0 when no id is stored; the value is only sent for non-visitors.
		stuId = sp.getInt("Studentid", 0);
		getDataFromNet();

	}

	private void getDataFromNet() {

		myProgressDialog.show();
		// Defaults to true, so a user with no stored flag is treated as a visitor and the request
		// carries an empty id.
		isVisitor = sp.getBoolean("flag_is_visitor", true);
		String stuIdStr = "";
		if (!isVisitor) {// 游客传空字符串， 注册用户传正常id
			stuIdStr = stuId + "";
		}
		LogUtil.i("stuIdStr=" + stuIdStr);
		NetWork netWork = new NetWork();
		netWork.context = getActivity();
		// Each reply replaces the whole list and installs a fresh adapter, so no per-row state is
		// carried over between fetches.
		netWork.setLeiTaiListListener(new LeiTaiListListener() {// 注册监听器

			@Override
			public void getLeiTaiList(List<LeiTaiList> mLeiTaiLists) {
				// 本Fragment数据获取。 刷新界面

				// 赋值 擂台列表数据
				mLeiTaiList = mLeiTaiLists;
				// 绑定适配器
				GongleiAdapter gongleiAdapter = new GongleiAdapter();
				mGongleiList.setAdapter(gongleiAdapter);
				
				mGongleiList.setDivider(null); //去掉 listView 的分割线
				
				// The divider line is removed, but a divider height is still set, giving 15dip of
				// plain spacing between rows. getDimension returns pixels, and the cast drops the
				// fraction.
				int dip = (int) getResources().getDimension(R.dimen.dimen_15_dip);
				mGongleiList.setDividerHeight(dip);
				myProgressDialog.dismiss();

			}

		});
		netWork.getLeiTaiList(stuIdStr);// 拿用戶登錄id 取访问数据

	}

	/**
	 * 登陆成功之后的跳转
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 4 continues, and requestCode is not checked. The fields set before login
		// choose the target screen and its id.
		if (resultCode == 4) {
			// 啟動答題界面
			switch (mCurrentOpenType) {
			case TYPE_LEITAI:

				Intent intent = new Intent(getActivity(), GoneleiActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("gonglei_id", mGonglei_id);
				intent.putExtras(bundle);
				// Started through the activity, so the result with request code 0 goes to the
				// activity rather than to this fragment.
				getActivity().startActivityForResult(intent, 0);

				break;
			case TYPE_RANGKING:
				// 啓動雷台排名
				Intent intent2 = new Intent(getActivity(), RankingGoneleiActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("leitai_id", mLeitai_id_ranking);
				intent2.putExtras(bundle2);
				startActivity(intent2);

				break;

			}
		}
	}

	/**
	 * 适配器
	 * 
	 */
	private class GongleiAdapter extends BaseAdapter implements View.OnClickListener {

		private int mPosition = 0;

		@Override
		public int getCount() {
			// Gives zero rows while no reply has arrived yet.
			return mLeiTaiList == null ? 0 : mLeiTaiList.size();
		}

		@Override
		public Object getItem(int position) {
			// Click handling indexes mLeiTaiList by position directly, so these two values are not
			// relied on.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public void onClick(View v) {
			Log.i("", "排行被点击了");
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View view = null;
			ViewHolder mViewHolder = null;
			mPosition = position;
			// A new row is inflated once and its holder is kept in the view tag. A recycled row
			// reuses the holder, so every field below is rewritten on each call.
			if (convertView == null) {
				mViewHolder = new ViewHolder(getActivity());
				new MyListener(position);
				view = mViewHolder.view;
				view.setTag(mViewHolder);
			} else {
				view = convertView;
				mViewHolder = (ViewHolder) view.getTag();
			}
			// 缺省背景图片循环使用
			mViewHolder.mImageView.setBackgroundResource(imgIds[position % imgIds.length]);
			mViewHolder.mTitleTv.setText(mLeiTaiList.get(position).getLeiTai().getName());
			mViewHolder.mNumTv.setText(Html
					.fromHtml("已有<font color='#EA4443'>" + mLeiTaiList.get(position).getJoinCount() + "</font>人闯关"));
			// Shows the first 11 characters of create_time; a shorter string makes substring
			// throw.
			mViewHolder.mTimeTv.setText(mLeiTaiList.get(position).getLeiTai().getCreate_time().substring(0, 11));

			mLeiTaiList.get(position).getJoin_flag();
			mViewHolder.mListBtn.setOnClickListener(this);
			// This listener replaces the one set on the previous line, so only the position-bound
			// handler runs. It is rebound on each call, so recycled rows act on their current
			// position.
			mViewHolder.mListBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.i("点击了第" + (position + 1) + "行的排行按钮");

					// A visitor is sent to login with the "again" flag and request code 4. Because
					// the fragment's own startActivityForResult is used, the result returns to
					// onActivityResult above.
					if (isVisitor) {
						mLeitai_id_ranking = mLeiTaiList.get(position).getLeiTai().getId() + "";
						mCurrentOpenType = TYPE_RANGKING;// 排行
						Intent intent = new Intent(getActivity(), LogInActivity.class);
						intent.putExtra("again", true);
						startActivityForResult(intent, 4);
						getActivity().overridePendingTransition(R.anim.from_bottom_2_top, R.anim.alpha_anima);

					} else {

						Intent intent = new Intent(getActivity(), RankingGoneleiActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("leitai_id", mLeiTaiList.get(position).getLeiTai().getId() + "");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});

			mPosition = 0;// 复位
			return view;
		}

	}

	/**
	 * 自定义监听器
	 * 
	 */
	private class MyListener implements View.OnClickListener {

		int mPosition;

		/**
		 * The position is fixed when the listener is built and indexes mLeiTaiList at click time.
		 */
		public MyListener(int inPosition) {
			mPosition = inPosition;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), RankingGoneleiActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("leitai_id", mLeiTaiList.get(mPosition).getLeiTai().getId() + "");
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	public class ViewHolder {

		private View view;
		private ImageView mImageView;
		private TextView mTitleTv;
		private TextView mNumTv;
		private TextView mTimeTv;
		private Button mListBtn;

		/**
		 * Inflates item_gonglei_index and caches its five child views so getView does not search
		 * them again.
		 */
		public ViewHolder(Context context) {
			view = View.inflate(context, R.layout.item_gonglei_index, null);
			mImageView = (ImageView) view.findViewById(R.id.item_iamge);
			mTitleTv = (TextView) view.findViewById(R.id.item_gonglei_title);
			mNumTv = (TextView) view.findViewById(R.id.item_gonglei_num);
			mTimeTv = (TextView) view.findViewById(R.id.item_teacher_text);
			mListBtn = (Button) view.findViewById(R.id.item_exam_text);
		}

	}

	/**
	 * item监听事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is used directly as the index into mLeiTaiList.
		LogUtil.i("点击了第 arg2=" + arg2 + "条目");

		// Same visitor split as the ranking button, but it stores the arena id in mGonglei_id with
		// TYPE_LEITAI.
		if (isVisitor) {
			mGonglei_id = mLeiTaiList.get(arg2).getLeiTai().getId() + "";
			mCurrentOpenType = TYPE_LEITAI;
			Intent intent = new Intent(getActivity(), LogInActivity.class);
			intent.putExtra("again", true);
			startActivityForResult(intent, 4);
			getActivity().overridePendingTransition(R.anim.from_bottom_2_top, R.anim.alpha_anima);

		} else {

			Intent intent = new Intent(getActivity(), GoneleiActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("gonglei_id", mLeiTaiList.get(arg2).getLeiTai().getId() + "");
			intent.putExtras(bundle);
			getActivity().startActivityForResult(intent, 0);
		}

	}

}
