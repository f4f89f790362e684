/*
 * Swaps a view between two prepared gradient backgrounds on focus changes. It also animates the
 * view to 106% size on focus and back to 100% on loss, over 100 ms. Both kind branches run the
 * same steps, so kind does not change the behaviour.
 */
package app.browser2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class FocusScaleListener implements View.OnFocusChangeListener {

    public final int kind;
    public final GradientDrawable focusedBackground;
    public final GradientDrawable unfocusedBackground;

    public FocusScaleListener(GradientDrawable focusedBackground, GradientDrawable unfocusedBackground, int kind) {
        this.kind = kind;
        this.focusedBackground = focusedBackground;
        this.unfocusedBackground = unfocusedBackground;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0:
                v.setBackground(hasFocus ? focusedBackground : unfocusedBackground);
                // ViewPropertyAnimator starts from the view's current scale, so quick focus
                // changes blend smoothly instead of jumping.
                v.animate()
                    .scaleX(hasFocus ? 1.06f : 1.0f)
                    .scaleY(hasFocus ? 1.06f : 1.0f)
                    .setDuration(100)
                    .start();
                break;
            default:
                v.setBackground(hasFocus ? focusedBackground : unfocusedBackground);
                v.animate()
                    .scaleX(hasFocus ? 1.06f : 1.0f)
                    .scaleY(hasFocus ? 1.06f : 1.0f)
                    .setDuration(100)
                    .start();
                break;
        }
    }
}
