package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * index is fixed at construction. Every call passes that same value to listState.i.
 */
public final class IndexedAction implements Function0<Unit> {

    public final int index;
    public final Q.b0_2 listState;

    public IndexedAction(int index, Q.b0_2 listState) {
        this.index = index;
        this.listState = listState;
    }

    @Override
    public final Unit invoke() {
        listState.i(index);
        return Unit.INSTANCE;
    }
}
