// The remote's key behind a Compose key event: on Android nativeKeyEvent is the android.view.KeyEvent;
// in the headless scene (stubs/androidx/activity/compose) it is kept in the scene's own event.
@file:JvmName("KeyCalls")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.compose

import androidx.compose.ui.input.key.InternalKeyEvent
import androidx.compose.ui.input.key.KeyEvent

/** The Android key event [event] was made from, or null for one the scene made itself (typed characters). */
fun androidKeyEvent(event: KeyEvent): android.view.KeyEvent? =
    event.nativeKeyEvent as? android.view.KeyEvent ?: (event.nativeKeyEvent as? InternalKeyEvent)?.nativeEvent as? android.view.KeyEvent
