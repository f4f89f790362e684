// Stand-in for Compose Desktop 1.10's androidx.compose.ui.input.key.InternalKeyEvent (the object
// behind a key event's nativeKeyEvent): its source, with one change. On Android a Compose key
// event's nativeKeyEvent is the android.view.KeyEvent of the remote's key, which the app reads
// (`event.nativeKeyEvent as KeyEvent`: its key code, repeat count); Compose Desktop reads its own
// event there. Here the one object is both: it is the Android event the headless scene
// (stubs/androidx/activity/compose) made it from, and it comes before the jar on the classpath.
/*
 * Copyright 2024 The Android Open Source Project
 *
 * Licensed under the Apache License, Version 2.0 (the "License");
 * you may not use this file except in compliance with the License.
 * You may obtain a copy of the License at
 *
 *      http://www.apache.org/licenses/LICENSE-2.0
 *
 * Unless required by applicable law or agreed to in writing, software
 * distributed under the License is distributed on an "AS IS" BASIS,
 * WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.
 * See the License for the specific language governing permissions and
 * limitations under the License.
 */

package androidx.compose.ui.input.key

import androidx.compose.ui.input.pointer.PointerKeyboardModifiers

internal data class InternalKeyEvent(
    val key: Key,
    val type: KeyEventType,
    val codePoint: Int,
    val modifiers: PointerKeyboardModifiers, // Reuse pointer modifiers

    val nativeEvent: Any? = null
) : android.view.KeyEvent(nativeEvent as? android.view.KeyEvent ?: android.view.KeyEvent(ACTION_DOWN, KEYCODE_UNKNOWN))
