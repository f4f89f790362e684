/*
 * Pointer-input block that calls k1_2.d on the PointerInputScope with callbacks chosen by the
 * Button2 mode. In Ok mode it passes two DeviceFormCallback variants (1 and 2) and a
 * LifecycleEventMap, all sharing the query and results states. In any other mode it passes only a
 * PlanCatalog built from the mode, scope, results and selection, with 11 as the last argument.
 */
package games;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import r.k1_2;

public final class PointerHandler implements PointerInputEventHandler {
    public final Button2 mode;
    public final MutableState query;
    public final MutableState results;
    public final CoroutineScope scope;
    public final MutableState selection;

    public PointerHandler(Button2 mode, MutableState query, MutableState results, CoroutineScope scope, MutableState selection) {
        this.mode = mode;
        this.query = query;
        this.results = results;
        this.scope = scope;
        this.selection = selection;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Button2 ok = Button2.Ok;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        MutableState mutableState = this.results;
        Button2 currentMode = this.mode;
        if (currentMode == ok) {
            MutableState queryState = this.query;
            Object result = k1_2.d(pointerInputScope, new DeviceFormCallback(queryState, mutableState, 1), new LifecycleEventMap(queryState, mutableState, null), new DeviceFormCallback(queryState, mutableState, 2), continuation, 1);
            // Returning COROUTINE_SUSPENDED tells the coroutine machinery that the call will
            // resume later through continuation. The final Unit is reached only when k1_2.d
            // returns without suspending.
            if (result == suspended) {
                return result;
            }
        } else {
            Object result = k1_2.d(pointerInputScope, null, new PlanCatalog(currentMode, this.scope, mutableState, this.selection, null), null, continuation, 11);
            if (result == suspended) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }
}
