package app.ui

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.feed.Category
import app.ui2.focusHighlight

/** A chip for [category]; it shows as selected while [selection] holds it, and a click selects it. */
@Composable
fun CategoryChip(category: Category, selection: MutableState<Any?>) {
    FilterChip(
        selected = selection.value == category,
        onClick = { selection.value = category },
        label = { Text(category.label) },
        modifier = Modifier.focusHighlight(),
    )
}
