// Stand-in for media3 (not on Maven Central): answers with the initial estimate it was given.
package androidx.media3.exoplayer.upstream;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    private final long estimate;

    private DefaultBandwidthMeter(long estimate) {
        this.estimate = estimate;
    }

    @Override
    public long getBitrateEstimate() {
        // Fixed here; media3's estimate follows measured transfers.
        return estimate;
    }

    public static final class Builder {
        private final Map<Integer, Long> initialEstimates = new HashMap<>();
        private long initialEstimate = 1_000_000;

        public Builder(Context context) {}

        public Builder setInitialBitrateEstimate(long estimate) {
            initialEstimate = estimate;
            return this;
        }

        public Builder setInitialBitrateEstimate(int networkType, long estimate) {
            initialEstimates.put(networkType, estimate);
            // Unlike media3, this also replaces the estimate used for every network type.
            initialEstimate = estimate;
            return this;
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter(initialEstimate);
        }
    }
}
