/*
 * No-argument action that passes the stored Playlist to the stored one-argument callback and
 * returns Unit.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.feed.Playlist;

public final class ForwardingAction implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final Playlist argument;

    public ForwardingAction(Function1 callback, Playlist argument, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so the mode value does not change the result.
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.argument);
                break;
            default:
                this.callback.invoke(this.argument);
                break;
        }
        return Unit.INSTANCE;
    }
}
