package com.ralnetec.bean;

/**
 * A system message; msg_type 0 is a message, 1 a notice.
 */
public class SystemMessage {
	private int id;
	private int msg_type;
	private String title;
	private String content;
	private String create_time;

	public int getId() {
		return id;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}
}
