package app.ui2;

import app.core2.ResultUtils;
import app.livetv.LiveTvPlayer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class PlaybackSyncCoroutine extends O4.j_2 implements Function2 {
    public final LiveTvPlayer liveTvPlayer;
    public final String streamUrl;
    public final Q.W_2 playing;
    public final Q.W_2 wasPreviouslyPlaying;

    public PlaybackSyncCoroutine(LiveTvPlayer controller, String streamUrl, Q.W_2 playing,
                          Q.W_2 wasPreviouslyPlaying, Continuation<? super PlaybackSyncCoroutine> continuation) {
        super(2, continuation);
        this.liveTvPlayer = controller;
        this.streamUrl = streamUrl;
        this.playing = playing;
        this.wasPreviouslyPlaying = wasPreviouslyPlaying;
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        // Each new continuation gets a fresh instance sharing the same player, URL and both
        // states.
        Q.W_2 composeState = this.playing;
        Q.W_2 state = this.wasPreviouslyPlaying;
        return new PlaybackSyncCoroutine(this.liveTvPlayer, this.streamUrl, composeState, state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Expects an h5.w_2 then a Continuation. It builds the instance, then runs it with Unit.
        return ((PlaybackSyncCoroutine) i((Continuation) obj2, (h5.w_2) obj)).k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object obj) {
        ResultUtils.throwOnFailure(obj);
        L1.f controller = this.liveTvPlayer.player;
        // Both states must hold non-null Booleans. Playing with a null streamUrl matches neither
        // branch.
        if (((Boolean) this.playing.getValue()).booleanValue() && this.streamUrl != null) {
            this.wasPreviouslyPlaying.setValue(Boolean.TRUE);
            controller.h();
        } else if (!((Boolean) this.playing.getValue()).booleanValue() && ((Boolean) this.wasPreviouslyPlaying.getValue()).booleanValue()) {
            this.wasPreviouslyPlaying.setValue(Boolean.FALSE);
            // controller.l runs only when controller.f returns true, but controller.i runs either
            // way.
            if (controller.f()) {
                controller.l();
            }
            controller.i();
        }
        return Unit.INSTANCE;
    }
}
