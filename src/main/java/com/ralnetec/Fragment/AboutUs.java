/*
 * Shows the about screen and fills its version text view with a version label followed by the
 * app's current version name.
 */
package com.ralnetec.Fragment;

import android.widget.TextView;

import com.ralnetec.Util.Util;
import com.ralnetec.zhongqing.R;

public class AboutUs extends BaseFragment{
	private TextView mVersionCodeTv;

	@Override
	protected int setResource() {
		return R.layout.about_us;
		
	}
	@Override
	protected void initView() {
		super.initView();
		mVersionCodeTv=(TextView) view.findViewById(R.id.version_code_tv);
		mVersionCodeTv.setText("版本：V "+Util.getCurrentVersionName(getActivity()));
	}
}
