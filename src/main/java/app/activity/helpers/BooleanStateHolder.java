/*
 * Exposes a read-only StateFlow that starts at true. The mutable flow behind it exists only inside
 * the static initializer, so no code can ever change its value.
 */
package app.activity.helpers;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class BooleanStateHolder {
    public static final StateFlow flow;

    static {
        MutableStateFlow create = StateFlowKt.MutableStateFlow(Boolean.TRUE);
        flow = FlowKt.asStateFlow(create);
    }

    /**
     * Returns the same shared flow instance on every call.
     */
    public static StateFlow getBooleanFlow() {
        return flow;
    }
}
