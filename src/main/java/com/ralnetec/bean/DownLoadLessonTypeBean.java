/*
 * Turns four numeric code strings into a list of display labels. The codes are set through plain
 * setters, and getLessontype builds a fresh list from them on each call, so the list reflects the
 * codes as they stand at that call.
 */
package com.ralnetec.bean;

import java.util.ArrayList;
import java.util.List;

public class DownLoadLessonTypeBean {
	private String assembleType;
	private String domain;
	private String cycle;
	private String time_scope;

	public List<String> getLessontype() {
		lessontype = new ArrayList<String>();
		// All four codes must be set first. Each is dereferenced with equals, so a null domain,
		// assembleType, time_scope or cycle throws NullPointerException. A code outside the listed
		// values adds nothing, so the list holds zero to four labels.
		if (domain.equals("1")) {
			lessontype.add("政治");
		}
		if (domain.equals("2")) {
			lessontype.add("经济");
		}
		if (domain.equals("3")) {
			lessontype.add("文化");
		}
		if (domain.equals("4")) {
			lessontype.add("社会");
		}
		if (domain.equals("5")) {
			lessontype.add("生态文明");
		}
		if (domain.equals("6")) {
			lessontype.add("科技");
		}
		if (domain.equals("7")) {
			lessontype.add("军事");
		}
		if (assembleType.equals("1")) {
			lessontype.add("视频");
		}
		if (assembleType.equals("2")) {
			lessontype.add("动画");
		}
		if (assembleType.equals("3")) {
			lessontype.add("可视化");
		}
		if (assembleType.equals("4")) {
			lessontype.add("富媒体");
		}
		if (time_scope.equals("1")) {
			lessontype.add("一周内");
		}
		if (time_scope.equals("2")) {
			lessontype.add("两周内");
		}
		if (time_scope.equals("3")) {
			lessontype.add("一月内");
		}
		if (time_scope.equals("4")) {
			lessontype.add("半年内");
		}
		if (cycle.equals("1")) {
			lessontype.add("每日推出");
		}
		if (cycle.equals("2")) {
			lessontype.add("每周推出");
		}
		if (cycle.equals("3")) {
			lessontype.add("每月推出");
		}
		// Example: domain "2", assembleType "1", time_scope "3" and cycle "2" yield four labels,
		// in the order domain, assembly type, time scope, cycle.
		return lessontype;
	}

	/**
	 * A list stored here is replaced by the next getLessontype call.
	 */
	public void setLessontype(List<String> lessontype) {
		this.lessontype = lessontype;
	}

	private List<String> lessontype;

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

	public String getTime_scope() {
		return time_scope;
	}

	public void setTime_scope(String time_scope) {
		this.time_scope = time_scope;
	}
}
