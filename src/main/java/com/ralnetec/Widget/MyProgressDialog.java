/*
 * Assembles a loading dialog in code: a vertical, centered, dark semi-transparent panel holding a
 * spinner and an optional white caption, set as the content of a dialog using the loading_dialog
 * theme.
 */
package com.ralnetec.Widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnetec.zhongqing.R;

/**
 * 加载中的转圈对话框
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 创建加载对话框：转圈的进度条，message不为空时在下面显示文字。创建后由调用者show()
	 */
	public static MyProgressDialog createLoadingDialog(Context context, String message) {
		MyProgressDialog dialog = new MyProgressDialog(context, R.style.loading_dialog);
		// 16 dp in pixels, used as the panel padding; half of it separates the spinner from the
		// caption.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		// ARGB colour with alpha 0xCC over black, so the panel is about 80 percent opaque.
		layout.setBackgroundColor(0xCC000000);
		layout.addView(new ProgressBar(context));
		// A null or empty message adds no text view, leaving only the spinner.
		if (message != null && message.length() != 0) {
			TextView text = new TextView(context);
			text.setText(message);
			text.setTextColor(Color.WHITE);
			text.setPadding(0, padding / 2, 0, 0);
			layout.addView(text);
		}
		dialog.setContentView(layout);
		return dialog;
	}

}
