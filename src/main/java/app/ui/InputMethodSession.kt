package app.ui

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.text.input.NullableInputConnectionWrapper
import java.lang.ref.WeakReference

/**
 * The session of one text input method request, as Android Compose keeps it (ActionDispatcher2
 * kinds 3/4 are its creation and its dispose): the input connections handed out for [request],
 * held weakly, and [onAllConnectionsClosed] to run once none is left. Compose's desktop jar has a
 * different, file-private class of the same name in androidx.compose.ui.platform, so this one
 * lives beside its only user.
 */
class InputMethodSession(
    val request: PlatformTextInputMethodRequest,
    val onAllConnectionsClosed: () -> Unit,
) {
    /** Guards [disposed] and [connections]. */
    val lock = Any()

    /** Set once the session is disposed; no connection is handed out after that. */
    var disposed = false

    /** The connections handed out so far, each closed when the session is disposed. */
    val connections: MutableVector<WeakReference<NullableInputConnectionWrapper>> = mutableVectorOf()
}
