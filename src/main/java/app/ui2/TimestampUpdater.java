/*
 * Coroutine body that stores the current wall-clock time in milliseconds into a captured
 * MutableLongState when it runs, so composables reading that state see the new time. It finishes
 * in a single step with no suspension.
 */
package app.ui2;

import androidx.compose.runtime.MutableLongState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TimestampUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableLongState timeState;

    public TimestampUpdater(MutableLongState timeState, Continuation continuation) {
        super(2, continuation);
        this.timeState = timeState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped; each new instance only carries timeState forward.
        return new TimestampUpdater(this.timeState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((TimestampUpdater) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        long currentTimeMillis = System.currentTimeMillis();
        MenuSection menuSection = ForecastItemRenderer.defaultSection;
        // Uses System.currentTimeMillis, so the stored value follows the device clock and can move
        // backwards if the clock is changed.
        this.timeState.setLongValue(currentTimeMillis);
        return Unit.INSTANCE;
    }
}
