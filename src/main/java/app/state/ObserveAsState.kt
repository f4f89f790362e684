package app.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The flow's value as writable Compose state: new flow values show in the state, and values
 * written to the state go back into the flow.
 */
@Composable
fun <T> observeAsState(flow: MutableStateFlow<T>): MutableState<T> {
    val state = remember(flow) { mutableStateOf(flow.value) }
    LaunchedEffect(flow) {
        flow.collect { state.value = it }
    }
    LaunchedEffect(flow) {
        snapshotFlow { state.value }.collect { flow.value = it }
    }
    return state
}
