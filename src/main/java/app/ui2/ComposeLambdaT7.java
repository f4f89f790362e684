/*
 * Replays SponsorAdsKt.drawPlayerPanel with the captured modifier, selection, focus and press
 * flags, position in milliseconds, long-click callback and drag offset. Both switch branches in
 * invoke make the same call, so kind does not change what is drawn. The Composer cast and the
 * Integer unboxing run before the switch, so a wrong argument throws whatever the kind is.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaT7 implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final boolean isSelected;
    public final boolean isFocused;
    /**
     * This long position is passed to drawPlayerPanel unchanged.
     */
    public final long positionMs;
    public final Function0 onLongClick;
    public final boolean isPressed;
    public final float dragOffset;
    public final int changed;

    public ComposeLambdaT7(Modifier modifier, boolean isSelected, boolean isFocused,
                    long positionMs, Function0 onLongClick, boolean isPressed, float dragOffset,
                    int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.isSelected = isSelected;
        this.isFocused = isFocused;
        this.positionMs = positionMs;
        this.onLongClick = onLongClick;
        this.isPressed = isPressed;
        this.dragOffset = dragOffset;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = ((Integer) $changed).intValue();
        switch (kind) {
            case 0:{
                // The stored changed value gets bit 0 forced on before updateChangedFlags: 0
                // becomes 1, and 6 becomes 7.
                SponsorAdsKt.drawPlayerPanel(modifier, isSelected, isFocused, positionMs, onLongClick, isPressed,
                        dragOffset, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            default:{
                SponsorAdsKt.drawPlayerPanel(modifier, isSelected, isFocused, positionMs, onLongClick, isPressed,
                        dragOffset, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
