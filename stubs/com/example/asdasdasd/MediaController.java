// Stand-in for the app's player control bar (com.example.asdasdasd): android.widget.MediaController plus a full-screen button, a title row for full screen, switches for the seek bar and the fast-forward/rewind buttons, and a report of each play/pause.
package com.example.asdasdasd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MediaController extends android.widget.MediaController {

	/** Gets the full-screen button, the title row shown in full screen and the title text in it, each time the bar is built. */
	public interface GetFullButton {
		void getimagebutton(ImageButton fullscreenButton, LinearLayout layout, TextView titleView);
	}

	/** Told of each play (true, before playing starts) and pause (false, after it stopped) done through the bar. */
	public interface GetImageButton {
		void getimagebutton(boolean play);
	}

	private GetFullButton getFullButton;
	private GetImageButton getImageButton;
	private ImageButton fullscreenButton;
	private LinearLayout titleLayout;
	private TextView titleView;
	private View progress;
	private View ffwd;
	private View rew;
	private boolean progressFlag = true;
	private boolean seekButtonsVisible = true;

	public MediaController(Context context) {
		super(context);
	}

	@Override
	protected View makeControllerView() {
		View root = super.makeControllerView();
		progress = root.findViewById(internalId("mediacontroller_progress"));
		ffwd = root.findViewById(internalId("ffwd"));
		rew = root.findViewById(internalId("rew"));

		titleLayout = new LinearLayout(getContext());
		titleLayout.setVisibility(View.GONE);
		titleView = new TextView(getContext());
		titleView.setTextColor(Color.WHITE);
		titleLayout.addView(titleView);
		((ViewGroup) root).addView(titleLayout, 0);

		fullscreenButton = new ImageButton(getContext());
		fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
		fullscreenButton.setBackgroundColor(Color.TRANSPARENT);
		((ViewGroup) progress.getParent()).addView(fullscreenButton);

		setProgressVisible();
		setVisible(seekButtonsVisible);
		if (getFullButton != null) {
			getFullButton.getimagebutton(fullscreenButton, titleLayout, titleView);
		}
		return root;
	}

	@Override
	public void setMediaPlayer(final MediaPlayerControl player) {
		super.setMediaPlayer(player == null ? null : new MediaPlayerControl() {
			@Override
			public void start() {
				if (getImageButton != null) {
					getImageButton.getimagebutton(true);
				}
				player.start();
			}

			@Override
			public void pause() {
				player.pause();
				if (getImageButton != null) {
					getImageButton.getimagebutton(false);
				}
			}

			@Override
			public int getDuration() {
				return player.getDuration();
			}

			@Override
			public int getCurrentPosition() {
				return player.getCurrentPosition();
			}

			@Override
			public void seekTo(int pos) {
				player.seekTo(pos);
			}

			@Override
			public boolean isPlaying() {
				return player.isPlaying();
			}

			@Override
			public int getBufferPercentage() {
				return player.getBufferPercentage();
			}

			@Override
			public boolean canPause() {
				return player.canPause();
			}

			@Override
			public boolean canSeekBackward() {
				return player.canSeekBackward();
			}

			@Override
			public boolean canSeekForward() {
				return player.canSeekForward();
			}

			@Override
			public int getAudioSessionId() {
				return player.getAudioSessionId();
			}
		});
	}

	public void setGetImageButton(GetFullButton getFullButton) {
		this.getFullButton = getFullButton;
		if (fullscreenButton != null) {
			getFullButton.getimagebutton(fullscreenButton, titleLayout, titleView);
		}
	}

	public void setGetImageButton(GetImageButton getImageButton) {
		this.getImageButton = getImageButton;
	}

	/** Shows the title row (full screen). */
	public void isvisible() {
		if (titleLayout != null) {
			titleLayout.setVisibility(View.VISIBLE);
		}
	}

	/** Hides the title row (back from full screen). */
	public void nonvisible() {
		if (titleLayout != null) {
			titleLayout.setVisibility(View.GONE);
		}
	}

	/** Sets whether the seek bar is to be shown; setProgressVisible() applies it. */
	public void setIsvisible(boolean visible) {
		progressFlag = visible;
	}

	public void setProgressVisible() {
		if (progress != null) {
			progress.setVisibility(progressFlag ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** Shows or hides the fast-forward and rewind buttons. */
	public void setVisible(boolean visible) {
		seekButtonsVisible = visible;
		if (ffwd != null) {
			ffwd.setVisibility(visible ? View.VISIBLE : View.GONE);
			rew.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private int internalId(String name) {
		return getResources().getIdentifier(name, "id", "android");
	}
}
