package app.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Fixed items of the Quran list screens: the headers above the short recitations (the presets of
 * the catalog) and above the surahs.
 */
object SettingsSingletons {
    val presetsHeader: @Composable LazyItemScope.() -> Unit = { ListHeader("Short recitations") }

    val itemsHeader: @Composable LazyItemScope.() -> Unit = { ListHeader("Surahs") }
}

@Composable
private fun ListHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 4.dp),
        color = appColors().text,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
    )
}
