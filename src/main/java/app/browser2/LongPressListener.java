/*
 * Starts the activity's startNexiMove on a long press and returns true, which consumes the press
 * so no normal click follows.
 */
package app.browser2;

import android.view.View;

public final class LongPressListener implements View.OnLongClickListener {

    public final BrowserActivity owner;

    public LongPressListener(BrowserActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        owner.startNexiMove();
        return true;
    }
}
