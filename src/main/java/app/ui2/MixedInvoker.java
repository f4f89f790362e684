/*
 * Composable body that renders either a titled conditional card or a theme button from captured
 * values. Mode 0 treats target as a String title for ResultListComponent.conditionalCard, and any
 * other mode treats it as a ThemePalette for themeButton. Both branches pass enabled, flag,
 * onClick and the composer they receive.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.settings.ThemePalette;

public final class MixedInvoker implements Function2 {
    public final boolean flag;
    public final Function0 onClick;
    /**
     * Typed only as Object; the cast in invoke throws ClassCastException if its type does not
     * match mode.
     */
    public final Object target;
    public final boolean enabled;
    public final int mode;

    /**
     * The fifth argument is not kept. Both branches pass updateChangedFlags(1).
     */
    public MixedInvoker(Object target, boolean enabled, boolean flag, Function0 function0, int integer, int mode) {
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
                composer = (Composer) composer;
                integer = (Integer) integer;
                // Throws NullPointerException for a null second argument; its value is not used
                // further.
                integer.getClass();
                ResultListComponent.conditionalCard(title, this.enabled, this.flag, this.onClick, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            default: {
                ThemePalette palette = (ThemePalette) this.target;
                composer = (Composer) composer;
                integer = (Integer) integer;
                integer.getClass();
                ScreenLambdaPartsKt.themeButton(palette, this.enabled, this.flag, this.onClick, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
