/*
 * Cleanup that runs when a Compose disposable effect leaves: it detaches one listener per player
 * and then releases that player. $pairs and $views are parallel lists, so the listener at position
 * i in $views belongs to the player at position i in $pairs. Kind 0 reads each player from a
 * PlayerPanelState entry, and any other kind takes LiveTvPlayer entries directly.
 */
package app.ui2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.media3.common.Player;
import kotlin.collections.CollectionsKt;

import app.livetv.LiveTvPlayer;
import java.util.ArrayList;
import java.util.List;

public final class ApplyPlacementsTask implements DisposableEffectResult {
    public final int kind;
    public final List $pairs;
    public final ArrayList $views;

    public ApplyPlacementsTask(List list, ArrayList arrayList, int i) {
        this.kind = i;
        this.$pairs = list;
        this.$views = arrayList;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                int i = 0;
                for (Object pair : this.$pairs) {
                    int i2 = i + 1;
                    // The counter turns negative only if it wraps past Integer.MAX_VALUE, and in
                    // that case throwIndexOverflow throws.
                    if (i >= 0) {
                        PlayerPanelState state = (PlayerPanelState) pair;
                        // The listener is removed while the player is still unreleased, and
                        // release follows. $views must hold at least as many entries as $pairs, or
                        // get throws IndexOutOfBoundsException.
                        state.descriptor.getPlayer().removeListener((Player.Listener) this.$views.get(i));
                        state.descriptor.release();
                        i = i2;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                return;
            default:
                int i3 = 0;
                for (Object pair2 : this.$pairs) {
                    int i4 = i3 + 1;
                    if (i3 >= 0) {
                        LiveTvPlayer descriptor = (LiveTvPlayer) pair2;
                        descriptor.getPlayer().removeListener((Player.Listener) this.$views.get(i3));
                        descriptor.release();
                        i3 = i4;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                return;
        }
    }
}
