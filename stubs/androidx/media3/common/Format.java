// Stand-in for media3 (not on Maven Central): a track's format.
package androidx.media3.common;

public final class Format {
    public static final int NO_VALUE = -1;
    public final String id;
    public final int bitrate;
    public final int width;
    public final int height;
    public final String language;

    /**
     * The library makes a Format only through Format.Builder.
     */
    public Format(String id, int bitrate, int width, int height, String language) {
        this.id = id;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.language = language;
    }
}
