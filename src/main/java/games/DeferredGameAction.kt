package games

import android.content.Intent
import android.content.IntentSender
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runs one of several deferred tasks chosen by kind; code, target and payload mean something
 * different in each branch.
 */
class DeferredGameAction(
    val code: Int,
    val kind: Int,
    val target: Any,
    val payload: Any
) : Runnable {

    /**
     * Builds the kind 0 score-save task, with code holding the score and payload the game key.
     */
    constructor(target: ClockHolder, payload: String, code: Int) : this(code, 0, target, payload)

    override fun run() {
        when (kind) {
            0 -> {
                // Saves the score when it beats the stored one for this game
                val m = target as ClockHolder
                val n = payload as String
                val s = "web_" + n
                val a = m.prefs
                val i = a.getInt(s, 0)
                val d = AudioRendererState.games.firstOrNull { it.key == n }
                val l = code
                // For an enabled listed game a lower nonzero score wins and a stored 0 means none
                // yet; otherwise higher wins. Stored 120, new 95: saved only when enabled.
                val better = if (d != null && d.enabled) l > 0 && (i == 0 || l < i) else l > i
                if (better) {
                    a.edit().putInt(s, l).apply()
                }
                return
            }
            1 -> {
                val m = target as CopyOnWriteArraySet<O1.k_2>
                val n = payload as O1.i_2
                for (k_ in m) {
                    if (!k_.d) {
                        val l = code
                        // A code of -1 skips b.a, but the entry is still marked and passed to n.
                        if (l != -1) {
                            k_.b.a(l)
                        }
                        k_.c = true
                        n.invoke(k_.a)
                    }
                }
                return
            }
            2 -> {
                val m = target as b.i_2
                val l = (payload as J3.h_2).l as java.io.Serializable
                val s = m.a.get(code) as String?
                if (s != null) {
                    val d_ = m.e_3.get(s) as e.d_2?
                    if ((d_?.a) == null) {
                        m.g.remove(s)
                        m.f_2.put(s, l)
                    } else {
                        val a = d_.a
                        if (m.d.remove(s)) {
                            a.c(l)
                        }
                    }
                }
                return
            }
            3 -> {
                val m = target as b.i_2
                val n = payload as IntentSender.SendIntentException
                // Wraps the send failure in the intent-sender result shape and reports it with
                // result code 0.
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", n)
                m.a(code, 0, intent)
                return
            }
            else -> {
                ((target as b3.a_2).c as b3.c_2).u(code, payload)
                return
            }
        }
    }
}
