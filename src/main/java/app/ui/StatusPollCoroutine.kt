/*
 * Repeatedly fetches scores on the IO dispatcher, publishes them, then waits five minutes after a
 * null result or one minute otherwise.
 */
package app.ui

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun pollStatus(stateFlow: ProduceStateScope<Any?>) {

	while (true) {
		val newStatus = withContext(Dispatchers.IO) { fetchCricketScores() }

		stateFlow.value = newStatus

		delay(
			if (stateFlow.value == null) 5 * 60_000L else 60_000L,
		)
	}
}
