/*
 * Holds four String values named for finished and unfinished Bi and Xuan items, with plain getters
 * and setters and no logic.
 */
package com.ralnetec.bean;

public class MyCourseCountInfo {

	/**
	 * Kept as Strings, so callers must parse them before adding or comparing, and each is null
	 * until set.
	 */
	private String unFinishedBi;
	private String unFinishedXuan;
	private String finishedBi;
	private String finishedXuan;

	public String getFinishedBi() {
		return finishedBi;
	}

	public void setFinishedBi(String finishedBi) {
		this.finishedBi = finishedBi;
	}

	public String getFinishedXuan() {
		return finishedXuan;
	}

	public void setFinishedXuan(String finishedXuan) {
		this.finishedXuan = finishedXuan;
	}

	public String getUnFinishedBi() {
		return unFinishedBi;
	}

	public void setUnFinishedBi(String unFinishedBi) {
		this.unFinishedBi = unFinishedBi;
	}

	public String getUnFinishedXuan() {
		return unFinishedXuan;
	}

	public void setUnFinishedXuan(String unFinishedXuan) {
		this.unFinishedXuan = unFinishedXuan;
	}

}
