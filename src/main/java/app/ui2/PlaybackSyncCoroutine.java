/*
 * Matches an ExoPlayer to a playing flag and a stream URL, using wasPreviouslyPlaying to record
 * that this code paused it. When playing is true and a URL is set, it records the pause and pauses
 * the player. When playing is false and the record is set, it clears the record and resumes.
 * invoke builds a fresh instance with create and runs invokeSuspend at once, and that call never
 * suspends.
 */
package app.ui2;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import app.livetv.LiveTvPlayer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class PlaybackSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveTvPlayer liveTvPlayer;
    public final String streamUrl;
    public final MutableState playing;
    public final MutableState wasPreviouslyPlaying;

    public PlaybackSyncCoroutine(LiveTvPlayer controller, String streamUrl, MutableState playing,
                          MutableState wasPreviouslyPlaying, Continuation continuation) {
        super(2, continuation);
        this.liveTvPlayer = controller;
        this.streamUrl = streamUrl;
        this.playing = playing;
        this.wasPreviouslyPlaying = wasPreviouslyPlaying;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState composeState = this.playing;
        MutableState state = this.wasPreviouslyPlaying;
        return new PlaybackSyncCoroutine(this.liveTvPlayer, this.streamUrl, composeState, state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Expects an CoroutineScope then a Continuation. It builds the instance, then runs it with Unit.
        return ((PlaybackSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ExoPlayer controller = this.liveTvPlayer.getPlayer();
        // Both states are unboxed as Boolean, so a null in either throws NullPointerException.
        // Playing true with a URL pauses the player, and playing false with wasPreviouslyPlaying
        // true resumes it. Playing true with a null URL matches neither branch and changes
        // nothing.
        if (((Boolean) this.playing.getValue()).booleanValue() && this.streamUrl != null) {
            this.wasPreviouslyPlaying.setValue(Boolean.TRUE);
            controller.pause();
        } else if (!((Boolean) this.playing.getValue()).booleanValue() && ((Boolean) this.wasPreviouslyPlaying.getValue()).booleanValue()) {
            // The record is cleared before play, so a later run with playing still false does not
            // resume a second time.
            this.wasPreviouslyPlaying.setValue(Boolean.FALSE);
            // controller.prepare runs only when the player is idle, but controller.play runs either
            // way.
            if (controller.getPlaybackState() == Player.STATE_IDLE) {
                controller.prepare();
            }
            controller.play();
        }
        return Unit.INSTANCE;
    }
}
