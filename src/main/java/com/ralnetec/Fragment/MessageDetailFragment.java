/*
 * Shows one system message. On view creation it reads the student id from the "Login" preferences
 * and the message id from the host activity's intent extras. It then asks NetWork for the detail
 * and fills the time, hours, title and content views from the reply, using placeholder text for
 * any field that is empty. A reply whose system message is null leaves the views untouched.
 */
package com.ralnetec.Fragment;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Interface.MessageDetailListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.bean.MessageDetail;
import com.ralnetec.bean.SystemMessage;
import com.ralnetec.zhongqing.R;

public class MessageDetailFragment extends BaseFragment {

	private TextView mTimeTv;
	private TextView mTitleTv;
	private TextView mContentTv;
	private TextView mHoursTv;
	private SharedPreferences sp;

	@Override
	protected int setResource() {
		return R.layout.fragment_message_detail;
	}

	@Override
	protected void initView() {
		super.initView();
		mTimeTv = (TextView) view.findViewById(R.id.tv_time);
		mTitleTv = (TextView) view.findViewById(R.id.tv_title);
		mContentTv = (TextView) view.findViewById(R.id.tv_content);
		mHoursTv = (TextView) view.findViewById(R.id.tv_hours);
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		getDataFromNet();
	}

	private void getDataFromNet() {
		NetWork netWork = new NetWork();
		netWork.context = getActivity();
		// The listener is attached before the request is made, so the reply has a receiver when it
		// is delivered.
		netWork.setMessageDetailListener(new MessageDetailListener() {
			@Override
			public void getMessageDetail(MessageDetail messageDetail) {
				SystemMessage systemMessage = messageDetail.getSystemMessage();
				if (systemMessage != null) {
					if (TextUtils.isEmpty(systemMessage.getCreate_time())) {
						mTimeTv.setText("时间：暂无");
						mHoursTv.setText("小时：暂无");
					} else {
						// For a value shaped like "yyyy-MM-dd HH:mm:ss", indexes 0–10 give the
						// date plus the following space and 11–15 give HH:mm. Any non-empty value
						// therefore needs at least 16 characters.
						mTimeTv.setText(systemMessage.getCreate_time().substring(0, 11));
						mHoursTv.setText(systemMessage.getCreate_time().substring(11, 16));
					}
					if (TextUtils.isEmpty(systemMessage.getTitle())) {
						mTitleTv.setText("标题：暂无");
					} else {
						mTitleTv.setText(systemMessage.getTitle());
					}
					if (TextUtils.isEmpty(systemMessage.getContent())) {
						mContentTv.setText("内容：暂无");
					} else {
						mContentTv.setText(systemMessage.getContent());
					}
				}
			}
		});
		int stuId = sp.getInt("Studentid", -1);
		int messageId = getActivity().getIntent().getExtras().getInt("message_id");
		// The request is sent only when both ids differ from -1. Otherwise the user is only told
		// to log in again.
		if (stuId != -1 && messageId != -1) {
			netWork.getMessageDetail(stuId, messageId);
		} else {
			Toast.makeText(getActivity(), "请重新登录！", Toast.LENGTH_LONG).show();
		}
	}

}
