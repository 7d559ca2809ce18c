/*
 * Holds a LeiTai together with the joinCount and join_flag ints, all set and read through plain
 * accessors.
 */
package com.ralnetec.bean;

public class LeiTaiList {

	private int joinCount;
	/**
	 * An int flag with no check on its value; it defaults to 0.
	 */
	private int join_flag;
	private LeiTai leiTai;

	public int getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}

	public int getJoin_flag() {
		return join_flag;
	}

	public void setJoin_flag(int join_flag) {
		this.join_flag = join_flag;
	}

	public LeiTai getLeiTai() {
		return leiTai;
	}

	public void setLeiTai(LeiTai leiTai) {
		this.leiTai = leiTai;
	}
}
