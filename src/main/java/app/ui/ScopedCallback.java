/*
 * Wraps a no-argument callback so that, depending on variant, a side effect on AppState or
 * SelectionStore can happen before the callback runs.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.feed.SelectionStore;

/**
 * Every variant invokes the callback exactly once. Variant 0 first clears the sleep timer (AppState.snoozeMinutes(0)), and
 * 1 to 7 only invoke it. Any other value first clears SelectionStore's selection by setting it to
 * null.
 */
public final class ScopedCallback implements Function0 {
    public final int variant;
    public final Function0 willBeRendered;

    /**
     * variant is fixed here. Values 1 to 7 behave identically, so only 0 and values outside 0 to 7
     * change what happens first.
     */
    public ScopedCallback(int variant, Function0 willBeRendered) {
        this.variant = variant;
        this.willBeRendered = willBeRendered;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        Function0 callback = this.willBeRendered;
        switch (i) {
            case 0:
                // The sleep timer is cleared before the callback runs, so the callback already
                // sees it reset.
                AppState.INSTANCE.snoozeMinutes(0);
                callback.invoke();
                return unit;
            case 1:
                callback.invoke();
                return unit;
            case 2:
                callback.invoke();
                return unit;
            case 3:
                callback.invoke();
                return unit;
            case 4:
                callback.invoke();
                return unit;
            case 5:
                callback.invoke();
                return unit;
            case 6:
                callback.invoke();
                return unit;
            case 7:
                callback.invoke();
                return unit;
            default:
                SelectionStore store = SelectionStore.INSTANCE;
                // The selection is cleared first, so the callback already observes a null
                // selection; this branch also covers negative variants.
                SelectionStore.setSelection(null);
                callback.invoke();
                return unit;
        }
    }
}
