/*
 * No-argument action whose caseId picks one of many small jobs on app-wide settings singletons.
 * The jobs are: returning settings snapshots, returning the selected place's city, returning the
 * favourites list, resetting a settings store in memory and on disk, cycling or removing home
 * options, advancing the bottom bar tab, or creating a fresh Compose state holder. Reset cases
 * first replace the value in the matching MutableStateFlow and then clear the matching
 * SharedPreferences, so observers see defaults at once even when the preferences object is null.
 * Several case numbers share identical bodies, and the caseId alone decides which type the caller
 * gets back.
 */
package app.ui2;

import android.content.SharedPreferences;

import androidx.compose.runtime.SnapshotStateKt;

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

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SettingsActionLambda implements Function0 {
    public final int caseId;

    public SettingsActionLambda(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke() {
        // Any caseId above 28 or below 0 reaches the default branch and gets a false state holder,
        // not an error.
        int caseId = this.caseId;
        // Shared empty map used as the initial content of the reset objects built in cases 8 and
        // 13.
        Map defaults = MapsKt.emptyMap();
        Unit unit = Unit.INSTANCE;
        // Stays null unless a case finds data, so the lookup cases return null instead of an empty
        // list or a blank string.
        Object result = null;
        switch (caseId) {
            // Cases 0 and 4 both return AppSettings.snapshot().
            case 0:
                return AppSettings.snapshot();
            case 1:
                // Null when no place is selected or its city fails the StringsKt.isBlank check. Otherwise
                // the city string itself.
                Place place = (Place) SelectionStore.getSelection();
                if (place != null) {
                    String city = place.getCity();
                    if (!StringsKt.isBlank(city)) {
                        result = city;
                    }
                }
                return result;
            case 2:
                return AppSettings.loadSettings();
            case 3:
                // Same lookup as case 1: a blank or whitespace-only city such as "  " yields null,
                // the same as having no selection.
                Place place2 = (Place) SelectionStore.getSelection();
                if (place2 != null) {
                    String city2 = place2.getCity();
                    if (!StringsKt.isBlank(city2)) {
                        result = city2;
                    }
                }
                return result;
            case 4:
                return AppSettings.snapshot();
            case 5:
                // Cases 5, 6 and 7 are identical: an empty favourites list becomes null, so
                // callers test for null rather than for emptiness.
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
                MutableStateFlow sectionState = SectionSettings.INSTANCE.getSectionState();
                PreferenceClearAction emptySettings = new PreferenceClearAction(defaults);
                // The flow is set before the preferences are cleared, so observers see the empty
                // settings even when getPreferences returns null and nothing is cleared.
                sectionState.setValue(emptySettings);
                SharedPreferences sectionPreferences = SectionSettings.INSTANCE.getPreferences();
                if (sectionPreferences != null) {
                    SharedPreferences.Editor editor = sectionPreferences.edit();
                    if (editor != null) {
                        SharedPreferences.Editor clearedEditor = editor.clear();
                        if (clearedEditor != null) {
                            // apply queues the write to disk and returns without waiting for it to
                            // finish.
                            clearedEditor.apply();
                        }
                    }
                }
                return unit;
            case 9:
                AppSettings2.cycleOption("home/Corner", AppSettings2.OFF_ON);
                return unit;
            case 10:
                AppSettings2.removeWithPrefix("home");
                return unit;
            case 11:
                // Switch to the next bottom bar tab, wrapping around, and persist it.
                MutableStateFlow countriesState = Prefs.countriesState;
                Choices value = (Choices) countriesState.getValue();
                // Wraps around with a modulo. For example, with three entries and the last one
                // current, ordinal 2 + 1 = 3 and 3 % 3 = 0 selects the first.
                int next = value.getBottomBarTab().ordinal() + 1;
                EnumEntries entries = BottomBarTab.getEntries();
                BottomBarTab tab = (BottomBarTab) entries.get(next % entries.size());
                // copy keeps the current panels and replaces only the tab.
                countriesState.setValue(value.copy(value.getPanels(), tab));
                SharedPreferences preferences = Prefs.prefs;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        // The tab is stored by enum name under the key "bottom", so renaming a
                        // BottomBarTab constant changes what is written.
                        SharedPreferences.Editor updatedEditor = editor.putString("bottom", tab.name());
                        if (updatedEditor != null) {
                            updatedEditor.apply();
                        }
                    }
                }
                return unit;
            case 12:
                // Restore every page entry to its default value and wipe the stored choices.
                MutableStateFlow resetState = Prefs.countriesState;
                EnumEntries pages = PageEntry.getEntries();
                // Capacity is sized from the number of page entries, and the next line raises it
                // to at least 16.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(pages, 10));
                Map map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (Object page : pages) {
                    map.put(page, ((PageEntry) page).getDefaultValue());
                }
                // Every PageEntry maps to its own default value, and the tab resets to
                // BottomBarTab.Both.
                Choices choices = new Choices(map, BottomBarTab.Both);
                resetState.setValue(choices);
                SharedPreferences resetPreferences = Prefs.prefs;
                if (resetPreferences != null) {
                    SharedPreferences.Editor editor = resetPreferences.edit();
                    if (editor != null) {
                        // Clears the whole Prefs.prefs store, which also drops the "bottom" key
                        // written by case 11.
                        SharedPreferences.Editor clearedEditor = editor.clear();
                        if (clearedEditor != null) {
                            clearedEditor.apply();
                        }
                    }
                }
                return unit;
            case 13:
                MutableStateFlow appState = AppPreferences.lazyPreferences;
                // Case 13 follows the same steps as case 8: an empty ConfigSource goes into the
                // flow first, then AppPreferences.preferences is cleared when it is present.
                ConfigSource emptyPreferences = new ConfigSource(defaults);
                appState.setValue(emptyPreferences);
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
                // Cases 14 onward return mutableStateOf applied to an initial value: an empty string, 0
                // or false.
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 15:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 16:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 17:
                return SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
            case 18:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 19:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 20:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 21:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 22:
                // Case 22 returns Unit instead of a mutableStateOf value.
                return unit;
            case 23:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 24:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 25:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 26:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 27:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 28:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            default:
                // Each call builds a new holder, so a caller that needs the same holder across
                // recompositions must keep the first one it gets.
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
