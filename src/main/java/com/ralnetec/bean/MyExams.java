package com.ralnetec.bean;

import java.util.List;

/**
 * The exams assigned to the student.
 */
public class MyExams {
	private List<MyExam> myExam;

	public List<MyExam> getMyExam() {
		return myExam;
	}
}
