/*
 * Clears a set dismiss flag after four seconds; an unset flag returns at once.
 */
package app.settings

import kotlinx.coroutines.delay

suspend fun dismissFlagReset(dismissFlag: androidx.compose.runtime.MutableState<Boolean>) { if (dismissFlag.value) { delay(4000); dismissFlag.value = false } }
