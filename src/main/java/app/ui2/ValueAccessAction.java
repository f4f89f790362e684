/*
 * Both kinds work on the selectedPromo state of the captured PromoState. Kind 0 returns Unit after
 * the write, so its result never carries the old value.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Kind 0 clears the selected promo; any other kind returns it.
public final class ValueAccessAction implements Function0 {
    public final int kind;
    public final PromoState state;

    public ValueAccessAction(PromoState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:this.state.selectedPromo.setValue(null);
                return Unit.INSTANCE;
            default:return this.state.selectedPromo.getValue();
        }
    }
}
