/*
 * Handles a dialog button for a tab's WebView: kind 0 switches the activity to that tab, and any
 * other kind closes it. The which argument is not read, so kind alone decides.
 */
package app.browser2;

import android.content.DialogInterface;
import android.webkit.WebView;

public final class WebViewClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final BrowserActivity owner;
    public final WebView view;

    public WebViewClickListener(BrowserActivity owner, WebView view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                owner.showTab(view);
                break;
            default:
                owner.closeTab(view);
                break;
        }
    }
}
