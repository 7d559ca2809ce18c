/*
 * Shows a spinner-only loading dialog; the panel is built in the constructor, so every instance is
 * ready to show, and the static show() creates and displays one in a single call.
 */
package com.ralnetec.Widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralnetec.zhongqing.R;

/**
 * 简单的加载对话框，只有一个转圈的进度条
 */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context) {
		super(context, R.style.loading_dialog);
		// 16 dp converted to pixels for the panel padding.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(0xCC000000);
		layout.addView(new ProgressBar(context));
		setContentView(layout);
	}

	/**
	 * 创建并显示一个加载对话框，返回它以便之后dismiss()
	 */
	public static ProgressDialog show(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.show();
		return dialog;
	}

}
