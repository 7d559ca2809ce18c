/*
 * Read-only account data from the login reply; with no setters or constructor, its fields keep
 * their null defaults unless filled by reflection, and every value, even the id, is text.
 */
package com.ralnetec.bean;

/**
 * The account part of LoginInf: id, token and the third-party bindings.
 */
public class SysUser {
	private String id;
	private String token;
	private String qq;
	/**
	 * The QQ, WeChat and Weibo bindings each come as a pair: the platform field and its _openid
	 * field.
	 */
	private String qq_openid;
	private String wechat;
	private String wechat_openid;
	private String weibo;
	private String weibo_openid;

	public String getId() {
		return id;
	}

	public String getToken() {
		return token;
	}

	public String getQq() {
		return qq;
	}

	public String getQq_openid() {
		return qq_openid;
	}

	public String getWechat() {
		return wechat;
	}

	public String getWechat_openid() {
		return wechat_openid;
	}

	public String getWeibo() {
		return weibo;
	}

	public String getWeibo_openid() {
		return weibo_openid;
	}
}
