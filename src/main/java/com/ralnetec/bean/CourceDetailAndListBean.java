/*
 * Groups one course's base data, learning setting, lesson, related AboutCourses list, comment
 * list, selection count and student record in one object, plus four String status fields. Some
 * fields are public and others private, so the public ones can also be read or replaced directly
 * without their accessors.
 */
package com.ralnetec.bean;

import java.util.List;

public class CourceDetailAndListBean {
	public List<AboutCourses> aboutCourses;
	/**
	 * collection, download, praise and selected are Strings rather than booleans, so each holds
	 * whatever text was stored and is null until set.
	 */
	private String collection;
	private String download;
	private String praise;
	private String selected;
	public List<Comment> commentList;
	public CourseBase courseBase;
	public CourseLearningSetting courseLearningSetting;
	public CourseLesson courseLesson;
	/**
	 * A public int that defaults to 0, so a missing count reads the same as zero.
	 */
	public int courseSelectedNum;
	/**
	 * Typed as the nested CourseStudentBean of MyCourseInfo, so this bean depends on that class.
	 */
	private MyCourseInfo.CourseStudentBean courseStudent;

	public List<AboutCourses> getAboutCourses() {
		return aboutCourses;
	}

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public void setAboutCourses(List<AboutCourses> aboutCourses) {
		this.aboutCourses = aboutCourses;
	}

	public List<Comment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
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

	public int getCourseSelectedNum() {
		return courseSelectedNum;
	}

	public void setCourseSelectedNum(int courseSelectedNum) {
		this.courseSelectedNum = courseSelectedNum;
	}

	public MyCourseInfo.CourseStudentBean getCourseStudent() {
		return courseStudent;
	}

	public void setCourseStudent(MyCourseInfo.CourseStudentBean courseStudent) {
		this.courseStudent = courseStudent;
	}

	
}
