/*
 * Submits the address bar on the keyboard's Go or Done action, or on an Enter key-down event. The
 * raw, untrimmed text is passed to navigateTo.
 */
package app.browser2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {

    public final BrowserActivity owner;
    public final EditText input;

    public SearchSubmitListener(BrowserActivity owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_GO &&
                actionId != EditorInfo.IME_ACTION_DONE &&
                (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN)) {
            // Any other action returns false, so the keyboard's default handling still runs; an
            // Enter key-up event also ends here.
            return false;
        }

        String url = this.input.getText().toString();
        owner.navigateTo(url);
        return true;
    }
}
