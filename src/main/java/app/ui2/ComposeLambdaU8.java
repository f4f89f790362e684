package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import java.util.Set;

/**
 * Replays ChannelScreensKt.ChannelListScreen. Same-typed groups sit side by side: plainQuery and
 * isActive, the three Function1 and three Function0 callbacks, and items and options. A swap
 * within any group still compiles.
 */
public final class ComposeLambdaU8 implements Function2 {
    public final ArrayList items;
    public final Set selected;
    public final ArrayList options;
    public final String query;
    public final boolean plainQuery;
    public final boolean isActive;
    public final h0.q_2 searchQuery;
    public final Function1 onSelectIndex;
    public final Function1 onQueryChange;
    public final Function1 onSelectFirst;
    public final Function0 onWrapUp;
    public final Function0 onPageBack;
    public final Function0 onPageForward;

    public ComposeLambdaU8(ArrayList items, Set selected, ArrayList options, String query,
                    boolean plainQuery, boolean isActive, h0.q_2 searchQuery,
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
        // The first argument must be a Q.o_2 and the second a non-null Integer.
        Q.o_2 composer = (Q.o_2) $composer;
        int changed = ((Integer) $changed).intValue();
        ChannelScreensKt.ChannelListScreen(items, selected, options, query, plainQuery, isActive, searchQuery,
                onSelectIndex, onQueryChange, onSelectFirst, onWrapUp, onPageBack, onPageForward,
                composer,
                Q.b_2.K(1572865));
        return Unit.INSTANCE;
    }
}
