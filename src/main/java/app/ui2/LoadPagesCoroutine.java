package app.ui2;

import app.core2.ResultUtils;
import app.feed.Channel;
import app.livetv.LiveTvPlayer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;

// Clears the playing flag, then plays the channel when no stream URL is given, or stops the player.
public final class LoadPagesCoroutine extends O4.j_2 implements Function2 {
    public final Channel channel;
    public final String streamUrl;
    public final LiveTvPlayer playbackController;
    public final Q.W_2 playing;

    public LoadPagesCoroutine(Channel channel, String streamUrl, LiveTvPlayer playbackController,
                       Q.W_2 playing, Continuation<? super LoadPagesCoroutine> continuation) {
        super(2, continuation);
        this.channel = channel;
        this.streamUrl = streamUrl;
        this.playbackController = playbackController;
        this.playing = playing;
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        // Each new continuation gets a fresh instance carrying the same channel, URL, player and
        // state.
        LiveTvPlayer liveTvPlayer = this.playbackController;
        Q.W_2 mutableState = this.playing;
        return new LoadPagesCoroutine(this.channel, this.streamUrl, liveTvPlayer, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadPagesCoroutine) i((Continuation) obj2, (h5.w_2) obj)).k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object obj) {
        ResultUtils.throwOnFailure(obj);
        ArrayList cameras = DashboardScreensKt.cameras;
        // The flag is cleared before either branch, so it reads false whether the channel is
        // played or the player is stopped.
        this.playing.setValue(Boolean.FALSE);
        LiveTvPlayer liveTvPlayer = this.playbackController;
        Channel channel = this.channel;
        // A null channel or a non-null streamUrl both lead to stop().
        if (channel != null && this.streamUrl == null) {
            liveTvPlayer.playChannel(channel);
        } else {
            liveTvPlayer.stop();
        }
        return Unit.INSTANCE;
    }
}
