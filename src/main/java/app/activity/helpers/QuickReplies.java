/*
 * Shared quick-reply state. pendingResult starts as null, and ClearPendingCallback sets it back to
 * null on cancel. pendingFlow is the read-only view that PeriodicTaskRunnable polls. replies is a
 * fixed list of three reply texts.
 */
package app.activity.helpers;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class QuickReplies {
    public static final MutableStateFlow pendingResult = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow pendingFlow = FlowKt.asStateFlow(QuickReplies.pendingResult);
    public static final List replies = CollectionsKt.listOf(new String[]{"👍 OK, got it", "Thank you!", "Please call me"});
}
