/*
 * Routes Android lifecycle events to one of six targets chosen by kind. The targets are pausing
 * and resuming a live TV player, mirroring foreground state into a Compose MutableState, running a
 * stop callback, starting and pausing a MediaPlayer, toggling a ResumeFlag, or resetting a
 * QuranViewModel's playback and downloads. Only ON_START and ON_STOP are acted on; other events
 * are ignored. target is cast inside onStateChanged, so its type must match the kind it was built
 * with.
 */
package app.livetv;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import android.media.MediaPlayer;
import f3.ResumeFlag;
import app.settings.QuranViewModel;

public final class LifecycleEventAdapter implements LifecycleEventObserver {
    public final int kind;
    /**
     * Held as Object. For kinds 0 to 4 it must be a LiveTvPlayer, MutableState, Function0,
     * MediaPlayer or ResumeFlag in that order, and a QuranViewModel for any other kind.
     */
    public final Object target;

    public LifecycleEventAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 3 and keeps only the MediaPlayer, which may be null.
     */
    public LifecycleEventAdapter(DisposableEffectScope disposableEffectScope, MediaPlayer mediaPlayer) {
        this.target = mediaPlayer;
        this.kind = 3;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (kind) {
            case 0:
                LiveTvPlayer liveTvPlayer = (LiveTvPlayer) target;
                switch (event) {
                    case ON_START:
                        // Resume is skipped while PlaybackState.inForeground is true, so a start
                        // event then leaves the player untouched.
                        if (!((Boolean) PlaybackState.inForeground.getValue()).booleanValue()) {
                            long playStartMs = liveTvPlayer.getPlayStartMs();
                            ExoPlayer playerController = liveTvPlayer.getPlayer();
                            // A positive playStartMs, such as 1, leaves the player alone, and so
                            // does a set pause reason while playWhenReady is false. Every other
                            // case calls play().
                            if (playStartMs > 0) {
                            } else if (liveTvPlayer.getPauseReason() != null && !playerController.getPlayWhenReady()) {
                            } else {
                                playerController.play();
                            }
                        }
                        break;
                    case ON_STOP:
                        // Stop pauses the player regardless of the foreground flag.
                        liveTvPlayer.getPlayer().pause();
                        break;
                    default:
                        break;
                }
                return;
            case 1:
                MutableState foreground = (MutableState) target;
                switch (event) {
                    case ON_START:
                        foreground.setValue(Boolean.TRUE);
                        break;
                    case ON_STOP:
                        foreground.setValue(Boolean.FALSE);
                        break;
                    default:
                        break;
                }
                return;
            case 2:
                Function0 onStop = (Function0) target;
                if (event == Lifecycle.Event.ON_STOP) {
                    onStop.invoke();
                }
                return;
            case 3:
                MediaPlayer mp = (MediaPlayer) target;
                switch (event) {
                    case ON_START:
                        // A null MediaPlayer makes both events do nothing.
                        if (mp != null) {
                            // Any Throwable from start or pause is caught and passed to
                            // createFailure instead of escaping onStateChanged.
                            try {
                                mp.start();
                            } catch (Throwable t) {
                                ResultKt.createFailure(t);
                            }
                        }
                        break;
                    case ON_STOP:
                        if (mp != null) {
                            try {
                                mp.pause();
                            } catch (Throwable t) {
                                ResultKt.createFailure(t);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 4:
                ResumeFlag flag = (ResumeFlag) target;
                if (event == Lifecycle.Event.ON_START) {
                    flag.resumed = true;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    flag.resumed = false;
                }
                return;
            default:
                // Any kind other than 0 to 4 reaches here, so target must be a QuranViewModel.
                QuranViewModel vm = (QuranViewModel) target;
                if (event == Lifecycle.Event.ON_STOP) {
                    // Playback is reset before downloads are stopped on each stop event.
                    vm.getPlayback().reset();
                    vm.getDownloads().stop();
                }
                return;
        }
    }
}
