package app.ui2;

import app.settings.SettingsComponents;
import app.settings.ThemePalette;

/**
 * target is a String title in mode 0 and a ThemePalette in any other mode. The wrong type throws
 * ClassCastException in invoke.
 */
public final class MixedInvoker implements X4.e_2 {
    public final boolean flag;
    public final X4.a_2 onClick;
    public final Object target;
    public final boolean enabled;
    public final int mode;

    /**
     * The fifth argument is not kept. Both branches pass Q.b_2.K(1).
     */
    public MixedInvoker(Object target, boolean enabled, boolean flag, X4.a_2 function0, int integer, int mode) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
        this.flag = flag;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        switch (this.mode) {
            case 0: {
                String title = (String) this.target;
                composer = (Q.o_2) composer;
                integer = (Integer) integer;
                // Forces a null second argument to throw before any drawing happens.
                integer.getClass();
                CameraListScreen.conditionalCard(title, this.enabled, this.flag, this.onClick, ((Q.o_2) composer), Q.b_2.K(1));
                break;
            }
            default: {
                ThemePalette palette = (ThemePalette) this.target;
                composer = (Q.o_2) composer;
                integer = (Integer) integer;
                integer.getClass();
                // Same enabled, flag and onClick order as the card branch, so a single instance
                // shape serves both calls.
                SettingsComponents.themeItem(palette, this.enabled, this.flag, this.onClick, ((Q.o_2) composer), Q.b_2.K(1));
                break;
            }
        }
        return I4.n_2.a;
    }
}
