/*
 * Lays out content in a full-size, start-aligned column whose vertical padding and gap between
 * children grow linearly with the spacing factor. Callers build an instance and then call it like
 * a composable.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Column whose vertical padding and item spacing scale with [spacing]. */
class SpacedColumn(private val spacing: Float, private val content: @Composable () -> Unit) {

    @Composable
    operator fun invoke() {
        // With spacing 1.5, the top and bottom padding is 12 dp and the gap between children is 6
        // dp. Horizontal padding stays at 12 dp.
        Column(
            modifier = Modifier.fillMaxSize(1f)
                .padding(horizontal = 12.dp, vertical = (8 * spacing).dp),
            verticalArrangement = Arrangement.spacedBy((4 * spacing).dp),
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}
