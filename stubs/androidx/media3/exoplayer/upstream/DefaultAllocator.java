// Stand-in for media3 (not on Maven Central): allocation settings; nothing is allocated.
package androidx.media3.exoplayer.upstream;

public final class DefaultAllocator {
    public final boolean trimOnReset;
    public final int individualAllocationSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }
}
