/*
 * Routes clicks from several screens through one listener. `kind` picks the branch, and `target`
 * is cast to the object that branch needs, so a mismatched kind and target throws a
 * ClassCastException at click time. The branches open the browser's search prompt, toggle player
 * fullscreen, rewrite track selection parameters, open settings sub-lists, start overflow
 * animations, and dismiss a dialog held in a reference. Any unmatched kind, including a negative
 * one, takes the last branch.
 */
package app.browser2

import android.app.AlertDialog
import android.view.View
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerControlViewLayoutManager
import app.activity.helpers.QuickReplies
import kotlin.jvm.internal.Ref

class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val b = target as BrowserActivity
                // MenuClickListener with kind 3 handles all three rows and receives the tapped
                // index.
                AlertDialog.Builder(b, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    .setTitle("Search or type a website")
                    .setItems(arrayOf("🎤  Speak", "⌨  Type with the keyboard", "📱  Type on your phone"), MenuClickListener(b, 3))
                    .show()
            }
            // Passes the inverse of the current flag, so each click flips fullscreen.
            1 -> { val b = target as PlayerControlView; b.updateIsFullscreen(!b.isFullscreen) }
            2 -> {
                val b = target as PlayerControlView.TrackSelectionAdapter
                val player = b.playerControlView.player
                // The new parameters are applied only when the player exists and
                // isCommandAvailable(29) holds. Otherwise the click does nothing and the dialog
                // stays open.
                if (player != null && (player as Player).isCommandAvailable(29)) {
                    // The parameters are read, changed through a builder and written back whole;
                    // changing only the builder would leave the player as it was.
                    val params = (b.playerControlView.player as ExoPlayer).trackSelectionParameters
                    val builder = params.buildUpon()
                    builder.clearOverridesOfType(1)
                    builder.setTrackTypeDisabled(1, false)
                    (b.playerControlView.player as ExoPlayer).trackSelectionParameters = builder.build()
                    // Row 1 of the settings list takes its subtitle from a string resource, so the
                    // list shows the new selection.
                    b.playerControlView.settingsAdapter.subTexts[1] = b.playerControlView.resources.getString(2131689550)
                    b.playerControlView.settingsWindow.dismiss()
                }
            }
            3 -> {
                val b = target as PlayerControlView.SettingViewHolder
                val screen = b.playerControlView
                // Position of this row in its bound adapter, or -1
                var position = -1
                position = b.bindingAdapterPosition
                val v = screen.settingsButton
                // Row 0 opens the speed list and row 1 the audio track list, both anchored to the
                // settings button. Any other row, or -1 when the holder is unbound, closes the
                // window.
                when (position) {
                    0 -> screen.displaySettingsWindow(screen.playbackSpeedAdapter, v)
                    1 -> screen.displaySettingsWindow(screen.audioTrackSelectionAdapter, v)
                    else -> screen.settingsWindow.dismiss()
                }
            }
            4 -> {
                val b = target as PlayerControlView.TrackSelectionAdapter
                val screen = b.playerControlView
                val player = screen.player
                // Same guard as kind 2, but this branch leaves the settings subtitles unchanged.
                if (player != null && (player as Player).isCommandAvailable(29)) {
                    val params = (screen.player as ExoPlayer).trackSelectionParameters
                    val builder = params.buildUpon()
                    builder.clearOverridesOfType(3)
                    builder.setIgnoredTextSelectionFlags(-3)
                    builder.setPreferredTextLanguages(*arrayOfNulls<String>(0))
                    builder.setSelectUndeterminedTextLanguage(false)
                    (screen.player as ExoPlayer).trackSelectionParameters = builder.build()
                    screen.settingsWindow.dismiss()
                }
            }
            5 -> {
                val b = target as PlayerControlViewLayoutManager
                // resetHideCallbacks() runs for every click. The view must be non-null, and only
                // the two ids start anything.
                b.resetHideCallbacks()
                if (view!!.id == 2131296337) b.overflowShowAnimator.start()
                else if (view.id == 2131296336) b.overflowHideAnimator.start()
            }
            else -> {
                // The dialog is reached through a reference, so its element must hold an
                // AlertDialog by the time of the click.
                val b = target as Ref.ObjectRef<*>
                (b.element as AlertDialog).dismiss()
                // Clears any pending quick-reply result as the dialog closes.
                QuickReplies.pendingResult.value = null
            }
        }
    }
}
