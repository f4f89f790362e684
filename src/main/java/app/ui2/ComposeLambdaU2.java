/*
 * Replays ForecastItemRenderer.renderPanel with the captured values: the items list, the selected
 * set, the options list, the query text and its plain flag, the search FocusRequester, and five
 * callbacks. Each invoke passes the stored fields in constructor order, then adds the Composer
 * from its caller and a fixed flag value.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import java.util.Set;

public final class ComposeLambdaU2 implements Function2 {
    /**
     * The field is typed as ArrayList rather than List, so callers must pass that concrete class.
     */
    public final ArrayList items;
    public final Set selected;
    public final ArrayList options;
    public final String query;
    public final boolean plainQuery;
    public final FocusRequester searchQuery;
    /**
     * onSelectIndex and onQueryChange take one argument and the three Function0 callbacks take
     * none. This class only stores them and never calls any of them.
     */
    public final Function1 onSelectIndex;
    public final Function1 onQueryChange;
    public final Function0 onWrapUp;
    public final Function0 onPageBack;
    public final Function0 onPageForward;

    public ComposeLambdaU2(ArrayList items, Set selected, ArrayList options, String query,
                    boolean plainQuery, FocusRequester searchQuery,
                    Function1 onSelectIndex, Function1 onQueryChange, Function0 onWrapUp,
                    Function0 onPageBack, Function0 onPageForward, int changed) {
        this.items = items;
        this.selected = selected;
        this.options = options;
        this.query = query;
        this.plainQuery = plainQuery;
        this.searchQuery = searchQuery;
        this.onSelectIndex = onSelectIndex;
        this.onQueryChange = onQueryChange;
        this.onWrapUp = onWrapUp;
        this.onPageBack = onPageBack;
        this.onPageForward = onPageForward;
    }

    @Override
    public Object invoke(Object $composer, Object $changed) {
        // The first argument must be a Composer and the second a non-null Integer.
        Composer composer = (Composer) $composer;
        int changed = ((Integer) $changed).intValue();
        // Always passes the literal 100859905 to updateChangedFlags.
        ForecastItemRenderer.renderPanel(items, selected, options, query, plainQuery, searchQuery, onSelectIndex,
                onQueryChange, onWrapUp, onPageBack, onPageForward, composer,
                RecomposeScopeImplKt.updateChangedFlags(100859905));
        // Unit is returned whatever renderPanel draws.
        return Unit.INSTANCE;
    }
}
