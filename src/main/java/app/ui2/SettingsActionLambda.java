package app.ui2;

import android.content.SharedPreferences;

import app.feed.AppPreferences;
import app.feed.AppSettings;
import app.feed.AppSettings2;
import app.feed.BottomBarTab;
import app.feed.Choices;
import app.feed.ConfigSource;
import app.feed.PageEntry;
import app.feed.Place;
import app.feed.PreferenceClearAction;
import app.feed.Prefs;
import app.feed.SectionSettings;
import app.feed.SelectionStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One no-argument action per caseId. Any id above 27 falls into default, which returns the same
 * result as most of cases 16 to 28.
 */
public final class SettingsActionLambda implements X4.Function0 {
    public final int caseId;

    public SettingsActionLambda(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke() {
        int caseId = this.caseId;
        J4.w_2 defaults = J4.w_2.k;
        I4.Unit unit = I4.Unit.INSTANCE;
        Object result = null;
        switch (caseId) {
            case 0:
                return AppSettings.snapshot();
            case 1:
                // Null when no place is selected or its city fails the f5.h_2.i0 check. Otherwise
                // the city string itself.
                Place place = SelectionStore.selected();
                if (place != null) {
                    String city = place.city;
                    if (!f5.h_2.i0(city)) {
                        result = city;
                    }
                }
                return result;
            case 2:
                return AppSettings.loadSettings();
            case 3:
                Place place2 = SelectionStore.selected();
                if (place2 != null) {
                    String city2 = place2.city;
                    if (!f5.h_2.i0(city2)) {
                        result = city2;
                    }
                }
                return result;
            case 4:
                return AppSettings.snapshot();
            case 5:
                // An empty favorites list is returned as null, so callers never receive an empty
                // list from cases 5 to 7.
                ArrayList list = AppSettings.favorites();
                if (!list.isEmpty()) {
                    result = list;
                }
                return result;
            case 6:
                ArrayList list2 = AppSettings.favorites();
                if (!list2.isEmpty()) {
                    result = list2;
                }
                return result;
            case 7:
                ArrayList list3 = AppSettings.favorites();
                if (!list3.isEmpty()) {
                    result = list3;
                }
                return result;
            case 8:
                // Reset the section settings and wipe their stored preferences.
                k5.E_2 sectionState = SectionSettings.state;
                ConfigSource emptySettings = new ConfigSource(defaults);
                // The in-memory state is reset first. Stored preferences are cleared afterwards
                // with apply(), which writes asynchronously.
                sectionState.i(null, emptySettings);
                SharedPreferences sectionPreferences = SectionSettings.preferences;
                // When SectionSettings.preferences is null, only the in-memory state is reset.
                if (sectionPreferences != null) {
                    SharedPreferences.Editor editor = sectionPreferences.edit();
                    if (editor != null) {
                        SharedPreferences.Editor clearedEditor = editor.clear();
                        if (clearedEditor != null) {
                            clearedEditor.apply();
                        }
                    }
                }
                return unit;
            case 9:
                AppSettings2.cycleOption("home/Corner", AppSettings2.TOGGLE_OPTIONS);
                return unit;
            case 10:
                AppSettings2.removeWithPrefix("home");
                return unit;
            case 11:
                // Switch to the next bottom bar tab, wrapping around, and persist it.
                k5.E_2 countriesState = Prefs.countriesState;
                Choices value = (Choices) countriesState.getValue();
                // Wraps around through the entries. For example, with three entries the last
                // (ordinal 2) gives 3 % 3 = 0, the first.
                int next = value.bottomBar.ordinal() + 1;
                P4.b_2 entries = BottomBarTab.ENTRIES;
                BottomBarTab tab = (BottomBarTab) entries.get(next % entries.a());
                // Mask 1 keeps the first field from value and replaces only the bottom bar tab.
                countriesState.i(null, Choices.copy$default(value, null, tab, 1));
                SharedPreferences preferences = Prefs.preferences;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        // The tab is stored by its enum name, so renaming a BottomBarTab constant
                        // leaves saved values that no longer match.
                        SharedPreferences.Editor updatedEditor = editor.putString("bottom", tab.name());
                        if (updatedEditor != null) {
                            updatedEditor.apply();
                        }
                    }
                }
                return unit;
            case 12:
                // Restore every page entry to its default value and wipe the stored choices.
                k5.E_2 resetState = Prefs.countriesState;
                J4.f pages = PageEntry.ALL;
                // The LinkedHashMap keeps PageEntry.ALL order, and its initial capacity is never
                // below 16.
                int capacity = J4.D_2.E(J4.p_2.h(pages));
                Map map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (Object page : pages) {
                    map.put(page, ((PageEntry) page).defaultValue);
                }
                // A full reset also puts the bottom bar back to Both.
                Choices choices = new Choices(map, BottomBarTab.Both);
                resetState.i(null, choices);
                SharedPreferences resetPreferences = Prefs.preferences;
                if (resetPreferences != null) {
                    SharedPreferences.Editor editor = resetPreferences.edit();
                    if (editor != null) {
                        SharedPreferences.Editor clearedEditor = editor.clear();
                        if (clearedEditor != null) {
                            clearedEditor.apply();
                        }
                    }
                }
                return unit;
            case 13:
                k5.E_2 appState = AppPreferences.state;
                // Same order as case 8: the state is reset before the stored preferences are
                // cleared.
                PreferenceClearAction emptyPreferences = new PreferenceClearAction(defaults);
                appState.i(null, emptyPreferences);
                SharedPreferences appPreferences = AppPreferences.preferences;
                if (appPreferences != null) {
                    SharedPreferences.Editor editor = appPreferences.edit();
                    if (editor != null) {
                        SharedPreferences.Editor clearedEditor = editor.clear();
                        if (clearedEditor != null) {
                            clearedEditor.apply();
                        }
                    }
                }
                return unit;
            case 14:
                // Cases 14 onward return Q.b_2.y applied to an initial value: an empty string, 0
                // or false.
                return Q.b_2.y("");
            case 15:
                return Q.b_2.y("");
            case 16:
                return Q.b_2.y(Boolean.FALSE);
            case 17:
                return Q.b_2.y(0);
            case 18:
                return Q.b_2.y(Boolean.FALSE);
            case 19:
                return Q.b_2.y(Boolean.FALSE);
            case 20:
                return Q.b_2.y(Boolean.FALSE);
            case 21:
                return Q.b_2.y(Boolean.FALSE);
            case 22:
                // Case 22 returns Unit instead of a Q.b_2.y value.
                return unit;
            case 23:
                return Q.b_2.y(Boolean.FALSE);
            case 24:
                return Q.b_2.y(Boolean.FALSE);
            case 25:
                return Q.b_2.y(Boolean.FALSE);
            case 26:
                return Q.b_2.y(Boolean.FALSE);
            case 27:
                return Q.b_2.y(Boolean.FALSE);
            case 28:
                return Q.b_2.y(Boolean.FALSE);
            default:
                return Q.b_2.y(Boolean.FALSE);
        }
    }
}
