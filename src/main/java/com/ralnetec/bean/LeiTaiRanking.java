/*
 * Holds a ranking result: a list of LeiTaiStu entries, an int myRankNum, a fightPercent string,
 * and an error_code with a msg. All are plain stored values with no logic between them.
 */
package com.ralnetec.bean;

import java.util.List;

public class LeiTaiRanking {
	/**
	 * A String, not a number, so any percentage arithmetic is left to the caller.
	 */
	private String fightPercent;
	private int error_code;
	private String msg;
	private int myRankNum;
	/**
	 * Returned as stored, so it is null until set.
	 */
	private List<LeiTaiStu> leiStuList;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getFightPercent() {
		return fightPercent;
	}

	public void setFightPercent(String fightPercent) {
		this.fightPercent = fightPercent;
	}

	public List<LeiTaiStu> getLeiStuList() {
		return leiStuList;
	}

	public void setLeiStuList(List<LeiTaiStu> leiStuList) {
		this.leiStuList = leiStuList;
	}

	public int getMyRankNum() {
		return myRankNum;
	}

	public void setMyRankNum(int myRankNum) {
		this.myRankNum = myRankNum;
	}

}
