package app.ui2

import androidx.compose.foundation.layout.LayoutWeightElement
import app.data.ContentItem
import app.data.ContentItems
import app.ui.StateCallback
import app.web.ClickCallback
import app.web.WebViewCallback
import app.web.WebViewState

// Composable content for two layouts, selected by index:
// 0 = single item viewer, 1 = item list column.
class PdfViewerContent : X4.f {
    /**
     * The fields are shared by both layouts, and index decides how d casts them back. A field
     * holds a different kind of value in each layout, so index and field contents must always come
     * from the same constructor.
     */
    val index: Int
    val wide: Boolean
    val label: String?
    val item: ContentItem?
    val onSelect: X4.c_2
    /**
     * In layout 0 this holds the focus state, and in layout 1 the item list. The same two-way
     * split applies to the four fields below.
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
        onSelect: X4.c_2,
        focusState: Q.W_2,
        webViewState: WebViewState,
        link: String?,
        labelState: Q.W_2,
        loadedState: Q.W_2,
        titleState: Q.W_2
    ) {
        // Layout 0 is the single viewer. Every field, including the generic ones, receives a
        // viewer value.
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
     * Layout 1 is the list. The argument order differs from the field order, so each value is
     * assigned by name.
     */
    constructor(
        wide: Boolean,
        listState: x.w_2,
        items: List<*>,
        item: ContentItem?,
        selection: Set<*>,
        label: String?,
        snapshotState: h0.q_2,
        onSelect: X4.c_2,
        primaryCallback: X4.c_2,
        secondaryCallback: X4.c_2
    ) {
        // This value selects the list branch in d, where the generic fields are cast to the list
        // types.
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

    /**
     * The three arguments are the area modifier, the composer and the change flags. Any index
     * other than 0 takes the list branch.
     */
    override fun d(o1: Any?, o2: Any?, o3: Any?): Any? {
        val unit = I4.n_2.a
        val empty = Q.k_2.a
        when (index) {
            0 -> {
                val focusState = focusStateOrItems as Q.W_2
                val webViewState = webStateOrCallback as WebViewState
                val link = linkOrListState as String?
                val labelState = labelStateOrSelection as Q.W_2
                val loadedState = loadedStateOrSnapshot as Q.W_2
                val titleState: Q.T0_2 = titleStateOrCallback as Q.W_2
                val area = o1 as c0.r_2
                val composer = o2 as Q.o_2
                var changed = o3 as Int
                // When neither bit of mask 6 is set, the area's change state is filled in: 4 if
                // composer.h reports it, otherwise 2. For example, 0 becomes 4 or 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.h(area)) 4 else 2)
                }
                // The body is skipped only when the masked flags equal 18. For example, 18 or 22
                // skip it, while 19 or 20 run it.
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    // Outer box
                    val boxAlignment = c0.c_2.o
                    val outerPolicy = v.n_2.d(boxAlignment, false)
                    val outerHash = composer.P
                    val outerLocals = composer.n()
                    val outerModifier = c0.a_2.c(composer, area)
                    val nodeFactory = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = B0.k_2.f
                    Q.b_2.H(composer, setPolicy, outerPolicy)
                    val setLocals = B0.k_2.e
                    Q.b_2.H(composer, setLocals, outerLocals)
                    val setHash = B0.k_2.g
                    // The hash is written when the node is new or the stored value differs.
                    if (composer.O || composer.O() != outerHash) {
                        n.a_2.w(outerHash, composer, outerHash, setHash)
                    }
                    val setModifier = B0.k_2.d
                    Q.b_2.H(composer, setModifier, outerModifier)
                    val wide = this.wide
                    val modifier = c0.o_2.b
                    // 16:9 frame in wide mode, otherwise fill the whole area
                    val sized: c0.r_2 = if (wide) {
                        // At a ratio of 1.7777778, a frame 320 wide is 180 tall.
                        androidx.compose.foundation.layout.a_2.e(
                            androidx.compose.foundation.layout.d_2.g(modifier, 1.0f),
                            1.7777778f
                        )
                    } else {
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    }
                    val rectangle = j0.K.a
                    val label = this.label
                    // A labelled item gets the plain rectangle clip, and an unlabelled one gets
                    // rounded corners. The background is drawn with the rectangle either way.
                    val clipShape: j0.P_2 = if (label != null) {
                        rectangle
                    } else {
                        ViewerShapes.cornerShape
                    }
                    val clipped = Z.c_2.e(sized, clipShape)
                    val backgroundColor = j0.s.b
                    val withBackground = androidx.compose.foundation.a_2.b(clipped, backgroundColor, rectangle)
                    var focusCallback = composer.O()
                    // This is built only when the slot is empty, so it keeps the focusState from
                    // the first pass.
                    if (focusCallback == empty) {
                        focusCallback = StateCallback(focusState, 16)
                        composer.k0(focusCallback)
                    }
                    val focusAware = androidx.compose.ui.focus.a_2.c(withBackground, focusCallback as X4.c_2)
                    // Border while focused
                    val border: c0.r_2
                    // The focus value must be a Boolean, or the cast throws.
                    if (focusState.value as Boolean) {
                        val defaultShape = ViewerShapes.defaultShape
                        border = Z1.b_2.o(modifier, 3f, ViewerTheme.colors().focusBorder, ViewerShapes.cornerShape)
                    } else {
                        border = modifier
                    }
                    val framed = focusAware.h(border)
                    val item = this.item
                    val itemChanged = composer.j(item)
                    val onSelect = this.onSelect
                    // The select action is rebuilt whenever either the item or onSelect changes.
                    val selectChanged = itemChanged or composer.h(onSelect)
                    var selectAction = composer.O()
                    if (selectChanged || selectAction == empty) {
                        selectAction = SelectItemAction(item, onSelect)
                        composer.k0(selectAction)
                    }
                    val clickable = androidx.compose.foundation.a_2.f(framed, false, null, selectAction as X4.a_2, 7)

                    // Inner clickable box
                    val innerPolicy = v.n_2.d(boxAlignment, false)
                    val innerHash = composer.P
                    val innerLocals = composer.n()
                    val innerModifier = c0.a_2.c(composer, clickable)
                    composer.d0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, setPolicy, innerPolicy)
                    Q.b_2.H(composer, setLocals, innerLocals)
                    if (composer.O || composer.O() != innerHash) {
                        n.a_2.w(innerHash, composer, innerHash, setHash)
                    }
                    Q.b_2.H(composer, setModifier, innerModifier)
                    // Loading indicator until the item has loaded
                    if (item != null && !(loadedState.value as Boolean)) {
                        composer.a0(1802597004)
                        ViewerComponents.LoadingIndicator(null, 0.0f, composer, 0, 3)
                    } else {
                        composer.a0(-82003482)
                    }
                    // Each branch opens exactly one a0 group, so this single close balances either
                    // path.
                    composer.q(false)
                    val fillSize = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    var layerBlock = composer.O()
                    // Like the focus callback, this keeps the loadedState it was first built with.
                    if (layerBlock == empty) {
                        layerBlock = StateCallback(loadedState, 17)
                        composer.k0(layerBlock)
                    }
                    val layered = androidx.compose.ui.graphics.a_2.a(fillSize, layerBlock as X4.c_2)
                    // The factory (flag 1) and the update (flag 2) are both rebuilt only when
                    // webViewState changes.
                    val factoryChanged = composer.j(webViewState)
                    var factory = composer.O()
                    if (factoryChanged || factory == empty) {
                        factory = WebViewCallback(webViewState, 1)
                        composer.k0(factory)
                    }
                    val factoryBlock = factory as X4.c_2
                    val updateChanged = composer.j(webViewState)
                    var update = composer.O()
                    if (updateChanged || update == empty) {
                        update = WebViewCallback(webViewState, 2)
                        composer.k0(update)
                    }
                    androidx.compose.ui.viewinterop.a_2.b(factoryBlock, layered, update as X4.c_2, null, composer, 48, 20)
                    // A labelled item shows a chip. An unlabelled one shows its title until it has
                    // loaded.
                    if (label != null) {
                        composer.a0(46373563)
                        composer.Y(1802611903, label)
                        val labelModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                        // The click handler is rebuilt if the link, item or label state changes.
                        val clickChanged = composer.h(link) or composer.j(item) or composer.h(labelState)
                        var labelClick = composer.O()
                        if (clickChanged || labelClick == empty) {
                            labelClick = ClickCallback(link, item, labelState, 5)
                            composer.k0(labelClick)
                        }
                        LabelChip.Content(432, 0, composer, labelClick as X4.a_2, labelModifier, label, false)
                        // There are two closes here: one for the keyed label group and one for the
                        // a0 group above it.
                        composer.q(false)
                        composer.q(false)
                    } else {
                        if (!(loadedState.value as Boolean)) {
                            composer.a0(46690073)
                            // Title falls back to the item's name, then to an empty string
                            var title = titleState.value as String?
                            if (title == null) {
                                title = item?.name ?: ""
                            }
                            val textColor = j0.s.e
                            val titleStyle = (composer.l(M.K1_2.a) as M.J1_2).h
                            M.C1_2.b(
                                title, androidx.compose.foundation.layout.a_2.m(modifier, 24f), textColor, 0L, null, null,
                                null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 432, 0, 65528
                            )
                        } else {
                            composer.a0(-82003482)
                        }
                        composer.q(false)
                    }
                    // The overlay needs both a finished load and supportsOverlay on the item,
                    // which may be null here.
                    if (loadedState.value as Boolean) {
                        if (ContentItems.supportsOverlay(item)) {
                            composer.a0(1802632726)
                            ItemOverlay.Content(item, null, composer, 0)
                        } else {
                            composer.a0(-82003482)
                        }
                    } else {
                        composer.a0(-82003482)
                    }
                    composer.q(false)
                    // The hint appears only in wide mode once loading has finished.
                    if (wide && loadedState.value as Boolean) {
                        composer.a0(47218902)
                        val textColor = j0.s.e
                        val hintStyle = (composer.l(M.K1_2.a) as M.J1_2).o
                        val hintAlignment = c0.c_2.s
                        val aligned = androidx.compose.foundation.layout.b_2.a.a(modifier, hintAlignment)
                        // This same 6f is applied outside the half-transparent background and
                        // again inside it, paired with 2f.
                        val padding = 6f
                        M.C1_2.b(
                            "Tap for full screen",
                            androidx.compose.foundation.layout.a_2.n(
                                androidx.compose.foundation.a_2.b(
                                    androidx.compose.foundation.layout.a_2.m(aligned, padding),
                                    j0.s.c(0.5f, backgroundColor),
                                    ViewerShapes.labelShape
                                ),
                                padding,
                                2f
                            ),
                            textColor, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, hintStyle, composer, 390, 0, 65528
                        )
                    } else {
                        composer.a0(-82003482)
                    }
                    composer.q(false)
                    // These two closes end the inner box and then the outer box, in reverse order
                    // of opening.
                    composer.q(true)
                    composer.q(true)
                } else {
                    composer.U()
                }
                return unit
            }
            else -> {
                // These casts mirror the second constructor and fail if index is 1 but the fields
                // came from the first.
                val listState = linkOrListState as x.w_2
                val items = focusStateOrItems as List<*>
                val selection = labelStateOrSelection as Set<*>
                val snapshotState = loadedStateOrSnapshot as h0.q_2
                val primaryCallback = titleStateOrCallback as X4.c_2
                val secondaryCallback = webStateOrCallback as X4.c_2
                val area = o1 as c0.r_2
                val composer = o2 as Q.o_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.h(area)) 4 else 2)
                }
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    // Column holding the list
                    val columnPolicy = v.s.a(v.h_2.g(8f), c0.c_2.w, composer, 6)
                    val hash = composer.P
                    val locals = composer.n()
                    val columnModifier = c0.a_2.c(composer, area)
                    val nodeFactory = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.f, columnPolicy)
                    Q.b_2.H(composer, B0.k_2.e, locals)
                    val setHash = B0.k_2.g
                    if (composer.O || composer.O() != hash) {
                        n.a_2.w(hash, composer, hash, setHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d, columnModifier)
                    val spacingSize = 6f
                    val spacing = v.h_2.g(spacingSize)
                    val wide = this.wide
                    // Extra bottom padding in wide mode
                    val contentPadding = if (wide) {
                        // The bottom padding is 44f instead of 6f; the other three sides stay at
                        // 6f.
                        v.a0_2(spacingSize, spacingSize, spacingSize, 44f)
                    } else {
                        v.a0_2(spacingSize, spacingSize, spacingSize, spacingSize)
                    }
                    // The weight passed below must be greater than zero, and 1.0f meets that.
                    if (!(1.0f > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero")
                    }
                    val listModifier = androidx.compose.foundation.layout.d_2.g(LayoutWeightElement(1.0f, true), 1.0f)
                    val itemsChanged = composer.j(items)
                    val item = this.item
                    val dataChanged = itemsChanged or composer.j(item) or composer.j(selection)
                    val label = this.label
                    val stateChanged = dataChanged or composer.h(label) or composer.h(snapshotState)
                    val onSelect = this.onSelect
                    // The list content is rebuilt if any of its nine inputs change. The Boolean
                    // wide is checked with i, the others with j or h.
                    val contentChanged = stateChanged or composer.h(onSelect) or composer.i(wide) or
                        composer.h(primaryCallback) or composer.h(secondaryCallback)
                    var content = composer.O()
                    if (contentChanged || content == empty) {
                        content = ItemListContent(
                            items, item, selection, label, snapshotState, onSelect, wide,
                            primaryCallback, secondaryCallback
                        )
                        composer.k0(content)
                    }
                    Z1.b_2.h(
                        listModifier, listState, contentPadding, spacing, null, null, false, null,
                        content as X4.c_2, composer, 24576, 488
                    )
                    // This closes the column opened above.
                    composer.q(true)
                } else {
                    composer.U()
                }
                return unit
            }
        }
    }
}
