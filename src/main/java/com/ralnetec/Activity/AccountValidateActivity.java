/*
 * Account-validation screen built on BaseActivity. interfaceControlRoom creates a Head fragment
 * and an AccountValidate fragment, and createHeadView and createBodyView return them, so it must
 * run before either is called. onStart sets up the head from intent extras. The back key reaches
 * the body fragment before the default handling runs.
 */
package com.ralnetec.Activity;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.AccountValidate;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.zhongqing.R;

public class AccountValidateActivity extends BaseActivity implements View.OnClickListener {
	public static final String Tag = "AccountValidateActivity";

	private AccountValidate mLogin;
	private Head mHead;

	String username;
	String password;

	@Override
	protected void interfaceControlRoom() {
		mLogin = new AccountValidate();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mLogin;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_lesson_goback:
			LogUtil.i("惦记了 退出");
			break;

		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onStart() {

		super.onStart();

		// When "again" is true, the close icon and back control replace the back arrow and its
		// text. Otherwise the back control shows unless "is_show_back" is false, which defaults to
		// true.
		if (this.getIntent().getBooleanExtra("again", false)) {
			mHead.left_image.setVisibility(View.GONE);
			mHead.text_goback.setVisibility(View.GONE);
			mHead.left_image_close.setVisibility(View.VISIBLE);
			mHead.mGoback.setVisibility(View.VISIBLE);
		} else {
			mHead.mGoback.setVisibility(View.VISIBLE);
			boolean b = this.getIntent().getBooleanExtra("is_show_back", true);
			if (b == false) {
				mHead.mGoback.setVisibility(View.GONE);
			}

		}

		mHead.mTitle.setText("账户验证");
		mHead.right_text.setVisibility(View.GONE);
	}

	public Head getmHead() {
		return mHead;
	}

	public void setmHead(Head mHead) {
		this.mHead = mHead;
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			LogUtil.i("监听到了后退事件。。。");
			// The body fragment sees the back key first, but super's result is still returned, so
			// default back handling also runs.
			mLogin.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	};
}
