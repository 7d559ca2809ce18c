// Stand-in for the app's course video view (com.example.asdasdasd): an android.widget.VideoView that attaches its control bar at once, so the bar is built before the video has opened.
package com.example.asdasdasd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

	public MyVideoView(Context context) {
		super(context);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** VideoView anchors the controller only once its player exists; this anchors it right away, the same way. */
	@Override
	public void setMediaController(android.widget.MediaController controller) {
		super.setMediaController(controller);
		if (controller != null) {
			controller.setMediaPlayer(this);
			controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
		}
	}
}
