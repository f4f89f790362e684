/*
 * Draws the camera list screen: a header row of actions above either an empty-state message or a
 * paged grid of camera tiles, with a status bar pinned to the bottom. All screen state lives in
 * the caller's MutableState parameters. The header buttons write to them (dialog flags, edit mode,
 * per-page count, page), and the caller recomposes with new perPage, pageIndex and pageCount
 * values. The grid reads pageIndex and perPage to choose which slice of cameras to draw, and a
 * tile click writes selectedCamera for the dialogs to read. The per-page choice is also saved
 * through saveCamerasPerPage.
 */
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Camera
import app.feed.CameraListScreen2Options
import app.ui2.CameraListScreen.CameraTile
import app.ui2.CameraListScreen.ColoredText
import app.widgets.BottomStatusBar

// Built once on first use
private var skipNextIcon: ImageVector? = null

@Composable
fun CameraListScreen2(
    cameras: MutableState<List<Camera>>,
    showAddDialog: MutableState<Boolean>,
    showFindDialog: MutableState<Boolean>,
    perPage: Int,
    pageIndex: Int,
    pageCount: Int,
    selectedPage: MutableState<Int>,
    perPageState: MutableState<Int>,
    isDone: MutableState<Boolean>,
    selectedCamera: MutableState<Pair<Int, Camera>?>,
    onBack: () -> Unit,
    colors: ColorScheme,
    spacing: Dp,
    focusRequester: FocusRequester,
    context: Context,
    focusRequesters: List<FocusRequester>
) {
    // The Box lets the status bar sit over the bottom edge while the column fills the screen; the
    // column's bottom padding of spacing plus 6dp keeps the grid clear of the bar, whose height is
    // spacing.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(start = 16.dp, top = 10.dp, end = 20.dp, bottom = spacing + 6.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack, modifier = Modifier.focusHighlight()) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                Text(
                    text = "My Cameras",
                    color = colors.onSurface,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Shows the camera count against the cap of six, the same cap that gates the Add
                // and Find buttons below.
                Text(
                    text = "${cameras.value.size} of " + '6',
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                )
                // The weighted spacer pushes every action button to the right end of the row.
                Spacer(Modifier.weight(1f))

                // Add and Find are hidden once six cameras exist, which matches the largest grid
                // layout of three by two.
                if (cameras.value.size < 6) {
                    ColoredText(
                        icon = Icons.Filled.Add,
                        modifier = Modifier.focusRequester(focusRequester),
                        text = "Add camera",
                        onClick = { showAddDialog.value = true },
                    )

                    ColoredText(
                        icon = Icons.Filled.Search,
                        text = "Find cameras",
                        onClick = { showFindDialog.value = true },
                    )
                }

                // The paging controls only appear with two or more cameras.
                if (cameras.value.size > 1) {
                    // 0 stays as an option; other counts only while they are below the number of cameras
                    val allowedPages = CameraListScreen2Options.filter {
                        it == 0 || it < cameras.value.size
                    }
                    // A perPage at or above the camera count means one page holds everything, so
                    // the label reads "all N" instead of a count.
                    ColoredText(
                        icon = Icons.Filled.GridView,
                        text = if (perPage >= cameras.value.size) {
                            "View: all ${cameras.value.size}"
                        } else {
                            "View: $perPage at a time"
                        },
                        onClick = {
                            val current = allowedPages.indexOf(perPageState.value)
                            val next = allowedPages.getOrElse(current + 1) {
                                // Cycles through allowedPages. For a value not in the list,
                                // indexOf gives -1, so getOrElse(0) picks the first entry; past
                                // the last entry it wraps to the first; an empty list leaves the
                                // value as it is. The page resets to 0 because the old page index
                                // may not exist at the new size.
                                allowedPages.firstOrNull() ?: perPageState.value
                            }
                            perPageState.value = next
                            selectedPage.value = 0
                            saveCamerasPerPage(context, next)
                        },
                    )

                    // Next is shown only when more than one page exists, and it wraps from the
                    // last page back to the first: pageIndex 2 with pageCount 3 goes to 0.
                    if (pageCount > 1) {
                        val nextIcon = skipNextIcon ?: buildSkipNextIcon().also { skipNextIcon = it }
                        ColoredText(
                            icon = nextIcon,
                            text = "Next cameras (${pageIndex + 1} of $pageCount)",
                            onClick = {
                                val lastPage = pageCount - 1
                                selectedPage.value = if (pageIndex >= lastPage) {
                                    0
                                } else {
                                    pageIndex + 1
                                }
                            },
                        )
                    }
                }

                // Toggles edit mode. While isDone is true, tiles are drawn selected and a tile
                // click opens the add dialog for that camera.
                if (cameras.value.isNotEmpty()) {
                    ColoredText(
                        icon = Icons.Filled.Edit,
                        text = if (isDone.value) "Done" else "Change a camera",
                        onClick = { isDone.value = !isDone.value },
                        selected = isDone.value,
                    )
                }
            }

            Spacer(Modifier.height(8.dp))

            if (cameras.value.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Videocam,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                        tint = colors.onSurface,
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = "Watch your own security cameras here, up to six at once.",
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = "Works with Wyze, Reolink, Hikvision, HiLook, Annke, Dahua, Amcrest, Lorex, TP-Link Tapo, Vigi, Uniview, EZVIZ and any other camera with RTSP or ONVIF on your home Wi-Fi.\n" +
                            "Press Find cameras to look for them, or Add camera to type the camera's IP address.\n" +
                            "Wyze cameras don't show up in Find cameras: press Add camera, pick Wyze, then your model.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 15.sp,
                    )
                }
            } else {
                // columns to rows for the number of cameras shown at a time
                val lecturePair = when {
                    // A perPage of 3 falls into the 2 by 2 case and leaves one slot empty; 5 or 6
                    // use 3 by 2.
                    perPage <= 1 -> Pair(1, 1)
                    perPage == 2 -> Pair(2, 1)
                    perPage <= 4 -> Pair(2, 2)
                    else -> Pair(3, 2)
                }
                val columns = lecturePair.first
                val rows = lecturePair.second

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each row is weighted 1f, so the rows split the height evenly.
                    for (row in 0 until rows) {
                        Row(
                            modifier = Modifier.fillMaxWidth().weight(1f),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            for (column in 0 until columns) {
                                // Slots are numbered left to right, then top to bottom, and index
                                // skips whole pages. For example, pageIndex 1, perPage 4, row 0
                                // and column 1 in a 2-column grid give slot 1 and index 5.
                                val slot = (row * columns) + column
                                val index = (pageIndex * perPage) + slot
                                // Slots at or past perPage stay empty even when more cameras
                                // exist, as with perPage 3 in a 2 by 2 grid; getOrNull leaves the
                                // trailing slots of the last page empty.
                                val camera = cameras.value.getOrNull(index)?.takeIf { slot < perPage }

                                // An empty Box still takes its weighted share, so tiles keep the
                                // same size on a partly filled page.
                                Box(
                                    modifier = Modifier.weight(1f).fillMaxSize(),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    if (camera != null) {
                                        // key ties the tile's composition to the camera value
                                        // rather than to its position, so remembered tile state
                                        // follows a camera when paging moves it to another slot.
                                        key(camera) {
                                            // focusRequesters is indexed by slot, so it must hold
                                            // at least perPage entries (up to six) for every
                                            // filled slot.
                                            CameraTile(
                                                camera = camera,
                                                selected = isDone.value,
                                                modifier = Modifier.focusRequester(focusRequesters[slot]),
                                                onClick = {
                                                    selectedCamera.value = index to camera
                                                    if (isDone.value) {
                                                        // In edit mode the add dialog opens with
                                                        // selectedCamera already set; outside edit mode the
                                                        // click only records the selection.
                                                        showAddDialog.value = true
                                                    }
                                                },
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // bottomInset is spacing minus 36dp; for example, a spacing of 48dp gives 12dp.
        BottomStatusBar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(spacing),
            visible = true,
            showBack = true,
            bottomInset = spacing - 36.dp,
        )
    }
}

/**
 * Draws a glyph on a 24-unit viewport: a triangle from (6,18) to (14.5,12) to (6,6), then a bar 2
 * units wide from x 16 to 18 spanning y 6 to 18.
 */
private fun buildSkipNextIcon(): ImageVector =
    ImageVector.Builder(
        name = "Filled.SkipNext",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).path(fill = SolidColor(Color.Black)) {
        moveTo(6f, 18f)
        lineToRelative(8.5f, -6f)
        lineTo(6f, 6f)
        verticalLineToRelative(12f)
        close()
        moveTo(16f, 6f)
        verticalLineToRelative(12f)
        horizontalLineToRelative(2f)
        verticalLineTo(6f)
        horizontalLineToRelative(-2f)
        close()
    }.build()
