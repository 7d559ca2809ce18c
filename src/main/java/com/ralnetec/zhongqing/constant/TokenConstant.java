/*
 * Holds a token string in one public mutable field that starts empty.
 */
package com.ralnetec.zhongqing.constant;

/**
 * 常量全局类
 */
public class TokenConstant {
    public static String TOKEN = "";
}
