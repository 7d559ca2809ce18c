/*
 * Wraps a single SystemMessage, which is returned as stored and is null until set.
 */
package com.ralnetec.bean;

public class MessageDetail {

	private SystemMessage systemMessage;

	public SystemMessage getSystemMessage() {
		return systemMessage;
	}

	public void setSystemMessage(SystemMessage systemMessage) {
		this.systemMessage = systemMessage;
	}

}
