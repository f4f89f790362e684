package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

/** The flow's current value as Compose state; reading it recomposes on every new value. */
@Composable
fun <T> observeAsState(flow: StateFlow<T>): State<T> = flow.collectAsState()
