/*
 * Pairs an answerNum count, 0 by default, with one ClazzExamss record that is null until set.
 */
package com.ralnetec.bean;

public class ClazzExams {
	private int answerNum;

	private ClazzExamss clazzExamss;

	public int getAnswerNum() {
		return answerNum;
	}

	public void setAnswerNum(int answerNum) {
		this.answerNum = answerNum;
	}
	
	public ClazzExamss getClazzExamss() {
		return clazzExamss;
	}

	public void setClazzExamss(ClazzExamss clazzExamss) {
		this.clazzExamss = clazzExamss;
	}
}
