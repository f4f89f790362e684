/*
 * Lays out a LazyRow whose item builder is a HomeRowsContent carrying fifteen captured values,
 * from query and selection states to lists, a cache map and SharedPreferences. On each pass the
 * composer compares thirteen of them to decide whether to rebuild that builder. The row itself is
 * emitted on every executed pass with the same padding and spacing.
 */
package app.ui2;

import android.content.SharedPreferences;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import app.compose.FoundationCalls;

import app.feed.SearchCategory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Builds a HomeRowsContent from the captured values and hands it to LazyRow. The built object is
 * kept across passes until a compared input changes.
 */
public final class SettingsContent implements Function2 {
    public final ArrayList categories;
    public final ArrayList rows;
    public final boolean isLoading;
    public final MutableState query;
    public final MutableState selectedId;
    public final ArrayList entries;
    public final List sections;
    public final LinkedHashMap cache;
    public final SearchCategory sortOrder;
    public final SharedPreferences preferences;
    public final ArrayList history;
    public final Object extras;
    public final ArrayList pinned;
    public final FocusRequester stateHolder;
    public final MutableState rowsState;

    public SettingsContent(SearchCategory sortOrder, MutableState query, MutableState selectedId, MutableState rowsState, SharedPreferences preferences, FocusRequester stateHolder, ArrayList categories, ArrayList rows, ArrayList entries, ArrayList history, ArrayList pinned, LinkedHashMap cache, List sections, List extras, boolean isLoading) {
        this.categories = categories;
        this.rows = rows;
        this.isLoading = isLoading;
        this.query = query;
        this.selectedId = selectedId;
        this.entries = entries;
        this.sections = sections;
        this.cache = cache;
        this.sortOrder = sortOrder;
        this.preferences = preferences;
        this.history = history;
        this.extras = extras;
        this.pinned = pinned;
        this.stateHolder = stateHolder;
        this.rowsState = rowsState;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // With a mask of 6, 6 & 3 is 2, so the body may be skipped. With 5, 5 & 3 is 1, so it
        // always runs.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            float horizontal = 12;
            float vertical = 6;
            // The same horizontal value is passed first and third, and the vertical value second
            // and fourth.
            PaddingValues paddingValues = FoundationCalls.PaddingValues(horizontal, vertical, horizontal, vertical);
            Arrangement.HorizontalOrVertical gridCells = FoundationCalls.spacedBy(10);
            // The non-short-circuit | makes every changed call run on every pass. Compose's
            // changed checks consume slots in order, so skipping some would misalign the later
            // comparisons. sortOrder is compared by ordinal only, and a null sortOrder throws
            // here. rowsState and stateHolder are not compared, so replacing only one of them
            // keeps the HomeRowsContent built with the old instance.
            boolean changedInstance = composer.changedInstance(this.categories) | composer.changedInstance(this.rows) | composer.changed(this.isLoading) | composer.changed(this.query) | composer.changed(this.selectedId) | composer.changedInstance(this.entries) | composer.changedInstance(this.sections) | composer.changedInstance(this.cache) | composer.changed(this.sortOrder.ordinal()) | composer.changedInstance(this.preferences) | composer.changedInstance(this.history) | composer.changedInstance(this.extras) | composer.changedInstance(this.pinned);
            Object remembered = composer.rememberedValue();
            // Rebuild the grid content only when one of its inputs changed
            if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                // extras is held as Object, but the constructor only accepts a List, so this cast
                // holds.
                HomeRowsContent homeRowsContent = new HomeRowsContent(this.sortOrder, this.query, this.selectedId, this.rowsState, this.preferences, this.stateHolder, this.categories, this.rows, this.entries, this.history, this.pinned, this.cache, this.sections, (List) this.extras, this.isLoading);
                // Storing it makes the next pass's rememberedValue return this object, which is
                // then reused while all compared inputs stay the same.
                composer.updateRememberedValue(homeRowsContent);
                remembered = homeRowsContent;
            }
            // The remembered object is the row's content builder; the other arguments are nulls,
            // defaults and fixed masks.
            LazyDslKt.LazyRow(null, null, paddingValues, false, gridCells, null, null, false, null, (Function1) remembered, composer, 24960, 491);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
