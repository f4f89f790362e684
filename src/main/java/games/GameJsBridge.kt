package games

import android.app.Activity
import android.webkit.JavascriptInterface
import com.livetv.app.games.WebGameActivity

/**
 * Exposes three methods to game page JavaScript. isTv reads the activity's lazyContent. record
 * saves a score only for this entry's key. exit finishes the activity. Both record and exit run on
 * the UI thread.
 */
class GameJsBridge(val info: ConfigEntry, val activity: WebGameActivity, val store: GameStatsStore) {
    @JavascriptInterface fun isTv(): Boolean = activity.lazyContent.value as Boolean
    @JavascriptInterface fun record(game: String, i: Int) { if (game == info.key) activity.runOnUiThread(DeferredGameAction(store, game, i)) }
    @JavascriptInterface fun exit() { val b: Activity = activity; b.runOnUiThread(Runnable { b.finish() }) }
}
