package app.ui;

import app.ui2.NewsUi;

public final class ItemLambda implements X4.e_2 {
    public final A4.Channel item;
    public final c0.r_2 modifier;
    public final int flags;
    public final int kind;


    /**
     * Kinds 0 and 1 make the same CategoryBar call, and any other value shows a news channel item.
     */
    public ItemLambda(A4.Channel channel, c0.r_2 modifier, int flags, int kind) {
        this.kind = kind;
        this.item = channel;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch(kind) {
            case 0: {
                final Q.o_2 composer = (Q.o_2) first;
                ((Integer) second).intValue();
                // flags | 1 always sets the low bit: flags 4 becomes 5, and an odd value stays as
                // it is.
                TvScreensKt.CategoryBar(item, modifier, composer, Q.b_2.K(flags | 1));
                return I4.n_2.a;
            }
            case 1: {
                final Q.o_2 composer2 = (Q.o_2) first;
                ((Integer) second).intValue();
                TvScreensKt.CategoryBar(item, modifier, composer2, Q.b_2.K(flags | 1));
                return I4.n_2.a;
            }
        }

        final Q.o_2 composer3 = (Q.o_2) first;
        ((Integer) second).intValue();
        final int changedInstance = Q.b_2.K(flags | 1);
        NewsUi.ChannelItem(item, modifier, composer3, changedInstance);
        return I4.n_2.a;

    }
}
