package com.ralnetec.bean;

/**
 * The reply to dropping courses.
 */
public class MyCourceDeleteResult {
	private String error_code;

	public String getError_code() {
		return error_code;
	}
}
