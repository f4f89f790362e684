package app.ui2;

import androidx.compose.runtime.MutableState;

import app.account.AccountSession;
import games.BackAction;
import app.ui.SettingsContentLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Top-level content for the main screen. All state holders are shared with the child lambdas, so a
 * write in one is seen by the others.
 */
public final class MainScreenContent implements Function2<Q.o_2, Integer, Unit> {

    public final Function0<Unit> onBack;
    public final MutableState query;
    public final boolean showHeader;
    public final CoroutineScope scope;
    public final AccountSession navigator;
    public final boolean isLoggedIn;
    public final MutableState searchText;
    public final MutableState sortOrder;
    public final MutableState filterState;
    public final MutableState pageState;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState selectionState;
    public final MutableState refreshingState;
    public final MutableState scrollPosition;
    public final boolean compact;
    public final MutableState visible;
    public final MutableState expanded;

    public MainScreenContent(Function0<Unit> onBack, MutableState query, boolean showHeader, CoroutineScope scope, AccountSession navigator, boolean isLoggedIn, MutableState searchText, MutableState sortOrder, MutableState filterState, MutableState pageState, MutableState loadingState, MutableState errorState, MutableState selectionState, MutableState refreshingState, MutableState scrollPosition, boolean compact, MutableState visible, MutableState expanded) {
        this.onBack = onBack;
        this.query = query;
        this.showHeader = showHeader;
        this.scope = scope;
        this.navigator = navigator;
        this.isLoggedIn = isLoggedIn;
        this.searchText = searchText;
        this.sortOrder = sortOrder;
        this.filterState = filterState;
        this.pageState = pageState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.selectionState = selectionState;
        this.refreshingState = refreshingState;
        this.scrollPosition = scrollPosition;
        this.compact = compact;
        this.visible = visible;
        this.expanded = expanded;
    }

    @Override
    public final Unit invoke(Q.o_2 composer, Integer intVal) {
        int i = intVal;
        // When the low two bits of intVal equal 2 (e.g. 2 or 6), the content is not built and
        // composer.skipToGroupEnd() runs instead.
        if (composer.R(i & 0x1, (i & 0x3) != 0x2)) {
            final Function0<Unit> onBack = this.onBack;
            final boolean changed = composer.h(onBack);
            final Object rememberedValue = composer.O();
            final MutableState queryState = query;
            Object lambda = rememberedValue;
            // BackAction is rebuilt only when onBack changes or the stored value is Composer.Empty.
            // query is not part of that check, so the stored action keeps the query state it was
            // built with.
            if (changed || rememberedValue == Q.k_2.a) {
                lambda = new BackAction(onBack, queryState, 1);
                composer.k0(lambda);
            }
            // Argument positions and the trailing integers must stay aligned with the parameter
            // order of AlertDialog. Several neighbouring slots take lambdas of the same shape, so a
            // swap still compiles.
            M.a1_2.a((Function0) lambda,
                    Y.l_2.e(71173955, new MainScreenContentLambda(onBack, showHeader, scope, navigator, isLoggedIn, searchText, sortOrder, queryState, filterState, pageState, loadingState, errorState, selectionState, refreshingState, scrollPosition), composer),
                    null,
                    Y.l_2.e(-851993471, new MenuItemsLambda(onBack, searchText, queryState, 0), composer),
                    Y.l_2.e(-1775160897, new SettingsContentLambda(searchText, 2), composer),
                    Y.l_2.e(-89260962, new MainScreenBodyLambda(searchText, sortOrder, compact, isLoggedIn, visible, expanded, pageState, loadingState, errorState, selectionState, refreshingState, scrollPosition, queryState, filterState), composer),
                    null, 0L, 0L, 0L, 0L, 0.0F, null, composer, 1772592, 0, 16276);
        }
        else {
            composer.U();
        }
        return Unit.INSTANCE;
    }
}
