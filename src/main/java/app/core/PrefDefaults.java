/*
 * Builds four option keys in a static initializer, each carrying its default: an empty list, a
 * pair of sized caches, false and true. The default values are created once, when the class is
 * initialized, and are stored inside the keys.
 */
package app.core;

import caches.CachePair;
import caches.SizedCache;
import collections.CollectionUtils;
import collections.EmptyList;
import options.OptionKey;

/** Option keys together with their default values. */
public abstract class PrefDefaults {
    public static final OptionKey defaultState;
    public static final OptionKey cacheStore;
    public static final OptionKey falseFlag;
    public static final OptionKey trueFlag;

    static {
        Object obj;
        defaultState = new OptionKey(EmptyList.INSTANCE);
        // Each cache is sized 4096, and that capacity goes to CollectionUtils.checkCapacity just
        // before the cache is built.
        CollectionUtils.checkCapacity(4096);
        SizedCache sizedCache = new SizedCache(4096);
        CollectionUtils.checkCapacity(4096);
        SizedCache sizedCache2 = new SizedCache(4096);
        // Both caches go into one CachePair, built a single time here and held as the default of
        // cacheStore.
        cacheStore = new OptionKey(new CachePair(sizedCache, sizedCache2));
        obj = Boolean.FALSE;
        falseFlag = new OptionKey(obj);
        trueFlag = new OptionKey(Boolean.TRUE);
    }
}
