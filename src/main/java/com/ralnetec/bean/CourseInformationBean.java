package com.ralnetec.bean;

/**
 * Course information handed to OnInitCourseInformationBeanCompleteListener.
 */
public class CourseInformationBean {
	private String titlename;

	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}
}
