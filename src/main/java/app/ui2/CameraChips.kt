/*
 * Builds the camera screens' settings widgets on one preferences file. ChipRow does all the chip
 * work: it reads a stored index, clamps it to the options, draws one SectionChip per option and
 * writes the new index on a press. Each public chip composable only hands it a key, a title and
 * labels. Each composable also has a twin with a JVM name ending in "With", which runs a lambda
 * held in its object for callers that hold a Composer. The preview and the settings screen read
 * the saved camera list through savedCameras and cycle the "view" count.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Camera
import org.json.JSONArray

// The camera screens' choice rows, preview and settings (ScreenActionLambda modes 16-29). They
// keep what is chosen in the "my_cameras" preferences, beside the saved cameras ("list") and the
// view size ("view").

private const val CAMERA_PREFS = "my_cameras"

/** The saved cameras, as CameraSelector keeps them. */
private fun savedCameras(context: Context): List<Camera> {
    // A missing list reads as "[]", which gives an empty result; malformed JSON, or any entry
    // without an "id", makes the whole list empty rather than partial.
    val json = context.getSharedPreferences(CAMERA_PREFS, Context.MODE_PRIVATE).getString("list", null)
    return runCatching {
        val array = JSONArray(json ?: "[]")
        (0 until array.length()).map { cameraFromJson(array.getJSONObject(it)) }
    }.getOrDefault(emptyList())
}

/** The rows of chips that choose how the cameras are shown; each remembers its choice. */
object CameraChips {

    /** A labelled row of chips; the chosen one is stored under "chip_[key]". */
    @Composable
    private fun ChipRow(key: String, title: String, options: List<String>) {
        val prefs = LocalContext.current.getSharedPreferences(CAMERA_PREFS, Context.MODE_PRIVATE)
        // The index is clamped so a stale one still selects a chip: with three options a stored 5
        // becomes 2 and a -1 becomes 0. remember has no key, so the value is read once while the
        // row stays in composition.
        val chosen = remember { mutableIntStateOf(prefs.getInt("chip_$key", 0).coerceIn(0, options.lastIndex)) }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, color = ThemeManager.currentTheme().onSurfaceVariant, fontSize = 14.sp)
            options.forEachIndexed { index, label ->
                ChannelSection.SectionChip(label, chosen.intValue == index) {
                    // The state changes first so the highlight moves at once; apply then writes
                    // the preference in the background.
                    chosen.intValue = index
                    prefs.edit().putInt("chip_$key", index).apply()
                }
            }
        }
    }

    /**
     * Each key is stored as "chip_" plus the key, so renaming one loses the choice saved under the
     * old name.
     */
    @Composable
    fun FilterChips() = ChipRow("filter", "Picture", listOf("Normal", "Black & white", "High contrast"))

    @Composable
    fun ModeChips() = ChipRow("mode", "Mode", listOf("Live", "Still pictures"))

    @Composable
    fun ResolutionChips() = ChipRow("resolution", "Stream", listOf("Main stream", "Sub stream"))

    @Composable
    fun FlashChips() = ChipRow("flash", "Light", listOf("Off", "On", "Auto"))

    @Composable
    fun TimerChips() = ChipRow("timer", "Change camera every", listOf("Never", "10 s", "30 s", "60 s"))

    @Composable
    fun RatioChips() = ChipRow("ratio", "Picture size", listOf("Fit", "Fill", "16:9", "4:3"))

    @Composable
    fun ZoomChips() = ChipRow("zoom", "Zoom", listOf("1\u00d7", "2\u00d7", "4\u00d7"))

    @Composable
    fun QualityChips() = ChipRow("quality", "Quality", listOf("Auto", "High", "Low"))

    @Composable
    fun FormatChips() = ChipRow("format", "Connection", listOf("TCP", "UDP"))

    // Forms for callers that pass the composer themselves.

    private val filterChipsContent: @Composable () -> Unit = { FilterChips() }
    private val modeChipsContent: @Composable () -> Unit = { ModeChips() }
    private val resolutionChipsContent: @Composable () -> Unit = { ResolutionChips() }
    private val flashChipsContent: @Composable () -> Unit = { FlashChips() }
    private val timerChipsContent: @Composable () -> Unit = { TimerChips() }
    private val ratioChipsContent: @Composable () -> Unit = { RatioChips() }
    private val zoomChipsContent: @Composable () -> Unit = { ZoomChips() }
    private val qualityChipsContent: @Composable () -> Unit = { QualityChips() }
    private val formatChipsContent: @Composable () -> Unit = { FormatChips() }

    /**
     * Each twin runs the matching lambda held in the object, so every call reuses one instance;
     * the JVM name keeps it apart from the composable with the same Kotlin name.
     */
    @JvmName("FilterChipsWith")
    fun FilterChips(composer: Composer, changed: Int) = (filterChipsContent as ComposableLambda).invoke(composer, 0)

    @JvmName("ModeChipsWith")
    fun ModeChips(composer: Composer, changed: Int) = (modeChipsContent as ComposableLambda).invoke(composer, 0)

    @JvmName("ResolutionChipsWith")
    fun ResolutionChips(composer: Composer, changed: Int) = (resolutionChipsContent as ComposableLambda).invoke(composer, 0)

    @JvmName("FlashChipsWith")
    fun FlashChips(composer: Composer, changed: Int) = (flashChipsContent as ComposableLambda).invoke(composer, 0)

    @JvmName("TimerChipsWith")
    fun TimerChips(composer: Composer, changed: Int) = (timerChipsContent as ComposableLambda).invoke(composer, 0)

    @JvmName("RatioChipsWith")
    fun RatioChips(composer: Composer, changed: Int) = (ratioChipsContent as ComposableLambda).invoke(composer, 0)

    @JvmName("ZoomChipsWith")
    fun ZoomChips(composer: Composer, changed: Int) = (zoomChipsContent as ComposableLambda).invoke(composer, 0)

    @JvmName("QualityChipsWith")
    fun QualityChips(composer: Composer, changed: Int) = (qualityChipsContent as ComposableLambda).invoke(composer, 0)

    @JvmName("FormatChipsWith")
    fun FormatChips(composer: Composer, changed: Int) = (formatChipsContent as ComposableLambda).invoke(composer, 0)
}

/** The first saved camera as a tile; a click shows it full screen, where Up/Down step through the others. */
object CameraPreviewScreen {

    @Composable
    fun CameraPreview() {
        val context = LocalContext.current
        // The list is read once per entry into composition; cameras saved meanwhile appear only
        // after the preview is shown again.
        val cameras = remember { savedCameras(context) }
        val open = remember { mutableStateOf<Camera?>(null) }
        val shown = open.value
        // While a camera is open it replaces the tile: Back clears the choice, and stepping stores
        // the camera stepped to, which redraws this branch with that camera.
        if (shown != null) {
            CameraListItem(shown, { open.value = null }, { open.value = it })
            return
        }
        val first = cameras.firstOrNull()
        // When there are no saved cameras, a hint takes the tile's place.
        if (first == null) {
            Text(
                "No cameras yet. Add one in My Cameras.",
                modifier = Modifier.padding(16.dp),
                color = ThemeManager.currentTheme().onSurfaceVariant,
                fontSize = 16.sp,
            )
            return
        }
        // The tile is full width at 16:9, so its height follows the screen's width.
        CameraListScreen.CameraTile(first, false, Modifier.fillMaxWidth().aspectRatio(16f / 9f)) { open.value = first }
    }

    private val cameraPreviewContent: @Composable () -> Unit = { CameraPreview() }

    @JvmName("CameraPreviewWith")
    fun CameraPreview(composer: Composer, changed: Int) = (cameraPreviewContent as ComposableLambda).invoke(composer, 0)
}

/** The settings of My Cameras: how many cameras show at a time (the "view" CameraSelector reads). */
object CameraSettingsScreen {

    @Composable
    fun CameraSettings() {
        val context = LocalContext.current
        val prefs = context.getSharedPreferences(CAMERA_PREFS, Context.MODE_PRIVATE)
        // 0 means all cameras, and it is also the value when nothing is stored yet.
        val view = remember { mutableIntStateOf(prefs.getInt("view", 0)) }
        Column(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            // The same sizes as the camera grid offers: all, then 1, 2 and 4 at a time.
            val sizes = listOf(0, 1, 2, 4)
            CameraListScreen.SettingRow("Cameras at a time", if (view.intValue == 0) "All" else view.intValue.toString()) {
                // Steps to the next size and wraps: 2 is at index 2, so 4 comes next; 4 is last,
                // so (3 + 1) mod 4 picks 0, All. A stored value outside the list, such as 3, has
                // index -1 and gives sizes[0], All.
                val next = sizes[(sizes.indexOf(view.intValue) + 1).mod(sizes.size)]
                view.intValue = next
                prefs.edit().putInt("view", next).apply()
            }
        }
    }

    private val cameraSettingsContent: @Composable () -> Unit = { CameraSettings() }

    @JvmName("CameraSettingsWith")
    fun CameraSettings(composer: Composer, changed: Int) = (cameraSettingsContent as ComposableLambda).invoke(composer, 0)
}
