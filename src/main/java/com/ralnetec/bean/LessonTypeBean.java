/*
 * Holds a label list together with the assembleType, domain and cycle code strings and a long
 * creation time. Unlike DownLoadLessonTypeBean, getLessontype here returns the list as stored and
 * does not derive it from the codes.
 */
package com.ralnetec.bean;

import java.util.List;

public class LessonTypeBean {
	private List<String> lessontype;
	/**
	 * The field name is capitalised, and setCreateTime writes it without this., which works
	 * because the parameter name differs in case.
	 */
	private long CreateTime;
	public List<String> getLessontype() {
		return lessontype;
	}

	public void setLessontype(List<String> lessontype) {
		this.lessontype = lessontype;
	}

	private String assembleType;
	private String domain;
	private String cycle;

	public String getAssembleType() {
		return assembleType;
	}

	public void setAssembleType(String assembleType) {
		this.assembleType = assembleType;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public long getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(long createTime) {
		CreateTime = createTime;
	}

}
