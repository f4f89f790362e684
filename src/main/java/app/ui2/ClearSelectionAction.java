package app.ui2;

import data.sponsors.Sponsor;

/**
 * Clears the selection only when it holds the very same Sponsor instance (==). An equal but
 * distinct object stays selected. Both kinds behave identically.
 */
public final class ClearSelectionAction implements X4.a_2 {
    public final int kind;
    public final Sponsor $sp;
    public final Q.W_2 $sponsorSelected$MutableState;

    public ClearSelectionAction(Sponsor sponsor, Q.W_2 mutableState, int kind) {
        this.kind = kind;
        this.$sp = sponsor;
        this.$sponsorSelected$MutableState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    Q.W_2 mutableState = this.$sponsorSelected$MutableState;
                    if (((Sponsor) mutableState.getValue()) == this.$sp) {
                        mutableState.setValue(null);
                    }
                    return I4.n_2.a;
                }
            default:
                {
                    Q.W_2 mutableState = this.$sponsorSelected$MutableState;
                    if (((Sponsor) mutableState.getValue()) == this.$sp) {
                        mutableState.setValue(null);
                    }
                    return I4.n_2.a;
                }
        }
    }
}
