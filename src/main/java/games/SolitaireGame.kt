/*
 * Plays Klondike solitaire with one cursor over a single pile index space: 0 stock, 1 waste, 2..5
 * foundations, 6..12 tableau columns. The constructor shuffles and deals. onInput moves the
 * cursor, and OK either turns the stock, selects cards at the cursor, or tries to move a held
 * selection there. cursorDepth sets how many face-up column cards to take, and selectedFrom and
 * selectedCount hold a selection until the next OK. Each successful move counts, turns up a newly
 * bared column card, and ends the game once every foundation holds 13 cards.
 */
package games

import kotlin.random.Random

class SolitaireGame : Game() {
    val stock = ArrayList<Card>()
    val waste = ArrayList<Card>()
    val foundations = ArrayList<ArrayList<Card>>(4)
    val tableau = ArrayList<ArrayList<Card>>(7)

    /**
     * Starts on the first tableau column; cursorDepth is how many top cards OK would select, from
     * 1 up to the column's face-up count.
     */
    var cursor = 6
    var cursorDepth = 1
    /**
     * -1 means nothing is selected.
     */
    var selectedFrom = -1
    var selectedCount = 0

    override val statusText: String
        get() {
            // Counts cards on all foundations, out of the deck's 52.
            val foundationCards = foundations.sumOf { it.size }
            return "Moves $moves · Home $foundationCards of 52"
        }

    init {
        repeat(4) { foundations.add(ArrayList()) }
        repeat(7) { tableau.add(ArrayList()) }

        // Index 0..51 gives rank it % 13 + 1 and suit it / 13, e.g. 27 is rank 2 of suit 2.
        val deck = (0 until 52).map { Card(it % 13 + 1, it / 13) }.shuffled(Random.Default)
        val remaining = ArrayList(deck)

        // Column d gets d + 1 cards from the end of the list, with only the top one face up, 28 in
        // all; the other 24 stay face down in the stock.
        for (depth in 0 until 7) {
            repeat(depth + 1) { tableau[depth].add(remaining.removeAt(remaining.size - 1)) }
            tableau[depth].last().faceUp = true
        }

        stock += remaining
    }

    override fun onInput(input: Input) {
        if (over) return

        when (input) {
            Input.Up -> {
                // In a column, Up first deepens the selection while nothing is selected. At full
                // depth, or with a selection, it jumps to the top row through UPS, e.g. cursor 9
                // goes to the first foundation, 2. Up on the top row does nothing.
                if (cursor >= 6) {
                    val max = countFaceUp(cursor)
                    if (selectedFrom < 0 && cursorDepth < max) {
                        cursorDepth++
                    } else {
                        cursor = UPS[cursor - 6]
                        cursorDepth = 1
                    }
                }
            }
            Input.Down -> {
                if (cursor < 6) {
                    // DOWNS maps top-row slots to columns, e.g. the first foundation (2) goes to
                    // cursor 9.
                    cursor = 6 + DOWNS[cursor]
                    cursorDepth = 1
                } else if (cursorDepth > 1) {
                    cursorDepth--
                }
            }
            Input.Left -> {
                // Left and Right wrap within a row: 6 and 12 are neighbours, as are 0 and 5.
                cursor = when (cursor) {
                    6 -> 12
                    0 -> 5
                    else -> cursor - 1
                }
                cursorDepth = 1
            }
            Input.Right -> {
                cursor = when (cursor) {
                    12 -> 6
                    5 -> 0
                    else -> cursor + 1
                }
                cursorDepth = 1
            }
            Input.Ok -> {
                // OK on the stock drops any selection and counts a move, whether it draws or
                // recycles.
                if (cursor == 0) {
                    selectedFrom = -1
                    if (stock.isEmpty()) {
                        // Recycling reverses the waste and turns it face down, so cards come off
                        // the stock's end again in their first draw order.
                        stock.addAll(waste.reversed().onEach { it.faceUp = false })
                        waste.clear()
                    } else {
                        val drawn = stock.removeAt(stock.size - 1)
                        drawn.faceUp = true
                        waste.add(drawn)
                    }
                    moves++
                    return
                } else if (selectedFrom >= 0) {
                    if (selectedFrom == cursor) {
                        // OK twice on one pile with a single card sends it to the first foundation
                        // that takes it; either way the selection ends.
                        if (selectedCount == 1) {
                            val card = peekTop(cursor, 1).firstOrNull()
                            val foundationIndex = foundations.indexOfFirst { card != null && canStack(card, it) }
                            if (foundationIndex >= 0) {
                                moveCards(cursor, foundationIndex + 2, 1)
                            }
                        }
                        selectedFrom = -1
                    } else {
                        val cards = peekTop(selectedFrom, selectedCount)
                        if (cards.isNotEmpty()) {
                            when (cursor) {
                                in 2..5 -> if (cards.size == 1 && canStack(cards[0], foundations[cursor - 2])) {
                                        moveCards(selectedFrom, cursor, selectedCount)
                                    }
                                in 6..12 -> {
                                    val card = cards[0]
                                    val pile = tableau[cursor - 6]
                                    if (pile.isEmpty()) {
                                        // An empty column takes only a king, rank 13.
                                        if (card.rank == 13) moveCards(selectedFrom, cursor, selectedCount)
                                    } else if (pile.last().faceUp) {
                                        // Suits 1 and 2 count as red. The moved run's bottom card
                                        // must differ in colour and be one rank lower, e.g. rank 6
                                        // of suit 1 onto rank 7 of suit 0.
                                        val redPile = pile.last().suit.let { it == 1 || it == 2 }
                                        val redCard = card.suit.let { it == 1 || it == 2 }
                                        if (redPile != redCard && pile.last().rank == card.rank + 1) {
                                            moveCards(selectedFrom, cursor, selectedCount)
                                        }
                                    }
                                }
                            }
                        }
                        // A failed move also clears the selection.
                        selectedFrom = -1
                        cursorDepth = 1
                    }
                    return
                }

                // Only tableau columns use cursorDepth; other piles select their top card, and an
                // empty pile selects nothing.
                val depth = if (cursor >= 6) cursorDepth else 1
                if (peekTop(cursor, depth).isNotEmpty()) {
                    selectedFrom = cursor
                    selectedCount = depth
                }
            }
            else -> {}
        }
    }

    /**
     * Counts every face-up card in the column; peekTop uses this as the deepest run that can be
     * taken.
     */
    private fun countFaceUp(pile: Int) = tableau[pile - 6].count { it.faceUp }

    private fun pileAt(pile: Int): ArrayList<Card> = when {
        pile == 1 -> waste
        pile in 2..5 -> foundations[pile - 2]
        else -> tableau[pile - 6]
    }

    /**
     * Returns a copy of the top count cards. It returns an empty list when the pile is too short,
     * or, for a column, when it has fewer than count face-up cards.
     */
    private fun peekTop(pile: Int, count: Int): List<Card> {
        val deque = pileAt(pile)
        if (deque.size < count || (pile >= 6 && countFaceUp(pile) < count)) return emptyList()
        return deque.subList(deque.size - count, deque.size).toList()
    }

    private fun moveCards(from: Int, to: Int, count: Int) {
        val fromDeque = pileAt(from)
        // Copied before removal, since removeAt would invalidate a subList view.
        val moved = fromDeque.subList(fromDeque.size - count, fromDeque.size).toList()
        repeat(count) { fromDeque.removeAt(fromDeque.size - 1) }
        pileAt(to).addAll(moved)
        // A column's newly bared top card is turned face up.
        if (from >= 6) fromDeque.lastOrNull()?.faceUp = true
        moves++
        if (foundations.all { it.size == 13 }) {
            endGame("You won in $moves moves!", true)
        }
    }

    companion object {
        private val UPS = intArrayOf(0, 1, 2, 2, 3, 4, 5)
        private val DOWNS = intArrayOf(0, 1, 3, 4, 5, 6)

        /**
         * A foundation starts with an ace, rank 1, then takes the same suit one rank higher, e.g.
         * a 3 onto a 2 of its suit.
         */
        fun canStack(card: Card, pile: List<Card>) = if (pile.isEmpty()) card.rank == 1
        else pile.last().rank == card.rank - 1 && pile.last().suit == card.suit
    }
}
