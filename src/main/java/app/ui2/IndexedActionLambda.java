/*
 * Turns DashboardScreensKt.selectSecondItem into a one-argument callback. The list, the two
 * Channel values and the MutableState are captured, and the Integer handed to invoke becomes the
 * last argument. All three switch branches make the same call, so kind does not change the result.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import app.feed.Channel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.List;

public final class IndexedActionLambda implements Function1 {
    public final int kind;
    public final List items;
    public final Channel accessToken;
    public final Channel highlightId;
    public final MutableState selectedPromoPos;

    public IndexedActionLambda(List items, Channel last, Channel sponsorId,
                        MutableState action, int kind) {
        this.kind = kind;
        this.items = items;
        this.accessToken = last;
        this.highlightId = sponsorId;
        this.selectedPromoPos = action;
    }

    @Override
    public Object invoke(Object index) {
        // A null or non-Integer argument throws before selectSecondItem runs. An argument of 2
        // reaches the call as it = 2.
        int it = ((Integer) index).intValue();
        switch (kind) {
            case 0:DashboardScreensKt.selectSecondItem(this.items, this.accessToken, this.highlightId,
                    this.selectedPromoPos, it);
                break;
            case 1:DashboardScreensKt.selectSecondItem(this.items, this.accessToken, this.highlightId,
                    this.selectedPromoPos, it);
                break;
            default:DashboardScreensKt.selectSecondItem(this.items, this.accessToken, this.highlightId,
                    this.selectedPromoPos, it);
                break;
        }
        return Unit.INSTANCE;
    }
}
