package app.ui2;

import app.feed.Playlist;

/**
 * Every mode passes argument to callback and then returns Unit.
 */
public final class ForwardingAction implements X4.Function0 {
    public final int mode;
    public final X4.Function1 callback;
    public final Playlist argument;

    public ForwardingAction(X4.Function1 callback, Playlist argument, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.argument);
                break;
            default:
                this.callback.invoke(this.argument);
                break;
        }
        return I4.Unit.INSTANCE;
    }
}
