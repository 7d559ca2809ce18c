package com.ralnetec.bean;

/**
 * The reply to a viewing-time report.
 */
public class Timers {
	private String error_code;

	public String getError_code() {
		return error_code;
	}
}
