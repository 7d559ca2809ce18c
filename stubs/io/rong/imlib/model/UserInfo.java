// Stand-in for RongIM's UserInfo: a chat user's name.
package io.rong.imlib.model;

public class UserInfo {

	private String name;

	public String getName() {
		return name;
	}
}
