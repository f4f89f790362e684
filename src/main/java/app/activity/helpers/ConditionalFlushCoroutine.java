/*
 * A coroutine body that flushes an AppsViewModel, but only when the ChannelUiState held in a
 * MutableState is not loading. invoke builds a fresh copy through create and runs its body at
 * once. The body does no suspending, so it finishes in a single step and returns Unit.
 */
package app.activity.helpers;

import androidx.compose.runtime.MutableState;
import app.ui2.AppsViewModel;
import app.ui2.ChannelUiState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConditionalFlushCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppsViewModel $flow;
    /**
     * Must hold a ChannelUiState. The cast in invokeSuspend throws for any other value.
     */
    public final MutableState $state;

    public ConditionalFlushCoroutine(AppsViewModel appsViewModel, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.$flow = appsViewModel;
        this.$state = state;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        // The copy keeps the same view model and state holder, so every run reads the current
        // state value.
        return new ConditionalFlushCoroutine(this.$flow, this.$state, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ConditionalFlushCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the incoming result is a failure, throwOnFailure rethrows it before any state is
        // read.
        ResultKt.throwOnFailure(result);
        // The state is read at the moment the body runs. While loading is true the flush is
        // skipped, and nothing retries it later.
        if (!((ChannelUiState) this.$state.getValue()).loading) {
            this.$flow.flush();
        }
        return Unit.INSTANCE;
    }
}
