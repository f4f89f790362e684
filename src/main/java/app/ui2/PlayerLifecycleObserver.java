/*
 * Lifecycle observer that starts and pauses an ExoPlayer as the owner's lifecycle moves. The event
 * at ordinal 1 calls play, the one at ordinal 4 calls pause, and every other event leaves the
 * player untouched.
 */
package app.ui2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerLifecycleObserver implements LifecycleEventObserver {
    public final int kind;
    public final ExoPlayer $player;

    public PlayerLifecycleObserver(ExoPlayer exoPlayer, int kind) {
        this.kind = kind;
        this.$player = exoPlayer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Kind 0 calls the player directly and expects it to be non-null; any other kind tolerates
        // a null player and then does nothing.
        switch (this.kind) {
            case 0:
                switch (event.ordinal()) {
                    case 1:
                        this.$player.play();
                        break;
                    case 2:
                    case 3:
                    default:
                        break;
                    case 4:
                        this.$player.pause();
                        break;
                }
                break;
            default:
                switch (event.ordinal()) {
                    case 1:
                        // The field is copied into a local before the null check, so the check and
                        // the call use the same reference.
                        ExoPlayer exoPlayer = this.$player;
                        if (exoPlayer != null) {
                            exoPlayer.play();
                            break;
                        }
                        break;
                    case 2:
                    case 3:
                    default:
                        break;
                    case 4:
                        ExoPlayer exoPlayer2 = this.$player;
                        if (exoPlayer2 != null) {
                            exoPlayer2.pause();
                            break;
                        }
                        break;
                }
                break;
        }
    }
}
