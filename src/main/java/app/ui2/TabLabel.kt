package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import app.feed.HomeTab

/**
 * The label inside a tab button of the weather tab row: the tab's name, bold on the current tab
 * (kind 0, the filled button) and plain on the others (kind 1, the text buttons).
 */
class TabLabel(
    private val tab: HomeTab,
    val kind: Int,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (labelContent as ComposableLambda).invoke(tab.label, kind == 0, composer, 0)
    }
}

private val labelContent: @Composable (String, Boolean) -> Unit = { label, current ->
    Text(label, fontWeight = if (current) FontWeight.Bold else FontWeight.Normal, maxLines = 1)
}
