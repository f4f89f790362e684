package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui2.ThemeManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/** Draws a screensaver face (ClockFace); each face that is drawn by itself shows the time. */
object ClockFaceEffects {

    @Composable
    private fun Face(face: ClockFace) {
        val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
        LaunchedEffect(face) {
            while (true) {
                delay(1_000L)
                now.longValue = System.currentTimeMillis()
            }
        }
        Text(
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(now.longValue)),
            color = ThemeManager.currentTheme().onBackground,
            fontSize = 64.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    private val content: @Composable (ClockFace) -> Unit = { face -> Face(face) }

    /** Render for the decompiled callers, which pass the composer. */
    fun Render(face: ClockFace, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(face, composer, 0)
    }
}
