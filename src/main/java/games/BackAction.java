/*
 * Back-press handler whose kind picks one rule over a single MutableState and a fallback next
 * action. The rules are: clear a pending String or Post and stop; call next only while a Boolean
 * is false; write a value and call next; or step a WebView back through its history. Each invoke
 * runs one rule and returns Unit.
 */
package games;

import android.webkit.WebView;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.account.Post;

import app.ui2.CameraListScreen;
import app.ui2.MenuSection;

public final class BackAction implements Function0 {
    // Selects which back-navigation behaviour applies.
    public final int kind;
    /**
     * The value type depends on kind: String for 0, 6 and 7; Boolean for 1–3, 5, 8, 10 and 11;
     * MenuSection for 4; WebView for 9 and the default; Post for 12 and 13. A wrong pairing fails
     * the cast in invoke.
     */
    public final MutableState state;
    public final Function0 next;

    public BackAction(Function0 next, MutableState mutableState, int kind) {
        this.kind = kind;
        this.next = next;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (i) {
            case 0:
                // A set String is cleared and the press ends there. next runs only once the value
                // is already null, so leaving takes two presses while something is pending.
                if (((String) mutableState.getValue()) != null) {
                    mutableState.setValue(null);
                } else {
                    this.next.invoke();
                }
                return unit;
            case 1:
                // Kinds 1 and 2 let the press through only while the flag is false. A true flag
                // swallows the press without changing the state.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    this.next.invoke();
                }
                return unit;
            case 2:
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    this.next.invoke();
                }
                return unit;
            case 3:
                // Kind 3 writes true before next runs, so next already sees the new value. Kind 5
                // below uses the reverse order.
                mutableState.setValue(Boolean.TRUE);
                this.next.invoke();
                return unit;
            case 4:
                mutableState.setValue(MenuSection.Modes);
                this.next.invoke();
                return unit;
            case 5:
                this.next.invoke();
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 6:
                if (((String) mutableState.getValue()) != null) {
                    mutableState.setValue(null);
                    // Kind 6 also resets the shared CameraListScreen.currentLanguage when it
                    // clears its own state.
                    CameraListScreen.currentLanguage = null;
                } else {
                    this.next.invoke();
                }
                return unit;
            case 7:
                if (((String) mutableState.getValue()) != null) {
                    // The pending value is saved with a "p:" prefix before it is cleared; for
                    // example "x1" becomes selectedEdition "p:x1". It must be read before
                    // setValue(null), or the prefix would be joined to null.
                    CameraListScreen.selectedEdition = "p:" + (String) mutableState.getValue();
                    mutableState.setValue(null);
                    CameraListScreen.currentLanguage = null;
                } else {
                    this.next.invoke();
                }
                return unit;
            case 8:
                mutableState.setValue(Boolean.FALSE);
                this.next.invoke();
                return unit;
            case 9:
                WebView webView = (WebView) mutableState.getValue();
                // A missing WebView, or one with no history, passes the press to next. Otherwise
                // the page goes back and next is not called.
                if (webView == null || !webView.canGoBack()) {
                    this.next.invoke();
                } else {
                    webView.goBack();
                }
                return unit;
            case 10:
                // Kind 10 fires next once: it sets the flag to true first, so later presses do
                // nothing until the state is false again.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.TRUE);
                    this.next.invoke();
                }
                return unit;
            case 11:
                mutableState.setValue(Boolean.FALSE);
                this.next.invoke();
                return unit;
            case 12:
                // Kinds 12 and 13 act alike: a selected Post is cleared first, and only a second
                // press reaches next.
                if (((Post) mutableState.getValue()) != null) {
                    mutableState.setValue(null);
                } else {
                    this.next.invoke();
                }
                return unit;
            case 13:
                if (((Post) mutableState.getValue()) != null) {
                    mutableState.setValue(null);
                } else {
                    this.next.invoke();
                }
                return unit;
            default:
                // Any kind outside 0 to 13 takes this path, which matches kind 9.
                WebView otherWebView = (WebView) mutableState.getValue();
                if (otherWebView == null || !otherWebView.canGoBack()) {
                    this.next.invoke();
                } else {
                    otherWebView.goBack();
                }
                return unit;
        }
    }
}
