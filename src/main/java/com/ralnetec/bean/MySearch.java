package com.ralnetec.bean;

/**
 * The filter state of the course catalogue. An empty value means "no filter"; the catalogue
 * sends every value with each request, so none may be null.
 */
public class MySearch {
	private String zhuangtai = "";
	private String assembleType = "";
	private String domain = "";
	private String cycle = "";
	private String timeScope = "";

	public String getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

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

	public String getTimeScope() {
		return timeScope;
	}

	public void setTimeScope(String timeScope) {
		this.timeScope = timeScope;
	}
}
