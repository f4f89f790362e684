/*
 * A Runnable that performs one of five deferred actions chosen by kind. Kind 0 saves a game score,
 * kind 1 notifies listener holders, kinds 2 and 3 deliver activity results, and any other kind
 * dispatches a result through an activity's registry. The secondary constructor fixes kind 0.
 * GameJsBridge.record posts it with runOnUiThread.
 */
package games

import android.content.Intent
import android.content.IntentSender
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.media3.common.util.ListenerSet
import java.util.concurrent.CopyOnWriteArraySet

class DeferredGameAction(
    val code: Int,
    val kind: Int,
    val target: Any,
    val payload: Any
) : Runnable {

    /**
     * For a score save, code carries the score and payload carries the game key.
     */
    constructor(target: GameStatsStore, payload: String, code: Int) : this(code, 0, target, payload)

    override fun run() {
        when (kind) {
            0 -> {
                // Saves the score when it beats the stored one for this game
                val m = target as GameStatsStore
                val n = payload as String
                // A game key x is stored under web_x. A missing entry reads as 0, meaning no score
                // yet.
                val s = "web_" + n
                val a = m.prefs
                val i = a.getInt(s, 0)
                val d = GameCatalog.extraGames.firstOrNull { it.key == n }
                val l = code
                // For an enabled catalog game, lower is better: a stored 30 is replaced by 25, and
                // scores of 0 or below never count. Otherwise higher is better: a stored 30 is
                // replaced only by 31 or more.
                val better = if (d != null && d.enabled) l > 0 && (i == 0 || l < i) else l > i
                if (better) {
                    // apply writes asynchronously, so this call never blocks the UI thread.
                    a.edit().putInt(s, l).apply()
                }
                return
            }
            1 -> {
                val m = target as CopyOnWriteArraySet<ListenerSet.ListenerHolder<Any?>>
                val n = payload as ListenerSet.Event<Any?>
                for (k_ in m) {
                    // Released holders get neither the flag nor the event.
                    if (!k_.released) {
                        val l = code
                        // A code of -1 skips flagsBuilder.add, but the entry is still marked and
                        // passed to n.
                        if (l != -1) {
                            k_.flagsBuilder.add(l)
                        }
                        k_.needsIterationFinishedEvent = true
                        n.invoke(k_.listener)
                    }
                }
                return
            }
            2 -> {
                val m = target as ActivityResultRegistry
                val l = (payload as ActivityResultContract.SynchronousResult<*>).value as java.io.Serializable
                // The request code is mapped back to its key. An unknown code delivers nothing.
                val s = m.rcToKey.get(code) as String?
                if (s != null) {
                    val d_ = m.keyToCallback.get(s) as ActivityResultRegistry.CallbackAndContract<*>?
                    if ((d_?.callback) == null) {
                        m.pendingResults.remove(s)
                        m.parsedPendingResults.put(s, l)
                    } else {
                        val a = d_.callback as ActivityResultCallback<Any?>
                        // The callback fires only if the key was still in launchedKeys. Removing
                        // it means a launch is answered at most once.
                        if (m.launchedKeys.remove(s)) {
                            a.onActivityResult(l)
                        }
                    }
                }
                return
            }
            3 -> {
                val m = target as ActivityResultRegistry
                val n = payload as IntentSender.SendIntentException
                // The send failure is wrapped in an Intent with the intent-sender action and the
                // exception as an extra. It is dispatched with result code 0, which is
                // Activity.RESULT_CANCELED.
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", n)
                m.dispatchResult(code, 0, intent)
                return
            }
            else -> {
                ((target as ComponentActivity).activityResultRegistry as ActivityResultRegistry).dispatchResult(code, payload)
                return
            }
        }
    }
}
