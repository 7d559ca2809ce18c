// Stand-in for RongIM's ConversationFragment: the chat screen of a conversation; without the chat cloud it is an empty support Fragment that keeps the conversation's Uri.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

public class ConversationFragment extends Fragment {

	private Uri uri;

	public void setUri(Uri uri) {
		this.uri = uri;
	}
}
