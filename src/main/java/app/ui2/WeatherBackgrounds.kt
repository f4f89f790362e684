/*
 * Draws animated weather backdrops and small weather graphics on Compose canvases.
 * WeatherBackground turns a weather code into a WeatherType and builds a gradient from the theme,
 * an optional daytime overlay and an opacity. It also sets up two looping animation clocks and 70
 * remembered random particles, then hands all of them to a canvas drawer whenever it draws. The
 * other composables put separate drawers in canvases and remember each drawer by its inputs. The
 * cloud, sun and moon functions paint straight into a given DrawScope, and the overloads that take
 * a composer let Java callers reach the composables.
 */
package app.ui2

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.feed.HourlyForecast
import games.CanvasDrawer
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

object WeatherBackgrounds {
    /**
     * drawSun uses these stops for the radial gradient of the sun disc, not only for backgrounds.
     */
    val dayGradient = listOf(
        Color(4294964912L),
        Color(4294955583L),
        Color(4294942492L)
    )
    val snowGradient = listOf(
        Color(4294967295L),
        Color(4291417322L)
    )
    val rainGradient = listOf(
        Color(4291022307L),
        Color(4286812595L)
    )
    val cloudyGradient = listOf(
        Color(4288325056L),
        Color(4284114564L)
    )
    val nightGradient = listOf(
        Color(4288667903L),
        Color(4281306367L)
    )

    @Composable
    fun WeatherBackground(
        weatherCode: Int?,
        isDay: Boolean,
        modifier: Modifier = Modifier
    ) {
        // A null code falls back to Cloudy, the same type conditionFromCode returns for any code
        // it does not list.
        val weatherType = if (weatherCode != null) conditionFromCode(weatherCode) else WeatherType.Cloudy
        val theme = ThemeManager.currentTheme()
        // The base gradient comes from the current theme, not from the fixed gradient lists above,
        // so it follows theme changes on recomposition.
        val bMax = theme.gradientStart
        val bMin = theme.gradientEnd
        val baseGradient = listOf(bMax, bMin)
        
        // The overlay stays null at night and for every type except Clear, Partly and Snow, so the
        // drawer gets no tint in those cases.
        var skyOverlay: Color? = null
        if (isDay) {
            when (weatherType) {
                WeatherType.Clear -> skyOverlay = Color(0x47FFC85A)
                WeatherType.Partly -> skyOverlay = Color(0x2EFFD27A)
                WeatherType.Snow -> skyOverlay = Color(0x26FFFFFF)
                else -> {}
            }
        }
        
        // The opacity is chosen by the enum's ordinal position, so reordering or inserting
        // WeatherType entries silently changes which conditions get 0.18 or 0.35.
        val tildaOpacity = when (weatherType.ordinal) {
            2, 3, 4 -> 0.18f
            6 -> 0.35f
            else -> 0f
        }

        // Both clocks run from 0 to 1 on a linear loop. Drift takes 90 seconds per cycle. Fall
        // takes 9 seconds for snow and 1.4 seconds otherwise, so snow drifts down far slower than
        // rain.
        val transition = rememberInfiniteTransition()
        val infinite = transition.animateFloat(
            0f,
            1f,
            infiniteRepeatable(tween(90000, easing = LinearEasing)),
            label = "drift"
        )
        val t = transition.animateFloat(
            0f,
            1f,
            infiniteRepeatable(tween(if (weatherType == WeatherType.Snow) 9000 else 1400, easing = LinearEasing)),
            label = "fall"
        )

        // Each particle is three random floats in [0, 1). Because they sit in remember, positions
        // stay the same across recompositions and only the animation clocks move them.
        val particles = remember {
            val list = ArrayList<Triple<Float, Float, Float>>(70)
            repeat(70) {
                val rnd = Random
                list.add(Triple(rnd.nextFloat(), rnd.nextFloat(), rnd.nextFloat()))
            }
            list
        }
        
        Box(modifier = modifier.fillMaxSize()) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // A new WeatherCanvas is built for each draw pass, using the current inputs and
                // the two animation states.
                WeatherCanvas(baseGradient, skyOverlay, tildaOpacity, weatherType, isDay, particles, infinite, t).invoke(this)
            }
        }
    }

    /**
     * The Composer overloads below cast these lambdas to ComposableLambda and invoke them
     * directly, passing 0 as the changed flags.
     */
    private val weatherBackgroundContent: @Composable (Int?, Boolean, Modifier) -> Unit =
        { weatherCode, isDay, modifier -> WeatherBackground(weatherCode, isDay, modifier) }

    /** [WeatherBackground] for callers that pass the composer themselves. */
    @JvmName("WeatherBackgroundWithComposer")
    fun WeatherBackground(weatherCode: Int?, isDay: Boolean, modifier: Modifier, composer: Composer, changed: Int) {
        (weatherBackgroundContent as ComposableLambda).invoke(weatherCode, isDay, modifier, composer, 0)
    }

    private val gradientBoxContent: @Composable (Float, List<Color>, Dp, Function2<Composer, Int, Any?>) -> Unit =
        { count, colors, size, content -> GradientBox(count, colors, size) { content(currentComposer, 0) } }

    /** [GradientBox] for Java callers that pass the composer; [size] in dp, the content as a Function2. */
    @JvmStatic
    @JvmName("GradientBox")
    fun GradientBox(count: Float, colors: List<Color>, size: Float, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
        (gradientBoxContent as ComposableLambda).invoke(
            count, colors, Dp(size), content, composer, 0,
        )
    }

    private val statusIndicatorContent: @Composable (Int, Boolean, Dp, Modifier) -> Unit =
        { label, isActive, value, modifier -> StatusIndicator(label, isActive, value, modifier) }

    /** [StatusIndicator] for Java callers that pass the composer; [value] in dp; default bit 8 = modifier. */
    @JvmStatic
    @JvmName("StatusIndicator")
    fun StatusIndicator(label: Int, isActive: Boolean, value: Float, modifier: Modifier?, composer: Composer, changed: Int, default: Int) {
        (statusIndicatorContent as ComposableLambda).invoke(
            label, isActive, Dp(value), if (default and 8 != 0 || modifier == null) Modifier else modifier, composer, 0,
        )
    }

    @Composable
    fun SunBackdrop(time: Float, modifier: Modifier) {
        Canvas(modifier = modifier) {
            // The drawer is created anew on every draw with the current time, so the picture
            // follows whatever value the caller animates.
            WeatherIconCanvas(time, 0).invoke(this)
        }
    }

    @Composable
    fun WeatherDetails(data: List<HourlyForecast>, modifier: Modifier, gradientBrush: Color) {
        val measurer = rememberTextMeasurer()

        val titleStyle = TextStyle(
            color = ThemeManager.currentTheme().onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
        val labelStyle = TextStyle(
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 11.sp
        )
        val hintStyle = TextStyle(
            color = Color(4287615999L),
            fontSize = 10.sp
        )

        // The drawer is rebuilt only when the data, colour, measurer or the two theme-based styles
        // change. hintStyle is not a key because its colour is fixed.
        val extras = remember(data, gradientBrush, measurer, titleStyle, labelStyle) {
            TemperatureChartDrawer(data, gradientBrush, measurer, titleStyle, labelStyle, hintStyle)
        }

        Canvas(modifier = modifier) {
            extras.invoke(this)
        }
    }

    @Composable
    fun WeatherIcon(durationMinutes: Int, modifier: Modifier) {
        // Keyed on durationMinutes, so the drawer is rebuilt only when that value changes.
        val canvas = remember(durationMinutes) {
            WeatherIconDrawer(durationMinutes, 0)
        }
        Canvas(modifier = modifier) {
            canvas.invoke(this)
        }
    }

    @Composable
    fun StatusIndicator(
        label: Int,
        isActive: Boolean,
        value: Dp,
        modifier: Modifier = Modifier
    ) {
        // The drawer depends only on label and isActive. A change to value resizes the canvas
        // without rebuilding it.
        val canvas = remember(label, isActive) {
            WeatherSymbolCanvas(label, isActive)
        }
        Canvas(modifier = modifier.size(value)) {
            canvas.invoke(this)
        }
    }

    @Composable
    fun GradientBox(
        count: Float,
        gradientBrush: List<Color>,
        density: Dp,
        content: @Composable () -> Unit
    ) {
        // The canvas fills the box sized to density and is drawn first, so content is centred on
        // top of the painted gradient.
        Box(modifier = Modifier.size(density), contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                CanvasDrawer(gradientBrush, count).invoke(this)
            }
            content()
        }
    }

    /**
     * center is used as the top-left corner of the cloud, not its middle. The shape spans radius
     * wide and 0.6 × radius tall. Example: radius 100 gives a height of 60, corner radius 15.6 and
     * a base from y + 28.8 to y + 60.
     */
    fun drawCloud(scope: DrawScope, center: Offset, radius: Float, brush: List<Color>) {
        val bHeight = radius * 0.6f
        val cloudPath = Path()
        val x = center.x
        val y = center.y
        
        val radCorner = bHeight * 0.26f
        
        cloudPath.addRoundRect(RoundRect(x, y + bHeight * 0.48f, x + radius, y + bHeight, radCorner, radCorner))
        // Three overlapping ovals form the puffs on top of the rounded base. Because they are
        // added to one path, they fill as a single outline.
        cloudPath.addOval(Rect(x + radius * 0.12f, y + radCorner, x + radius * 0.5f, y + bHeight * 0.86f))
        cloudPath.addOval(Rect(x + radius * 0.3f, y, x + radius * 0.78f, y + bHeight * 0.8f))
        cloudPath.addOval(Rect(x + radius * 0.58f, y + bHeight * 0.3f, x + radius * 0.96f, y + bHeight * 0.9f))

        // Soft shadow drawn slightly below the cloud body
        val shift = bHeight * 0.06f
        // The shadow is the same path shifted down by 6% of the height, which is 3.6 px for radius
        // 100. It is drawn before the body so the body covers all but its lower edge.
        scope.translate(0f, shift) {
            drawPath(cloudPath, Color(0x33000000))
        }
        scope.drawPath(cloudPath, Brush.verticalGradient(brush, startY = y, endY = y + bHeight))
    }

    fun drawSun(scope: DrawScope, center: Offset, radius: Float) {
        val brush = listOf(
            Color(2801783359L),
            Color(16765503)
        )
        // The glow has a radius of 2.1 × radius, so it reaches past the rays.
        scope.drawCircle(Brush.radialGradient(brush, center, radius * 2.1f), radius * 2.1f, center)
        // There are eight rays spaced 45° (π/4) apart. Each runs outward from 1.35 to 1.75 times
        // the radius. For radius 20, a ray spans 27 to 35 px from the centre with a 4 px
        // round-capped stroke.
        repeat(8) { i ->
            val angle = i * PI / 4
            val startX = center.x
            val startY = center.y
            val inner = (radius * 1.35f).toDouble()
            val off1 = Offset(startX + (cos(angle) * inner).toFloat(), startY + (inner * sin(angle)).toFloat())
            val outer = (radius * 1.75f).toDouble()
            val off2 = Offset(startX + (cos(angle) * outer).toFloat(), startY + (sin(angle) * outer).toFloat())
            scope.drawLine(Color(4294955583L), off1, off2, strokeWidth = radius * 0.2f, cap = StrokeCap.Round)
        }
        val highlightStartX = center.x - radius * 0.3f
        val highlightStartY = center.y - radius * 0.3f
        val hl = Offset(highlightStartX, highlightStartY)
        // The gradient centre is offset up and left by 0.3 × radius, so the disc's shading is
        // off-centre.
        scope.drawCircle(Brush.radialGradient(dayGradient, hl, 1.4f * radius), radius, center)
    }

    fun drawMoon(scope: DrawScope, center: Offset, radius: Float) {
        val shadowRadius = radius * 1.5f
        // The halo is drawn first at 1.5 × radius so the crescent sits on top of it.
        scope.drawCircle(Color(0x2EB4C8FF), shadowRadius, center)
        val crescent = Path()
        val cx = center.x
        val cy = center.y
        crescent.addOval(Rect(cx - radius, cy - radius, cx + radius, cy + radius))
        val cutout = Path()
        // The cutout oval is shifted up and right of the disc. Subtracting it leaves a crescent
        // lit on the lower left.
        cutout.addOval(Rect(cx - radius * 0.35f, cy - radius * 1.25f, cx + radius * 1.45f, cy + radius * 0.55f))
        val finalMoon = Path()
        // Path.op writes the difference into finalMoon and returns false if the combine fails. In
        // that case an exception is thrown instead of drawing an empty shape.
        if (finalMoon.op(crescent, cutout, PathOperation.Difference)) {
            scope.drawPath(finalMoon, Color(4293455615L))
        } else {
            throw IllegalArgumentException("Path.combine() failed.  This may be due an invalid path; in particular, check for NaN values.")
        }
    }

    fun conditionFromCode(code: Int): WeatherType {
        return when (code) {
            // Codes map in ranges: 51–67 and 80–82 become Rain, 71–77 plus 85 and 86 become Snow,
            // and 95–99 become Storm. For example, 81 gives Rain and 50 falls through to Cloudy.
            0, 1 -> WeatherType.Clear
            2 -> WeatherType.Partly
            3 -> WeatherType.Cloudy
            45, 48 -> WeatherType.Fog
            in 51..67, in 80..82 -> WeatherType.Rain
            in 71..77, 85, 86 -> WeatherType.Snow
            in 95..99 -> WeatherType.Storm
            else -> WeatherType.Cloudy
        }
    }
}
