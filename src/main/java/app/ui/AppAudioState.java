package app.ui;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AppAudioState {
    /**
     * Starts as false, and listeningState is built from this same flow.
     */
    public static final k5.E_2 listeningFlow = k5.u_2.b(Boolean.FALSE);
    public static final k5.q_2 listeningState = new k5.q_2(listeningFlow);
    // Key codes: DPAD left and DPAD right.
    public static final Set primaryKeys = J4.I.O(new Integer[]{21, 22});
    // Key codes: DPAD center, enter and numpad enter.
    public static final Set secondaryKeys = J4.I.O(new Integer[]{23, 66, 160});
    // Both sets above plus back, DPAD up/down and channel up/down.
    public static final LinkedHashSet allKeys = J4.I.M(J4.I.M(primaryKeys, (Iterable) secondaryKeys), (Iterable) J4.I.O(new Integer[]{4, 19, 20, 166, 167}));
    /**
     * Marked volatile, so a write on one thread is visible to reads on other threads.
     */
    public static volatile FavoriteEntry assistant;
}
