package games

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.feed.DailyForecast
import app.feed.WeatherReport
import app.ui2.focusHighlight
import app.ui2.showDayProgress

/**
 * Dialog slot contents, selected by [kind]: 7 is the Cancel button of the default-settings question
 * (first = its open flag, second = the FocusRequester that takes focus), 8 is the settings dialog
 * title (first = the version name or null, second = the app Context), 17 is the sun's path of a
 * weather day (first = the WeatherReport, second = the DailyForecast).
 */
class ComposeContentLambda(val kind: Int, val first: Any?, val second: Any?) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            7 -> (cancelButton as ComposableLambda).invoke(first, second, composer, 0)
            8 -> (settingsTitle as ComposableLambda).invoke(first, second, composer, 0)
            17 -> (dayProgress as ComposableLambda).invoke(first, second, composer, 0)
            else -> throw IllegalArgumentException("ComposeContentLambda: no content for kind $kind")
        }
    }
}

@Suppress("UNCHECKED_CAST")
private val cancelButton: @Composable (Any?, Any?) -> Unit = { openFlag, focusRequester ->
    TextButton(
        onClick = { (openFlag as MutableState<Boolean>).value = false },
        modifier = Modifier.focusRequester(focusRequester as FocusRequester).focusHighlight(),
    ) { Text("Cancel") }
}

private val settingsTitle: @Composable (Any?, Any?) -> Unit = { versionName, appContext ->
    val context = appContext as Context
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Bottom) {
        Text("Settings", fontWeight = FontWeight.Bold)
        // The app's own label, with the version when the package lookup found one.
        val label = context.applicationInfo.loadLabel(context.packageManager).toString()
        Text(
            if (versionName != null) "$label $versionName" else label,
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

private val dayProgress: @Composable (Any?, Any?) -> Unit = { report, day ->
    val forecast = day as DailyForecast
    showDayProgress((report as WeatherReport).now, forecast.sunrise, forecast.sunset)
}
