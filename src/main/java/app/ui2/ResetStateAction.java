/*
 * Disposal callback for a Compose DisposableEffect. It resets one piece of static app state,
 * chosen by kind, when the effect leaves composition or its keys change.
 */
package app.ui2;

import androidx.compose.runtime.DisposableEffectResult;
import app.activity.helpers.ShopDialogs;
import app.livetv.AdManager;
import app.livetv.PlayerOverlayKt;
import app.livetv.VodStateKey;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResetStateAction implements DisposableEffectResult {
    /**
     * 0 clears ShopDialogs.cachedState, 1 clears PlayerOverlayKt.initialized, 2 writes FALSE to
     * AdManager.settings, 3 and 4 null cachedAd and pendingAd, 5 does nothing, and any other value
     * nulls VodStateKey.store.
     */
    public final int kind;

    public ResetStateAction(int kind) {
        this.kind = kind;
    }

    private final void noop() {
    }

    @Override // DisposableEffectResult
    public final void dispose() {
        switch (this.kind) {
            case 0:
                ShopDialogs.cachedState = null;
                return;
            case 1:
                PlayerOverlayKt.initialized = false;
                return;
            case 2:
                Boolean bool = Boolean.FALSE;
                MutableStateFlow settings = AdManager.settings;
                // Only kind 2 calls into AdManager.settings, setting it to FALSE.
                settings.setValue(bool);
                return;
            case 3:
                MutableStateFlow current = AdManager.settings;
                AdManager.cachedAd = null;
                return;
            case 4:
                MutableStateFlow latest = AdManager.settings;
                AdManager.pendingAd = null;
                return;
            case 5:
                return;
            // Negative kinds and any value above 5 land here.
            default:
                VodStateKey.store.setValue(null);
                return;
        }
    }
}
