package com.ralnetec.bean;

/**
 * One answered question of a paper.
 */
public class ClazzExamAnswer {
	private int question_id;
	private String answer;

	public int getQuestion_id() {
		return question_id;
	}

	public String getAnswer() {
		return answer;
	}
}
