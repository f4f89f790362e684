/*
 * Runs a stored callback once per click on the view. Kind 0 and every other kind invoke the same
 * callback, so the kind value does not change the outcome.
 */
package app.browser2;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickActionListener implements View.OnClickListener {

    public final int kind;
    public final Function0 callback;

    public ClickActionListener(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                callback.invoke();
                break;
            default:
                callback.invoke();
                break;
        }
    }
}
