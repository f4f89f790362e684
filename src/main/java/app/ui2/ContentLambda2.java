/*
 * Captures a channel, its width and height, five display flags, a country code and four callbacks.
 * It hands them back to renderCard each time the Compose runtime calls it with a Composer. The two
 * Function1 callbacks take a value and the two Function0 callbacks take none. This class stores
 * them but never calls any of them.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.feed.Channel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Re-runs ForecastItemRenderer.renderCard with the captured arguments.
public final class ContentLambda2 implements Function2 {
    public final Channel channel;
    public final float width;
    public final float height;
    public final boolean enabled;
    public final boolean selected;
    public final boolean focused;
    public final boolean expanded;
    /**
     * visible is a plain boolean copied at construction, so later changes in the caller's variable
     * do not reach this instance.
     */
    public final boolean visible;
    /**
     * This string is passed on unchanged, and a null is passed on as null.
     */
    public final String countryCode;
    public final Function0 onRequestFocus;
    public final Function1 onVisibleChanged;
    public final Function1 onPageLoadingChanged;
    public final Function0 onPageFinished;

    /**
     * Each argument is assigned to the field of the same name. Nothing is checked, so nulls are
     * stored as given and reach renderCard.
     */
    public ContentLambda2(Channel channel, float width, float height, boolean enabled, boolean selected,
                   boolean focused, boolean expanded, boolean visible, String countryCode,
                   Function0 onRequestFocus, Function1 onVisibleChanged, Function1 onPageLoadingChanged,
                   Function0 onPageFinished, int changed) {
        this.channel = channel;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.selected = selected;
        this.focused = focused;
        this.expanded = expanded;
        this.visible = visible;
        this.countryCode = countryCode;
        this.onRequestFocus = onRequestFocus;
        this.onVisibleChanged = onVisibleChanged;
        this.onPageLoadingChanged = onPageLoadingChanged;
        this.onPageFinished = onPageFinished;
    }

    @Override
    public Object invoke(Object $composer, Object $changed) {
        // The first argument must be a Composer and the second a non-null Integer; otherwise the cast
        // throws ClassCastException or the unboxing throws NullPointerException.
        Composer composer = (Composer) $composer;
        int changed = ((Integer) $changed).intValue();
        // Every call passes the literal 1 to updateChangedFlags.
        ForecastItemRenderer.renderCard(channel, width, height, enabled, selected, focused, expanded,
                visible, countryCode, onRequestFocus, onVisibleChanged, onPageLoadingChanged,
                onPageFinished, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
