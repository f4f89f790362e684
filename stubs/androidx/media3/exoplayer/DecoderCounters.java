// Stand-in for media3's DecoderCounters (not on Maven Central): decoder statistics, updated under its own lock.
package androidx.media3.exoplayer;

public final class DecoderCounters {
    /** Waits for a pending update by another thread to finish, so its values are seen. */
    public synchronized void ensureUpdated() {}
}
