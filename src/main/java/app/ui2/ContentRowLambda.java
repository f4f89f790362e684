/*
 * Compose content lambda for a search area that hands the same focus requester, result list, item
 * set, query callback and modifier to either SearchBox or SearchPanel. kind is chosen at
 * construction and picks both the composable and the flags it gets. Kind 0 draws SearchBox inside
 * a group that can be skipped, kind 1 draws SearchPanel, and any other kind draws SearchBox
 * without the skip check.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Set;

public final class ContentRowLambda implements Function2 {
    public final int kind;
    public final FocusRequester $text;
    public final List $results;
    public final Set $items;
    public final Function1 $onQueryChange;
    public final Modifier $modifier;

    /**
     * Always sets kind 0, which takes the skippable SearchBox path.
     */
    public ContentRowLambda(FocusRequester mutableStateHolder, List list, Set set, Function1 function1, Modifier modifier2) {
        this.kind = 0;
        this.$text = mutableStateHolder;
        this.$results = list;
        this.$items = set;
        this.$onQueryChange = function1;
        this.$modifier = modifier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Integer) obj2).intValue();
                    // With intValue 2 the second argument is false and the low bit is 0. With 3 it
                    // is true and the low bit is 1. SearchBox runs only when shouldExecute returns true;
                    // otherwise skipToGroupEnd is called.
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // Flags of 0 are passed here, unlike the other branches, which compute
                        // their flags with updateChangedFlags.
                        LiveTvUiKt.SearchBox(this.$text, this.$results, this.$items, this.$onQueryChange, this.$modifier, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // updateChangedFlags gets 7 for SearchPanel, while the SearchBox branch below
                    // gets 1.
                    LiveTvUiKt.SearchPanel(this.$text, this.$results, this.$items, this.$onQueryChange, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                    break;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    LiveTvUiKt.SearchBox(this.$text, this.$results, this.$items, this.$onQueryChange, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * The int before kind is not stored. kind is kept as given, and values other than 0 and 1 take
     * the default SearchBox branch.
     */
    public ContentRowLambda(FocusRequester mutableStateHolder, List list, Set set, Function1 function1, Modifier modifier2, int i, int kind) {
        this.kind = kind;
        this.$text = mutableStateHolder;
        this.$results = list;
        this.$items = set;
        this.$onQueryChange = function1;
        this.$modifier = modifier2;
    }
}
