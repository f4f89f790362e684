// Stand-in for media3's SeekMap (not on Maven Central): whether a stream can be sought in, and its duration.
package androidx.media3.extractor;

public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();
}
