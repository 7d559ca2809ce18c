/*
 * Carries a learningData string plus seven more String fields, each with a plain getter and setter
 * and no parsing or checks; every field is null until set.
 */
package com.ralnetec.bean;

public class DataTongji {
	  /**
	   * Kept as a String, so any numeric content must be parsed by the caller.
	   */
	  private String learningData;

	private String jj;
	private String js;
	private String kj;
	private String sh;
	private String st;
	
	private String wh;
	private String zz;
	public String getJj() {
		return jj;
	}
	public void setJj(String jj) {
		this.jj = jj;
	}
	public String getJs() {
		return js;
	}
	public void setJs(String js) {
		this.js = js;
	}
	public String getKj() {
		return kj;
	}
	public void setKj(String kj) {
		this.kj = kj;
	}
	public String getSh() {
		return sh;
	}
	public void setSh(String sh) {
		this.sh = sh;
	}
	public String getSt() {
		return st;
	}
	public void setSt(String st) {
		this.st = st;
	}
	public String getWh() {
		return wh;
	}
	public void setWh(String wh) {
		this.wh = wh;
	}
	public String getZz() {
		return zz;
	}
	public void setZz(String zz) {
		this.zz = zz;
	}
	public String getLearningData() {
		return learningData;
	}
	public void setLearningData(String learningData) {
		this.learningData = learningData;
	}
	
	
}
