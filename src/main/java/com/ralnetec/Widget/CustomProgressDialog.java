package com.ralnetec.Widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载更新时显示的带进度条的对话框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	/**
	 * 内部类构造器：create()把内容放进外层的这个对话框并返回它。进度条在构造时就建好，
	 * 下载回调通过getmProgressBar()设置最大值和进度
	 */
	public class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private ProgressBar mProgressBar;

		public Builder(Context context) {
			this.context = context;
			mProgressBar = new ProgressBar(context, null,
					android.R.attr.progressBarStyleHorizontal);
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
		}

		public void setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
		}

		public ProgressBar getmProgressBar() {
			return mProgressBar;
		}

		/**
		 * 在代码中生成布局：标题、内容、进度条，下面一行是positive(左)和negative(右)按钮
		 */
		public CustomProgressDialog create() {
			final CustomProgressDialog dialog = CustomProgressDialog.this;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.WHITE);
			if (title != null) {
				TextView titleView = new TextView(context);
				titleView.setText(title);
				titleView.setTextSize(18);
				titleView.setTextColor(Color.BLACK);
				titleView.setGravity(Gravity.CENTER);
				titleView.setPadding(padding, padding, padding, 0);
				layout.addView(titleView);
			}
			if (message != null) {
				TextView messageView = new TextView(context);
				messageView.setText(message);
				messageView.setTextSize(16);
				messageView.setTextColor(Color.DKGRAY);
				messageView.setGravity(Gravity.CENTER);
				messageView.setPadding(padding, padding, padding, padding);
				layout.addView(messageView);
			}
			LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			barParams.setMargins(padding, 0, padding, padding);
			layout.addView(mProgressBar, barParams);

			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			if (positiveButtonText != null) {
				buttons.addView(createButton(dialog, positiveButtonText,
						positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE),
						new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			if (negativeButtonText != null) {
				buttons.addView(createButton(dialog, negativeButtonText,
						negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE),
						new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			layout.addView(buttons);

			dialog.setContentView(layout);
			return dialog;
		}

		private Button createButton(final CustomProgressDialog dialog, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
			return button;
		}
	}

}
