/*
 * Immutable record of a channel source; the constructor resolves defaulted fields from a bit mask
 * before storing them.
 */
package app.feed;

public final class ChannelSource {
    public final String group;
    public final String key;
    public final String language;
    public final String name;
    public final int order;
    public final String title;
    public final String url;
    public final boolean visible;

    // Bits of mask mark which optional arguments fall back to their defaults.
    public ChannelSource(String key, int order, String name, String url, String title, String group, String language, int mask) {
        // Bit 16 hides the source, 32 copies key into title, 64 clears group, 256 sets language to
        // "Urdu"; e.g. mask 48 gives an invisible source titled by its key.
        boolean z = (mask & 16) == 0;
        title = (mask & 32) != 0 ? key : title;
        group = (mask & 64) != 0 ? null : group;
        language = (mask & 256) != 0 ? "Urdu" : language;
        this.key = key;
        this.order = order;
        this.name = name;
        this.url = url;
        this.visible = z;
        this.title = title;
        this.group = group;
        this.language = language;
    }
}
