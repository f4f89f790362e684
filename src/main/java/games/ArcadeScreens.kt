/*
 * Builds the arcade part of the app as Compose screens that can be driven by a TV remote or by
 * on-screen buttons. GamesMenuDialog decides what to show from a saved selected id: the grid of
 * games, an extra game's own screen, or GamePlayScreen for a catalog game. GamePlayScreen holds
 * the current Game in state and sends every key or button press through handleKeyPress.
 * handleKeyPress works in three phases: a mode menu, play, and game over. A per-frame loop and
 * each handled input call recordIfOver, which bumps a shared tick counter so the views redraw and
 * writes the best result to preferences once per game.
 */
package games

import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui2.ThemeManager
import app.ui2.focusHighlight
import com.livetv.app.R

/**
 * Game screens that can be played with the arrows and OK of a remote.
 */

/** Android key codes that act as OK: DPAD_CENTER, ENTER, NUMPAD_ENTER, SPACE, BUTTON_A. */
val remoteKeys = setOf(23, 66, 160, 62, 96)

/**
 * Shows the bundled artwork for a known game id as a 108 dp rounded image; for any other id it
 * shows the fallback string as large text instead.
 */
@Composable
fun GameIcon(id: String, fallback: String) {
    // An id not listed here gives null, which selects the text fallback below.
    val resId = when (id) {
        "chessroyale" -> R.drawable.game_chessroyale
        "checkersplus" -> R.drawable.game_checkersplus
        "crazyeights" -> R.drawable.game_crazyeights
        "colorlink" -> R.drawable.game_colorlink
        "colorpour" -> R.drawable.game_colorpour
        "crystalblast" -> R.drawable.game_crystalblast
        "crownlogic" -> R.drawable.game_crownlogic
        "dicefive" -> R.drawable.game_dicefive
        "dotsboxes" -> R.drawable.game_dotsboxes
        "dominoes" -> R.drawable.game_dominoes
        "echopads" -> R.drawable.game_echopads
        "fourdrop" -> R.drawable.game_fourdrop
        "flipdisc" -> R.drawable.game_flipdisc
        "gemmines" -> R.drawable.game_gemmines
        "galaxyguard" -> R.drawable.game_galaxyguard
        "gemswap" -> R.drawable.game_gemswap
        "hexstack" -> R.drawable.game_hexstack
        "highwayrush" -> R.drawable.game_highwayrush
        "jademahjong" -> R.drawable.game_jademahjong
        "laddersnakes" -> R.drawable.game_laddersnakes
        "ludostar" -> R.drawable.game_ludostar
        "mazemunch" -> R.drawable.game_mazemunch
        "memorymatch" -> R.drawable.game_memorymatch
        "mergedrop" -> R.drawable.game_mergedrop
        "minigolf" -> R.drawable.game_minigolf
        "actitout" -> R.drawable.game_actitout
        "arenasurvivors" -> R.drawable.game_arenasurvivors
        "arrowescape" -> R.drawable.game_arrowescape
        "quizshow" -> R.drawable.game_quizshow
        "neonrush" -> R.drawable.game_neonrush
        "brickblast" -> R.drawable.game_brickblast
        "bubblebazaar" -> R.drawable.game_bubblebazaar
        "bullseye" -> R.drawable.game_bullseye
        "blockburst" -> R.drawable.game_blockburst
        "busrush" -> R.drawable.game_busrush
        "carrompro" -> R.drawable.game_carrompro
        "tambola" -> R.drawable.game_tambola
        "tictacglow" -> R.drawable.game_tictacglow
        "tiletrio" -> R.drawable.game_tiletrio
        "turbokarts" -> R.drawable.game_turbokarts
        "pebblepits" -> R.drawable.game_pebblepits
        "solitaireplus" -> R.drawable.game_solitaireplus
        "strikelanes" -> R.drawable.game_strikelanes
        "skyislands" -> R.drawable.game_skyislands
        "snakerush" -> R.drawable.game_snakerush
        "slide" -> R.drawable.game_slide
        "spades" -> R.drawable.game_spades
        "sudokuzen" -> R.drawable.game_sudokuzen
        "seabattle" -> R.drawable.game_seabattle
        "blockdrop" -> R.drawable.game_blockdrop
        "neonpong" -> R.drawable.game_neonpong
        "wordrescue" -> R.drawable.game_wordrescue
        "wordwheel" -> R.drawable.game_wordwheel
        else -> null
    }
    if (resId != null) {
        // The shadow comes before the clip in the chain, so it takes the rounded shape of the
        // image.
        val shape = RoundedCornerShape(24.dp)
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier.size(108.dp).shadow(8.dp, shape).clip(shape),
        )
    } else {
        Text(fallback, fontSize = 44.sp)
    }
}

// ── GAMES LIST ───────────────────────────────────────────────────────────

@Composable
fun GamesListScreen(
    stats: GameStatsStore,
    focusId: String,
    onPickGame: (String) -> Unit,
    onBack: () -> Unit,
) {
    // One focus requester per entry, extra games first, then the catalog games
    val focusers = remember {
        (GameCatalog.extraGames.map { it.key } + GameCatalog.games.map { it.id })
            .associateWith { FocusRequester() }
    }
    // Keyed on Unit, so focus is requested only once each time the list enters composition, such
    // as on return from a game.
    LaunchedEffect(Unit) {
        // focusId is "" until a game has been picked, and may be an id missing from the map;
        // either way the first entry is focused.
        (focusers[focusId] ?: focusers.values.first()).requestFocus()
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, modifier = Modifier.focusHighlight()) {
                Text("\u2190")
            }
            Spacer(Modifier.width(8.dp))
            Text("🎮 Games", fontWeight = FontWeight.Bold, fontSize = 26.sp)
            Spacer(Modifier.width(16.dp))
            Text(
                "Play with the arrows and OK on your remote",
                color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 15.sp,
            )
        }
        Spacer(Modifier.height(12.dp))
        // The initial index works because associateWith keeps insertion order, so key positions
        // match item positions: extras come first, then catalog games. With two extras, the third
        // catalog game is index 4. An id that is not found gives -1, which is raised to 0.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(170.dp),
            // Opens scrolled to the game played last, so that its entry is there to take the focus.
            state = rememberLazyGridState(focusers.keys.indexOf(focusId).coerceAtLeast(0)),
            contentPadding = PaddingValues(8.dp, 8.dp, 8.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Extra games show only their icon, with the key as the fallback text, and have no
            // name or stats line.
            items(GameCatalog.extraGames) { extra ->
                Box(
                    Modifier
                        .focusRequester(focusers.getValue(extra.key))
                        .focusHighlight()
                        .clickable { onPickGame(extra.key) },
                    contentAlignment = Alignment.Center,
                ) {
                    GameIcon(extra.key, extra.key)
                }
            }
            // Catalog games add their name and the summary text from the stats store under the
            // icon.
            items(GameCatalog.games) { info ->
                Column(
                    Modifier
                        .focusRequester(focusers.getValue(info.id))
                        .focusHighlight()
                        .clickable { onPickGame(info.id) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    GameIcon(info.id, info.icon)
                    Text(info.name, fontWeight = FontWeight.Bold)
                    Text(stats.getSummary(info), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
    }
}

// ── GAME INFO PANEL ──────────────────────────────────────────────────────

@Composable
fun GameInfoPanel(
    info: GameInfo,
    game: Game,
    tick: MutableIntState,
    stats: GameStatsStore,
) {
    // Read so the panel recomposes on every tick
    tick.intValue
    // Shows the title, the current score when the scoring kind calls for it, the game's status
    // line, the stored summary and the help text.
    Column {
        Text(
            "${info.icon} ${info.name}",
            fontWeight = FontWeight.Bold, fontSize = 24.sp,
        )
        Spacer(Modifier.height(6.dp))
        // Only scoring kind 0, highest score, has a live score, and it is taken from game.moves.
        // Kinds 1 and 2 show none, and any other ordinal throws.
        val scoreText = when (info.scoring.ordinal) {
            0 -> "Score ${game.moves}"
            1, 2 -> null
            else -> throw NoWhenBranchMatchedException()
        }
        if (scoreText != null) {
            Text(
                scoreText,
                color = ThemeManager.currentTheme().accent, fontSize = 22.sp, fontWeight = FontWeight.Bold,
            )
        }
        // The status line is left out completely when the game has no status text.
        if (game.statusText.isNotEmpty()) {
            Text(game.statusText, fontSize = 17.sp)
        }
        Text(
            stats.getSummary(info),
            color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 15.sp,
        )
        Spacer(Modifier.height(10.dp))
        Text(info.help, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
        Text("Back: games menu", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
    }
}

// ── GAME START SCREEN ────────────────────────────────────────────────────

@Composable
fun StartScreen(game: Game, touchscreen: Boolean) {
    // Shows the mode menu drawn over the board before play starts. The entry at index game.count
    // is highlighted.
    Box(
        Modifier
            .background(ThemeManager.currentTheme().panel.copy(alpha = 0.92f), RoundedCornerShape(16.dp))
            .border(2.dp, ThemeManager.currentTheme().accent, RoundedCornerShape(16.dp))
            .padding(horizontal = 28.dp, vertical = 20.dp),
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(game.status, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 24.sp)
            Spacer(Modifier.height(12.dp))
            // Each highlights entry is one mode. The selected one gets an accent background with
            // black bold text, and the others are white on a transparent background.
            game.highlights.forEachIndexed { i, mode ->
                val selected = i == game.count
                Text(
                    mode,
                    modifier = Modifier
                        .padding(vertical = 3.dp)
                        .background(
                            if (selected) ThemeManager.currentTheme().accent else Color.Transparent,
                            RoundedCornerShape(10.dp),
                        )
                        .padding(horizontal = 18.dp, vertical = 6.dp),
                    color = if (selected) Color.Black else Color.White,
                    fontSize = 20.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                )
            }
            Spacer(Modifier.height(10.dp))
            // The prompt uses arrow glyphs on touch devices, matching the on-screen buttons, and
            // names the remote keys otherwise.
            Text(
                if (touchscreen) "\u25b2 \u25bc to choose, OK to start" else "Up and Down to choose, OK to start",
                color = ThemeManager.currentTheme().accent, fontSize = 16.sp,
            )
        }
    }
}

// ── GAME SCREEN: remote-button row ───────────────────────────────────────

@Composable
fun RemoteButton(
    enabled: State<Boolean>,
    onInput: State<(Input, Boolean) -> Unit>,
    holdable: State<Boolean>,
    scope: CoroutineScope,
    label: Input,
    text: String,
) {
    // The gesture block is keyed only on label, so it is not restarted on recomposition. It
    // therefore reads enabled, onInput and holdable through State so that it always sees their
    // latest values.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.size(64.dp)
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(14.dp))
            .pointerInput(label) {
                awaitEachGesture {
                    awaitFirstDown()
                    // A press sends (label, true) at once. The callback runs in a new coroutine on
                    // the given scope, so the loop goes straight on to wait for the release.
                    if (enabled.value) scope.launch { onInput.value(label, true) }
                    waitForUpOrCancellation()
                    // The release, or a cancel, sends (label, false) only when the game takes
                    // key-ups. Otherwise only presses are reported.
                    if (enabled.value && holdable.value) scope.launch { onInput.value(label, false) }
                }
            },
    ) {
        Text(text, fontWeight = FontWeight.Bold, fontSize = if (label == Input.Ok) 18.sp else 26.sp)
    }
}

// ── GAME PLAY HUD CONTROLS ───────────────────────────────────────────────

@Composable
fun RemoteControls(
    enabled: Boolean,
    holdable: Boolean,
    onInput: (Input, Boolean) -> Unit,
) {
    // Wrapping the parameters in rememberUpdatedState lets the five buttons keep their long-lived
    // gesture loops while still calling the current lambda and flags.
    val scope = rememberCoroutineScope()
    val onInputState = rememberUpdatedState(onInput)
    val enabledState = rememberUpdatedState(enabled)
    val holdableState = rememberUpdatedState(holdable)
    // The buttons are laid out as a cross: Up on top, Left, OK and Right in the middle row, and
    // Down below.
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        RemoteButton(enabledState, onInputState, holdableState, scope, Input.Up, "\u25b2")
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            RemoteButton(enabledState, onInputState, holdableState, scope, Input.Left, "\u25c0")
            RemoteButton(enabledState, onInputState, holdableState, scope, Input.Ok, "OK")
            RemoteButton(enabledState, onInputState, holdableState, scope, Input.Right, "\u25b6")
        }
        RemoteButton(enabledState, onInputState, holdableState, scope, Input.Down, "\u25bc")
    }
}

// ── GAME OVER ────────────────────────────────────────────────────────────

@Composable
fun GameOverScreen(game: Game, touchscreen: Boolean) {
    // Shows the game's end message and how to replay, drawn over the board once the game is over.
    Box(
        Modifier
            .background(ThemeManager.currentTheme().panel.copy(alpha = 0.88f), RoundedCornerShape(16.dp))
            .border(2.dp, ThemeManager.currentTheme().accent, RoundedCornerShape(16.dp))
            .padding(horizontal = 28.dp, vertical = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                game.message,
                color = Color.White, fontWeight = FontWeight.Bold, fontSize = 26.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                if (touchscreen) "Tap OK to play again" else "Press OK to play again",
                color = ThemeManager.currentTheme().accent, fontSize = 18.sp,
            )
        }
    }
}

// ── GAME SCREEN ──────────────────────────────────────────────────────────

@Composable
fun GamePlayScreen(info: GameInfo, stats: GameStatsStore) {
    val context = LocalContext.current
    // The touchscreen check is made once per composition of the screen. It decides both the prompt
    // wording and whether the on-screen controls are shown.
    val touchscreen = remember { context.packageManager.hasSystemFeature("android.hardware.touchscreen") }
    // A new Game is made only when the game id changes. A replay swaps in a new instance through
    // handleKeyPress.
    val gameState = remember(info.id) { mutableStateOf(info.newGame()) }
    val tick = remember { mutableIntStateOf(0) }
    // Keyed on the Game instance, so each new game starts with recorded set to false and overAt
    // set to 0. This is what lets every replay be recorded.
    val recorded = remember(gameState.value) { mutableStateOf(false) }
    val overAt = remember(gameState.value) { mutableStateOf(0L) }
    val focusRequester = remember { FocusRequester() }
    val okHeld = remember { mutableStateOf(false) }
    val sawKeyDown = remember { mutableStateOf(false) }
    // Keyed on the Game instance: a replay cancels this loop and starts a new one for the new
    // game, which also takes the focus back for key events.
    LaunchedEffect(gameState.value) {
        focusRequester.requestFocus()
        // Games that run on a timer are ticked here; the others return at once.
        gameLoop(gameState, tick, stats, info, recorded, overAt, focusRequester)
        // Refresh once per frame and record the result when the game ends
        while (true) {
            // Suspends until the next frame, so recordIfOver runs and bumps the tick about once
            // per frame.
            withFrameMillis { }
            recordIfOver(tick, stats, info, gameState, recorded, overAt)
        }
    }
    // focusRequester is placed before focusable so that requestFocus reaches this focus target.
    val keyModifier = Modifier
        .focusRequester(focusRequester)
        .focusable()
        .onKeyEvent { event ->
            val input = when ((event.nativeKeyEvent as KeyEvent).keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> Input.Up
                KeyEvent.KEYCODE_DPAD_DOWN -> Input.Down
                KeyEvent.KEYCODE_DPAD_LEFT -> Input.Left
                KeyEvent.KEYCODE_DPAD_RIGHT -> Input.Right
                in remoteKeys -> Input.Ok
                else -> return@onKeyEvent false
            }
            // Any event that is not KeyDown, in practice a key-up, counts as a release.
            val down = event.type == KeyEventType.KeyDown
            if (down) {
                // Only OK is de-duplicated. Arrow keys held down repeat, and each repeat reaches
                // the game as a new press.
                if (input == Input.Ok) {
                    // Ignore auto-repeat while OK is held
                    if (okHeld.value) return@onKeyEvent true
                    okHeld.value = true
                }
                // This flag is never cleared, so only key-ups that arrive before the first
                // key-down on this screen are dropped. An example is the release of the OK press
                // that opened the game from the list.
                sawKeyDown.value = true
            } else {
                // A key-up whose press started on the previous screen is not ours
                if (!sawKeyDown.value) return@onKeyEvent true
                // Clearing the flag on release lets the next OK press through.
                if (input == Input.Ok) okHeld.value = false
            }
            // Both presses and releases are passed on, and every mapped key is reported as
            // consumed.
            handleKeyPress(info, tick, gameState, overAt, stats, recorded, input, down)
            true
        }
    // The key modifier comes before the padding, so the whole screen area is the focus target.
    Box(Modifier.fillMaxSize().then(keyModifier).padding(16.dp)) {
        val game = gameState.value
        Row(Modifier.fillMaxSize()) {
            // The board takes all width left over after the info column, which is only as wide as
            // its content.
            Box(Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.Center) {
                game.Board()
                // Keyed on the tick: over and isFinished are plain fields, which no state tracks,
                // so the mode menu and the end message are drawn again on every tick.
                key(tick.intValue) {
                    // The game-over panel is checked first, so a finished game never shows the
                    // mode menu again.
                    if (game.over) {
                        GameOverScreen(game, touchscreen)
                    } else if (!game.isFinished) {
                        StartScreen(game, touchscreen)
                    }
                }
            }
            Spacer(Modifier.width(16.dp))
            Column {
                GameInfoPanel(info, game, tick, stats)
                // The on-screen controls appear only on touch devices. Releases are sent only
                // during play, since the menu and game-over phases ignore them.
                if (touchscreen) {
                    RemoteControls(enabled = true, holdable = game.isFinished) { input, down ->
                        handleKeyPress(info, tick, gameState, overAt, stats, recorded, input, down)
                    }
                }
            }
        }
    }
}

// ── GAME SCREEN: games menu ──────────────────────────────────────────────

@Composable
fun GamesMenuDialog(onClose: () -> Unit) {
    // Hosts the whole games flow in one full-screen surface. A null selected id means the list is
    // shown.
    val context = LocalContext.current
    val stats = remember { GameStatsStore(context) }
    // Both ids are kept with rememberSaveable, so the open game and the list position survive a
    // configuration change.
    val selectedId = rememberSaveable { mutableStateOf<String?>(null) }
    // Empty until the first pick, which makes the list focus its first entry.
    val lastId = rememberSaveable { mutableStateOf("") }
    // Both lookups run on every recomposition. If an id matched both lists, the extra game would
    // win, because it is checked first below.
    val info = GameCatalog.games.firstOrNull { it.id == selectedId.value }
    val extra = GameCatalog.extraGames.firstOrNull { it.key == selectedId.value }
    // Back inside any game returns to the list, and Back on the list closes the dialog.
    BackHandler {
        if (selectedId.value != null) selectedId.value = null else onClose()
    }
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        when {
            // Extra games draw their own screen and get a callback that returns to the list.
            extra != null -> extra.Screen(onBack = { selectedId.value = null })
            info != null -> GamePlayScreen(info, stats)
            else -> GamesListScreen(
                stats,
                lastId.value,
                onPickGame = { id ->
                    lastId.value = id
                    selectedId.value = id
                },
                onBack = onClose,
            )
        }
    }
}

// ── Keyboard handling ────────────────────────────────────────────────────

/** Counts a tick and, once the game is over, stores its result a single time. */
fun recordIfOver(
    tick: MutableIntState,
    stats: GameStatsStore,
    info: GameInfo,
    gameState: MutableState<Game>,
    recorded: MutableState<Boolean>,
    overAt: MutableState<Long>,
) {
    // The tick goes up on every call, even when nothing is recorded, and this is what drives
    // recomposition of the tick-keyed views.
    tick.intValue += 1
    // recorded is set before the result is computed. A lost game under lowest-score scoring
    // therefore returns without writing anything and is not tried again.
    if (gameState.value.over && !recorded.value) {
        recorded.value = true
        // overAt is the time the game ended. handleKeyPress uses it to ignore OK for 800 ms
        // afterwards.
        overAt.value = System.currentTimeMillis()
        val game = gameState.value
        val prefs = stats.prefs
        val key = info.id
        // previous is null when the game has no stored value, so each rule below can pick its own
        // starting value.
        val previous = if (prefs.contains(key)) prefs.getInt(key, 0) else null
        // Kind 0 example: stored 120 and 90 moves keeps 120. Kind 1 example: nothing stored gives
        // 25 for a 25-move win, because Int.MAX_VALUE is the start. Kind 2 example: stored 4
        // becomes 5 after a win and is written back as 4 after a loss.
        val best = when (info.scoring.ordinal) {
            // Highest score
            0 -> maxOf(previous ?: 0, game.moves)
            // Lowest score, only counted for a win
            1 -> {
                if (!game.won) return
                minOf(previous ?: Int.MAX_VALUE, game.moves)
            }
            // Number of wins
            2 -> (previous ?: 0) + (if (game.won) 1 else 0)
            else -> throw NoWhenBranchMatchedException()
        }
        // apply writes the value in the background without waiting.
        prefs.edit().putInt(key, best).apply()
    }
}

/** Shared key logic for the remote keys and the on-screen buttons. */
fun handleKeyPress(
    info: GameInfo,
    tick: MutableIntState,
    gameState: MutableState<Game>,
    overAt: MutableState<Long>,
    stats: GameStatsStore,
    recorded: MutableState<Boolean>,
    key: Input,
    down: Boolean,
) {
    // Game over: OK replays the same game
    if (gameState.value.over) {
        // The 800 ms delay keeps an OK pressed just as the game ends from restarting it at once.
        // For example, OK 500 ms after the end is ignored, while OK 900 ms after the end replays.
        // Key-ups and other keys do nothing in this phase.
        if (down && key == Input.Ok && System.currentTimeMillis() - overAt.value > 800L) {
            // The new instance resets recorded and overAt through their remember keys and restarts
            // the frame loop in GamePlayScreen.
            gameState.value = info.newGame()
            tick.intValue += 1
        }
        return
    }

    // Mode menu: arrows pick a mode, OK starts
    if (!gameState.value.isFinished) {
        // Only presses move the selection. highlights must not be empty, because mod and % by zero
        // throw.
        if (down) {
            val game = gameState.value
            when (key) {
                // mod keeps the index non-negative: count 0 with 3 modes becomes 2.
                Input.Up, Input.Left -> game.count = (game.count - 1).mod(game.highlights.size)
                // Moving forward wraps around: count 2 with 3 modes becomes 0.
                Input.Down, Input.Right -> game.count = (game.count + 1) % game.highlights.size
                Input.Ok -> {
                    // finished is set before the chosen mode index goes to onKey.
                    game.finished = true
                    game.onKey(game.count)
                }
                Input.Hold -> {}
            }
        }
        // The tick goes up even for releases, so the menu redraws after every input.
        tick.intValue += 1
        return
    }

    // Playing: route into the engine
    if (down) gameState.value.onInput(key) else gameState.value.onPress(key)
    // Checking right after the input records a game that has just ended without waiting for the
    // next frame, and bumps the tick so the change is drawn.
    recordIfOver(tick, stats, info, gameState, recorded, overAt)
}
