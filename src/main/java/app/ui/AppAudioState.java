package app.ui;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AppAudioState {
    /**
     * Starts as false, and listeningState is built from this same flow.
     */
    public static final MutableStateFlow listeningFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final StateFlow listeningState = FlowKt.asStateFlow(listeningFlow);
    // Key codes: DPAD left and DPAD right.
    public static final Set primaryKeys = SetsKt.setOf(new Integer[]{21, 22});
    // Key codes: DPAD center, enter and numpad enter.
    public static final Set secondaryKeys = SetsKt.setOf(new Integer[]{23, 66, 160});
    // Both sets above plus back, DPAD up/down and channel up/down.
    public static final LinkedHashSet allKeys = (LinkedHashSet) SetsKt.plus(SetsKt.plus(primaryKeys, (Iterable) secondaryKeys), (Iterable) SetsKt.setOf(new Integer[]{4, 19, 20, 166, 167}));
    /**
     * Marked volatile, so a write on one thread is visible to reads on other threads.
     */
    public static volatile FavoriteEntry assistant;
}
