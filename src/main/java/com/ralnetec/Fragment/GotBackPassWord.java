/*
 * Password recovery screen with a phone number field, a captcha field and a next button. One
 * TextWatcher is shared by both fields and calls isComplete2Argument with the two fields and the
 * button on every text change.
 */
package com.ralnetec.Fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.ralnetec.zhongqing.R;

public class GotBackPassWord extends BaseFragment {
	public EditText P_Num;
	public EditText CAPTCHA;
	public Button next;

	/**
	 * Because both fields use this watcher, an edit in either one checks both again.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start,
				int before, int count) {

			isComplete2Argument(P_Num, CAPTCHA, next);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected int setResource() {
		return R.layout.gotbackpassword;
	}

	@Override
	protected void initView() {
		super.initView();
		P_Num = (EditText) view.findViewById(R.id.P_Num);
		CAPTCHA = (EditText) view.findViewById(R.id.CAPTCHA);
		next = (Button) view.findViewById(R.id.gobackpassword_next);
		P_Num.addTextChangedListener(mTextWatcher);
		CAPTCHA.addTextChangedListener(mTextWatcher);
	}

}
