/*
 * Packs four unrelated lambdas into one Function1 class: a WebView factory, a disposable-effect
 * body that may set a pending player action, a lazy list of up to seven section channels, and a
 * lazy list of sponsors in rows. Each constructor sets kind and spreads its arguments over the
 * shared fields data, data1, callback and url. invoke picks its branch by kind and casts those
 * fields back, so a change to one constructor's field order must be matched in its branch, or the
 * casts fail at run time.
 */
package app.ui2

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.toArgb
import app.ui.ActionDispatcher
import app.activity.helpers.GlobalActions
import data.sponsors.Sponsor
import app.data.sponsors.SponsorHeader
import app.data.sponsors.SponsorRow
import app.data.sponsors.SponsorSections
import app.feed.Channel
import app.ui.EffectDisposer
import app.ui.ListIndexLambda
import app.ui.lazyItemContent
import app.ui.lazyItemsContent
import app.player.PlayerConnection
import app.tasks.PendingAction

@Suppress("UNCHECKED_CAST")
internal class ScreenContentLambda4 : Function1<Any?, Any?> {

    constructor(
        section: FeedSection,
        onClick: Function1<Any?, Any?>,
        enabled: Boolean,
        label: String?,
    ) {
        this.kind = 2
        this.data1 = section
        this.callback = onClick
        this.data = enabled
        this.url = label
    }

    override operator fun invoke(p1: Any?): Any? {
        when (this.kind) {
            // Expects a Context. It builds a full-size WebView with JavaScript, DOM storage and
            // media playback without a user gesture turned on, then stores it in the result state
            // as well as returning it.
            0 -> {
                val enabled = this.data
                val state = this.data1 as MutableState<*>
                val url = this.url as String?
                val result = this.callback as MutableState<WebView?>
                val context: Context = p1 as Context
                val webView = WebView(context)
                webView.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
                webView.setBackgroundColor(ThemeManager.currentTheme().background.toArgb())
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.settings.mediaPlaybackRequiresUserGesture = false
                webView.isFocusable = true
                webView.isFocusableInTouchMode = true
                // The bridge is added under the name TV before loadUrl, because a JavaScript
                // interface only becomes visible to pages loaded after it was added.
                webView.addJavascriptInterface(
                    WebBridge(
                        context, webView, enabled, ActionDispatcher(
                            13,
                            webView,
                            state
                        )
                    ), "TV"
                )
                // url holds the label from the kind-0 constructor and must not be null here, since
                // it is asserted non-null.
                webView.webViewClient = WebViewCallback(url!!, webView, state as MutableState<Boolean>)
                webView.loadUrl("file:///android_asset/app/index.html")
                result.value = webView
                return webView
            }
            1 -> {
                val player = this.callback as PlayerConnection?
                val enabled = this.data
                val controller = this.url as ScreenController
                val state = this.data1 as MutableState<*>
                p1 as DisposableEffectScope
                // The pending action is set only when enabled is true and the player reports a
                // current value; in both cases an EffectDisposer(0) is returned.
                if (player?.current() != null && enabled) {
                    GlobalActions.pending = PendingAction(player, controller, state, 11)
                }
                return EffectDisposer(0)
            }
            2 -> {
                val section = this.data1 as FeedSection
                val onClick = this.callback as Function1<Any?, Any?>
                val enabled = this.data
                val label = this.url as String?
                val scope = p1 as LazyListScope
                // Only the first seven channels are listed, followed by the footer item: 10
                // channels give 7 rows, and 3 give 3. The rows have no keys.
                val list = section.channels.take(7)
                val size = list.size
                val key = ListIndexLambda(29, list)
                val content = SectionItemContent(list, onClick, section, enabled, label)
                scope.items(size, null, key as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-632812321, true, content)))
                scope.item(content = SettingsDialogKey.footer)
                return Unit
            }
            else -> {
                val sponsors = this.data1 as List<Any?>
                val wide = this.data
                val sponsor = this.callback as Sponsor
                val focusRequester = this.url as FocusRequester
                val scope = p1 as LazyListScope
                val header = SponsorHeader(sponsor, 6)
                scope.item(content = lazyItemContent(composableLambdaInstance(593755030, true, header)))
                // Rows hold four sponsors when wide and two otherwise: 9 sponsors give 3 rows when
                // wide and 5 when not, placed between the header and the footer.
                val rows = sponsors.chunked(if (wide) 4 else 2)
                val size = rows.size
                val contentType = ListIndexLambda(23, rows)
                val row = SponsorRow(rows, sponsors, wide, focusRequester)
                scope.items(size, null, contentType as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-632812321, true, row)))
                scope.item(content = SponsorSections.footer)
                return Unit
            }
        }
    }

    constructor(
        player: PlayerConnection?,
        enabled: Boolean,
        controller: ScreenController,
        state: MutableState<*>,
    ) {
        this.kind = 1
        this.callback = player
        this.data = enabled
        this.url = controller
        this.data1 = state
    }

    constructor(
        sponsors: List<Any?>,
        wide: Boolean,
        sponsor: Sponsor,
        focusRequester: FocusRequester,
    ) {
        this.kind = 3
        this.data1 = sponsors
        this.data = wide
        this.callback = sponsor
        this.url = focusRequester
    }

    constructor(
        enabled: Boolean,
        state: MutableState<*>,
        instance: String?,
        result: MutableState<WebView?>,
    ) {
        this.kind = 0
        this.data = enabled
        this.data1 = state
        this.url = instance
        this.callback = result
    }


    val kind: Int
    val data1: Any?
    val callback: Any?
    val data: Boolean
    val url: Any?
}
