/*
 * Brings MainActivity's visible panels in line with the features available right now. Each visible
 * panel whose feature is missing is hidden. A pending channel number entry is reset without
 * FullScreen. The theme switch is then set to whether Themes is available. invoke runs the body at
 * once and it never suspends, so all changes happen before invoke returns.
 */
package app.activity.helpers;

import app.ui2.ChannelUiState;
import app.ui2.ThemeManager;
import com.livetv.app.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SyncFeatureTogglesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $activity;

    public SyncFeatureTogglesCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.$activity = mainActivity;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        return new SyncFeatureTogglesCoroutine(this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SyncFeatureTogglesCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MainActivity mainActivity = this.$activity;
        // Panels are only ever hidden here. A hidden panel stays hidden even when its feature is
        // available.
        if (((Boolean) mainActivity.weatherVisible.getValue()).booleanValue() && !FeatureAccess.hasFeature(SettingKey.Weather)) {
            mainActivity.setWeatherVisible(false);
        }
        if (((Boolean) mainActivity.gamesVisible.getValue()).booleanValue() && !FeatureAccess.hasFeature(SettingKey.Games)) {
            mainActivity.setGamesVisible(false);
        }
        // The settings panel is gated by the Quran key, not by a key of its own.
        if (((Boolean) mainActivity.settingsVisible.getValue()).booleanValue() && !FeatureAccess.hasFeature(SettingKey.Quran)) {
            mainActivity.setSettingsVisible(false);
        }
        if (((Boolean) mainActivity.libraryVisible.getValue()).booleanValue() && !FeatureAccess.hasFeature(SettingKey.Library)) {
            mainActivity.setLibraryVisible(false);
            // Hiding the library also clears the selected source, so no source stays selected once
            // the library is closed.
            mainActivity.setSelectedSource(null);
        }
        if (((Boolean) mainActivity.listVisible.getValue()).booleanValue() && !FeatureAccess.hasFeature(SettingKey.Guide)) {
            mainActivity.setListVisible(false);
        }
        // A channel that is being tuned is dropped by resetNumberInput once FullScreen is
        // unavailable.
        if (((ChannelUiState) mainActivity.getPlayerViewModel().getUiStateView().getValue()).getTuningChannel() != null && !FeatureAccess.hasFeature(SettingKey.FullScreen)) {
            mainActivity.getPlayerViewModel().resetNumberInput();
        }
        // Unlike the panels, this value is written on every run and can turn true as well as
        // false.
        ThemeManager.INSTANCE.getUseSelectedState().setValue(FeatureAccess.hasFeature(SettingKey.Themes));
        return Unit.INSTANCE;
    }
}
