package app.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.core2.ResultUtils;
import app.livetv.LiveTvPlayer;

/**
 * Sets player volume from audible: true gives 1.0, which is full volume, and false gives 0.0,
 * which is muted. No value in between is ever used.
 */
public final class SetAlphaLambda extends O4.j_2 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final LiveTvPlayer repository;
    public final boolean audible;

    public SetAlphaLambda(LiveTvPlayer repository, boolean value, Continuation<? super SetAlphaLambda> continuation) {
        super(2, continuation);
        this.repository = repository;
        this.audible = value;
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        return new SetAlphaLambda(this.repository, this.audible, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((SetAlphaLambda) this.i(p2, p1)).k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object obj) {
        ResultUtils.throwOnFailure(obj);
        LiveTvPlayer repo = this.repository;
        repo.player.setVolume(audible ? 1.0f : 0.0f);
        return Unit.INSTANCE;
    }
}
