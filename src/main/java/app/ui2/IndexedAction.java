package app.ui2;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * index is fixed at construction. Every call passes that same value to listState.setIntValue.
 */
public final class IndexedAction implements Function0<Unit> {

    public final int index;
    public final MutableIntState listState;

    public IndexedAction(int index, MutableIntState listState) {
        this.index = index;
        this.listState = listState;
    }

    @Override
    public final Unit invoke() {
        listState.setIntValue(index);
        return Unit.INSTANCE;
    }
}
