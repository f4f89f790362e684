/*
 * No-argument action that makes one of thirteen state changes to two captured MutableState
 * holders, chosen by mode. Most modes write both holders. Some read one holder to decide what to
 * write, and modes 3, 7, 8 and 9 treat primary as holding a nullable WebView and run a script in
 * it. What primary and secondary hold differs per mode, so callers must pass holders whose values
 * match the casts in the chosen branch.
 */
package app.ui2;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.account.Post;
import app.browser2.ScriptCallback;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdater implements Function0 {
    public final MutableState primary;
    public final MutableState secondary;
    public final int mode;

    public StateUpdater(MutableState primary, MutableState secondary, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.primary.setValue(null);
                this.secondary.setValue(true);
                break;
            case 1:
                // Mode 1 writes no state. It copies both current values into static fields on
                // LiveTvUiKt.
                LiveTvUiKt.fallbackList = (List) this.primary.getValue();
                LiveTvUiKt.showHeader = (Boolean) this.secondary.getValue();
                break;
            case 2:
                this.primary.setValue(false);
                this.secondary.setValue(null);
                break;
            case 3:
                WebView webView = (WebView) this.primary.getValue();
                State backCallback = this.secondary;
                // With no WebView, the Function0 held in secondary is called directly. Otherwise
                // the page runs kitBack if it is defined, and the result goes to a ScriptCallback
                // built with the same holder.
                if (webView == null) {
                    ((Function0) backCallback.getValue()).invoke();
                } else {
                    webView.evaluateJavascript("window.kitBack ? kitBack() : false", (ValueCallback) new ScriptCallback(2, backCallback));
                }
                break;
            case 4:
                Post post = (Post) this.primary.getValue();
                this.secondary.setValue(post);
                break;
            case 5:
                MutableState trackState = this.primary;
                // For example, a true flag clears secondary to an empty string and then flips to
                // false. A false flag flips to true and keeps the text.
                if (((Boolean) trackState.getValue()).booleanValue()) {
                    this.secondary.setValue("");
                }
                trackState.setValue(Boolean.valueOf(!((Boolean) trackState.getValue()).booleanValue()));
                break;
            case 6:
                this.primary.setValue("WEEK");
                this.secondary.setValue(null);
                break;
            case 7:
                WebView webView2 = (WebView) this.primary.getValue();
                // A missing WebView skips the script, but secondary is still set to false.
                if (webView2 != null) {
                    webView2.evaluateJavascript("step(-1)", null);
                }
                this.secondary.setValue(false);
                break;
            case 8:
                WebView webView3 = (WebView) this.primary.getValue();
                if (webView3 != null) {
                    webView3.evaluateJavascript("toggle()", null);
                }
                MutableState paused = this.secondary;
                // secondary is flipped whether or not the script ran.
                paused.setValue(Boolean.valueOf(!((Boolean) paused.getValue()).booleanValue()));
                break;
            case 9:
                WebView webView4 = (WebView) this.primary.getValue();
                if (webView4 != null) {
                    webView4.evaluateJavascript("step(1)", null);
                }
                this.secondary.setValue(false);
                break;
            case 10:
                this.primary.setValue(null);
                // The static RecentIds.currentId is also cleared, between the two state writes.
                RecentIds.currentId = null;
                this.secondary.setValue(null);
                break;
            case 11:
                // Only ever sets secondary to true. A false primary leaves both holders unchanged.
                if (((Boolean) this.primary.getValue()).booleanValue()) {
                    this.secondary.setValue(true);
                }
                break;
            default:
                // Any mode above 11 lands here and does the same as mode 2.
                this.primary.setValue(false);
                this.secondary.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
