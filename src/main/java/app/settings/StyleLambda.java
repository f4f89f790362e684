package app.settings;

/**
 * The constructor choice sets the mode: the two-argument one gives 1, the three-argument one gives
 * 0.
 */
public final class StyleLambda implements X4.e_2 {
    public final int mode;
    public final ThemePalette owner;
    public final Y.f style;

    public StyleLambda(ThemePalette owner2, Y.f style2) {
        this.mode = 1;
        this.owner = owner2;
        this.style = style2;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.mode) {
            case 0:
                Q.o_2 composerTarget = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int i = Q.b_2.K(49);
                PaletteTheme.provide(this.owner, style, composerTarget, i);
                return I4.n_2.a;
            default:
                Q.o_2 composerTarget2 = (Q.o_2) composerArg;
                int intValue = ((Number) flagsArg).intValue();
                // Same flags check as the settings chips: when R returns false, only U() runs.
                if (composerTarget2.R(intValue & 1, (intValue & 3) != 2)) {
                    ThemePalette palette = this.owner;
                    // Background and text colours are read from the held palette on each call.
                    M.u1_2.a(null, null, palette.background, palette.text, 0.0F, 0.0F, style, composerTarget2, 0, 115);
                } else {
                    composerTarget2.U();
                }
                return I4.n_2.a;
        }
    }

    public StyleLambda(ThemePalette owner2, Y.f style2, int i) {
        this.mode = 0;
        this.owner = owner2;
        this.style = style2;
    }
}
