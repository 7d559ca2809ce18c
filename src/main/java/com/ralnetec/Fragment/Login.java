/*
 * Runs the sign-in screen. It restores the saved user name, password and checkbox states from the
 * "Login" preferences, then signs in either with user name and password or through QQ, WeChat or
 * Weibo authorization. Both paths give a NetWork request an OnInitLoginInfCompleteListener. When
 * the result's error_code is "0", the callback writes the account, token and bound-platform fields
 * into the same preferences, sets Api.token_value and starts the app's online service. It then
 * either opens the main screen or returns result 4 to the calling activity. initView must run
 * first, because it creates sp, edit and the progress dialog that every later step uses. Two
 * broadcast receivers registered there are removed in onDestroy.
 */
package com.ralnetec.Fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnetec.Activity.AccountValidateActivity;
import com.ralnetec.Activity.MainActivity2;
import com.ralnetec.Activity.MainActivityNew;
import com.ralnetec.Activity.offline.MyOfflineLearningActivity;
import com.ralnetec.Application.App;
import com.ralnetec.Interface.ClassCommentListener;
import com.ralnetec.Interface.OnInitLoginInfCompleteListener;
import com.ralnetec.zhongqing.net.Api;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.DataBaseUtils;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Util.NetUtils;
import com.ralnetec.Util.Util;
import com.ralnetec.Widget.MyProgressDialog;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.bean.LoginInf;
import com.ralnetec.bean.SysUser;
import com.ralnetec.service.DownloadManager;
import com.ralnetec.zhongqing.R;
import com.lidroid.xutils.exception.DbException;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class Login extends BaseFragment implements PlatformActionListener{

    public EditText UserNameEditText;
    public EditText PasswordEditText;
    private MyProgressDialog myProgressDialog;
    public Button LogIn;
    public ImageView qq_log;
    public ImageView weixin_log;
    public ImageView sina_log;
    public CheckBox changeP;
	public TextView forget_the_password;
    public TextView Tip1;
    public Button clearUserName;
    public boolean isComplete = false;
    public TextView rememberr_password_TextView;
    public CheckBox rememberr_password_CheckBox;
    public TextView autologon_password_TextView;
    public CheckBox autologon_password_CheckBox;
    public RelativeLayout rememberr_RelativeLayout;
    public RelativeLayout autologon_RelativeLayout;
    /**
     * Tapping this container flips changeP, which in turn switches the password field between
     * masked and plain text.
     */
    public RelativeLayout mRlShowPwdContainer;
    
    /**记录执行离线请求*/
    private static final int ACTION_OFFLINE_REQUEST = 0;
    /**记录当前点击的平台 */
    private String mCurrentPlatform;
    /**缓存QQ绑定的姓名*/
    private String mQqName;
    /**缓存QQ绑定的openId*/
    private String mQqOpenId;
    /**缓存微信绑定的姓名*/
    private String mWechatName;
    /**缓存微信绑定的openId*/
    private String mWechatOpenId;
    /**缓存新浪绑定的姓名*/
    private String mSinaName;
    /**缓存新浪绑定的openId*/
    private String mSinaOpenId;
    /** ShareSDK 一个平台接口*/
    private Platform mPlatform;
    /**缓存QQ绑定的状态*/
    private boolean qqSta;
    /**缓存微信绑定的状态*/
    private boolean wxSta;
    /**缓存新浪绑定的状态*/
    private boolean sinaSta;
    
    protected Context mAppContext;

    protected DownloadManager downloadManager;
    
    /**
     * Single editor taken from sp in initProBarAndSp. onClick and login() put values through it,
     * and pending puts stay in it until the next commit on it.
     */
    SharedPreferences.Editor edit;
    SharedPreferences sp; //登陆储存密码

    /**
     * Any message unchecks auto-login. The (true,true) case of the auto-login row posts message 0
     * here, so the uncheck runs after that click's own branch tests have finished instead of in
     * the middle of them.
     */
    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		LogUtil.i("取消全部选中状态。。");
    		autologon_password_CheckBox.setChecked(false);
    		refreshTipsStatues();
    	}
    };

	private TextView login_as_visitor;

    private NetStatuesChangedReceiver mNetStatuesChangedReceiver;

    /**
     * Runs the offline-progress upload on the thread that created the fragment. The LoginInf
     * arrives in msg.obj, posted from the third-party login callback.
     */
    private Handler mHandler = new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		switch(msg.what){
    		case ACTION_OFFLINE_REQUEST:
    			LogUtil.i("开始执行离线请求");
    			LoginInf userInfoBean = (LoginInf) msg.obj;
    			doSyncOfflineInfo(userInfoBean);
    			break;
    		}
    	}
    };

	/**
	 * Stays null until the user name field first becomes empty. After that it keeps its last
	 * instance even when dismissed.
	 */
	private PopupWindow mPopupWindow;

    /**
     * Built in checkNetWork and only shown or hidden by NetStatuesChangedReceiver, so it must
     * exist before that receiver is registered.
     */
    private AlertDialog mNoNetDialog = null;

    private ActivtiyFinishReceiver mActivtyFinishReceiver;

    @Override
	protected int setResource() {
		return R.layout.login;
	}
	
	
	
	@Override
	protected void initView() {
		// Assigned before any helper below, since each of them reads or writes these preferences.
		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE); 
        
        UserNameEditText = (EditText) view.findViewById(R.id.login_user_name);
        PasswordEditText = (EditText) view.findViewById(R.id.PassWord);
        LogIn = (Button) view.findViewById(R.id.login_login_button);
        changeP = (CheckBox) view.findViewById(R.id.Change_PassWord_state);
        Tip1 = ((TextView) view.findViewById(R.id.login_tip1));
        clearUserName = (Button) view.findViewById(R.id.login_password_clear);
        forget_the_password = ((TextView) view.findViewById(R.id.forget_the_password));

        rememberr_password_TextView = (TextView) view.findViewById(R.id.login_password_rememberr_password_TextView);
        rememberr_password_CheckBox = (CheckBox) view.findViewById(R.id.login_password_rememberr_password_CheckBox);
        autologon_password_TextView = (TextView) view.findViewById(R.id.login_password_autologon_password_TextView);
        autologon_password_CheckBox = (CheckBox) view.findViewById(R.id.login_password_autologon_password_CheckBox);
        rememberr_RelativeLayout = (RelativeLayout) view.findViewById(R.id.login_rememberr_password_RelativeLayout);
        autologon_RelativeLayout = (RelativeLayout) view.findViewById(R.id.login_autologon_password_RelativeLayout);
        
        qq_log = (ImageView) view.findViewById(R.id.qq_login);
        weixin_log = (ImageView) view.findViewById(R.id.weixin_login);
        sina_log = (ImageView) view.findViewById(R.id.sina_login);
        
        mRlShowPwdContainer = (RelativeLayout) view.findViewById(R.id.rl_show_pwd);
        
        // Order matters. initProBarAndSp must precede initLoginData, because auto-login may call
        // login(), which shows myProgressDialog. initListener comes after the fields are restored,
        // so the text watcher is not yet attached when setText runs and the restore neither opens
        // the history popup nor unchecks the boxes. checkNetWork builds the dialog that the
        // receivers from initReceiver later show.
        initVisitorSetting();
        initProBarAndSp();
        initLoginData();
        initBundleStatues();
        
        refreshTipsStatues();
        initListener();
        
        checkNetWork();
        initReceiver();
	}

	/**
	 * Creates the loading dialog shown by login() and the editor kept in the edit field.
	 */
	private void initProBarAndSp() {
		myProgressDialog = MyProgressDialog.createLoadingDialog(getActivity(),"登录中....");
        //编辑模式
        edit = sp.edit();
	}

	/** 初始化登陆界面信息 */
	private void initLoginData() {
        //显示上次登陆的用户
        boolean statues_remenber_password = sp.getBoolean("remenberpassword", false);
        // The saved user name is always restored, but the password only when the remember flag was
        // saved as true. Otherwise the field is cleared.
        rememberr_password_CheckBox.setChecked(statues_remenber_password);
        if(!rememberr_password_CheckBox.isChecked()){
        	UserNameEditText.setText(sp.getString("name", ""));
        	Log.i("","运行了这个code！");
        	PasswordEditText.setText("");
        }else{
        	UserNameEditText.setText(sp.getString("name", ""));
        	Log.i("","运行了这个code！");
        	PasswordEditText.setText(sp.getString("password", ""));
        }
        
        
        boolean statues_auto_login = sp.getBoolean("autologin", false);
        autologon_password_CheckBox.setChecked(statues_auto_login);
        // When the saved auto-login flag is true, login starts right away with the restored name
        // and password, still inside initView.
        if(autologon_password_CheckBox.isChecked()&&sp.getBoolean("autologin", false)){
        	Log.i("","UserNameEditText.getText().toString().trim()="+UserNameEditText.getText().toString().trim());
        	login(UserNameEditText.getText().toString().trim(),PasswordEditText.getText().toString().trim());
        }
        // A non-empty "newLoginName" replaces the name shown, but only after any auto-login above
        // has already started with the "name" value.
        String newLoingName = sp.getString("newLoginName", "");
        if(!"".equals(newLoingName)){
        	UserNameEditText.setText(sp.getString("newLoginName", "历史登陆记录丢失"));
        }
        //按钮变色
        if(!UserNameEditText.getText().toString().equals("") || !PasswordEditText.getText().toString().equals("")){
        	LogIn.setBackgroundResource(R.drawable.login_style_red_bg);
    		LogIn.setTextColor(getActivity().getResources().getColor(R.color.title_white));
        }
	}

	/**
	 * Loads the cached bindings written by syncBundleInfo. A platform counts as bound only when
	 * both its name and openid are non-empty; for example, a stored QQ name with an empty openid
	 * leaves qqSta false.
	 */
	private void initBundleStatues() {
		mQqName = sp.getString("bundle_qq_name", "");
		mQqOpenId = sp.getString("bundle_qq_openid", "");
		
		mWechatName = sp.getString("bundle_wechat_name", "");
		mWechatOpenId = sp.getString("bundle_wechat_openid", "");
		
		mSinaName = sp.getString("bundle_sina_name", "");
		mSinaOpenId = sp.getString("bundle_sina_openid", "");
		
		if(!TextUtils.isEmpty(mQqName) && !TextUtils.isEmpty(mQqOpenId)){
			qqSta = true;
		}else{
			qqSta = false;
		}
		
		if(!TextUtils.isEmpty(mWechatName) && !TextUtils.isEmpty(mWechatOpenId)){
			wxSta = true;
		}else{
			wxSta = false;
		}
		
		if(!TextUtils.isEmpty(mSinaName) && !TextUtils.isEmpty(mSinaOpenId)){
			sinaSta = true;
		}else{
			sinaSta = false;
		}

	}
	
	/**
	 * Both receivers are registered on the host activity, and onDestroy unregisters them from it.
	 */
	private void initReceiver() {
		mNetStatuesChangedReceiver = new NetStatuesChangedReceiver();
        getActivity().registerReceiver(mNetStatuesChangedReceiver,new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        
        mActivtyFinishReceiver = new ActivtiyFinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_activity_finish");
        getActivity().registerReceiver(mActivtyFinishReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		// The null checks cover a fragment destroyed before initView registered the receivers.
		if(mNetStatuesChangedReceiver != null){
			getActivity().unregisterReceiver(mNetStatuesChangedReceiver);
		}
		
		if(mActivtyFinishReceiver != null){
			getActivity().unregisterReceiver(mActivtyFinishReceiver);
		}
		super.onDestroy();
	}
	
	/**
	 * Builds the no-network dialog but does not show it. Because it cannot be cancelled, its
	 * single button is the only way out, and that button opens the offline learning page.
	 */
	private void checkNetWork() {
		//		初始化无网提示框
		mNoNetDialog = new AlertDialog.Builder(getActivity(),R.style.AlertDialogCustom)
			.setCancelable(false)
        	.setTitle("提示")
        	.setMessage("网络未连接，进入离线学习页面")
        	.setPositiveButton("好的", new DialogInterface.OnClickListener() {
        		@Override
        		public void onClick(DialogInterface dialog, int which) {
        			//	             跳转到离线学习页面
        			startActivity(new Intent(getActivity(),MyOfflineLearningActivity.class));
        			dialog.dismiss();
        		}
        	}).create();
		
	}

	// 添加监听器
	private void initListener() {
		
		mRlShowPwdContainer.setOnClickListener(this);
        // 给登录按钮添加监听
        LogIn.setOnTouchListener(new View.OnTouchListener() {
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		LogUtil.i("执行了登录按钮的 onTouch");
        		if(!TextUtils.isEmpty(UserNameEditText.getText().toString()) && 
        				!TextUtils.isEmpty(PasswordEditText.getText().toString())){
        			
        			LogUtil.i("执行了登录按钮 action");
        			final int action = event.getAction();
        			if(action == MotionEvent.ACTION_DOWN){
        				LogIn.setBackgroundResource(R.drawable.login_style_red_bg_lighter);
        				LogIn.setTextColor(getActivity().getResources().getColor(R.color.title_white));
        			}else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
        				LogIn.setBackgroundResource(R.drawable.login_style_red_bg);
        				LogIn.setTextColor(getActivity().getResources().getColor(R.color.title_white));
        			}
        		}
        		return false;
        	}
        });
        
        qq_log.setOnClickListener(this);
        weixin_log.setOnClickListener(this);
        sina_log.setOnClickListener(this);

		rememberr_password_CheckBox.setOnClickListener(this);
        autologon_password_CheckBox.setOnClickListener(this);
        rememberr_RelativeLayout.setOnClickListener(this);
        autologon_RelativeLayout.setOnClickListener(this);
        
		LogIn.setOnClickListener(this);
        clearUserName.setOnClickListener(this);
        qq_log.setOnClickListener(this);
        weixin_log.setOnClickListener(this);
        sina_log.setOnClickListener(this);
        
        // Consumes a touch on the root view when a popup instance exists and dismisses it. The
        // check is on null rather than on isShowing, so later touches are consumed too.
        view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtil.i("调用了 onTouch事件。。。");
				if(null != mPopupWindow){
					mPopupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
        
        UserNameEditText.addTextChangedListener(mTextWatcher);
        PasswordEditText.addTextChangedListener(mTextWatcher);
        
        // Checked means the password is shown as plain text; unchecked masks it again.
        changeP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(!isChecked){
					PasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else {
					PasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}
		});
		// Clears the stored authorization of all three platforms, so the next third-party tap goes
		// through full authorization in authorize instead of the shortcut.
		view.findViewById(R.id.ll_test).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new QQ(getActivity()).removeAccount(true);
				new Wechat(getActivity()).removeAccount(true);
				new SinaWeibo(getActivity()).removeAccount(true);
				
			}
		});
	}
	
	/** 每次登陆一去时  设置为游客状态*/
    private void initVisitorSetting() {
    	// Every time the screen opens, the user is marked as a visitor; only the two successful
    	// login callbacks set the flag back to false.
    	sp.edit().putBoolean("flag_is_visitor", true).commit();
	}

	@Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.login_password_clear:
            UserNameEditText.setText("");
            break;
        case R.id.login_rememberr_password_RelativeLayout:
        	LogUtil.i("点击了记住密码布局");
        	// An empty name or password forces remember off. Otherwise the row toggles the box,
        	// but auto-login being on forces it back on. For example, with both checked a tap
        	// turns remember off and then on again, so remember cannot be cleared while auto-login
        	// is set.
        	if("".equals(PasswordEditText.getText().toString().trim())||"".equals(UserNameEditText.getText().toString().trim())){
        		rememberr_password_CheckBox.setChecked(false);
        	}else{
        		if(rememberr_password_CheckBox.isChecked()){
        			rememberr_password_CheckBox.setChecked(false);
        		}else{
        			rememberr_password_CheckBox.setChecked(true);
        		}
        		if(autologon_password_CheckBox.isChecked()){
        			rememberr_password_CheckBox.setChecked(true);
        		}
        		refreshTipsStatues();
        	}
        	break;
        // The checkbox has already toggled itself before this runs, so only the auto-login rule
        // needs enforcing here.
        case R.id.login_password_rememberr_password_CheckBox:
        	LogUtil.i("点击了记住密码复选框");
        	if("".equals(PasswordEditText.getText().toString().trim())||"".equals(UserNameEditText.getText().toString().trim())){
        		rememberr_password_CheckBox.setChecked(false);
        	}else{
        		if(autologon_password_CheckBox.isChecked()){
        			rememberr_password_CheckBox.setChecked(true);
        		}
        		refreshTipsStatues();
        	}
        	break;
        // The four tests run in sequence, not as else-if. For (true,true) a message is posted that
        // later unchecks auto-login. For (false,true) and (true,false) both boxes end up checked,
        // and the last test then sees (true,true) and does nothing. In effect, tapping the row
        // toggles auto-login, and turning it on also turns on remember.
        case R.id.login_autologon_password_RelativeLayout:
        	if("".equals(PasswordEditText.getText().toString().trim())||"".equals(UserNameEditText.getText().toString().trim())){
        		autologon_password_CheckBox.setChecked(false);
        	}else{
        		//第一种(true,true)
        		if(rememberr_password_CheckBox.isChecked()&&autologon_password_CheckBox.isChecked()){
        			handler.sendEmptyMessage(0);
        		}
        		//第二种(false,true)
        		if(!rememberr_password_CheckBox.isChecked()&&autologon_password_CheckBox.isChecked()){
        			rememberr_password_CheckBox.setChecked(true);
        			autologon_password_CheckBox.setChecked(true);
        		}
        		//第三种(true,false)
        		if(rememberr_password_CheckBox.isChecked()&&!autologon_password_CheckBox.isChecked()){
        			rememberr_password_CheckBox.setChecked(true);
        			autologon_password_CheckBox.setChecked(true);
        		}
        		//第四种(false,false)
        		if(!rememberr_password_CheckBox.isChecked()&&!autologon_password_CheckBox.isChecked()){
        			rememberr_password_CheckBox.setChecked(true);
        			autologon_password_CheckBox.setChecked(true);
        		}
        	}
        	refreshTipsStatues();
        	break;
        case R.id.login_password_autologon_password_CheckBox:
        	LogUtil.i("点击了自动登录复选框");
        	// The box has already toggled. Checking it drags remember along, but unchecking leaves
        	// remember as it is.
        	if("".equals(PasswordEditText.getText().toString().trim())||"".equals(UserNameEditText.getText().toString().trim())){
        		autologon_password_CheckBox.setChecked(false);
        	}else{
        		if(autologon_password_CheckBox.isChecked()){
        			rememberr_password_CheckBox.setChecked(true);
        		}
        	}
        	refreshTipsStatues();
        	break;
        case R.id.login_login_button:
        	LogUtil.i("Login:  登录被点击！");
        	// Network is checked first, then both trimmed fields. The auto-login and remember
        	// choices are committed before the request, whatever its outcome. The stored password
        	// keeps any surrounding spaces, while the value sent is trimmed.
        	if(checkNetWorkAvaliable()){
        		if(!"".equals(UserNameEditText.getText().toString().trim())&&!"".equals(PasswordEditText.getText().toString().trim())){
        			if(autologon_password_CheckBox.isChecked()){
        				edit.putBoolean("autologin", true).commit();
        			}else{
        				edit.putBoolean("autologin", false).commit();
        			}
                	if(rememberr_password_CheckBox.isChecked()){
                		edit.putString("password", PasswordEditText.getText().toString()).commit();
                		edit.putBoolean("remenberpassword", true).commit();
                	}else{
                		edit.putString("password", "").commit();
                		edit.putBoolean("remenberpassword", false).commit();
                	}
                	login(UserNameEditText.getText().toString().trim(),PasswordEditText.getText().toString().trim());
        		}else{
        			Toast.makeText(getActivity(), "亲，请输入用户名和密码！", Toast.LENGTH_SHORT).show();
        		}
        	}else{
        		Toast.makeText(getActivity(), "亲，请检查网络哦!", Toast.LENGTH_SHORT).show();
        	}
        	break;
        case R.id.qq_login:
        	LogUtil.i("qq登陆被点击");
        	ShareSDK.getPlatform(getActivity(), QQ.NAME);
 			// mCurrentPlatform must be set before authorize, because authorize and onComplete map
 			// it to the server's platform type code.
 			mCurrentPlatform = "platform_qq";
 			authorize(new QQ(getActivity()));
            break;
        case R.id.weixin_login:
        	LogUtil.i("微信登陆被点击");
        	mCurrentPlatform = "platform_wechat";
        	ShareSDK.getPlatform(getActivity(), Wechat.NAME);
        	// Without the WeChat package installed, authorization is not attempted; a dialog
        	// offers the download instead.
        	boolean checkApkExist = Util.checkApkExist(getActivity(), "com.tencent.mm");
        	if(!checkApkExist){
    			LogUtil.i("微信不存在。。");
    			showSelectDialog();
    		}else{
    			LogUtil.i("微信存在。。");
    			authorize(new Wechat(getActivity()));
    		}
        	break;
        case R.id.sina_login:
        	LogUtil.i("新浪登陆被点击");
        	mCurrentPlatform = "platform_sina";
        	ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
			authorize(new SinaWeibo(getActivity()));
        	break;
        case R.id.rl_show_pwd:
        	if(changeP.isChecked()){
        		changeP.setChecked(false);
        	}else{
        		changeP.setChecked(true);
        	}
        	break;
        default:
            break;
        }
    }

    /** 弹框提示*/
    private void showSelectDialog() {
		// "稍后再说" only closes the dialog. "去下载" opens the download page through an ACTION_VIEW
		// intent before closing.
		new AlertDialog.Builder(getActivity(),R.style.AlertDialogCustom)
    	.setTitle("提示")
    	.setMessage("检测到您没有安装微信，是否去下载？")
    	.setCancelable(true)
    	.setPositiveButton("稍后再说", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
    	.setNegativeButton("去下载", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("https://weixin.qq.com/d");
				intent.setData(content_url);
				startActivity(intent);
				dialog.dismiss();
			}
		})
    	.show();
	}
    /** 第三方登陆验证*/
    private void authorize(Platform plat) {
    	// mPlatform is kept so that the unbound branch of doAutoThirdLogin can read its openid,
    	// icon and name. A platform already holding a valid authorization with a user id skips
    	// authorization and goes straight to the server. The mapping is QQ to "1", WeChat to "2"
    	// and Weibo to "3", with any other value leaving "".
    	mPlatform = plat;
    	LogUtil.i("Platform="+plat.toString() + " isValid=" +plat.isValid());
    	if (plat.isValid()) {
    		String userId = plat.getDb().getUserId();
    		if (!TextUtils.isEmpty(userId)) {
    			LogUtil.i("userId ="+userId);
    			
    			String platformType = "";
    			if("platform_qq".equals(mCurrentPlatform)){
    				platformType = "1";
    			}else if("platform_wechat".equals(mCurrentPlatform)){
    				platformType = "2";
    			}else if("platform_sina".equals(mCurrentPlatform)){
    				platformType = "3";
    			}
    			
    			//授权过 自动登陆
    			doAutoThirdLogin(userId,platformType);
    			return;
    		}
    	}
    	// Otherwise this fragment becomes the listener, and showUser starts authorization and a
    	// user-info fetch, which ends in onComplete, onError or onCancel.
    	plat.setPlatformActionListener(this);
    	// true不使用SSO授权，false使用SSO授权
    	plat.SSOSetting(false);
    	plat.showUser(null);


    }
    
    /** 第三方登陆，未绑定账号时跳转到绑定页面*/
    private void doAutoThirdLogin(final String userId, String platformType) {
    	// Server-side sign-in with a platform user id. On error_code "0", it stores the account
    	// like login() but without the class check or Api.is_login. It posts the offline upload
    	// and opens MainActivity2. Any other code shows the server message and opens
    	// AccountValidateActivity to bind an account.
    	NetWork netWork = new NetWork();
		netWork.context = getActivity();
		netWork.setOnInitLoginInfCompleteListener(new OnInitLoginInfCompleteListener() {
			@Override
			public void getuserInf(LoginInf userInfoBean) {
				boolean isLogin = getActivity().getIntent().getBooleanExtra("statues_is_login", false);
                LogUtil.i("是否已经登录:"+isLogin);
				LogUtil.i("getError_code()="+userInfoBean.getError_code());
				if(userInfoBean.getError_code().equals("0")){
					SharedPreferences.Editor edit = sp.edit();
					Log.i("Login", "user");
                    LogUtil.i(userInfoBean.getSysUser().getId() + " ");
                    edit.putInt("Studentid", userInfoBean.getStudent().getId());
                    // The saved login name comes from whatever is in the user name field, not from
                    // the platform account.
                    edit.putString("newLoginName",  UserNameEditText.getText().toString().trim());
                    edit.putString("position", userInfoBean.getStudent().getPost());
                    edit.putString("name", userInfoBean.getStudent().getUsername().trim());
                    edit.putString("username", userInfoBean.getStudent().getName().trim());
                    edit.putString("USER_FACE_IMG", userInfoBean.getStudent().getLittle_img());
                    edit.putString("user_face", userInfoBean.getStudent().getLittle_img());
                    edit.putString("token", userInfoBean.getSysUser().getToken());
                    Api.token_value=userInfoBean.getSysUser().getToken();
                    edit.putString("post", userInfoBean.getStudent().getPost());
                    edit.putString("user_id", userInfoBean.getStudent().getUser_id()+"");
                    edit.putBoolean("flag_is_visitor", false);  //设置为非游客登陆     	
                    edit.putBoolean("flag_has_account", true);  //标记已有账号     	
                    edit.commit();
                    
                    //第三方登陆 同步绑定信息
					syncBundleInfo(userInfoBean.getSysUser());
					
					//提交离线信息
					LogUtil.i("请求同步离线学习信息");
					// The upload is posted rather than called, so it runs after this callback
					// returns, with the bean carried in msg.obj.
					Message msg = mHandler.obtainMessage();
					msg.what = ACTION_OFFLINE_REQUEST;
					msg.obj = userInfoBean;
					mHandler.sendMessage(msg);
					
					App app = (App) getActivity().getApplication();
            		getActivity().startService(app.online_intents);
                    Intent intent = new Intent(getActivity(),MainActivity2.class);
                    
                    //添加了是否来自消息推送的判断
                    boolean actionIsFromPush = getActivity().getIntent().getBooleanExtra("action_is_from_push",false);
                    
                    if(actionIsFromPush){
                    	int activity_id = getActivity().getIntent().getIntExtra("message_id", -1);
                    	intent.putExtra("message_id", activity_id);
                    }
                    
                    intent.putExtra("action_is_from_push", actionIsFromPush);
                    boolean isAgain = getActivity().getIntent().getBooleanExtra("again", false);
                    // When started with "again", the caller expects a result: it gets code 4 plus
                    // the original "what" extra (-1 if absent), and no new main screen is started.
                    if(isAgain){
                    	Intent intent2 = new Intent();
                    	intent2.putExtra("what", getActivity().getIntent().getIntExtra("what", -1));
                    	getActivity().setResult(4, intent2);
                    	getActivity().finish();
                    }else{
                    	startActivity(intent);
                    	getActivity().finish();
                    }
				}else{
					Toast.makeText(getActivity(), ""+userInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
					//未绑定账号跳转到绑定页面
					Intent intent = new Intent(getActivity(),AccountValidateActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("user_openid", mPlatform.getDb().getUserId());
					// This passes the "platform_*" string, not the numeric type code sent to the
					// server.
					bundle.putString("platform_type", mCurrentPlatform);
					bundle.putString("bundle_statues", "statues_bundle");  //标记第三方登陆模块跳转到 绑定界面
					bundle.putBoolean("statues_is_login", false);
					bundle.putString("user_head_img", mPlatform.getDb().getUserIcon());
					bundle.putString("third_account", mPlatform.getDb().getUserName());
					intent.putExtras(bundle);
					startActivity(intent);
					
				}
			}
		});
		
		netWork.thirdLogin(userId, platformType, "", "", "", "");
	}
	/**
	 * Reached after showUser succeeds. The user id is read from the platform's stored data and
	 * mapped to a type code just as in authorize.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		LogUtil.i("platform="+platform.toString()+"  action="+action+ "  访问成功！");
		
		mPlatform = platform;
		
		LogUtil.i("res="+res);
		
		LogUtil.i("------User Name ---------="+platform.getDb().getUserName());
		LogUtil.i("------User ID ---------="+platform.getDb().getUserId());
		
		String userId = platform.getDb().getUserId();
		String platformType = "";
		
		if("platform_qq".equals(mCurrentPlatform)){
			platformType = "1";
		}else if("platform_wechat".equals(mCurrentPlatform)){
			platformType = "2";
		}else if("platform_sina".equals(mCurrentPlatform)){
			platformType = "3";
		}
		
		doAutoThirdLogin(userId,platformType);
	}
	
	@Override
	public void onError(Platform platform, int action,
			Throwable t) {
		LogUtil.i("platform="+platform.toString()+"  action="+action+ "  访问失败！");
		// Clears the platform's stored account, so a retry starts a fresh authorization.
		platform.removeAccount(true);
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		LogUtil.i("platform="+platform.toString()+"  action="+action+ "  访问取消！");
		// Only a cancel with action 8 removes the stored account; any other cancel keeps it.
		if(action == 8 ){
			platform.removeAccount();
		}
		
	}
	
    /**登录逻辑事件*/
    public void login(String username, String password){
        // The dialog shown here is dismissed first thing in the callback, on both success and
        // failure.
        myProgressDialog.show();
        // Uri.encode escapes the credentials, so for example a space in the name is sent as %20.
        // The log line below records only the name.
        NetWork netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/user/userLogin?","username="+Uri.encode(username),"&password="+Uri.encode(password),"");
        Log.i("", "http://203.0.113.10:9090/alms-zxapi/api/user/userLogin?"+"username="+username);
        netWork.setOnInitLoginInfCompleteListener(new OnInitLoginInfCompleteListener() {
            @Override
            public void getuserInf(LoginInf userInfoBean) {
                myProgressDialog.dismiss();
                if(userInfoBean.getError_code().equals("0")){
                    Log.i("Login", "user");
                    LogUtil.i(userInfoBean.getSysUser().getId() + "");
                    edit.putInt("Studentid", userInfoBean.getStudent().getId());
                    edit.putString("newLoginName",  UserNameEditText.getText().toString().trim());
                    edit.putString("position", userInfoBean.getStudent().getPost());
                    edit.putString("name", userInfoBean.getStudent().getUsername().trim());
                    edit.putString("username", userInfoBean.getStudent().getName().trim());
                    edit.putString("USER_FACE_IMG", userInfoBean.getStudent().getLittle_img());
                    edit.putString("user_face", userInfoBean.getStudent().getLittle_img());
                    edit.putString("token", userInfoBean.getSysUser().getToken());
                    // Without a class the user stays on this screen. Nothing is committed on this
                    // branch, so the account values already put stay pending in the shared editor
                    // until its next commit.
                    if(userInfoBean.getClazz() == null){
        				Toast.makeText(getActivity(), "抱歉，该学员没有班级不能登录！", Toast.LENGTH_SHORT).show();
                    }else{
                        edit.putString("class_id",userInfoBean.getClazz().getId()+"");
                        edit.putString("class_name",userInfoBean.getClazz().getName());
                        edit.putString("user_position", userInfoBean.getStudent().getPost());
                        edit.putString("class_img_url", userInfoBean.getClazz().getImg_path());
                        edit.putString("class_intro", userInfoBean.getClazz().getDescription());
                        edit.putString("class_require", userInfoBean.getClazz().getRequire_study());
                        // Api.is_login is set only on this password path; the third-party path
                        // sets the token alone.
                        Api.token_value=userInfoBean.getSysUser().getToken();
                        Api.is_login=true;
                        edit.putString("post", userInfoBean.getStudent().getPost());
                        edit.putString("user_id", userInfoBean.getStudent().getUser_id()+"");
                        edit.putBoolean("flag_is_visitor", false);   			
                        edit.putBoolean("flag_has_account", true);   			
                        edit.commit();
                        
                        //同步第三方平台绑定信息
            			syncBundleInfo(userInfoBean.getSysUser());
                        
                        App app = (App) getActivity().getApplication();
                		getActivity().startService(app.online_intents);
                        Intent intent = new Intent(getActivity(),MainActivityNew.class);
                        
                        //添加了是否来自消息推送的判断
                        boolean actionIsFromPush = getActivity().getIntent().getBooleanExtra("action_is_from_push",false);
                        
                        if(actionIsFromPush){
                        	int activity_id = getActivity().getIntent().getIntExtra("message_id", -1);
                        	intent.putExtra("message_id", activity_id);
                        }
                        
                        intent.putExtra("action_is_from_push", actionIsFromPush);
                        boolean isAgain = getActivity().getIntent().getBooleanExtra("again", false);
                        if(isAgain){
                        	Intent intent2 = new Intent();
                        	intent2.putExtra("what", getActivity().getIntent().getIntExtra("what", -1));
                        	getActivity().setResult(4, intent2);
                        	getActivity().finish();
                        }else{
                        	startActivity(intent);
                        	getActivity().finish();
                        }
                    }
                }else{
                	Toast.makeText(getActivity(), ""+userInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    /**
	 * 同步绑定信息
	 * @param sysUser
	 */
	protected void syncBundleInfo(SysUser sysUser) {
		// Overwrites all six binding keys with the server's values, and initBundleStatues reads
		// them back when the screen next opens.
		SharedPreferences.Editor bundEt = sp.edit();
		bundEt.putString("bundle_qq_name", sysUser.getQq());
		bundEt.putString("bundle_qq_openid", sysUser.getQq_openid());
		
		bundEt.putString("bundle_wechat_name", sysUser.getWechat());
		bundEt.putString("bundle_wechat_openid", sysUser.getWechat_openid());
		
		bundEt.putString("bundle_sina_name", sysUser.getWeibo());
		bundEt.putString("bundle_sina_openid", sysUser.getWeibo_openid());
		bundEt.commit();
		
	}
    
    /** 待提交的离线信息*/
	private List<DownloadInfo> synDownloadInfos = null;
	
	/** 提交离线信息*/
	protected void doSyncOfflineInfo(LoginInf userInfoBean) {
		
		Log.i("doSyncOfflineInfo", "student_id="+userInfoBean.getStudent().getId());
		
		final int student_id = userInfoBean.getStudent().getId();
		
		try {
			synDownloadInfos = DataBaseUtils.getInstance(getActivity()).findAllSynDownloadInfo();
		} catch (DbException e2) {
			e2.printStackTrace();
		}
		
		if(synDownloadInfos != null && synDownloadInfos.size() != 0){
			try {
				JSONArray jsonArray = new JSONArray();
				for (DownloadInfo info : synDownloadInfos) {
					JSONObject newJB = new JSONObject();
					newJB.put("courseID", info.getCourseId());
					newJB.put("time", info.getOfflineWatchedTimes());
					jsonArray.put(newJB);
				}
				
				JSONObject json_submit = new JSONObject();
				json_submit.put("offLineStudyList", jsonArray);
				json_submit.put("studentId", student_id);
				
				NetWork netWork = new NetWork();
				netWork.context = getActivity();
				netWork.setClassCommentListener(new ClassCommentListener() {
					@Override
					public void getClassCommentResult(String result) {
						LogUtil.i("batchSubmitOfflineInfo="+result);
						// Whatever result string arrives, every sent record has its offline time
						// reset to 0 and is written back, so the same time is not sent twice; the
						// result is not parsed.
						for(int i = 0; i < synDownloadInfos.size(); i++){
							synDownloadInfos.get(i).setOfflineWatchedTimes(0L);
						}
						DataBaseUtils.getInstance(getActivity()).batchUpdateInfo(synDownloadInfos);
					}
				});
				netWork.batchSubmitOfflineInfo(student_id, json_submit.toString());
				
			} catch (JSONException e) {
				LogUtil.e("login  json解析出错");
				e.printStackTrace();
			}
		}else{
			LogUtil.i("数据库查询为空");
		}
	}


	/**
	 * 历史用户记录弹框
	 */
	protected void showHisPopWindow(FragmentActivity context,
			EditText userNameEditText2) {
		
		// The popup is a single TextView holding the last login name, as wide as the user name
		// field at call time (0 if the field is not laid out yet). It does not take focus, so
		// typing continues in the field, and tapping the text fills the field and closes the
		// popup.
		TextView pop_tv = new TextView(context);
		final int et_width = userNameEditText2.getWidth();
		
		pop_tv.setText(sp.getString("newLoginName", "").toString().trim());
		pop_tv.setTextColor(context.getResources().getColor(R.color.black_zan));
		mPopupWindow = new PopupWindow(pop_tv,et_width,ViewGroup.LayoutParams.WRAP_CONTENT);
		Drawable drawable = context.getResources().getDrawable(R.drawable.mypop_bg_gray);
		mPopupWindow.setBackgroundDrawable(drawable);//弹框背景
		mPopupWindow.setFocusable(false);//不获取焦点
		mPopupWindow.setOutsideTouchable(true);//点击空白处时，隐藏掉pop窗口
		pop_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserNameEditText.setText(sp.getString("newLoginName", "").toString().trim());
				mPopupWindow.dismiss();
			}
		});
		
		mPopupWindow.showAsDropDown(userNameEditText2);
		
	}


	/**
	 * 检测网络可用情况
	 */
	private boolean checkNetWorkAvaliable() {
		// False when there is no active network or when it is reported unavailable.
		ConnectivityManager cwjManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        return (info != null && info.isAvailable());
	}
	
    private void showToast(String msg){
    	Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * The tip is hidden when both boxes are off. INVISIBLE keeps its space in the layout so
     * nothing shifts.
     */
    private void refreshTipsStatues(){
    	if(!rememberr_password_CheckBox.isChecked()&&!autologon_password_CheckBox.isChecked()){
        	Tip1.setVisibility(View.INVISIBLE);
        }else{
        	Tip1.setVisibility(View.VISIBLE);
        }
    }
    
     /**
     * 监听用户名输入框
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
		
		// Runs on every change in either field. If either trimmed field is empty, both boxes are
		// unchecked, and an empty user name also opens the history popup unless one is showing.
		// Filling the name from the popup fires this again with a non-empty name.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			isComplete2Argument(UserNameEditText, PasswordEditText, LogIn);
			if(!"".equals(UserNameEditText.getText().toString().trim())&&!"".equals(PasswordEditText.getText().toString().trim())){
				
			}else{
				//当前用户名输入为空
				if("".equals(UserNameEditText.getText().toString().trim())){
					LogUtil.i("onTextChanged 当前用户名输入为空");
					//初始化历史记录窗口
					if(mPopupWindow == null || !mPopupWindow.isShowing()){
						showHisPopWindow(getActivity(),UserNameEditText);
					}
					
				}
				rememberr_password_CheckBox.setChecked(false);
				autologon_password_CheckBox.setChecked(false);
				refreshTipsStatues();
			}
			// The clear button follows the untrimmed length, so a lone space still shows it.
			if(UserNameEditText.getText().length() > 0){
				clearUserName.setVisibility(View.VISIBLE);
			}else{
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
	
	/**
	 * Shows the no-network dialog when NetUtils reports no connection and hides it when the
	 * connection returns.
	 */
	private class NetStatuesChangedReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")){
                        boolean isConnected = NetUtils.isConnected(getActivity());
                        if(isConnected){
                        	LogUtil.i("监听到了网络状态的变化"+isConnected);
                        	mNoNetDialog.dismiss();
                        }else{
                        	LogUtil.i("监听到了网络状态的变化"+isConnected);
                        	mNoNetDialog.show();
                        }
                }               
        }        
        
}
	/**
	 * Finishes the host activity when the "action_activity_finish" broadcast arrives.
	 */
	private class ActivtiyFinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.i("接收到了finish()信息...");
			getActivity().finish();
		}
	
	}


}
