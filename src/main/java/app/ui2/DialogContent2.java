/*
 * Compose restart lambda that redraws the QR code for the captured sponsor with the captured
 * modifier. Both kinds make the same drawQrCode call. Before updateChangedFlags, the stored change
 * flags are ORed with 1, so a stored 0 becomes 1.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import data.sponsors.Sponsor;

public final class DialogContent2 implements Function2 {
    public final int kind;
    public final Sponsor $sp;
    public final Modifier $modifier;
    public final int $$changed;

    public DialogContent2(Sponsor sponsor, Modifier modifier2, int i, int kind) {
        this.kind = kind;
        this.$sp = sponsor;
        this.$modifier = modifier2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                {
                    SponsorAdsKt.drawQrCode(this.$sp, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                    break;
                }
            default:
                {
                    SponsorAdsKt.drawQrCode(this.$sp, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
