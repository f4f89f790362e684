package app.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Fixed item contents of the sectioned lists (LazyColumnSections). */
object SettingsDialogKey {
    /** The news list's banner: its title, in the theme's colours, above the lead story. */
    val banner: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Top stories",
            modifier = Modifier.fillMaxWidth().padding(start = 12.dp, top = 8.dp, bottom = 4.dp),
            color = ThemeManager.currentTheme().onBackground,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    /** The space under a feed section's list. */
    val footer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
}
