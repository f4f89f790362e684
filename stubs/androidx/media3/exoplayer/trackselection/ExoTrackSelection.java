// Stand-in for media3 (not on Maven Central).
package androidx.media3.exoplayer.trackselection;

public interface ExoTrackSelection {
    interface Factory {}
}
