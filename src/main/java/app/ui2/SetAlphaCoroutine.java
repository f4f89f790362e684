/*
 * Coroutine body that sets the volume of the captured LiveTvPlayer's player to 1.0 when enabled is
 * true and to 0.0 otherwise. create copies both fields into a new instance for the continuation,
 * and invoke runs it at once and returns Unit.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.livetv.LiveTvPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetAlphaCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final LiveTvPlayer viewModel;

    public SetAlphaCoroutine(LiveTvPlayer viewModel, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetAlphaCoroutine(this.viewModel, this.enabled, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        SetAlphaCoroutine coroutine = (SetAlphaCoroutine) create((CoroutineScope) obj, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A resume failure is rethrown before the player is touched.
        ResultKt.throwOnFailure(obj);
        // For example, enabled false calls setVolume(0.0f). Only full volume or silence is ever
        // set here.
        this.viewModel.getPlayer().setVolume(this.enabled ? 1.0f : 0.0f);
        return Unit.INSTANCE;
    }
}
