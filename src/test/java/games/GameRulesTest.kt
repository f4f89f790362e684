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
        intArrayOf(2, 2, 2, 0).copyInto(game.tiles)
        game.onInput(Input.Left)
        assertArrayEquals(intArrayOf(4, 2), game.tiles.copyOfRange(0, 2))
        assertEquals(4, game.moves)
        assertEquals("one new tile after the move", 3, game.tiles.count { it != 0 })

        val before = game.tiles.copyOf()
        game.onInput(Input.Ok)
        assertArrayEquals("other keys change nothing", before, game.tiles)
    }

    @Test
    fun snakeEndsAtTheWallAndCannotTurnBack() {
        val game = SnakeGame()
        game.food = Cell(0, 0)
        game.onInput(Input.Left)
        repeat(40) { game.onUpdate() }
        assertTrue(game.over)
        assertFalse(game.won)
        assertEquals("it ran right into the wall", game.width - 1, game.snake.first().x)
    }

    @Test
    fun connectFourEndsWhenFourLineUp() {
        val game = ConnectFour()
        for (row in 3 until game.height) game.cells[row * game.width + game.cursor] = 1
        game.onInput(Input.Ok)
        assertTrue(game.over)
        assertTrue(game.won)
        assertEquals(4, game.winningLine.size)
    }
}
