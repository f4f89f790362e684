/*
 * Action that reads the key of a captured Poster and passes it to a callback, returning Unit. Both
 * mode branches do the same thing, so mode does not change behaviour. The key is read on each
 * invocation, not at construction.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringForwardAction implements Function0<Object> {
    public final int mode;
    public final Function1 onValue;
    public final Poster holder;

    public StringForwardAction(Function1 function1, Poster news, int i) {
        this.mode = i;
        this.onValue = function1;
        this.holder = news;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Poster news = this.holder;
        switch (i) {
            case 0: {
                String it = news.getKey();
                this.onValue.invoke(it);
                return Unit.INSTANCE;
            }
            default: {
                String it = news.getKey();
                this.onValue.invoke(it);
                return Unit.INSTANCE;
            }
        }
    }
}
