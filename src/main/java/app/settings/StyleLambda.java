/*
 * Applies a ThemePalette to a ComposableLambda of content when invoked with a Composer and flags.
 * Mode 0, set by the three-argument constructor, passes both to PaletteColors.provide. Mode 1, set
 * by the two-argument constructor, wraps the content in a Surface coloured with the palette's
 * background and text colours.
 */
package app.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import app.compose.MaterialCalls;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyleLambda implements Function2 {
    public final int mode;
    public final ThemePalette owner;
    public final ComposableLambda style;

    public StyleLambda(ThemePalette owner2, ComposableLambda style2) {
        this.mode = 1;
        this.owner = owner2;
        this.style = style2;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.mode) {
            case 0:
                Composer composerTarget = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                // The incoming flags are unboxed but dropped in favour of updateChangedFlags(49).
                int i = RecomposeScopeImplKt.updateChangedFlags(49);
                PaletteColors.provide(this.owner, style, composerTarget, i);
                return Unit.INSTANCE;
            default:
                Composer composerTarget2 = (Composer) composerArg;
                int intValue = ((Number) flagsArg).intValue();
                // Same flags check as the settings chips: when shouldExecute returns false, only
                // skipToGroupEnd() runs.
                if (composerTarget2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    ThemePalette palette = this.owner;
                    // style is passed as the Surface content, so it is composed inside those
                    // colours. The colours are read from owner only on passes where shouldExecute
                    // allows the call.
                    MaterialCalls.Surface(null, null, palette.getBackground(), palette.getText(), 0.0F, 0.0F, style, composerTarget2, 0, 115);
                } else {
                    composerTarget2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The last int is not stored; only the choice of constructor sets the mode.
     */
    public StyleLambda(ThemePalette owner2, ComposableLambda style2, int i) {
        this.mode = 0;
        this.owner = owner2;
        this.style = style2;
    }
}
