/*
 * invoke uses create to make a fresh instance bound to the given continuation, runs invokeSuspend
 * once, and returns Unit whatever that produced.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;

/**
 * Copies the URL state into the static ChannelScreensKt.selectedGroup. It never suspends.
 */
public final class SetCurrentUrlSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds a String that is read when invokeSuspend runs, so the copied value is the state's
     * current one, not the one at construction.
     */
    public final MutableState urlState;

    public SetCurrentUrlSuspendLambda(MutableState urlState, Continuation continuation) {
        super(2, continuation);
        this.urlState = urlState;
    }

    /**
     * The value argument is not used. The copy shares this same state object.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetCurrentUrlSuspendLambda(this.urlState, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        SetCurrentUrlSuspendLambda lambda = (SetCurrentUrlSuspendLambda) create(scope, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown before the static field is written.
        ResultKt.throwOnFailure(result);
        String previous = ChannelScreensKt.selectedGroup;
        ChannelScreensKt.selectedGroup = (String) this.urlState.getValue();
        return Unit.INSTANCE;
    }
}
