package app.activity.helpers;

/**
 * One body per kind. Kinds 0 and 1 show fixed texts, 2 and 3 show icons, 4 shows the tier state,
 * and any other kind runs the update check.
 */
public final class ContentComposable implements X4.e_2 {
    public final int $kind;

    public ContentComposable(int i) {
        this.$kind = i;
    }

    public ContentComposable(int i, int kind) {
        this.$kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        I4.n_2 unit = I4.n_2.a;
        switch (this.$kind) {
            case 0: {
                Q.o_2 composer = (Q.o_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // The lowest flag bit, and whether the low two bits differ from 2, go to R; when
                // it returns false, U runs instead of drawing. For example, flags 6 give low bits
                // 2, so the second argument is false.
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    M.C1_2.b("Update failed", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            6, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 1: {
                Q.o_2 composer = (Q.o_2) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    M.C1_2.b("\u2709 New message from a viewer", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 2: {
                Q.o_2 composer = (Q.o_2) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    M.s0_2.b(J4.p_2.r(), "Last channel", null, j0.s.e, composer, 3120, 4);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 3: {
                Q.o_2 composer = (Q.o_2) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    // The "Widgets" icon is built on first use and cached
                    p0.f widgets = y5.l_2.m;
                    if (widgets == null) {
                        // Every path coordinate below stays inside the 24 by 24 size given to this
                        // builder.
                        p0.e_2 builder = new p0.e_2("Filled.Widgets", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        j0.S_2 fill = new j0.S_2(j0.s.b);
                        A4.t1_2 path = new A4.t1_2(6);
                        path.p(13.0F, 13.0F);
                        path.t(8.0F);
                        path.m(8.0F);
                        path.t(-8.0F);
                        path.m(-8.0F);
                        path.h();
                        path.p(3.0F, 21.0F);
                        path.m(8.0F);
                        path.t(-8.0F);
                        path.n(3.0F, 13.0F);
                        path.t(8.0F);
                        path.h();
                        path.p(3.0F, 3.0F);
                        path.t(8.0F);
                        path.m(8.0F);
                        path.n(11.0F, 3.0F);
                        path.n(3.0F, 3.0F);
                        path.h();
                        path.p(16.66F, 1.69F);
                        path.n(11.0F, 7.34F);
                        path.n(16.66F, 13.0F);
                        path.o(5.66F, -5.66F);
                        path.o(-5.66F, -5.65F);
                        path.h();
                        p0.e_2.a(builder, path.l, 0, fill);
                        widgets = builder.b();
                        y5.l_2.m = widgets;
                    }
                    M.s0_2.b(widgets, "Widgets", null, j0.s.e, composer, 3120, 4);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 4: {
                Q.o_2 composer = (Q.o_2) obj;
                ((Integer) obj2).intValue();
                // The flags argument is unboxed but unused; the tier state always gets K(1).
                ShopDialogs.showTierState(Q.b_2.K(1), composer);
                return unit;
            }
            case 5: {
                Q.o_2 composer = (Q.o_2) obj;
                ((Integer) obj2).intValue();
                ShopDialogs.updateCheck(Q.b_2.K(1), composer);
                return unit;
            }
            // Kinds 5 and above all run the update check, so this branch repeats case 5.
            default: {
                Q.o_2 composer = (Q.o_2) obj;
                ((Integer) obj2).intValue();
                ShopDialogs.updateCheck(Q.b_2.K(1), composer);
                return unit;
            }
        }
    }
}
