/*
 * Suspend lambda on a coroutine scope that looks up the current text of a MutableState in
 * SelectionStore and returns the lookup result. invoke makes a fresh instance through create that
 * shares the same state, then runs invokeSuspend with Unit at once.
 */
package app.ui2;

import app.feed.SelectionStore;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadTextSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState textState;

    public LoadTextSuspend(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.textState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped. Only the continuation and the shared state carry over to
        // the new instance.
        return new LoadTextSuspend(this.textState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((LoadTextSuspend) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when obj is a failed Result. From invoke it is always Unit, so the lookup runs.
        ResultKt.throwOnFailure(obj);
        SelectionStore selectionStore = SelectionStore.INSTANCE;
        // The text is read when invokeSuspend runs, not at creation, so later edits are used. textState must
        // hold a String or null.
        return SelectionStore.lookup((String) this.textState.getValue());
    }
}
