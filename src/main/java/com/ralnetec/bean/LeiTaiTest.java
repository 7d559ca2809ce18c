/*
 * Wraps a single LeiTai, which is null until setLeiTai is called.
 */
package com.ralnetec.bean;

public class LeiTaiTest {

	private LeiTai leiTai;

	public LeiTai getLeiTai() {
		return leiTai;
	}

	public void setLeiTai(LeiTai leiTai) {
		this.leiTai = leiTai;
	}

}
