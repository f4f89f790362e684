/*
 * Repaints a view's background with the activity's button drawable whenever focus changes. The
 * fill is white at alpha 70 of 255 when focused and 40 when not, so the focused item looks
 * brighter.
 */
package app.browser2;

import android.graphics.Color;
import android.view.View;

public final class FocusHighlightListener implements View.OnFocusChangeListener {

    public final BrowserActivity owner;

    public FocusHighlightListener(BrowserActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int color = Color.argb(hasFocus ? 70 : 40, 255, 255, 255);
        v.setBackground(owner.makeButtonBackground(color, hasFocus));
    }
}
