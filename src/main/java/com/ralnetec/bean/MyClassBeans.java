package com.ralnetec.bean;

/**
 * An entry of "my classes"; an entry with error_code "1" carries only msg.
 */
public class MyClassBeans {
	private String error_code;
	private String msg;
	private LoginInf.Clazz clazz;
	private String studentNum;

	public String getError_code() {
		return error_code;
	}

	public String getMsg() {
		return msg;
	}

	public LoginInf.Clazz getClazz() {
		return clazz;
	}

	public String getStudentNum() {
		return studentNum;
	}
}
