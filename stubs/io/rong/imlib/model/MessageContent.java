// Stand-in for RongIM's MessageContent: a message's body, with the sender's user info if it carries one.
package io.rong.imlib.model;

public class MessageContent {

	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
