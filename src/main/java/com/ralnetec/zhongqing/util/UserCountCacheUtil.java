package com.ralnetec.zhongqing.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnetec.zhongqing.constant.Constant;

/**
 * Account values cached in the app's account preferences ("Login", which login fills).
 */
public class UserCountCacheUtil {
    private static final String SP_NAME = "Login";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void cachedPhoneNum(Context context, String phoneNum) {
        sp(context).edit().putString(Constant.PHONE_NUM, phoneNum).commit();
    }

    /**
     * 1 once a mobile number is bound, 0 before.
     */
    public static void cachedIsBindMobile(Context context, int isBind) {
        sp(context).edit().putInt(Constant.IF_BIND_MOBILE, isBind).commit();
    }

    public static int getCachedIsBindMobile(Context context) {
        return sp(context).getInt(Constant.IF_BIND_MOBILE, 0);
    }

    /**
     * The user id stored by login ("user_id").
     */
    public static String getCachedUserId(Context context) {
        return sp(context).getString("user_id", "");
    }
}
