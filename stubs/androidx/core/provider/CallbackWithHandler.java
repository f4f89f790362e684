// Stand-in for androidx.core's CallbackWithHandler (androidx.core is not on Maven Central): hands a font
// request's result to its callback on the callback's thread.
package androidx.core.provider;

import android.os.Handler;
import androidx.core.util.Consumer;

public class CallbackWithHandler {
    private final Consumer<FontRequestWorker.TypefaceResult> mCallback;
    private final Handler mHandler;

    public CallbackWithHandler(Consumer<FontRequestWorker.TypefaceResult> callback, Handler handler) {
        mCallback = callback;
        mHandler = handler;
    }

    public void onTypefaceResult(FontRequestWorker.TypefaceResult result) {
        mHandler.post(() -> mCallback.accept(result));
    }
}
