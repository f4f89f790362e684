package app.ui;

import app.settings.SettingsComposables;
import app.settings.ShapeModifiers;
import app.ui2.AppModifiers;
import app.ui2.TvScreens;

/**
 * Three button bodies, chosen by variant. Variants 0 and 1 use the default clip modifier, and any
 * other value uses withShape with C.f.a. Each builds a new ActionCallback only when a watched
 * input changed or nothing is stored yet.
 */
public final class ActionButtonContent implements X4.e_2 {
    public final int variant;
    public final Q.W_2 channelActionIndex;
    public final X4.c_2 onLoppy;

    public ActionButtonContent(X4.c_2 onLoppy, Q.W_2 channelActionIndex, int variant) {
        this.variant = variant;
        this.onLoppy = onLoppy;
        this.channelActionIndex = channelActionIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Q.o_2 composer = (Q.o_2) obj;
                int changed = ((Integer) obj2).intValue();
                // When the low two bits of changed equal 2, U() runs instead of the body.
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    X4.c_2 callback = this.onLoppy;
                    boolean callbackChanged = composer.h(callback);
                    Q.W_2 state = this.channelActionIndex;
                    // Both inputs are watched because the variant-0 callback captures both of
                    // them.
                    boolean inputsChanged = callbackChanged | composer.h(state);
                    Object remembered = composer.O();
                    if (inputsChanged || remembered == Q.k_2.a) {
                        remembered = new ActionCallback(callback, state, 0);
                        composer.k0(remembered);
                    }
                    M.a1_2.g((X4.a_2) remembered, AppModifiers.clipToShapeDefault(c0.o_2.b, null, 3), false, null, null, null, TvScreensKt.slotI, composer, 805306368, 508);
                } else {
                    composer.U();
                }
                return I4.n_2.a;
            case 1:
                Q.o_2 composer2 = (Q.o_2) obj;
                int changed2 = ((Integer) obj2).intValue();
                if (composer2.R(changed2 & 1, (changed2 & 3) != 2)) {
                    Q.W_2 state2 = this.channelActionIndex;
                    // This is re-read on every pass, so the enabled flag follows the current
                    // string.
                    boolean hasText = !f5.h_2.i0((String) state2.getValue());
                    c0.r_2 modifier = AppModifiers.clipToShapeDefault(c0.o_2.b, null, 3);
                    X4.c_2 callback2 = this.onLoppy;
                    boolean callbackChanged2 = composer2.h(callback2);
                    Object remembered2 = composer2.O();
                    // Only the callback is watched here, so the stored callback keeps the state2
                    // it first captured.
                    if (callbackChanged2 || remembered2 == Q.k_2.a) {
                        remembered2 = new ActionCallback(callback2, state2, 3);
                        composer2.k0(remembered2);
                    }
                    // Unlike the other two branches, this one passes hasText instead of a fixed
                    // false.
                    M.a1_2.g((X4.a_2) remembered2, modifier, hasText, null, null, null, TvScreens.contentSlot125, composer2, 805306368, 504);
                } else {
                    composer2.U();
                }
                return I4.n_2.a;
            default:
                Q.o_2 composer3 = (Q.o_2) obj;
                int changed3 = ((Integer) obj2).intValue();
                if (composer3.R(changed3 & 1, (changed3 & 3) != 2)) {
                    X4.c_2 callback3 = this.onLoppy;
                    boolean callbackChanged3 = composer3.h(callback3);
                    Object remembered3 = composer3.O();
                    if (callbackChanged3 || remembered3 == Q.k_2.a) {
                        remembered3 = new ActionCallback(callback3, this.channelActionIndex, 4);
                        composer3.k0(remembered3);
                    }
                    M.a1_2.g((X4.a_2) remembered3, ShapeModifiers.withShape(c0.o_2.b, C.f.a), false, null, null, null, SettingsComposables.buttonContent, composer3, 805306368, 508);
                } else {
                    composer3.U();
                }
                return I4.n_2.a;
        }
    }
}
