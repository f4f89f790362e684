package games

import android.content.Context
import android.content.Intent
import com.livetv.app.games.WebGameActivity

class LaunchGameCoroutine(val launcher: c.h_2, val context: Context, val info: ConfigEntry) {
    fun invokeSuspend() {
        // Only the game key travels in the intent.
        val intent = Intent(context, WebGameActivity::class.java).putExtra("game", info.key)
        launcher.a(intent)
    }
}
