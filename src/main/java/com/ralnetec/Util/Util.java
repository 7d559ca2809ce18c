/*
 * Provides static helpers for views, popups, time text, package info, list and string conversion,
 * and device state. Most methods are stateless and depend only on their arguments and the Context
 * passed in. The exception is mPopupWindow, which showPopupWindow assigns, dismissPopwindow
 * closes, and the popup's own dismiss listener clears. Callers therefore get at most one popup
 * tracked at a time.
 */
package com.ralnetec.Util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ralnetec.zhongqing.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Util {

	/**
	 * Anything not VISIBLE, including INVISIBLE, becomes VISIBLE; only VISIBLE becomes GONE.
	 */
	public static void switchView(View view) {
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * isShow is a boxed Boolean, so passing null throws NullPointerException when it is unboxed in
	 * the if.
	 */
	public static void setViewState(View view, Boolean isShow) {
		if (isShow) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a wrap-content tag label with white 12sp text on a rounded background drawable; the
	 * caller must add it to a parent view.
	 */
	public static TextView createTextViewByJava(Context context, String name) {
		TextView text = new TextView(context);

		text.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		text.setText(name);
		text.setTextColor(context.getResources().getColor(R.color.white));
		text.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.round_bg_lemon_yellow_style));
		text.setTextSize(12f);
		return text;
	}

	public static LayoutInflater getInflaterByContext(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater;
	}

	/**
	 * Holds only the most recent popup while it is showing. dismissPopwindow closes that one.
	 */
	public static PopupWindow mPopupWindow;
	public static final int USER_CENTER_POP = 0;
	public static final int USER_BOOK_POP = 1;

	/**
	 * 显示 popupWindow
	 * 
	 * @param context
	 * @param v
	 * @param l
	 */
	public static void showPopupWindow(Activity context, View v,
			OnClickListener l, int param, OnDismissListener ondismissListener) {

		// Inflated with a null root, so the layout's root attributes are not applied; the
		// PopupWindow constructor below supplies the width and height instead.
		View view = getInflaterByContext(context).inflate(
				R.layout.bottom_popwindow, null);

		Button cam = (Button) view.findViewById(R.id.btn_cam);
		Button photo = (Button) view.findViewById(R.id.btn_photo);
		// The cancel button's id comes from the io.rong.imkit R class, not the app's own R class.
		Button cancel = (Button) view.findViewById(io.rong.imkit.R.id.btn_cancel);

		// In USER_BOOK_POP mode the three buttons are relabelled for calling, texting and adding a
		// contact. In USER_CENTER_POP mode they keep the texts from the layout.
		if (param == USER_BOOK_POP) {
			cam.setText("给他拨打电话");
			photo.setText("给他发送短信");
			cancel.setText("添加到手机通讯录");
		}

		// Created focusable (last argument true), so the popup takes key and touch focus while it
		// is shown.
		final PopupWindow popup = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// The field is assigned before the popup is shown, so dismissPopwindow can close it
		// straight away.
		mPopupWindow = popup;
		if (param == USER_CENTER_POP) {
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xfff));
		} else if (param == USER_BOOK_POP) {
			// The cast requires the cancel button to sit directly in a LinearLayout; zeroing its
			// top margin removes the gap above it in book mode.
			LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) cancel
					.getLayoutParams();
			mParam.topMargin = 0;
			cancel.setLayoutParams(mParam);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
		}
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// cam and photo always forward to the caller's listener. cancel does so only in book mode;
		// in user-center mode it just closes the popup.
		cam.setOnClickListener(l);
		photo.setOnClickListener(l);
		if (param == USER_CENTER_POP) {
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
				}
			});
		} else if (param == USER_BOOK_POP) {
			cancel.setOnClickListener(l);
		}
		// Copied into a final local so the anonymous listener below can capture it.
		final OnDismissListener dismissListener = ondismissListener;
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// The field is cleared only if it still refers to this popup. Otherwise,
				// dismissing an older popup after a newer one has been shown would lose track of
				// the newer one.
				if (mPopupWindow == popup) {
					mPopupWindow = null;
				}
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
	}

	/**
	 * Does nothing when no popup is tracked; the field itself is reset by the dismiss listener,
	 * not here.
	 */
	public static void dismissPopwindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" string into relative text by comparing its fields with the
	 * current time from year down to second. The first field where the input is larger returns the
	 * clock-correction message. The first field where it is smaller returns only that field's
	 * difference: for example, hour 10 minute 59 against hour 11 minute 0 gives "发表于1小时前". If all
	 * fields are equal, it returns "刚刚".
	 */
	public static String getTime(String time) {
		String[] firStr = time.split(" ")[0].split("-");
		String[] secStr = time.split(" ")[1].split(":");
		List<Integer> timeList = new ArrayList<Integer>();
		for (int i = 0; i < firStr.length; i++) {
			timeList.add(new Integer(firStr[i]));
		}
		for (int i = 0; i < firStr.length; i++) {
			timeList.add(new Integer(secStr[i]));
		}

		Date date = new Date();
		// The current time is formatted with hyphens in the time part as well, which is why
		// csecStr below is split on "-" while the input's time part is split on ":".
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH-mm-ss");
		String format = simpleDateFormat.format(date);
		System.out.println(format);
		String[] cfirStr = format.split(" ")[0].split("-");
		String[] csecStr = format.split(" ")[1].split("-");
		List<Integer> currentTimeList = new ArrayList<Integer>();
		for (int i = 0; i < cfirStr.length; i++) {
			currentTimeList.add(new Integer(cfirStr[i]));
		}
		for (int i = 0; i < csecStr.length; i++) {
			currentTimeList.add(new Integer(csecStr[i]));
		}
		// When index i is reached, all earlier fields are equal. Each comparison therefore looks
		// at a single unit and ignores borrows from the smaller fields.
		for (int i = 0; i < timeList.size(); i++) {
			if (timeList.get(i).intValue() > currentTimeList.get(i).intValue()) {
				return "请校正系统时间";
			} else if (!timeList.get(i).equals(currentTimeList.get(i))) {
				if (i == 0)
					return "发表于"
							+ new Integer(currentTimeList.get(i)
									- timeList.get(i)) + "年前";
				if (i == 1)
					return "发表于"
							+ new Integer(currentTimeList.get(i)
									- timeList.get(i)) + "月前";
				if (i == 2)
					return "发表于"
							+ new Integer(currentTimeList.get(i)
									- timeList.get(i)) + "日前";
				if (i == 3)
					return "发表于"
							+ new Integer(currentTimeList.get(i)
									- timeList.get(i)) + "小时前";
				if (i == 4)
					return "发表于"
							+ new Integer(currentTimeList.get(i)
									- timeList.get(i)) + "分钟前";
				if (i == 5)
					return "发表于"
							+ new Integer(currentTimeList.get(i)
									- timeList.get(i)) + "秒前";
			}
		}
		return "刚刚";
	}

	/**
	 * 得到版本名
	 * 
	 * @return
	 */
	public static String getCurrentVersionName(Context context) {
		// Returns an empty string if the package lookup fails.
		String versionName = "";
		try {
			// 包管理者对象PackageManager
			PackageManager pm = context.getPackageManager();
			// AndroidMainfast.xml中声明的所有内容的信息
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0); // 0代表获取基本信息
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 得到版本号
	 * 
	 * @return
	 */
	public static int getCurrentVersionCode(Context context) {
		// Returns 0 if the package lookup fails.
		int versionCode = 0;
		try {
			// 包管理者对象PackageManager
			PackageManager pm = context.getPackageManager();
			// AndroidMainfast.xml中声明的所有内容的信息
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0); // 0代表获取基本信息
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 将List<String>的lessonType转换为以逗号分隔的String
	 * 
	 * @param list
	 * @return
	 */
	public static String lessonType2String(List<String> list) {
		// Joins with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and null or an
		// empty list gives "".
		StringBuilder sb = new StringBuilder();
		if (list == null || list.size() == 0)
			return sb.toString();
		for (int i = 0; i < list.size(); i++) {
			if (i != list.size() - 1) {
				sb.append(list.get(i) + ",");
			} else {
				sb.append(list.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * 将string转换为lessonType
	 */

	public static List<String> String2LessonType(String value) {
		// This is the inverse of lessonType2String: "a,b" gives [a, b], and null or "" gives an
		// empty list. String.split drops trailing empty pieces, so "a,," gives [a].
		List<String> list = new ArrayList<String>();
		if(value ==null || value.length()==0){
			return list;
		}else{
			String[] split = value.split(",");
			for(String string :split){
				list.add(string);
			}
			return list;
		}
	}
	
	/**
	 * 判断WiFi网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {  
        // Returns false for a null context or when no Wi-Fi NetworkInfo exists. It reports
        // isAvailable, not whether a connection is established.
        if (context != null) {  
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager  
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
            if (mWiFiNetworkInfo != null) {  
                return mWiFiNetworkInfo.isAvailable();  
            }  
        }  
        return false;  
    }
	
	

	/** 
	 * 检测是否安装.apk程序 
	 * @param context 
	 * @param packageName 包名 
	 * @return 
	 */  
	public static boolean checkApkExist(Context context, String packageName) {  
	    // A null or empty package name is reported as not installed without any lookup. Otherwise
	    // NameNotFoundException from the package manager means the package is absent.
	    if (packageName == null || "".equals(packageName))  
	        return false;  
	    try {  
	        context.getPackageManager().getApplicationInfo(packageName,  
	                PackageManager.GET_UNINSTALLED_PACKAGES);  
	        return true;  
	    } catch (NameNotFoundException e) {  
	        return false;  
	    }  
	}  
	
	/**
	 * 取消键盘
	 * @param context
	 */
	public static void KeyBoardCancle(Activity context)  
	{  
	    // peekDecorView returns null if the window's decor view has not been created yet, in which
	    // case there is no window token and nothing to hide.
	    View view = context.getWindow().peekDecorView();  
	    if (view != null)   
	    {  
	        InputMethodManager inputmanger = (InputMethodManager) context  
	                .getSystemService(Context.INPUT_METHOD_SERVICE);  
	        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);  
	    }  
	} 
	/***
	 * 去除小数点的事情
	 */
	public static String removeAfterPointNum(String num){
		// The double is truncated toward zero by the int cast: "3.7" gives "3" and "-3.7" gives
		// "-3". A non-numeric string throws NumberFormatException, and values beyond the int range
		// are clamped.
		double parseDouble = Double.parseDouble(num);
		int i=(int) parseDouble;
		return i+"";
	}
}
