/*
 * Renders the webcams screen by emitting layout nodes directly into a Compose Composer. A root box
 * fills the screen and holds a padded row plus a bottom status bar aligned to the box's bottom.
 * The row holds a fixed-width rail list on the left and a weighted column on the right. The column
 * shows a header (location title, optional subtitle, optional local time) and then one of three
 * bodies chosen from resultState and loadFailed: a spinner, an error text, or the player row with
 * chips and a cam grid. Every node follows the same start, set, end sequence, so start and end
 * calls must stay paired and in the same order on every pass. The rail, chips, grid and toolbar
 * actions are remembered objects rebuilt only when a compared input changes; they receive the
 * shared MutableState holders, and this content reads those holders again on recomposition.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.Box
import app.compose.BoxScopeInstance
import app.compose.CircularProgressIndicator
import app.compose.CompositionLocalProvider
import app.compose.LayoutInternals
import app.compose.LazyColumn
import app.compose.LazyRow
import app.compose.LazyVerticalGrid
import app.compose.LocalColorScheme
import app.compose.RowScopeInstance
import app.compose.Spacer
import app.compose.Text
import app.compose.invalidApplier
import app.compose.maybeCachedBoxMeasurePolicy
import app.compose.rawOf
import app.compose.rememberComposableLambda
import app.components.CamGridContent
import app.components.TopBarItems
import app.feed.Cam
import app.feed.CamCatalog
import app.feed.Channel
import app.feed.CountryInfo
import app.feed.DestinationCatalog
import app.ui.ActionDispatcher
import app.widgets.BottomStatusBar
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale

// Built once on first use (the Filled.Fullscreen glyph).
private var _fullscreen: ImageVector? = null

/**
 * Draws the webcams screen as one function of (Composer, Int). The state holders are both
 * read here and handed on to the lambdas of the rail, the chips, the grid and the actions.
 */
internal class WebcamsScreenContent(
    private val topPadding: Float,
    private val onClick: () -> Unit,
    private val focusRequesters: MutableMap<String, FocusRequester>,
    private val colors: ScreenColors,
    private val webcams: List<Cam>,
    private val selectedWebcam: Cam?,
    private val filterState: MutableState<String>,
    private val queryState: MutableState<String?>,
    private val loadingState: MutableState<String?>,
    private val isLandscape: Boolean,
    private val tags: List<String>,
    private val searchQuery: String,
    private val regions: List<String>,
    private val gridWebcams: List<Cam>,
    private val onSelect: (Channel) -> Unit,
    private val location: CountryInfo?,
    private val timeState: MutableState<ZonedDateTime>,
    private val resultState: MutableState<CamCatalog?>,
    private val loadFailed: MutableState<Boolean>,
    private val context: Context,
    private val favoriteIdsState: MutableState<Set<String>>,
) : Function2<Composer, Int, Unit> {

    /**
     * Emits the whole screen for one composition pass, or skips it. Each layout node opened here
     * is closed later by a matching endNode, and each replace group by endReplaceGroup. The order
     * of changed and rememberedValue calls forms the slot layout, so it must be identical on every
     * pass. Adding, removing or reordering a remembered value shifts every later slot.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, flags: Int) {
        // Shared by the loading box, the error box and the player box, which all center their
        // single child.
        val center = Alignment.Center
        // Both arguments come from the low two bits of flags. The whole layout is built only when
        // this call returns true. Otherwise the else branch calls skipToGroupEnd.
        if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
            // Each modifier chain below starts from this empty Modifier, so no sibling inherits
            // another's size or padding.
            val modifier = Modifier
            val rootModifier = modifier.fillMaxSize(1.0f)
            // The root box stacks its children from the top-left. That is why the status bar must
            // align itself to the bottom explicitly.
            val rootPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            // Read before the node is started, so the hash identifies this position in the
            // composition. The same capture-then-start order repeats for every node below.
            val rootHash = composer.compoundKeyHash
            val rootLocals = composer.currentCompositionLocalMap
            // Resolves the modifier against the current composer before the node exists, so it can
            // be assigned to the node in the set step.
            val rootMaterialized = LayoutInternals.materializeModifier(composer, rootModifier)
            val nodeFactory = LayoutInternals.Constructor
            // On first composition the node is created from the factory. On later passes the node
            // already in this slot is reused. This root node stays open until the endNode near the
            // bottom of the method.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // The four node properties are applied in a fixed order on every pass: measure policy,
            // composition locals, key hash (conditionally) and modifier.
            val setPolicy = LayoutInternals.SetMeasurePolicy
            LayoutInternals.set(composer, setPolicy, rootPolicy)
            val setLocals = LayoutInternals.SetResolvedCompositionLocals
            LayoutInternals.set(composer, setLocals, rootLocals)
            val setHash = LayoutInternals.SetCompositeKeyHash
            // The last applied hash is kept in a remembered slot, so it is re-applied only on
            // insert or when the position hash differs. For example, the first pass stores it and
            // the next pass with the same hash skips apply.
            if (composer.inserting || composer.rememberedValue() != rootHash) {
                composer.updateRememberedValue(rootHash); LayoutInternals.apply(composer, rootHash, setHash)
            }
            val setModifier = LayoutInternals.SetModifier
            LayoutInternals.set(composer, setModifier, rootMaterialized)

            // safeDrawingPadding keeps the row clear of system bars and cutouts before the
            // explicit padding is added.
            val mainModifier = modifier.fillMaxSize(1.0f).safeDrawingPadding()
            val dp16 = 16f
            val dp10 = 10f
            val dp4 = 4f
            // Padding is start 16, top 10, end 20 and bottom topPadding + 4 dp. With topPadding 40
            // the bottom inset is 44dp, which leaves a 4dp gap above the 40dp status bar drawn
            // over the same area.
            val paddedModifier = mainModifier.padding(dp16.dp, dp10.dp, 20f.dp, (topPadding + dp4).dp)
            val rowArrangement = Arrangement.Start
            val top = Alignment.Top
            val mainPolicy = LayoutInternals.rowMeasurePolicy(rowArrangement, top, composer, 0)
            val mainHash = composer.compoundKeyHash
            val mainLocals = composer.currentCompositionLocalMap
            val mainMaterialized = LayoutInternals.materializeModifier(composer, paddedModifier)
            // The main row node stays open through the rail, the spacer and the whole right
            // column, and is closed by the second-to-last endNode.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            LayoutInternals.set(composer, setPolicy, mainPolicy)
            LayoutInternals.set(composer, setLocals, mainLocals)
            if (composer.inserting || composer.rememberedValue() != mainHash) {
                composer.updateRememberedValue(mainHash); LayoutInternals.apply(composer, mainHash, setHash)
            }
            LayoutInternals.set(composer, setModifier, mainMaterialized)

            // The rail is a fixed 184dp wide and full height, with 2dp between its items.
            val railModifier = modifier.width(184f.dp).fillMaxHeight(1.0f)
            val railArrangement = Arrangement.spacedBy(2f.dp)
            // Uses or, not ||, so every changed call runs and consumes its slot on every pass. The
            // three state holders go to TopBarItems without being compared, so a new holder
            // instance alone does not rebuild the rail content.
            val railChanged = composer.changed(onClick) or composer.changedInstance(focusRequesters) or composer.changed(colors) or
                composer.changedInstance(webcams) or composer.changedInstance(selectedWebcam)
            // Read only after the changed calls because those calls occupy the preceding slots.
            var railContent = composer.rememberedValue()
            val empty = Composer.Empty
            // Composer.Empty means nothing was stored yet, which is the case on the first
            // composition.
            if (railChanged || railContent === empty) {
                railContent = TopBarItems(
                    onClick, focusRequesters, colors, webcams, selectedWebcam, filterState, queryState, loadingState
                )
                composer.updateRememberedValue(railContent)
            }
            // The remembered rail content is cast to the lazy-list scope function that LazyColumn
            // expects.
            LazyColumn(
                railModifier, null, null, railArrangement, null, null, false, null,
                railContent as (LazyListScope) -> Unit, composer, 24582, 494
            )
            // A 16dp gap separates the rail from the content column.
            Spacer(modifier.width(dp16.dp), composer, 0)

            val scope = RowScopeInstance
            // weight(1, fill = true) gives the column all width left after the 184dp rail and 16dp
            // spacer. For example, a 1000dp inner row width leaves 800dp.
            val contentModifier = with(scope) { modifier.weight(1.0f, true) }.fillMaxHeight(1.0f)
            val columnArrangement = Arrangement.Top
            val start = Alignment.Start
            val contentPolicy = LayoutInternals.columnMeasurePolicy(columnArrangement, start, composer, 0)
            val contentHash = composer.compoundKeyHash
            val contentLocals = composer.currentCompositionLocalMap
            val contentMaterialized = LayoutInternals.materializeModifier(composer, contentModifier)
            // The content column is closed by the first of the two endNode calls after the
            // three-way body choice.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            LayoutInternals.set(composer, setPolicy, contentPolicy)
            LayoutInternals.set(composer, setLocals, contentLocals)
            if (composer.inserting || composer.rememberedValue() != contentHash) {
                composer.updateRememberedValue(contentHash); LayoutInternals.apply(composer, contentHash, setHash)
            }
            LayoutInternals.set(composer, setModifier, contentMaterialized)

            val centerVertically = Alignment.CenterVertically
            val dp8 = 8f
            // The header row's children are centered vertically, and the row keeps 8dp below it
            // before the body.
            val headerModifier = modifier.padding(bottom = dp8.dp)
            val headerPolicy = LayoutInternals.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
            val headerHash = composer.compoundKeyHash
            val headerLocals = composer.currentCompositionLocalMap
            val headerMaterialized = LayoutInternals.materializeModifier(composer, headerModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            LayoutInternals.set(composer, setPolicy, headerPolicy)
            LayoutInternals.set(composer, setLocals, headerLocals)
            if (composer.inserting || composer.rememberedValue() != headerHash) {
                composer.updateRememberedValue(headerHash); LayoutInternals.apply(composer, headerHash, setHash)
            }
            LayoutInternals.set(composer, setModifier, headerMaterialized)

            // The title column takes all header width not used by the time text, so a long title
            // wraps or shrinks instead of pushing the time off screen.
            val titleModifier = with(scope) { modifier.weight(1.0f, true) }
            val titlePolicy = LayoutInternals.columnMeasurePolicy(columnArrangement, start, composer, 0)
            val titleHash = composer.compoundKeyHash
            val titleLocals = composer.currentCompositionLocalMap
            val titleMaterialized = LayoutInternals.materializeModifier(composer, titleModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            LayoutInternals.set(composer, setPolicy, titlePolicy)
            LayoutInternals.set(composer, setLocals, titleLocals)
            if (composer.inserting || composer.rememberedValue() != titleHash) {
                composer.updateRememberedValue(titleHash); LayoutInternals.apply(composer, titleHash, setHash)
            }
            LayoutInternals.set(composer, setModifier, titleMaterialized)

            // With a location, the label is the flag from its code, two spaces, then its name.
            // Without a location, a generic heading is shown.
            val locationLabel = location?.let {
                "${DestinationCatalog.flagEmoji(it.code)}  ${it.name}"
            } ?: "Webcams around the world"
            Text(
                locationLabel, null, rawOf(colors.titleColor), rawOf(24.sp), null, FontWeight.Bold, null, 0L, null, 0L, 0,
                false, 1, 0, null, composer, 199680, 3072, 122834
            )

            // The cam's own place wins; otherwise the location's region is shown.
            val subtitle = selectedWebcam?.country?.takeIf { it.isNotEmpty() }
                ?: location?.region?.takeIf { it.isNotEmpty() }
            // Each branch opens a replace group with its own key, so the two shapes with and
            // without a subtitle never share slots. The endReplaceGroup after the branches closes
            // whichever group was opened.
            if (subtitle != null) {
                composer.startReplaceGroup(-1141284737)
                // The color is read from LocalColorScheme at composition time, so the subtitle
                // follows the current color scheme.
                Text(
                    subtitle, null, rawOf((composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant), rawOf(15.sp), null, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, composer, 3072, 0, 131058
                )
            } else {
                composer.startReplaceGroup(-1154620720)
            }
            composer.endReplaceGroup()
            // Closes the title column, so the time text that follows sits to its right in the
            // header row.
            composer.endNode()

            // Reading timeState.value during composition subscribes this content to it, so every
            // update of the clock state reruns it.
            val now = timeState.value
            val timeText = location?.let {
                // ZoneId.of throws on an unknown or malformed zone id. runCatching turns that, or
                // a formatting failure, into null, which becomes "" and hides the time. For
                // example, an invalid timezone string yields no time text instead of a crash.
                runCatching {
                    // withZoneSameInstant keeps the same moment and only changes the zone.
                    // Lowercasing with Locale.ROOT makes the case change independent of the device
                    // language.
                    now.withZoneSameInstant(ZoneId.of(it.timezone))
                        .format(DestinationCatalog.timeFormatter).lowercase(Locale.ROOT)
                }.getOrNull()
            } ?: ""

            // An empty string emits only an empty group, so no time node takes space in the
            // header.
            if (timeText.isNotEmpty()) {
                composer.startReplaceGroup(1558285750)
                Text(
                    timeText, null, 0L, rawOf(20.sp), null, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 199680, 0, 131030
                )
            } else {
                composer.startReplaceGroup(1048659526)
            }
            composer.endReplaceGroup()
            // Closes the header row.
            composer.endNode()

            // The branches form a truth table. A null result that has not failed shows the
            // spinner. A null result that has failed shows the error. Any non-null result shows
            // the content, even when loadFailed is also true.
            if (resultState.value == null && !loadFailed.value) {
                composer.startReplaceGroup(1402367647)
                // The box fills the rest of the column and centers the spinner in it.
                val loadingModifier = modifier.fillMaxSize(1.0f)
                val loadingPolicy = maybeCachedBoxMeasurePolicy(center, false)
                val loadingHash = composer.compoundKeyHash
                val loadingLocals = composer.currentCompositionLocalMap
                val loadingMaterialized = LayoutInternals.materializeModifier(composer, loadingModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                LayoutInternals.set(composer, setPolicy, loadingPolicy)
                LayoutInternals.set(composer, setLocals, loadingLocals)
                if (composer.inserting || composer.rememberedValue() != loadingHash) {
                    composer.updateRememberedValue(loadingHash); LayoutInternals.apply(composer, loadingHash, setHash)
                }
                LayoutInternals.set(composer, setModifier, loadingMaterialized)
                CircularProgressIndicator(null, rawOf(colors.progressColor), 0.0f, 0L, 0, composer, 0, 29)
                // The node is closed before its replace group because it was opened inside that
                // group.
                composer.endNode()
                composer.endReplaceGroup()
            } else if (resultState.value == null) {
                composer.startReplaceGroup(1402374339)
                val errorModifier = modifier.fillMaxSize(1.0f)
                val errorPolicy = maybeCachedBoxMeasurePolicy(center, false)
                val errorHash = composer.compoundKeyHash
                val errorLocals = composer.currentCompositionLocalMap
                val errorMaterialized = LayoutInternals.materializeModifier(composer, errorModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                LayoutInternals.set(composer, setPolicy, errorPolicy)
                LayoutInternals.set(composer, setLocals, errorLocals)
                if (composer.inserting || composer.rememberedValue() != errorHash) {
                    composer.updateRememberedValue(errorHash); LayoutInternals.apply(composer, errorHash, setHash)
                }
                LayoutInternals.set(composer, setModifier, errorMaterialized)
                Text(
                    "Webcams couldn't load. Check the internet and try again.",
                    null, 0L, rawOf(18.sp), null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3078, 0, 131062
                )
                // As with the spinner, the box node closes before its surrounding group.
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                // This group wraps the player row, the chip row and the grid, and is closed just
                // before the content column ends.
                composer.startReplaceGroup(524369209)
                // The player row is 190dp tall in landscape and 180dp otherwise.
                val playerHeight = if (isLandscape) 190f else 180f
                val playerRowModifier = modifier.fillMaxWidth(1.0f).height(playerHeight.dp)
                val playerRowPolicy = LayoutInternals.rowMeasurePolicy(rowArrangement, top, composer, 0)
                val playerRowHash = composer.compoundKeyHash
                val playerRowLocals = composer.currentCompositionLocalMap
                val playerRowMaterialized = LayoutInternals.materializeModifier(composer, playerRowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                LayoutInternals.set(composer, setPolicy, playerRowPolicy)
                LayoutInternals.set(composer, setLocals, playerRowLocals)
                if (composer.inserting || composer.rememberedValue() != playerRowHash) {
                    composer.updateRememberedValue(playerRowHash); LayoutInternals.apply(composer, playerRowHash, setHash)
                }
                LayoutInternals.set(composer, setModifier, playerRowMaterialized)

                // Full row height at a 16:9 ratio fixes the width: 180dp gives 320dp, and 190dp
                // gives about 337.8dp. Clipping comes before background, so the fill stays inside
                // TileShape.
                val playerModifier = (
                    modifier.fillMaxHeight(1.0f).aspectRatio(1.7777778f).clip(TileShape)
                ).background(
                    colors.playerBackground,
                    RectangleShape
                )
                val playerPolicy = maybeCachedBoxMeasurePolicy(center, false)
                val playerHash = composer.compoundKeyHash
                val playerLocals = composer.currentCompositionLocalMap
                val playerMaterialized = LayoutInternals.materializeModifier(composer, playerModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                LayoutInternals.set(composer, setPolicy, playerPolicy)
                LayoutInternals.set(composer, setLocals, playerLocals)
                if (composer.inserting || composer.rememberedValue() != playerHash) {
                    composer.updateRememberedValue(playerHash); LayoutInternals.apply(composer, playerHash, setHash)
                }
                LayoutInternals.set(composer, setModifier, playerMaterialized)

                // A selected cam gets the player, with LocalWebScale set to topPadding as a Dp for
                // everything composed inside it.
                if (selectedWebcam != null) {
                    composer.startReplaceGroup(-649055448)
                    CompositionLocalProvider(
                        LocalWebScale provides Dp(topPadding),
                        rememberComposableLambda(-472205186, WebcamPlayerContent(18, selectedWebcam), composer),
                        composer,
                        56
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-648404975)
                    // Reading filterState.value here makes the empty message switch as soon as the
                    // filter becomes or stops being "favorites".
                    val message = if (filterState.value == "favorites") {
                        "No favorites yet. Press \u2606 on a cam to add it."
                    } else {
                        "No webcams here yet."
                    }
                    Text(
                        message, modifier.padding(dp16.dp), 0L, rawOf(15.sp), null,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131060
                    )
                    composer.endReplaceGroup()
                }
                // Closes the player box.
                composer.endNode()
                Spacer(modifier.width(dp16.dp), composer, 0)

                // The info column exists only with a selected cam. It sits right of the player and
                // takes the rest of the row width.
                if (selectedWebcam != null) {
                    composer.startReplaceGroup(-1543376041)
                    val rowScope: RowScope = scope
                    val infoModifier = with(rowScope) { modifier.weight(1.0f, true) }.fillMaxHeight()
                    // SpaceBetween pins the labels to the top and the action buttons to the bottom
                    // of the 180 or 190dp height.
                    val infoPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.SpaceBetween, start, composer, 6)
                    val infoHash = composer.compoundKeyHash
                    val infoLocals = composer.currentCompositionLocalMap
                    val infoMaterialized = LayoutInternals.materializeModifier(composer, infoModifier)
                    val infoFactory = LayoutInternals.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(infoFactory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, infoPolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, infoLocals)
                    val infoSetHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != infoHash) {
                        composer.updateRememberedValue(infoHash); LayoutInternals.apply(composer, infoHash, infoSetHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, infoMaterialized)

                    // The labels column stacks the live badge, the cam name and the place line
                    // from the top.
                    val labelsPolicy = LayoutInternals.columnMeasurePolicy(columnArrangement, start, composer, 0)
                    val labelsHash = composer.compoundKeyHash
                    val labelsLocals = composer.currentCompositionLocalMap
                    val labelsMaterialized = LayoutInternals.materializeModifier(composer, modifier)
                    val labelsFactory = LayoutInternals.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(labelsFactory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, labelsPolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, labelsLocals)
                    val labelsSetHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != labelsHash) {
                        composer.updateRememberedValue(labelsHash); LayoutInternals.apply(composer, labelsHash, labelsSetHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, labelsMaterialized)

                    // The live badge row centers the dot and the text vertically, with 6dp between
                    // them.
                    val livePolicy = LayoutInternals.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
                    val liveHash = composer.compoundKeyHash
                    val liveLocals = composer.currentCompositionLocalMap
                    val liveMaterialized = LayoutInternals.materializeModifier(composer, modifier)
                    val liveFactory = LayoutInternals.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(liveFactory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, livePolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, liveLocals)
                    val liveSetHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != liveHash) {
                        composer.updateRememberedValue(liveHash); LayoutInternals.apply(composer, liveHash, liveSetHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, liveMaterialized)
                    // A 10dp dot clipped to PillShape and filled with a fixed color.
                    Box(
                        (
                            modifier.size(dp10.dp).clip(PillShape)
                        ).background(
                            Color(4293212469L)
                        ),
                        composer,
                        6
                    )
                    Spacer(modifier.width(6f.dp), composer, 0)
                    Text(
                        "LIVE", null, 0L, rawOf(13.sp), null, FontWeight.Bold, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 199686,
                        0, 131030
                    )
                    // Closes the live badge row, so the name and place line stack below it in the
                    // labels column.
                    composer.endNode()
                    Text(
                        selectedWebcam.name, null, 0L, rawOf(20.sp), null, FontWeight.Bold,
                        null, 0L, null, 0L, 2, false, 3, 0, null, composer,
                        199680, 3120, 120790
                    )
                    // Joins a non-empty country and the location's name with ", ". For example,
                    // "Norway" with a location named "Oslo" gives "Norway, Oslo". An empty country
                    // with no location gives "".
                    val place = selectedWebcam.country
                    val locLabel = listOfNotNull(
                        if (place.length == 0) null else place,
                        location?.name
                    ).joinToString(", ")
                    Text(
                        locLabel, null, rawOf((composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant), rawOf(14.sp), null,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3072, 0, 131058
                    )
                    // Closes the labels column.
                    composer.endNode()

                    // The action buttons are laid out in a row with 8dp between them.
                    val actionsPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.spacedBy(dp8.dp), top, composer, 6)
                    val actionsHash = composer.compoundKeyHash
                    val actionsLocals = composer.currentCompositionLocalMap
                    val actionsMaterialized = LayoutInternals.materializeModifier(composer, modifier)
                    val actionsFactory = LayoutInternals.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(actionsFactory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, actionsPolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, actionsLocals)
                    val actionsSetHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != actionsHash) {
                        composer.updateRememberedValue(actionsHash); LayoutInternals.apply(composer, actionsHash, actionsSetHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, actionsMaterialized)

                    // Builds the Filled.Fullscreen icon once and caches it.
                    var fullscreenIcon = _fullscreen
                    // The icon is built only when the cached value is still null, and later passes
                    // reuse the stored vector. Each of the four subpaths traces one L-shaped
                    // corner bracket in the 24-unit viewport, with 5-unit arms and 2-unit
                    // thickness. The first runs from (5,14) down to (10,19).
                    if (fullscreenIcon == null) {
                        val iconBuilder = ImageVector.Builder("Filled.Fullscreen", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        path.moveTo(7.0f, 14.0f)
                        path.lineTo(5.0f, 14.0f)
                        path.verticalLineToRelative(5.0f)
                        path.horizontalLineToRelative(5.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.lineTo(7.0f, 17.0f)
                        path.verticalLineToRelative(-3.0f)
                        path.close()
                        path.moveTo(5.0f, 10.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.lineTo(7.0f, 7.0f)
                        path.horizontalLineToRelative(3.0f)
                        path.lineTo(10.0f, 5.0f)
                        path.lineTo(5.0f, 5.0f)
                        path.verticalLineToRelative(5.0f)
                        path.close()
                        path.moveTo(17.0f, 17.0f)
                        path.horizontalLineToRelative(-3.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(5.0f)
                        path.verticalLineToRelative(-5.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(3.0f)
                        path.close()
                        path.moveTo(14.0f, 5.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(3.0f)
                        path.verticalLineToRelative(3.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.lineTo(19.0f, 5.0f)
                        path.horizontalLineToRelative(-5.0f)
                        path.close()
                        iconBuilder.addPath(path.nodes, PathFillType.NonZero, fill = fill)
                        fullscreenIcon = iconBuilder.build()
                        _fullscreen = fullscreenIcon
                    }
                    // The button's FocusRequester is looked up under the key "full" in the shared
                    // focusRequesters map.
                    val fullModifier = modifier.focusRequester(CameraListScreen.getOrCreateState("full", focusRequesters))
                    // The full-screen action is rebuilt only when the selected cam instance or the
                    // onSelect callback changes.
                    val fullChanged = composer.changedInstance(selectedWebcam) or composer.changed(onSelect)
                    var fullAction = composer.rememberedValue()
                    if (fullChanged || fullAction === empty) {
                        fullAction = ActionDispatcher(23, selectedWebcam, onSelect)
                        composer.updateRememberedValue(fullAction)
                    }
                    CameraListScreen.ToolbarIcon(fullscreenIcon, "Full screen", fullModifier, fullAction as () -> Unit, composer, 48, 0)

                    // Reading favoriteIdsState.value subscribes this content, so toggling a
                    // favorite swaps the icon and the label on the next pass.
                    val isFavorite = favoriteIdsState.value.contains(selectedWebcam.id)
                    val favoriteIcon = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder
                    val favoriteLabel = if (isFavorite) "Saved" else "Favorite"
                    // isFavorite is compared as well, so the remembered action always captures the
                    // current favorite flag and is rebuilt when it flips.
                    val favoriteChanged = composer.changedInstance(context) or composer.changedInstance(selectedWebcam) or composer.changed(isFavorite)
                    var favoriteAction = composer.rememberedValue()
                    if (favoriteChanged || favoriteAction === empty) {
                        // The holder is cast to MutableState<Any?> to match the constructor's
                        // parameter type.
                        favoriteAction = FavoriteActionLambda(context, selectedWebcam, isFavorite, favoriteIdsState as MutableState<Any?>)
                        composer.updateRememberedValue(favoriteAction)
                    }
                    CameraListScreen.ToolbarIcon(favoriteIcon, favoriteLabel, null, favoriteAction as () -> Unit, composer, 0, 4)

                    val randomIcon = Icons.Filled.Refresh
                    // The random action is rebuilt only when the list or the selected cam changes.
                    // The filter, query and loading holders are handed over without being
                    // compared.
                    val randomChanged = composer.changedInstance(webcams) or composer.changedInstance(selectedWebcam)
                    var randomAction = composer.rememberedValue()
                    if (randomChanged || randomAction === empty) {
                        randomAction = ListAction(webcams, selectedWebcam, filterState, queryState, loadingState, 2)
                        composer.updateRememberedValue(randomAction)
                    }
                    CameraListScreen.ToolbarIcon(randomIcon, "Random", null, randomAction as () -> Unit, composer, 48, 4)
                    // The first endNode closes the actions row and the second closes the info
                    // column.
                    composer.endNode()
                    composer.endNode()
                } else {
                    // With no selected cam, only an empty group is left here, so nothing sits
                    // beside the player box.
                    composer.startReplaceGroup(-615770779)
                }

                composer.endReplaceGroup()
                // Closes the player row.
                composer.endNode()

                Spacer(modifier.height(dp8.dp), composer, 0)
                val chipArrangement = Arrangement.spacedBy(dp8.dp)
                // Puts 4dp of padding on every side of the chip row, with 8dp between chips.
                val chipPadding = PaddingValues(dp4.dp, dp4.dp, dp4.dp, dp4.dp)
                // Only regions, tags, searchQuery and focusRequesters are compared. queryState and
                // loadingState are passed without checks.
                val chipChanged = composer.changedInstance(tags) or composer.changed(searchQuery) or composer.changedInstance(focusRequesters) or
                    composer.changedInstance(regions)
                var chipContent = composer.rememberedValue()
                if (chipChanged || chipContent === empty) {
                    chipContent = ChipRowContent(regions, tags, searchQuery, focusRequesters, queryState, loadingState)
                    composer.updateRememberedValue(chipContent)
                }
                LazyRow(
                    null, null, chipPadding, chipArrangement, null, null, false, null,
                    chipContent as (LazyListScope) -> Unit, composer, 24576, 491
                )

                Spacer(modifier.height(6f.dp), composer, 0)
                // The grid uses two columns in landscape and one otherwise.
                val gridCells = GridCells.Fixed(if (isLandscape) 2 else 1)
                val gap8Arrangement = Arrangement.spacedBy(dp8.dp)
                val gap4Arrangement = Arrangement.spacedBy(dp4.dp)
                val gridPadding = PaddingValues(dp4.dp)
                val gridModifier = modifier.fillMaxSize()
                // favoriteIdsState and loadingState are passed to the grid content without being
                // compared, so only the five checked inputs rebuild it.
                val gridChanged = composer.changedInstance(gridWebcams) or composer.changed(colors) or composer.changedInstance(selectedWebcam) or
                    composer.changedInstance(focusRequesters) or composer.changed(onSelect)
                var gridContent = composer.rememberedValue()
                if (gridChanged || gridContent === empty) {
                    gridContent = CamGridContent(
                        gridWebcams, colors, selectedWebcam, onSelect, favoriteIdsState, focusRequesters, loadingState
                    )
                    composer.updateRememberedValue(gridContent)
                }
                LazyVerticalGrid(
                    gridCells, gridModifier, null, gridPadding, gap4Arrangement, gap8Arrangement, null, false, null,
                    gridContent as (LazyGridScope) -> Unit, composer, 1772592, 916
                )
                // Closes the group opened for the content branch.
                composer.endReplaceGroup()
            }
            // The first endNode closes the content column and the second closes the main row,
            // leaving only the root box open.
            composer.endNode()
            composer.endNode()

            // The status bar aligns to the bottom center of the root box, spans the full width and
            // is topPadding dp tall. For example, topPadding 40 gives a 40dp bar and passes 4 as
            // its last numeric argument.
            val topEnd = Alignment.BottomCenter
            BottomStatusBar(
                with(BoxScopeInstance) { modifier.align(topEnd) }.fillMaxWidth().height(topPadding.dp),
                true, true, topPadding - 36f, composer, 196656, 0
            )
            // Closes the root box opened at the start of the method.
            composer.endNode()
        } else {
            // When composition is skipped, the previous output of this group is kept unchanged.
            composer.skipToGroupEnd()
        }
    }
}
