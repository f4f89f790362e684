package games

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Color

/**
 * The content of one board square holding the piece code [tile] (see Board): kind 0 draws the
 * piece's chess symbol, white for a positive code and black for a negative one, sized to the square.
 */
class TileContent(val tile: Int, val kind: Int) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        (pieceContent as ComposableLambda).invoke(tile, composer, 0)
    }
}

private val pieceSymbols = listOf("", "♟", "♞", "♝", "♜", "♛", "♚")

private val pieceContent: @Composable (Int) -> Unit = { tile ->
    val symbol = pieceSymbols.getOrElse(kotlin.math.abs(tile)) { "" }
    // The filled symbols take the side's colour; the variation selector keeps them as text.
    drawLabel(symbol + "\ufe0e", if (tile > 0) Color.White else Color.Black, 0.7f)
}
