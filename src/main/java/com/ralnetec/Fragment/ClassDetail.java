/*
 * Shows a class's introduction and requirements, both read from the "Login" shared preferences,
 * with placeholder text when a key is missing.
 */
package com.ralnetec.Fragment;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.ralnetec.zhongqing.R;

/********************************
 * 
 * description:课程详情页面
 *******************************/
public class ClassDetail extends BaseFragment {

	private TextView mTvClassIntro; // 课程描述
	private TextView mTvClassRequire;
	private SharedPreferences sp;

	
	@Override
	protected int setResource() {
		return R.layout.fragment_class_detail;
	}

	@Override
	protected void initView() {
		super.initView();
		sp=getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		mTvClassIntro = (TextView) view.findViewById(R.id.tv_class_intro);
		mTvClassRequire = (TextView) view.findViewById(R.id.tv_class_require);
	}

	@Override
	protected void initOther() {
		super.initOther();
		initData();
	}

	/**
	 * 课程详细资料初始化
	 */
	private void initData() {
		// Relies on sp and both text views set in initView, so it must run after initView; it only
		// shows the stored values and makes no request.
		mTvClassIntro.setText(""+sp.getString("class_intro","暂无介绍"));
		mTvClassRequire.setText(""+sp.getString("class_require","暂无要求"));
	}

}
