package app.livetv

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast

/**
 * Actions that only need a context; [kind] picks one. Kind 4 opens the TV's own settings (network,
 * display, sound).
 */
class ContextAction(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> try {
                context.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "This TV has no settings screen to open.", Toast.LENGTH_LONG).show()
            }
            else -> throw IllegalArgumentException("ContextAction: no action for kind $kind")
        }
    }
}
