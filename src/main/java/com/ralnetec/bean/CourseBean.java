/*
 * Holder for one course row whose values are pushed in field by field through setters; the class
 * exposes no getters.
 */
package com.ralnetec.bean;

/**
 * A course row filled by hand from the legacy search reply.
 */
public class CourseBean {
	private String teacher_name;
	private String title;
	private int video_time;
	private String videoURL;
	private String assembleType;
	private int id;
	private String domain;
	private String cycle;
	/**
	 * A long, unlike the int video_time, so setCreateTime takes a long value.
	 */
	private long createTime;

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideo_time(int video_time) {
		this.video_time = video_time;
	}

	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}

	public void setAssembleType(String assembleType) {
		this.assembleType = assembleType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
