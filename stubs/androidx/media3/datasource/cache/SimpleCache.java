// Stand-in for media3 (not on Maven Central): a cache folder; as in media3, one instance per folder.
package androidx.media3.datasource.cache;

import androidx.media3.database.DatabaseProvider;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class SimpleCache implements Cache {
    private static final Set<File> lockedFolders = new HashSet<>();
    private final File cacheDir;

    /**
     * Evictor and database provider are ignored here; media3 uses them to evict and index.
     */
    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        synchronized (lockedFolders) {
            if (!lockedFolders.add(cacheDir.getAbsoluteFile())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
            }
        }
        cacheDir.mkdirs();
        this.cacheDir = cacheDir;
    }

    @Override
    public void release() {
        synchronized (lockedFolders) {
            lockedFolders.remove(cacheDir.getAbsoluteFile());
        }
    }
}
