/*
 * Composable content lambda that carries the full set of values one channel screen needs. When
 * composed, it passes each value unchanged, followed by the composer and the changed flags, to
 * ChannelSection.render. It holds no logic of its own: the constructor stores references and
 * invoke forwards them in the same order. State holders, scroll states, focus requesters,
 * callbacks, the coroutine scope and the preferences object are shared with whoever built the
 * lambda, so both sides work on the same objects.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import app.feed.ChannelKind;
import app.feed.SearchCategory;
import app.feed.Show;

import java.util.List;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScreenContentLambda3 implements Function2<Object, Object, Object> {
    public final Show navigationState;
    public final LazyListState contentScope;
    /**
     * The MutableState fields hold the holder objects, not their values. Each composition
     * therefore sees a holder's current value rather than one fixed at construction.
     */
    public final MutableState filterState;
    public final String title;
    public final Function1 onClick;
    public final Function2 content;
    public final Function1 onSelect;
    public final String subtitle;
    public final boolean enabled;
    public final CoroutineScope session;
    public final Context context;
    public final ChannelKind channelKind;
    public final boolean showDialog;
    public final List items;
    /**
     * The four LazyGridState fields are separate scroll states. Passing one where another is
     * expected keeps the wrong scroll position across recompositions.
     */
    public final LazyGridState trackScope;
    public final FocusRequester store;
    public final Function1 onDismiss;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState pageState;
    public final MutableState totalState;
    public final MutableState sortState;
    public final boolean isRefresh;
    public final LazyGridState pagerScope;
    public final MutableState pageIndex;
    public final MutableState searchText;
    public final VodShelf shelf;
    public final boolean isCompact;
    public final SearchCategory category;
    public final LazyGridState nameScope;
    public final Function1 onItemClick;
    public final String keyword;
    public final LazyGridState queueScope;
    public final Function0 onRetry;
    public final MutableState resultState;
    public final MutableState countState;
    public final MutableState flagState;
    public final MutableState focusState;
    public final Function2 header;
    /**
     * This snapshot map is shared with the creator, and reads of it made during composition
     * recompose when its entries change.
     */
    public final SnapshotStateMap channelMap;
    public final String tag;
    public final SharedPreferences preferences;
    public final FocusRequester preferenceStore;
    public final MutableState visibleState;

    /**
     * Parameter order matches both the field order and the render argument order. Many
     * neighbouring parameters share a type (MutableState, LazyGridState, String, Function1), so
     * swapping two of them still compiles and silently passes the wrong value.
     */
    public ScreenContentLambda3(Show navigationState, LazyListState contentScope, MutableState filterState, String title, Function1 onClick, Function2 content, Function1 onSelect, String subtitle, boolean enabled, CoroutineScope session, Context context, ChannelKind channelKind, boolean showDialog, List items, LazyGridState trackScope, FocusRequester store, Function1 onDismiss, MutableState loadingState, MutableState errorState, MutableState pageState, MutableState totalState, MutableState sortState, boolean isRefresh, LazyGridState pagerScope, MutableState pageIndex, MutableState searchText, VodShelf shelf, boolean isCompact, SearchCategory category, LazyGridState nameScope, Function1 onItemClick, String keyword, LazyGridState queueScope, Function0 onRetry, MutableState resultState, MutableState countState, MutableState flagState, MutableState focusState, Function2 header, SnapshotStateMap channelMap, String tag, SharedPreferences preferences, FocusRequester preferenceStore, MutableState visibleState) {
        // References are stored as given with no null checks, so any null is passed on to render
        // unchanged.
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
        // composerArg must be a Composer and changedArg an Integer; anything else throws
        // ClassCastException here.
        Composer composer = (Composer) composerArg;
        // A null changedArg throws NullPointerException on unboxing.
        int intValue = (Integer) changedArg;
        // The changed bits go to render as received, not recomputed. Since every field is final,
        // recomposing this same instance always passes the same objects, and only the contents of
        // the holders can differ.
        ChannelSection.render(this.navigationState, this.contentScope, this.filterState, this.title, this.onClick, this.content, this.onSelect, this.subtitle, this.enabled, this.session, this.context, this.channelKind, this.showDialog, this.items, this.trackScope, this.store, this.onDismiss, this.loadingState, this.errorState, this.pageState, this.totalState, this.sortState, this.isRefresh, this.pagerScope, this.pageIndex, this.searchText, this.shelf, this.isCompact, this.category, this.nameScope, this.onItemClick, this.keyword, this.queueScope, this.onRetry, this.resultState, this.countState, this.flagState, this.focusState, this.header, this.channelMap, this.tag, this.preferences, this.preferenceStore, this.visibleState, composer, intValue);
        return Unit.INSTANCE;
    }
}
