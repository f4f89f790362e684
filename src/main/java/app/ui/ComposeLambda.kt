/*
 * Packs many small Compose callbacks into one function type, ComposeLambda, where the integer kind
 * picks the behaviour and the two stored values, receiver and captured, are cast to whatever that
 * kind needs. The single argument of invoke is the callback's parameter. It is a DrawScope for the
 * kinds that paint a clock, a progress drawing or the snakes and ladders, ludo and cricket boards,
 * and a LazyListScope or LazyGridScope for the item builders. For the rest it is a key code, URL,
 * image state or plain value. Kinds that set something up return a DisposeLifecycle, DisposeAction
 * or PictureDownloads built from the objects they touched, kind 6 returns a Boolean, kind 17
 * returns a Language, and all others return Unit. The file-level suppression lets the file compile
 * against declarations not normally visible from it, such as HandlerContext.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui

import android.content.Context
import android.media.MediaPlayer
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.lifecycle.LifecycleOwner
import app.common.showControls
import app.content.ContentItem
import app.effects.CacheCleanup
import app.effects.DisposeLifecycle
import app.feed.SearchCategory
import app.feed.Show
import app.feed.Channel
import app.feed.Language
import app.feed.ChannelTexts
import app.feed.MediaEntry
import app.ui2.DisposeAction
import app.livetv.DownloadCallback
import app.livetv.LifecycleEventAdapter
import app.livetv.ListKeySelector
import app.livetv.LiveTvPlayer
import app.quran.Place
import app.location.Places
import app.places.PlaceGridCell
import app.settings.QuranViewModel
import app.activity.helpers.FeatureAccess
import app.activity.helpers.SettingKey
import app.activity.helpers.ViewTracker
import app.screens.BrowsePicture
import app.screens.PictureDownloads
import app.screens.ItemSelector
import app.screens.ListRowContent
import app.screens.OnEnabledTask
import app.screens.PictureCache
import app.screens.SectionKeySelector
import app.screens.SectionRowContent
import app.screens.SeekPosition
import app.screens.SeekViewModel
import app.ui2.ChipData
import app.ui2.ThemeManager
import app.ui2.VodTarget
import app.ui2.ChannelUiState
import coil3.compose.AsyncImagePainter
import com.livetv.app.MainActivity
import games.CricketGame
import games.LudoGame
import games.SnakesAndLadders
import games.cellCenter
import games.drawDie
import games.fillCell
import games.playerColors
import games.tokenColors
import java.io.File
import java.util.Calendar
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.launch

/**
 * Every cast on receiver, captured and the argument happens inside invoke, so an instance built
 * with the wrong values for its kind fails with ClassCastException only when it is called. Kinds 0
 * to 24 have their own branches, and any other number runs the channel-by-URL branch at the end.
 */
class ComposeLambda(
    val kind: Int,
    val receiver: Any?,
    val captured: Any?,
) : (Any?) -> Any? {
    /**
     * Builds kind 1, with progress as receiver and the drawing function as captured. A
     * MutableFloatState is a State<Float>, so the kind 1 branch can read progress.value on each
     * draw and hand it to draw.
     */
    constructor(draw: (DrawScope, Float) -> Unit, progress: MutableFloatState) : this(1, progress, draw)

    /**
     * Registers a LifecycleEventAdapter built around the captured state on the owner's lifecycle.
     * It returns a DisposeLifecycle that carries the same owner and observer instances.
     */
    private fun observeLifecycle(value: Any?): Any? {
        val owner = receiver as LifecycleOwner
        val state = captured as MutableState<*>
        val observer = LifecycleEventAdapter(1, state)
        owner.lifecycle.addObserver(observer)
        return DisposeLifecycle(9, owner, observer)
    }

    private fun launchOnToggle(value: Any?): Any? {
        val scope = receiver as CoroutineScope
        val context = captured as Context
        // The argument must be a non-null Boolean, because a null value throws here. When it is
        // false, nothing is launched and Unit is returned.
        if (value as Boolean) {
            scope.launch(block = OnEnabledTask(context, null) as suspend CoroutineScope.() -> Unit)
        }
        return Unit
    }

    /**
     * Adds one lazy-list item per element of the captured list, with key and content-type
     * functions built over the same list and rows drawn by ListRowContent, which also holds the
     * click callback. The size is read once here, so items added to the list later only show up
     * when the builder runs again. An empty list adds no items.
     */
    private fun addListItems(value: Any?): Any? {
        val list = receiver as ArrayList<*>
        val onClick = captured as (Any?) -> Any?
        val scope = value as LazyListScope
        val keyOf = ListKeySelector(20)
        val count = list.size
        val key = ListKeyLambda(28, keyOf, list)
        val contentType = ListIndexLambda(3, list)
        val row = ListRowContent(1, list, onClick)
        // Compose requires the keys returned for a lazy list to be unique among its items, so the
        // key function must not give two elements the same key.
        scope.items(
            count,
            key as (Int) -> Any,
            contentType as (Int) -> Any?,
            lazyItemsContent(composableLambdaInstance(-632812321, true, row)),
        )
        return Unit
    }

    /**
     * Works like addListItems, but uses the section key selector and SectionRowContent, which gets
     * the shared state in place of a click callback.
     */
    private fun addSectionItems(value: Any?): Any? {
        val list = receiver as ArrayList<*>
        val state = captured as MutableState<*>
        val scope = value as LazyListScope
        val keyOf = SectionKeySelector(3)
        val count = list.size
        val key = ListKeyLambda(5, keyOf, list)
        val contentType = ListIndexLambda(5, list)
        val row = SectionRowContent(list, state, 0)
        scope.items(
            count,
            key as (Int) -> Any,
            contentType as (Int) -> Any?,
            lazyItemsContent(composableLambdaInstance(-632812321, true, row)),
        )
        return Unit
    }

    /**
     * Plays the sound at 40% volume on both channels as soon as the effect is set up. The player
     * stays null when MediaPlayer.create returns null or throws, and that null is still passed to
     * the observer and to the returned DisposeAction.
     */
    private fun createSoundEffect(value: Any?): Any? {
        val owner = receiver as LifecycleOwner
        val context = captured as Context
        val scope = value as DisposableEffectScope
        // A missing or broken sound resource just leaves the effect silent.
        val player = runCatching {
            MediaPlayer.create(context, 2131623936)?.also {
                it.setVolume(0.4f, 0.4f)
                it.start()
            }
        }.getOrNull()
        val observer = LifecycleEventAdapter(scope, player)
        owner.lifecycle.addObserver(observer)
        return DisposeAction(owner, observer, player, 2)
    }

    private fun setSliderValue(value: Any?): Any? {
        val viewModel = receiver as SeekViewModel
        val entry = captured as MediaEntry
        val position = value as Float
        // A new SeekPosition object replaces the previous value on each call, even when the
        // position has not changed.
        viewModel.seekState.value = SeekPosition(entry, position)
        return Unit
    }

    /**
     * Resolves the language in this order: the preferred one, then the fallback, then the language
     * ChannelTexts gives for the first episode's channel, and finally URDU. For example, with both
     * nulls and a show that has no episodes, the result is URDU.
     */
    private fun pickDefaultLanguage(value: Any?): Any? {
        val preferred = receiver as Language?
        val fallback = captured as Language?
        val page = value as Show
        if (preferred == null) {
            if (fallback == null) {
                val first = page.episodes.firstOrNull()
                val detected = if (first != null) {
                    ChannelTexts.entryFor(first.channel)
                } else {
                    null
                }
                // This also covers the case where the first episode exists but
                // ChannelTexts.entryFor returns null.
                return detected ?: Language.URDU
            }
            return fallback
        }
        return preferred
    }

    private fun attachWebView(value: Any?): Any? {
        val container = receiver as FrameLayout
        val webView = captured as WebView
        // Android's addView throws IllegalStateException if the WebView already has a parent, so
        // the same WebView cannot be attached twice without being removed first.
        container.addView(webView, FrameLayout.LayoutParams(0, 0))
        return DisposeLifecycle(17, container, webView)
    }

    private fun detachCallbacks(value: Any?): Any? {
        val dispatcher = receiver as HandlerContext
        val block = captured as Runnable
        // Drops only the pending posts of this exact Runnable instance from the dispatcher's
        // handler. Callbacks already running or posted under another instance are untouched.
        dispatcher.handler.removeCallbacks(block)
        return Unit
    }

    /**
     * Routes the final image states to the matching callback, Success to onSuccess and Error to
     * onError. Loading and Empty are ignored, and either callback may be null, in which case that
     * state is dropped too.
     */
    private fun dispatchResult(value: Any?): Any? {
        val onSuccess = receiver as ((AsyncImagePainter.State) -> Any?)?
        val onError = captured as ((AsyncImagePainter.State) -> Any?)?
        when (val state = value as AsyncImagePainter.State) {
            is AsyncImagePainter.State.Loading -> {}
            is AsyncImagePainter.State.Success -> onSuccess?.invoke(state)
            is AsyncImagePainter.State.Error -> onError?.invoke(state)
            is AsyncImagePainter.State.Empty -> {}
        }
        return Unit
    }

    /**
     * The current value always follows the latest progress, while the furthest value only ever
     * rises. For example, with furthest at 40, progress 25 sets current to 25 and leaves furthest
     * at 40. Progress 60 then sets both to 60.
     */
    private fun updateProgress(value: Any?): Any? {
        val current = receiver as MutableIntState
        val furthest = captured as MutableIntState
        val progress = value as Int
        current.intValue = progress
        if (furthest.intValue < progress) {
            furthest.intValue = progress
        }
        return Unit
    }

    /**
     * Saves the place, marks it as fixed in the preferences, refreshes the pages and then hides
     * the picker. The refresh comes after both writes, so it runs with the new location already
     * stored.
     */
    private fun markPlaceFixed(value: Any?): Any? {
        val viewModel = receiver as QuranViewModel
        val visible = captured as MutableState<Boolean>
        val place = value as Place
        val repository = viewModel.settings
        repository.saveLocation(place)
        repository.prefs.edit().putBoolean("place_fixed", true).apply()
        viewModel.refreshPages()
        visible.value = false
        return Unit
    }

    /**
     * Fills the grid with one cell per entry of Places.all. With a null key, the grid identifies
     * items by their index. PlaceGridCell gets the focus requester and the view model.
     */
    private fun addGridCells(value: Any?): Any? {
        val viewModel = receiver as QuranViewModel
        val focus = captured as FocusRequester
        val scope = value as LazyGridScope
        val places = Places.all
        val count = places.size
        val contentType = ListIndexLambda(9, places)
        val cell = PlaceGridCell(1, focus, places, viewModel)
        scope.items(
            count = count,
            key = null,
            contentType = contentType as (Int) -> Any?,
            itemContent = lazyGridItemsContent(composableLambdaInstance(1229287273, true, cell)),
        )
        return Unit
    }

    /**
     * The navigation block runs only when requestFeature returns false, and when it returns true
     * nothing changes. The captured channel goes into selectedFilm, while the clicked channel
     * supplies both the language and the VodTarget.
     */
    private fun openFilm(value: Any?): Any? {
        val activity = receiver as MainActivity
        val selected = captured as Channel
        val film = value as Channel
        if (!FeatureAccess.requestFeature("Movies & Dramas", SettingKey.Library)) {
            activity.selectedFilm.value = selected
            val language = ChannelTexts.entryFor(film)
            activity.navigate(VodTarget(language, SearchCategory.MOVIES, null, film))
            activity.setVodVisible(true)
            activity.playerViewModel.resetNumberInput()
        }
        return Unit
    }

    override fun invoke(value: Any?): Any? {
        // Kinds 0 to 4 only draw and fall through to the final return of Unit. The other kinds
        // delegate to the private helpers or return their own result.
        when (kind) {
            0 -> {
                val tick = receiver as State<*>
                val colors = captured as ChipData
                val scope = value as DrawScope
                // Reading the state makes the canvas redraw on every tick.
                tick.value
                // Radius is half the smaller side, so the dial fits a canvas that is not square
                // and stays centred.
                val radius = scope.size.minDimension / 2f
                val center = scope.center
                scope.drawCircle(colors.surface.copy(alpha = 0.7f), radius, center)
                scope.drawCircle(colors.primary, radius, center, style = Stroke(width = radius * 0.03f))
                for (i in 0 until 60) {
                    // Tick i sits at i/60 of a turn. With x taken from sin and y from center.y
                    // minus cos, tick 0 is at 12 o'clock and the ticks go clockwise, because
                    // screen y grows downward.
                    val angle = i / 60f * 2f * 3.1415927f
                    // Every fifth tick is major, which gives 12 hour marks. Major ticks start at
                    // 0.82 of the radius and minor ones at 0.9, and both end at 0.95, so major
                    // ticks are longer and drawn 2.5 times wider.
                    val major = i % 5 == 0
                    val inner = radius * (if (major) 0.82f else 0.9f)
                    val tickColor = if (major) colors.onSurface else colors.muted
                    val start = Offset(sin(angle) * inner + center.x, center.y - cos(angle) * inner)
                    val end = Offset(
                        sin(angle) * radius * 0.95f + center.x,
                        center.y - cos(angle) * radius * 0.95f,
                    )
                    scope.drawLine(
                        tickColor,
                        start,
                        end,
                        strokeWidth = (if (major) 0.025f else 0.01f) * radius,
                        cap = StrokeCap.Round,
                    )
                }
                val now = Calendar.getInstance()
                val second = now.get(Calendar.SECOND).toFloat()
                // Milliseconds are folded into the seconds, so the hands sweep smoothly instead of
                // jumping once per second.
                val seconds = now.get(Calendar.MILLISECOND) / 1000f + second
                val minute = now.get(Calendar.MINUTE).toFloat()
                val secondFraction = seconds / 60f
                // Calendar.HOUR runs from 0 to 11, with noon and midnight as 0, so dividing by 12
                // gives a fraction in [0, 1).
                val hour = now.get(Calendar.HOUR).toFloat()
                val minuteFraction = (minute + secondFraction) / 60f
                // At 3:30:15.500, seconds is 15.5, secondFraction is about 0.258, minuteFraction
                // is (30 + 0.258) / 60, about 0.504, and the hour hand sits at (3 + 0.504) / 12,
                // about 0.292 of a turn.
                drawClockHand(scope, center, radius, (hour + minuteFraction) / 12f, 0.5f, radius * 0.06f, colors.onSurface)
                val hubRadius = radius * 0.04f
                // The minute hand reuses the hub radius, 0.04 of the radius, as its width. The hub
                // dot is drawn last so it covers where all three hands meet.
                drawClockHand(scope, center, radius, minuteFraction, 0.75f, hubRadius, colors.onSurface)
                drawClockHand(scope, center, radius, secondFraction, 0.85f, radius * 0.015f, colors.secondary)
                scope.drawCircle(colors.secondary, hubRadius, center)
            }

            1 -> {
                val draw = captured as (DrawScope, Float) -> Unit
                val progress = receiver as State<Float>
                val scope = value as DrawScope
                // The progress value is read during drawing, so each change to the float state
                // redraws only this canvas.
                draw(scope, progress.value)
            }

            2 -> {
                val tick = receiver as MutableIntState
                val game = captured as SnakesAndLadders
                val scope = value as DrawScope
                // Reading the tick here subscribes the canvas to it, so each game update redraws
                // the board.
                tick.intValue
                // The cell size comes from the width alone, so the board is ten cells tall at that
                // size whatever the canvas height.
                val cell = scope.size.width / 10f
                // Squares run back and forth in rows, starting at the bottom left.
                for (square in 1 until 101) {
                    val index = square - 1
                    val row = index / 10
                    var column = index % 10
                    // Odd rows run right to left. For example, square 15 has index 14, which puts
                    // it in row 1, column 4, reversed to column 5. Then y = 9 - 1 = 8 puts it on
                    // the second row from the bottom.
                    if (row % 2 != 0) {
                        column = 9 - column
                    }
                    val y = 9 - row
                    scope.drawRect(
                        Color(if ((column + y) % 2 == 0) 0xFFFFF3C4 else 0xFFFFCC80),
                        Offset(column * cell, y * cell),
                        Size(cell, cell),
                    )
                }
                for ((from, to) in SnakesAndLadders.jumps) {
                    val start = cellCenter(cell, from)
                    val end = cellCenter(cell, to)
                    // A jump that goes up is drawn as a ladder. One that goes down is a snake
                    // whose head is at the from square.
                    if (to > from) {
                        // Ladder: two rails with rungs between them.
                        val delta = end - start
                        val length = delta.getDistance()
                        // The normal is the unit vector at right angles to the jump, used to push
                        // the two rails 0.18 of a cell to each side of the centre line.
                        val normal = Offset(-delta.y / length, delta.x / length)
                        val offset = normal * (0.18f * cell)
                        val railColor = Color(0xFF6D4C41)
                        val railWidth = cell * 0.08f
                        scope.drawLine(railColor, start + offset, end + offset, railWidth, StrokeCap.Round)
                        scope.drawLine(Color(0xFF6D4C41), start - offset, end - offset, railWidth, StrokeCap.Round)
                        // The rung count is the length over 0.4 of a cell, rounded down, and the
                        // loop draws one fewer rung than that, all between the ends. For example,
                        // a length of two cells gives 5, so rungs sit at 1/5 to 4/5 of the way up.
                        val rungs = (length / (cell * 0.4f)).toInt()
                        for (rung in 1 until rungs) {
                            val point = start + delta * (rung.toFloat() / rungs)
                            scope.drawLine(Color(0xFF8D6E63), point + offset, point - offset, cell * 0.06f)
                        }
                        continue
                    }
                    // Snake: a wavy body from head to tail.
                    val body = Path()
                    val delta = end - start
                    val length = delta.getDistance()
                    val normal = Offset(-delta.y / length, delta.x / length)
                    body.moveTo(start.x, start.y)
                    for (step in 1..24) {
                        val t = step.toFloat() / 24
                        // sin(3πt) gives one and a half waves with an amplitude of 0.3 of a cell.
                        // It is zero at t = 0 and t = 1, so the body starts on the head and ends
                        // exactly on the tail square.
                        val wave = sin(3.1415927f * t * 3f) * cell * 0.3f
                        val point = start + delta * t + normal * wave
                        body.lineTo(point.x, point.y)
                    }
                    val bodyWidth = cell * 0.2f
                    // The body is drawn twice along the same path, a wide dark stroke and then a
                    // narrower light one on top, which gives the stripe.
                    scope.drawPath(body, Color(0xFF2E7D32), style = Stroke(width = bodyWidth, cap = StrokeCap.Round))
                    val stripeWidth = cell * 0.07f
                    scope.drawPath(body, Color(0xFF81C784), style = Stroke(width = stripeWidth, cap = StrokeCap.Round))
                    scope.drawCircle(Color(0xFF1B5E20), bodyWidth, start)
                    val eyeRadius = cell * 0.05f
                    // up is minus one cell, so both eyes sit 0.04 of a cell above the head centre.
                    // The x offsets are -0.07 and +0.07 of a cell, since stripeWidth is also 0.07
                    // of a cell.
                    val up = -cell
                    val eyeY = up * 0.04f
                    scope.drawCircle(Color.White, eyeRadius, start + Offset(0.07f * up, eyeY))
                    scope.drawCircle(Color.White, eyeRadius, start + Offset(stripeWidth, eyeY))
                }
                for (player in 0 until game.playerCount) {
                    val position = game.positions[player]
                    // Players not yet on the board wait below the first square.
                    val base = if (position == 0) {
                        // Off-board tokens line up along the bottom row, 0.3 of a cell apart,
                        // starting 0.3 of a cell left of the first square's centre for player 0.
                        Offset(cell * 0.5f + (player * 0.3f * cell + -0.3f * cell), 9.5f * cell)
                    } else {
                        cellCenter(cell, position)
                    }
                    // Each player gets its own quadrant offset of 0.15 of a cell, so tokens on the
                    // same square do not cover each other: player 0 goes up-left, 1 up-right, 2
                    // down-left and 3 down-right.
                    val dx = (player % 2 - 0.5f) * cell * 0.3f
                    val dy = (player / 2 - 0.5f) * cell * 0.3f
                    val center = base + Offset(dx, dy)
                    val shadow = Color.Black.copy(alpha = 0.4f)
                    val tokenRadius = cell * 0.24f
                    // The shadow is drawn first, shifted slightly right and down, and the token is
                    // drawn over it. The current player's token is outlined in the theme accent
                    // and the others in white.
                    scope.drawCircle(shadow, tokenRadius, center + Offset(0.03f * cell, cell * 0.05f))
                    scope.drawCircle(tokenColors[player], tokenRadius, center)
                    val ring = if (player == game.currentPlayer) {
                        ThemeManager.currentTheme().accent
                    } else {
                        Color.White
                    }
                    scope.drawCircle(ring, tokenRadius, center, style = Stroke(width = cell * 0.06f))
                }
                val dice = game.lastRoll
                // The die is drawn only after a roll, since a lastRoll of zero or less hides it.
                if (dice > 0) {
                    drawDie(scope, dice, 9.4f * cell, cell * 0.6f, cell * 0.9f)
                }
            }

            3 -> {
                val tick = receiver as MutableIntState
                val game = captured as LudoGame
                val scope = value as DrawScope
                val colors = playerColors
                tick.intValue
                // The board is a 15 by 15 grid of cells sized from the width. All coordinates
                // below are in cells and pass through LudoGame.rotate with the player index.
                val cell = scope.size.width / 15f
                for (square in LudoGame.track) {
                    fillCell(cell, square.x, square.y, Color.White, scope)
                }
                for (player in 0 until 4) {
                    val color = colors[player]
                    // Each yard is 6 by 6 cells with a white 4 by 4 inner square, both placed
                    // around the rotated point (3, 3).
                    val (homeX, homeY) = LudoGame.rotate(3f, 3f, player)
                    val homeSize = 6 * cell
                    val corner = cell * 0.4f
                    scope.drawRoundRect(
                        color,
                        Offset((homeX - 3f) * cell, (homeY - 3f) * cell),
                        Size(homeSize, homeSize),
                        CornerRadius(corner, corner),
                    )
                    val innerSize = 4 * cell
                    scope.drawRoundRect(
                        Color.White,
                        Offset((homeX - 2f) * cell, (homeY - 2f) * cell),
                        Size(innerSize, innerSize),
                        CornerRadius(corner, corner),
                    )
                    for (step in 1 until 6) {
                        // Home-lane squares are given by their centres, so subtracting 0.5 and
                        // truncating turns them back into the cell indices that fillCell takes.
                        val (laneX, laneY) = LudoGame.rotate(step + 0.5f, 7.5f, player)
                        fillCell(cell, (laneX - 0.5f).toInt(), (laneY - 0.5f).toInt(), color, scope)
                    }
                    val track = LudoGame.track
                    // Each player's start square is 13 track squares after the previous player's,
                    // and the square 8 places further on gets a grey marker. So the track needs at
                    // least 48 entries for player 3.
                    val startIndex = player * 13
                    val start = track[startIndex]
                    fillCell(cell, start.x, start.y, color, scope)
                    val safe = track[startIndex + 8]
                    scope.drawCircle(
                        Color(0xFFBDBDBD),
                        cell * 0.22f,
                        Offset((safe.x + 0.5f) * cell, (safe.y + 0.5f) * cell),
                    )
                    // The triangle runs from the rotated points (6, 6) and (6, 9) to the board
                    // centre (7.5, 7.5), so the four player colours meet in the middle.
                    val (fromX, fromY) = LudoGame.rotate(6f, 6f, player)
                    val (toX, toY) = LudoGame.rotate(6f, 9f, player)
                    val triangle = Path()
                    triangle.moveTo(fromX * cell, fromY * cell)
                    triangle.lineTo(toX * cell, toY * cell)
                    val middle = cell * 7.5f
                    triangle.lineTo(middle, middle)
                    triangle.close()
                    scope.drawPath(triangle, color)
                }
                val dice = game.dice
                val tokens = game.tokens
                if (dice > 0) {
                    val middle = cell * 7.5f
                    drawDie(scope, dice, middle, middle, 1.3f * cell)
                }
                // Highlights are shown only when the current player can move. Otherwise the list
                // stays empty and no token gets a halo.
                val movable: List<Int> = if (game.canMove(game.currentPlayer)) {
                    game.movableTokens()
                } else {
                    emptyList()
                }
                for (player in 0 until 4) {
                    for (token in 0 until 4) {
                        val position = tokens[player][token]
                        // -1 is the home yard, up to 50 the shared track, up to 55 the home lane, then finished.
                        val (x, y) = if (position == -1) {
                            LudoGame.rotate(
                                listOf(2f, 4f, 2f, 4f)[token],
                                listOf(2f, 2f, 4f, 4f)[token],
                                player,
                            )
                        } else if (position <= 50) {
                            val square = LudoGame.track[LudoGame.trackIndex(player, position)]
                            Pair(square.x + 0.5f, square.y + 0.5f)
                        } else if (position < 56) {
                            // Positions 51 to 55 map to lane x values 1.5 to 5.5, which are the
                            // five lane squares coloured above.
                            LudoGame.rotate((position - 50) + 0.5f, 7.5f, player)
                        } else {
                            // Finished tokens sit in a 2 by 2 grid with 0.6-cell spacing just off
                            // the centre. Yard tokens use the fixed points (2, 2), (4, 2), (2, 4)
                            // and (4, 4) before rotation.
                            LudoGame.rotate(token % 2 * 0.6f + 6.6f, token / 2 * 0.6f + 7.2f, player)
                        }
                        // Tokens on the board are spread slightly so stacked ones stay visible.
                        val spread = if (position >= 0 && position < 56) {
                            (token - 1.5f) * 0.08f * cell
                        } else {
                            0f
                        }
                        // The spread is (token - 1.5) times 0.08 of a cell, applied to both axes.
                        // Tokens 0 to 3 therefore shift by -0.12, -0.04, +0.04 and +0.12 of a cell
                        // along a diagonal.
                        val center = Offset(x * cell + spread, y * cell + spread)
                        if (player == game.currentPlayer && movable.contains(token)) {
                            // Among the current player's movable tokens, the selected one gets a
                            // larger accent halo with a black ring, and the others get a smaller
                            // white halo. Both are drawn before the token so they show around it.
                            val halo = if (token == game.selectedToken) {
                                ThemeManager.currentTheme().accent
                            } else {
                                Color.White
                            }
                            scope.drawCircle(halo, cell * (if (token == game.selectedToken) 0.55f else 0.47f), center)
                            if (token == game.selectedToken) {
                                scope.drawCircle(Color.Black, cell * 0.55f, center, style = Stroke(width = cell * 0.06f))
                            }
                        }
                        val shadow = Color.Black.copy(alpha = 0.35f)
                        val tokenRadius = cell * 0.38f
                        scope.drawCircle(shadow, tokenRadius, center + Offset(cell * 0.04f, cell * 0.06f))
                        scope.drawCircle(colors[player], tokenRadius, center)
                        scope.drawCircle(Color.White, tokenRadius, center, style = Stroke(width = cell * 0.07f))
                        val gloss = Color.White.copy(alpha = 0.5f)
                        val glossShift = 0.1f * cell
                        scope.drawCircle(gloss, cell * 0.12f, center - Offset(glossShift, glossShift))
                    }
                }
                // The thick black outline around the current player's yard is drawn last, so it
                // sits above the tokens.
                val (homeX, homeY) = LudoGame.rotate(3f, 3f, game.currentPlayer)
                val homeSize = 6 * cell
                val corner = cell * 0.4f
                scope.drawRoundRect(
                    Color.Black,
                    Offset((homeX - 3f) * cell, (homeY - 3f) * cell),
                    Size(homeSize, homeSize),
                    CornerRadius(corner, corner),
                    style = Stroke(width = 0.15f * cell),
                )
            }

            4 -> {
                val tick = receiver as MutableIntState
                val game = captured as CricketGame
                val scope = value as DrawScope
                tick.intValue
                // One unit is a hundredth of the width, and every position below is given in these
                // units.
                val unit = scope.size.width / 100f
                scope.drawRect(Color(0xFF1B5E20))
                val fieldRadius = unit * 48f
                val middle = unit * 50f
                scope.drawCircle(Color(0xFF2E7D32), fieldRadius, Offset(middle, middle))
                val lineWidth = unit * 0.6f
                scope.drawCircle(
                    Color.White.copy(alpha = 0.5f),
                    fieldRadius,
                    Offset(middle, middle),
                    style = Stroke(width = lineWidth),
                )
                val pitchLeft = 43f * unit
                val pitchWidth = unit * 14f
                scope.drawRect(Color(0xFFD7C189), Offset(pitchLeft, unit * 12f), Size(pitchWidth, 76f * unit))
                val zone = ThemeManager.currentTheme().accent.copy(alpha = 0.35f)
                // The ball path maps progress 0 to 1 onto y from 18 to 84 units. The zone uses the
                // same mapping, so zoneStart 0.7 and zoneEnd 0.85 give a top of 64.2 units and a
                // height of 9.9 units.
                val zoneTop = (66f * game.zoneStart + 18f) * unit
                val zoneHeight = (66f * game.zoneEnd + 18f) * unit - (game.zoneStart * 66f + 18f) * unit
                scope.drawRect(zone, Offset(pitchLeft, zoneTop), Size(pitchWidth, zoneHeight))
                // Three stump lines are drawn at each end, 1.2 units apart around x = 50, from 2.5
                // units above the end line to 1 unit below it.
                for (end in listOf(14f, 86f)) {
                    for (dx in listOf(-1.2f, 0f, 1.2f)) {
                        val x = (dx + 50f) * unit
                        scope.drawLine(
                            Color(0xFFFFF8E1),
                            Offset(x, (end - 2.5f) * unit),
                            Offset(x, (1f + end) * unit),
                            lineWidth,
                        )
                    }
                }
                // The blue circle at the top marks the bowler's end, and the white circle at (53,
                // 90) marks the batsman.
                scope.drawCircle(Color(0xFF1565C0), unit * 2.6f, Offset(middle, 8f * unit))
                scope.drawCircle(Color(0xFFFFFFFF), unit * 2.8f, Offset(53f * unit, 90f * unit))
                val batAngle = if (game.swinging) -0.9f else 0.4f
                val batColor = Color(0xFFBCAAA4)
                val grip = Offset(unit * 51f, unit * 88f)
                // The tip is 7 units from the grip, pointing back along the angle. An angle of 0.4
                // rests the bat down and to the left, and -0.9 raises it up and to the left while
                // swinging.
                val tip = Offset((cos(batAngle) * -7f + 51f) * unit, (sin(batAngle) * -7f + 88f) * unit)
                scope.drawLine(batColor, grip, tip, unit * 1.6f, StrokeCap.Round)
                // A negative ballProgress hides the ball. Otherwise it moves straight down the
                // pitch centre line.
                if (game.ballProgress >= 0f) {
                    scope.drawCircle(
                        Color(0xFFD32F2F),
                        unit * 1.4f,
                        Offset(middle, (66f * game.ballProgress + 18f) * unit),
                    )
                }
                val hit = game.hitDistance
                if (hit >= 0f) {
                    // The hit ball moves out from (50, 84) by hitDistance times 50 units, with
                    // angle 0 pointing straight up, and it grows as it travels. For example,
                    // hitDistance 0.5 at angle 0 puts it at (50, 59) with a radius of 2 units.
                    val reach = hit * 50f
                    scope.drawCircle(
                        Color(0xFFD32F2F),
                        (game.hitDistance * 1.2f + 1.4f) * unit,
                        Offset(
                            (sin(game.hitAngle) * reach + 50f) * unit,
                            (84f - cos(game.hitAngle) * reach) * unit,
                        ),
                    )
                }
            }

            5 -> {
                val player = receiver as LiveTvPlayer
                val channel = captured as Channel
                // The view is recorded as soon as the effect runs, and the returned DisposeAction
                // wraps the same player.
                ViewTracker.onScreenOpened(player, channel)
                return DisposeAction(player, 0)
            }

            6 -> {
                val player = receiver as LiveTvPlayer
                val controls = captured as MutableIntState
                val keyCode = value as Int
                // KEYCODE_MEDIA_PLAY and KEYCODE_MEDIA_PAUSE call togglePause just as PLAY_PAUSE
                // does. Rewind and fast forward seek by -30 and +30.
                val handled = when (keyCode) {
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                        player.togglePause()
                        true
                    }
                    KeyEvent.KEYCODE_MEDIA_REWIND -> {
                        player.seekBy(-30)
                        true
                    }
                    KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                        player.seekBy(30)
                        true
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                        player.togglePause()
                        true
                    }
                    else -> false
                }
                // The controls are shown only for keys handled here. The Boolean result lets the
                // caller pass every other key on.
                if (handled) {
                    showControls(1, controls)
                }
                return handled
            }

            7 -> {
                val owner = receiver as LifecycleOwner
                val player = captured as LiveTvPlayer
                val observer = LifecycleEventAdapter(0, player)
                owner.lifecycle.addObserver(observer)
                return DisposeLifecycle(4, owner, observer)
            }

            8 -> {
                val context = receiver as Context
                val pictures = captured as List<BrowsePicture>
                // A null PictureCache.dir is the sign that setup has not run yet. The first call
                // creates the cache folder, stores it and queues a cleanup of that folder on the
                // cache executor, and later calls skip this block.
                if (PictureCache.dir == null) {
                    val folder = File(context.cacheDir, "browse_pictures")
                    folder.mkdirs()
                    PictureCache.dir = folder
                    PictureCache.executor.execute(CacheCleanup(4, folder))
                }
                // Each picture gets its own callback added to its download job's listeners. The
                // returned PictureDownloads keeps the pictures and callbacks in matching order.
                val callbacks = pictures.map { picture ->
                    val callback = DownloadCallback(2, picture)
                    picture.request.job.listeners.add(callback)
                    callback
                }
                return PictureDownloads(pictures, callbacks, 0)
            }

            9 -> {
                val channel = receiver as Channel?
                val handle = captured as LiveTvPlayer
                // With no channel, nothing is recorded, but a DisposeAction for the player is
                // still returned.
                if (channel != null) {
                    ViewTracker.onScreenOpened(handle, channel)
                }
                return DisposeAction(handle, 7)
            }

            10 -> {
                return observeLifecycle(value)
            }

            11 -> {
                return launchOnToggle(value)
            }

            12 -> {
                return addListItems(value)
            }

            13 -> {
                return addSectionItems(value)
            }

            14 -> {
                val selector = receiver as ItemSelector
                val item = captured as ContentItem
                selector.select(item)
            }

            15 -> {
                return createSoundEffect(value)
            }

            16 -> {
                return setSliderValue(value)
            }

            17 -> {
                return pickDefaultLanguage(value)
            }

            18 -> {
                return attachWebView(value)
            }

            19 -> {
                return detachCallbacks(value)
            }

            20 -> {
                return dispatchResult(value)
            }

            21 -> {
                return updateProgress(value)
            }

            22 -> {
                return markPlaceFixed(value)
            }

            23 -> {
                return addGridCells(value)
            }

            24 -> {
                return openFilm(value)
            }

            else -> {
                val channels = receiver as MutableState<ChannelUiState>
                val activity = captured as MainActivity
                val url = value as String
                // The first channel whose url equals the given string wins. When none matches,
                // nothing happens and the settings stay as they are.
                val channel = channels.value.channels.firstOrNull { item -> item.url == url }

                if (channel != null) {
                    activity.setSettingsVisible(false)
                    // Settings are closed first. Then the channel is selected when the FullScreen
                    // feature is available, and tuned to otherwise.
                    if (FeatureAccess.hasFeature(SettingKey.FullScreen)) {
                        activity.playerViewModel.selectChannel(channel)
                    } else {
                        activity.playerViewModel.tuneToChannel(channel)
                    }
                }
            }
        }
        // This return is reached by kinds 0 to 4, kind 14 and the URL branch, which have no return
        // of their own.
        return Unit
    }
}

/**
 * One clock hand from the centre: [fraction] of a full turn clockwise from 12 o'clock, [length] of
 * the radius long, [width] wide with round ends.
 */
private fun drawClockHand(
    scope: DrawScope,
    center: Offset,
    radius: Float,
    fraction: Float,
    length: Float,
    width: Float,
    color: Color,
) {
    val angle = fraction * 2f * 3.1415927f
    val reach = radius * length
    // For example, a fraction of 0.25 gives an angle of π/2, so the end lands at center.x + reach
    // on the centre line, the 3 o'clock position.
    val end = Offset(sin(angle) * reach + center.x, center.y - cos(angle) * reach)
    scope.drawLine(color, center, end, strokeWidth = width, cap = StrokeCap.Round)
}
