/*
 * Places a WebView inside a FrameLayout container so that it covers a Compose node's bounds, inset
 * by margin on every side. Root-relative bounds are shifted by the container's window position,
 * and a positive topInset clips the height. Layout params are reassigned only when a value
 * changed, and nothing happens if the params are not FrameLayout params.
 */
package app.ui2

import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

internal class WebViewPositioner(
    private val webView: WebView,
    private val margin: Int,
    private val topInset: Int,
    private val container: FrameLayout,
) :
    (LayoutCoordinates) -> Unit {
        /* ktlint-disable standard:function-declaration */
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        val bounds = layoutCoordinates.boundsInRoot()
        val loc = IntArray(2)
        container.getLocationInWindow(loc)
        (webView.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
            val x = bounds.left.toInt() - loc[0] + margin
            // For example, bounds.top 300, container at window y 100 and margin 8 give y 208.
            val y = bounds.top.toInt() - loc[1] + margin
            val w = (bounds.width.toInt() - margin * 2).coerceAtLeast(0)
            val containerH = container.height
            // a positive inset keeps the view above the bottom of the container
            val yLimit = if (topInset > 0) containerH - topInset else Int.MAX_VALUE
            // With containerH 1000, topInset 200 and y 208, the height is at most 592.
            val h = (minOf(bounds.height.toInt() - margin * 2, yLimit - y))
                .coerceAtLeast(0)
            if (lp.leftMargin != x || lp.topMargin != y || lp.width != w || lp.height != h) {
                lp.leftMargin = x
                lp.topMargin = y
                lp.width = w
                lp.height = h
                webView.layoutParams = lp
            }
        }
    }
    /* ktlint-enable */
}
