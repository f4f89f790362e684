// Stand-in for media3 (not on Maven Central): media metadata with a title.
package androidx.media3.common;

/**
 * Equality is by identity here; the library's equals compares the fields.
 */
public final class MediaMetadata {
    public static final MediaMetadata EMPTY = new Builder().build();

    public final CharSequence title;

    private MediaMetadata(Builder builder) {
        this.title = builder.title;
    }

    public Builder buildUpon() {
        return new Builder().setTitle(title);
    }

    public static final class Builder {
        private CharSequence title;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public MediaMetadata build() {
            return new MediaMetadata(this);
        }
    }
}
