/*
 * Coroutine body that sets the player's volume to full or to silent, depending on audible.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.livetv.LiveTvPlayer;

public final class SetAlphaLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LiveTvPlayer repository;
    public final boolean audible;

    public SetAlphaLambda(LiveTvPlayer repository, boolean value, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.audible = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies the repository and audible into the new instance, so relaunching it
        // applies the same volume.
        return new SetAlphaLambda(this.repository, this.audible, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 must be a Continuation; the cast throws ClassCastException otherwise.
        return ((SetAlphaLambda) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before the player is touched.
        ResultKt.throwOnFailure(obj);
        LiveTvPlayer repo = this.repository;
        // Only two volumes are used: audible true gives 1.0f and false gives 0.0f.
        repo.getPlayer().setVolume(audible ? 1.0f : 0.0f);
        return Unit.INSTANCE;
    }
}
