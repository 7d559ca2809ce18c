/*
 * Customizes the ShareSDK authorization page when it is created: it hides the ShareSDK logo,
 * colours the title bar with title_red, sets the bar's height from dimen_100_dip and hides the
 * title layout's second child.
 */
package com.ralnetec.adpter;

import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.ralnetec.Util.LogUtil;
import com.ralnetec.zhongqing.R;

public class ShareSdkInvisibleAdapter extends AuthorizeAdapter {

	@Override
	public void onCreate() {
		LogUtil.i("ShareSdkInvisibleAdapter-----onCreate");
		hideShareSDKLogo();
		TitleLayout llTitle = getTitleLayout();
		llTitle.setBackgroundColor(getActivity().getResources().getColor(R.color.title_red));
		ViewGroup.LayoutParams layoutParams = llTitle.getLayoutParams();
		// getDimension returns pixels for the current density, and the cast drops the fraction.
		int height = (int) getActivity().getResources().getDimension(R.dimen.dimen_100_dip);
		layoutParams.height = height;
		llTitle.setLayoutParams(layoutParams);
		llTitle.getChildAt(0);
		llTitle.getChildAt(1).setVisibility(View.GONE);
	}
}
