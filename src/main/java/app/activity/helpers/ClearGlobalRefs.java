/*
 * When the effect is disposed, clears two static references in SettingsRepository so they no
 * longer point at the disposed screen's action and listener.
 */
package app.activity.helpers;

import androidx.compose.runtime.DisposableEffectResult;
import app.quran.SettingsRepository;

public final class ClearGlobalRefs implements DisposableEffectResult {
    @Override
    public final void dispose() {
        SettingsRepository.toggleAction = null;
        SettingsRepository.actionListener = null;
    }
}
