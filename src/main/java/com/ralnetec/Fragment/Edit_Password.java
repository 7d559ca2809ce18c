/*
 * A password-change form with old, new and confirm fields, each paired with a show/hide checkbox.
 * The commit button validates the input locally, then sends a GET request to the reset endpoint
 * using the "user_id" string from the "Login" preferences. On a success reply it stores the new
 * password in those preferences and finishes the host activity. A text watcher on the new and
 * confirm fields calls isComplete2Argument after every change. initView must find all views before
 * initListener attaches handlers to them.
 */
package com.ralnetec.Fragment;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.zhongqing.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class Edit_Password extends BaseFragment {
	private final String TAG = "Edit_Password";
	// 新密码和确认密码的输入框
	public EditText PasswordEditText;
	public EditText PasswordEditText_makesure;
	// 显示新密码和确认密码
	public CheckBox changeP;
	public CheckBox changeP_makesure;

	private CheckBox changePold;
	private EditText mOldPwd;

	// 确定按钮
	public Button mCommitButton;
	// 正则表达式
	private String mRegex = "[0-9A-Za-z]{6,}";
	// sharedPreferences
	private SharedPreferences sp;
	/**
	 * Assigned only after a success reply.
	 */
	SharedPreferences.Editor edit;

	@Override
	protected int setResource() {
		return R.layout.editpassword;
	}

	@Override
	protected void initView() {
		super.initView();
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		// 初始化控件
		PasswordEditText = (EditText) view.findViewById(R.id.edit_PassWord);
		changeP = (CheckBox) view.findViewById(R.id.edit_PassWord_CheckBox);
		changePold = (CheckBox) view.findViewById(R.id.edit_PassWord_CheckBox_old);
		PasswordEditText_makesure = (EditText) view.findViewById(R.id.edit_PassWord_make_sure);
		changeP_makesure = (CheckBox) view.findViewById(R.id.edit_PassWord_make_sure_CheckBox);
		mCommitButton = (Button) view.findViewById(R.id.edit_ok);
		mOldPwd = (EditText) view.findViewById(R.id.edit_PassWord_old);

		// Must run after every findViewById above, because the handlers dereference those fields.
		initListener();
	}

	private void initListener() {
		// The old-password field has no watcher, so only the new and confirm fields drive
		// isComplete2Argument.
		PasswordEditText.addTextChangedListener(mTextWatcher);
		PasswordEditText_makesure.addTextChangedListener(mTextWatcher);

		// 新密码CheckBox事件
		changeP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 选中则显示明文，否则显示密文
				if (!isChecked) {
					// Unchecked masks the input; checked switches to
					// HideReturnsTransformationMethod, which shows plain text. The same pattern
					// repeats for the other two fields.
					PasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					PasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}
		});

		// 老密码的CheckBox事件
		changePold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 选中则显示明文，否则显示密文
				if (!isChecked) {
					mOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					mOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}
		});
		
		// 确定密码CheckBox事件
		changeP_makesure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 选中则显示明文，否则显示密文
				if (!isChecked) {
					PasswordEditText_makesure.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					PasswordEditText_makesure.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}
		});

		// 确认按钮点击事件
		mCommitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 获取变量，并去掉左右的空格
				final String pwd = PasswordEditText.getText().toString().trim();
				final String confirmpwd = PasswordEditText_makesure.getText().toString().trim();
				final String oldPwd = mOldPwd.getText().toString().trim();

				// The checks run in order: old password empty, new password empty, confirm empty,
				// mismatch, all digits, then the pattern. Only the first failing check shows a
				// toast.
				if(TextUtils.isEmpty(oldPwd)){
					Toast.makeText(getActivity(), "原密码不能为空", Toast.LENGTH_LONG).show();
				}else
				// 判断是否为空
				if ("".equals(pwd)) {
					Toast.makeText(getActivity(), "新密码不能为空", Toast.LENGTH_LONG).show();

				} else if ("".equals(confirmpwd)) {
					Toast.makeText(getActivity(), "确认密码不能为空", Toast.LENGTH_LONG).show();
				}
				// 判断密码是否一致
				else if (!pwd.equals(confirmpwd)) {
					Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_LONG).show();
				}
				// 判断是否是纯数字
				else {
					// "[0-9]*" also matches an empty string, but empty input was rejected earlier.
					// For example, "123456" is rejected here as all digits.
					String numRegex = "[0-9]*";

					boolean numMatches = confirmpwd.matches(numRegex);
					// 若用户输入全是数字
					if (numMatches) {
						Toast.makeText(getActivity(), "密码不能全是数字！", Toast.LENGTH_LONG).show();
					}
					// 判断密码长度是否符合要求
					else {
						boolean matches = confirmpwd.matches(mRegex);
						if (!matches) {
							Toast.makeText(getActivity(), "密码不能少于六位！", Toast.LENGTH_LONG).show();
						} else {
							// 密码符合要求，请求服务器
							String stuId = sp.getString("user_id", null);
							LogUtil.d("stuId" + stuId);
							if (stuId != null) {
								HttpUtils httpUtils = new HttpUtils();
								// 密码作为查询参数需要编码
								final String url="http://203.0.113.10:9090/alms-zxapi/api/user/resetPassword?userId="
										+ stuId + "&newPassword=" + Uri.encode(pwd)+"&oldPassword="+Uri.encode(oldPwd);
								LogUtil.e("获取修改密码 userId="+stuId);
								// Either callback can run after the fragment is detached, which is
								// why each UI call checks getActivity().
								httpUtils.send(HttpRequest.HttpMethod.GET,url
										, new RequestCallBack<String>() {
									// Filled from the reply's "msg" field. It stays empty when
									// parsing fails or the key is absent, because getString throws
									// into the catch below.
									private String msg=""; 

									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										String json = responseInfo.result;
										//解析msg
										try {
											JSONObject jsonObject=new JSONObject(json);
											msg = jsonObject.getString("msg");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										
										LogUtil.i("json:" + json);
										// NetWork.isSuccess on the raw reply decides success,
										// independent of whether "msg" was parsed.
										if (NetWork.isSuccess(json)) {
											LogUtil.i("修改密码成功！");
											// The new password is kept even when the screen was left before the reply.
											if (getActivity() != null) {
												Toast.makeText(getActivity(), "修改密码成功", Toast.LENGTH_LONG).show();
											}
											// 数据持久化
											edit = sp.edit();
											edit.putString("password", pwd);
											// commit() writes the file synchronously on this
											// callback's thread.
											edit.commit();
											if (getActivity() != null) {
												// Closes the host activity, which ends the form
												// after a success.
												getActivity().finish();
											}

										} else if (getActivity() != null) {
											LogUtil.i("修改密码失败！");
											// The server's message, possibly empty, is prefixed to
											// the failure text.
											Toast.makeText(getActivity(), msg+"修改密码失败", Toast.LENGTH_LONG).show();
										}
									}

									@Override
									public void onFailure(HttpException error, String msg) {
										// The parameter msg here shadows the callback's msg field.
										Log.i(TAG, "请求失败！" + msg);
										if (getActivity() != null) {
											Toast.makeText(getActivity(), "请求失败，请检查网络", Toast.LENGTH_LONG).show();
										}
									}
								});
							}
						}
					}
				}
			}
		});

	}

	/**
	 * Created with the fragment instance, before initView, so it exists when initListener attaches
	 * it. Only onTextChanged does anything.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Re-evaluated after every keystroke in either watched field, passing the commit
			// button for isComplete2Argument to update.
			isComplete2Argument(PasswordEditText, PasswordEditText_makesure, mCommitButton);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

}
