package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import app.feed.Cam as Camera
import app.feed.ItemCallback
import app.ui.common.DerivedItemValue
import app.ui2.ListItems.focusRequesterFor
import app.ui2.ValidateBrandAction as CameraClick

// Item content for a lazy row of selectable title chips.
// The chip whose title equals focusedTitle also carries the focus requester.
internal fun playlistItemContent(
    titles: List<String>,
    selectedTitles: Set<String>,
    focusedTitle: String?,
    focusRequester: FocusRequester,
    onToggle: (String) -> Unit,
    listState: LazyListState,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val title = titles[index]
    // Derived from the list state; feeds the chip's graphics layer.
    val layerState = remember(title) { derivedStateOf(DerivedItemValue(3, listState, title)) }
    val isSelected = selectedTitles.contains(title)
    val colors = FilterChipDefaults.filterChipColors(
        selectedContainerColor = appColors().accent,
        selectedLabelColor = Color.White,
        selectedLeadingIconColor = Color.White,
    )
    FilterChip(
        selected = isSelected,
        onClick = { onToggle(title) },
        label = { Text(title) },
        modifier = Modifier
            .graphicsLayer(ItemCallback(2, layerState))
            .then(if (title == focusedTitle) Modifier.focusRequester(focusRequester) else Modifier)
            .focusHighlight(),
        colors = colors,
    )
}

// Item content for the camera grid. Each tile registers its focus requester under "cam:<id>".
internal fun cameraItemContent(
    cameras: List<Camera>,
    selectedCamera: Camera?,
    onSelect: (Camera) -> Unit,
    markedIds: MutableState<Set<String>>,
    focusRequesters: Map<String, FocusRequester>,
    clickState: MutableState<*>,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val camera = cameras[index]
    val id = camera.id
    val isSelected = id == selectedCamera?.id
    val isMarked = markedIds.value.contains(id)
    val modifier = Modifier
        .focusRequester(focusRequesterFor("cam:$id", focusRequesters))
        .onFocusChanged(ItemCallback(6, camera))
    CameraTile(camera, isSelected, isMarked, modifier, CameraClick(camera, selectedCamera, onSelect, clickState))
}
