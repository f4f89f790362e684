package app.ui;

import app.feed.SelectionStore;

/**
 * Every variant invokes the callback exactly once. Variant 0 first calls AudioClock.select(0), and
 * 1 to 7 only invoke it. Any other value first clears SelectionStore's selection by setting it to
 * null.
 */
public final class ScopedCallback implements X4.a_2 {
    public final int variant;
    public final X4.a_2 willBeRendered;

    public ScopedCallback(int variant, X4.a_2 willBeRendered) {
        this.variant = variant;
        this.willBeRendered = willBeRendered;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        I4.n_2 unit = I4.n_2.a;
        X4.a_2 callback = this.willBeRendered;
        switch (i) {
            case 0:
                AudioClock.select(0);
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
                SelectionStore.setSelection(null);
                callback.invoke();
                return unit;
        }
    }
}
