/*
 * Groups one course's base data, learning settings, lesson, student record and label list into a
 * single object, with an error_code string alongside them. Each part is only stored and returned;
 * nothing here fills one from another, and each is null until set.
 */
package com.ralnetec.bean;

import java.util.List;

public class FilterCourses {
	private CourseLearningSetting courseLearningSetting;
	private CourseBase courseBase;
	
	public MyCourseInfo.CourseStudentBean getCourseStudent() {
		return courseStudent;
	}
	public void setCourseStudent(MyCourseInfo.CourseStudentBean courseStudent) {
		this.courseStudent = courseStudent;
	}
	private MyCourseInfo.CourseStudentBean courseStudent;
	/**
	 * A String here, unlike the int error_code in LeiTaiDetail and LeiTaiRanking, so callers
	 * compare it as text.
	 */
	private String error_code;
	public String getError_code() {
		return error_code;
	}
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}
	public CourseBase getCourseBase() {
		return courseBase;
	}
	public void setCourseBase(CourseBase courseBase) {
		this.courseBase = courseBase;
	}
	public CourseLearningSetting getCourseLearningSetting() {
		return courseLearningSetting;
	}
	public void setCourseLearningSetting(CourseLearningSetting courseLearningSetting) {
		this.courseLearningSetting = courseLearningSetting;
	}
	
	public CourseLesson getCourseLesson() {
		return courseLesson;
	}
	public void setCourseLesson(CourseLesson courseLesson) {
		this.courseLesson = courseLesson;
	}
	private CourseLesson courseLesson;

	/**
	 * Stored as given; it is not rebuilt from the course codes.
	 */
	private List<String> lessontype;
	public List<String> getLessontype() {
		return lessontype;
	}
	public void setLessontype(List<String> lessontype) {
		this.lessontype = lessontype;
	}

}
