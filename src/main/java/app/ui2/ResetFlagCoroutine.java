/*
 * Coroutine body that sets a Boolean MutableState to false once the captured ChannelUiState has
 * stopped loading, and leaves the flag alone while loading is true. It runs in one step, and
 * invoke returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState flag;
    public final ChannelUiState group;

    public ResetFlagCoroutine(ChannelUiState channelGroupState, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.group = channelGroupState;
        this.flag = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept. The new instance shares the same group and flag as this
        // one.
        return new ResetFlagCoroutine(this.group, this.flag, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope observer = (CoroutineScope) obj;
        ResetFlagCoroutine resetFlagCoroutine = (ResetFlagCoroutine) create(observer, continuation);
        Unit unit = Unit.INSTANCE;
        resetFlagCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // For example, loading false writes false to the flag. Loading true returns without
        // writing, so clearing the flag needs a later run.
        if (!this.group.loading) {
            float cardWidth = LiveTvUiKt.cardWidth;
            this.flag.setValue(false);
        }
        return Unit.INSTANCE;
    }
}
