/*
 * Releases a WebView held in Compose state when its effect is disposed; the variant decides how
 * much is done.
 */
package app.ui2;

import android.webkit.WebView;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class WebViewDisposer implements DisposableEffectResult {
    public final int variant;
    public final MutableState webViewState;

    public WebViewDisposer(MutableState webViewState, int variant) {
        this.variant = variant;
        this.webViewState = webViewState;
    }

    @Override
    public final void dispose() {
        switch (this.variant) {
            // Variant 0 stops loading and loads a blank page before destroying the view. It then
            // sets the state to null, even when the state held no view.
            case 0:
                MutableState state = this.webViewState;
                WebView webView = (WebView) state.getValue();
                if (webView != null) {
                    webView.stopLoading();
                    webView.loadUrl("about:blank");
                    webView.destroy();
                }
                state.setValue(null);
                return;
            // Variant 1 and the default branch only destroy the view and leave it in the state.
            case 1:
                WebView webView2 = (WebView) this.webViewState.getValue();
                if (webView2 != null) {
                    webView2.destroy();
                }
                return;
            default:
                WebView webView3 = (WebView) this.webViewState.getValue();
                if (webView3 != null) {
                    webView3.destroy();
                }
                return;
        }
    }
}
