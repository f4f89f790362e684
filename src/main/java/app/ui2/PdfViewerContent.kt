/*
 * Builds one of two Compose UIs from a single function object whose invoke takes a Modifier, the
 * Composer and a changed-bits Int. Each constructor fills the same shared fields with differently
 * typed values and sets index; invoke branches on index and casts the fields back, so a field is
 * only valid under its own branch. Both branches emit layout nodes by hand through LayoutInternals
 * and cache callbacks in remembered slots, so the order of remembered reads and of start and end
 * calls must be the same on every composition. The viewer branch stacks a WebView and its overlays
 * in two nested boxes; the list branch puts a weighted LazyColumn in a column.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import app.compose.BoxScopeInstance
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.compose.AndroidView
import app.compose.LayoutInternals
import app.compose.LazyColumn
import app.compose.PaddingValues
import app.compose.Text
import app.compose.maybeCachedBoxMeasurePolicy
import app.compose.rawOf
import app.compose.typography
import app.data.ContentItem
import app.data.ContentItems
import app.ui.StateCallback
import app.web.ClickCallback
import app.web.WebViewCallback
import app.web.WebViewState

// Composable content for two layouts, selected by index:
// 0 = single item viewer, 1 = item list column.
@Suppress("UNCHECKED_CAST")
class PdfViewerContent : (Any?, Any?, Any?) -> Any? {
    /**
     * Chooses the branch in invoke: the first constructor sets 0, the second sets 1, and any value
     * other than 0 takes the list branch.
     */
    val index: Int
    /**
     * In the viewer it gives a 16:9 frame and a full-screen hint; in the list it raises the bottom
     * content padding.
     */
    val wide: Boolean
    /**
     * In the viewer a non-null label gives square corners and the label chip instead of the title;
     * in the list it is only passed to ItemListContent.
     */
    val label: String?
    val item: ContentItem?
    val onSelect: Function1<Any?, Any?>
    /**
     * Shared slot holding the focus state for index 0 and the item list for index 1; the next four
     * fields pair their two uses the same way.
     */
    val focusStateOrItems: Any?
    val webStateOrCallback: Any?
    val linkOrListState: Any?
    val labelStateOrSelection: Any?
    val loadedStateOrSnapshot: Any?
    val titleStateOrCallback: Any?

    constructor(
        wide: Boolean,
        label: String?,
        item: ContentItem?,
        onSelect: Function1<Any?, Any?>,
        focusState: MutableState<Boolean>,
        webViewState: WebViewState,
        link: String?,
        labelState: MutableState<*>,
        loadedState: MutableState<Boolean>,
        titleState: MutableState<String?>
    ) {
        index = 0
        this.wide = wide
        this.label = label
        this.item = item
        this.onSelect = onSelect
        this.focusStateOrItems = focusState
        this.webStateOrCallback = webViewState
        this.linkOrListState = link
        this.labelStateOrSelection = labelState
        this.loadedStateOrSnapshot = loadedState
        this.titleStateOrCallback = titleState
    }

    /**
     * Slot pairing for the list: listState goes to linkOrListState, selection to
     * labelStateOrSelection, snapshotState to loadedStateOrSnapshot, primaryCallback to
     * titleStateOrCallback and secondaryCallback to webStateOrCallback.
     */
    constructor(
        wide: Boolean,
        listState: LazyListState,
        items: List<*>,
        item: ContentItem?,
        selection: Set<*>,
        label: String?,
        snapshotState: FocusRequester,
        onSelect: Function1<Any?, Any?>,
        primaryCallback: Function1<Any?, Any?>,
        secondaryCallback: Function1<Any?, Any?>
    ) {
        index = 1
        this.wide = wide
        this.linkOrListState = listState
        this.focusStateOrItems = items
        this.item = item
        this.labelStateOrSelection = selection
        this.label = label
        this.loadedStateOrSnapshot = snapshotState
        this.onSelect = onSelect
        this.titleStateOrCallback = primaryCallback
        this.webStateOrCallback = secondaryCallback
    }

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val unit = Unit
        // Marks a remembered slot that was never written, so each cached callback is built on the
        // first composition.
        val empty = Composer.Empty
        when (index) {
            0 -> {
                val focusState = focusStateOrItems as MutableState<Boolean>
                val webViewState = webStateOrCallback as WebViewState
                val link = linkOrListState as String?
                val labelState = labelStateOrSelection as MutableState<*>
                val loadedState = loadedStateOrSnapshot as MutableState<Boolean>
                val titleState: State<String?> = titleStateOrCallback as MutableState<String?>
                val area = o1 as Modifier
                val composer = o2 as Composer
                var changed = o3 as Int
                // When the low bits of changed carry no answer for area, ask the composer and
                // record 4 for changed or 2 for unchanged.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(area)) 4 else 2)
                }
                // The body is skipped only when the masked bits equal 18, meaning area is known
                // unchanged, and the composer allows skipping; the lowest bit is passed as the
                // force flag.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Outer box
                    val boxAlignment = Alignment.Center
                    val outerPolicy = maybeCachedBoxMeasurePolicy(boxAlignment, false)
                    val outerHash = composer.compoundKeyHash
                    val outerLocals = composer.currentCompositionLocalMap
                    // Materialized before the node starts so the modifier resolves composition
                    // locals at this position.
                    val outerModifier = LayoutInternals.materializeModifier(composer, area)
                    val nodeFactory = LayoutInternals.Constructor
                    // Recomposition reuses the existing node; a new one is created only while
                    // inserting.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory as () -> Any?)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = LayoutInternals.SetMeasurePolicy
                    LayoutInternals.set(composer, setPolicy, outerPolicy)
                    val setLocals = LayoutInternals.SetResolvedCompositionLocals
                    LayoutInternals.set(composer, setLocals, outerLocals)
                    val setHash = LayoutInternals.SetCompositeKeyHash
                    // The key hash is re-applied only when it differs from the remembered one, so
                    // an unchanged hash costs no node update.
                    if (composer.inserting || composer.rememberedValue() != outerHash) {
                        composer.updateRememberedValue(outerHash); LayoutInternals.apply(composer, outerHash, setHash)
                    }
                    val setModifier = LayoutInternals.SetModifier
                    LayoutInternals.set(composer, setModifier, outerModifier)
                    val wide = this.wide
                    val modifier = Modifier
                    // 16:9 frame in wide mode, otherwise fill the whole area
                    val sized: Modifier = if (wide) {
                        // For example a 1920-wide area gives a frame 1080 tall, since 1920 /
                        // 1.7777778 = 1080.
                        modifier.fillMaxWidth(1.0f).aspectRatio(
                            1.7777778f
                        )
                    } else {
                        modifier.fillMaxSize(1.0f)
                    }
                    val rectangle = RectangleShape
                    val label = this.label
                    val clipShape: Shape = if (label != null) {
                        rectangle
                    } else {
                        ViewerShapes.cornerShape
                    }
                    val clipped = sized.clip(clipShape)
                    val backgroundColor = Color.Black
                    // The black fill comes after the clip, so the visible corners follow
                    // clipShape.
                    val withBackground = clipped.background(backgroundColor, rectangle)
                    // Built only on the first composition, so it keeps the focusState passed at
                    // that time.
                    var focusCallback = composer.rememberedValue()
                    if (focusCallback == empty) {
                        focusCallback = StateCallback(focusState, 16)
                        composer.updateRememberedValue(focusCallback)
                    }
                    val focusAware = withBackground.onFocusChanged { (focusCallback as StateCallback).invoke(it) }
                    // Border while focused
                    val border: Modifier
                    // Reading the value here makes focus changes recompose this frame, which adds
                    // or drops the border.
                    if (focusState.value as Boolean) {
                        val defaultShape = ViewerShapes.defaultShape
                        border = modifier.border(3f.dp, ViewerTheme.colors().focusBorder, ViewerShapes.cornerShape)
                    } else {
                        border = modifier
                    }
                    // The border is added after the focus and background modifiers, so it draws
                    // around the clipped, filled frame.
                    val framed = focusAware.then(border)
                    val item = this.item
                    // The click action is rebuilt when the item instance or onSelect changes, so
                    // it always holds the current pair.
                    val itemChanged = composer.changedInstance(item)
                    val onSelect = this.onSelect
                    val selectChanged = itemChanged or composer.changed(onSelect)
                    var selectAction = composer.rememberedValue()
                    if (selectChanged || selectAction == empty) {
                        selectAction = SelectItemAction(item, onSelect)
                        composer.updateRememberedValue(selectAction)
                    }
                    // Clickable after framing, so the whole bordered area takes taps.
                    val clickable = framed.clickable(onClick = selectAction as () -> Unit)

                    // Inner clickable box
                    val innerPolicy = maybeCachedBoxMeasurePolicy(boxAlignment, false)
                    // The inner node nests inside the outer one because the outer endNode only
                    // comes at the very end.
                    val innerHash = composer.compoundKeyHash
                    val innerLocals = composer.currentCompositionLocalMap
                    val innerModifier = LayoutInternals.materializeModifier(composer, clickable)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory as () -> Any?)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, setPolicy, innerPolicy)
                    LayoutInternals.set(composer, setLocals, innerLocals)
                    if (composer.inserting || composer.rememberedValue() != innerHash) {
                        composer.updateRememberedValue(innerHash); LayoutInternals.apply(composer, innerHash, setHash)
                    }
                    LayoutInternals.set(composer, setModifier, innerModifier)
                    // Loading indicator until the item has loaded
                    if (item != null && !(loadedState.value as Boolean)) {
                        // Distinct keys make the indicator and the empty case separate groups, so
                        // the indicator's state is dropped once loading ends; every empty case in
                        // this method shares the key -82003482.
                        composer.startReplaceGroup(1802597004)
                        ViewerComponents.LoadingIndicator(null, 0.0f, composer, 0, 3)
                    } else {
                        composer.startReplaceGroup(-82003482)
                    }
                    // One end call closes whichever group the branch above started.
                    composer.endReplaceGroup()
                    val fillSize = modifier.fillMaxSize(1.0f)
                    var layerBlock = composer.rememberedValue()
                    // Built once from loadedState and read whenever the WebView's layer block
                    // runs.
                    if (layerBlock == empty) {
                        layerBlock = StateCallback(loadedState, 17)
                        composer.updateRememberedValue(layerBlock)
                    }
                    val layered = fillSize.graphicsLayer { (layerBlock as StateCallback).invoke(this) }
                    val factoryChanged = composer.changedInstance(webViewState)
                    var factory = composer.rememberedValue()
                    // Factory and update are both rebuilt when the webViewState instance changes,
                    // so AndroidView never holds callbacks bound to an old state.
                    if (factoryChanged || factory == empty) {
                        factory = WebViewCallback(webViewState, 1)
                        composer.updateRememberedValue(factory)
                    }
                    val factoryBlock = factory as (Context) -> View
                    val updateChanged = composer.changedInstance(webViewState)
                    var update = composer.rememberedValue()
                    if (updateChanged || update == empty) {
                        update = WebViewCallback(webViewState, 2)
                        composer.updateRememberedValue(update)
                    }
                    // Box draws children in order, so the label, title, overlay and hint emitted
                    // below sit on top of the WebView.
                    AndroidView(factoryBlock, layered, update as (View) -> Unit, composer, 48)
                    if (label != null) {
                        composer.startReplaceGroup(46373563)
                        // Keyed by the label text, so a new label is treated as new content rather
                        // than updated in place.
                        composer.startMovableGroup(1802611903, label)
                        val labelModifier = modifier.fillMaxSize(1.0f)
                        // The click callback is rebuilt when the link, the item instance or
                        // labelState changes.
                        val clickChanged = composer.changed(link) or composer.changedInstance(item) or composer.changed(labelState)
                        var labelClick = composer.rememberedValue()
                        if (clickChanged || labelClick == empty) {
                            labelClick = ClickCallback(link, item, labelState, 5)
                            composer.updateRememberedValue(labelClick)
                        }
                        // The two end calls close the movable group first and then the replace
                        // group.
                        LabelChip.Content(432, 0, composer, labelClick as () -> Unit, labelModifier, label, false)
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                    } else {
                        if (!(loadedState.value as Boolean)) {
                            composer.startReplaceGroup(46690073)
                            // Title falls back to the item's name, then to an empty string
                            var title = titleState.value as String?
                            if (title == null) {
                                // For example a null title with an item named Intro shows Intro; a
                                // null title with no item shows an empty string.
                                title = item?.name ?: ""
                            }
                            val textColor = rawOf(Color.White)
                            val titleStyle = typography(composer).titleMedium
                            Text(
                                title, modifier.padding(24f.dp), textColor, 0L, null, null,
                                null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 432, 0, 65528
                            )
                        } else {
                            composer.startReplaceGroup(-82003482)
                        }
                        composer.endReplaceGroup()
                    }
                    // The overlay needs both a loaded page and an item that supportsOverlay
                    // accepts; otherwise an empty group keeps the group structure the same.
                    if (loadedState.value as Boolean) {
                        if (ContentItems.supportsOverlay(item)) {
                            composer.startReplaceGroup(1802632726)
                            ItemOverlay.Content(item, null, composer, 0)
                        } else {
                            composer.startReplaceGroup(-82003482)
                        }
                    } else {
                        composer.startReplaceGroup(-82003482)
                    }
                    composer.endReplaceGroup()
                    // The hint needs wide mode and a loaded page together.
                    if (wide && loadedState.value as Boolean) {
                        composer.startReplaceGroup(47218902)
                        val textColor = rawOf(Color.White)
                        val hintStyle = typography(composer).labelSmall
                        val hintAlignment = Alignment.BottomEnd
                        // Pins the hint to the bottom-end corner of the inner box.
                        val aligned = with(BoxScopeInstance) { modifier.align(hintAlignment) }
                        val padding = 6f
                        // Outer 6dp margin, then a half-transparent black pill, then 6dp by 2dp of
                        // inner padding around the text.
                        Text(
                            "Tap for full screen",
                            aligned.padding(padding.dp).background(
                                    backgroundColor.copy(alpha = 0.5f),
                                    ViewerShapes.labelShape
                                ).padding(
                                padding.dp,
                                2f.dp
                            ),
                            textColor, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, hintStyle, composer, 390, 0, 65528
                        )
                    } else {
                        composer.startReplaceGroup(-82003482)
                    }
                    composer.endReplaceGroup()
                    // The first call closes the inner box, the second the outer box.
                    composer.endNode()
                    composer.endNode()
                } else {
                    // Nothing changed, so the previous output is kept as it is.
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val listState = linkOrListState as LazyListState
                val items = focusStateOrItems as List<*>
                val selection = labelStateOrSelection as Set<*>
                val snapshotState = loadedStateOrSnapshot as FocusRequester
                val primaryCallback = titleStateOrCallback as Function1<Any?, Any?>
                val secondaryCallback = webStateOrCallback as Function1<Any?, Any?>
                val area = o1 as Modifier
                val composer = o2 as Composer
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(area)) 4 else 2)
                }
                // Same skip rule as the viewer branch.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Column holding the list
                    val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.spacedBy(8f.dp), Alignment.CenterHorizontally, composer, 6)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val columnModifier = LayoutInternals.materializeModifier(composer, area)
                    val nodeFactory = LayoutInternals.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory as () -> Any?)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, columnPolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, locals)
                    val setHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); LayoutInternals.apply(composer, hash, setHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, columnModifier)
                    // 6dp between list rows and as the base content padding.
                    val spacingSize = 6f
                    val spacing = Arrangement.spacedBy(spacingSize.dp)
                    val wide = this.wide
                    // Extra bottom padding in wide mode
                    val contentPadding = if (wide) {
                        // For example wide mode gives 6, 6, 6 and 44 with the larger value at the
                        // bottom; otherwise all four sides are 6.
                        PaddingValues(spacingSize, spacingSize, spacingSize, 44f)
                    } else {
                        PaddingValues(spacingSize, spacingSize, spacingSize, spacingSize)
                    }
                    // The weight is the constant 1.0, so this check always passes.
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill set makes the list take all the column height left, at
                    // full width.
                    val listModifier = LayoutInternals.LayoutWeightElement(1.0f, true).fillMaxWidth(1.0f)
                    val itemsChanged = composer.changedInstance(items)
                    val item = this.item
                    // The list content is rebuilt when any input changes: the items, item or
                    // selection instance, label, snapshotState, onSelect, wide, or either
                    // callback.
                    val dataChanged = itemsChanged or composer.changedInstance(item) or composer.changedInstance(selection)
                    val label = this.label
                    val stateChanged = dataChanged or composer.changed(label) or composer.changed(snapshotState)
                    val onSelect = this.onSelect
                    val contentChanged = stateChanged or composer.changed(onSelect) or composer.changed(wide) or
                        composer.changed(primaryCallback) or composer.changed(secondaryCallback)
                    var content = composer.rememberedValue()
                    if (contentChanged || content == empty) {
                        content = ItemListContent(
                            items, item, selection, label, snapshotState, onSelect, wide,
                            primaryCallback, secondaryCallback
                        )
                        composer.updateRememberedValue(content)
                    }
                    // The caller's listState keeps the scroll position across recompositions,
                    // since only content is rebuilt here.
                    LazyColumn(
                        listModifier, listState, contentPadding, spacing, null, null, false, null,
                        content as (androidx.compose.foundation.lazy.LazyListScope) -> Unit, composer, 24576, 488
                    )
                    // This branch opens only one node, so one endNode closes it.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
