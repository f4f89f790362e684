/*
 * A single click listener whose kind picks the behaviour; the four constructor values are untyped
 * and are cast to different types in each branch. Kind 0 applies the chosen track as a player
 * override and closes the settings popup. Kind 1 checks the review input, builds a JSON record,
 * queues it in the "reviews" preferences, starts a background upload task and marks the review as
 * done. Kind 2 and any other kind only check input or read shared state.
 */
package app.review

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.ui.PlayerControlView
import app.support.AppScope
import app.activity.helpers.RatingDialog
import app.runner.MultiTask
import com.google.common.collect.ImmutableList
import com.livetv.app.WebChannelActivity
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ReviewClickListener(
    val owner: Any,
    val selection: Any,
    val host: Any,
    val dialogRef: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val action = owner as PlayerControlView.TrackSelectionAdapter
                val player = selection as Player
                val trackGroup = host as TrackGroup
                val option = dialogRef as PlayerControlView.TrackInformation
                // Nothing changes unless the player reports this command as available; the
                // override then selects the single track index and re-enables that track type.
                if (player.isCommandAvailable(29)) {
                    val builder = player.trackSelectionParameters.buildUpon()
                    builder.setOverrideForType(
                        TrackSelectionOverride(trackGroup, ImmutableList.of(option.trackIndex))
                    )
                    builder.setTrackTypeDisabled(option.trackGroup.mediaTrackGroup.type, false)
                    player.trackSelectionParameters = builder.build()
                    val label = option.trackLabel
                    // The settings subtitle at index 1 is updated only when this adapter is the
                    // player view's audio-track adapter.
                    when (action) {
                        action.playerControlView.audioTrackSelectionAdapter -> action.playerControlView.settingsAdapter.subTexts[1] = label
                        else -> {}
                    }
                    action.playerControlView.settingsWindow.dismiss()
                }
            }

            1 -> {
                val m = (owner as EditText).text.toString().trim()
                val stars = selection as Ref.IntRef
                val activity = host as Activity
                val dialog = dialogRef as AlertDialog
                // With no stars and no text, the user sees a prompt and the dialog stays open.
                if (stars.element == 0 && m.isEmpty()) {
                    Toast.makeText(activity, "Tap a star or write a few words first.", Toast.LENGTH_SHORT).show()
                    return
                }
                val rating = stars.element
                // If the package lookup fails or returns null, the version becomes an empty
                // string.
                val version = runCatching {
                    activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
                }.getOrNull() ?: ""
                // This produces a UTC timestamp in ISO form with a literal Z, using the US locale
                // so digits are always ASCII.
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                val time = format.format(Date())
                val packageName = activity.packageName
                val lang = Locale.getDefault().toLanguageTag()
                // Every field is trimmed to a fixed length, and stars are clamped before
                // conversion, so 7 is stored as "5" and -1 as "0".
                val review = JSONObject().put(
                    "fields",
                    JSONObject().put("app", RatingDialog.jsonString(packageName.take(100)))
                        .put("name", RatingDialog.jsonString("Brightwave TV".take(60)))
                        .put("version", RatingDialog.jsonString(version.take(40)))
                        .put("stars", JSONObject().put("integerValue", rating.coerceIn(0, 5).toString()))
                        .put("text", RatingDialog.jsonString(m.trim().take(1000)))
                        .put("lang", RatingDialog.jsonString(lang.take(20)))
                        .put("time", JSONObject().put("timestampValue", time))
                )
                val prefs = activity.getSharedPreferences("reviews", Context.MODE_PRIVATE)
                // Keeps at most the five newest reviews queued.
                synchronized(RatingDialog) {
                    // An unreadable stored queue is replaced by an empty array, discarding older
                    // entries. With six entries after the put, index 0 is removed once.
                    val pending = runCatching { JSONArray(prefs.getString("pending", "[]")) }
                        .getOrDefault(JSONArray())
                    pending.put(review.toString())
                    while (pending.length() > 5) {
                        pending.remove(0)
                    }
                    prefs.edit().putString("pending", pending.toString()).apply()
                }
                val uploadPrefs = activity.applicationContext.getSharedPreferences("reviews", Context.MODE_PRIVATE)
                // The upload thread starts only when a pending string is stored, and the
                // application-context preferences are handed to it.
                if (uploadPrefs.getString("pending", null) != null) {
                    Thread(MultiTask(2, uploadPrefs)).start()
                }
                activity.getSharedPreferences(
                    "reviews",
                    Context.MODE_PRIVATE
                ).edit().putBoolean("done", true).apply()
                dialog.dismiss()
                // Dismissing and thanking happen right after queuing, before the background upload
                // has finished.
                Toast.makeText(activity, "Thank you! Your review was sent to Brightwave.", Toast.LENGTH_LONG).show()

            }

            2 -> {
                // Only reads shared state.
                WebChannelActivity.selectedIndex
                AppScope.scope
                AppScope.scope
            }

            else -> {
                // An empty or blank answer leaves the dialog open and shows the guidance text in
                // the hint view.
                val input = owner as EditText
                val hint = selection as TextView
                WebChannelActivity.selectedIndex
                val typed = input.text.toString().trim()
                if (typed.isEmpty()) {
                    hint.text = "Type your answer first, or choose one of the answers above."
                    return
                }
                AppScope.scope
                AppScope.scope
            }
        }
    }
}
