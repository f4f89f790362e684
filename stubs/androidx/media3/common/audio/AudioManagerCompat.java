// Stand-in for media3's AudioManagerCompat (not on Maven Central): the AudioManager it fetched once for the app.
package androidx.media3.common.audio;

import android.media.AudioManager;

public final class AudioManagerCompat {
    /** Set on a background thread (getSystemService may block), then read by the player. */
    public static AudioManager audioManager;

    private AudioManagerCompat() {}
}
