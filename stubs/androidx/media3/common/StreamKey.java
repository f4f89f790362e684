// Stand-in for media3 (not on Maven Central).
package androidx.media3.common;

/**
 * Has no equals or hashCode, unlike media3's StreamKey, so two keys with the same indices compare
 * unequal here.
 */
public final class StreamKey {
    public final int periodIndex;
    public final int groupIndex;
    public final int streamIndex;

    public StreamKey(int periodIndex, int groupIndex, int streamIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.streamIndex = streamIndex;
    }
}
