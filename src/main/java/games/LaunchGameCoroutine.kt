package games

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.livetv.app.games.WebGameActivity

/**
 * Starts WebGameActivity through the given launcher with the entry's key as the "game" extra. The
 * activity's result comes back to the launcher's registered callback.
 */
class LaunchGameCoroutine(val launcher: ActivityResultLauncher<Intent>, val context: Context, val info: ConfigEntry) {
    fun invokeSuspend() {
        val intent = Intent(context, WebGameActivity::class.java).putExtra("game", info.key)
        launcher.launch(intent)
    }
}
