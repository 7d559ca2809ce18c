package com.ralnetec.bean;

/**
 * The reply to handing in a paper; usedTime is in seconds.
 */
public class PaperSubmitResult {
	private String score;
	private String usedTime;

	public String getScore() {
		return score;
	}

	public String getUsedTime() {
		return usedTime;
	}
}
