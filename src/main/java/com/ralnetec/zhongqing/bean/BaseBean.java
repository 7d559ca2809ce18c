/*
 * Plain holder for a reply's two text fields. error_code stays a String, so success is checked by
 * comparing it with "0", not numerically.
 */
package com.ralnetec.zhongqing.bean;

/**
 * The common reply {error_code, msg}; error_code "0" means success.
 */
public class BaseBean {
    private String error_code;
    private String msg;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
