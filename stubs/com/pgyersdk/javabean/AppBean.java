// Stand-in for the Pgyer update SDK's AppBean: the new build's version name, download URL and release note.
package com.pgyersdk.javabean;

public class AppBean {

	private String versionName;
	private String downloadURL;
	private String releaseNote;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public String getReleaseNote() {
		return releaseNote;
	}

	public void setReleaseNote(String releaseNote) {
		this.releaseNote = releaseNote;
	}
}
