package app.common

import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.ui.PlayerView

/**
 * Mirrors the player view's controls into [visible] (true while they show) and counts each
 * change in [changes], so a screen can react to every show and hide.
 */
class ControllerVisibilityHandler(
    private val visible: MutableState<Any?>,
    private val changes: MutableIntState,
) : PlayerView.ControllerVisibilityListener {
    override fun onVisibilityChanged(visibility: Int) {
        visible.value = visibility == View.VISIBLE
        changes.intValue++
    }
}
