package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import app.feed.ChannelKind;
import app.feed.SearchCategory;
import app.feed.Show;

import java.util.List;

/**
 * Holds every argument of ChannelSection.render. When invoked, it passes them through unchanged
 * together with the composer and the incoming changed flags.
 */
public final class ScreenContentLambda3 implements X4.Function2 {
    public final Show navigationState;
    public final x.w_2 contentScope;
    public final Q.W_2 filterState;
    public final String title;
    public final X4.Function1 onClick;
    public final X4.Function2 content;
    public final X4.Function1 onSelect;
    public final String subtitle;
    public final boolean enabled;
    public final h5.CoroutineScope session;
    public final Context context;
    public final ChannelKind channelKind;
    public final boolean showDialog;
    public final List items;
    public final app.pager.A_2 trackScope;
    public final h0.q_2 store;
    public final X4.Function1 onDismiss;
    public final Q.W_2 loadingState;
    public final Q.W_2 errorState;
    public final Q.W_2 pageState;
    public final Q.W_2 totalState;
    public final Q.W_2 sortState;
    public final boolean isRefresh;
    public final app.pager.A_2 pagerScope;
    public final Q.W_2 pageIndex;
    public final Q.W_2 searchText;
    public final VodShelf shelf;
    public final boolean isCompact;
    public final SearchCategory category;
    public final app.pager.A_2 nameScope;
    public final X4.Function1 onItemClick;
    public final String keyword;
    public final app.pager.A_2 queueScope;
    public final X4.Function0 onRetry;
    public final Q.W_2 resultState;
    public final Q.W_2 countState;
    public final Q.W_2 flagState;
    public final Q.W_2 focusState;
    public final X4.Function2 header;
    public final a0.v_2 channelMap;
    public final String tag;
    public final SharedPreferences preferences;
    public final h0.q_2 preferenceStore;
    public final Q.W_2 visibleState;

    /**
     * Parameter order matches both the field order and the render argument order. Many
     * neighbouring parameters share a type (Q.W_2, app.pager.A_2, String, X4.Function1), so
     * swapping two of them still compiles and silently passes the wrong value.
     */
    public ScreenContentLambda3(Show navigationState, x.w_2 contentScope, Q.W_2 filterState, String title, X4.Function1 onClick, X4.Function2 content, X4.Function1 onSelect, String subtitle, boolean enabled, h5.CoroutineScope session, Context context, ChannelKind channelKind, boolean showDialog, List items, app.pager.A_2 trackScope, h0.q_2 store, X4.Function1 onDismiss, Q.W_2 loadingState, Q.W_2 errorState, Q.W_2 pageState, Q.W_2 totalState, Q.W_2 sortState, boolean isRefresh, app.pager.A_2 pagerScope, Q.W_2 pageIndex, Q.W_2 searchText, VodShelf shelf, boolean isCompact, SearchCategory category, app.pager.A_2 nameScope, X4.Function1 onItemClick, String keyword, app.pager.A_2 queueScope, X4.Function0 onRetry, Q.W_2 resultState, Q.W_2 countState, Q.W_2 flagState, Q.W_2 focusState, X4.Function2 header, a0.v_2 channelMap, String tag, SharedPreferences preferences, h0.q_2 preferenceStore, Q.W_2 visibleState) {
        this.navigationState = navigationState;
        this.contentScope = contentScope;
        this.filterState = filterState;
        this.title = title;
        this.onClick = onClick;
        this.content = content;
        this.onSelect = onSelect;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.session = session;
        this.context = context;
        this.channelKind = channelKind;
        this.showDialog = showDialog;
        this.items = items;
        this.trackScope = trackScope;
        this.store = store;
        this.onDismiss = onDismiss;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.pageState = pageState;
        this.totalState = totalState;
        this.sortState = sortState;
        this.isRefresh = isRefresh;
        this.pagerScope = pagerScope;
        this.pageIndex = pageIndex;
        this.searchText = searchText;
        this.shelf = shelf;
        this.isCompact = isCompact;
        this.category = category;
        this.nameScope = nameScope;
        this.onItemClick = onItemClick;
        this.keyword = keyword;
        this.queueScope = queueScope;
        this.onRetry = onRetry;
        this.resultState = resultState;
        this.countState = countState;
        this.flagState = flagState;
        this.focusState = focusState;
        this.header = header;
        this.channelMap = channelMap;
        this.tag = tag;
        this.preferences = preferences;
        this.preferenceStore = preferenceStore;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a Q.o_2 and changedArg an Integer; anything else throws
        // ClassCastException here.
        Q.o_2 composer = (Q.o_2) composerArg;
        int intValue = (Integer) changedArg;
        // intValue is forwarded as received. It is not replaced by a fixed flag value as
        // IconListLambda does.
        ChannelSection.render(this.navigationState, this.contentScope, this.filterState, this.title, this.onClick, this.content, this.onSelect, this.subtitle, this.enabled, this.session, this.context, this.channelKind, this.showDialog, this.items, this.trackScope, this.store, this.onDismiss, this.loadingState, this.errorState, this.pageState, this.totalState, this.sortState, this.isRefresh, this.pagerScope, this.pageIndex, this.searchText, this.shelf, this.isCompact, this.category, this.nameScope, this.onItemClick, this.keyword, this.queueScope, this.onRetry, this.resultState, this.countState, this.flagState, this.focusState, this.header, this.channelMap, this.tag, this.preferences, this.preferenceStore, this.visibleState, composer, intValue);
        return I4.Unit.INSTANCE;
    }
}
