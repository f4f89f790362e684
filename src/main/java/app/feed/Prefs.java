package app.feed;

import android.content.SharedPreferences;

import kotlin.collections.MapsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The shared preferences and the current choices, as a state and a read-only flow of it. */
public abstract class Prefs {
    /**
     * Starts with empty countries and the Both tab.
     */
    public static final MutableStateFlow<Choices> countriesState =
            StateFlowKt.MutableStateFlow(new Choices(MapsKt.emptyMap(), BottomBarTab.Both));
    /**
     * A read-only view of countriesState; writes go through countriesState.
     */
    public static final StateFlow<Choices> countriesFlow = FlowKt.asStateFlow(countriesState);
    /**
     * Stays null until something assigns it.
     */
    public static SharedPreferences prefs;

}
