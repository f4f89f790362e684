/*
 * Coroutine body that writes its enabled flag into the shared LiveTvState.state flow, so
 * collectors of that flow receive the new Boolean.
 */
package app.ui2;

import app.livetv.LiveTvState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FlagWriterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;

    public FlagWriterCoroutine(boolean enabled, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FlagWriterCoroutine(this.enabled, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope scopeValue = (CoroutineScope) scope;
        // invoke makes a fresh instance through create and runs it to completion at once. Because
        // invokeSuspend never suspends, it returns Unit rather than a suspension marker.
        FlagWriterCoroutine copy = (FlagWriterCoroutine) create(scopeValue, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume value carries a failure, before any state is written.
        ResultKt.throwOnFailure(result);
        MutableStateFlow adSettings = LiveTvState.state;
        LiveTvState.state.setValue(Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
