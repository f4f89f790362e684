/*
 * Packs many unrelated one-argument callbacks into one Function1, chosen by the kind passed at
 * construction. Each branch casts p1 to the type it expects, so a wrong argument fails with a cast
 * exception. Each branch returns either a value or Unit. Branches build a PlayerView, set focus or
 * layer properties, select ids or URLs, clean or shorten text, filter zip entries, fetch JSON or
 * describe a fade. The file-wide suppression permits references to otherwise invisible
 * declarations such as okio.internal.ZipEntry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.livetv

import android.content.Context
import android.view.ViewGroup
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp
import androidx.media3.ui.PlayerView
import app.activity.helpers.FeatureAccess
import app.account.Message
import app.account.Conversation
import app.account.FirestoreClient
import app.account.User
import app.feed.Channel
import app.feed.ChannelEntry
import app.feed.LanguageEntry
import app.feed.Programme
import app.ui2.ProfileUiState
import app.ui2.lockedFeature
import okio.internal.ZipEntry
import org.json.JSONObject
import java.util.regex.Pattern

// Merged one-argument lambdas, picked by kind.
internal class UiLambda(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val ctx = p1 as Context
                // A full-size PlayerView with no controller and a black shutter, which never takes
                // focus itself.
                PlayerView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setUseController(false)
                    // fit
                    setResizeMode(0)
                    setShutterBackgroundColor(android.graphics.Color.BLACK)
                    isFocusable = false
                    isFocusableInTouchMode = false
                }
            }

            // Kinds 1 and 2 cast the argument, discard it and return Unit.
            1 -> { (p1 as Boolean); Unit }
            2 -> { (p1 as Int); Unit }
            3 -> {
                // Each tab, CR or LF becomes a space, and the result is cut to 500 chars: "a\tb"
                // gives "a b".
                val compiled = Pattern.compile("[\\t\\r\\n]")
                val clean = compiled.matcher(p1 as String).replaceAll(" ")
                val trimmed = clean.take(500)
                trimmed
            }

            4 -> {
                // Keeps entries whose canonical path name does not end in .class, ignoring case;
                // kind 5 keeps every entry.
                val entry = p1 as ZipEntry
                (!entry.canonicalPath.name.endsWith(".class", ignoreCase = true))
            }

            5 -> {
                (p1 as ZipEntry)
                true
            }

            6 -> {
                val url = p1 as String
                // A response that is not a JSON object makes JSONObject throw JSONException.
                JSONObject(FirestoreClient.request("GET", url, null, null, null))
            }

            7 -> {
                // True when the second value, converted with toInt, is positive; truncation makes
                // 0.5 count as zero.
                val pair = p1 as Pair<*, *>
                (pair.second as Number).toInt() > 0
            }

            8 -> {
                val scope = p1 as FocusProperties
                // Makes the node unfocusable; kinds 27 and 28 do the same.
                scope.canFocus = false
                Unit
            }

            9 -> { (p1 as Pair<*, *>).first as Channel }
            10 -> {
                val scope = p1 as GraphicsLayerScope
                // Sets alpha to 0.01 rather than zero; kind 15 is identical.
                scope.alpha = 0.01f
                Unit
            }

            11 -> { (p1 as String) }
            12 -> { (p1 as Channel).url }
            13 -> {
                val str = p1 as String
                // Returns the first char upper-cased as a String, which can be longer than one
                // char: "ßa" gives "SS".
                if (str.isEmpty()) throw NoSuchElementException("Char sequence is empty.")
                val first = str[0]
                val upper = first.uppercase()
                upper
            }

            14 -> {
                val state = p1 as ProfileUiState
                // Null unless the state has a locked feature the user lacks; in that case, the
                // title of the plan FeatureAccess.findPlanFor returns, plus a one-minute trial
                // note.
                lockedFeature(state)
                    ?.takeIf { !FeatureAccess.hasFeature(it) }
                    ?.let { FeatureAccess.findPlanFor(it).title + " \u00b7 try 1 minute" }
            }

            15 -> {
                val scope = p1 as GraphicsLayerScope
                scope.alpha = 0.01f
                Unit
            }

            16 -> { (p1 as ChannelEntry).id }
            17 -> {
                p1 as AnimatedContentTransitionScope<*>
                // Both fades run together for 500 ms, giving a cross-fade.
                val enter = fadeIn(tween(500))
                val exit = fadeOut(tween(500))
                ContentTransform(enter, exit)
            }

            // Kinds 16 and 18 to 24 return identity values: ids, uids, URLs or the string itself.
            18 -> { (p1 as Conversation).uid }
            19 -> { (p1 as Message).id }
            20 -> { (p1 as User).uid }
            21 -> { (p1 as Channel).url }
            22 -> { (p1 as Channel).url }
            23 -> { (p1 as String) }
            24 -> { (p1 as Channel).url }
            25 -> {
                val entry = p1 as LanguageEntry
                // Joins title and URL with no separator, so title "ab" with URL "c" equals title
                // "a" with URL "bc".
                entry.title + entry.url
            }

            26 -> {
                val programme = p1 as Programme
                programme.name
            }

            27 -> {
                val scope = p1 as FocusProperties
                scope.canFocus = false
                Unit
            }

            28 -> {
                val scope = p1 as FocusProperties
                scope.canFocus = false
                Unit
            }

            else -> {
                (p1 as Float)
                // Every other kind takes a Float and returns a zero Dp whatever its value.
                Dp(0f)
            }
        }
    }
}
