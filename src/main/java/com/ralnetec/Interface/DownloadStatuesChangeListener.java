/*
 * The method takes no arguments, so implementers must read the current download state themselves.
 */
package com.ralnetec.Interface;

public interface DownloadStatuesChangeListener {
	/**
	 * 更新下载状态
	 */
	public void notifiDownloadStatuesChange();
}
