/*
 * Builder collects texts and listeners through plain setters, and create or fill then builds the
 * whole view tree in code. Each part appears only when its text was set. Each button calls its
 * listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve both
 * buttons.
 */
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
import android.widget.TextView;

/**
 * 自定义的确认对话框：标题、内容和两个按钮，由Builder创建
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * 对话框的构造器。按钮的监听收到的是对话框本身，由调用者自己dismiss
	 */
	public static class Builder {
		/**
		 * Package-private; fill and createButton use it to build every view.
		 */
		final Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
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

		/**
		 * 在代码中生成布局：标题(有则显示)、内容，下面一行是positive(左)和negative(右)按钮
		 */
		public CustomDialog create() {
			// create adds no extra view. The dialog comes back built but not shown, so the caller
			// still has to call show().
			return fill(new CustomDialog(context), null);
		}

		/**
		 * 把布局放进给定的对话框；extra(可为null)放在内容和按钮之间
		 */
		<D extends Dialog> D fill(final D dialog, View extra) {
			// requestWindowFeature has to come before setContentView, which fill calls last. A
			// dialog that already has its content cannot take this call.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// This is 16dp in pixels; for example, a density of 2.0 gives 32 px.
			int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.WHITE);
			// Only null leaves the title or message out; an empty string still adds its view.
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

			if (extra != null) {
				layout.addView(extra);
			}

			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			if (positiveButtonText != null) {
				// Width 0 with weight 1 splits the row evenly between two buttons; a button on its
				// own fills the row.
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

		private Button createButton(final Dialog dialog, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is called directly, so each button text must come with a
					// listener.
					listener.onClick(dialog, which);
				}
			});
			return button;
		}
	}

}
