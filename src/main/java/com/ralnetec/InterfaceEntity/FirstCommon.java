/*
 * Prepares a BaseActivity for display and launches other screens from it. common must run first:
 * it stores the activity as the context that startActivity later uses, locks the screen to
 * portrait, makes the status and navigation bars translucent, loads the base layout, hides the
 * action bar, and fills the activity's inflater, resources and fragment manager fields. The three
 * create methods return null, and HideView and ShowView switch a view between gone and visible.
 */
package com.ralnetec.InterfaceEntity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Interface.ICommon;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.zhongqing.R;

public class FirstCommon implements ICommon {
	public Context con;

	@Override
	public void common(Activity activity) {
		// Stored even when the activity is not a BaseActivity, so startActivity still has a
		// context; before any common call con is null and startActivity fails.
		con = activity;

		if (activity instanceof BaseActivity) {
			BaseActivity mActivity = (BaseActivity) activity;

			//强制屏幕竖向。
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			hideNavigationBar(activity);

			mActivity.setContentView(R.layout.activity_base);
            LogUtil.i("当前sdk版本="+Build.VERSION.SDK_INT);
            // API 11 and later have getActionBar; older devices skip this block.
            if (Build.VERSION.SDK_INT > 10) {
                if (mActivity.getActionBar() != null) {
                    mActivity.getActionBar().hide();
                }
            }

			mActivity.mLayoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 初始化一个布局填装者
			mActivity.mResources = con.getResources();
			mActivity.mFragmentManager = mActivity.getSupportFragmentManager();
		}


	}
	// 使状态栏和虚拟导航栏透明
    private void hideNavigationBar(Activity activity) {
        // SDK版本号是否不低于19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

	@Override
	public void startActivity(Class TotalActivity) {
		Intent intent = new Intent(con, TotalActivity);
		con.startActivity(intent);
	}

	@Override
	public Fragment createHeadView() {
		return null;
	}

	@Override
	public Fragment createBodyView() {
		return null;
	}

	@Override
	public Fragment createFootView() {
		return null;
	}

	@Override
	public void HideView(View view) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void ShowView(View view) {
		view.setVisibility(View.VISIBLE);
	}

}
