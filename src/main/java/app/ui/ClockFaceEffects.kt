package app.ui

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui2.ThemeManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay

/** Draws a screensaver face (ClockFace) over the whole screen, in the theme's colours. */
object ClockFaceEffects {

    /** Clock: the big clock (ClockDisplay) of this place, under the name of its time zone's city. */
    @Composable
    private fun Face(face: ClockFace) {
        val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
        LaunchedEffect(face) {
            while (true) {
                delay(1_000L)
                now.longValue = System.currentTimeMillis()
            }
        }
        val palette = ThemeManager.currentTheme()
        val date = Date(now.longValue)
        val calendar = Calendar.getInstance().apply { time = date }
        val is24Hour = DateFormat.is24HourFormat(LocalContext.current)
        // As the world clocks' home line names it (ClockPanelLambda): "New_York" reads "New York".
        val zone = TimeZone.getDefault().id
        val city = zone.substringAfterLast('/', zone).replace('_', ' ')
        Box(Modifier.fillMaxSize().background(palette.background), contentAlignment = Alignment.Center) {
            ClockDisplay(
                if (city.isBlank()) "Here" else city, is24Hour, calendar, palette, date,
                SimpleDateFormat(if (is24Hour) "HH" else "h", Locale.getDefault()).format(date),
                SimpleDateFormat("mm", Locale.getDefault()).format(date),
            )
        }
    }

    private val content: @Composable (ClockFace) -> Unit = { face -> Face(face) }

    /** Render for the decompiled callers, which pass the composer. */
    fun Render(face: ClockFace, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(face, composer, 0)
    }
}
