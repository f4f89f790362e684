// Stand-in for media3's Consumer (not on Maven Central): takes one value.
package androidx.media3.common.util;

public interface Consumer<T> {
    void accept(T t);
}
