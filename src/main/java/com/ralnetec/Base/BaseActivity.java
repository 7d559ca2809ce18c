/*
 * Base for the app's fragment screens. onCreate records the activity with ActivityManager, lets
 * the subclass build its fragments in interfaceControlRoom, passes the head and body from
 * createHeadView and createBodyView to FirstLink, and then calls initData. Most ICommon and ILink
 * methods just forward to FirstCommon or FirstLink. A receiver registered from onCreate to
 * onDestroy opens a re-login dialog, and setHeadState maps a numbered mode to header widget
 * states.
 */
package com.ralnetec.Base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Activity.MainActivity2;
import com.ralnetec.Application.App;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Interface.ICommon;
import com.ralnetec.Interface.ILink;
import com.ralnetec.InterfaceEntity.FirstCommon;
import com.ralnetec.InterfaceEntity.FirstLink;
import com.ralnetec.Util.ActivityManager;
import com.ralnetec.Util.Util;
import com.ralnetec.Widget.CustomDialog;

/**
 * Activity 基类
 * 
 * 
 */
public abstract class BaseActivity extends FragmentActivity implements ICommon, ILink, View.OnClickListener {
	public Resources mResources;
	public FragmentManager mFragmentManager;
	private MainActivity2 mActivity;
	public LayoutInflater mLayoutInflater;
	public Context con;
	protected Bundle savedInstanceState;
	/**
	 * Obtained once per instance; this activity is added in onCreate and removed in onDestroy, and
	 * both dialog() and exit() call its exit().
	 */
	public ActivityManager manager = ActivityManager.getActivityManager(this);
	protected ICommon mCommon = new FirstCommon();
	protected ILink mLink = new FirstLink();
	App app;
	@Override   
	protected void onRestart() {
		super.onRestart();
		// This local hides the app field; it restarts whatever intent App holds in online_intents
		// each time the activity comes back from stopped.
		App app = (App) getApplication();
//		当Activity执行了onStop()，又重新回到该Activity时会调用此方法。
		startService(app.online_intents);
	}
	public void dialog(String s){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);				
		builder.setMessage(s);
		// The button labelled "取消" calls manager.exit(), while the one labelled "确定" opens
		// LogInActivity and finishes this activity.
		builder.setPositiveButton("取消",  new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) { 
				dialog.dismiss();
				manager.exit();
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent=new Intent(BaseActivity.this,LogInActivity.class);
				startActivity(intent);
				dialog.dismiss();
				finish();
			}
		});
		       
		builder.create().show();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		manager.putActivity(this);
		app = (App) getApplication();
		// Registered before the fragments are built, so a matching broadcast opens the dialog on
		// this activity at any point until onDestroy.
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter("com.zqzx.service.OnlyLoginService"));
		// Order matters: subclasses create their fragments here, and the create methods read on
		// the next lines return those fields, which would still be null if this ran later.
		interfaceControlRoom();
		common(this);
		link(createHeadView(), createBodyView(), this);
		initData();
	}

	/** 账号在其他设备登录时弹出重新登录提示 */
	public BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			if (action.equals("com.zqzx.service.OnlyLoginService"))
			{
				if(context!=null){
					dialog("您的账号已经在其他设备上登录！请重新登录！");
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHomeKeyEventReceiver != null)
		{
			unregisterReceiver(mHomeKeyEventReceiver);
			// Set to null so the check above skips a second unregister; Android throws
			// IllegalArgumentException when unregistering a receiver that is not registered.
			mHomeKeyEventReceiver = null;
		}
		manager.removeActivity(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
	}

	/**
	 * 初始化控制反转
	 */
	protected abstract void interfaceControlRoom();

	/**
	 * 创建头部View
	 */
	@Override
	public Fragment createHeadView() {
		return mCommon.createHeadView();
	}

	/**
	 * 创建身体View
	 */
	@Override
	public Fragment createBodyView() {
		return mCommon.createBodyView();
	}

	/**
	 * 创建脚部View
	 */
	@Override
	public Fragment createFootView() {
		// No foot fragment by default; link() is given only the head and body.
		return null;
	}

	/**
	 * 跳转页面
	 */
	@Override
	public void startActivity(Class TotalActivity) {
		mCommon.startActivity(TotalActivity);
	}

	/**
	 * 
	 * 公共部分
	 */
	@Override
	public void common(Activity activity) {
		mCommon.common(activity);
	}

	/**
	 * 隐藏视图
	 */
	@Override
	public void HideView(View view) {
		mCommon.HideView(view);
	}

	/**
	 * 显示视图
	 */
	@Override
	public void ShowView(View view) {
		mCommon.ShowView(view);
	}

	/**
	 * 将View片段添加到Activity中
	 */
	@Override
	public void link(Fragment load, Fragment main, Activity activity) {
		mLink.link(load, main, activity);
	}

	/**
	 * 控件监听
	 */
	@Override
	public void onClick(View v) {
		// Only logs a separator; subclasses call super and then switch on the view id themselves.
		Log.i("", "-----------------------");
	}

	/**
	 * 设置头部状态
	 */
	protected void setHeadState(Fragment view, int num) {
		if (view instanceof Head) {
			Head mHead = (Head) view;
			if (num == 1) {
				Util.setViewState(mHead.mTitle, true);
				Util.setViewState(mHead.right_image, true);
				Util.setViewState(mHead.mEditText, false);
				Util.setViewState(mHead.right_text, false);
			} else if (num == 2) {
				Util.setViewState(mHead.mGoback, false);
				Util.setViewState(mHead.mTitle, false);
				Util.setViewState(mHead.right_image, false);
				Util.setViewState(mHead.mEditText, true);
				Util.setViewState(mHead.right_text, true);
				mHead.right_text.setText("取消");
			}else if (num==3){
				Util.setViewState(mHead.mTitle, true);
				Util.setViewState(mHead.right_image, false);
				Util.setViewState(mHead.mEditText, false);
				Util.setViewState(mHead.right_text, false);
			}else if (num==4){
				Util.setViewState(mHead.mTitle, true);
				Util.setViewState(mHead.right_image, false);
				Util.setViewState(mHead.mEditText, false);
				Util.setViewState(mHead.right_text, true);
				Util.setViewState(mHead.mGoback, true);
			}else if (num==5) {//返回箭头 向左键
				Util.setViewState(mHead.mTitle, true);
				Util.setViewState(mHead.right_image, false);
				Util.setViewState(mHead.mEditText, false);
				Util.setViewState(mHead.right_text, false);
				Util.setViewState(mHead.mGoback, true);
			}else if (num==6) {//返回箭头 右键
				Util.setViewState(mHead.mTitle, true);
				Util.setViewState(mHead.right_image, true);
				Util.setViewState(mHead.mEditText, false);
				Util.setViewState(mHead.right_text, false);
				Util.setViewState(mHead.mGoback, true);
			}
		}
	}
	/**
	 * 关闭所有带有Manager的Activity
	 */
	public void exit() {
		manager.exit();
	}
}
