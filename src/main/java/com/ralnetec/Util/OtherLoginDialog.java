/*
 * Shows a modal telling the user the account was signed in on another device. Both buttons dismiss
 * the dialog and call manager.exit(). The 确定 button also starts LogInActivity through the static
 * context. That context must be assigned before dialog() is called, because the builder and the
 * intent both use it.
 */
package com.ralnetec.Util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Widget.CustomDialog;

public class OtherLoginDialog {
	public static Context context;
	/**
	 * Evaluated once when the class is initialised, using whatever context holds at that moment,
	 * not the value later assigned before dialog().
	 */
	public static ActivityManager manager=ActivityManager.getActivityManager(context);
	public static void dialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage("您的账号已经在其他设备上登录！请重新登录！");

		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						manager.exit();
					}
				});

		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(context,
								LogInActivity.class);
						dialog.dismiss();
						// exit() runs before startActivity, so the login screen is launched from
						// the stored context after the other activities have been closed.
						manager.exit();
						context.startActivity(intent);
					}
				});
		builder.create().show();
	}
}
