/*
 * Holds two fixed lists that a games menu can read: native games as GameInfo entries (id, title,
 * emoji, control help, a ReminderType and a ValueProvider), and web games as ConfigEntry values.
 * Each web entry is built by webGame from a key, a title and a flag, so its page path and score
 * wording are derived rather than written out. pageOf is public, so the same asset path can be
 * rebuilt from a key wherever it is needed. Both lists are created once, when GameCatalog is first
 * used, and never change.
 */
package games

import app.feed.ValueProvider

/**
 * The games of the games menu: the native games, each made by its ValueProvider factory kind, and
 * the extra games, which are web games played in WebGameActivity.
 */
object GameCatalog {
    /**
     * Each ValueProvider kind from 5 to 28 appears exactly once across these 24 entries, so no two
     * games share a factory kind. A new game needs an unused kind. The list is not in kind order;
     * Highway (6) comes after Memory (25). Each entry uses one of three ReminderType values:
     * Percentage, Boolean or Counter.
     */
    val games: List<GameInfo> = listOf(
        GameInfo("snakerush", "Snake", "🐍", "Arrows steer. Eat the apples; miss the walls and your tail.", ReminderType.Percentage, ValueProvider(5)),
        GameInfo("blockdrop", "Blocks", "🟦", "Left/Right move, Up turns, Down drops faster, OK drops the piece.", ReminderType.Percentage, ValueProvider(7)),
        GameInfo("mazemunch", "Maze Muncher", "🍒", "Arrows steer. Eat every dot; a big dot lets you chase the ghosts.", ReminderType.Percentage, ValueProvider(8)),
        GameInfo("checkersplus", "Checkers", "⛀", "Arrows move, OK picks a piece and then its square. Jumps are a must.", ReminderType.Boolean, ValueProvider(9)),
        GameInfo("carrompro", "Carrom", "🎯", "Left/Right move the striker, Up/Down aim; hold OK to charge, let go to shoot.", ReminderType.Counter, ValueProvider(11)),
        GameInfo("slide", "Sliding Puzzle", "🔢", "Arrows slide a tile into the gap. Put 1 to 15 in order.", ReminderType.Counter, ValueProvider(12)),
        GameInfo("echopads", "Sequence", "🎵", "Watch the arrows light up, then repeat them in order.", ReminderType.Percentage, ValueProvider(14)),
        GameInfo("galaxyguard", "Invaders", "👾", "Left/Right move, OK or Up fires.", ReminderType.Percentage, ValueProvider(15)),
        GameInfo("neonpong", "Pong", "🏓", "Up and Down move your paddle. First to 7 wins.", ReminderType.Boolean, ValueProvider(17)),
        GameInfo("mergedrop", "2048", "🧮", "Arrows slide all tiles; equal tiles merge. Reach 2048.", ReminderType.Percentage, ValueProvider(19)),
        GameInfo("laddersnakes", "Snakes and Ladders", "🎲", "OK rolls the die. First to square 100 wins.", ReminderType.Boolean, ValueProvider(20)),
        GameInfo("tictacglow", "Tic-Tac-Toe", "❌", "Arrows move, OK places your X. Three in a row wins.", ReminderType.Boolean, ValueProvider(21)),
        GameInfo("fourdrop", "Connect Four", "🟡", "Left/Right pick a column, OK or Down drops. Four in a row wins.", ReminderType.Boolean, ValueProvider(23)),
        GameInfo("sudokuzen", "Sudoku", "✏️", "Arrows move, OK cycles the number (or type 1-9). Fill the grid.", ReminderType.Boolean, ValueProvider(27)),
        GameInfo("solitaireplus", "Solitaire", "🂡", "Arrows move, OK picks cards and puts them down. Up takes more cards.", ReminderType.Counter, ValueProvider(28)),
        GameInfo("memorymatch", "Memory", "🃏", "Arrows move, OK turns a card. Find all the pairs.", ReminderType.Counter, ValueProvider(25)),
        GameInfo("highwayrush", "Highway", "🏎️", "Left/Right change lanes. Dodge the traffic.", ReminderType.Percentage, ValueProvider(6)),
        GameInfo("skyislands", "Flappy", "🐦", "OK flaps. Fly through the gaps.", ReminderType.Percentage, ValueProvider(10)),
        GameInfo("brickblast", "Brick Blast", "🧱", "Left/Right move the paddle, OK launches the ball.", ReminderType.Percentage, ValueProvider(13)),
        GameInfo("gemswap", "Gem Swap", "💎", "Arrows move, OK picks a gem, an arrow swaps it. Line up three.", ReminderType.Percentage, ValueProvider(16)),
        GameInfo("simon", "Simon", "🔴", "Watch the coloured pads, then press their arrows in order. It speeds up.", ReminderType.Percentage, ValueProvider(18)),
        GameInfo("bullseye", "Reaction", "⚡", "Wait for green, then press OK as fast as you can.", ReminderType.Percentage, ValueProvider(22)),
        GameInfo("gemmines", "Minesweeper", "💣", "Arrows move, OK opens a square, hold OK to flag a mine.", ReminderType.Boolean, ValueProvider(24)),
        GameInfo("pebblepits", "Nim", "🪨", "Up/Down pick a row, Left/Right how many, OK takes them. Take the last stone.", ReminderType.Boolean, ValueProvider(26)),
    )

    /**
     * The web games, by the ids of their icons. A lower score is better for those built that way
     * (enabled); the source formats a stored best score.
     */
    val extraGames: List<ConfigEntry> = listOf(
        webGame("chessroyale", "Chess Royale", false),
        webGame("crazyeights", "Crazy Eights", false),
        webGame("colorlink", "Color Link", false),
        webGame("colorpour", "Color Pour", true),
        webGame("crystalblast", "Crystal Blast", false),
        webGame("crownlogic", "Crown Logic", false),
        webGame("dicefive", "Dice Five", false),
        webGame("dotsboxes", "Dots and Boxes", false),
        webGame("dominoes", "Dominoes", false),
        webGame("flipdisc", "Flip Disc", false),
        webGame("hexstack", "Hex Stack", false),
        webGame("jademahjong", "Jade Mahjong", false),
        webGame("ludostar", "Ludo Star", false),
        webGame("minigolf", "Mini Golf", true),
        webGame("actitout", "Act It Out", false),
        webGame("arenasurvivors", "Arena Survivors", false),
        webGame("arrowescape", "Arrow Escape", true),
        webGame("quizshow", "Quiz Show", false),
        webGame("neonrush", "Neon Rush", false),
        webGame("bubblebazaar", "Bubble Bazaar", false),
        webGame("blockburst", "Block Burst", false),
        webGame("busrush", "Bus Rush", false),
        webGame("tambola", "Tambola", false),
        webGame("tiletrio", "Tile Trio", false),
        webGame("turbokarts", "Turbo Karts", false),
        webGame("strikelanes", "Strike Lanes", false),
        webGame("spades", "Spades", false),
        webGame("seabattle", "Sea Battle", false),
        webGame("wordrescue", "Word Rescue", false),
        webGame("wordwheel", "Word Wheel", false),
    )

    /** The page of the web game [key], packaged with the app. */
    fun pageOf(key: String): String = "file:///android_asset/games/$key/index.html"

    /**
     * The key is used twice, as the entry's id and as the folder in pageOf's path, so it must
     * match its folder under the games assets. For example, ("colorpour", "Color Pour", true)
     * gives the page games/colorpour/index.html, the text "The lowest score is the best" and a
     * formatter that turns 12 into "Best: 12 moves". A false flag gives "The highest score is the
     * best" and the shared highScoreLabelFormatter. Only Color Pour, Mini Golf and Arrow Escape
     * pass true; the other 27 of the 30 web games pass false.
     */
    private fun webGame(key: String, title: String, lowerIsBetter: Boolean) = ConfigEntry(
        key,
        pageOf(key),
        title,
        if (lowerIsBetter) "The lowest score is the best" else "The highest score is the best",
        lowerIsBetter,
        if (lowerIsBetter) { value: Int -> "Best: $value moves" } else highScoreLabelFormatter,
    )
}
