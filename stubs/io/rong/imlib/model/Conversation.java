// Stand-in for RongIM's Conversation: only its ConversationType, named as in conversation Uris.
package io.rong.imlib.model;

public class Conversation {

	public enum ConversationType {
		GROUP("group");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
