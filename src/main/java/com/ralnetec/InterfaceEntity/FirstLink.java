/*
 * Puts head and body fragments into the frames of the base layout. link needs a FragmentActivity
 * whose content already holds base_head, base_body and base_foot. Each non-null fragment makes its
 * frame visible and replaces whatever that frame held. base_foot is only looked up here.
 */
package com.ralnetec.InterfaceEntity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.ralnetec.Interface.ILink;
import com.ralnetec.zhongqing.R;

public class FirstLink implements ILink {
	public FragmentManager mFragmentManager;

	public FrameLayout base_head;
	public FrameLayout base_body;
	public FrameLayout base_foot;
	public Activity mActivity;

	@Override
	public void link(Fragment HeadView, Fragment BodyView, Activity activity) {
		mActivity = activity;
		// The cast throws ClassCastException if the activity is not a FragmentActivity.
		mFragmentManager = ((FragmentActivity) mActivity).getSupportFragmentManager();

		base_head = (FrameLayout) mActivity.findViewById(R.id.base_head);
		base_body = (FrameLayout) mActivity.findViewById(R.id.base_body);
		base_foot = (FrameLayout) mActivity.findViewById(R.id.base_foot);

		if (HeadView != null) {
			base_head.setVisibility(View.VISIBLE);
			// The Head and Body tags let later code find these fragments with findFragmentByTag.
			mFragmentManager.beginTransaction().replace(R.id.base_head, HeadView, "Head").commit();
		}

		if (BodyView != null) {
			base_body.setVisibility(View.VISIBLE);
			mFragmentManager.beginTransaction().replace(R.id.base_body, BodyView, "Body").commit();
		}
	}

}
