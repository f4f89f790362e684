/*
 * Runs as a coroutine body. invoke builds a fresh instance through create, bound to the given
 * continuation, and runs invokeSuspend on it at once with Unit. invokeSuspend finishes without
 * suspending, so the whole update happens in one step on whatever dispatcher launched it.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import app.feed.Channel;
import app.livetv.LiveTvPlayer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;

// Clears the playing flag, then plays the channel when no stream URL is given, or stops the player.
public final class LoadPagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Channel channel;
    public final String streamUrl;
    public final LiveTvPlayer playbackController;
    public final MutableState playing;

    public LoadPagesCoroutine(Channel channel, String streamUrl, LiveTvPlayer playbackController,
                       MutableState playing, Continuation continuation) {
        super(2, continuation);
        this.channel = channel;
        this.streamUrl = streamUrl;
        this.playbackController = playbackController;
        this.playing = playing;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LiveTvPlayer liveTvPlayer = this.playbackController;
        MutableState mutableState = this.playing;
        return new LoadPagesCoroutine(this.channel, this.streamUrl, liveTvPlayer, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadPagesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if obj holds a failure result; with Unit it returns normally.
        ResultKt.throwOnFailure(obj);
        ArrayList cameras = DashboardScreensKt.cameras;
        this.playing.setValue(Boolean.FALSE);
        LiveTvPlayer liveTvPlayer = this.playbackController;
        Channel channel = this.channel;
        // Playback needs both conditions: channel X with a null streamUrl plays X. A null channel,
        // or any non-null streamUrl, stops the player instead.
        if (channel != null && this.streamUrl == null) {
            liveTvPlayer.playChannel(channel);
        } else {
            liveTvPlayer.stop();
        }
        return Unit.INSTANCE;
    }
}
