package app.ui

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.feed.Channel
import app.feed.CurrentWeather
import app.feed.DailyForecast
import app.livetv.ActionRunnerLambda
import app.res.StatusStrings
import app.ui2.ChipData
import app.ui2.DragHandler
import app.ui2.SectionInvoker
import app.ui2.ShapeDefaults
import app.ui2.ThemeManager
import app.ui2.WeatherScreensKt
import app.status.SyncPhase
import games.Card
import games.CheckersGame
import games.GameComposablesKt
import games.GameRenderer
import games.LambdaAdapter
import games.SolitaireGame
import games.TileContent
import games.TileGame

/**
 * Which branch runs depends on kind, and captured holds that branch's value. Kinds 10, 11 and 12
 * read at most first, while the rest take second as the composer. Each cast fails with
 * ClassCastException if the arguments do not match the kind.
 */
class ComposeContent(val kind: Int, val captured: Any?) : (Any?, Any?, Any?) -> Any? {

    /**
     * This constructor always builds kind 11 around the given mutex, and owner is not stored.
     */
    constructor(mutex: p5.c_2, owner: p5.b_2?) : this(11, mutex)

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        val empty = Q.k_2.a
        val modifier = c0.o_2.b
        return when (kind) {
            0 -> {
                val state = captured as AppState?
                val composer = second as Q.o_2
                if (state != null) {
                    composer.a0(1955902427)
                    ChannelHelper.ClockHeader(state, composer, 0)
                } else {
                    composer.a0(496684147)
                }
                composer.q(false)
                Unit
            }
            1 -> {
                val chip = captured as ChipData
                val text = first as String
                val composer = second as Q.o_2
                var changed = third as Int
                // Bits 1-2 of changed are filled in only when the caller left them zero: 4 if
                // composer.h(text) is true, otherwise 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.h(text)) 4 else 2
                }
                // The second argument is false only when (changed and 0x13) is exactly 18. For
                // example, changed = 18 gives false, while changed = 2 or 20 gives true.
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    M.C1_2.b(text, null, chip.color, Y0.q_2.s(130), null, Q0.u_2.t, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, (changed and 0xe) or 0x30c00, 0, 131026)
                } else {
                    composer.U()
                }
                Unit
            }
            2 -> {
                val game = captured as TileGame
                val index = first as Int
                val composer = second as Q.o_2
                var changed = third as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(index)) 4 else 2
                }
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    // A value of 0 means an empty cell, and nothing is drawn for it. An index
                    // outside cells throws ArrayIndexOutOfBoundsException.
                    val tile = (game.board.cells as IntArray)[index]
                    if (tile != 0) {
                        composer.a0(988294085)
                        v.b_2.a(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), c0.c_2.o, false,
                                Y.l_2.e(1575617621, TileContent(tile, 0), composer), composer, 3126, 4)
                    } else {
                        composer.a0(976554974)
                    }
                    composer.q(false)
                } else {
                    composer.U()
                }
                Unit
            }
            3 -> {
                val game = captured as SolitaireGame
                val scope = first as androidx.compose.foundation.layout.c_2
                val composer = second as Q.o_2
                var changed = third as Int
                val pileAlignment = c0.c_2.k
                val rowAlignment = c0.c_2.t
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.h(scope)) 4 else 2
                }
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    val gap = 6f
                    // Card width fits seven columns across, limited by the available height
                    val widthPerColumn = (scope.c() - gap * gap) / 7
                    // For example, b() = 220 gives 220 / 4.4 = 50.
                    val widthByHeight = scope.b() / 4.4f
                    val cardWidth = (Z4.a_2.z(Y0.f(widthPerColumn), Y0.f(widthByHeight)) as Y0.f).k
                    // A card width of 50 gives a height of 70.
                    val cardHeight = cardWidth * 1.4f
                    val maxHeight = scope.b()
                    val columnPolicy = v.s.a(v.h_2.c, c0.c_2.w, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.n()
                    val columnModifier = c0.a_2.c(composer, modifier)
                    val createNode = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(createNode)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = B0.k_2.f
                    Q.b_2.H(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = B0.k_2.e
                    Q.b_2.H(composer, setLocals, columnLocals)
                    val setHash = B0.k_2.g
                    if (composer.O || composer.O() != columnHash) {
                        n.a_2.w(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = B0.k_2.d
                    Q.b_2.H(composer, setModifier, columnModifier)

                    // Top row: stock, waste and the four foundations
                    val topRowPolicy = v.e0_2.a(v.h_2.g(gap), rowAlignment, composer, 6)
                    val topRowHash = composer.P
                    val topRowLocals = composer.n()
                    val topRowModifier = c0.a_2.c(composer, modifier)
                    composer.d0()
                    if (composer.O) {
                        composer.m(createNode)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, setMeasurePolicy, topRowPolicy)
                    Q.b_2.H(composer, setLocals, topRowLocals)
                    if (composer.O || composer.O() != topRowHash) {
                        n.a_2.w(topRowHash, composer, topRowHash, setHash)
                    }
                    Q.b_2.H(composer, setModifier, topRowModifier)
                    // Slot numbers used by highlightFor are 0 for stock, 1 for waste, 2 to 5 for
                    // the foundations and 6 to 12 for the tableau columns.
                    GameComposablesKt.CardSlot(J4.o_2.o0(game.stock) as Card?, cardWidth, cardHeight,
                            GameComposablesKt.highlightFor(game, 0), "\u21bb", composer, 24576, 0)
                    GameComposablesKt.CardSlot(J4.o_2.o0(game.waste) as Card?, cardWidth, cardHeight,
                            GameComposablesKt.highlightFor(game, 1), null, composer, 0, 16)
                    v.b_2.d(composer, androidx.compose.foundation.layout.d_2.s(modifier, cardWidth))
                    composer.a0(1202712991)
                    for (foundation in 0 until 4) {
                        GameComposablesKt.CardSlot(J4.o_2.o0(game.foundations[foundation] as List<*>) as Card?,
                                cardWidth, cardHeight, GameComposablesKt.highlightFor(game, foundation + 2), "A",
                                composer, 24576, 0)
                    }
                    composer.q(false)
                    composer.q(true)

                    val rowSpacing = gap * 2
                    v.b_2.d(composer, androidx.compose.foundation.layout.d_2.i(modifier, rowSpacing))
                    // The extra 12 is subtracted along with the top card row and the spacing. With
                    // a max height of 220, a card height of 70 and spacing of 12, the pile height
                    // is 220 - 70 - 12 - 12 = 126.
                    val pileHeight = maxHeight - cardHeight - rowSpacing - 12

                    // Tableau: seven fanned piles
                    val tableauPolicy = v.e0_2.a(v.h_2.g(gap), rowAlignment, composer, 6)
                    val tableauHash = composer.P
                    val tableauLocals = composer.n()
                    val tableauModifier = c0.a_2.c(composer, modifier)
                    composer.d0()
                    if (composer.O) {
                        composer.m(B0.k_2.b)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.f, tableauPolicy)
                    Q.b_2.H(composer, B0.k_2.e, tableauLocals)
                    if (composer.O || composer.O() != tableauHash) {
                        n.a_2.w(tableauHash, composer, tableauHash, B0.k_2.g)
                    }
                    Q.b_2.H(composer, B0.k_2.d, tableauModifier)
                    composer.a0(257426611)
                    for (column in 0 until 7) {
                        val pile = game.tableau[column] as List<*>
                        // Tableau slots start at 6, after the stock, the waste and the four
                        // foundation slots.
                        val slot = column + 6
                        // Piles of 0 or 1 cards get no offset, which also avoids dividing by
                        // pile.size - 1 = 0.
                        val fanOffset = if (pile.size <= 1) {
                            0f
                        } else {
                            val minimum = Y0.f(0.3f * cardHeight)
                            // With a pile height of 126, a card height of 70 and 8 cards, the
                            // spread is (126 - 70) / 7 = 8. The 0.3 * 70 = 21 minimum is passed to
                            // Z4.a_2.z alongside it.
                            val spread = (pileHeight - cardHeight) / (pile.size - 1)
                            (Z4.a_2.z(minimum, Y0.f(spread)) as Y0.f).k
                        }
                        val pileModifier = androidx.compose.foundation.layout.d_2.i(
                                androidx.compose.foundation.layout.d_2.s(modifier, cardWidth), pileHeight)
                        val pilePolicy = v.n_2.d(pileAlignment, false)
                        val pileHash = composer.P
                        val pileLocals = composer.n()
                        val pileNodeModifier = c0.a_2.c(composer, pileModifier)
                        composer.d0()
                        if (composer.O) {
                            composer.m(B0.k_2.b)
                        } else {
                            composer.n0()
                        }
                        Q.b_2.H(composer, B0.k_2.f, pilePolicy)
                        Q.b_2.H(composer, B0.k_2.e, pileLocals)
                        if (composer.O || composer.O() != pileHash) {
                            n.a_2.w(pileHash, composer, pileHash, B0.k_2.g)
                        }
                        Q.b_2.H(composer, B0.k_2.d, pileNodeModifier)
                        // An empty column draws a blank slot labelled "K" so the column stays in
                        // place and can still be highlighted.
                        if (pile.isEmpty()) {
                            composer.a0(1111548404)
                            GameComposablesKt.CardSlot(null, cardWidth, cardHeight,
                                    GameComposablesKt.highlightFor(game, slot), "K", composer, 24582, 0)
                        } else {
                            composer.a0(72045427)
                        }
                        composer.q(false)
                        composer.a0(1111550925)
                        pile.forEachIndexed { position, item ->
                            val card = item as Card
                            // The top card has depth 1 and the bottom card has depth pile.size.
                            // Comparing depth with a count therefore picks the topmost cards of
                            // the pile.
                            val depth = pile.size - position
                            // The selection tint is hidden while game.animating is set, but the
                            // hint tint is not.
                            val highlighted = game.selectedPile == slot && depth <= game.selectedCount && !game.animating ||
                                    game.hintPile == slot && depth <= game.hintCount
                            // Each card is shifted by position * fanOffset. The bottom card
                            // (position 0) stays at the top of the pile box.
                            val cardModifier = androidx.compose.foundation.layout.a_2.k(position * fanOffset)
                            val cardPolicy = v.n_2.d(pileAlignment, false)
                            val cardHash = composer.P
                            val cardLocals = composer.n()
                            val cardNodeModifier = c0.a_2.c(composer, cardModifier)
                            composer.d0()
                            if (composer.O) {
                                composer.m(B0.k_2.b)
                            } else {
                                composer.n0()
                            }
                            Q.b_2.H(composer, B0.k_2.f, cardPolicy)
                            Q.b_2.H(composer, B0.k_2.e, cardLocals)
                            if (composer.O || composer.O() != cardHash) {
                                n.a_2.w(cardHash, composer, cardHash, B0.k_2.g)
                            }
                            Q.b_2.H(composer, B0.k_2.d, cardNodeModifier)
                            val tint = if (highlighted) {
                                val pileTint = GameComposablesKt.highlightFor(game, slot)
                                // When highlightFor returns null for this slot, DEFAULT_HIGHLIGHT
                                // is used instead.
                                j0.s(pileTint?.a ?: GameComposablesKt.DEFAULT_HIGHLIGHT)
                            } else {
                                null
                            }
                            GameComposablesKt.CardSlot(card, cardWidth, cardHeight, tint, null, composer, 0, 16)
                            composer.q(true)
                        }
                        composer.q(false)
                        composer.q(true)
                    }
                    S.f.N(composer, false, true, true)
                } else {
                    composer.U()
                }
                Unit
            }
            4 -> {
                val game = captured as CheckersGame
                val index = first as Int
                val composer = second as Q.o_2
                var changed = third as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (!composer.f(index)) 2 else 4
                }
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    val piece = game.board[index]
                    // A value of 0 is an empty square. The sign of the piece picks both the fill
                    // colour and the border colour.
                    if (piece != 0) {
                        composer.a0(388501135)
                        val pieceModifier = androidx.compose.foundation.layout.d_2.e(modifier, 0.78f)
                        val fill = j0.K.d(if (piece > 0) 4292030255L else 4280361249L)
                        val shape = C.f.a
                        val styledModifier = Z1.b_2.o(androidx.compose.foundation.a_2.b(pieceModifier, fill, shape), 3f,
                                j0.K.d(if (piece > 0) 4294937216L else 4285887861L), shape)
                        val piecePolicy = v.n_2.d(c0.c_2.o, false)
                        val pieceHash = composer.P
                        val pieceLocals = composer.n()
                        val pieceNodeModifier = c0.a_2.c(composer, styledModifier)
                        composer.d0()
                        if (composer.O) {
                            composer.m(B0.k_2.b)
                        } else {
                            composer.n0()
                        }
                        Q.b_2.H(composer, B0.k_2.f, piecePolicy)
                        Q.b_2.H(composer, B0.k_2.e, pieceLocals)
                        if (composer.O || composer.O() != pieceHash) {
                            n.a_2.w(pieceHash, composer, pieceHash, B0.k_2.g)
                        }
                        Q.b_2.H(composer, B0.k_2.d, pieceNodeModifier)
                        // A magnitude of 2 marks a crowned piece
                        if (Math.abs(piece) == 2) {
                            composer.a0(1036161668)
                            val crownShape = ShapeDefaults.cardShape
                            GameRenderer.PieceLabel(0.5f, 390, 0, ThemeManager.current().primaryText, composer,
                                    "\u265b\ufe0e")
                        } else {
                            composer.a0(2043340701)
                        }
                        composer.q(false)
                        composer.q(true)
                    } else {
                        composer.a0(375961790)
                    }
                    composer.q(false)
                } else {
                    composer.U()
                }
                Unit
            }
            5 -> {
                val channel = captured as Channel
                val composer = second as Q.o_2
                val number = channel.number.toString()
                val white = j0.s.e
                val weight = Q0.u_2.t
                val style = (composer.l(M.K1_2.a) as M.J1_2).h
                M.C1_2.b(number,
                        androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.b(modifier,
                        j0.s.c(0.5f, j0.s.b), (composer.l(M.p1_2.a) as M.o1_2).b), 10f, 4f), white, 0L, null, weight,
                        null, 0L, null, 0L, 0, false, 0, 0, style, composer, 196992, 0, 65496)
                Unit
            }
            6 -> {
                val onDrag = captured as Function1<*, *>
                val target = first as c0.r_2
                val composer = second as Q.o_2
                composer.a0(-1605555724)
                val latestOnDrag = Q.b_2.G(onDrag, composer)
                // The threshold is 48 passed through the value read with composer.l(C0.G0_2.h).
                val threshold = (composer.l(C0.G0_2.h) as Y0.c_2).z(48f)
                val invalid = composer.e(threshold) or composer.h(latestOnDrag)
                var handler = composer.O()
                // A new DragHandler is stored when the threshold or the latest onDrag changed, or
                // when nothing is stored yet. Otherwise the stored handler is reused.
                if (invalid || handler == empty) {
                    handler = DragHandler(threshold, latestOnDrag)
                    composer.k0(handler)
                }
                val result = v0.A_2.a(target, Unit, handler as PointerInputEventHandler)
                composer.q(false)
                result
            }
            7 -> {
                val weather = captured as CurrentWeather
                val cardModifier = first as c0.r_2
                val composer = second as Q.o_2
                var changed = third as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (!composer.h(cardModifier)) 2 else 4
                }
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    val humidity = weather.humidity
                    // Humidity of 70 or more reads "Humid", 35 to 69 reads "Comfortable" and below
                    // 35 reads "Dry". For example, 50 with a dew point of 12 shows "Comfortable ·
                    // dew point 12°".
                    val tone = if (humidity >= 70) "Humid" else if (humidity >= 35) "Comfortable" else "Dry"
                    // (changed and 0xe) forwards the bits recorded for cardModifier, combined with
                    // the fixed bits 0x30c30.
                    WeatherScreensKt.showInfoRow(cardModifier, "Humidity", humidity.toString(), "%",
                            tone + " \u00b7 dew point " + weather.dewPoint + "\u00b0",
                            Y.l_2.e(-1926233704, SectionInvoker(weather, 0), composer), composer,
                            (changed and 0xe) or 0x30c30)
                } else {
                    composer.U()
                }
                Unit
            }
            8 -> {
                val forecast = captured as DailyForecast
                val cardModifier = first as c0.r_2
                val composer = second as Q.o_2
                var changed = third as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (!composer.h(cardModifier)) 2 else 4
                }
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    // Only the bits for cardModifier are forwarded. forecast is passed as captured
                    // and has no bits of its own.
                    WeatherScreensKt.showDayRow(cardModifier, forecast, composer, changed and 0xe)
                } else {
                    composer.U()
                }
                Unit
            }
            9 -> {
                val state = captured as Q.b0_2
                val composer = second as Q.o_2
                val changed = third as Int
                // This branch has no first argument to check, so its mask is 0x11 and 16 instead
                // of 0x13 and 18.
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    var onRefresh = composer.O()
                    // The refresh action is created only when the slot holds nothing yet. Later
                    // passes reuse it, so it keeps the state from the first pass.
                    if (onRefresh == empty) {
                        onRefresh = ActionRunnerLambda(1, state)
                        composer.k0(onRefresh)
                    }
                    WeatherScreensKt.showLabel("\u27f3 Refresh", false, onRefresh as () -> Unit, composer, 438)
                } else {
                    composer.U()
                }
                Unit
            }
            10 -> {
                val handler = captured as LambdaAdapter
                // A null or non-Throwable first argument throws at this cast before the handler
                // runs.
                handler.invoke(first as Throwable)
                Unit
            }
            11 -> {
                val mutex = captured as p5.c_2
                // The field reached through p5.c_2.h is cleared before mutex.f(null) is called.
                p5.c_2.h.set(mutex, null)
                mutex.f(null)
                Unit
            }
            12 -> {
                val semaphore = captured as p5.h_2
                semaphore.c()
                Unit
            }
            else -> {
                val phase = captured as SyncPhase
                val composer = second as Q.o_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val label: String
                    // Ordinals 0, 1 and 2 map to the start, progress and end strings. The status
                    // text depends only on the ordinal position, so reordering SyncPhase changes
                    // which text appears.
                    when (phase.ordinal) {
                        0 -> {
                            composer.a0(-1030625774)
                            label = StatusStrings.phaseStart.text(composer)
                            composer.q(false)
                        }
                        1 -> {
                            composer.a0(-1030623662)
                            label = StatusStrings.phaseProgress.text(composer)
                            composer.q(false)
                        }
                        2 -> {
                            composer.a0(-1030621486)
                            label = StatusStrings.phaseEnd.text(composer)
                            composer.q(false)
                        }
                        else -> {
                            composer.a0(-1030627935)
                            // q(false) is matched to the a0 call before the throw, in the same way
                            // as on the other branches.
                            composer.q(false)
                            // Any ordinal above 2 has no label and throws here.
                            throw D1.n_2()
                        }
                    }
                    M.C1_2.b(label, null, 0L, Y0.q_2.s(18), null, Q0.u_2.s, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 199680, 0, 131030)
                } else {
                    composer.U()
                }
                Unit
            }
        }
    }
}
