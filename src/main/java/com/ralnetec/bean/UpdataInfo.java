/*
 * Mutable holder whose setters let a parser fill it one field at a time.
 */
package com.ralnetec.bean;

/**
 * Update information read from the update XML.
 */
public class UpdataInfo {
	/**
	 * Kept as text, so any comparison is up to the caller.
	 */
	private String version;
	private String url;
	private String name;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}
}
