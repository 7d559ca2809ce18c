/*
 * Collects a suggestion and contact details and submits them for the logged-in student. The
 * student id is read from the "Login" preferences, and both fields are trimmed and must be
 * non-empty before NetWork.getFeedback is called. The result arrives through a FeedbackListener,
 * and each outcome is reported with a toast.
 */
package com.ralnetec.Fragment;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralnetec.Interface.FeedbackListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.zhongqing.R;

public class Feedback extends BaseFragment {
	public EditText mSuggestion;
	public EditText mContact;
	public Button mCommitButton;
	private SharedPreferences sp;
	@Override
	protected int setResource() {
		return R.layout.feedback_fragment;
	}
	@Override
	protected void initView() {
		super.initView();
		FragmentActivity activity = getActivity();
		sp=activity.getSharedPreferences("Login", FragmentActivity.MODE_PRIVATE);
		mSuggestion =(EditText) view.findViewById(R.id.et_first);
		mContact=(EditText)view.findViewById(R.id.et_secound);
		mCommitButton=(Button) view.findViewById(R.id.feedback_submit);
		initListener();
	}
	private void initListener() {
		mCommitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subMiteSuggestion();
			}

		});
	}
	protected void subMiteSuggestion() {
		// A missing id yields -1, which is treated as not logged in and asks the user to log in
		// again.
		int stuId=sp.getInt("Studentid", -1);
		String suggestion=mSuggestion.getText().toString().trim();
		String contact=mContact.getText().toString().trim();
		NetWork netWork =new NetWork();
		netWork.context=getActivity();
		if (stuId!=-1) {
			// Whitespace-only input counts as empty because both values were trimmed.
			if (!"".equals(suggestion)&&!"".equals(contact)) {
				netWork.getFeedback(stuId, suggestion, contact);
				netWork.setFeedbackListener(new FeedbackListener() {
					@Override
					public void getFeedback(String result) {
						// Only the exact string "sucess" counts as success; any other reply shows
						// the failure toast.
						if (result.equals("sucess")) {
							Toast.makeText(getActivity(),"反馈成功", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(getActivity(),"反馈失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}else{
				Toast.makeText(getActivity(),"意见或者联系方式不能为空", Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(getActivity(),"请重新登陆", Toast.LENGTH_SHORT).show();
		}
	}
	
}
