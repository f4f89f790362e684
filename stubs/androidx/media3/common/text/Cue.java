// Stand-in for media3 (not on Maven Central): one subtitle cue.
package androidx.media3.common.text;

public final class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
