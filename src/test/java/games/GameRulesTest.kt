/*
 * Plain JUnit checks of the games' rules: each test sets a board, row or position field directly,
 * then drives the game with onInput and onUpdate, with no Android involved.
 */
package games

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GameRulesTest {
    @Test
    fun game2048MergesEachTileOnceAndOnlySpawnsAfterAMove() {
        val game = Game2048()
        game.tiles.fill(0)
        // Moving the row 2, 2, 2, 0 left merges the first pair into a 4 and slides the third 2
        // beside it; the new 4 is not merged again.
        intArrayOf(2, 2, 2, 0).copyInto(game.tiles)
        game.onInput(Input.Left)
        assertArrayEquals(intArrayOf(4, 2), game.tiles.copyOfRange(0, 2))
        assertEquals(4, game.moves)
        // The merge leaves two tiles; the one spawned after the move makes three.
        assertEquals("one new tile after the move", 3, game.tiles.count { it != 0 })

        val before = game.tiles.copyOf()
        game.onInput(Input.Ok)
        assertArrayEquals("other keys change nothing", before, game.tiles)
    }

    @Test
    fun snakeEndsAtTheWallAndCannotTurnBack() {
        val game = SnakeGame()
        // Food is placed at the corner, off the snake's path, so eating never changes the run.
        game.food = Cell(0, 0)
        // Left is ignored, as the test's name expects a snake that cannot turn back; forty updates
        // then carry its head to the right wall.
        game.onInput(Input.Left)
        repeat(40) { game.onUpdate() }
        assertTrue(game.over)
        assertFalse(game.won)
        assertEquals("it ran right into the wall", game.width - 1, game.snake.first().x)
    }

    @Test
    fun connectFourEndsWhenFourLineUp() {
        val game = ConnectFour()
        // Player 1 fills the cursor's column from row 3 down to the bottom; the Ok drop lands on
        // top of them, and a four-cell winning line is expected.
        for (row in 3 until game.height) game.cells[row * game.width + game.cursor] = 1
        game.onInput(Input.Ok)
        assertTrue(game.over)
        assertTrue(game.won)
        assertEquals(4, game.winningLine.size)
    }

    @Test
    fun nimIsWonByTakingTheLastStoneAndTheTvWaitsItsTurn() {
        val game = NimGame()
        intArrayOf(0, 0, 0, 2).copyInto(game.rows)
        // The first Ok takes a stone from the last row and leaves one; the second comes during the
        // TV's turn and must change nothing.
        game.onInput(Input.Ok)
        game.onInput(Input.Ok)
        assertEquals("no move while the TV thinks", 1, game.rows[3])
        repeat(7) { game.onUpdate() }
        assertTrue(game.over)
        assertFalse("the TV took the last stone", game.won)

        val next = NimGame()
        intArrayOf(0, 0, 0, 3).copyInto(next.rows)
        // Five presses of Right stop at the row's three stones, so Ok takes them all and the
        // player wins.
        repeat(5) { next.onInput(Input.Right) }
        assertEquals("at most the stones in the row", 3, next.takeCount)
        next.onInput(Input.Ok)
        assertTrue(next.won)
    }
}
