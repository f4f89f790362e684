package app.activity.helpers;

import app.quran.SettingsRepository;

/**
 * On dispose, clears both static SettingsRepository references together.
 */
public final class ClearGlobalRefs implements Q.D_2 {
    @Override
    public final void a() {
        SettingsRepository.instance = null;
        SettingsRepository.cachedInstance = null;
    }
}
