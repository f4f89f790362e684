/*
 * Builds a splash screen. SplashOverlay stacks a muted, looping background video over a fallback
 * image, then two scrims tinted from the current theme, then an animated logo block with a
 * progress bar. The whole area is focusable and clickable, so key presses and taps are routed to a
 * shared finish callback. The behaviour of each composable lives in helper objects created inside
 * remember and keyed on the values they capture, so a helper is rebuilt only when its inputs
 * change. VideoPlayer owns one ExoPlayer and ties it to the current LifecycleOwner through a
 * DisposableEffect.
 */
package app.ui2

import android.content.Context
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.common.DoneCallback
import app.feed.KeyActionLambda
import app.ui.ClickActionLambda
import app.ui.ComposeLambda
import kotlinx.coroutines.CoroutineScope

// Brand gradient used by the logo text and the progress bars
val colors = listOf(
    Color(0xFFFF8A3D),
    Color(0xFFFF3D8B),
    Color(0xFFB13CF0)
)

@Composable
fun MainContent() {
    // All three animatables start at 0f and are driven by a single launched coroutine. The image's
    // draw lambda reads the rotation, the text column's graphics layer reads the scale, and the
    // progress bar fill reads the third as a width fraction.
    val avatarRotation = remember { Animatable(0f) }
    val avatarScale = remember { Animatable(0f) }
    val avatarAlpha = remember { Animatable(0f) }

    // A Unit key means the coroutine starts once when MainContent enters composition and is not
    // restarted on recomposition. The remembered block is rebuilt only if an animatable instance
    // changes.
    LaunchedEffect(Unit, remember(avatarRotation, avatarScale, avatarAlpha) {
        LaunchAllCoroutine(avatarRotation, avatarScale, avatarAlpha, null)
    } as suspend CoroutineScope.() -> Unit)

    Column(
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(2131165360),
                contentDescription = "NextGen Cable",
                modifier = Modifier
                    .height(120.dp)
                    .drawWithContent(remember(avatarRotation) { AnimatableLayerLambda(avatarRotation, 2) })
            )
            Column(
                modifier = Modifier.graphicsLayer(remember(avatarScale) { AnimatableLayerLambda(avatarScale, 3) }),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(color = Color.White)) {
                            append("Next")
                        }
                        withStyle(SpanStyle(brush = Brush.linearGradient(colors))) {
                            append("Gen")
                        }
                    },
                    fontSize = 64.sp,
                    fontWeight = FontWeight.Black
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The left bar runs the gradient forward and the right bar runs it reversed,
                    // so the colours mirror around the label.
                    Box(
                        Modifier
                            .width(56.dp)
                            .height(3.dp)
                            .background(Brush.horizontalGradient(colors), RoundedCornerShape(2.dp))
                    )
                    Spacer(Modifier.width(14.dp))
                    Text(
                        text = "C A B L E",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Light
                    )
                    Spacer(Modifier.width(14.dp))
                    Box(
                        Modifier
                            .width(56.dp)
                            .height(3.dp)
                            .background(Brush.horizontalGradient(colors.reversed()), RoundedCornerShape(2.dp))
                    )
                }
            }
        }
        // Progress track; the filled part follows the third animatable
        Box(
            Modifier
                .width(300.dp)
                .height(5.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(Color.White.copy(alpha = 0.15f))
        ) {
            // Reading avatarAlpha.value during composition recomposes this box as the value moves.
            // At 0.5 the fill covers 150dp of the 300dp track, and at 0f nothing is filled.
            Box(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(avatarAlpha.value)
                    .background(Brush.horizontalGradient(colors))
            )
        }
    }
}

@Composable
fun ObserveLifecycle() {
    val ctx = LocalContext.current
    val owner = LocalLifecycleOwner.current

    // The effect is keyed on owner, so a new lifecycle owner disposes the previous effect and
    // starts a fresh one. The helper is remembered against both the context and the owner.
    DisposableEffect(owner, remember(ctx, owner) { ComposeLambda(15, owner, ctx) } as DisposableEffectScope.() -> DisposableEffectResult)
}

@Composable
fun VideoPlayer() {
    val ctx = LocalContext.current
    // Starts as false and is shared with the player listener and with the video view's
    // graphics-layer lambda.
    val videoAttached = remember { mutableStateOf(false) }
    // Muted, looping background video; null when the player cannot be set up
    val player: ExoPlayer? = remember {
        // Any exception while building or configuring the player yields null. In that case only
        // the fallback image is shown. With no remember keys, the player is created once for as
        // long as VideoPlayer stays in composition.
        runCatching {
            ExoPlayer.Builder(ctx).build().also { exoPlayer ->
                exoPlayer.volume = 0f
                exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
                exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters
                    .buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)
                    .build()
                exoPlayer.addListener(VideoStateListener(videoAttached, 8))
                // An android.resource URI built from the app's own package name addresses a raw
                // resource bundled with the app.
                exoPlayer.setMediaItem(MediaItem.fromUri("android.resource://${ctx.packageName}/2131623937"))
                // Setting playWhenReady before prepare lets playback begin as soon as enough media
                // is buffered, with no separate play call.
                exoPlayer.playWhenReady = true
                exoPlayer.prepare()
            }
        }.getOrNull()
    }
    val owner = LocalLifecycleOwner.current

    // Keyed on owner, with the helper remembered against both player and owner. A new owner
    // disposes the old effect before attaching the new one.
    DisposableEffect(owner, remember(player, owner) { PlayerLifecycleEffect(owner, player, 1) })

    // Starts slightly enlarged at 1.08f, and ZoomCoroutine animates it from there.
    val zoom = remember { Animatable(1.08f) }
    LaunchedEffect(Unit, remember(zoom) { ZoomCoroutine(zoom, null) })

    // Because the graphics layer sits on the outer box, the zoom scales the fallback image and the
    // video together.
    Box(
        Modifier
            .fillMaxSize()
            .graphicsLayer(remember(zoom) { AnimatableLayerLambda(zoom, 4) })
    ) {
        // Drawn first, so it sits beneath the video and stays visible when no player could be
        // built. Crop fills the screen without letterboxing.
        Image(
            painter = painterResource(2131165364),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The video view is emitted only when the player was built successfully.
        if (player != null) {
            AndroidView(
                factory = remember(player) { PlayerViewLambda(player, 7) } as (Context) -> View,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(remember { StateSetterLambda2(videoAttached as MutableState<Any?>, 21) } as GraphicsLayerScope.() -> Unit),
                onRelease = remember(player) { PlayerViewLambda(player, 6) } as (View) -> Unit
            )
        }
    }
}

@Composable
fun SplashOverlay(ready: Boolean, onDone: () -> Unit) {
    // The timer coroutine is keyed on Unit and never restarts, so it reads ready through this
    // updated state to see the latest value.
    val readyState = rememberUpdatedState(ready)
    val finished = remember { mutableStateOf(false) }
    // finished starts as false. The key and click handlers are remembered against finish, so a new
    // onDone gives all of them the new callback.
    val finish = remember(onDone) { DoneCallback(onDone, finished, 10) }

    LaunchedEffect(Unit, remember(readyState, finish) { SplashTimerCoroutine(finish, readyState, null) })

    val focusRequester = remember { FocusRequester() }

    // focusable and focusRequester let this box take focus, which it needs before
    // onPreviewKeyEvent can see key events. clickable covers touch input.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .onPreviewKeyEvent(remember(finish) { KeyActionLambda(4, finish) })
            .focusRequester(focusRequester)
            .focusable()
            .clickable(onClick = remember(finish) { ClickActionLambda(7, finish) }),
        contentAlignment = Alignment.Center
    ) {
        VideoPlayer()
        val palette = ThemeManager.currentTheme()
        // Children draw in order: video, then a flat 45% scrim, then a radial scrim. The radial
        // scrim is densest at the centre (0.85 alpha), lightest at 60% of the radius (0.25), and
        // 0.4 at the edge, which darkens the area behind the logo.
        Box(
            Modifier
                .fillMaxSize()
                .background(palette.background.copy(alpha = 0.45f))
        )
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.radialGradient(
                        0.0f to palette.background.copy(alpha = 0.85f),
                        0.6f to palette.background.copy(alpha = 0.25f),
                        1.0f to palette.background.copy(alpha = 0.4f)
                    )
                )
        )
        MainContent()
        // Emits no UI and only installs the lifecycle effect.
        ObserveLifecycle()
    }

    // This runs after the Box above has attached focusRequester. RequestFocusCoroutine receives
    // that requester.
    LaunchedEffect(Unit, remember { RequestFocusCoroutine(focusRequester, null) })
}
