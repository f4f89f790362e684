/*
 * Static app-wide preference state: a SharedPreferences field that stays null until assigned, and
 * a ConfigSource state flow seeded with an empty map, published read-only as preferencesStore.
 */
package app.feed;

import android.content.SharedPreferences;

import kotlin.collections.MapsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class AppPreferences {
    public static SharedPreferences preferences;
    public static final MutableStateFlow<ConfigSource> lazyPreferences = StateFlowKt.MutableStateFlow(new ConfigSource(MapsKt.emptyMap()));
    public static final StateFlow<ConfigSource> preferencesStore = FlowKt.asStateFlow(lazyPreferences);
}
