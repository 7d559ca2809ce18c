/*
 * Hosts the offline-learning screen, a Head fragment above a MyOfflineFragment. onStart sets up
 * the header and registers a callback so the fragment can reset the right-hand button. Tapping
 * that button switches the fragment between browse and edit mode, but only when the download
 * database returns at least one entry. The button's text, "编辑" or "取消", is the only record of
 * which mode is active.
 */
package com.ralnetec.Activity.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.offline.MyOfflineFragment;
import com.ralnetec.Util.DataBaseUtils;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.zhongqing.R;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class MyOfflineLearningActivity extends BaseActivity implements View.OnClickListener {
	
	private MyOfflineFragment mCollect;
	
	public Head  mHead;
	private SharedPreferences sp ;
	@Override
	protected void interfaceControlRoom() {
		// 接口控制反转
		mCollect = new MyOfflineFragment();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		// 创建头部视图
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		// 创建身体视图
		return mCollect;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Mode 4 shows title, right text and back control and hides the right image and edit
		// field; it does not set the right text's wording, so the next lines do.
		setHeadState(mHead, 4);
		sp= getSharedPreferences("Login", 0);
		mHead.right_text.setText("编辑");
		mHead.mTitle.setText("离线学习");
		// The default size is dimen_15_dip; on Xiaomi or HUAWEI devices whose default display is
		// exactly 1080 px wide it is replaced by dimen_11_dip or dimen_10_dip.
		mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_15_dip));
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		String mobie = Build.MANUFACTURER;
		LogUtil.i("当前手机的宽度为：" + wm.getDefaultDisplay().getWidth());
		if (mobie.equals("Xiaomi") && wm.getDefaultDisplay().getWidth() == 1080) {
			mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_11_dip));
		}
		if (mobie.equals("HUAWEI") && wm.getDefaultDisplay().getWidth() == 1080) {
			mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_10_dip));
		}
		mHead.right_text.setOnClickListener(this);
		// The fragment passes true to put the header back to "编辑"; false leaves the text as it is.
		mCollect.setGetBoolean(new MyOfflineFragment.GetBoolean() {
			
			@Override
			public void getboolean(Boolean flag) {
				if (flag) {
					mHead.right_text.setText("编辑");
				}
			}
		});
		mHead.left_image.setVisibility(View.GONE);
		mHead.text_goback.setVisibility(View.GONE);
		mHead.left_image_close.setVisibility(View.VISIBLE);
		mHead.mGoback.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.show_lesson_right_text:
			LogUtil.i("惦记了离线学习右侧按钮...");
			Context mAppContext = getApplicationContext();
			// Stays null if the query throws, and null is treated like an empty list below, so the
			// tap then changes nothing.
			List<DownloadInfo> findAllDownloadedInfos = null;
			try {
				findAllDownloadedInfos = DataBaseUtils.getInstance(mAppContext).findAllDownloadedInfos();
			} catch (DbException e) {
				e.printStackTrace();
			}
			if(findAllDownloadedInfos==null||findAllDownloadedInfos.size()==0){
				LogUtil.i("按钮不能被点击...");
			}else{
				if (mHead.right_text.getText().equals("编辑")) {
					mCollect.mbottom_LL.setVisibility(View.VISIBLE);
					mHead.right_text.setText("取消");
					mCollect.ListAdapter2.setIsEdit(true);
				} else {
					mHead.right_text.setText("编辑");
					mCollect.mbottom_LL.setVisibility(View.GONE);
					mCollect.ListAdapter2.setSelectNoEdit();
					mCollect.clearSelection();
				}
				// Runs after either branch, so the list redraws with the new edit flag or the
				// cleared selection.
				mCollect.ListAdapter2.notifyDataSetChanged();
				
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
