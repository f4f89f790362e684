/*
 * Click action that clears a shared state and then records the entry's key and track number in
 * CacheStore, in that order.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SaveKeyRunnable implements Function0 {
    public final FavoriteEntry $entry;
    public final int $track;
    public final MutableState $state;

    public SaveKeyRunnable(FavoriteEntry entry, int track, MutableState state) {
        this.$entry = entry;
        this.$track = track;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        this.$state.setValue(null);
        String key = CacheStore.currentKey = this.$entry.key;
        // Same CacheStore update as PrefsRunnable kinds 0 and 1, with track in the role of
        // position.
        CacheStore.indexByKey.put(key, this.$track);
        return Unit.INSTANCE;
    }
}
