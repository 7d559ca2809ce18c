/*
 * Holds a list of ClazzExamss records, stored by reference and null until set.
 */
package com.ralnetec.bean;

import java.util.List;

public class ClazzExam {
	private List<ClazzExamss> clazzExamss;

	public List<ClazzExamss> getClazzExamss() {
		return clazzExamss;
	}

	public void setClazzExamss(List<ClazzExamss> clazzExamss) {
		this.clazzExamss = clazzExamss;
	}

	
}
