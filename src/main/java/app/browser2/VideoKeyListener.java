/*
 * Maps remote-control keys for a video dialog. Centre, Enter or play/pause toggles playback, while
 * left and right jump ten seconds back or forward. Any other key returns false, leaving it to the
 * dialog's default handling.
 */
package app.browser2;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.VideoView;

public final class VideoKeyListener implements DialogInterface.OnKeyListener {

    public final VideoView videoView;

    public VideoKeyListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only key-down events act; key-up returns false, so each press triggers one action.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        VideoView videoView = this.videoView;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                // Seeking back stops at zero: from 4000 ms the target is -6000, so playback
                // restarts at 0.
                int pos = videoView.getCurrentPosition() - 10000;
                videoView.seekTo(pos >= 0 ? pos : 0);
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                // The forward target is not capped, so seekTo receives the raw sum even near the
                // end.
                int pos = videoView.getCurrentPosition() + 10000;
                videoView.seekTo(pos);
                return true;
            }
            default:
                return false;
        }
    }
}
