package com.ralnetec.bean;

/**
 * The score of a finished exam; usedTime is in seconds.
 */
public class ExamResult {
	private String score;
	private String usedTime;
	private String testpaperId;

	public String getScore() {
		return score;
	}

	public String getUsedTime() {
		return usedTime;
	}

	public String getTestpaperId() {
		return testpaperId;
	}
}
