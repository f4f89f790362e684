package games

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.ThemeManager

/** The tint of picked cards when their pile has no tint of its own. */
val DEFAULT_HIGHLIGHT: ULong = Color(0xFFFFD600).value

private val suitSymbols = listOf("♠", "♥", "♦", "♣")

private fun rankText(rank: Int): String = when (rank) {
    1 -> "A"
    11 -> "J"
    12 -> "Q"
    13 -> "K"
    else -> rank.toString()
}

/**
 * One card, [width] by [height] dp: face up with its rank and suit (suits 1 and 2 are red), face
 * down as a card back, or, with no card, an empty slot showing [label]. A [tint] outlines the card
 * (the cursor or the cards picked up).
 */
@Composable
@JvmName("PlayingCard")
fun PlayingCard(card: Card?, width: Float, height: Float, tint: Color? = null, label: String? = null) {
    val shape = RoundedCornerShape((width * 0.12f).dp)
    val outline = if (tint != null) Modifier.border(3.dp, tint, shape) else Modifier
    Box(modifier = Modifier.size(width.dp, height.dp).then(outline), contentAlignment = Alignment.Center) {
        when {
            card == null -> Box(
                modifier = Modifier.fillMaxSize().padding(2.dp).border(1.dp, Color.White.copy(alpha = 0.35f), shape),
                contentAlignment = Alignment.Center,
            ) {
                if (label != null) Text(label, color = Color.White.copy(alpha = 0.5f), fontSize = (width * 0.4f).sp)
            }
            !card.faceUp -> Box(modifier = Modifier.fillMaxSize().padding(2.dp).background(Color(0xFF3949AB), shape).border(2.dp, Color.White.copy(alpha = 0.6f), shape))
            else -> {
                val red = card.suit == 1 || card.suit == 2
                val ink = if (red) Color(0xFFD32F2F) else Color.Black
                Box(modifier = Modifier.fillMaxSize().padding(2.dp).background(Color.White, shape)) {
                    Text(
                        rankText(card.rank) + suitSymbols[card.suit],
                        modifier = Modifier.align(Alignment.TopStart).padding(start = 3.dp),
                        color = ink, fontSize = (width * 0.28f).sp, fontWeight = FontWeight.Bold,
                    )
                    Text(suitSymbols[card.suit], modifier = Modifier.align(Alignment.Center), color = ink, fontSize = (width * 0.45f).sp)
                }
            }
        }
    }
}

private val cardSlotContent: @Composable (Card?, Float, Float, Color?, String?) -> Unit =
    { card, width, height, tint, label -> PlayingCard(card, width, height, tint, label) }

/** PlayingCard for a caller that holds a composer (the Solitaire table); default bit 16 = no label. */
fun CardSlot(card: Card?, width: Float, height: Float, tint: Color?, label: String?, composer: Composer, changed: Int, default: Int) {
    (cardSlotContent as ComposableLambda).invoke(card, width, height, tint, if (default and 16 != 0) null else label, composer, 0)
}

/**
 * The outline of a Solitaire pile (0 stock, 1 waste, 2..5 foundations, 6..12 tableau): the accent
 * colour under the cursor, yellow for the pile the cards were picked from, none otherwise.
 */
fun highlightFor(game: SolitaireGame, slot: Int): Color? = when {
    game.over -> null
    slot == game.selectedFrom -> Color(DEFAULT_HIGHLIGHT)
    slot == game.cursor -> ThemeManager.currentTheme().accent
    else -> null
}

/**
 * A board of [columns] x [rows] squares drawn by [cell]: squares in [highlighted] are outlined in
 * the accent colour, those in [marked] faintly.
 */
@Composable
fun BoardGrid(frame: IntState, columns: Int, rows: Int, highlighted: List<*>, marked: List<*>, cell: @Composable BoxScope.(Int) -> Unit) {
    drawGrid(columns, rows, frame, 0.dp) { index ->
        val outline = when (index) {
            in highlighted -> ThemeManager.currentTheme().accent
            in marked -> Color.White.copy(alpha = 0.45f)
            else -> null
        }
        Box(
            modifier = Modifier.fillMaxSize().then(if (outline != null) Modifier.border(3.dp, outline) else Modifier),
            contentAlignment = Alignment.Center,
        ) {
            cell(index)
        }
    }
}

/** A quiz's question card: the prompt, the hint and how far the round has come ([answered] of the rounds). */
@Composable
fun QuizQuestion(quiz: QuizData, answered: MutableIntState) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(quiz.prompt, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(quiz.hint + "  \u00b7  " + minOf(answered.intValue + 1, quiz.rounds) + " / " + quiz.rounds, color = LocalContentColor.current.copy(alpha = 0.7f), fontSize = 16.sp)
    }
}
