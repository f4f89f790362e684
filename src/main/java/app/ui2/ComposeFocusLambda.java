/*
 * Draws an outlined button that takes focus from the given requester and shows the focus
 * highlight. Variant 0 uses the primary button content and any other value uses the secondary
 * content; apart from that, the two branches make the same calls. When shouldExecute returns
 * false, skipToGroupEnd is called instead of drawing.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import app.compose.MaterialCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeFocusLambda implements Function2 {
    public final int variant;
    public final Function0 onClick;
    public final FocusRequester focusRequester;

    /**
     * The arguments arrive in the order onClick, requester, variant, which differs from the field
     * order, so call sites must follow this signature.
     */
    public ComposeFocusLambda(Function0 onClick, FocusRequester focusRequester, int variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // When shouldExecute returns false, the button is skipped. For example, changed 2 skips it,
                // while 3 renders it.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The focus requester is attached before focusHighlight wraps the modifier.
                    Modifier modifier = FocusHighlightKt.focusHighlight(FocusRequesterModifierKt.focusRequester(Modifier.Companion, this.focusRequester), FocusHighlightKt.getFocusHighlightShape());
                    ComposableLambda content = TvScreens.primaryButtonContent;
                    // Besides onClick, modifier and content, the call passes false, three nulls
                    // and two fixed flag constants, so those fixed values set every other
                    // OutlinedButton argument.
                    MaterialCalls.OutlinedButton(this.onClick, modifier, false, null, null, null, content, composer, 805306368, 508);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int changed2 = (Integer) changedArg;
                // Same test as the first branch. For example, changed 6 has low bits 2, so the
                // first argument is false.
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    Modifier modifier2 = FocusHighlightKt.focusHighlight(FocusRequesterModifierKt.focusRequester(Modifier.Companion, this.focusRequester), FocusHighlightKt.getFocusHighlightShape());
                    ComposableLambda content2 = TvScreens.secondaryButtonContent;
                    // This default branch covers every variant except 0, so a value such as 1 or 5
                    // draws the secondary content.
                    MaterialCalls.OutlinedButton(this.onClick, modifier2, false, null, null, null, content2, composer2, 805306368, 508);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
