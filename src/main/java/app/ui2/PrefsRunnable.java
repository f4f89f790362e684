/*
 * Zero-argument click action with four behaviours selected by kind, each reading its Object fields
 * through casts that must match that kind. Kinds 0 and 1 record the clicked favourite in
 * CacheStore, setting currentKey and storing position under that key. Kind 0 then reports an id to
 * a callback, and kind 1 stores a key and label pair. Kind 2 delegates to
 * WeatherScreensKt.selectTab, and the remaining kind sets an int state and plays a phrase.
 */
package app.ui2;

import android.content.SharedPreferences;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.feed.FeedItem;
import app.quran.Phrase;
import app.settings.QuranViewModel;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PrefsRunnable implements Function0 {
    public final int kind;
    public final int $position;
    public final Object $subject;
    public final Object $payload;
    public final Object $receiver;

    /**
     * Takes the kind explicitly; kind 2 reads receiver as a MutableState and the default branch
     * reads it as a MutableIntState.
     */
    public PrefsRunnable(int position, Object subject, Object payload, MutableState receiver, int kind) {
        this.kind = kind;
        this.$position = position;
        this.$subject = subject;
        this.$payload = payload;
        this.$receiver = receiver;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object payload = this.$payload;
        Object subject = this.$subject;
        int position = this.$position;
        Object receiver = this.$receiver;
        switch (kind) {
            case 0: {
                // Example: an entry with key "k" clicked at position 3 makes currentKey "k" and
                // puts 3 under "k" in indexByKey before the callback runs.
                String key = CacheStore.currentKey = ((FavoriteEntry) subject).key;
                CacheStore.indexByKey.put(key, position);
                String value = ((TileData) payload).getId();
                // The callback fires only when the tile has an id and a callback was given; if
                // either is null, the step is skipped.
                if (value != null) {
                    Function1 callback = (Function1) receiver;
                    if (callback != null) {
                        callback.invoke(value);
                    }
                }
                return unit;
            }
            case 1: {
                MutableState state = (MutableState) receiver;
                FavoriteEntry favoriteEntry = (FavoriteEntry) subject;
                String entryKey = favoriteEntry.key;
                String label = ((FeedItem) payload).getLabel();
                Pair pair = new Pair(entryKey, label);
                state.setValue(pair);
                String key = CacheStore.currentKey = favoriteEntry.key;
                CacheStore.indexByKey.put(key, position);
                return unit;
            }
            case 2:
                WeatherScreensKt.selectTab((MutableIntState) subject, (MutableState) payload, (MutableState) receiver, position);
                return unit;
            default:
                ((MutableIntState) receiver).setIntValue(position);
                ((QuranViewModel) subject).getDownloads().play(((Phrase) payload).getSay(), null);
                return unit;
        }
    }

    /**
     * Builds kind 0; receiver is the Function1 that case 0 invokes with the tile id.
     */
    public PrefsRunnable(FavoriteEntry subject, int position, TileData payload, Function1 receiver, SharedPreferences preferences, Function1 callback, MutableState state) {
        this.kind = 0;
        this.$subject = subject;
        this.$position = position;
        this.$payload = payload;
        this.$receiver = receiver;
    }

    /**
     * Builds kind 1, with receiver as the state that receives the (key, label) pair.
     */
    public PrefsRunnable(FavoriteEntry subject, FeedItem payload, int position, MutableState receiver) {
        this.kind = 1;
        this.$subject = subject;
        this.$payload = payload;
        this.$position = position;
        this.$receiver = receiver;
    }
}
