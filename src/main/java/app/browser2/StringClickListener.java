/*
 * Navigates the activity to a fixed string set at construction, so each button or tile carries its
 * own target.
 */
package app.browser2;

import android.view.View;

public final class StringClickListener implements View.OnClickListener {

    public final BrowserActivity owner;
    public final String text;

    public StringClickListener(BrowserActivity owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        owner.navigateTo(text);
    }
}
