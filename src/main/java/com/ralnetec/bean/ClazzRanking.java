package com.ralnetec.bean;

/**
 * A row of the class ranking.
 */
public class ClazzRanking {
	private LoginInf.Student student;

	public LoginInf.Student getStudent() {
		return student;
	}
}
