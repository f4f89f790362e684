/*
 * Redraws an expandable weather card for one place from captured values. invoke casts its first
 * argument to the Composer and checks that the second is an Integer. It then forwards the stored
 * place, booleans, focus requester and callbacks to WeatherScreensKt.showExpandableCard, with
 * changed flags derived from a fixed constant.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import app.feed.HomeTab;
import app.feed.Place;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeCallLambda implements Function2 {
    public final Place place;
    public final boolean expanded;
    /**
     * Holds a HomeTab value that is passed through unchanged.
     */
    public final HomeTab cardState;
    public final boolean showDetails;
    public final FocusRequester focusRequester;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final Function0 onOpen;

    /**
     * flags is accepted but not kept. The Integer given to invoke is also never passed on.
     */
    public ComposeCallLambda(Place place, boolean expanded, HomeTab cardState, boolean showDetails, FocusRequester focusRequester, Function1 onSelect, Function0 onDismiss, Function0 onOpen, int flags) {
        this.place = place;
        this.expanded = expanded;
        this.cardState = cardState;
        this.showDetails = showDetails;
        this.focusRequester = focusRequester;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onOpen = onOpen;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(24577);
        WeatherScreensKt.showExpandableCard(this.place, this.expanded, this.cardState, this.showDetails, this.focusRequester, this.onSelect, this.onDismiss, this.onOpen, composer, changed);
        return Unit.INSTANCE;
    }
}
