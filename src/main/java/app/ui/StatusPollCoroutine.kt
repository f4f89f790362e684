package app.ui

import app.coroutine.IoDispatcher
import app.state.MutableState2
import app.view.StatusFetcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun pollStatus(stateFlow: MutableState2) {

	while (true) {
		val newStatus = withContext(IoDispatcher) { StatusFetcher() }

		stateFlow.value = newStatus

		// Waits five minutes while state.value is null, otherwise one minute.
		delay(
			if (stateFlow.state.value == null) 5 * 60_000L else 60_000L,
		)
	}
}
