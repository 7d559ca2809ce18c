/*
 * Holds exam information as plain fields, two int counters (times and examedTimes) and four
 * Strings, with no logic linking them.
 */
package com.ralnetec.bean;

public class ExamInstructionBean {
	
	/**
	 * Nothing here compares times with examedTimes; any comparison between them is left to the
	 * caller.
	 */
	private int times;
	private String msg;
	/**
	 * totalScore is a String, so it is not summed or parsed here.
	 */
	private String totalScore;
	private String examInfo;
	private String testInfo;
	private int examedTimes;
	
	
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}
	public String getExamInfo() {
		return examInfo;
	}
	public void setExamInfo(String examInfo) {
		this.examInfo = examInfo;
	}
	public String getTestInfo() {
		return testInfo;
	}
	public void setTestInfo(String testInfo) {
		this.testInfo = testInfo;
	}
	public int getExamedTimes() {
		return examedTimes;
	}
	public void setExamedTimes(int examedTimes) {
		this.examedTimes = examedTimes;
	}
	
	
	
}
