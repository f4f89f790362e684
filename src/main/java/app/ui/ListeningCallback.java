/*
 * Returned as a DisposableEffectResult, so its dispose() runs when the owning effect leaves
 * composition or restarts.
 */
package app.ui;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * Only variant 0 acts in dispose(): it clears AppAudioState.assistant and then pushes false into
 * listeningFlow.
 */
public final class ListeningCallback implements DisposableEffectResult {
    public final int variant;

    public ListeningCallback(int variant) {
        this.variant = variant;
    }

    private final void doNothing() {
    }

    private final void skip() {
    }

    @Override
    public final void dispose() {
        switch (this.variant) {
            case 0:
                FavoriteEntry previous = AppAudioState.assistant;
                // assistant is cleared before listeningFlow is set, so a collector that reacts to
                // false already finds no assistant.
                AppAudioState.assistant = null;
                AppAudioState.listeningFlow.setValue(Boolean.FALSE);
                return;
            default:
                return;
        }
    }
}
