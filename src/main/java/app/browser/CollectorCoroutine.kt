/*
 * Loops forever awaiting Initial-phase events, passing callback true for each event that is not a
 * success.
 */
package app.browser

import app.flow.FlowHelper
import app.input.Session
import app.input.Phase

suspend fun collectorCoroutine(session: Session, callback: (Boolean) -> Unit) {
    var state = session.awaitEvent(Phase.Initial)
    while (true) {
        callback(!FlowHelper.isSuccess(state))
        state = session.awaitEvent(Phase.Initial)
    }
}
