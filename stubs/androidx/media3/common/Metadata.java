// Stand-in for media3 (not on Maven Central): timed metadata entries.
package androidx.media3.common;

import java.util.Arrays;
import java.util.List;

public final class Metadata {
    public interface Entry {}

    private final List<Entry> entries;

    public Metadata(Entry... entries) {
        this.entries = Arrays.asList(entries);
    }

    public int length() {
        return entries.size();
    }

    public Entry get(int index) {
        return entries.get(index);
    }
}
