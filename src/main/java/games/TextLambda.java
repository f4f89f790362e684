/*
 * Stores the arguments of one GameRenderer.drawLabel call and replays them when Compose invokes it
 * with a Composer.
 */
package games;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Deferred call to GameRenderer.drawLabel; the constructor takes text last, unlike the call order
 * (text, color, fontSize). timeMillis holds the packed label colour.
 */
public final class TextLambda implements Function2 {
    public final float fontSize;
    public final int changed;
    public final int defaults;
    public final String text;
    public final long timeMillis;

    /**
     * Arguments are fontSize, changed, defaults, colour and text, so the colour long must come
     * before the text.
     */
    public TextLambda(float fontSize, int changed, int defaults, long timeMillis, String text) {
        this.text = text;
        this.timeMillis = timeMillis;
        this.fontSize = fontSize;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // changed | 1 sets the low bit before updateChangedFlags. defaults passes through
        // untouched as the final argument, so parameters marked as defaulted stay so on replay.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        GameRenderer.drawLabel(this.text, this.timeMillis, this.fontSize, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
