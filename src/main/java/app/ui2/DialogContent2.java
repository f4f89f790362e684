package app.ui2;

import data.sponsors.Sponsor;

/**
 * Both kinds make the identical drawQrCode call, so kind does not change the output.
 */
public final class DialogContent2 implements X4.e_2 {
    public final int kind;
    public final Sponsor $sp;
    public final c0.r_2 $modifier;
    public final int $$changed;

    public DialogContent2(Sponsor sponsor, c0.r_2 modifier2, int i, int kind) {
        this.kind = kind;
        this.$sp = sponsor;
        this.$modifier = modifier2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Q.o_2 composer = (Q.o_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                {
                    // The low bit of $$changed is set before the call, so 4 becomes 5.
                    SponsorAdsKt.drawQrCode(this.$sp, this.$modifier, composer, Q.b_2.K(this.$$changed | 1));
                    break;
                }
            default:
                {
                    SponsorAdsKt.drawQrCode(this.$sp, this.$modifier, composer, Q.b_2.K(this.$$changed | 1));
                    break;
                }
        }
        return I4.n_2.a;
    }
}
