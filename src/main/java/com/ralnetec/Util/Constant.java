/*
 * Collects shared string keys, a broadcast action name and one integer setting as static
 * constants.
 */
package com.ralnetec.Util;

public class Constant {
	public static final String USER_FACE_IMG = "USER_FACE_IMG";

	/** 将状态改变的信息广播出去 */
	public final static String DOWNLOADED_INFO_CHANGE = "com.zhongqingzhixue.downloadstatuechange";

	public static final int delatePressTime = 5;
}
