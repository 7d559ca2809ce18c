// Stand-in for RongIM's Message: a received chat message (none arrive without the chat cloud).
package io.rong.imlib.model;

public class Message {

	private long receivedTime;
	private String extra;
	private String objectName;
	private MessageContent content;

	public long getReceivedTime() {
		return receivedTime;
	}

	public String getExtra() {
		return extra;
	}

	public String getObjectName() {
		return objectName;
	}

	public MessageContent getContent() {
		return content;
	}
}
