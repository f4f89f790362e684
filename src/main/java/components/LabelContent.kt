package components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** The [label] of a chip (ContentBlock kind 1), as a button's row content. */
class LabelContent(private val kind: Int, private val label: String) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (labelText as ComposableLambda).invoke(label, composer, 0)
    }
}

private val labelText: @Composable (String) -> Unit = { Text(it) }
