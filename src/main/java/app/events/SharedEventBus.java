/*
 * Broadcasts ScreenEvent values through a shared flow with no replay and a one-slot buffer that
 * drops its oldest event when full. This means emit does not wait on slow collectors and tryEmit
 * does not fail on overflow.
 */
package app.events;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class SharedEventBus {
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(
            0, 1,
            BufferOverflow.DROP_OLDEST
    );

    public final Object emit(ScreenEvent event, Continuation continuation) {
        Object emitResult = events.emit(event, continuation);
        // Passes the suspension marker through unchanged and reports any other outcome as Unit.
        return emitResult == CoroutineSingletons.COROUTINE_SUSPENDED ? emitResult : Unit.INSTANCE;
    }

    public final void tryEmit(ScreenEvent event) {
        events.tryEmit(event);
    }
}
