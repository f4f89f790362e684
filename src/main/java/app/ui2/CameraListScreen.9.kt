package app.ui2

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.feed.Camera
import app.feed.ScreenLayoutStore
import app.feed.ScreenSlot
import org.json.JSONArray
import org.json.JSONObject

// Camera selector, the save routine for the camera list and the customize screen.
// Used here, declared elsewhere:
//   isTelevision, SettingsScreen, rememberIsOffline, CameraListItem, SettingRow, SetPicker,
//   CameraGrid, cameraFromJson, hostOf, defaultTileStyle, tvFocusable

const val MAX_CAMERAS = 6

private const val PREF = "my_cameras"

@Composable
fun CameraSelector(onClose: () -> Unit) {
    val ctx = LocalContext.current
    val cda: MutableState<List<Camera>> = remember {
        val json = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("list", null)
        // A missing, blank or unreadable list loads as empty
        val loaded = if (json != null && !json.isBlank()) {
            runCatching {
                val array = JSONArray(json)
                (0 until array.length()).map { cameraFromJson(array.getJSONObject(it)) }
            }.getOrDefault(emptyList())
        } else {
            emptyList()
        }
        mutableStateOf(loaded)
    }
    val segment = remember { mutableStateOf<Int?>(null) }
    val portrait = remember { mutableStateOf<ConnectionDraft?>(null) }
    val visible = remember { mutableStateOf(false) }
    val landscape = remember { mutableStateOf(false) }
    val tabs = remember { List(MAX_CAMERAS) { FocusRequester() } }
    val columns = remember { mutableStateOf(ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getInt("view", 0)) }
    val row = remember { mutableStateOf(0) }
    val grid = columns
    val page = row
    val size = cda
    // Cameras per page: the saved view count when it is below the camera count, else all cameras
    val per = if (grid.value > 0 && grid.value < size.value.size) grid.value else if (size.value.size >= 1) size.value.size else 1
    // Ceiling division, so a partly filled last page still counts; 5 cameras at 2 per page give (5
    // + 2 - 1) / 2 = 3 pages.
    val pages = if (size.value.size > 0) (size.value.size + per - 1) / per else 1
    // A saved page past the last one, such as after a delete leaves fewer pages, falls back to
    // page 0.
    val current = if (page.value < pages) page.value else 0
    val focused = remember { mutableStateOf(0) }
    val addFocus = remember { FocusRequester() }
    val openIndex = segment.value
    val sel = if (openIndex != null) cda.value.getOrNull(openIndex) else null

    if (sel != null) {
        CameraListItem(
            sel,
            remember(per) {
                {
                    val index = segment.value
                    if (index != null) {
                        // When the opened camera closes, its tab and page are restored from its
                        // list index; index 4 with 3 per page gives page 1, tab 1.
                        focused.value = index % per
                        page.value = index / per
                    }
                    segment.value = null
                }
            },
            remember { { camera: Camera -> segment.value = cda.value.indexOf(camera).takeIf { it >= 0 } } },
        )
        // While one camera is open, the grid, back handler and dialogs below are not composed.
        return
    }

    BackHandler(onBack = onClose)
    // Keyed on emptiness alone, so focus moves only when the list becomes empty or non-empty.
    LaunchedEffect(cda.value.isEmpty()) {
        if (cda.value.isEmpty()) {
            addFocus.requestFocus()
        } else {
            // Reduced to a tab on the current page and clamped to the MAX_CAMERAS focus
            // requesters.
            tabs[(focused.value % per).coerceIn(0, tabs.lastIndex)].requestFocus()
        }
    }

    val tv = remember { isTelevision(ctx) }
    val boxSize = if (tv) 52.dp else 36.dp
    val style = defaultTileStyle()
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        CameraGrid(
            boxSize, per, onClose, style, addFocus, ctx, pages, current,
            cda, portrait, visible, columns, row, landscape, tabs, segment,
        )
    }

    val draft = portrait.value
    if (draft != null) {
        val onSave = remember(ctx) {
            { updated: Camera ->
                val existing = ArrayList(cda.value)
                // A camera with the same camId replaces the old entry in place. A new one is
                // appended only below MAX_CAMERAS; otherwise it is dropped, but the list is still
                // saved and the editor closes.
                val idx = existing.indexOfFirst { it.camId == updated.camId }
                if (idx >= 0) {
                    existing[idx] = updated
                } else if (existing.size < MAX_CAMERAS) {
                    existing.add(updated)
                }
                saveCameras(ctx, cda, existing)
                portrait.value = null
                landscape.value = false
            }
        }
        // Delete is offered only for a camera that is already in the list
        val onDelete: (() -> Unit)? = if (cda.value.any { it.camId == draft.id }) {
            remember(ctx, draft) {
                {
                    saveCameras(ctx, cda, ArrayList(cda.value.filter { it.camId != draft.id }))
                    portrait.value = null
                }
            }
        } else {
            null
        }
        // Moving needs at least two cameras, one of them the edited one
        val onMove: ((Int) -> Unit)? = if (cda.value.size > 1 && cda.value.any { it.camId == draft.id }) {
            remember(draft, ctx) {
                { target: Int ->
                    val existing = ArrayList(cda.value)
                    val from = existing.indexOfFirst { it.camId == draft.id }
                    if (from >= 0) {
                        val camera = existing.removeAt(from)
                        // The camera is removed first, so the target is clamped against the
                        // shortened list; any target past the end puts it last.
                        existing.add(target.coerceIn(0, existing.size), camera)
                        saveCameras(ctx, cda, existing)
                    }
                }
            }
        } else {
            null
        }
        SettingsScreen(
            draft,
            onSave,
            onDelete,
            onMove,
            remember { { portrait.value = null } },
        )
    }

    if (visible.value) {
        SetPicker(
            cda.value.map { hostOf(it.mainUrl) }.toSet(),
            remember {
                { host: String ->
                    visible.value = false
                    portrait.value = ConnectionDraft(
                        id = System.currentTimeMillis().toString(),
                        name = "",
                        main = host,
                        sub = "",
                        user = "",
                        pass = "",
                        tcp = false,
                    )
                }
            },
            remember { { visible.value = false } },
        )
    }
}

fun saveCameras(
    ctx: Context, cda: MutableState<List<Camera>>, cameras: ArrayList<Camera>,
) {
    // The state takes the whole list, while only the first MAX_CAMERAS are written to storage.
    cda.value = cameras
    val editor = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit()
    val array = JSONArray()
    cameras.take(MAX_CAMERAS).forEach {
        array.put(JSONObject().apply {
            // Field names must match what cameraFromJson reads back under the "list" key.
            put("id", it.camId); put("name", it.camName)
            put("main", it.mainUrl); put("sub", it.subUrl)
            put("user", it.username); put("pass", it.password); put("tcp", it.tcp)
        })
    }
    // apply() commits to memory at once and writes to disk in the background.
    editor.putString("list", array.toString()).apply()
}

@Composable
fun CustomizeScreen() {
    val layout by ScreenLayoutStore.state.collectAsState()
    Text("Customize My Screen", fontWeight = FontWeight.Bold)
    Text(
        (if (rememberIsOffline()) "Tap" else "Press OK")
            .plus(" to change each one. Whatever you pick fills the whole screen; the ticker stays."),
        color = MaterialTheme.colorScheme.secondary,
        style = MaterialTheme.typography.bodySmall,
    )
    for (slot in ScreenSlot.entries) {
        SettingRow(slot.title, layout.labelFor(slot), remember(slot) { { ScreenLayoutStore.next(slot) } })
    }
    Button(
        onClick = remember { { ScreenLayoutStore.reset() } },
        modifier = Modifier.tvFocusable(),
    ) {
        Text("Done")
    }
}
