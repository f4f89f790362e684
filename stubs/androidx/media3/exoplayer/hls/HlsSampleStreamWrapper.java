// Stand-in for media3's HlsSampleStreamWrapper (not on Maven Central): loads the chunks of one HLS variant and
// reports to its callback.
package androidx.media3.exoplayer.hls;

public final class HlsSampleStreamWrapper {
    public final HlsMediaPeriod.SampleStreamWrapperCallback callback;

    public HlsSampleStreamWrapper(HlsMediaPeriod.SampleStreamWrapperCallback callback) {
        this.callback = callback;
    }
}
