/*
 * Stores the arguments for DashboardScreensKt.feedScreen: the header, footer and enabled flags,
 * two lists, a message, visibility and pause flags, a language set, a FocusRequester and four
 * callbacks. invoke passes them on in constructor order, adding the Composer and a fixed changed
 * value. Each recomposition therefore redraws the feed with the captured values.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import java.util.Set;

public final class FormContentLambda implements Function2 {
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean enabled;
    public final List items;
    public final List options;
    public final String message;
    public final boolean visible;
    public final boolean paused;
    /**
     * This Set is the ninth argument to feedScreen, between paused and the FocusRequester.
     */
    public final Set languages;
    /**
     * The FocusRequester is kept as given; this class never requests focus with it.
     */
    public final FocusRequester state;
    public final Function1 onQueryChange;
    public final Function1 onSelect;
    /**
     * onAdd and onRemove take no arguments, while onQueryChange and onSelect take one.
     */
    public final Function0 onAdd;
    public final Function0 onRemove;

    /**
     * No argument is checked, so null lists, strings or callbacks are stored and passed on as they
     * are.
     */
    public FormContentLambda(boolean showHeader, boolean showFooter, boolean enabled,
                      List items, List options, String message, boolean visible, boolean paused,
                      Set languages,
                      FocusRequester state, Function1 onQueryChange, Function1 onSelect,
                      Function0 onAdd, Function0 onRemove, int changed) {
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.enabled = enabled;
        this.items = items;
        this.options = options;
        this.message = message;
        this.visible = visible;
        this.paused = paused;
        this.languages = languages;
        this.state = state;
        this.onQueryChange = onQueryChange;
        this.onSelect = onSelect;
        this.onAdd = onAdd;
        this.onRemove = onRemove;
    }

    @Override
    public Object invoke(Object $composer, Object $changed) {
        // The first argument must be a Composer and the second a non-null Integer, or the cast or
        // unboxing throws.
        Composer composer = (Composer) $composer;
        int changed = ((Integer) $changed).intValue();
        // Always passes the literal 805306369 to updateChangedFlags.
        DashboardScreensKt.feedScreen(showHeader, showFooter, enabled, items, options,
                message, visible, paused,
                languages, state, onQueryChange, onSelect, onAdd, onRemove, composer,
                RecomposeScopeImplKt.updateChangedFlags(805306369));
        return Unit.INSTANCE;
    }
}
