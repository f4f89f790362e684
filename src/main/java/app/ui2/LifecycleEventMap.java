/*
 * Fills the table once, when the class loads; every other event keeps the array default of 0.
 */
package app.ui2;

import androidx.lifecycle.Lifecycle;

// Ordinal table for switches over Lifecycle.Event: ON_STOP maps to 1, ON_START to 2.
public abstract class LifecycleEventMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        // A missing constant raises NoSuchFieldError, which is swallowed so that class loading
        // still succeeds.
        try {
            map[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
