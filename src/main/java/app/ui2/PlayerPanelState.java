/*
 * Per-player panel state made of the live TV player, a new CacheRef for each instance, and an
 * isOpen flag that starts false.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import app.livetv.LiveTvPlayer;

public final class PlayerPanelState {
    public final LiveTvPlayer descriptor;
    public final CacheRef scope;
    /**
     * Because of the structural equality policy, setting an equal Boolean does not count as a
     * change.
     */
    public final MutableState isOpen = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    public PlayerPanelState(LiveTvPlayer descriptor2) {
        this.descriptor = descriptor2;
        this.scope = new CacheRef();
    }
}
