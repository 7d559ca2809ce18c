/*
 * Shows the favourites list under a header whose right text toggles edit mode.
 * interfaceControlRoom creates the MyCollect body and the Head header that the create methods
 * return. onStart configures the header and registers this activity for its clicks. onClick
 * switches the list between edit and normal mode, using the right label's text as the only record
 * of the current mode.
 */
package com.ralnetec.Activity;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.MyCollect;
import com.ralnetec.Fragment.MyCollect.GetBooleanc;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.zhongqing.R;

public class MyCollectActivity extends BaseActivity implements OnClickListener{

	private MyCollect mCollect;
	public Head mHead;

	@Override
	protected void interfaceControlRoom() {
		mCollect = new MyCollect();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mCollect;
	}

	@Override
	public Fragment createFootView() {
		return null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 4);
		mHead.right_text.setText("编辑");
		mHead.mTitle.setText("我的收藏");
		// The label size is read in pixels from a dimension resource; on two specific
		// manufacturers with a display width of exactly 1080 px, it is replaced with the smaller
		// 10-dip size.
		mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_15_dip));
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		String mobie = Build.MANUFACTURER;
		LogUtil.i("当前手机的宽度为：" + wm.getDefaultDisplay().getWidth());
		if (mobie.equals("Xiaomi") && wm.getDefaultDisplay().getWidth() == 1080) {
			mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_10_dip));
		}
		if (mobie.equals("HUAWEI") && wm.getDefaultDisplay().getWidth() == 1080) {
			mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_10_dip));
		}
		mHead.right_text.setOnClickListener(this);
		
		// When MyCollect reports true, the label returns to 编辑, so the next click enters edit mode
		// again.
		mCollect.setGetBooleanc(new GetBooleanc() {
			@Override
			public void getboolean(Boolean boolean1) {
				if (boolean1) {
					mHead.right_text.setText("编辑");
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.show_lesson_right_text:
			// The label 编辑 means normal mode: the click shows the bottom bar, resets its two
			// buttons and puts the adapter, if created, into edit mode; otherwise the adapter's
			// and fragment's selections are cleared and the bar is hidden.
			if (mHead.right_text.getText().equals("编辑")) {
				mCollect.mbottom_LL.setVisibility(View.VISIBLE);
				mCollect.SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
				mCollect.SelectAll.setText("全选");
				mCollect.Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
				mCollect.Delete.setText("删除");
				mHead.right_text.setText("取消");
				if (mCollect.ListAdapter2 != null) {
					mCollect.ListAdapter2.setIsEdit(true);
				}

			} else {
				mHead.right_text.setText("编辑");
				mCollect.mbottom_LL.setVisibility(View.GONE);
				if (mCollect.ListAdapter2 != null) {
					mCollect.ListAdapter2.setSelectNoEdit();
				}
				mCollect.clearSelection();
			}
			break;

		default:
			break;
		}
	}

	public Head getmHead() {
		return mHead;
	}

	public void setmHead(Head mHead) {
		this.mHead = mHead;
	}

}
