/*
 * A coroutine body that takes a ChannelUiState and returns whether its channel list holds any
 * entries. create stores the argument in L$0. invoke builds that copy and runs its body at once,
 * so the answer comes back as a boxed Boolean without suspending.
 */
package app.activity.helpers;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import app.ui2.ChannelUiState;

public final class HasItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the ChannelUiState given to create. It is read back and cast when the body runs.
     */
    public Object L$0;

    public HasItemsCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        HasItemsCoroutine ui = new HasItemsCoroutine(2, continuation);
        ui.L$0 = result;
        return ui;
    }

    @Override
    public final Object invoke(Object channelUiState, Object continuation) {
        return ((HasItemsCoroutine) create((ChannelUiState) channelUiState, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ChannelUiState channelUiState = (ChannelUiState) this.L$0;
        ResultKt.throwOnFailure(result);
        // An empty channel list gives false. A list with one or more channels gives true.
        return !channelUiState.getChannels().isEmpty();
    }
}
