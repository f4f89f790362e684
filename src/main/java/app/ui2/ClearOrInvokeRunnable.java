/*
 * Click action that either clears a shared search value or falls back to another action, deciding
 * from the current state on each call.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearOrInvokeRunnable implements Function0 {
    public final int kind;
    public final boolean $canClear;
    public final Function0 $onFallback;
    public final MutableState $search;

    public ClearOrInvokeRunnable(boolean canClear, Function0 onFallback, MutableState search, int kind) {
        this.kind = kind;
        this.$canClear = canClear;
        this.$onFallback = onFallback;
        this.$search = search;
    }

    @Override
    public final Object invoke() {
        // Case 0 and the default branch behave the same. The search is cleared only when clearing
        // is allowed and a value is present; otherwise onFallback runs. With canClear true and
        // search "abc", a first call sets search to null, and a second call, now seeing null,
        // invokes onFallback.
        switch (this.kind) {
            case 0:
                if (!this.$canClear || ((String) this.$search.getValue()) == null) {
                    this.$onFallback.invoke();
                } else {
                    this.$search.setValue(null);
                }
                break;
            default:
                if (!this.$canClear || ((String) this.$search.getValue()) == null) {
                    this.$onFallback.invoke();
                } else {
                    this.$search.setValue(null);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
