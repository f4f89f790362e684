// Stand-in for androidx.core's FontRequestWorker (androidx.core is not on Maven Central): the replies that wait
// for a font request, by request id, and the result a reply gets.
package androidx.core.provider;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;
import java.util.ArrayList;

public final class FontRequestWorker {
    private FontRequestWorker() {}

    /** Guards {@link #PENDING_REPLIES}. */
    public static final Object LOCK = new Object();

    /** The replies waiting for the request of each id. */
    public static final SimpleArrayMap<String, ArrayList<Consumer<TypefaceResult>>> PENDING_REPLIES = new SimpleArrayMap<>();

    /** The outcome of a font request: 0 when it was found, else the reason it failed (e.g. -3). */
    public static final class TypefaceResult {
        public final int mResult;

        public TypefaceResult(int result) {
            mResult = result;
        }
    }
}
