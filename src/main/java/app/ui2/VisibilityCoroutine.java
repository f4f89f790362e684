package app.ui2;

import app.core2.ResultUtils;
import app.livetv.LiveTvPlayer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// Passes the resumed flag on to the player.
public final class VisibilityCoroutine extends O4.j_2 implements Function2 {
    public final LiveTvPlayer playbackController;
    public final boolean isResumed;

    public VisibilityCoroutine(LiveTvPlayer playbackController, boolean isResumed,
                        Continuation<? super VisibilityCoroutine> continuation) {
        super(2, continuation);
        this.playbackController = playbackController;
        this.isResumed = isResumed;
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        // A new instance per continuation keeps the same player and flag.
        return new VisibilityCoroutine(this.playbackController, this.isResumed, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VisibilityCoroutine) i((Continuation) obj2, (h5.w_2) obj)).k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object obj) {
        // This runs before the player is touched, so a throw here leaves it unchanged. isResumed
        // is fixed at construction, so a different value needs a new instance.
        ResultUtils.throwOnFailure(obj);
        this.playbackController.player.V(this.isResumed);
        return Unit.INSTANCE;
    }
}
