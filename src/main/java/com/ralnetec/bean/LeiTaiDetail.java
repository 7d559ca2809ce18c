/*
 * Pairs an int error_code with a LeiTai object, both set and read through plain accessors;
 * error_code defaults to 0 and leiTai to null.
 */
package com.ralnetec.bean;

public class LeiTaiDetail {

	private int error_code;
	private LeiTai leiTai;

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public LeiTai getLeiTai() {
		return leiTai;
	}

	public void setLeiTai(LeiTai leiTai) {
		this.leiTai = leiTai;
	}

}
