/*
 * Fetches the session state. On success with any bit of 0x21 set, it sends a scheduled message
 * unless some item is consumed; on failure it updates the subscriber count.
 */
package app.browser

import app.flow.FlowHelper
import app.core.Sink
import app.input.Session
import app.input.Item
import app.state.FlowHolder

suspend fun itemFilterCoroutine(flowHolder: FlowHolder ,phase: RtspResponse, sink: Sink, session: Session ) {
    val state = FlowHelper.fetchState(session)
    if (FlowHelper.isSuccess(state) && state.flags and 0x21 != 0x00) {
        for (item in state.items as List<*>) {
            if ((item as Item).isConsumed()) return
        }
        FlowHelper.sendScheduledMessage(session, flowHolder, phase, state)
        return
    }
    // A success without those bits does nothing.
    if (!FlowHelper.isSuccess(state)) {
        FlowHelper.updateSubscriberCount(session, sink, state)
    }
}
