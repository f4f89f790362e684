/*
 * Reports WebView find-in-page results once a search finishes. Kind 0 takes the search term from a
 * command's argument and speaks the result, and any other kind takes a plain string and shows the
 * result on screen. Updates that arrive before isDone are ignored, so each search produces a
 * single message.
 */
package app.browser2;

import android.webkit.WebView;

public final class FindResultListener implements WebView.FindListener {

    public final int kind;
    public final BrowserActivity owner;
    public final Object payload;

    public FindResultListener(BrowserActivity owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onFindResultReceived(int activeMatch, int matchCount, boolean isDone) {
        switch (kind) {
            case 0: {
                Command settings = (Command) payload;

                if (isDone) {
                    String message;
                    if (matchCount == 0) {
                        message = "\"" + settings.getArg() + "\" isn't on this page.";
                    } else {
                        String arg = settings.getArg();
                        // activeMatch counts from zero, so with matchCount 3 and activeMatch 0 the
                        // message reads "Found ... 3 times. Showing 1."
                        message = "Found \"" + arg + "\" " + matchCount + " times. Showing " + (activeMatch + 1) + ".";
                    }
                    owner.speak(message);
                }
                break;
            }
            default: {
                String query = (String) payload;

                if (isDone) {
                    String message;
                    if (matchCount == 0) {
                        message = "\"" + query + "\" not found";
                    } else {
                        // The same zero-based shift applies here, so activeMatch 1 with matchCount
                        // 4 reads "2 of 4". The message is passed to showOsd with a duration
                        // argument of 2500.
                        message = "\"" + query + "\"  " + (activeMatch + 1) + " of " + matchCount;
                    }
                    owner.showOsd(message, 2500L);
                }
                break;
            }
        }
    }
}
