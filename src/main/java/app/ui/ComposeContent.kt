/*
 * Packs many small callbacks into one three-argument function object: the integer kind picks the
 * body, and that kind decides how the captured value and the arguments are read. Most kinds are
 * composable bodies, where the second argument is a Composer and the third is a change bitmask.
 * The groups and layout nodes each of these opens are closed in matching order, so the composer's
 * slot table stays balanced. The solitaire kind builds its column, rows and piles by emitting
 * layout nodes directly through LayoutInternals. Three kinds only release a Mutex or a Semaphore
 * or forward a Throwable, and two helper objects reach the mutex owner field and the weather row
 * composables.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.BoxWithConstraints
import app.compose.LayoutInternals
import app.compose.Spacer
import app.compose.Text
import app.compose.maybeCachedBoxMeasurePolicy
import app.compose.rawOf
import app.compose.rememberComposableLambda
import app.compose.rememberUpdatedState
import app.compose.shapes
import app.compose.typography
import app.ui2.LargeShape
import app.feed.Channel
import app.feed.CurrentWeather
import app.feed.DailyForecast
import app.livetv.ActionRunnerLambda
import app.res.StatusStrings
import app.ui2.ChipData
import app.ui2.DragHandler
import app.ui2.SectionInvoker
import app.ui2.ThemeManager
import app.ui2.showDayRow
import app.ui2.showInfoRow
import app.ui2.showLabel
import app.status.SyncPhase
import games.Card
import games.CardSlot
import games.CheckersGame
import games.DEFAULT_HIGHLIGHT
import games.LambdaAdapter
import games.PieceLabel
import games.SolitaireGame
import games.TileContent
import games.TileGame
import games.highlightFor
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

/**
 * The class is one callable shared by many call sites. Kind selects the branch, and captured holds
 * that branch's own value: a state, game, channel, lock or handler. For composable kinds, first is
 * the lambda's own parameter when it has one, second is the Composer and third is the changed
 * bitmask. A kind paired with a captured value of another type fails at its cast with
 * ClassCastException.
 */
class ComposeContent(val kind: Int, val captured: Any?) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds a kind 11 instance that captures only the mutex. The owner argument is accepted but
     * not stored, and kind 11 later unlocks with a null owner.
     */
    constructor(mutex: Mutex, owner: Any?) : this(11, mutex)

    /**
     * Every branch returns Unit except kind 6, which returns the Modifier it builds. Kinds 10 to
     * 12 ignore the composer and the bitmask.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // Composer.Empty is the value rememberedValue returns for a slot that has nothing stored
        // yet. Kinds 6 and 9 compare against it to decide whether to create and remember a new
        // object.
        val empty = Composer.Empty
        val modifier = Modifier
        return when (kind) {
            0 -> {
                val state = captured as AppState?
                val composer = second as Composer
                // A null state opens an empty group under a different key. Switching between null
                // and non-null therefore shows up to the composer as a change of group rather than
                // a change of content.
                if (state != null) {
                    composer.startReplaceGroup(1955902427)
                    ChannelHelper.ClockHeader(state, composer, 0)
                } else {
                    composer.startReplaceGroup(496684147)
                }
                composer.endReplaceGroup()
                Unit
            }
            1 -> {
                val chip = captured as ChipData
                val text = first as String
                val composer = second as Composer
                var changed = third as Int
                // Bits 1-2 of changed are filled in only when the caller left them zero: 4 if
                // composer.changed(text) is true, otherwise 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(text)) 4 else 2
                }
                // Skipping is possible only when the masked bits equal 18: value 2 set (the
                // parameter is reported unchanged), value 16 set and value 1 clear. For example,
                // changed = 0x12 masks to 18 and leaves the decision to shouldExecute, while
                // changed = 0x14 masks to 0x10 and forces the body to run. When shouldExecute
                // returns false, skipToGroupEnd keeps the previously composed content.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Draws the text in the chip's primary colour at 130 sp, bold. The low bits of
                    // changed (mask 0xe) carry the text's change state into Text's own flags.
                    Text(text, null, rawOf(chip.primary), rawOf(130.sp), null, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, (changed and 0xe) or 0x30c00, 0, 131026)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val game = captured as TileGame
                val index = first as Int
                val composer = second as Composer
                var changed = third as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(index)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The board cells are read as an IntArray, and an index past its size throws.
                    // A tile value of 0 draws nothing and opens only an empty group.
                    val tile = (game.board.cells as IntArray)[index]
                    if (tile != 0) {
                        composer.startReplaceGroup(988294085)
                        // Fills the cell and centres the tile content. rememberComposableLambda
                        // under a fixed key keeps one lambda instance for TileContent across
                        // recompositions at this position.
                        BoxWithConstraints(modifier.fillMaxSize(1.0f), Alignment.Center, false,
                                rememberComposableLambda(1575617621, TileContent(tile, 0), composer), composer, 3126, 4)
                    } else {
                        composer.startReplaceGroup(976554974)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val game = captured as SolitaireGame
                val scope = first as BoxWithConstraintsScope
                val composer = second as Composer
                var changed = third as Int
                val pileAlignment = Alignment.TopStart
                val rowAlignment = Alignment.Top
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The gap is 6 and is used as dp spacing in both rows. The width formula
                    // subtracts gap * gap, which is 36.
                    val gap = 6f
                    // Card width fits seven columns across, limited by the available height
                    val widthPerColumn = (scope.maxWidth.value - gap * gap) / 7
                    // For example, maxHeight = 220 gives 220 / 4.4 = 50.
                    val widthByHeight = scope.maxHeight.value / 4.4f
                    // Takes the smaller of the two limits. For example, maxWidth = 386 gives (386
                    // - 36) / 7 = 50 and maxHeight = 300 gives 300 / 4.4 ≈ 68.2, so cardWidth is
                    // 50.
                    val cardWidth = (minOf(Dp(widthPerColumn), Dp(widthByHeight)) as Dp).value
                    // Cards keep a 1.4 height-to-width ratio, so a width of 50 gives a height of
                    // 70.
                    val cardHeight = cardWidth * 1.4f
                    val maxHeight = scope.maxHeight.value
                    // This opens the outer column node by hand, in the same order used for every
                    // node below. It computes the policy, key hash, locals and materialized
                    // modifier, then starts a reusable node, creating it while inserting and
                    // reusing it otherwise, then sets each property. Each startReusableNode must
                    // be matched by one endNode; the column's is the last endNode of this branch.
                    val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = LayoutInternals.materializeModifier(composer, modifier)
                    val createNode = LayoutInternals.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(createNode)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = LayoutInternals.SetMeasurePolicy
                    LayoutInternals.set(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = LayoutInternals.SetResolvedCompositionLocals
                    LayoutInternals.set(composer, setLocals, columnLocals)
                    val setHash = LayoutInternals.SetCompositeKeyHash
                    // The compound key hash is written only on first insertion or when the
                    // remembered value differs. This avoids reapplying it on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); LayoutInternals.apply(composer, columnHash, setHash)
                    }
                    val setModifier = LayoutInternals.SetModifier
                    LayoutInternals.set(composer, setModifier, columnModifier)

                    // Top row: stock, waste and the four foundations
                    val topRowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.spacedBy(gap.dp), rowAlignment, composer, 6)
                    val topRowHash = composer.compoundKeyHash
                    val topRowLocals = composer.currentCompositionLocalMap
                    val topRowModifier = LayoutInternals.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(createNode)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, setMeasurePolicy, topRowPolicy)
                    LayoutInternals.set(composer, setLocals, topRowLocals)
                    if (composer.inserting || composer.rememberedValue() != topRowHash) {
                        composer.updateRememberedValue(topRowHash); LayoutInternals.apply(composer, topRowHash, setHash)
                    }
                    LayoutInternals.set(composer, setModifier, topRowModifier)
                    // The stock slot shows the stock's last card, or an empty slot when the stock
                    // is empty. Slot numbers passed to highlightFor are 0 for stock, 1 for waste,
                    // 2 to 5 for the foundations and 6 to 12 for the tableau columns.
                    CardSlot(game.stock.lastOrNull() as Card?, cardWidth, cardHeight,
                            highlightFor(game, 0), "\u21bb", composer, 24576, 0)
                    CardSlot(game.waste.lastOrNull() as Card?, cardWidth, cardHeight,
                            highlightFor(game, 1), null, composer, 0, 16)
                    // A card-wide spacer sits between the waste and the foundations. The top row
                    // then spans seven card widths, matching the seven tableau columns below it.
                    Spacer(modifier.width(cardWidth.dp), composer, 0)
                    composer.startReplaceGroup(1202712991)
                    // Foundation index 0 to 3 maps to highlight slot 2 to 5. Each foundation shows
                    // only its last card.
                    for (foundation in 0 until 4) {
                        CardSlot((game.foundations[foundation] as List<*>).lastOrNull() as Card?,
                                cardWidth, cardHeight, highlightFor(game, foundation + 2), "A",
                                composer, 24576, 0)
                    }
                    composer.endReplaceGroup()
                    // This closes the top row node; the outer column node stays open.
                    composer.endNode()

                    val rowSpacing = gap * 2
                    Spacer(modifier.height(rowSpacing.dp), composer, 0)
                    // The pile height is what remains below the top row. For example, maxHeight =
                    // 220, cardHeight = 70 and rowSpacing = 12 give 220 - 70 - 12 - 12 = 126.
                    val pileHeight = maxHeight - cardHeight - rowSpacing - 12

                    // Tableau: seven fanned piles
                    val tableauPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.spacedBy(gap.dp), rowAlignment, composer, 6)
                    val tableauHash = composer.compoundKeyHash
                    val tableauLocals = composer.currentCompositionLocalMap
                    val tableauModifier = LayoutInternals.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutInternals.Constructor)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, tableauPolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, tableauLocals)
                    if (composer.inserting || composer.rememberedValue() != tableauHash) {
                        composer.updateRememberedValue(tableauHash); LayoutInternals.apply(composer, tableauHash, LayoutInternals.SetCompositeKeyHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, tableauModifier)
                    composer.startReplaceGroup(257426611)
                    for (column in 0 until 7) {
                        val pile = game.tableau[column] as List<*>
                        val slot = column + 6
                        // A pile of zero or one card needs no fan. Returning 0 here also avoids
                        // dividing by pile.size - 1 = 0 below.
                        val fanOffset = if (pile.size <= 1) {
                            0f
                        } else {
                            val minimum = Dp(0.3f * cardHeight)
                            // With a pile height of 126, a card height of 70 and 8 cards, the
                            // spread is (126 - 70) / 7 = 8. The 0.3 * 70 = 21 minimum is passed to
                            // minOf alongside it.
                            val spread = (pileHeight - cardHeight) / (pile.size - 1)
                            (minOf(minimum, Dp(spread)) as Dp).value
                        }
                        // Every pile box has the same fixed size, one card wide and pileHeight
                        // tall, whatever its card count.
                        val pileModifier = modifier.width(cardWidth.dp).height(pileHeight.dp)
                        val pilePolicy = maybeCachedBoxMeasurePolicy(pileAlignment, false)
                        val pileHash = composer.compoundKeyHash
                        val pileLocals = composer.currentCompositionLocalMap
                        val pileNodeModifier = LayoutInternals.materializeModifier(composer, pileModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(LayoutInternals.Constructor)
                        } else {
                            composer.useNode()
                        }
                        LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, pilePolicy)
                        LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, pileLocals)
                        if (composer.inserting || composer.rememberedValue() != pileHash) {
                            composer.updateRememberedValue(pileHash); LayoutInternals.apply(composer, pileHash, LayoutInternals.SetCompositeKeyHash)
                        }
                        LayoutInternals.set(composer, LayoutInternals.SetModifier, pileNodeModifier)
                        // An empty pile draws an empty slot carrying the pile's highlight and a
                        // label. A non-empty pile opens an empty group with another key, so the
                        // two cases stay distinct to the composer.
                        if (pile.isEmpty()) {
                            composer.startReplaceGroup(1111548404)
                            CardSlot(null, cardWidth, cardHeight,
                                    highlightFor(game, slot), "K", composer, 24582, 0)
                        } else {
                            composer.startReplaceGroup(72045427)
                        }
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1111550925)
                        pile.forEachIndexed { position, item ->
                            val card = item as Card
                            // Depth counts from the top card, which has depth 1. In a 5-card pile,
                            // positions 3 and 4 have depths 2 and 1, so a selectedCount or
                            // cursorDepth of 2 highlights exactly those two cards.
                            val depth = pile.size - position
                            // The selection tint is hidden once the game is over, but the cursor's
                            // (hint) tint is not.
                            val highlighted = game.selectedFrom == slot && depth <= game.selectedCount && !game.over ||
                                    game.cursor == slot && depth <= game.cursorDepth
                            // Each card is its own box node, shifted down by its position times
                            // fanOffset. With fanOffset 8, the card at position 4 sits at 32 dp.
                            val cardModifier = Modifier.offset(y = (position * fanOffset).dp)
                            val cardPolicy = maybeCachedBoxMeasurePolicy(pileAlignment, false)
                            val cardHash = composer.compoundKeyHash
                            val cardLocals = composer.currentCompositionLocalMap
                            val cardNodeModifier = LayoutInternals.materializeModifier(composer, cardModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(LayoutInternals.Constructor)
                            } else {
                                composer.useNode()
                            }
                            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, cardPolicy)
                            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, cardLocals)
                            if (composer.inserting || composer.rememberedValue() != cardHash) {
                                composer.updateRememberedValue(cardHash); LayoutInternals.apply(composer, cardHash, LayoutInternals.SetCompositeKeyHash)
                            }
                            LayoutInternals.set(composer, LayoutInternals.SetModifier, cardNodeModifier)
                            // A highlighted card uses the pile slot's highlight colour, or
                            // DEFAULT_HIGHLIGHT when highlightFor returns null. A card that is not
                            // highlighted gets no tint.
                            val tint = if (highlighted) {
                                val pileTint = highlightFor(game, slot)
                                Color(pileTint?.value ?: DEFAULT_HIGHLIGHT)
                            } else {
                                null
                            }
                            CardSlot(card, cardWidth, cardHeight, tint, null, composer, 0, 16)
                            composer.endNode()
                        }
                        composer.endReplaceGroup()
                        composer.endNode()
                    }
                    // Closes the card-loop group, then the tableau row node, then the outer column
                    // node opened at the start of this branch.
                    composer.endReplaceGroup(); composer.endNode(); composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val game = captured as CheckersGame
                val index = first as Int
                val composer = second as Composer
                var changed = third as Int
                if ((changed and 6) == 0) {
                    // The condition is written the other way round from kinds 1 to 3, but it sets
                    // the same bits: 4 when the index changed, 2 otherwise.
                    changed = changed or if (!composer.changed(index)) 2 else 4
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The board value's sign picks one of two fill and border colour pairs. 0 is
                    // an empty square and draws nothing.
                    val piece = game.board[index]
                    if (piece != 0) {
                        composer.startReplaceGroup(388501135)
                        // The piece is a circle covering 78% of the cell, filled and then bordered
                        // 3 dp wide in the colours chosen by sign.
                        val pieceModifier = modifier.fillMaxSize(0.78f)
                        val fill = Color(if (piece > 0) 4292030255L else 4280361249L)
                        val shape = CircleShape
                        val styledModifier = pieceModifier.background(fill, shape).border(3f.dp,
                                Color(if (piece > 0) 4294937216L else 4285887861L), shape)
                        val piecePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                        val pieceHash = composer.compoundKeyHash
                        val pieceLocals = composer.currentCompositionLocalMap
                        val pieceNodeModifier = LayoutInternals.materializeModifier(composer, styledModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(LayoutInternals.Constructor)
                        } else {
                            composer.useNode()
                        }
                        LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, piecePolicy)
                        LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, pieceLocals)
                        if (composer.inserting || composer.rememberedValue() != pieceHash) {
                            composer.updateRememberedValue(pieceHash); LayoutInternals.apply(composer, pieceHash, LayoutInternals.SetCompositeKeyHash)
                        }
                        LayoutInternals.set(composer, LayoutInternals.SetModifier, pieceNodeModifier)
                        // A magnitude of 2 marks a crowned piece
                        if (Math.abs(piece) == 2) {
                            composer.startReplaceGroup(1036161668)
                            val crownShape = LargeShape
                            // The crown label is drawn in the current theme's onSurface colour at
                            // a 0.5 scale.
                            PieceLabel("\u265b\ufe0e", ThemeManager.currentTheme().onSurface, 0.5f, composer,
                                    390, 0)
                        } else {
                            composer.startReplaceGroup(2043340701)
                        }
                        composer.endReplaceGroup()
                        composer.endNode()
                    } else {
                        // An empty square opens an empty group with its own key, then shares the
                        // endReplaceGroup below with the piece case.
                        composer.startReplaceGroup(375961790)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val channel = captured as Channel
                val composer = second as Composer
                // Kind 5 has no parameter and no skip check, so it recomposes the badge every time
                // it is invoked. The badge is the channel number in white, bold titleMedium text
                // on a half-transparent black small-shape background with 10 by 4 dp padding.
                val number = channel.number.toString()
                val white = Color.White
                val weight = FontWeight.Bold
                val style = typography(composer).titleMedium
                Text(number,
                        modifier.background(
                        Color.Black.copy(alpha = 0.5f), shapes(composer).small).padding(10f.dp, 4f.dp), rawOf(white), 0L, null, weight,
                        null, 0L, null, 0L, 0, false, 0, 0, style, composer, 196992, 0, 65496)
                Unit
            }
            6 -> {
                val onDrag = captured as Function1<*, *>
                val target = first as Modifier
                val composer = second as Composer
                composer.startReplaceGroup(-1605555724)
                // The drag callback is wrapped in an updated-state holder. The remembered handler
                // reads the callback through this holder instead of keeping the lambda directly.
                val latestOnDrag = rememberUpdatedState(onDrag, composer, 0)
                // The threshold is 48 dp in pixels of the current LocalDensity.
                val threshold = with(composer.consume(LocalDensity) as Density) { 48f.dp.toPx() }
                // The handler is rebuilt when the pixel threshold changes, for example after a
                // density change, when the holder object changes, or when nothing has been
                // remembered yet. Otherwise the same handler instance is reused.
                val invalid = composer.changed(threshold) or composer.changed(latestOnDrag)
                var handler = composer.rememberedValue()
                if (invalid || handler == empty) {
                    handler = DragHandler(threshold, latestOnDrag)
                    composer.updateRememberedValue(handler)
                }
                // pointerInput is keyed on Unit, so the key alone never restarts the input
                // handling. Only a different handler instance can have any effect.
                val result = target.pointerInput(Unit, handler as PointerInputEventHandler)
                composer.endReplaceGroup()
                result
            }
            7 -> {
                val weather = captured as CurrentWeather
                val cardModifier = first as Modifier
                val composer = second as Composer
                var changed = third as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (!composer.changed(cardModifier)) 2 else 4
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val humidity = weather.humidity
                    // Humidity bands are 70 and up for Humid, 35 to 69 for Comfortable, and below
                    // 35 for Dry. For example, 50 gives Comfortable.
                    val tone = if (humidity >= 70) "Humid" else if (humidity >= 35) "Comfortable" else "Dry"
                    WeatherScreens.showInfoRow(cardModifier, "Humidity", humidity.toString(), "%",
                            tone + " \u00b7 dew point " + weather.dewPoint + "\u00b0",
                            rememberComposableLambda(-1926233704, SectionInvoker(weather, 0), composer), composer,
                            (changed and 0xe) or 0x30c30)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val forecast = captured as DailyForecast
                val cardModifier = first as Modifier
                val composer = second as Composer
                var changed = third as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (!composer.changed(cardModifier)) 2 else 4
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Only the modifier's change bits are passed on. WeatherScreens.showDayRow
                    // does not forward them.
                    WeatherScreens.showDayRow(cardModifier, forecast, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val state = captured as MutableIntState
                val composer = second as Composer
                val changed = third as Int
                // With no parameter of its own, only bit values 16 and 1 matter. A mask result of
                // 16 allows skipping and anything else forces the body.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The refresh action is created once, on the first composition, and then
                    // reused from the slot. A different state object captured later is not picked
                    // up by the remembered action.
                    var onRefresh = composer.rememberedValue()
                    if (onRefresh == empty) {
                        onRefresh = ActionRunnerLambda(1, state)
                        composer.updateRememberedValue(onRefresh)
                    }
                    // The label is always shown as not selected.
                    WeatherScreens.showLabel("\u27f3 Refresh", false, onRefresh as () -> Unit, composer, 438)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val handler = captured as LambdaAdapter
                // The first argument must be a Throwable. A null first fails the cast before the
                // handler runs.
                handler.invoke(first as Throwable)
                Unit
            }
            11 -> {
                val mutex = captured as Mutex
                // The mutex's owner field (MutexOwner.h) is cleared before mutex.unlock(null) is
                // called.
                MutexOwner.h.set(mutex, null)
                mutex.unlock(null)
                Unit
            }
            12 -> {
                val semaphore = captured as Semaphore
                // Releases one permit. The arguments are not read.
                semaphore.release()
                Unit
            }
            else -> {
                // This branch serves every kind not matched above: 13 and up, and negative values.
                val phase = captured as SyncPhase
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val label: String
                    // Each phase string is read inside its own group with a distinct key. Any
                    // ordinal past 2 still closes its group before throwing, so no group is left
                    // open.
                    when (phase.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(-1030625774)
                            label = StatusStrings.phaseStart.text(composer)
                            composer.endReplaceGroup()
                        }
                        1 -> {
                            composer.startReplaceGroup(-1030623662)
                            label = StatusStrings.phaseProgress.text(composer)
                            composer.endReplaceGroup()
                        }
                        2 -> {
                            composer.startReplaceGroup(-1030621486)
                            label = StatusStrings.phaseEnd.text(composer)
                            composer.endReplaceGroup()
                        }
                        else -> {
                            composer.startReplaceGroup(-1030627935)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    // The label is drawn at 18 sp in SemiBold with the default colour.
                    Text(label, null, 0L, rawOf(18.sp), null, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 199680, 0, 131030)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}

/**
 * The owner field of kotlinx.coroutines' MutexImpl, through the atomic field updater the library's
 * own code uses; kind 11 clears it before unlocking, as the library's cancellation handler does.
 */
private object MutexOwner {
    /**
     * The field is read once, when MutexOwner is first used. Class.forName or getDeclaredField
     * throws if the class or field is absent, and get(null) reads it as a static field, which
     * isAccessible makes reachable.
     */
    @Suppress("UNCHECKED_CAST")
    val h: AtomicReferenceFieldUpdater<Any, Any?> = Class.forName("kotlinx.coroutines.sync.MutexImpl")
        .getDeclaredField("owner\$volatile\$FU").apply { isAccessible = true }.get(null) as AtomicReferenceFieldUpdater<Any, Any?>
}

/**
 * The weather rows of app.ui2.WeatherScreensKt for the kinds above, which hold a composer: each
 * forwards to the composable through a composable lambda.
 */
private object WeatherScreens {
    /**
     * Adapts a plain Function2 to the composable slot of showInfoRow by calling it with the
     * current composer and 0 as its changed flags.
     */
    private val infoRowContent: @Composable (Modifier, String, String, String, String, Function2<Composer, Int, Any?>) -> Unit =
        { modifier, title, value, unit, caption, visual -> showInfoRow(modifier, title, value, unit, caption) { visual(currentComposer, 0) } }
    /**
     * Passes the modifier and the forecast straight to showDayRow.
     */
    private val dayRowContent: @Composable (Modifier, DailyForecast) -> Unit = { modifier, day -> showDayRow(modifier, day) }
    /**
     * Passes the text, the selected flag and the click action straight to showLabel.
     */
    private val labelContent: @Composable (String, Boolean, () -> Unit) -> Unit = { text, selected, onClick -> showLabel(text, selected, onClick) }

    /**
     * The changed parameter is not used, and the stored lambda is always invoked with 0 as its
     * flags. The cast throws ClassCastException if the stored value is not a ComposableLambda.
     */
    fun showInfoRow(modifier: Modifier, title: String, value: String, unit: String, caption: String, visual: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
        (infoRowContent as ComposableLambda).invoke(modifier, title, value, unit, caption, visual, composer, 0)
    }

    /**
     * Like showInfoRow, this ignores changed and invokes the day row lambda with 0.
     */
    fun showDayRow(modifier: Modifier, day: DailyForecast, composer: Composer, changed: Int) {
        (dayRowContent as ComposableLambda).invoke(modifier, day, composer, 0)
    }

    /**
     * Like the other two, this ignores changed and invokes the label lambda with 0.
     */
    fun showLabel(text: String, selected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
        (labelContent as ComposableLambda).invoke(text, selected, onClick, composer, 0)
    }
}
