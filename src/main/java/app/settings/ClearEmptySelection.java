/*
 * Coroutine body that sets visibleState to false when nameState and selectionState both hold null.
 * It reads and writes only the three MutableState objects it is given and has no suspension point,
 * so a single invokeSuspend call finishes the work.
 */
package app.settings;

import androidx.compose.runtime.MutableState;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearEmptySelection extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState nameState;
    public final MutableState selectionState;
    public final MutableState visibleState;

    public ClearEmptySelection(MutableState nameState, MutableState selectionState, MutableState visibleState, Continuation continuation) {
        super(2, continuation);
        this.nameState = nameState;
        this.selectionState = selectionState;
        this.visibleState = visibleState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each create call returns a new instance that shares the same three state objects and is
        // bound to the given continuation.
        return new ClearEmptySelection(this.nameState, this.selectionState, this.visibleState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance and runs it at once, with Unit as the resume value.
        return ((ClearEmptySelection) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        // Hide once neither a name nor a selection is set.
        if ((String) this.nameState.getValue() == null && (Pair) this.selectionState.getValue() == null) {
            this.visibleState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
