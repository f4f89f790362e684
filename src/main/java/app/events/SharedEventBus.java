package app.events;

import k5.t_2;
import k5.u_2;

public final class SharedEventBus {
    /**
     * Capacity 1 with DROP_OLDEST, so a burst of events can leave only the newest undelivered one.
     */
    public final t_2 events = u_2.a(
            1,
            j5.a_2.DROP_OLDEST
    );

    public final Object emit(ScreenEvent event, O4.c_2 continuation) {
        Object emitResult = events.c(event, continuation);
        // The suspension marker must pass through unchanged so the caller suspends.
        return emitResult == N4.a_2.COROUTINE_SUSPENDED ? emitResult : I4.n_2.a;
    }

    public final void tryEmit(ScreenEvent event) {
        events.q(event);
    }
}
