/*
 * Emits one of seven Compose UI blocks from a single callable class: a game board with overlays,
 * an "All countries" selection row, a sponsor image with an optional QR badge, a weather
 * dashboard, an outdoor section, a news story card, and a kids home tile. Each instance holds a
 * kind, two payload values and a compact flag, and invoke casts the payloads to the types that
 * kind expects. It then takes the receiver or modifier, the composer and the change flags. Every
 * branch first decides from the flags whether to run and otherwise skips to the end of its group.
 * Layout nodes are opened with startReusableNode, set up through LayoutInternals setters in a
 * fixed order, filled with children and closed with endNode. Click handlers are stored in composer
 * slots and rebuilt only when their inputs change.
 */
@file:OptIn(InternalComposeApi::class)

package games

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.Box
import app.compose.BoxScopeInstance
import app.compose.Checkbox
import app.compose.Image
import app.compose.LayoutInternals
import app.compose.LayoutInternals.LayoutWeightElement
import app.compose.RowScopeInstance
import app.compose.Text
import app.compose.colorScheme
import app.compose.maybeCachedBoxMeasurePolicy
import app.compose.rawOf
import app.compose.rememberComposableLambda
import app.feed.ChannelInfo2
import app.feed.NewsStory
import app.feed.ForecastStrings
import app.feed.WeatherReport
import app.settings.QuranViewModel
import app.settings.ReminderEntry
import app.ui2.OpenScreenAction
import app.ui2.ReportCardContent
import app.ui2.SelectionActions
import app.ui2.SettingsActions
import app.ui2.StoryClickActions
import app.ui2.ThemeManager
import app.ui2.cardBackground
import app.ui2.cardShape
import app.ui2.cornerRadiusLarge
import app.ui2.drawQrCode
import app.ui2.showCard
import app.ui2.showCurrentConditions
import app.ui2.showCurrentWeather
import app.ui2.showOutdoorSection
import app.ui2.showVideoCard
import data.sponsors.Sponsor

/**
 * Composable content blocks that share one class; [kind] selects which block is emitted.
 * The arguments are the receiver or modifier, the composer and the caller's change flags.
 */
class ForecastContent : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Selects the branch of invoke. Values 0 to 5 each pick a block, and any other value falls
     * through to the kids home tile branch. The Sponsor constructor fixes it at 2, while the other
     * two constructors take it as an argument without checking it.
     */
    val kind: Int
    /**
     * First payload, cast in invoke to the type its kind expects: a MutableIntState for 0, a
     * channel list for 1, a Sponsor for 2, a WeatherReport for 3 and 4, a navigate function for 5,
     * and a QuranViewModel otherwise. A value of the wrong type only throws ClassCastException
     * when that block runs.
     */
    val first: Any?
    val second: Any?
    val compact: Boolean

    /**
     * Stores the sponsor as first and the bitmap as second with kind 2, so invoke draws the image
     * and, when compact is true, adds the QR badge.
     */
    constructor(mode: Sponsor, image: ImageBitmap, compact: Boolean) {
        kind = 2
        this.first = mode
        this.second = image
        this.compact = compact
    }

    /**
     * Runs the block chosen by kind. p1 is read as a Modifier in kind 0 and the last branch, as a
     * BoxWithConstraintsScope in kind 2, and is ignored elsewhere; p2 must be the Composer and p3
     * the Int change flags. compact plays a different role in each branch: the overlays' flag in
     * 0, the checkbox state in 1, the badge switch in 2, the layout choice in 3, and a size or
     * tile flag in 4, 5 and the last branch. Every branch returns Unit.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        val base = Modifier
        // Sentinel that rememberedValue returns for a slot that holds nothing yet. Each remember
        // step below compares against it with === so the value is built on first composition.
        val empty = Composer.Empty
        val compact = this.compact
        val second = this.second
        val first = this.first
        when (kind) {
            0 -> {
                // Kind 0: first is an int state used as a notifier, second holds the Game, and the
                // modifier arrives as p1.
                val notifier = first as MutableIntState
                val state: State<*> = second as MutableState<*>
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                var changed = p3 as Int
                // Bits 1 and 2 of the flags (mask 6) describe p1. When both are clear its state is
                // unknown, so the composer is asked and 4 (changed) or 2 (same) is ored in. For
                // example, flags 0 with an unchanged modifier become 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(modifier)) 4 else 2
                }
                // Mask 0x13 keeps bits 0, 1 and 4, and the parameters count as changed unless the
                // result equals 18. With flags 18 they count as unchanged, and shouldExecute
                // decides using bit 0 as well; if it returns false, the whole group is skipped.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // A centered Box node. The measure policy, composition locals, key hash and
                    // materialized modifier are gathered before the node opens, then applied in
                    // this order to the node that was just created or reused.
                    val policy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = LayoutInternals.materializeModifier(composer, modifier)
                    val factory = LayoutInternals.Constructor
                    // startReusableNode must come before createNode or useNode. Everything emitted
                    // before the matching endNode becomes a child of this node. On first
                    // composition (inserting) a new node comes from the factory; otherwise the
                    // existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, policy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, locals)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    // The key hash is written only on insertion or when the stored hash differs,
                    // so it is not reapplied on every recomposition. This rememberedValue read
                    // consumes the next slot, so the check must stay at this position in the
                    // sequence.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setKeyHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, materialized)
                    // The board is emitted first, so the overlays emitted after it are stacked on
                    // top of it inside the Box.
                    drawGame(state.value as Game, notifier, composer, 48)
                    // Reading intValue during composition registers the notifier with the snapshot
                    // system. Any change to it therefore recomposes this block, even though the
                    // value itself is discarded.
                    notifier.intValue
                    // The game-over and start overlays are tested separately. A game that is over
                    // but not finished shows both, and one that is finished but not over shows
                    // neither. Each test opens a replace group with its own key, and the false
                    // side opens an empty group so start and end calls stay balanced.
                    if ((state.value as Game).over) {
                        composer.startReplaceGroup(234186141)
                        GameOverScreen(state.value as Game, compact, composer, 48)
                    } else {
                        composer.startReplaceGroup(-1346258086)
                    }
                    composer.endReplaceGroup()
                    if (!(state.value as Game).isFinished) {
                        composer.startReplaceGroup(234187900)
                        StartScreen(state.value as Game, compact, composer, 48)
                    } else {
                        composer.startReplaceGroup(-1346258086)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    // Skipping keeps the group's previous output unchanged, including the Box and
                    // its overlays.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // Kind 1: first is the channel list and second the selection state. p1 is unused,
                // so the flags are checked only with mask 0x11 against 16.
                val channels = first as List<*>
                val selection = second as MutableState<*>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val rowBase = Modifier
                    // The row is a full-width panel with large rounded corners, made clickable and
                    // then padded 4dp vertically. Because clickable comes before padding, the
                    // padded area is still inside the touch target.
                    val panel = cardBackground(
                        rowBase.fillMaxWidth(1.0f),
                        cornerRadiusLarge
                    )
                    // compact serves here as the checked state of the "All countries" checkbox.
                    val selected = this.compact
                    // The remembered click action is rebuilt when the checked state or the list
                    // instance changes. changedInstance compares by identity, so a new list
                    // holding the same items still triggers a rebuild.
                    val invalid = composer.changed(selected) or composer.changedInstance(channels)
                    var select = composer.rememberedValue()
                    if (invalid || select === empty) {
                        select = SelectionActions(selected, channels, selection, 1)
                        composer.updateRememberedValue(select)
                    }
                    val rowModifier = (
                        panel.clickable(onClick = select as () -> Unit)
                    ).padding(
                        vertical = 4f.dp
                    )
                    val rowAlignment = Alignment.CenterVertically
                    // Row children are laid out from the start edge and centered vertically.
                    val policy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = LayoutInternals.materializeModifier(composer, rowModifier)
                    val factory = LayoutInternals.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, policy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, locals)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setKeyHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, materialized)
                    Checkbox(selected, null, false, null, composer, 48)
                    val weight = FontWeight.SemiBold
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // The label takes weight 1 with fill, so it absorbs the row's leftover width
                    // and pushes the count to the end edge.
                    val element = LayoutWeightElement(1.0f, true)
                    val padding = 8f
                    // The label sits 8dp after the checkbox, and the count keeps 8dp from the end
                    // edge.
                    Text(
                        "All countries",
                        element.padding(start = padding.dp),
                        0L, 0L, null, weight, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 196614, 0, 131036
                    )
                    // The total is the sum of streamCount over all channels; for example, counts
                    // 3, 5 and 2 show "10". An empty list shows "0", and an element that is not a
                    // ChannelInfo2 throws. Int addition wraps if the sum exceeds Int.MAX_VALUE.
                    var total = 0
                    for (entry in channels) {
                        total += (entry as ChannelInfo2).streamCount
                    }
                    val totalText = total.toString()
                    // The count is tinted with onSurfaceVariant from the color scheme read through
                    // the composer.
                    val color = rawOf(colorScheme(composer).onSurfaceVariant)
                    Text(
                        totalText,
                        rowBase.padding(end = padding.dp),
                        color, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 48, 0, 131064
                    )
                    // Closes the row, whose children are the checkbox and the two Texts.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // Kind 2: the sponsor and its bitmap. p1 is the BoxWithConstraintsScope whose
                // maxHeight sizes the badge.
                val mode = first as Sponsor
                val image = second as ImageBitmap
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // Same parameter check as kind 0, applied here to the scope.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The bitmap fills the box with ContentScale.Crop, which scales it uniformly
                    // until both sides cover the box and cuts off whatever overflows.
                    Image(
                        image,
                        mode.name,
                        base.fillMaxSize(1.0f),
                        ContentScale.Crop,
                        composer,
                        384,
                        232
                    )
                    // The QR badge is drawn only when `compact` is set. Its size is 0.32 times
                    // scope.maxHeight; for example, 500 gives 160.
                    if (compact) {
                        composer.startReplaceGroup(2092588119)
                        // The badge sits in the top-end corner. Padding is applied before size, so
                        // the 6dp margin lies outside the badge's square.
                        val badgeAlignment = Alignment.TopEnd
                        drawQrCode(
                            mode,
                            (
                                (
                                    with(BoxScopeInstance) { base.align(badgeAlignment) }
                                ).padding(
                                    6f.dp
                                )
                            ).size(
                                (scope.maxHeight.value * 0.32f).dp
                            ),
                            composer,
                            0
                        )
                    } else {
                        composer.startReplaceGroup(396100551)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                // Kind 3: the weather report and a navigate callback from which each card's open
                // action is built.
                val report = first as WeatherReport
                val navigate = second as (Any?) -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                val columnAlignment = Alignment.Start
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // compact chooses between a column holding two rows of five cards in total and
                    // a plain column of three cards. Each layout lives in its own replace group,
                    // so switching between them replaces the whole subtree.
                    if (compact) {
                        composer.startReplaceGroup(316647034)
                        val gap = 14f
                        // Column children are separated by 14dp and aligned to the start edge; the
                        // same gap also spaces the cards inside both rows.
                        val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.spacedBy(gap.dp), columnAlignment, composer, 6)
                        val columnHash = composer.compoundKeyHash
                        val columnLocals = composer.currentCompositionLocalMap
                        val columnModifier = LayoutInternals.materializeModifier(composer, base)
                        // One factory serves the column and both rows below.
                        val factory = LayoutInternals.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = LayoutInternals.SetMeasurePolicy
                        LayoutInternals.set(composer, setMeasurePolicy, columnPolicy)
                        val setLocalMap = LayoutInternals.SetResolvedCompositionLocals
                        LayoutInternals.set(composer, setLocalMap, columnLocals)
                        val setKeyHash = LayoutInternals.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != columnHash) {
                            composer.updateRememberedValue(columnHash); LayoutInternals.apply(composer, columnHash, setKeyHash)
                        }
                        val setModifier = LayoutInternals.SetModifier
                        LayoutInternals.set(composer, setModifier, columnModifier)

                        // Upper row: current conditions beside the next 24 hours.
                        val topRowModifier = (
                            base.fillMaxWidth(1.0f)
                        ).height(
                            290f.dp
                        )
                        val rowSpacing = Arrangement.spacedBy(gap.dp)
                        val rowAlignment = Alignment.Top
                        // Row children align to the top. Each child below gets a weight and full
                        // height, so together they share the 290dp row.
                        val topRowPolicy = LayoutInternals.rowMeasurePolicy(rowSpacing, rowAlignment, composer, 6)
                        val topRowHash = composer.compoundKeyHash
                        val topRowLocals = composer.currentCompositionLocalMap
                        val topRowMaterialized = LayoutInternals.materializeModifier(composer, topRowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        LayoutInternals.set(composer, setMeasurePolicy, topRowPolicy)
                        LayoutInternals.set(composer, setLocalMap, topRowLocals)
                        if (composer.inserting || composer.rememberedValue() != topRowHash) {
                            composer.updateRememberedValue(topRowHash); LayoutInternals.apply(composer, topRowHash, setKeyHash)
                        }
                        LayoutInternals.set(composer, setModifier, topRowMaterialized)
                        val rowScope = RowScopeInstance
                        // Weights 1 and 1.4 split the width left after the 14dp gap in a 1 to 1.4
                        // ratio. For example, a 1214dp row leaves 1200dp, giving 500dp for
                        // conditions and 700dp for the hourly card.
                        val conditionsModifier = (with(rowScope) { base.weight(1.0f, true) }).fillMaxHeight(1.0f)
                        // Each card's open action is remembered in its own slot and rebuilt when
                        // navigate changes, with a different integer passed to OpenScreenAction
                        // per card. Slots are read in emission order, so a card and its remember
                        // step must move together if reordered.
                        val conditionsChanged = composer.changed(navigate)
                        var openConditions = composer.rememberedValue()
                        if (conditionsChanged || openConditions === empty) {
                            openConditions = OpenScreenAction(navigate, 13)
                            composer.updateRememberedValue(openConditions)
                        }
                        showCurrentConditions(report, conditionsModifier, openConditions as () -> Unit, composer, 0)
                        val hourlyModifier = (with(rowScope) { base.weight(1.4f, true) }).fillMaxHeight(1.0f)
                        val hourlyChanged = composer.changed(navigate)
                        var openHourly = composer.rememberedValue()
                        if (hourlyChanged || openHourly === empty) {
                            openHourly = OpenScreenAction(navigate, 16)
                            composer.updateRememberedValue(openHourly)
                        }
                        val hourlyClick = openHourly as () -> Unit
                        // The hourly content lambda is remembered under a fixed key, so the same
                        // composable instance is reused across recompositions.
                        val hourlyContent = rememberComposableLambda(352458257, ReportCardContent(report, 3), composer)
                        showCard(hourlyModifier, "Next 24 Hours", hourlyClick, hourlyContent, composer, 3120, 0)
                        // Closes the top row before the bottom row opens, so both rows are
                        // siblings inside the column.
                        composer.endNode()

                        // Lower row: daily forecast, radar and monthly cards.
                        val bottomRowModifier = (
                            base.fillMaxWidth(1.0f)
                        ).height(
                            270f.dp
                        )
                        val bottomRowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.spacedBy(gap.dp), rowAlignment, composer, 6)
                        val bottomRowHash = composer.compoundKeyHash
                        val bottomRowLocals = composer.currentCompositionLocalMap
                        val bottomRowMaterialized = LayoutInternals.materializeModifier(composer, bottomRowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        LayoutInternals.set(composer, setMeasurePolicy, bottomRowPolicy)
                        LayoutInternals.set(composer, setLocalMap, bottomRowLocals)
                        if (composer.inserting || composer.rememberedValue() != bottomRowHash) {
                            composer.updateRememberedValue(bottomRowHash); LayoutInternals.apply(composer, bottomRowHash, setKeyHash)
                        }
                        LayoutInternals.set(composer, setModifier, bottomRowMaterialized)
                        // Three cards of equal weight share the width left after two 14dp gaps.
                        // For example, a 928dp row gives each card 300dp.
                        val dailyModifier = (with(rowScope) { base.weight(1.0f, true) }).fillMaxHeight(1.0f)
                        val dailyChanged = composer.changed(navigate)
                        var openDaily = composer.rememberedValue()
                        if (dailyChanged || openDaily === empty) {
                            openDaily = OpenScreenAction(navigate, 17)
                            composer.updateRememberedValue(openDaily)
                        }
                        showCard(
                            dailyModifier,
                            "7 Days",
                            openDaily as () -> Unit,
                            rememberComposableLambda(-111298822, ReportCardContent(report, 4), composer),
                            composer,
                            3120,
                            0
                        )
                        val radarModifier = (with(rowScope) { base.weight(1.0f, true) }).fillMaxHeight(1.0f)
                        val radarChanged = composer.changed(navigate)
                        var openRadar = composer.rememberedValue()
                        if (radarChanged || openRadar === empty) {
                            openRadar = OpenScreenAction(navigate, 18)
                            composer.updateRememberedValue(openRadar)
                        }
                        showCard(
                            radarModifier,
                            "Radar Map",
                            openRadar as () -> Unit,
                            rememberComposableLambda(2140940515, ReportCardContent(report, 5), composer),
                            composer,
                            3120,
                            0
                        )
                        val monthlyModifier = (with(rowScope) { base.weight(1.0f, true) }).fillMaxHeight(1.0f)
                        val monthlyChanged = composer.changed(navigate)
                        var openMonthly = composer.rememberedValue()
                        if (monthlyChanged || openMonthly === empty) {
                            openMonthly = OpenScreenAction(navigate, 19)
                            composer.updateRememberedValue(openMonthly)
                        }
                        showCard(
                            monthlyModifier,
                            "Monthly",
                            openMonthly as () -> Unit,
                            rememberComposableLambda(1221162562, ReportCardContent(report, 6), composer),
                            composer,
                            3120,
                            0
                        )
                        // Closes the bottom row, then the column, then the compact replace group,
                        // in the reverse order of opening.
                        composer.endNode(); composer.endNode(); composer.endReplaceGroup()
                    } else {
                        // Non-compact layout: one column spaced 14dp holding a full-width
                        // current-weather block, a 260dp radar card, and a full-width monthly card
                        // whose height is left to showCard.
                        composer.startReplaceGroup(317848718)
                        val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.spacedBy(14f.dp), columnAlignment, composer, 6)
                        val columnHash = composer.compoundKeyHash
                        val columnLocals = composer.currentCompositionLocalMap
                        val columnModifier = LayoutInternals.materializeModifier(composer, base)
                        val factory = LayoutInternals.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, columnPolicy)
                        LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, columnLocals)
                        val setKeyHash = LayoutInternals.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != columnHash) {
                            composer.updateRememberedValue(columnHash); LayoutInternals.apply(composer, columnHash, setKeyHash)
                        }
                        LayoutInternals.set(composer, LayoutInternals.SetModifier, columnModifier)
                        val weatherModifier = base.fillMaxWidth(1.0f)
                        val weatherChanged = composer.changed(navigate)
                        var openWeather = composer.rememberedValue()
                        if (weatherChanged || openWeather === empty) {
                            // The non-compact layout builds its actions with its own integer
                            // codes, separate from those used by the compact grid.
                            openWeather = OpenScreenAction(navigate, 20)
                            composer.updateRememberedValue(openWeather)
                        }
                        showCurrentWeather(report, weatherModifier, openWeather as () -> Unit, composer, 48)
                        val radarModifier = (
                            base.fillMaxWidth(1.0f)
                        ).height(
                            260f.dp
                        )
                        val radarChanged = composer.changed(navigate)
                        var openRadar = composer.rememberedValue()
                        if (radarChanged || openRadar === empty) {
                            openRadar = OpenScreenAction(navigate, 14)
                            composer.updateRememberedValue(openRadar)
                        }
                        showCard(
                            radarModifier,
                            "Radar Map",
                            openRadar as () -> Unit,
                            rememberComposableLambda(556021260, ReportCardContent(report, 1), composer),
                            composer,
                            3126,
                            0
                        )
                        val monthlyModifier = base.fillMaxWidth(1.0f)
                        val monthlyChanged = composer.changed(navigate)
                        var openMonthly = composer.rememberedValue()
                        if (monthlyChanged || openMonthly === empty) {
                            openMonthly = OpenScreenAction(navigate, 15)
                            composer.updateRememberedValue(openMonthly)
                        }
                        showCard(
                            monthlyModifier,
                            "Monthly",
                            openMonthly as () -> Unit,
                            rememberComposableLambda(-1706925003, ReportCardContent(report, 2), composer),
                            composer,
                            3126,
                            0
                        )
                        composer.endNode()
                        // Closes the column, then the non-compact replace group.
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                // Kind 4 passes the report, the compact flag and the open callback straight to
                // showOutdoorSection and adds no layout of its own.
                val report = first as WeatherReport
                val open = second as () -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    showOutdoorSection(report, compact, open, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                // Kind 5: a news story card whose click action is built from navigate and the
                // story.
                val navigate = first as (Any?) -> Unit
                val story = second as NewsStory
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The card spans the full width and is 280dp tall when compact, 200dp
                    // otherwise.
                    val sized = (
                        base.fillMaxWidth(1.0f)
                    ).height(
                        (if (compact) 280f else 200f).dp
                    )
                    val shape = cardShape
                    // clip comes before clickable, so the pressed indication and all children are
                    // cut to cardShape.
                    val clipped = cardBackground(sized, cornerRadiusLarge).clip(shape)
                    // The click action is rebuilt when either navigate or the story changes,
                    // compared by equality.
                    val invalid = composer.changed(navigate) or composer.changed(story)
                    var open = composer.rememberedValue()
                    if (invalid || open === empty) {
                        open = StoryClickActions(navigate, story, 1)
                        composer.updateRememberedValue(open)
                    }
                    val clickable = clipped.clickable(onClick = open as () -> Unit)
                    // A top-start Box stacks the video card, the gradient and the caption in
                    // emission order, each later one drawn over the earlier ones.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxModifier = LayoutInternals.materializeModifier(composer, clickable)
                    val factory = LayoutInternals.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = LayoutInternals.SetMeasurePolicy
                    LayoutInternals.set(composer, setMeasurePolicy, boxPolicy)
                    val setLocalMap = LayoutInternals.SetResolvedCompositionLocals
                    LayoutInternals.set(composer, setLocalMap, boxLocals)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash); LayoutInternals.apply(composer, boxHash, setKeyHash)
                    }
                    val setModifier = LayoutInternals.SetModifier
                    LayoutInternals.set(composer, setModifier, boxModifier)
                    showVideoCard(story, base.fillMaxSize(1.0f), composer, 48)

                    // Darkening gradient so the caption stays readable over the picture.
                    val overlayModifier = base.fillMaxSize(1.0f)
                    // The gradient runs top to bottom from Transparent to the shade color, so the
                    // darkest band lies along the bottom edge.
                    val transparent = Color.Transparent.value
                    val top = Color(transparent)
                    val shade = Color(3707764736L)
                    Box(
                        overlayModifier.background(
                            Brush.verticalGradient(listOf(top, Color(shade.value)))
                        ),
                        composer,
                        6
                    )
                    val captionAlignment = Alignment.BottomStart
                    // The caption column is pinned to the bottom-start corner with 16dp of padding
                    // on every side.
                    val captionModifier = (
                        with(BoxScopeInstance) { base.align(captionAlignment) }
                    ).padding(
                        16f.dp
                    )
                    val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = LayoutInternals.materializeModifier(composer, captionModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, setMeasurePolicy, columnPolicy)
                    LayoutInternals.set(composer, setLocalMap, columnLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); LayoutInternals.apply(composer, columnHash, setKeyHash)
                    }
                    LayoutInternals.set(composer, setModifier, columnModifier)
                    val title = story.title
                    // Titles are semi-bold, 26sp when compact and 19sp otherwise.
                    val titleSize = if (compact) 26.sp else 19.sp
                    val weight = FontWeight.SemiBold
                    Text(
                        title, null, 0L, rawOf(titleSize), null, weight, null, 0L, null, 0L, 2, false, 2, 0, null,
                        composer, 196608, 3120, 120790
                    )
                    // The subtitle joins the source and the formatted publish time with a middle
                    // dot, dropping blank parts. Source A and time B give "A · B", a blank time
                    // gives just "A", and two blank parts give an empty string.
                    val subtitle = listOf(story.source, ForecastStrings.publishedAt(story.published))
                        .filterNot { it.isBlank() }
                        .joinToString(" · ")
                    val subtitleSize = 13.sp
                    // The subtitle is 13sp, colored with the muted value of the theme current at
                    // composition.
                    Text(
                        subtitle, null, rawOf(ThemeManager.currentTheme().muted), rawOf(subtitleSize), null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 3072, 0, 131058
                    )
                    // The first endNode closes the caption column and the second closes the card's
                    // Box.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Last branch, reached for any kind outside 0 to 5: a kids home tile built from
                // settings, with a focus requester attached to the caller's modifier.
                val settings = first as QuranViewModel
                val focus = second as FocusRequester
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                var changed = p3 as Int
                // Same parameter check as kind 0, applied here to the caller's modifier.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(modifier)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The title and subtitle are resolved through the composer on each run, and
                    // the tile color is read from settings under the "kids" key.
                    val title = ReminderEntry.kidsTitle.select(composer)
                    val hint = ReminderEntry.kidsSubtitle.select(composer)
                    val kidsValue = settings.getTileColor("kids")
                    var cached = FaceIcons.face
                    // The face icon is built once and cached for later calls.
                    if (cached == null) {
                        // The vector is 24dp square with a 24 by 24 viewport, so path coordinates
                        // map one to one onto dp.
                        val builder = ImageVector.Builder("Filled.Face", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                        val fill = SolidColor(Color.Black)
                        // Two small circles of radius 1.25, centered at (9, 13) and (15, 13), come
                        // first. Each is drawn as four quarter curves starting from its top point.
                        val path = PathBuilder().moveTo(9.0f, 11.75f)
                        path.curveToRelative(-0.69f, 0.0f, -1.25f, 0.56f, -1.25f, 1.25f)
                        path.reflectiveCurveToRelative(0.56f, 1.25f, 1.25f, 1.25f)
                        path.reflectiveCurveToRelative(1.25f, -0.56f, 1.25f, -1.25f)
                        path.reflectiveCurveToRelative(-0.56f, -1.25f, -1.25f, -1.25f)
                        path.close()
                        path.moveTo(15.0f, 11.75f)
                        path.curveToRelative(-0.69f, 0.0f, -1.25f, 0.56f, -1.25f, 1.25f)
                        path.reflectiveCurveToRelative(0.56f, 1.25f, 1.25f, 1.25f)
                        path.reflectiveCurveToRelative(1.25f, -0.56f, 1.25f, -1.25f)
                        path.reflectiveCurveToRelative(-0.56f, -1.25f, -1.25f, -1.25f)
                        path.close()
                        // Next comes the outer circle of radius 10 about (12, 12), followed by an
                        // inner contour that starts at (12, 20) and runs the opposite way round.
                        path.moveTo(12.0f, 2.0f)
                        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                        path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                        path.close()
                        path.moveTo(12.0f, 20.0f)
                        path.curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                        path.curveToRelative(0.0f, -0.29f, 0.02f, -0.58f, 0.05f, -0.86f)
                        path.curveToRelative(2.36f, -1.05f, 4.23f, -2.98f, 5.21f, -5.37f)
                        path.curveTo(11.07f, 8.33f, 14.05f, 10.0f, 17.42f, 10.0f)
                        path.curveToRelative(0.78f, 0.0f, 1.53f, -0.09f, 2.25f, -0.26f)
                        path.curveToRelative(0.21f, 0.71f, 0.33f, 1.47f, 0.33f, 2.26f)
                        path.curveToRelative(0.0f, 4.41f, -3.59f, 8.0f, -8.0f, 8.0f)
                        path.close()
                        // All contours share one path filled with solid black.
                        builder.addPath(path.nodes, fill = fill)
                        cached = builder.build()
                        // Storing the built vector means later invocations, from any instance,
                        // skip the path building.
                        FaceIcons.face = cached
                    }
                    val icon = cached
                    // The focus requester is attached to the caller's modifier, so focus requests
                    // made through it reach the tile.
                    val focusModifier = modifier.focusRequester(focus)
                    // The click action is rebuilt only when the settings instance changes by
                    // identity.
                    val invalid = composer.changedInstance(settings)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = SettingsActions(settings, 9)
                        composer.updateRememberedValue(onClick)
                    }
                    ReminderEntry.HomeTile(
                        title,
                        hint,
                        kidsValue,
                        icon,
                        this.compact,
                        focusModifier,
                        onClick as () -> Unit,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * Stores any kind without checking it. invoke casts first and second only when that block
     * runs, so a mismatch with kind only shows up then, as a ClassCastException.
     */
    constructor(first: Any?, compact: Boolean, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.compact = compact
        this.second = second
    }

    /**
     * Sets the same fields as the constructor above, with compact taken as the first parameter.
     */
    constructor(compact: Boolean, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.compact = compact
        this.first = first
        this.second = second
    }
}

/** The Face icon once built (what Icons.Filled.Face caches), shared by all instances. */
private object FaceIcons {
    /**
     * Starts null, which makes the first kids tile build the vector; after that it holds the
     * vector every later call reuses.
     */
    var face: ImageVector? = null
}
