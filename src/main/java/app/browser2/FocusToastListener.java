/*
 * Highlights a view on focus with a translucent white button background and shows a short toast
 * with its label. When focus leaves, the background turns transparent.
 */
package app.browser2;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class FocusToastListener implements View.OnFocusChangeListener {

    public final BrowserActivity owner;
    public final TextView view;
    public final String text;

    public FocusToastListener(BrowserActivity owner, TextView view, String text) {
        this.owner = owner;
        this.view = view;
        this.text = text;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int color = hasFocus ? Color.argb(70, 255, 255, 255) : Color.TRANSPARENT;
        v.setBackground(this.owner.makeButtonBackground(color, hasFocus));

        if (hasFocus) {
            Toast toast = Toast.makeText(this.view.getContext(), text, Toast.LENGTH_SHORT);
            // The activity's toast field keeps only one toast. The previous one is cancelled
            // before the new one replaces it, so moving focus quickly shows just the latest label.
            Toast existing = owner.toast;
            if (existing != null) {
                existing.cancel();
            }
            owner.toast = toast;
            toast.show();
        }
    }
}
