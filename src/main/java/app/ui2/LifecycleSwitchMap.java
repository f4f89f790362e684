/*
 * Lookup table from a Lifecycle.Event ordinal to a case number for switch statements: 1 for
 * ON_STOP, 2 for ON_START and 0 for every other event.
 */
package app.ui2;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$o_2;

    static {
        int[] is = new int[Lifecycle.Event.values().length];
        // NoSuchFieldError is caught so the class still loads if a constant is missing from the
        // Lifecycle enum at runtime.
        try {
            is[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$o_2 = is;
    }
}
