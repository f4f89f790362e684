package app.ui2

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.AppSettings2
import app.feed.Camera
import app.feed.ConfigSource
import app.feed.SectionKind
import app.livetv.PlayerView
import app.util.changeIcon
import app.util.observeAsState

// Camera tiles, setting rows, numbered labels, the customise screens and an
// activity effect. Members used here but declared elsewhere in this object:
//   fun drawThemedSurface(content: @Composable () -> Unit)
//   fun isTelevision(context: Context): Boolean
//   fun rememberIsOffline(): Boolean
object CameraListScreen {

    @Composable
    fun CameraTile(camera: Camera, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
        // Null until PlayerView reports a stream URL through setUrl; it drives both the red dot
        // and the centred URL text.
        var url by remember { mutableStateOf<String?>(null) }
        val palette = currentPalette()

        // Only an empty name falls back to "Camera"; a name of spaces is shown as is.
        val name = camera.camName.ifEmpty { "Camera" }

        Box(
            modifier = modifier
                .fillMaxSize()
                .focusBorder(TileShape)
                .clip(TileShape)
                .background(Color.Black)
                .clickable(onClick = onClick)
        ) {
            // PlayerView writes into this tile's own url state, so each tile tracks its stream
            // separately.
            val setUrl = { u: String? -> url = u }
            PlayerView(camera, false, true, setUrl, Modifier.fillMaxSize())

            // Name tag in the top corner; the dot is red while no stream URL is known.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(6.dp)
                    .clip(PillShape)
                    .background(palette.overlay.copy(alpha = 0.8f))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .size(8.dp)
                        .clip(PillShape)
                        .background(if (url == null) Color(0xFFE53935) else Color.DarkGray)
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = name,
                    color = palette.text,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // A selected tile shows the Change pill instead of the URL; the URL text appears only
            // on unselected tiles once a URL is known.
            if (selected) {
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clip(PillShape)
                        .background(palette.accent)
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = changeIcon(),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = palette.text
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(text = "Change", color = palette.text, fontSize = 15.sp)
                }
            } else {
                // Copied to a local so the null check smart-casts; the delegated state property
                // cannot be smart-cast.
                val value = url
                if (value != null) {
                    Text(
                        text = value,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(12.dp)
                            .clip(TileShape)
                            .background(Color.Black.copy(alpha = 0.6f))
                            .padding(8.dp),
                        color = Color.LightGray,
                        fontSize = 13.sp
                    )
                }
            }
        }
    }

    /**
     * The focus callback is added only when onFocus is given, and it fires each time focus is
     * gained, never on loss.
     */
    fun Modifier.clickableWithFocus(onFocus: (() -> Unit)? = null, onTap: () -> Unit): Modifier =
        composed {
            var mod: Modifier = Modifier
            if (onFocus != null) {
                // Placed before clickable so it observes the focus target that clickable adds
                // further down the chain.
                mod = mod.onFocusChanged { if (it.isFocused) onFocus() }
            }
            mod.clickable(onClick = onTap)
        }

    @Composable
    fun SettingRow(title: String, value: String, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .focusBorder(RowShape)
                .clickable(onClick = onClick)
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight makes the title take the spare width and pushes the value to the end of
            // the row.
            Text(text = title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            Text(
                text = "$value  ›",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    @Composable
    fun NumberedLabel(label: String, number: Int, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
        // Two spaces between label and number, e.g. "Cam  3".
        Text(
            text = "$label  $number",
            modifier = modifier
                .focusBorder()
                .clip(PillShape)
                .background(if (selected) currentPalette().accent else currentPalette().surface)
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 7.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1
        )
    }

    @Composable
    fun CustomizeCp24Screen() {
        val config by observeAsState(ConfigSource.current)
        Text(text = "Customize CP24 screen", fontWeight = FontWeight.Bold)
        // The wording follows rememberIsOffline: true gives the tap wording, false the OK-button
        // wording.
        val hint = if (rememberIsOffline()) {
            "Tap a section to change what it shows."
        } else {
            "Press OK on a section to change what it shows."
        }
        Text(text = hint, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)
        // One row per SectionKind entry in declaration order; the rows' clicks do nothing yet.
        SectionKind.entries.forEach { section ->
            val name = section.label
            val value = config.displayValue(section)
            SettingRow(name, value) {}
        }
        TextButton(onClick = {}, modifier = Modifier.focusBorder()) { Text("Done") }
    }

    @Composable
    fun CustomizeHomeScreen() {
        val settings by observeAsState(AppSettings2.current)
        Text(text = "Customize Home screen", fontWeight = FontWeight.Bold)
        val hint = if (rememberIsOffline()) {
            "To change a tile, close this and tap the tile."
        } else {
            "To change a tile, close this, move to the tile with the arrows and press OK."
        }
        Text(text = hint, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)

        // A missing "home/Corner" entry shows AppSettings2.defaultCorner.
        val corner = AppSettings2.getString(settings, "home/Corner", AppSettings2.defaultCorner)
        SettingRow("Second channel in the corner", corner) {}

        TextButton(onClick = {}, modifier = Modifier.focusBorder()) { Text("Done") }
    }

    @Composable
    fun SetPicker(set: Set<Any>, onChange: (Set<Any>) -> Unit, onDone: () -> Unit) {
        val context = LocalContext.current
        var catalog by remember { mutableStateOf<Any?>(null) }
        // Used only as a key: changing it re-runs the catalog load below.
        var tick by remember { mutableStateOf(0) }

        // Reloads whenever the tick changes.
        LaunchedEffect(tick) { catalog = loadCatalog(context) }

        drawThemedSurface {
            SettingsContent(onDone, catalog, tick, set, onChange)
        }
    }

    @Composable
    fun RequestOnce(enabled: Boolean = true) {
        val context = LocalContext.current
        // Does nothing when the context is not itself an Activity, such as a wrapped context.
        val activity = context as? Activity ?: return
        // On a television the orientation is never touched.
        if (isTelevision(context)) return

        // Applied while in composition; the previous orientation comes back on dispose.
        DisposableEffect(enabled) {
            // Read before any change so dispose restores it; when enabled flips, the effect is
            // disposed first, so the old value comes back before the new one is applied.
            val previous = activity.requestedOrientation
            if (enabled) activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            onDispose { activity.requestedOrientation = previous }
        }
    }
}
