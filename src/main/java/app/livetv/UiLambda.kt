package app.livetv

import android.content.Context
import android.view.ViewGroup
import app.activity.helpers.FeatureAccess
import app.account.ChatMessage
import app.account.Conversation
import app.account.FirestoreClient
import app.account.User
import app.feed.Channel
import app.feed.ChannelEntry
import app.feed.LanguageEntry
import app.feed.Programme
import app.ui2.ProfileUiState
import app.ui2.lockedFeature
import org.json.JSONObject
import java.util.regex.Pattern

// Merged one-argument lambdas, picked by kind.
internal class UiLambda(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each kind casts p1 to its own type, so passing the wrong argument for a kind throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val ctx = p1 as Context
                app.review.C_2(ctx).apply {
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

            // Kinds 1 and 2 only check the argument type and return Unit.
            1 -> { (p1 as Boolean); Unit }
            2 -> { (p1 as Int); Unit }
            3 -> {
                // Each tab, CR or LF becomes one space, so "a\r\nb" turns into "a  b". The pattern
                // is compiled on every call.
                val compiled = Pattern.compile("[\\t\\r\\n]")
                val clean = compiled.matcher(p1 as String).replaceAll(" ")
                val trimmed = f5.h_2.B0(500, clean)
                trimmed
            }

            4 -> {
                val entry = p1 as E5.g_2
                A1.d_2.j(entry.a)
            }

            5 -> {
                (p1 as E5.g_2)
                true
            }

            6 -> {
                val url = p1 as String
                // JSONObject throws JSONException when the response body is not a JSON object.
                JSONObject(FirestoreClient.request("GET", url, null, null, null))
            }

            7 -> {
                val pair = p1 as I4.g_2
                (pair.l as Number).toInt() > 0
            }

            8 -> {
                val scope = p1 as h0.k_2
                scope.c(false)
                Unit
            }

            9 -> { (p1 as I4.g_2).k as Channel }
            10 -> {
                val scope = p1 as j0.M_2
                scope.a(0.01f)
                Unit
            }

            11 -> { (p1 as String) }
            12 -> { (p1 as Channel).url }
            13 -> {
                val str = p1 as String
                // An empty string throws, matching String.first(). uppercase() returns a String
                // that can be longer than one char: "ß" gives "SS".
                if (str.isEmpty()) throw NoSuchElementException("Char sequence is empty.")
                val first = str[0]
                val upper = first.uppercase()
                upper
            }

            14 -> {
                val state = p1 as ProfileUiState
                // Null when no feature is locked or it is already unlocked. Otherwise the plan
                // title is followed by " · try 1 minute".
                lockedFeature(state)
                    ?.takeIf { !FeatureAccess.isUnlocked(it) }
                    ?.let { FeatureAccess.findPlanFor(it).title + " \u00b7 try 1 minute" }
            }

            15 -> {
                val scope = p1 as j0.M_2
                scope.a(0.01f)
                Unit
            }

            16 -> { (p1 as ChannelEntry).logo }
            17 -> {
                p1 as n.m_2
                val enter = n.E_2.a(o.d_2.p(500, 0, null, 6), 2)
                val exit = n.E_2.b(o.d_2.p(500, 0, null, 6), 2)
                n.v_2(enter, exit)
            }

            18 -> { (p1 as Conversation).uid }
            19 -> { (p1 as ChatMessage).id }
            20 -> { (p1 as User).uid }
            // Kinds 12, 21, 22 and 24 all yield the channel URL.
            21 -> { (p1 as Channel).url }
            22 -> { (p1 as Channel).url }
            23 -> { (p1 as String) }
            24 -> { (p1 as Channel).url }
            25 -> {
                val entry = p1 as LanguageEntry
                S.f.C(entry.name, entry.code)
            }

            26 -> {
                val programme = p1 as Programme
                programme.name
            }

            27 -> {
                val scope = p1 as h0.k_2
                scope.c(false)
                Unit
            }

            28 -> {
                val scope = p1 as h0.k_2
                scope.c(false)
                Unit
            }

            else -> {
                (p1 as Float)
                // Any kind outside 0 to 28 expects a Float.
                Y0.f(0)
            }
        }
    }
}
