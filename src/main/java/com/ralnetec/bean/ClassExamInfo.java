/*
 * Holds one test paper's state: its id, counts and times as plain ints, and a nested
 * QuestionAbout; ClassExamInfoBase wraps it as testPaper.
 */
package com.ralnetec.bean;

public class ClassExamInfo {
	private int answeredNum;
	private int limited_time;
	/**
	 * Null until setQuestionAbout is called; the four int fields default to 0.
	 */
	private QuestionAbout questionAbout;
	private int testpaper_id;
	private int used_time;
	
	public int getUsed_time() {
		return used_time;
	}

	public void setUsed_time(int used_time) {
		this.used_time = used_time;
	}

	public int getAnsweredNum() {
		return answeredNum;
	}

	public void setAnsweredNum(int answeredNum) {
		this.answeredNum = answeredNum;
	}

	public int getLimited_time() {
		return limited_time;
	}

	public void setLimited_time(int limited_time) {
		this.limited_time = limited_time;
	}

	public QuestionAbout getQuestionAbout() {
		return questionAbout;
	}

	public void setQuestionAbout(QuestionAbout questionAbout) {
		this.questionAbout = questionAbout;
	}

	public int getTestpaper_id() {
		return testpaper_id;
	}

	public void setTestpaper_id(int testpaper_id) {
		this.testpaper_id = testpaper_id;
	}
	
}
