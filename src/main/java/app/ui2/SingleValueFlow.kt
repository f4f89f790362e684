@file:JvmName("SingleValueFlowKt")

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A pill button of a flow of single-choice values: [label], filled with the primary colour when
 * [selected], else on the surface variant; [onClick] picks it.
 */
// Java calls it SingleValueFlowKt.ToolbarPillerButton; the Kotlin name differs from the profile
// header's ToolbarPillerButton of the same package.
@Composable
@JvmName("ToolbarPillerButton")
fun FlowPillButton(label: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val colors = ThemeManager.currentTheme()
    val shape = RoundedCornerShape(50)
    Box(
        modifier
            .focusHighlight(shape)
            .background(if (selected) colors.primary else colors.surfaceVariant, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp)
    ) {
        Text(label, color = if (selected) colors.onPrimary else colors.onSurfaceVariant, fontSize = 14.sp, maxLines = 1)
    }
}
