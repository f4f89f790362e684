package app.ui2;

import android.content.SharedPreferences;

import app.feed.SearchCategory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds a HomeRowsContent from the captured values and hands it to Z1.b_2.i. The built object is
 * kept across passes until a compared input changes.
 */
public final class SettingsContent implements X4.Function2 {
    public final ArrayList categories;
    public final ArrayList rows;
    public final boolean isLoading;
    public final Q.MutableState query;
    public final Q.MutableState selectedId;
    public final ArrayList entries;
    public final List sections;
    public final LinkedHashMap cache;
    public final SearchCategory sortOrder;
    public final SharedPreferences preferences;
    public final ArrayList history;
    public final Object extras;
    public final ArrayList pinned;
    public final h0.q_2 stateHolder;
    public final Q.MutableState rowsState;

    public SettingsContent(SearchCategory sortOrder, Q.MutableState query, Q.MutableState selectedId, Q.MutableState rowsState, SharedPreferences preferences, h0.q_2 stateHolder, ArrayList categories, ArrayList rows, ArrayList entries, ArrayList history, ArrayList pinned, LinkedHashMap cache, List sections, List extras, boolean isLoading) {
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

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        Q.Composer composer = (Q.Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.R(intValue & 1, (intValue & 3) != 2)) {
            float horizontal = 12;
            float vertical = 6;
            // The horizontal value goes first and third, and the vertical value second and fourth:
            // 12, 6, 12, 6.
            v.a0_2 paddingValues = new v.a0_2(horizontal, vertical, horizontal, vertical);
            v.e_2 gridCells = v.h_2.g(10);
            // Bitwise | is used instead of || so that every comparison call runs on every pass,
            // whatever the earlier ones return. sortOrder is compared by its ordinal, not by
            // reference.
            boolean changedInstance = composer.j(this.categories) | composer.j(this.rows) | composer.i(this.isLoading) | composer.h(this.query) | composer.h(this.selectedId) | composer.j(this.entries) | composer.j(this.sections) | composer.j(this.cache) | composer.f(this.sortOrder.ordinal()) | composer.j(this.preferences) | composer.j(this.history) | composer.j(this.extras) | composer.j(this.pinned);
            Object remembered = composer.O();
            // Rebuild the grid content only when one of its inputs changed
            if (changedInstance || remembered == Q.k_2.a) {
                // extras is declared Object, but the constructor only accepts a List, so this cast
                // cannot fail.
                HomeRowsContent homeRowsContent = new HomeRowsContent(this.sortOrder, this.query, this.selectedId, this.rowsState, this.preferences, this.stateHolder, this.categories, this.rows, this.entries, this.history, this.pinned, this.cache, this.sections, (List) this.extras, this.isLoading);
                composer.k0(homeRowsContent);
                remembered = homeRowsContent;
            }
            Z1.b_2.i(null, null, paddingValues, gridCells, null, null, false, null, (X4.Function1) remembered, composer, 24960, 491);
        } else {
            composer.U();
        }
        return I4.Unit.INSTANCE;
    }
}
