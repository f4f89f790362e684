package app.ui2;

import app.core2.ResultUtils;
import app.feed.SelectionStore;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda that loads from SelectionStore using the text held in textState.
 */
public final class LoadTextSuspend extends O4.j_2 implements Function2 {
    public final MutableState textState;

    public LoadTextSuspend(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.textState = mutableState;
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        // Each call gets a fresh instance that shares the same textState.
        return new LoadTextSuspend(this.textState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((LoadTextSuspend) i((Continuation) obj2, coroutineScope)).k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object obj) {
        ResultUtils.throwOnFailure(obj);
        SelectionStore selectionStore = SelectionStore.INSTANCE;
        // The text is read when k runs, not at creation, so later edits are used. textState must
        // hold a String or null.
        return SelectionStore.load((String) this.textState.getValue());
    }
}
