/*
 * Replays ChannelScreensKt.ChannelListScreen with the captured values: the items, the selection
 * set, the options, the query text, the plain and active flags, the search FocusRequester and six
 * callbacks. invoke adds the Composer from its caller, a fixed flag value through
 * updateChangedFlags, and 0 as the last argument. The screen is therefore drawn again with the
 * state captured when this instance was built.
 */
package app.ui2;

import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import java.util.Set;

public final class ComposeLambdaU8 implements Function2 {
    public final ArrayList items;
    public final Set selected;
    public final ArrayList options;
    public final String query;
    public final boolean plainQuery;
    public final boolean isActive;
    public final FocusRequester searchQuery;
    public final Function1 onSelectIndex;
    public final Function1 onQueryChange;
    /**
     * This is a third Function1 callback, which the panel replayed by ComposeLambdaU2 does not
     * take. It is passed right after onQueryChange.
     */
    public final Function1 onSelectFirst;
    public final Function0 onWrapUp;
    public final Function0 onPageBack;
    public final Function0 onPageForward;

    public ComposeLambdaU8(ArrayList items, Set selected, ArrayList options, String query,
                    boolean plainQuery, boolean isActive, FocusRequester searchQuery,
                    Function1 onSelectIndex, Function1 onQueryChange, Function1 onSelectFirst,
                    Function0 onWrapUp, Function0 onPageBack, Function0 onPageForward,
                    int changed) {
        this.items = items;
        this.selected = selected;
        this.options = options;
        this.query = query;
        this.plainQuery = plainQuery;
        this.isActive = isActive;
        this.searchQuery = searchQuery;
        this.onSelectIndex = onSelectIndex;
        this.onQueryChange = onQueryChange;
        this.onSelectFirst = onSelectFirst;
        this.onWrapUp = onWrapUp;
        this.onPageBack = onPageBack;
        this.onPageForward = onPageForward;
    }

    @Override
    public Object invoke(Object $composer, Object $changed) {
        // The first argument must be a Composer and the second a non-null Integer.
        Composer composer = (Composer) $composer;
        int changed = ((Integer) $changed).intValue();
        // The arguments keep constructor order. The trailing 0 is passed on every call, and so is
        // the constant 1572865 given to updateChangedFlags.
        ChannelScreensKt.ChannelListScreen(items, selected, options, query, plainQuery, isActive, searchQuery,
                onSelectIndex, onQueryChange, onSelectFirst, onWrapUp, onPageBack, onPageForward,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(1572865), 0);
        return Unit.INSTANCE;
    }
}
