/*
 * Zero-argument action that passes the captured news story to a one-argument callback each time it
 * is invoked.
 */
package app.ui2;

import app.feed.NewsStory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeCallbackRunnable implements Function0 {
    public final int kind;
    public final Function1 $callback;
    public final NewsStory $event;

    public InvokeCallbackRunnable(Function1 callback, NewsStory newsStory, int kind) {
        this.kind = kind;
        this.$callback = callback;
        this.$event = newsStory;
    }

    @Override
    public final Object invoke() {
        // Every kind makes the same call, so the kind value does not change behaviour, and the
        // callback receives the same story object on every call.
        switch (this.kind) {
            case 0:
                this.$callback.invoke(this.$event);
                break;
            case 1:
                this.$callback.invoke(this.$event);
                break;
            default:
                this.$callback.invoke(this.$event);
                break;
        }
        return Unit.INSTANCE;
    }
}
