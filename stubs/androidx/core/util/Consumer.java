// Stand-in for androidx.core's Consumer (androidx.core is not on Maven Central): takes one value.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
