/*
 * No-argument action that passes its stored text to a one-argument callback. The constructor used
 * sets the mode.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction2 implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final String text;

    /**
     * Mode 0: the callback gets the text even when it is null.
     */
    public StringCallbackAction2(Function1 callback, String text) {
        this.mode = 0;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            default:
                String text = this.text;
                if (text != null) {
                    this.callback.invoke(text);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Mode 1: when the text is null, the callback is not called at all.
     */
    public StringCallbackAction2(String text, Function1 callback) {
        this.mode = 1;
        this.text = text;
        this.callback = callback;
    }
}
