/*
 * Key-event predicate that rejects every event by always returning false.
 */
package app.ui2

import androidx.compose.ui.input.key.KeyEvent

public object AlwaysFalsePredicate : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean = false
}
