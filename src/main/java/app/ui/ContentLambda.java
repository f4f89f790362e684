/*
 * Wraps one Y.f content value and passes it, with first, to a target picked by kind. The
 * one-argument constructor fixes kind to 3. That case invokes content directly with 6 when
 * composer2.R accepts the bits of second, and calls composer2.U otherwise. Kinds 0 to 2 and the
 * default pass content to a named screen function with Q.b_2.K(7) and ignore the value of second
 * after unboxing it.
 */
package app.ui;

import app.settings.SettingsWidgets;
import app.ui2.CameraListScreen;

public final class ContentLambda implements X4.e_2 {
    public final Y.f content;
    /**
     * Kinds 0 to 3 have their own cases. Any other value reaches SettingsWidgets.Section after the
     * switch.
     */
    public final int kind;


    public ContentLambda(Y.f composableLambda) {
        content = composableLambda;
        kind = 3;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch(kind) {
            case 0: {
                Q.o_2 composer = (Q.o_2) first;
                ((Integer) second).intValue();
                TvScreensKt.TvCardContainer(content, composer, Q.b_2.K(7));
                return I4.n_2.a;
            }
            case 1: {
                Q.o_2 composer = (Q.o_2) first;
                ((Integer) second).intValue();
                CameraListScreen.drawThemedContent(content, composer, Q.b_2.K(7));
                return I4.n_2.a;
            }
            case 2: {
                Q.o_2 composer = (Q.o_2) first;
                ((Integer) second).intValue();
                CameraListScreen.drawThemedSurface(content, composer, Q.b_2.K(7));
                return I4.n_2.a;
            }
            case 3: {
                final Q.o_2 composer2 = (Q.o_2) first;
                final int intValue2 = (Integer) second;
                // The low bit comes first here, then the test that the low two bits are not 2.
                // This is the reverse of the argument order of shouldExecute in ActionLambda.
                if (composer2.R(intValue2 & 1, (intValue2 & 3) != 2)) {
                    this.content.invoke(composer2, 6);
                } else {
                    composer2.U();
                }
                return I4.n_2.a;
            }
        }

        final Q.o_2 composer3 = (Q.o_2) first;
        ((Integer) second).intValue();
        SettingsWidgets.Section(content, composer3, Q.b_2.K(7));
        return I4.n_2.a;
    }

    /**
     * Allows any kind to be chosen. The one-argument constructor above gives the same object as
     * passing kind1 = 3 here.
     */
    public ContentLambda(Y.f composableLambda, int tag, int kind1) {
        content = composableLambda;
        kind = kind1;
    }
}
