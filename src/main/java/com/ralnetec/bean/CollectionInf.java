/*
 * Carries one collected course's details as plain properties with a getter and setter for each and
 * no logic; CollectionInfs holds a list of these. Names are camelCase here, while AboutCourses
 * keeps similar data under underscored names such as course_no and teacher_ids. Some types also
 * differ between the two: hasZsyd is an int here against a Boolean there, and multiCategory is a
 * String here against an int there, so values cannot be copied across without conversion.
 */
package com.ralnetec.bean;

import java.util.List;

public class CollectionInf {
	/**
	 * CollectionCreateTime is a separate type; the field is null until setCreateTime is called.
	 */
	private CollectionCreateTime createTime;
	/**
	 * The list is stored and returned by reference, so changes a caller makes to it after
	 * setLessontype are seen through getLessontype.
	 */
	private List<String> lessontype;
	private String audiences;
	private String bibliography;
	private int categoryId;
	private String courseNo;
	private int createUserid;
	private String cycle;
	private String domain;
	private String goals;
	/**
	 * An int, so it reads 0 when never set rather than null as the Boolean in AboutCourses would.
	 */
	private int hasZsyd;
	private int id;
	private String intro;
	/**
	 * largeImg, middleImg and smallImg are independent Strings; none is derived from another.
	 */
	private String largeImg;
	private String limitIntro;
	/**
	 * limitIntro and limitTeacherName sit beside intro and teacherName as separate fields; setting
	 * one pair does not change the other.
	 */
	private String limitTeacherName;
	private String mediaUrl;
	private String middleImg;
	private int minutes;
	private String multiCategory;
	private String name;
	/**
	 * result, reviewguide, goals and the other text fields are plain Strings that stay null until
	 * set.
	 */
	private String result;
	private String reviewguide;
	private String smallImg;
	private String tags;
	/**
	 * teacherIds is held as one String, as teacher_ids is in AboutCourses.
	 */
	private String teacherIds;
	private String teacherName;
	private String type;
	public CollectionCreateTime getCreateTime() {
		return createTime;
	}
	public void setCreateTime(CollectionCreateTime createTime) {
		this.createTime = createTime;
	}
	public List<String> getLessontype() {
		return lessontype;
	}
	public void setLessontype(List<String> lessontype) {
		this.lessontype = lessontype;
	}
	
	public String getAudiences() {
		return audiences;
	}
	public void setAudiences(String audiences) {
		this.audiences = audiences;
	}
	public String getBibliography() {
		return bibliography;
	}
	public void setBibliography(String bibliography) {
		this.bibliography = bibliography;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public String getCourseNo() {
		return courseNo;
	}
	public void setCourseNo(String courseNo) {
		this.courseNo = courseNo;
	}
	
	
	public int getCreateUserid() {
		return createUserid;
	}
	public void setCreateUserid(int createUserid) {
		this.createUserid = createUserid;
	}
	public String getCycle() {
		return cycle;
	}
	public void setCycle(String cycle) {
		this.cycle = cycle;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getGoals() {
		return goals;
	}
	public void setGoals(String goals) {
		this.goals = goals;
	}
	public int getHasZsyd() {
		return hasZsyd;
	}
	public void setHasZsyd(int hasZsyd) {
		this.hasZsyd = hasZsyd;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getLargeImg() {
		return largeImg;
	}
	public void setLargeImg(String largeImg) {
		this.largeImg = largeImg;
	}
	public String getLimitIntro() {
		return limitIntro;
	}
	public void setLimitIntro(String limitIntro) {
		this.limitIntro = limitIntro;
	}
	public String getLimitTeacherName() {
		return limitTeacherName;
	}
	public void setLimitTeacherName(String limitTeacherName) {
		this.limitTeacherName = limitTeacherName;
	}
	public String getMediaUrl() {
		return mediaUrl;
	}
	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}
	public String getMiddleImg() {
		return middleImg;
	}
	public void setMiddleImg(String middleImg) {
		this.middleImg = middleImg;
	}
	public int getMinutes() {
		return minutes;
	}
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	public String getMultiCategory() {
		return multiCategory;
	}
	public void setMultiCategory(String multiCategory) {
		this.multiCategory = multiCategory;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getReviewguide() {
		return reviewguide;
	}
	public void setReviewguide(String reviewguide) {
		this.reviewguide = reviewguide;
	}
	public String getSmallImg() {
		return smallImg;
	}
	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getTeacherIds() {
		return teacherIds;
	}
	public void setTeacherIds(String teacherIds) {
		this.teacherIds = teacherIds;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
