package app.ui2;

import app.activity.helpers.ShopDialogs;
import app.livetv.AdManager;
import app.livetv.PlayerOverlayKt;
import app.livetv.VodStateKey;

/**
 * Kinds 0 to 4 each clear one shared static value. Any kind above 5, or any negative kind, falls
 * to the default and resets VodStateKey.store.
 */
public final class ResetStateAction implements Q.D_2 {
    public final int kind;

    public ResetStateAction(int kind) {
        this.kind = kind;
    }

    private final void noop() {
    }

    @Override // Q.D_2
    public final void a() {
        switch (this.kind) {
            case 0:
                ShopDialogs.cachedState = null;
                return;
            case 1:
                PlayerOverlayKt.initialized = false;
                return;
            case 2:
                Boolean bool = Boolean.FALSE;
                k5.E_2 settings = AdManager.settings;
                // Only kind 2 calls into AdManager.settings, passing null and FALSE.
                settings.i(null, bool);
                return;
            case 3:
                k5.E_2 current = AdManager.settings;
                AdManager.cachedAd = null;
                return;
            case 4:
                k5.E_2 latest = AdManager.settings;
                AdManager.pendingAd = null;
                return;
            case 5:
                return;
            default:
                VodStateKey.store.reset(null);
                return;
        }
    }
}
