/*
 * Wraps an action as a one-argument callback that runs it only when the argument passes the test
 * chosen by kind; unknown kinds use the focus test.
 */
package app.ui

import androidx.activity.result.ActivityResult
import androidx.compose.ui.focus.FocusState

class ClickHandler(
    val kind: Int,
    val action: () -> Unit,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> if ((value as FocusState).isFocused) action()
            1 -> { value as ActivityResult; action() }
            2 -> if ((value as FocusState).isFocused) action()
            // hasFocus also holds when a child has focus, unlike isFocused.
            3 -> if ((value as FocusState).hasFocus) action()
            4 -> if ((value as FocusState).isFocused) action()
            5 -> if ((value as FocusState).isFocused) action()
            6 -> if (Checks.isValid(value as String)) action()
            else -> if ((value as FocusState).isFocused) action()
        }
    }
}
