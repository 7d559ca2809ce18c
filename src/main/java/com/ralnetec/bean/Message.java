package com.ralnetec.bean;

import java.util.List;

/**
 * 系统消息实体对象
 */
public class Message {
	/**
	 * The field is package-private, so classes in com.ralnetec.bean can read it without the getter.
	 */
	List<MessageCenter> sysMsg;

	public List<MessageCenter> getSysMsg() {
		return sysMsg;
	}

	public void setSysMsg(List<MessageCenter> sysMsg) {
		this.sysMsg = sysMsg;
	}

}
