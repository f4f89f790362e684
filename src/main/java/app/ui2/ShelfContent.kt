/*
 * Holds the section-independent inputs fixed at construction and, when invoked as a composable
 * with a section and its labels, renders a SectionCard for it. Each call builds a SectionLabel
 * from the section, title and icon text and resolves a key from the current shelves map for the
 * path section + "/Shows". Because shelvesState.value is read during composition, a change to that
 * map recomposes the card with a freshly resolved key.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Density
import app.feed.AppSettings2
import app.feed.Channel

class ShelfContent {
    private val spacing: Float
    private val width: Float
    private val callbacks: SectionState
    /**
     * Shared shelves map; read on every invocation to resolve the key and also handed to
     * SectionCard.
     */
    private val shelvesState: MutableState<Map<String, List<Channel>>>
    private val loadingState: MutableState<Boolean>
    private val alignment: Density
    private val padding: BoxWithConstraintsScope
    private val shape: FocusRequester
    private val folders: Map<String, List<Channel>>
    private val enabled: Boolean

    constructor(
        spacing: Float,
        width: Float,
        callbacks: SectionState,
        shelvesState: MutableState<Map<String, List<Channel>>>,
        loadingState: MutableState<Boolean>,
        alignment: Density,
        padding: BoxWithConstraintsScope,
        shape: FocusRequester,
        folders: Map<String, List<Channel>>,
        enabled: Boolean,
    ) {
        this.spacing = spacing
        this.width = width
        this.callbacks = callbacks
        this.shelvesState = shelvesState
        this.loadingState = loadingState
        this.alignment = alignment
        this.padding = padding
        this.shape = shape
        this.folders = folders
        this.enabled = enabled
    }

    @Composable
    operator fun invoke(section: String, title: String, iconText: String, modifier: Modifier, showLabel: SectionKey, tags: Float, watermark: Boolean) {
        val key = SectionLabel(section, title, iconText)
        val fontScales = AppSettings2.FONT_SCALES
        // The lookup order puts iconText first and then the other HOME_WIDGETS entries, so with
        // entries a, b, c and iconText b the order is b, a, c.
        SectionCard(
            folders,
            padding,
            shape,
            shelvesState,
            spacing,
            loadingState,
            alignment,
            width,
            enabled,
            callbacks,
            key,
            AppSettings2.resolveKey(
                shelvesState.value,
                section + "/Shows",
                listOf(iconText) + (AppSettings2.HOME_WIDGETS - iconText),
            ),
            modifier,
            showLabel,
            tags,
            watermark,
        )
    }
}
