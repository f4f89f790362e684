/*
 * Builds three 24 dp vector icons from SVG path strings, each drawn as one black-filled path. Each
 * icon is built only on the first call of its getter, and later calls return that same
 * ImageVector.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/** The app's own 24 dp button icons (games, weather, Quran), drawn as filled paths. */
object AppIcons {
    /**
     * The viewport is the same 24 by 24 as the size, so one path unit is one dp.
     */
    private fun icon(name: String, pathData: String): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
            .addPath(addPathNodes(pathData), fill = SolidColor(Color.Black))
            .build()

    /**
     * by lazy parses the path data on the first call of icGamepad() and keeps the result; the same
     * applies to cloud and quran below.
     */
    private val gamepad by lazy {
        icon("ic_gamepad", "M15,7.5V2H9v5.5l3,3 3,-3zM7.5,9H2v6h5.5l3,-3 -3,-3zM9,16.5V22h6v-5.5l-3,-3 -3,3zM16.5,9l-3,3 3,3H22V9h-5.5z")
    }
    private val cloud by lazy {
        icon("ic_cloud", "M19.35,10.04C18.67,6.59 15.64,4 12,4 9.11,4 6.6,5.64 5.35,8.04 2.34,8.36 0,10.91 0,14c0,3.31 2.69,6 6,6h13c2.76,0 5,-2.24 5,-5 0,-2.64 -2.05,-4.78 -4.65,-4.96z")
    }
    private val quran by lazy {
        icon("ic_quran", "M18,2H6c-1.1,0 -2,0.9 -2,2v16c0,1.1 0.9,2 2,2h12c1.1,0 2,-0.9 2,-2V4c0,-1.1 -0.9,-2 -2,-2zM6,4h5v8l-2.5,-1.5L6,12V4z")
    }

    fun icGamepad(): ImageVector = gamepad
    fun icCloud(): ImageVector = cloud
    fun icQuran(): ImageVector = quran
}
