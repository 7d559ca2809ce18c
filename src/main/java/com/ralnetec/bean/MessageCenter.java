/*
 * Pairs a SystemMessage with an int is_read value; both are set and read through plain accessors
 * with no checks.
 */
package com.ralnetec.bean;

public class MessageCenter {

	private int is_read;
	private SystemMessage systemMessage;

	public int getIs_read() {

		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	public SystemMessage getSystemMessage() {

		return systemMessage;
	}

	public void setSystemMessage(SystemMessage systemMessage) {
		this.systemMessage = systemMessage;
	}

}
