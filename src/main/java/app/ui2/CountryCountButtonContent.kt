/*
 * Supplies the label of a button inside a Row. invoke reaches the Composable Content through the
 * file-level content lambda, and Content picks the text from kind, showAll and the size of
 * selectedState.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.MutableState

class CountryCountButtonContent(
    private val showAll: Boolean,
    private val selectedState: MutableState<out Collection<*>>,
    private val kind: Int
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(receiver: RowScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(this, receiver, composer, 0)
    }

    @Composable
    fun Content(receiver: RowScope) {
        // Any nonzero kind gives the language label, and an empty selection reads as showing all;
        // three selected with showAll false gives "Show 3 languages".
        if (kind != 0) {
            val text = if (showAll || selectedState.value.isEmpty()) {
                "Show all languages"
            } else {
                "Show " + selectedState.value.size + " languages"
            }
            Text(text)
            return
        }

        // For countries an empty selection asks for a tick first, even when showAll is set.
        val text = if (selectedState.value.isEmpty()) {
            "Tick a country"
        } else if (showAll) {
            "Show all countries"
        } else {
            "Show " + selectedState.value.size + " countries"
        }
        Text(text)
    }
}

private val content: @Composable (CountryCountButtonContent, RowScope) -> Unit = { button, scope -> button.Content(scope) }
