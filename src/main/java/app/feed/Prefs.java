package app.feed;

import android.content.SharedPreferences;

import collections.Sentinels;
import flows.AdSettings;
import flows.ReadOnlyStateFlow;
import flows.StateFlowFactory;

/** The shared preferences and the current choices, as a state and a read-only flow of it. */
public abstract class Prefs {
    /**
     * Starts with empty countries and the Both tab.
     */
    public static final AdSettings countriesState =
            StateFlowFactory.create(new Choices(Sentinels.EMPTY, BottomBarTab.Both));
    /**
     * A read-only view of countriesState; writes go through countriesState.
     */
    public static final ReadOnlyStateFlow countriesFlow = new ReadOnlyStateFlow(countriesState);
    /**
     * Stays null until something assigns it.
     */
    public static SharedPreferences prefs;

}
