/*
 * Shared string constants: the network failure marker and the text charset name.
 */
package com.ralnetec.Net;

public class CommonStrs {
    public static final String NET_CONNECT_FAIL = "fail";//网络请求失败
    public static final String CHARSET = "UTF-8";//编码格式
}
