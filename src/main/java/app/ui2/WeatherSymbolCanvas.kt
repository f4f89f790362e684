/*
 * Draws a weather symbol inside the largest square that fits the draw area, centred in it.
 * WeatherBackgrounds.conditionFromCode turns the code into a WeatherType, and the type decides
 * what is drawn. The sun, moon and clouds come from WeatherBackgrounds' draw helpers; the drops,
 * flakes, fog bars and bolt are drawn here. Every position and size is a fraction of the square's
 * side s, offset by left and top, so the symbol scales with the canvas and keeps its proportions.
 * The instance is itself the draw lambda, so it can be passed wherever a (DrawScope) -> Unit is
 * taken.
 */
package app.ui2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws the symbol of a WMO weather [code] in the canvas: the sun (the moon when not [isDay]),
 * clouds, and rain, snow, fog or lightning under them.
 */
class WeatherSymbolCanvas(
    val code: Int,
    val isDay: Boolean,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // s is the shorter side, and left and top centre the square along the longer one. For
        // example, a 300×200 area gives s = 200, left = 50 and top = 0.
        val s = minOf(scope.size.width, scope.size.height)
        val left = (scope.size.width - s) / 2f
        val top = (scope.size.height - s) / 2f
        val type = WeatherBackgrounds.conditionFromCode(code)
        // Gradient pairs handed to drawCloud: light for ordinary clouds, dark for Rain and Storm.
        val light = listOf(Color(0xFFFFFFFF), Color(0xFFCFD8DC))
        val dark = listOf(Color(0xFFB0BEC5), Color(0xFF607D8B))
        when (type) {
            WeatherType.Clear -> {
                val center = Offset(left + s / 2f, top + s / 2f)
                // The moon gets a larger size factor than the sun (0.3 against 0.22 of s). With s
                // = 200 that is 60 against 44.
                if (isDay) WeatherBackgrounds.drawSun(scope, center, s * 0.22f) else WeatherBackgrounds.drawMoon(scope, center, s * 0.3f)
            }
            WeatherType.Partly -> {
                // The sun or moon peeks out above the cloud's left side.
                val center = Offset(left + s * 0.38f, top + s * 0.36f)
                if (isDay) WeatherBackgrounds.drawSun(scope, center, s * 0.16f) else WeatherBackgrounds.drawMoon(scope, center, s * 0.2f)
                // The cloud is drawn after the sun or moon, so it paints over the part where they
                // overlap.
                WeatherBackgrounds.drawCloud(scope, Offset(left + s * 0.2f, top + s * 0.4f), s * 0.72f, light)
            }
            else -> {
                // Only Rain and Storm get the dark cloud. Snow, Fog and every other type fall
                // through to the light one.
                val heavy = type == WeatherType.Rain || type == WeatherType.Storm
                WeatherBackgrounds.drawCloud(scope, Offset(left + s * 0.12f, top + s * 0.18f), s * 0.76f, if (heavy) dark else light)
                // Baseline for whatever falls from the cloud, 0.68 s below the square's top. With
                // s = 200 and top = 0 it is 136.
                val below = top + s * 0.68f
                when (type) {
                    // Three slanted drops start at x = 0.32, 0.50 and 0.68 of s, and each ends
                    // 0.05 s to the left and 0.16 s lower. Storm reaches this branch too, so it
                    // also gets drops.
                    WeatherType.Rain, WeatherType.Storm -> repeat(3) { i ->
                        val x = left + s * (0.32f + i * 0.18f)
                        scope.drawLine(Color(0xFF4FC3F7), Offset(x, below), Offset(x - s * 0.05f, below + s * 0.16f), s * 0.035f, StrokeCap.Round)
                    }
                    // The middle flake (i == 1) sits at 0.14 s and the outer two at 0.07 s, so the
                    // three form a small V.
                    WeatherType.Snow -> repeat(3) { i ->
                        scope.drawCircle(Color.White, s * 0.035f, Offset(left + s * (0.32f + i * 0.18f), below + s * (if (i == 1) 0.14f else 0.07f)))
                    }
                    // Two horizontal bars span 0.2 s to 0.8 s, at 0.06 s and 0.16 s under the
                    // baseline.
                    WeatherType.Fog -> repeat(2) { i ->
                        val y = below + s * (0.06f + i * 0.1f)
                        scope.drawLine(Color(0xFFCFD8DC), Offset(left + s * 0.2f, y), Offset(left + s * 0.8f, y), s * 0.04f, StrokeCap.Round)
                    }
                    else -> {}
                }
                // The bolt is drawn after the drops so it lies on top of them. It is a filled,
                // closed six-point zigzag that starts 0.02 s above the baseline and reaches 0.28 s
                // below it.
                if (type == WeatherType.Storm) {
                    // A bolt between the drops.
                    val bolt = Path()
                    bolt.moveTo(left + s * 0.52f, below - s * 0.02f)
                    bolt.lineTo(left + s * 0.42f, below + s * 0.14f)
                    bolt.lineTo(left + s * 0.52f, below + s * 0.14f)
                    bolt.lineTo(left + s * 0.46f, below + s * 0.28f)
                    bolt.lineTo(left + s * 0.62f, below + s * 0.09f)
                    bolt.lineTo(left + s * 0.53f, below + s * 0.09f)
                    bolt.close()
                    scope.drawPath(bolt, Color(0xFFFFD54F))
                }
            }
        }
    }
}
