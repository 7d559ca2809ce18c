package com.ralnetec.Fragment;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Interface.MessageCenterListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.DisabledSlideViewPager;
import com.ralnetec.adpter.MyFragmentPagerAdapter;
import com.ralnetec.bean.Message;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 * 
 */

public class MessageCenter extends BaseFragment {
	public DisabledSlideViewPager mMainViewPager;
	private TextView indicator1;
	private TextView indicator2;
	private TextView mTextView1;
	private TextView mTextView2;
	private RelativeLayout mRelativeLayout1;
	private RelativeLayout mRelativeLayout2;
	private List<Fragment> mList;
	/**
	 * The selected tab. It is applied again when a response arrives, because setting a new adapter
	 * would otherwise show page 0.
	 */
	private int current_page = 0;
	private SharedPreferences sp;
	private List<com.ralnetec.bean.MessageCenter> mMessageCentList;

	@Override
	protected int setResource() {
		return R.layout.activity_message_center;
	}

	@Override
	protected void initView() {
		super.initView();
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		mMainViewPager = (DisabledSlideViewPager) view.findViewById(R.id.main_activity_viewpager);
		mRelativeLayout1 = (RelativeLayout) view.findViewById(R.id.my_class_RelativeLayout3);
		mRelativeLayout2 = (RelativeLayout) view.findViewById(R.id.my_class_RelativeLayout4);
		indicator1 = (TextView) view.findViewById(R.id.my_class_indicator_textView3);
		indicator2 = (TextView) view.findViewById(R.id.my_class_indicator_textView4);
		mTextView1 = (TextView) view.findViewById(R.id.textView3);
		mTextView2 = (TextView) view.findViewById(R.id.textView4);
		mRelativeLayout1.setOnClickListener(this);
		mRelativeLayout2.setOnClickListener(this);
		// The pager gets no adapter until the response arrives, so it shows no pages before then.
		getDataFromNet();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Splits entries by msg_type: 0 goes to the messages page and 1 to the notices page. Other
	 * types, and entries with no system message, are dropped. A null or empty list still gives two
	 * pages with empty lists.
	 */
	protected void initData() {
		mList = new ArrayList<Fragment>();
		List<com.ralnetec.bean.MessageCenter> messageList = new ArrayList<com.ralnetec.bean.MessageCenter>();
		List<com.ralnetec.bean.MessageCenter> noticeList = new ArrayList<com.ralnetec.bean.MessageCenter>();
		if (mMessageCentList != null && mMessageCentList.size() != 0) {
			for (int i = 0; i < mMessageCentList.size(); i++) {
				Log.i("", " mMessageCentList.get(i)=" + mMessageCentList.get(i).getSystemMessage());
				if (mMessageCentList.get(i).getSystemMessage() != null) {
					int msg_type = mMessageCentList.get(i).getSystemMessage().getMsg_type();
					LogUtil.i("消息id=" + mMessageCentList.get(i).getSystemMessage().getId());
					if (msg_type == 0) {
						messageList.add(mMessageCentList.get(i));
					} else if (1 == msg_type) {
						noticeList.add(mMessageCentList.get(i));
					}
				}
			}
		}
		Message_message message_message = new Message_message();
		// 1 marks the messages page and 2 the notices page. Message_message only uses this to pick
		// the detail title.
		message_message.setMessage_message(1);
		message_message.setmDataList(messageList);
		Message_message notice_message = new Message_message();
		notice_message.setMessage_message(2);
		notice_message.setmDataList(noticeList);
		mList.add(message_message);
		mList.add(notice_message);
	}

	private void getDataFromNet() {
		// -1 means no stored student id. Nothing is requested, and the user is asked to log in
		// again.
		int stuId = sp.getInt("Studentid", -1);
		if (stuId != -1) {
			NetWork netWork = new NetWork();
			netWork.context = getActivity();
			netWork.getMessageCenter(stuId);
			netWork.setMessageCenterListener(new MessageCenterListener() {
				@Override
				public void getMessageCenter(Message message) {
					mMessageCentList = message.getSysMsg();
					// Pages are built only from the first response. Later responses reuse them, so
					// they do not see the new mMessageCentList.
					if (mList == null) {
						initData();
					}
					MyFragmentPagerAdapter mAdpter = new MyFragmentPagerAdapter(getChildFragmentManager(), mList);
					mMainViewPager.setAdapter(mAdpter);
					LogUtil.i("当前显示的页面是 ：" + current_page);
					mMainViewPager.setCurrentItem(current_page);
				}
			});
		} else {
			Toast.makeText(getActivity(), "请重新登陆", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void initOther() {
		super.initOther();
		// Swiping is turned on here. The header taps in onClick also switch tabs.
		mMainViewPager.setPagingEnabled(true);
		mMainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			/**
			 * This method will be invoked when a new page becomes selected.
			 * Animation is not necessarily complete.
			 * 
			 * @param position
			 *            Position index of the new selected page.
			 */
			@Override
			public void onPageSelected(int position) {
				// Hides both indicators, then shows the one for the selected tab and highlights
				// its label. Only positions 0 and 1 exist.
				current_page = position;
				indicator1.setVisibility(View.GONE);
				indicator2.setVisibility(View.GONE);
				LogUtil.logD(position + "");
				switch (position) {
				case 0:
					LogUtil.i("切换到的页面为=0");
					current_page = 0;
					indicator1.setVisibility(View.VISIBLE);
					mTextView1.setTextColor(getActivity().getResources().getColor(R.color.message_red));
					mTextView2.setTextColor(getActivity().getResources().getColor(R.color.title_textcolor_gray));
					break;
				case 1:
					LogUtil.i("切换到的页面为=1");
					current_page = 1;
					indicator2.setVisibility(View.VISIBLE);
					mTextView1.setTextColor(getActivity().getResources().getColor(R.color.title_textcolor_gray));
					mTextView2.setTextColor(getActivity().getResources().getColor(R.color.message_red));
					break;
				}
			}

			/**
			 * This method will be invoked when the current page is scrolled,
			 * either as part of a programmatically initiated smooth scroll or a
			 * user initiated touch scroll.
			 * 
			 * @param arg0
			 *            Position index of the first page currently being
			 *            displayed. Page position+1 will be visible if
			 *            positionOffset is nonzero.
			 * @param arg1
			 *            Value from [0, 1) indicating the offset from the page
			 *            at position.
			 * @param arg2
			 *            Value in pixels indicating the offset from position.
			 */
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			/**
			 * Called when the scroll state changes. Useful for discovering when
			 * the user begins dragging, when the pager is automatically settling
			 * to the current page, or when it is fully stopped/idle.
			 * 
			 * @param arg0
			 *            The new scroll state.
			 * @see ViewPager#SCROLL_STATE_IDLE
			 * @see ViewPager#SCROLL_STATE_DRAGGING
			 * @see ViewPager#SCROLL_STATE_SETTLING
			 */
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A header tap only moves the pager. onPageSelected then updates the indicators and
		// colors.
		switch (v.getId()) {
		case R.id.my_class_RelativeLayout3:
			mMainViewPager.setCurrentItem(0);
			break;
		case R.id.my_class_RelativeLayout4:
			mMainViewPager.setCurrentItem(1);
			break;
		}
	}

	public List<Fragment> getmList() {
		return mList;
	}

	public void setmList(List<Fragment> mList) {
		this.mList = mList;
	}

	public int getCurrent_page() {
		return current_page;
	}

	/**
	 * Applied only when the next response arrives and setCurrentItem runs.
	 */
	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

}
