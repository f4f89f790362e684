/*
 * Redraws one footer item through ProfileFooter.footerItem, keeping the changed and defaults bits
 * supplied when this object was created.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeCallWithFlagsLambda implements Function2 {
    public final String title;
    public final boolean selected;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public ComposeCallWithFlagsLambda(String title, boolean selected, Modifier modifier, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.title = title;
        this.selected = selected;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The stored changed bits get their lowest bit set before updateChangedFlags, so 6 becomes
        // 7 and 7 stays 7. defaults is passed on untouched, and the changed argument given to
        // invoke is only type-checked.
        int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProfileFooter.footerItem(this.title, this.selected, this.modifier, this.enabled, this.onClick, composer, updated, this.defaults);
        return Unit.INSTANCE;
    }
}
