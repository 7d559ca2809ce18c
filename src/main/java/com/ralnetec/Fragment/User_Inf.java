/*
 * Shows the logged-in user's profile, lets the user replace the avatar, and manages binding of QQ,
 * WeChat and Sina Weibo accounts. Name, position and avatar URL come from the "Login" preferences.
 * An avatar change runs from a popup through camera or gallery, then the system crop screen, then
 * onActivityResult, which saves the PNG, Base64-encodes it and posts it to the server. The path of
 * that image is kept in tempFile and headimg_filepath across those steps. mCurrentPlatform is set
 * on each binding tap and read later by the unbind dialog and by the ShareSDK callbacks, which
 * hand off to AccountValidateActivity.
 */
package com.ralnetec.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnetec.Activity.AccountValidateActivity;
import com.ralnetec.Activity.EditPassWordActivity;
import com.ralnetec.Activity.MyDownActivity;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Util.Util;
import com.ralnetec.zhongqing.AboutUsActivity;
import com.ralnetec.zhongqing.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * The fragment is its own PlatformActionListener, so every authorization started by authorize()
 * reports back to onComplete, onError or onCancel below.
 */
public class User_Inf extends BaseFragment implements PlatformActionListener {
	private RelativeLayout changeUserHeadPortrait;

	/**
	 * Target file for the avatar. startCamera or startPick sets it, the camera writes the full
	 * photo into it, PHOTO_CUT overwrites it with the cropped PNG, and encodeImg reads it back.
	 */
	private File tempFile;
	private View mBgView;
	private int CAMERA_CODE = 1;
	private int ALBUM_CODE = 2;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they must
	 * stay distinct so each result reaches the right step.
	 */
	private static final int PHOTO_CARMERA = 1; // 拍摄照片
	private static final int PHOTO_PICK = 2; // 从相册中选择
	private static final int PHOTO_CUT = 3; // 结果
	private static final String Tag = "User_Inf";
	/**
	 * Cropped bitmap from the crop screen's "data" extra; it is recycled once the upload succeeds.
	 */
	private Bitmap bitmap;
	private SharedPreferences sp;
	private boolean cimera = false;

	/**
	 * Absolute path of tempFile; after a successful upload it is decoded into mUserImg and passed
	 * to geturl.
	 */
	String headimg_filepath;

	private TextView mUserName;
	private TextView mUserPosition;

	private RelativeLayout mEditPasswordRelavelayout;
	private TextView mqqBundleText;
	private TextView mwxBundleText;
	private TextView msinaBundleText;
	private RelativeLayout qqbund;
	private RelativeLayout wxbund;
	private RelativeLayout sinabund;
	/**
	 * Binding flags, rebuilt on every onResume; onClick uses them to choose between the unbind
	 * dialog and a new authorization.
	 */
	private boolean qqSta;
	private boolean wxSta;
	private boolean sinaSta;
	public Geturl geturl;
	private String mQqName;
	private String mQqOpenId;
	private String mWechatName;
	private String mWechatOpenId;
	private String mSinaName;
	private String mSinaOpenId;
	/**
	 * Holds "platform_qq", "platform_wechat" or "platform_sina" and is sent on as the
	 * "platform_type" extra; it must be set before a dialog or authorization starts, because their
	 * callbacks read it.
	 */
	private String mCurrentPlatform;

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private ImageView mUserImg;

	/**
	 * Avatar URL from the "USER_FACE_IMG" preference, or null when none is stored.
	 */
	private String mImgUrl;

	private RelativeLayout mRlDownload;
	private RelativeLayout mRlAboutUs;

	@Override
	protected int setResource() {
		return R.layout.user_inf;
	}

	/**
	 * 初始化控件
	 */
	protected void initView() {
		super.initView();
		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		mRlDownload = (RelativeLayout) view.findViewById(R.id.user_center_my_download);
		mRlAboutUs = (RelativeLayout) view.findViewById(R.id.user_center_about_us);
		changeUserHeadPortrait = (RelativeLayout) view.findViewById(R.id.user_inf_changeUserHeadPortrait_RelativeLayout);
		mEditPasswordRelavelayout = (RelativeLayout) view.findViewById(R.id.user_center_editpassword);// 修改密码
		qqbund = (RelativeLayout) view.findViewById(R.id.user_inf_qqbundestatue);// QQ绑定
		wxbund = (RelativeLayout) view.findViewById(R.id.user_inf_wxbundestatue);// 微信绑定
		sinabund = (RelativeLayout) view.findViewById(R.id.user_inf_sinabundestatue);// 新浪绑定

		mqqBundleText = (TextView) view.findViewById(R.id.user_inf_qqbundle);
		mwxBundleText = (TextView) view.findViewById(R.id.user_inf_wxbundle);
		msinaBundleText = (TextView) view.findViewById(R.id.user_inf_sinabundle);

		mBgView = view.findViewById(R.id.bg_view);
		mUserImg = (ImageView) view.findViewById(R.id.user_center_user_img);
		mUserName = (TextView) view.findViewById(R.id.user_center_user_name);
		mUserPosition = (TextView) view.findViewById(R.id.user_center_user_position);
		// A missing flag defaults to true, so an account with no stored flag is treated as a
		// visitor and every row below stays without a click handler.
		boolean isVisistor = sp.getBoolean("flag_is_visitor", true);
		if (!isVisistor) {
			// 此处若游客登录则去掉相应的点击事件
			mRlAboutUs.setOnClickListener(this);
			mRlDownload.setOnClickListener(this);
			changeUserHeadPortrait.setOnClickListener(this);
			mEditPasswordRelavelayout.setOnClickListener(this);
			qqbund.setOnClickListener(this);
			wxbund.setOnClickListener(this);
			sinabund.setOnClickListener(this);
		}

		// Must run after the lookups above, since initData writes into mUserName, mUserPosition
		// and mUserImg.
		initData();
	}

	private void initData() {
		mImgUrl = sp.getString("USER_FACE_IMG", null);
		mUserName.setText(sp.getString("username", "未登录"));
		mUserPosition.setText("职位: " + sp.getString("position", "暂无"));
		Picasso picasso = Picasso.with(getActivity());
		// Both memory policies skip Picasso's memory cache, so an avatar replaced at the same URL
		// is fetched again; if the load fails, the default profile drawable is shown.
		picasso.load(mImgUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).error(R.drawable.user_center_profle).into(mUserImg);
	}

	private void downloadImgAndDisplay() {
		// The constructor argument is the connection timeout in milliseconds, here 2000.
		HttpUtils httpUtils = new HttpUtils(1000 * 2);
		// Downloads to a fixed path without resume or rename, so each download replaces the last
		// one; a failure is dropped and the current image stays.
		httpUtils.download(mImgUrl, "/sdcard/gyonline/user_img.png", false, false, new RequestCallBack<File>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<File> arg0) {
				LogUtil.i("下载图片成功");
				Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/gyonline/user_img.png");
				mUserImg.setImageBitmap(bitmap);
			}
		});
	}

	/**
	 * 设置初始数据
	 */
	protected void initOther() {
		super.initOther();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the labels catch up after returning from
		// AccountValidateActivity.
		initbundleStatues();
	}

	/**
	 * 初始化绑定信息
	 */
	private void initbundleStatues() {
		// The SDK's own authorization state sets the labels first, but the preference checks below
		// overwrite both the flags and the labels.
		qqSta = new QQ(getActivity()).isValid();
		wxSta = new Wechat(getActivity()).isValid();
		sinaSta = new SinaWeibo(getActivity()).isValid();

		if (qqSta) {
			mqqBundleText.setText("已绑定");
		} else {
			mqqBundleText.setText("未绑定");
		}

		if (wxSta) {
			mwxBundleText.setText("已绑定");
		} else {
			mwxBundleText.setText("未绑定");
		}

		if (sinaSta) {
			msinaBundleText.setText("已绑定");
		} else {
			msinaBundleText.setText("未绑定");
		}

		// 分别获取到当前的用户信息(qq/微信/新浪)
		mQqName = sp.getString("bundle_qq_name", "");
		mQqOpenId = sp.getString("bundle_qq_openid", "");

		mWechatName = sp.getString("bundle_wechat_name", "");
		mWechatOpenId = sp.getString("bundle_wechat_openid", "");

		mSinaName = sp.getString("bundle_sina_name", "");
		mSinaOpenId = sp.getString("bundle_sina_openid", "");

		// An account counts as bound only when both name and openid are stored; for example, a
		// stored name with an empty openid makes qqSta false and shows "未绑定".
		if (!TextUtils.isEmpty(mQqName) && !TextUtils.isEmpty(mQqOpenId)) {// 当QQ 账户已经授权(绑定),就不去调用SDK授权登陆方法
			qqSta = true;
			mqqBundleText.setText("已绑定");
		} else {
			qqSta = false;
			mqqBundleText.setText("未绑定");
		}

		if (!TextUtils.isEmpty(mWechatName) && !TextUtils.isEmpty(mWechatOpenId)) {// 当Wechat
																					// 账户已经授权(绑定),就不去调用SDK授权登陆方法
			wxSta = true;
			mwxBundleText.setText("已绑定");
		} else {
			wxSta = false;
			mwxBundleText.setText("未绑定");
		}

		if (!TextUtils.isEmpty(mSinaName) && !TextUtils.isEmpty(mSinaOpenId)) {// 当SinaWeibo
																				// 账户已经授权(绑定),就不去调用SDK授权登陆方法
			sinaSta = true;
			msinaBundleText.setText("已绑定");
		} else {
			sinaSta = false;
			msinaBundleText.setText("未绑定");
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.user_center_my_download:
			startActivity(MyDownActivity.class);
			break;
		case R.id.user_center_about_us:
			startActivity(AboutUsActivity.class);
			break;
		case R.id.user_inf_changeUserHeadPortrait_RelativeLayout:
			// Dim backdrop behind the popup; mOndismissListener hides it again.
			mBgView.setVisibility(View.VISIBLE);
			// The popup's camera and album buttons are handled by mOnClickListener.
			Util.showPopupWindow(getActivity(), view, mOnClickListener, 0, mOndismissListener);
			break;
		case R.id.user_center_editpassword:

			LogUtil.i("点击了修改密码");

			startActivity(EditPassWordActivity.class);
			break;
		case R.id.user_inf_qqbundestatue:
			LogUtil.i("点击了qq绑定");
			// Set before authorize so that onComplete, and the unbind dialog, know which platform
			// this is.
			mCurrentPlatform = "platform_qq";

			if (qqSta) {
				showBundInfoDialog(mQqName);
			} else {
				authorize(new QQ(getActivity()));
			}

			break;
		case R.id.user_inf_wxbundestatue:
			LogUtil.i("点击了微信绑定");
			mCurrentPlatform = "platform_wechat";
			// The install check comes before the binding check, so without the WeChat app even a
			// bound account gets the install prompt rather than the unbind dialog.
			boolean apkExist = Util.checkApkExist(getActivity(), "com.tencent.mm");
			if (!apkExist) {
				LogUtil.i("微信不存在。。");
				showSelectDialog();
			} else {
				if (wxSta) {
					showBundInfoDialog(mWechatName);
				} else {
					authorize(new Wechat(getActivity()));
				}
			}
			break;
		case R.id.user_inf_sinabundestatue:
			LogUtil.i("点击了新浪绑定");
			mCurrentPlatform = "platform_sina";
			if (sinaSta) {
				showBundInfoDialog(mSinaName);
			} else {
				authorize(new SinaWeibo(getActivity()));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 显示绑定的账号信息
	 * 
	 * @param info
	 */
	private void showBundInfoDialog(final String info) {
		new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom).setTitle("提示").setMessage("您绑定的帐号为:" + info).setCancelable(true).setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton("解绑", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Stays false when mCurrentPlatform matches none of the three values, so the
				// dialog then only closes.
				Boolean bundStatues = false; // 绑定状态
				String openId = ""; // 本地存储的OpenId

				// 不同平台有不同的处理, qq/wechat/sina
				if ("platform_qq".equals(mCurrentPlatform)) {
					new QQ(getActivity());
					bundStatues = qqSta;
					openId = mQqOpenId;
				} else if ("platform_wechat".equals(mCurrentPlatform)) {
					new Wechat(getActivity());
					bundStatues = wxSta;
					openId = mWechatOpenId;
				} else if ("platform_sina".equals(mCurrentPlatform)) {
					new SinaWeibo(getActivity());
					bundStatues = sinaSta;
					openId = mSinaOpenId;
				}

				// 跳转到账号验证页面进行解绑
				if (bundStatues && !TextUtils.isEmpty(openId)) {
					Intent intent = new Intent(getActivity(), AccountValidateActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("user_openid", openId);
					bundle.putString("platform_type", mCurrentPlatform);
					bundle.putString("bundle_statues", "statues_unbundle");
					bundle.putBoolean("statues_is_login", true);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * 授权
	 * 
	 * @param plat
	 */
	private void authorize(Platform plat) {
		// An SDK session that is already valid and holds a user id stops here with a toast; no
		// listener is attached, so none of the callbacks fire.
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				Toast.makeText(getActivity(), "已经有用户信息！", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The listener must be attached before showUser, which fetches the user's own profile and
		// reports through onComplete, onError or onCancel.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);// true不使用SSO授权
		plat.showUser(null);
	}

	protected void startCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("camerasensortype", 2);
		intent.putExtra("autofocus", true);
		intent.putExtra("fullScreen", false);
		intent.putExtra("showActionIcons", false);
		// Folder under external storage, created on first use; both startCamera and startPick
		// write into it.
		String filename = Environment.getExternalStorageDirectory().getPath() + "/gyonline/";
		File file = new File(filename);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The name comes from getPhotoFileName, so each capture gets a new timestamped file.
		headimg_filepath = filename + getPhotoFileName();
		tempFile = new File(headimg_filepath);
		// With EXTRA_OUTPUT the camera writes the photo into tempFile instead of returning it, so
		// the PHOTO_CARMERA result checks resultCode and reads tempFile rather than the returned
		// intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(intent, PHOTO_CARMERA);
	}

	protected void startPick() {
		String filename = Environment.getExternalStorageDirectory().getPath() + "/gyonline/";
		File file = new File(filename);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The gallery never writes to tempFile; it is prepared here so the cropped image later has
		// a place to be saved.
		headimg_filepath = filename + getPhotoFileName();
		tempFile = new File(headimg_filepath);
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, PHOTO_PICK);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 回调
		LogUtil.v("onActivityResult=====");
		// Results chain together: a camera or gallery result opens the crop screen, and the crop
		// result is saved, encoded and uploaded.
		switch (requestCode) {
		case PHOTO_CARMERA:
			if (resultCode == Activity.RESULT_OK)
				startPhotoZoom(Uri.fromFile(tempFile), 300);
			break;

		case PHOTO_PICK:
			// Only the returned intent is checked; its URI goes straight to the crop screen.
			if (data != null)
				startPhotoZoom(data.getData(), 300);
			break;
		case PHOTO_CUT:
			if (data != null) {
				FileOutputStream fout = null;
				// Returning here leaves out the super.onActivityResult call at the end.
				if (data.getExtras() == null) {
					Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
					return;
				}
				// The bitmap is in the "data" extra because startPhotoZoom asks the crop screen
				// for return-data.
				bitmap = (Bitmap) data.getExtras().get("data");

				try {
					fout = new FileOutputStream(tempFile);
					// PNG is lossless, so the quality value 100 has no effect on the output.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fout != null) {
							fout.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Reads back the file just written, so the upload carries the cropped image, not
				// the full photo.
				encodeImg(tempFile);

			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void encodeImg(File tempFile) {
		byte[] data = null;
		// 读取图片字节数组
		try {
			InputStream in = new FileInputStream(tempFile);
			data = new byte[in.available()];
			in.read(data);
			in.close();
		} catch (Exception e) {
			// If the file cannot be read, the method ends quietly and nothing is uploaded.
			return;
		}
		// Base64.DEFAULT breaks the output into lines; the text is sent unchanged as the "headImg"
		// form field.
		byte[] encode = Base64.encode(data, Base64.DEFAULT);
		String inputs = new String(encode);
		uploadUserface(inputs);
	}

	private void uploadUserface(String inputs) {
		HttpUtils httpUtils = new HttpUtils();
		Log.i("", "inputs=" + inputs);
		RequestParams params = new RequestParams();
		// The student id is read as an int (default 0) and sent as its decimal string.
		params.addBodyParameter("studentId", sp.getInt("Studentid", 0) + "");
		params.addBodyParameter("headImg", inputs);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/alms-zxapi/api/user/uploadImage", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The response can arrive after the fragment has left its activity, so the toast
				// is shown only while getActivity() is non-null.
				if (getActivity() != null)
					Toast.makeText(getActivity(), "上传失败!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (getActivity() != null) {
					cimera = true;
					// Only UserInfActivity sets geturl; the MainActivity2 tab has no Head to hand the path to.
					if (geturl != null) geturl.getStringUrl(headimg_filepath, true);
					Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
					// This broadcast action lets other screens listening for it reload the avatar.
					getActivity().sendBroadcast(new Intent("action_user_img_changed"));

					if (bitmap != null) {
						bitmap.recycle();
					}

					// 让用户头像刷新(picasso framework)
					Picasso.with(getActivity()).invalidate(mImgUrl);

					// Shows the local cropped file at once rather than waiting for the server
					// copy.
					Bitmap decodeFile = BitmapFactory.decodeFile(headimg_filepath);
					mUserImg.setImageBitmap(decodeFile);
				}
			}
		});
	}

	/**
	 * 用当前时间给取得的图片命名
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'PNG' is a literal prefix. The time has one-second resolution, so two
		// captures within the same second get the same name and the later one overwrites the
		// earlier.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".png";
	}

	/**
	 * 图片上传
	 * 
	 * @param tempFile
	 */
	private void upload(File tempFile) {
		// Sends the file itself as a multipart part, not Base64 text, with a 1000 ms connection
		// timeout.
		HttpUtils httpUtils = new HttpUtils(1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter(tempFile.getPath().replace("/", ""), tempFile);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/alms-zxapi/api/user/uploadImage", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtil.i("userinfo  " + arg0.getExceptionCode() + "=====" + arg1);
				Toast.makeText(getActivity(), "上传失败!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Asks for a square crop scaled to size by size and returned inline; with size 300 the
	 * PHOTO_CUT result carries a 300×300 bitmap.
	 */
	private void startPhotoZoom(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CUT);
	}

	/**
	 * Takes the "data" bitmap from the crop result and writes it into tempFile through
	 * saveCropPic; an intent without extras does nothing.
	 */
	private void setPicToView(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			Bitmap bmp = bundle.getParcelable("data");
			saveCropPic(bmp);

			LogUtil.i("user_info" + tempFile.getAbsolutePath());
		}

	}

	private void saveCropPic(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Compresses into memory first, then writes the whole PNG to tempFile in one call.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

		FileOutputStream fis = null;
		try {
			fis = new FileOutputStream(tempFile);
			fis.write(baos.toByteArray());
			fis.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null)
					baos.close();
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Fires however the popup closes, so the backdrop shown in onClick is always hidden again.
	 */
	private PopupWindow.OnDismissListener mOndismissListener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			mBgView.setVisibility(View.GONE);
		}
	};
	/**
	 * Starts the chosen source, then closes the popup held in Util.mPopupWindow.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cam:
				startCamera();
				Util.mPopupWindow.dismiss();
				break;
			case R.id.btn_photo:
				startPick();
				Util.mPopupWindow.dismiss();
				break;
			}
		}
	};

	/**
	 * Callback for a host that wants the new avatar: after a successful upload it gets the local
	 * image path and true.
	 */
	public interface Geturl {
		public void getStringUrl(String stringUrl, boolean cimerastatus);
	}

	public void setGeturl(Geturl geturl) {
		this.geturl = geturl;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		LogUtil.i("platform=" + platform.toString() + "  action=" + action + "  访问成功！");
		LogUtil.i("res=" + res);

		LogUtil.i("------User Name ---------=" + platform.getDb().getUserName());
		LogUtil.i("------User ID ---------=" + platform.getDb().getUserId());

		// Opens the validation screen in bind mode with the platform user id as openid, plus the
		// platform's avatar and nickname; onResume re-reads the binding preferences when the user
		// returns.
		Intent intent = new Intent(getActivity(), AccountValidateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("user_openid", platform.getDb().getUserId());// QQ/WeChat
																		// openid
		bundle.putString("platform_type", mCurrentPlatform);
		bundle.putString("bundle_statues", "statues_bundle");
		bundle.putBoolean("statues_is_login", true);
		// 需要头像和用户昵称
		bundle.putString("user_head_img", platform.getDb().getUserIcon());
		bundle.putString("third_account", platform.getDb().getUserName());

		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		LogUtil.i("platform=" + platform.toString() + "  action=" + action + "  访问失败！");
		// Clears the SDK's stored authorization for this platform, so the next tap starts
		// authorization from the beginning.
		platform.removeAccount(true);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		LogUtil.i("platform=" + platform.toString() + "  action=" + action + "  访问取消！");
		// 8: 获取用户信息
		if (action == 8) {
			platform.removeAccount();
		}
	}

	// 提示安装
	private void showSelectDialog() {
		new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom).setTitle("提示").setMessage("检测到您没有安装微信，是否去下载？").setCancelable(true).setPositiveButton("稍后再说",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton("去下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				// ACTION_VIEW on a web URL opens the WeChat download page in whichever app handles
				// links.
				Uri content_url = Uri.parse("https://weixin.qq.com/d");
				intent.setData(content_url);
				startActivity(intent);
				dialog.dismiss();
			}
		}).show();
	}

}
