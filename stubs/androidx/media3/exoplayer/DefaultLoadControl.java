// Stand-in for media3 (not on Maven Central): buffer sizes, checked as media3 checks them.
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.upstream.DefaultAllocator;

public class DefaultLoadControl implements LoadControl {
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;
    public final int targetBufferBytes;
    public final boolean prioritizeTimeOverSizeThresholds;

    DefaultLoadControl(Builder b) {
        minBufferMs = b.minBufferMs;
        maxBufferMs = b.maxBufferMs;
        bufferForPlaybackMs = b.bufferForPlaybackMs;
        bufferForPlaybackAfterRebufferMs = b.bufferForPlaybackAfterRebufferMs;
        targetBufferBytes = b.targetBufferBytes;
        prioritizeTimeOverSizeThresholds = b.prioritizeTimeOverSizeThresholds;
    }

    public static final class Builder {
        private int minBufferMs = 50_000;
        private int maxBufferMs = 50_000;
        private int bufferForPlaybackMs = 1_000;
        private int bufferForPlaybackAfterRebufferMs = 2_000;
        private int targetBufferBytes = -1;
        private boolean prioritizeTimeOverSizeThresholds;

        /**
         * The allocator is ignored in this stub; media3 allocates buffer memory from it.
         */
        public Builder setAllocator(DefaultAllocator allocator) { return this; }

        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
            check(bufferForPlaybackMs >= 0 && bufferForPlaybackAfterRebufferMs >= 0
                    && minBufferMs >= bufferForPlaybackMs && minBufferMs >= bufferForPlaybackAfterRebufferMs
                    && maxBufferMs >= minBufferMs);
            this.minBufferMs = minBufferMs;
            this.maxBufferMs = maxBufferMs;
            this.bufferForPlaybackMs = bufferForPlaybackMs;
            this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
            return this;
        }

        public Builder setTargetBufferBytes(int targetBufferBytes) { this.targetBufferBytes = targetBufferBytes; return this; }
        public Builder setPrioritizeTimeOverSizeThresholds(boolean prioritize) { this.prioritizeTimeOverSizeThresholds = prioritize; return this; }

        /**
         * This stub allows building again; media3's builder throws IllegalStateException once
         * build was called.
         */
        public DefaultLoadControl build() {
            return new DefaultLoadControl(this);
        }

        private static void check(boolean ok) {
            if (!ok) throw new IllegalArgumentException("buffer durations out of order");
        }
    }
}
