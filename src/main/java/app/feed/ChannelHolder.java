/*
 * Wraps a new mutable state flow that holds an empty list in a read-only view. The mutable flow
 * itself is not stored, so nothing here can change the value.
 */
package app.feed;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.collections.CollectionsKt;

/** A shared read-only state flow that starts out empty. */
public abstract class ChannelHolder {
    public static final StateFlow channelFlow =
            FlowKt.asStateFlow(StateFlowKt.MutableStateFlow(CollectionsKt.emptyList()));

    public static StateFlow getChannelFlow() {
        return channelFlow;
    }

}
