/*
 * Builds the composable content and the callback for an install and promo screen, each driven by
 * the MutableState objects passed in. The button's enabled flag and the promo column's branch are
 * read from state inside the composables, so they recompose when that state changes. The trailer
 * callback writes the selected title and its trailer to two states together.
 */
package app.ui2

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.feed.Channel
import app.ui.StateCallback

/** Install button; enabled once the app list has been loaded. */
fun installButtonContent(
    appsState: MutableState<List<*>?>,
    clickTarget: MutableState<*>,
): @Composable () -> Unit = {
    val enabled = appsState.value != null
    Button(
        onClick = remember { StateCallback(clickTarget, 19) },
        modifier = Modifier.focusHighlight(),
        enabled = enabled,
        content = installButtonLabel,
    )
}

/**
 * Explains how to get AppHub: open it when it is installed, otherwise show the download
 * progress, the web address and a QR code for it.
 */
fun appHubPromoContent(
    launchIntentState: MutableState<Intent?>,
    progressState: MutableState<Float?>,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A non-null launch intent means the app can be opened, so only this one line is shown and
        // the download details are left out.
        if (launchIntentState.value != null) {
            Text("Open the AppHub app to install and update all our free apps.")
        } else {
            Text("Get the AppHub app to install and update all our free apps on this device.")
            // The value is copied into a local because a state property cannot be smart-cast, and
            // this way the null check and the percentage use the same value.
            val progress = progressState.value
            if (progress != null) {
                // The progress is treated as a fraction, and toInt truncates it: 0.437f becomes
                // 43.7, which shows as 43%.
                Text("Downloading AppHub\u2026 " + (progress * 100).toInt() + "%")
            }
            Text(
                "Or visit apps.example",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            // The width is capped at 160 dp, and the 1:1 aspect ratio keeps the code square.
            Image(
                painter = painterResource(2131165188),
                contentDescription = "QR code for apps.example",
                modifier = Modifier.widthIn(max = 160.dp).aspectRatio(1f),
            )
            Text(
                "Scan the code with your phone's camera.",
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** Selects the YouTube trailer of a title when a video id is known. */
fun trailerSelector(
    selectedState: MutableState<Channel?>,
    trailerState: MutableState<Channel?>,
): (Channel, String?) -> Unit = { title, videoId ->
    val trailer = if (videoId != null) {
        // For a title named "Foo" and a video id, this gives a channel named "Foo (trailer)" that
        // points at that video's watch page.
        Channel(title.name + " (trailer)", "https://www.youtube.com/watch?v=" + videoId)
    } else {
        null
    }
    if (trailer != null) {
        // Both states are written only when a trailer was built, so a null video id leaves the
        // current selection as it is.
        selectedState.value = title
        trailerState.value = trailer
    }
}
