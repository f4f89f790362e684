// Stand-in for the Android-only NullableInputConnectionWrapper of compose-ui (not in the desktop jar): holds the
// InputConnection handed to the IME until the session lets go of it.
package androidx.compose.ui.text.input

import android.view.inputmethod.InputConnection

class NullableInputConnectionWrapper(delegate: InputConnection) {
    /** The wrapped connection; null once it has been closed. */
    var delegate: InputConnection? = delegate

    fun closeDelegate(delegate: InputConnection) {
        delegate.closeConnection()
    }
}
