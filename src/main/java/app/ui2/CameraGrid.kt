package app.ui2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Camera
import app.feed.DropdownEnumOne
import app.ui2.CameraListScreen.ColoredText
import app.ui2.CameraListScreen.DescriptionText
import app.ui2.CameraListScreen.NumberedLabel
import app.urls.FeedUrls
import app.widgets.BottomStatusBar
import org.json.JSONArray
import org.json.JSONObject

// "My Cameras" (CameraListScreen.kt: CameraSelector): the paged grid and one camera full screen.

/** Where CameraSelector and saveCameras keep the cameras ("list") and the view size ("view"). */
private const val CAMERA_PREFS = "my_cameras"

/** Reads one saved camera; the field names are the ones saveCameras writes. */
fun cameraFromJson(o: JSONObject): Camera = Camera(
    o.getString("id"),
    o.optString("name"),
    o.optString("main"),
    o.optString("sub"),
    o.optString("user"),
    o.optString("pass"),
    o.optBoolean("tcp"),
)

/** The form's starting values for a saved camera: its own addresses, typed in. */
private fun draftOf(camera: Camera): Draft = Draft(
    camera.id, camera.name, DropdownEnumOne.CUSTOM, FeedUrls.hostOf(camera.mainUrl),
    camera.mainUrl, camera.subUrl, camera.username, camera.password, camera.tcp,
)

/**
 * The header (add, find, view size, page, change) over the cameras of the current page. [per]
 * cameras fill a page; [columns] is the chosen view size (0 = all) and [row] the page. In change
 * mode ([landscape]) a tile opens its form ([portrait]); otherwise it opens full screen
 * ([segment] = its index). [visible] opens the search for cameras.
 */
@Composable
fun CameraGrid(
    boxSize: Dp,
    per: Int,
    onClose: () -> Unit,
    style: ChipData,
    addFocus: FocusRequester,
    ctx: Context,
    pages: Int,
    current: Int,
    cda: MutableState<List<Camera>>,
    portrait: MutableState<Draft?>,
    visible: MutableState<Boolean>,
    columns: MutableState<Int>,
    row: MutableState<Int>,
    landscape: MutableState<Boolean>,
    tabs: List<FocusRequester>,
    segment: MutableState<Int?>,
) {
    val cameras = cda.value
    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(start = 16.dp, top = 10.dp, end = 20.dp, bottom = boxSize + 6.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                DescriptionText(icon = Icons.AutoMirrored.Filled.ArrowBack, text = "Back", onClick = onClose)
                Text("My Cameras", color = style.onBackground, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Text("${cameras.size} of $MAX_CAMERAS", color = style.onSurfaceVariant, fontSize = 14.sp)
                Spacer(Modifier.weight(1f))
                if (cameras.size < MAX_CAMERAS) {
                    ColoredText(
                        icon = Icons.Filled.Add,
                        text = "Add camera",
                        modifier = Modifier.focusRequester(addFocus),
                        onClick = {
                            portrait.value = Draft(
                                System.currentTimeMillis().toString(), "", DropdownEnumOne.ONVIF, "", "", "", "", "", false,
                            )
                        },
                    )
                    ColoredText(icon = Icons.Filled.Search, text = "Find cameras", onClick = { visible.value = true })
                }
            }
            if (cameras.size > 1) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("At a time:", color = style.onSurfaceVariant, fontSize = 14.sp)
                    // 0 shows every camera; other sizes only while below the number of cameras.
                    for (size in listOf(0, 1, 2, 4).filter { it == 0 || it < cameras.size }) {
                        NumberedLabel(if (size == 0) "All" else "View", if (size == 0) cameras.size else size, columns.value == size, Modifier) {
                            columns.value = size
                            row.value = 0
                            ctx.getSharedPreferences(CAMERA_PREFS, Context.MODE_PRIVATE).edit().putInt("view", size).apply()
                        }
                    }
                    if (pages > 1) {
                        Spacer(Modifier.size(12.dp))
                        for (page in 0 until pages) {
                            NumberedLabel("Page", page + 1, page == current, Modifier) { row.value = page }
                        }
                    }
                    Spacer(Modifier.weight(1f))
                    ColoredText(
                        icon = Icons.Filled.Edit,
                        text = if (landscape.value) "Done" else "Change a camera",
                        selected = landscape.value,
                        onClick = { landscape.value = !landscape.value },
                    )
                }
            }
            if (cameras.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("Watch your own security cameras here, up to six at once.", fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(6.dp))
                    Text(
                        "Works with Wyze, Reolink, Hikvision, HiLook, Annke, Dahua, Amcrest, Lorex, TP-Link Tapo, Vigi, Uniview, EZVIZ and any other camera with RTSP or ONVIF on your home Wi-Fi.\n" +
                            "Press Find cameras to look for them, or Add camera to type the camera's IP address.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 15.sp,
                    )
                }
            } else {
                // 1 gives 1x1, 2 gives 2x1, 3 or 4 give 2x2, more give 3x2.
                val (gridColumns, gridRows) = when {
                    per <= 1 -> 1 to 1
                    per == 2 -> 2 to 1
                    per <= 4 -> 2 to 2
                    else -> 3 to 2
                }
                Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (r in 0 until gridRows) {
                        Row(Modifier.fillMaxWidth().weight(1f), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            for (c in 0 until gridColumns) {
                                val slot = r * gridColumns + c
                                val index = current * per + slot
                                val camera = cameras.getOrNull(index)?.takeIf { slot < per }
                                Box(Modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.Center) {
                                    if (camera != null) {
                                        key(camera.id) {
                                            CameraListScreen.CameraTile(
                                                camera,
                                                landscape.value,
                                                Modifier.focusRequester(tabs[slot.coerceAtMost(tabs.lastIndex)]),
                                            ) {
                                                if (landscape.value) portrait.value = draftOf(camera) else segment.value = index
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        BottomStatusBar(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(boxSize),
            true,
            showBack = true,
            bottomInset = boxSize - 36.dp,
        )
    }
}

/**
 * One camera full screen. Up/Down step through the saved cameras, wrapping around; [onSelect]
 * gets the camera stepped to.
 */
@Composable
fun CameraListItem(camera: Camera, onBack: () -> Unit, onSelect: (Camera) -> Unit) {
    val context = LocalContext.current
    val cameras = remember {
        val json = context.getSharedPreferences(CAMERA_PREFS, Context.MODE_PRIVATE).getString("list", null)
        runCatching {
            val array = JSONArray(json ?: "[]")
            (0 until array.length()).map { cameraFromJson(array.getJSONObject(it)) }
        }.getOrDefault(emptyList())
    }
    CameraListScreen.CameraFullscreen(camera, onBack) { step ->
        val from = cameras.indexOfFirst { it.id == camera.id }
        if (from >= 0 && cameras.size > 1) onSelect(cameras[(from + step).mod(cameras.size)])
    }
}
