package app.ui2;

import games.BackAction;

/**
 * Each kind draws the same button but with a different content slot and a different code passed to
 * BackAction.
 */
public final class ListItemContent2 implements X4.e_2 {
    public final int kind;
    public final Q.W_2 $query;
    public final X4.a_2 $dispatch;

    /**
     * This constructor always sets kind 1, while the three-argument one takes kind from the
     * caller.
     */
    public ListItemContent2(Q.W_2 mutableState, X4.a_2 function0) {
        this.kind = 1;
        this.$query = mutableState;
        this.$dispatch = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Q.o_2 composer = (Q.o_2) obj;
                    int intValue = ((Integer) obj2).intValue();
                    // For intValue 2 the second argument is false and the low bit is 0. For 3 it
                    // is true and the low bit is 1. Only a true result draws the button; otherwise
                    // U is called.
                    if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                        X4.a_2 function0 = this.$dispatch;
                        boolean changed = composer.h(function0);
                        Object onClick = composer.O();
                        // The BackAction is rebuilt only when $dispatch changed or the value read
                        // back equals Q.k_2.a. $query is not checked, so the stored action keeps
                        // the state it was built with until $dispatch changes.
                        if (changed || onClick == Q.k_2.a) {
                            onClick = new BackAction(function0, this.$query, 5);
                            composer.k0(onClick);
                        }
                        M.a1_2.g((X4.a_2) onClick, ModifierUtils.withDefaults(c0.o_2.b, null, 3), false, null, null, null, TvScreens.backButtonContent, composer, 805306368, 508);
                    } else {
                        composer.U();
                    }
                    return I4.n_2.a;
                }
            case 1:
                {
                    Q.o_2 composer = (Q.o_2) obj;
                    int intValue = ((Integer) obj2).intValue();
                    if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                        Q.W_2 mutableState = this.$query;
                        boolean changed = composer.h(mutableState);
                        X4.a_2 function0 = this.$dispatch;
                        // The non-short-circuit | makes h run for both values every time. With ||,
                        // the second call would be skipped whenever the first returned true.
                        boolean changedAny = changed | composer.h(function0);
                        Object onClick = composer.O();
                        // Here a new $query or a new $dispatch rebuilds the action.
                        if (changedAny || onClick == Q.k_2.a) {
                            onClick = new BackAction(function0, mutableState, 8);
                            composer.k0(onClick);
                        }
                        M.a1_2.g((X4.a_2) onClick, ModifierUtils.withDefaults(c0.o_2.b, null, 3), false, null, null, null, TvScreens.contentSlot122, composer, 805306368, 508);
                    } else {
                        composer.U();
                    }
                    return I4.n_2.a;
                }
            default:
                {
                    Q.o_2 composer = (Q.o_2) obj;
                    int intValue = ((Integer) obj2).intValue();
                    if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                        X4.a_2 function0 = this.$dispatch;
                        boolean changed = composer.h(function0);
                        Object onClick = composer.O();
                        // As in kind 0, only $dispatch triggers a rebuild.
                        if (changed || onClick == Q.k_2.a) {
                            onClick = new BackAction(function0, this.$query, 11);
                            composer.k0(onClick);
                        }
                        M.a1_2.g((X4.a_2) onClick, ModifierUtils.withDefaults(c0.o_2.b, null, 3), false, null, null, null, TvScreens.exitButtonContent, composer, 805306368, 508);
                    } else {
                        composer.U();
                    }
                    return I4.n_2.a;
                }
        }
    }

    public ListItemContent2(X4.a_2 function0, Q.W_2 mutableState, int kind) {
        this.kind = kind;
        this.$dispatch = function0;
        this.$query = mutableState;
    }
}
