/*
 * When resumed, calls ChannelViewModel.refreshPlaylist again and passes itself, so that call
 * receives the stored result and label.
 */
package app.ui2;

import app.compose.ResultCalls;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public int label;
    public final ChannelViewModel owner;
    public Object result;

    public SuspendCallContinuation(ChannelViewModel channelViewModel, ContinuationImpl completion) {
        super(completion);
        this.owner = channelViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on top of the current label, so a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.refreshPlaylist(this);
        // The suspension marker is returned as is; any other value is boxed through
        // ResultCalls.boxResult.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultCalls.boxResult(value);
    }
}
