/*
 * Wraps one ClassExamInfo under testPaper, which stays null until setTestPaper is called.
 */
package com.ralnetec.bean;

public class ClassExamInfoBase {
	private ClassExamInfo testPaper;

	public ClassExamInfo getTestPaper() {
		return testPaper;
	}

	public void setTestPaper(ClassExamInfo testPaper) {
		this.testPaper = testPaper;
	}
	
	
}
