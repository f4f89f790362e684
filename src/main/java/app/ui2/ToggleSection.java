/*
 * Pair of composable bodies, chosen by kind, that emit one element through M.a1_2.g only while
 * enabledState holds false. That element gets onClick and a modifier from
 * ShapeDefaults.clipToShapeDefault. The two kinds differ only in the constants given to a0 and in
 * the TvScreens lambda used as content.
 */
package app.ui2;

public final class ToggleSection implements X4.Function2 {
    public final X4.Function0 onClick;
    public final Q.MutableState enabledState;
    public final int kind;
    public final Q.MutableState visibleState;

    public ToggleSection(X4.Function0 onClick, Q.MutableState enabledState, Q.MutableState visibleState, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.enabledState = enabledState;
        this.visibleState = visibleState;
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Q.Composer composer = (Q.Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // composer.R gets bit 0 of the mask and whether its low two bits differ from 2;
                // when it returns false, only composer.U runs.
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    // enabledState must hold a non-null Boolean. A true value takes the else
                    // branch, which makes only the a0 and q calls and emits no element.
                    if (!((Boolean) this.enabledState.getValue()).booleanValue()) {
                        composer.a0(1519256638);
                        // The element's enabled flag is the negation of visibleState, so it is
                        // enabled exactly when visibleState is false.
                        boolean enabled = !((Boolean) this.visibleState.getValue()).booleanValue();
                        c0.r_2 modifier = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                        // Kind 0 uses contentSlot003; any other kind uses contentSlot011.
                        Y.ComposableLambda lambda = TvScreens.contentSlot003;
                        M.a1_2.g(this.onClick, modifier, enabled, null, null, null, lambda, composer, 805306368, 504);
                    } else {
                        composer.a0(1511694529);
                    }
                    // Both branches reach q(false), so it runs once per executed pass whether or
                    // not the element was emitted.
                    composer.q(false);
                } else {
                    composer.U();
                }
                return I4.Unit.INSTANCE;
            default:
                Q.Composer composer2 = (Q.Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.R(intValue2 & 1, (intValue2 & 3) != 2)) {
                    if (!((Boolean) this.enabledState.getValue()).booleanValue()) {
                        composer2.a0(218583489);
                        boolean enabled2 = !((Boolean) this.visibleState.getValue()).booleanValue();
                        c0.r_2 modifier2 = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                        Y.ComposableLambda lambda2 = TvScreens.contentSlot011;
                        M.a1_2.g(this.onClick, modifier2, enabled2, null, null, null, lambda2, composer2, 805306368, 504);
                    } else {
                        composer2.a0(213597573);
                    }
                    composer2.q(false);
                } else {
                    composer2.U();
                }
                return I4.Unit.INSTANCE;
        }
    }
}
