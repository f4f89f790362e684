/*
 * Stores the result of one fetchCricketScores call, possibly null, into the produce-state value.
 */
package app.ui

import androidx.compose.runtime.ProduceStateScope

suspend fun ScoreLoader(state: ProduceStateScope<Any?>) {
    state.value = fetchCricketScores()
}
