/*
 * Packs three one-argument callbacks into one class, chosen by kind and all sharing the stored
 * context. The system-bar branch needs the context to be an Activity. It returns a CleanupTask
 * built from the insets controller it used. The favorite branch updates the persisted preferences
 * and the in-memory key set together and then confirms with a toast.
 */
package app.livetv

import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.activity.helpers.BooleanStateHolder
import app.feed.FavoritesStore
import app.ui.CleanupTask
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Shared action class: kind 0 hides the system bars for a DisposableEffect,
 *  kind 1 only touches the timer state, any other kind toggles a favorite key. */
class FavoriteToggleAction(val context: Context, val kind: Int) :
    Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    override operator fun invoke(p1: Any?): Any? = when (kind) {

    0 -> {
            p1 as DisposableEffectScope
            val activity = context as Activity
            val decor = activity.window
            val decorView = decor.decorView
            val j1 = WindowInsetsControllerCompat(decor, decorView)
            val d0 = j1
            // Hides the system bars and lets a swipe show them transiently; the returned
            // CleanupTask holds the same controller.
            d0.hide(WindowInsetsCompat.Type.systemBars())
            d0.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
            CleanupTask(5, j1)
        }
    1 -> {
            p1 as Int
            if ((context as? Activity) != null) {
                BooleanStateHolder.flow
            }
            Unit
        }
    else -> {
            val url = p1 as String
            val prefs = FavoritesStore.prefs(context)
            val flow = FavoritesStore.favoriteKeys
            val set = flow.value as Set<String>
            // Example: with keys {a} and url b, adding is true and next is {a, b}; with url a,
            // next is empty and the timestamp entry t|a is removed.
            val adding = url !in set
            val next = if (adding) set + url else set - url
            val edit = prefs.edit().putStringSet("keys", next)
            // Per-key timestamp of when the favorite was added
            val tagKey = "t|$url"
            if (adding) edit.putLong(tagKey, System.currentTimeMillis()) else edit.remove(tagKey)
            // Preferences are applied before the flow is updated, so collectors see the new set
            // only after the write has been queued.
            edit.apply()
            flow.value = next
            Toast.makeText(
                context,
                if (adding) "★ Added to Favorites" else "Removed from Favorites",
                Toast.LENGTH_SHORT
            ).show()
            Unit
        }
    }
}
