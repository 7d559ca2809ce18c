/*
 * Binds or unbinds a third-party login (QQ, WeChat or Sina Weibo through ShareSDK) to an app
 * account, after the user enters an account name and password. initView finds the widgets, and
 * initOther wires the listeners and calls initData. initData reads the "bundle_statues" intent
 * extra to choose the mode and pre-fill the saved name. A login click checks the input and the
 * network, then login sends a bind or unbind request. The request's listener updates the "Login"
 * preferences and closes the screen. A successful bind for a user who is not yet logged in also
 * queues an upload of offline watch times read from the local database.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnetec.Activity.AccountValidateActivity;
import com.ralnetec.Activity.MainActivity2;
import com.ralnetec.Application.App;
import com.ralnetec.Interface.ClassCommentListener;
import com.ralnetec.Interface.OnInitLoginInfCompleteListener;
import com.ralnetec.zhongqing.net.Api;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.DataBaseUtils;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.bean.LoginInf;
import com.ralnetec.bean.SysUser;
import com.ralnetec.zhongqing.R;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountValidate extends BaseFragment{
	private EditText UserNameEditText;
	private EditText PasswordEditText;
	private Button LogIn;
	private Button clearUserName;
	/**
	 * Mode read from the intent: "statues_bundle" binds and "statues_unbundle" unbinds; with any
	 * other value, login sends no request.
	 */
	private String mBundleStatues;
	private App app;
	private SharedPreferences sp;
	/**
	 * Filled from intent extras in login; the unbind callback reads platformTypeStr later to
	 * choose which preference keys to blank.
	 */
	private String platformTypeStr;
	private String platformUserHeadImg;
	private String platformUserAccount;
	/**
	 * Kept in a field so the upload callback in doSyncOfflineInfo can zero and save the same
	 * records it sent.
	 */
	private List<DownloadInfo> synDownloadInfos;
	
	/**
	 * Message codes for mHandler.
	 */
	private static final int  ACTION_OFFLINE_REQUEST=0;
	private static final int LOGIN_BUNDLE=1;
	@Override
	protected int setResource() {
		return R.layout.fragment_account_validate;
	}
	
	@Override
	protected void initView() {
		super.initView();
		// Opened here because initView runs before initOther, and initData in initOther reads the
		// saved name from this file.
		sp = getActivity().getSharedPreferences("Login",
				getActivity().MODE_PRIVATE);
		UserNameEditText = (EditText) view.findViewById(R.id.login_user_name);
		PasswordEditText = (EditText) view.findViewById(R.id.PassWord);
		LogIn = (Button) view.findViewById(R.id.login_login_button);
		clearUserName = (Button) view.findViewById(R.id.login_password_clear);
	}
	
	@Override
	protected void initOther() {
		super.initOther();
		UserNameEditText.addTextChangedListener(mTextWatcher);
		PasswordEditText.addTextChangedListener(mTextWatcher);
		clearUserName.setOnClickListener(this);
		LogIn.setOnClickListener(this);
		// Assumes the host is AccountValidateActivity; any other host throws ClassCastException
		// here.
		AccountValidateActivity mActivity=(AccountValidateActivity) getActivity();
		// Routes the activity header's back button to this fragment's onClick.
		mActivity.getmHead().mGoback.setOnClickListener(this);
		initData();
	}

	/**
	 * In bind mode the saved name is pre-filled and locked only when "statues_is_login" is true;
	 * unbind mode always pre-fills and locks it; any other mode leaves the field empty and
	 * editable.
	 */
	private void initData() {
		mBundleStatues = getActivity().getIntent().getStringExtra("bundle_statues");
		if ("statues_bundle".equals(mBundleStatues)) {
			UserNameEditText.setText(sp.getString("name", ""));
			boolean isLogin=getActivity().getIntent().getBooleanExtra("statues_is_login", false);
			if(isLogin){
				UserNameEditText.setEnabled(false);
			}
		} else if ("statues_unbundle".equals(mBundleStatues)) {
			UserNameEditText.setText(sp.getString("name", ""));
			UserNameEditText.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_lesson_goback:
			LogUtil.i("AccountValidate 点击了后退按钮show_lesson_goback");
			// Drops the platform authorization, under removeAccount's rule, before the activity
			// closes.
			removeAccount();
			getActivity().finish();
			break;
		case R.id.login_password_clear:
			// The name is cleared only when the user is not logged in, the same case in which
			// initData leaves the field editable.
			boolean isLogin=getActivity().getIntent().getBooleanExtra("statues_is_login", false);
			if(!isLogin){
				UserNameEditText.setText("");
			}
			break;
		case R.id.login_login_button:
			LogUtil.i("Login:  登录被点击！");
			// Network is checked first; then an empty trimmed name or password shows a toast
			// instead of sending a request, and both values are sent trimmed.
			if (checkNetWorkAvaliable()) {
				LogUtil.i("用户名=" + UserNameEditText.getText().toString().trim());
				if ("".equals(UserNameEditText.getText().toString().trim())
						|| "".equals(PasswordEditText.getText().toString()
								.trim())) {
					Toast.makeText(getActivity(), "亲，请输入用户名和密码！",
							Toast.LENGTH_SHORT).show();
				} else {
					login(UserNameEditText.getText().toString().trim(),
							PasswordEditText.getText().toString().trim());
				}
			} else {
				Toast.makeText(getActivity(), "亲，请检查网络哦!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fragment has no key callback of its own, so this runs only if the host activity forwards key
	 * events; only BACK acts, and the event is not consumed.
	 */
	public void onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			LogUtil.i("AccountValidate 监听到了后退事件。。。");
			removeAccount();
		}
	}
	public void removeAccount(){
		boolean isLogin=getActivity().getIntent().getBooleanExtra("statues_is_login", false);
		// Skips removal only when unbinding while logged in; for example, bind mode always
		// removes, and unbind mode with "statues_is_login" false also removes; an unknown
		// "platform_type" removes nothing.
		if (!"statues_unbundle".equals(mBundleStatues)||!isLogin) {
			String platform=getActivity().getIntent().getStringExtra("platform_type");
		
			if ("platform_qq".equals(platform)) {
				new QQ(getActivity()).removeAccount(true);
			} else if ("platform_wechat".equals(platform)) {
				new Wechat(getActivity()).removeAccount(true);
			} else if ("platform_sina".equals(platform)) {
				new SinaWeibo(getActivity()).removeAccount(true);
			}
			
		}
	}
	
	/**
	 * On each edit, re-evaluates the login button through isComplete2Argument and shows the clear
	 * button while the untrimmed name is non-empty, so a lone space still shows it.
	 */
	private TextWatcher mTextWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			isComplete2Argument(UserNameEditText, PasswordEditText, LogIn);
			if (!(!"".equals(UserNameEditText.getText().toString().trim()) && !"".equals(PasswordEditText.getText().toString().trim()))) {
				if ("".equals(UserNameEditText.getText().toString().trim())) {
					LogUtil.i("onTextChanged 当前用户名输入为空");
				}
			}
			if (UserNameEditText.getText().length() > 0) {
				clearUserName.setVisibility(View.VISIBLE);

			} else {
				clearUserName.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
		
	public void login(String username,String password){

			String openId =getActivity().getIntent().getStringExtra("user_openid");
			platformTypeStr=getActivity().getIntent().getStringExtra("platform_type");
			platformUserHeadImg=getActivity().getIntent().getStringExtra("user_head_img");
			platformUserAccount=getActivity().getIntent().getStringExtra("third_account");
			// Platform code sent to the server: QQ "1", WeChat "2", Sina "3"; an unknown platform
			// leaves "" and the request is still sent.
			String platformType="";
			if ("platform_qq".equals(platformTypeStr)) {
				platformType="1";
			} else if ("platform_wechat".equals(platformTypeStr)) {
				platformType="2";
			} else if ("platform_sina".equals(platformTypeStr)) {
				platformType="3";
			}
			LogUtil.i("获取到的openid：" + openId+" platformTypeStr="+platformTypeStr+" platformType="+platformType+"  mBundleStatues="+mBundleStatues);
			NetWork netWork=new NetWork();
			// The context is set before any request is issued.
			netWork.context=getActivity();
			app = (App) getActivity().getApplication();
			if ("statues_bundle".equals(mBundleStatues)) {
				LogUtil.i("执行了 绑定操作");
				netWork.setOnInitLoginInfCompleteListener(new OnInitLoginInfCompleteListener() {
					@Override
					public void getuserInf(LoginInf userInfoBean) {
						
						boolean isLogin=getActivity().getIntent().getBooleanExtra("statues_is_login", false);
						LogUtil.i("getError_code()="+userInfoBean.getError_code());
						// Error code "0" marks success; anything else goes to the failure toasts
						// below.
						if (userInfoBean.getError_code().equals("0")) {							
							SharedPreferences.Editor edit = sp.edit();
							// A logged-in user only gets a new token and fresh binding keys; the
							// success toast and finish come 800 ms later through LOGIN_BUNDLE.
							if(isLogin){
								edit.putString("token", userInfoBean.getSysUser().getToken());
								edit.commit();
								Api.token_value = userInfoBean.getSysUser().getToken();
								syncBundleInfo(userInfoBean.getSysUser());
								mHandler.sendEmptyMessageDelayed(LOGIN_BUNDLE, 800);
							}else{
								Log.i("Login", "user");
								LogUtil.i(userInfoBean.getSysUser().getId()+"");
								edit.putInt("Studentid", userInfoBean.getStudent().getId());
								edit.putString("newLoginName", UserNameEditText.getText().toString().trim());
								edit.putString("position", userInfoBean.getStudent().getPost());
								edit.putString("name",userInfoBean.getStudent().getUsername().trim());
								edit.putString("username", userInfoBean.getStudent().getName().trim());
								edit.putString("USER_FACE_IMG", userInfoBean.getStudent().getLittle_img());
								edit.putString("user_face", userInfoBean.getStudent().getLittle_img());
								edit.putString("token", userInfoBean.getSysUser().getToken());
								Api.token_value = userInfoBean.getSysUser().getToken();
								edit.putString("post", userInfoBean.getStudent().getPost());
								edit.putString("user_id", userInfoBean.getStudent().getUser_id()+"");
								edit.putBoolean("flag_is_visitor", false);
								edit.putBoolean("flag_has_account", true);
								edit.putBoolean("autologin", false);
								edit.putBoolean("remenberpassword", false);
								edit.commit();
								
								syncBundleInfo(userInfoBean.getSysUser());
								LogUtil.i("请求同步离线学习信息");
								// Posted through the handler so doSyncOfflineInfo runs after this
								// callback returns.
								Message msg = mHandler.obtainMessage();
								msg.what=ACTION_OFFLINE_REQUEST;
								msg.obj=userInfoBean;
								mHandler.sendMessage(msg);
								
								App app = (App) getActivity().getApplication();
								getActivity().startService(app.online_intents);
								Intent intent=new Intent(getActivity(),MainActivity2.class);
								boolean isFromPush=getActivity().getIntent().getBooleanExtra("action_is_from_push", false);
								intent.putExtra("action_is_from_push", isFromPush);
								// With the "again" extra, the activity returns result code 4 with
								// the caller's "what" value (default -1) instead of opening
								// MainActivity2.
								if (getActivity().getIntent().getBooleanExtra(
										"again", false)) {
									Intent intent2 = new Intent();
									intent2.putExtra(
											"what",
											getActivity().getIntent().getIntExtra(
													"what", -1));
									getActivity().setResult(4, intent2);
									getActivity().finish();
								} else {
									startActivity(intent);
									getActivity().finish();
								}
							}
						} else {
							// A logged-in user sees a generic bind-failure toast; otherwise the
							// server's message is shown.
							if (isLogin) {
								Toast.makeText(getActivity(), "绑定失败！", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getActivity(), ""+userInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				// The listener is registered before the request so the result reaches it.
				netWork.thirdLogin(openId, platformType, username, password, platformUserAccount, platformUserHeadImg);
			} else if("statues_unbundle".equals(mBundleStatues)){
				LogUtil.i("执行了 解绑操作");
				netWork.setClassCommentListener(new ClassCommentListener() {

					@Override
					public void getClassCommentResult(String result) {
						// Success is detected by the response containing the success text. Only
						// the chosen platform's authorization and its two keys are cleared; an
						// unknown platform clears nothing but still reports success and finishes.
						if (result.contains("成功")) {
							SharedPreferences.Editor edit = sp.edit();
							if ("platform_qq".equals(platformTypeStr)) {
								new QQ(getActivity()).removeAccount(true);
								edit.putString("bundle_qq_name", "");
								edit.putString("bundle_qq_openid", "");
							} else if ("platform_wechat".equals(platformTypeStr)) {
								new Wechat(getActivity()).removeAccount(true);
								edit.putString("bundle_wechat_name", "");
								edit.putString("bundle_wechat_openid", "");
							} else if ("platform_sina".equals(platformTypeStr)) {
								new SinaWeibo(getActivity()).removeAccount(true);
								edit.putString("bundle_sina_name", "");
								edit.putString("bundle_sina_openid", "");
							}
							edit.commit();
							Toast.makeText(getActivity(), "解绑成功", Toast.LENGTH_SHORT).show();
							getActivity().finish();
						} else {
							Toast.makeText(getActivity(), "解绑失败，请重试！", Toast.LENGTH_SHORT).show();
						}
					
					}
					
				});
				netWork.thirdLoginUnbund(openId, platformType, username, password);
			}
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {				
			switch (msg.what) {
			// LOGIN_BUNDLE closes the screen after a logged-in bind; ACTION_OFFLINE_REQUEST
			// expects a LoginInf in msg.obj.
			case LOGIN_BUNDLE:
				Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
				getActivity().finish();
				break;
			
			case ACTION_OFFLINE_REQUEST:
				LogUtil.i("开始执行离线请求");
            	LoginInf userInfoBean=(LoginInf) msg.obj;
            	doSyncOfflineInfo(userInfoBean);
                break;
			
				
			}
		}
	};
	
	/**
	 * Blanks the name and openid keys of all three platforms at once.
	 */
	protected void removeBundInfo(){
		SharedPreferences.Editor edit = sp.edit();
			edit.putString("bundle_qq_name", "");
			edit.putString("bundle_qq_openid", "");
			edit.putString("bundle_wechat_name", "");
			edit.putString("bundle_wechat_openid", "");
			edit.putString("bundle_sina_name", "");
			edit.putString("bundle_sina_openid", "");
			edit.commit();
	}
	/**
	 * Overwrites all six binding keys with the server's values, so the stored bindings match the
	 * returned SysUser.
	 */
	protected void syncBundleInfo(SysUser sysUser) {
		SharedPreferences.Editor bundEt = sp.edit();
			bundEt.putString("bundle_qq_name", sysUser.getQq());
			bundEt.putString("bundle_qq_openid", sysUser.getQq_openid());
			bundEt.putString("bundle_wechat_name", sysUser.getWechat());
			bundEt.putString("bundle_wechat_openid", sysUser.getWechat_openid());
			bundEt.putString("bundle_sina_name", sysUser.getWeibo());
			bundEt.putString("bundle_sina_openid", sysUser.getWeibo_openid());
			bundEt.commit();
	}
	

	/**
	 * Builds the body {"offLineStudyList":[{"courseID":c,"time":t},...],"studentId":id}; for
	 * example, two records (5, 3) and (8, 1) for student 12 give a two-element list and
	 * "studentId":12.
	 */
	protected void doSyncOfflineInfo(LoginInf userInfoBean) {
		Log.i("doSyncOfflineInfo","student_id="+userInfoBean.getStudent().getId());
		int student_id=userInfoBean.getStudent().getId();
			try {
				// On DbException the stack trace is printed and the field keeps its earlier value,
				// which is null on first use, so nothing is sent.
				synDownloadInfos = DataBaseUtils.getInstance(getActivity()).findAllSynDownloadInfo();
			} catch (DbException e) {
				e.printStackTrace();
			}
			if (synDownloadInfos!=null&&synDownloadInfos.size() != 0) {
				try {
					JSONArray jsonArray = new JSONArray();
					for (DownloadInfo downloadInfo : synDownloadInfos) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("courseID", downloadInfo.getCourseId());
						jsonObject.put("time",
								downloadInfo.getOfflineWatchedTimes());
						jsonArray.put(jsonObject);
					}
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("offLineStudyList", jsonArray);
					jsonObject.put("studentId", student_id);
					
					NetWork netWork = new NetWork();
					netWork.context = getActivity();
					netWork.setClassCommentListener(new ClassCommentListener() {

						// Runs whatever the response says: each record's offline watch time is set
						// to 0 and the batch is saved, so the same times are not uploaded twice.
						@Override
						public void getClassCommentResult(String result) {
							LogUtil.i("batchSubmitOfflineInfo="+ result);
							for (int i = 0; i < synDownloadInfos.size(); i++) {
								synDownloadInfos.get(i).setOfflineWatchedTimes(
										0);
							}
							DataBaseUtils.getInstance(getActivity()).batchUpdateInfo(synDownloadInfos);
						}
					});
					netWork.batchSubmitOfflineInfo(student_id,
							jsonObject.toString());
				} catch (JSONException e) {
					LogUtil.e("login  json解析出错");
					e.printStackTrace();
				}

			} else {
				LogUtil.i("数据库查询为空");
			}
		}
	
	 /**
	  * True only when an active network exists and reports available; the server itself is not
	  * contacted.
	  */
	 private boolean checkNetWorkAvaliable() {
			ConnectivityManager cwjManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cwjManager.getActiveNetworkInfo();
			return (info != null && info.isAvailable());
		}
}
