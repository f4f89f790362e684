package app.ui2;

import java.util.List;
import java.util.Set;

public final class ContentRowLambda implements X4.e_2 {
    public final int kind;
    public final h0.q_2 $text;
    public final List $results;
    public final Set $items;
    public final X4.c_2 $onQueryChange;
    public final c0.r_2 $modifier;

    /**
     * This constructor always sets kind 0, while the seven-argument one takes kind from its last
     * argument.
     */
    public ContentRowLambda(h0.q_2 mutableStateHolder, List list, Set set, X4.c_2 function1, c0.r_2 modifier2) {
        this.kind = 0;
        this.$text = mutableStateHolder;
        this.$results = list;
        this.$items = set;
        this.$onQueryChange = function1;
        this.$modifier = modifier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Q.o_2 composer = (Q.o_2) obj;
                    int intValue = ((Integer) obj2).intValue();
                    // With intValue 2 the second argument is false and the low bit is 0. With 3 it
                    // is true and the low bit is 1. SearchBox runs only when R returns true;
                    // otherwise U is called.
                    if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                        LiveTvUiKt.SearchBox(this.$text, this.$results, this.$items, this.$onQueryChange, this.$modifier, composer, 0);
                    } else {
                        composer.U();
                    }
                    return I4.n_2.a;
                }
            // Kind 1 renders SearchPanel. Any other non-zero kind renders SearchBox with a fixed
            // flag instead of 0.
            case 1:
                {
                    Q.o_2 composer = (Q.o_2) obj;
                    ((Integer) obj2).intValue();
                    LiveTvUiKt.SearchPanel(this.$text, this.$results, this.$items, this.$onQueryChange, this.$modifier, composer, Q.b_2.K(7));
                    break;
                }
            default:
                {
                    Q.o_2 composer = (Q.o_2) obj;
                    ((Integer) obj2).intValue();
                    LiveTvUiKt.SearchBox(this.$text, this.$results, this.$items, this.$onQueryChange, this.$modifier, composer, Q.b_2.K(1));
                    break;
                }
        }
        return I4.n_2.a;
    }

    public ContentRowLambda(h0.q_2 mutableStateHolder, List list, Set set, X4.c_2 function1, c0.r_2 modifier2, int i, int kind) {
        this.kind = kind;
        this.$text = mutableStateHolder;
        this.$results = list;
        this.$items = set;
        this.$onQueryChange = function1;
        this.$modifier = modifier2;
    }
}
