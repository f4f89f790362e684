package app.activity.helpers;

import app.ui2.ChannelUiState;
import app.ui2.ThemeManager;
import com.livetv.app.MainActivity;

/**
 * Hides each visible panel whose feature is not available, stops playback without FullScreen
 * access, and syncs the theme flag.
 */
public final class SyncFeatureTogglesCoroutine extends O4.j_2 implements X4.e_2 {
    public final MainActivity $activity;

    public SyncFeatureTogglesCoroutine(MainActivity mainActivity, M4.c_2 continuation) {
        super(2, continuation);
        this.$activity = mainActivity;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object result) {
        return new SyncFeatureTogglesCoroutine(this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SyncFeatureTogglesCoroutine) i((M4.c_2) continuation, (h5.w_2) coroutineScope)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        MainActivity mainActivity = this.$activity;
        // Panels are only ever hidden here, never shown; a panel already hidden stays hidden
        // whatever the feature state.
        if (((Boolean) mainActivity.weatherVisible.getValue()).booleanValue() && !FeatureAccess.hasFeature(SettingKey.Weather)) {
            mainActivity.setWeatherVisible(false);
        }
        if (((Boolean) mainActivity.gamesVisible.getValue()).booleanValue() && !FeatureAccess.hasFeature(SettingKey.Games)) {
            mainActivity.setGamesVisible(false);
        }
        // The settings panel is tied to the Quran key, not to a settings key.
        if (((Boolean) mainActivity.settingsVisible.getValue()).booleanValue() && !FeatureAccess.hasFeature(SettingKey.Quran)) {
            mainActivity.setSettingsVisible(false);
        }
        if (((Boolean) mainActivity.libraryVisible.getValue()).booleanValue() && !FeatureAccess.hasFeature(SettingKey.Library)) {
            mainActivity.setLibraryVisible(false);
            // Leaving the library also clears the selected source, so no library source stays
            // selected.
            mainActivity.setSelectedSource(null);
        }
        if (((Boolean) mainActivity.listVisible.getValue()).booleanValue() && !FeatureAccess.hasFeature(SettingKey.Guide)) {
            mainActivity.setListVisible(false);
        }
        if (((ChannelUiState) mainActivity.getPlayerViewModel().playerState.k.getValue()).playing != null && !FeatureAccess.hasFeature(SettingKey.FullScreen)) {
            mainActivity.getPlayerViewModel().stop();
        }
        // Unlike the panels, the theme flag is set both ways, so it turns back on once Themes is
        // available.
        ThemeManager.useSelectedState.setValue(FeatureAccess.hasFeature(SettingKey.Themes));
        return I4.n_2.a;
    }
}
