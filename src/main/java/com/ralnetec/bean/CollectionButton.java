package com.ralnetec.bean;

/**
 * The reply to collect, like, share, download or select: error_code and msg.
 */
public class CollectionButton {
	private String error_code;
	private String msg;

	public String getError_code() {
		return error_code;
	}

	public String getMsg() {
		return msg;
	}
}
