/*
 * Lays out the given cell composables as a grid of rows, four or two cells per row, with 10 dp
 * gaps. Each cell receives a Modifier.weight(1f) to apply, so all cells in a row share its width
 * equally.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class WeightedRowsContent(
    val fourColumns: Boolean,
    val rows: List<@Composable (Modifier) -> Unit>,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        val columnCount = if (fourColumns) 4 else 2
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With five cells and two columns, chunked gives rows of 2, 2 and 1. The last row then
            // gets one Spacer, so its single cell stays half-width instead of stretching.
            rows.chunked(columnCount).forEach { row ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    row.forEach { content ->
                        content(Modifier.weight(1f))
                    }
                    // Fill the remaining cells of a short row with empty space
                    repeat(columnCount - row.size) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
