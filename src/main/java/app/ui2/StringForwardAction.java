package app.ui2;

/**
 * Forwards the holder's key to onValue. Every mode does the same, and a null key is passed on
 * unchanged.
 */
public final class StringForwardAction implements X4.a_2 {
    public final int mode;
    public final X4.c_2 onValue;
    public final Poster holder;

    public StringForwardAction(X4.c_2 function1, Poster news, int i) {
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
                // The key is read when the action runs, not when it is built.
                String it = news.key;
                this.onValue.invoke(it);
                return I4.n_2.a;
            }
            default: {
                String it = news.key;
                this.onValue.invoke(it);
                return I4.n_2.a;
            }
        }
    }
}
