/*
 * Opens the web channel activity for one film, building the page URL from the video id and encoded
 * title, and uses the shared clicked flag to launch at most once.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.livetv.app.WebChannelActivity

class OpenFilmChannel(private val launcher: ActivityResultLauncher<Intent>, private val context: Context, private val videoId: String, private val title: String, private val clicked: MutableState<Boolean>) {

    fun run() {
        val localWebScale = LocalWebScale
        // The flag is only set here, never reset, so repeat calls do nothing until the caller
        // clears it.
        if (!clicked.value) {
            clicked.value = true
            // Only the title goes through Uri.encode, so spaces or ampersands in it cannot break
            // the query.
            val url = "https://portal.example/channel/film.html?app=1&v=" + videoId + "&t=" + Uri.encode(title) + "&b=2800"
            val intent = Intent(context, WebChannelActivity::class.java)
                .putExtra("url", url)
                .putExtra("film", true)
            launcher.launch(intent)
        }
    }
}
