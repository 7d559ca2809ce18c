/*
 * Builds the download-progress dialog by reusing the CustomDialog builder layout and inserting a
 * horizontal progress bar between content and buttons. Builder is an inner, non-static class, so
 * it can only be created through an existing CustomProgressDialog instance, and create() fills and
 * returns that enclosing dialog.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 下载更新时显示的带进度条的对话框
 */
public class CustomProgressDialog extends CustomDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	/**
	 * 内部类构造器：create()把内容放进外层的这个对话框并返回它。进度条在构造时就建好，
	 * 下载回调通过getmProgressBar()设置最大值和进度
	 */
	public class Builder extends CustomDialog.Builder {
		private ProgressBar mProgressBar;

		public Builder(Context context) {
			super(context);
			mProgressBar = new ProgressBar(context, null,
					android.R.attr.progressBarStyleHorizontal);
		}

		public ProgressBar getmProgressBar() {
			return mProgressBar;
		}

		/**
		 * 布局同CustomDialog，内容和按钮之间加进度条
		 */
		@Override
		public CustomProgressDialog create() {
			// 16 dp converted to pixels; at density 2 the bar gets 32 px margins on the left,
			// right and bottom and none on top.
			int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			barParams.setMargins(padding, 0, padding, padding);
			mProgressBar.setLayoutParams(barParams);
			return fill(CustomProgressDialog.this, mProgressBar);
		}
	}

}
