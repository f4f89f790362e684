/*
 * Captures every argument of a GameComposablesKt.PlayingCard call so the card can be redrawn once
 * Compose supplies a Composer. All values pass through unchanged except the changed mask.
 */
package games;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierLambda implements Function2 {
    public final Card card;
    public final float offsetX;
    public final float offsetY;
    public final Color color;
    public final String name;
    public final int flags;
    public final int defaults;

    public ModifierLambda(Card card, float offsetX, float offsetY, Color color, String name, int flags, int defaults) {
        this.card = card;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.color = color;
        this.name = name;
        this.flags = flags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // flags | 1 sets the low bit before updateChangedFlags. defaults goes through as the last
        // argument, and changedArg is only unboxed.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        GameComposablesKt.PlayingCard(this.card, this.offsetX, this.offsetY, this.color, this.name, composer, changed, this.defaults);
        return Unit.INSTANCE;
    }
}
