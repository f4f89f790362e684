/*
 * Click action that clears the selected sponsor, held in a Compose MutableState, but only when
 * that selection is the sponsor captured here. Both kinds run the same code.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import data.sponsors.Sponsor;

public final class ClearSelectionAction implements Function0 {
    public final int kind;
    public final Sponsor $sp;
    public final MutableState $sponsorSelected$MutableState;

    public ClearSelectionAction(Sponsor sponsor, MutableState mutableState, int kind) {
        this.kind = kind;
        this.$sp = sponsor;
        this.$sponsorSelected$MutableState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    MutableState mutableState = this.$sponsorSelected$MutableState;
                    // The comparison is by reference. With A selected and $sp being A, the state
                    // becomes null; with B selected, or with an equal but distinct object, the
                    // state is left alone.
                    if (((Sponsor) mutableState.getValue()) == this.$sp) {
                        mutableState.setValue(null);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    MutableState mutableState = this.$sponsorSelected$MutableState;
                    if (((Sponsor) mutableState.getValue()) == this.$sp) {
                        mutableState.setValue(null);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
