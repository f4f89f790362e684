package app.ui2;

import android.content.SharedPreferences;
import app.feed.FeedItem;
import app.quran.Phrase;
import app.settings.QuranViewModel;

public final class PrefsRunnable implements X4.a_2 {
    public final int kind;
    public final int $position;
    public final Object $subject;
    public final Object $payload;
    public final Object $receiver;

    public PrefsRunnable(int position, Object subject, Object payload, Q.W_2 receiver, int kind) {
        this.kind = kind;
        this.$position = position;
        this.$subject = subject;
        this.$payload = payload;
        this.$receiver = receiver;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        I4.n_2 unit = I4.n_2.a;
        Object payload = this.$payload;
        Object subject = this.$subject;
        int position = this.$position;
        Object receiver = this.$receiver;
        switch (kind) {
            case 0: {
                String key = CacheStore.currentKey = ((FavoriteEntry) subject).key;
                CacheStore.indexByKey.put(key, position);
                String value = ((TileData) payload).value;
                if (value != null) {
                    X4.c_2 callback = (X4.c_2) receiver;
                    if (callback != null) {
                        callback.invoke(value);
                    }
                }
                return unit;
            }
            case 1: {
                Q.W_2 state = (Q.W_2) receiver;
                FavoriteEntry favoriteEntry = (FavoriteEntry) subject;
                String entryKey = favoriteEntry.key;
                String label = ((FeedItem) payload).label;
                I4.g_2 pair = new I4.g_2(entryKey, label);
                state.setValue(pair);
                String key = CacheStore.currentKey = favoriteEntry.key;
                CacheStore.indexByKey.put(key, position);
                return unit;
            }
            case 2:
                WeatherScreensKt.selectTab((Q.b0_2) subject, (Q.W_2) payload, (Q.W_2) receiver, position);
                return unit;
            default:
                ((Q.b0_2) receiver).i(position);
                ((QuranViewModel) subject).settings.e(((Phrase) payload).id, null);
                return unit;
        }
    }

    public PrefsRunnable(FavoriteEntry subject, int position, TileData payload, X4.c_2 receiver, SharedPreferences preferences, X4.c_2 callback, Q.W_2 state) {
        this.kind = 0;
        this.$subject = subject;
        this.$position = position;
        this.$payload = payload;
        this.$receiver = receiver;
    }

    public PrefsRunnable(FavoriteEntry subject, FeedItem payload, int position, Q.W_2 receiver) {
        this.kind = 1;
        this.$subject = subject;
        this.$payload = payload;
        this.$position = position;
        this.$receiver = receiver;
    }
}
