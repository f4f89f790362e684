package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/**
 * Opens [url] in the app the system picks for it (a browser for web pages), then calls [onDone],
 * also when no app could open it.
 */
fun openLink(context: Context, url: String, onDone: () -> Unit) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, "No app on this TV can open this link.", Toast.LENGTH_LONG).show()
    } finally {
        onDone()
    }
}
