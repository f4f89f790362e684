package app.ui2;

import app.feed.NewsStory;

public final class InvokeCallbackRunnable implements X4.a_2 {
    public final int kind;
    public final X4.c_2 $callback;
    public final NewsStory $event;

    public InvokeCallbackRunnable(X4.c_2 callback, NewsStory newsStory, int kind) {
        this.kind = kind;
        this.$callback = callback;
        this.$event = newsStory;
    }

    @Override
    public final Object invoke() {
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
        return I4.n_2.a;
    }
}
