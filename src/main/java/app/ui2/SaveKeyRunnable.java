package app.ui2;

public final class SaveKeyRunnable implements X4.a_2 {
    public final FavoriteEntry $entry;
    public final int $track;
    public final Q.W_2 $state;

    public SaveKeyRunnable(FavoriteEntry entry, int track, Q.W_2 state) {
        this.$entry = entry;
        this.$track = track;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        this.$state.setValue(null);
        String key = CacheStore.currentKey = this.$entry.key;
        CacheStore.indexByKey.put(key, this.$track);
        return I4.n_2.a;
    }
}
