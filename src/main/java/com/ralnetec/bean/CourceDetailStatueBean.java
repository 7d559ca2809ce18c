package com.ralnetec.bean;

/**
 * The course's button states for the student; "0" means not done.
 */
public class CourceDetailStatueBean {
	private String selected;
	private String collection;
	private String praise;
	private String download;

	public String getSelected() {
		return selected;
	}

	public String getCollection() {
		return collection;
	}

	public String getPraise() {
		return praise;
	}

	public String getDownload() {
		return download;
	}
}
