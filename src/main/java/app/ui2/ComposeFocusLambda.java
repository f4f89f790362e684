package app.ui2;

import c0.Modifier;
import I4.Unit;
import Q.Composer;
import X4.Function0;
import X4.Function2;

/**
 * Variant 0 renders primaryButtonContent and any other variant secondaryButtonContent. Otherwise
 * the branches are identical.
 */
public final class ComposeFocusLambda implements Function2 {
    public final int variant;
    public final Function0 onClick;
    public final h0.q_2 focusRequester;

    public ComposeFocusLambda(Function0 onClick, h0.q_2 focusRequester, int variant) {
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
                // When R returns false, the button is skipped. For example, changed 2 skips it,
                // while 3 renders it.
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // The focus requester is attached before focusBorder wraps the modifier.
                    Modifier modifier = FocusBorderKt.focusBorder(androidx.compose.ui.focus.a_2.b(c0.o_2.b, this.focusRequester), null, 3);
                    Y.f content = TvScreens.primaryButtonContent;
                    // The masks 805306368 and 508 are fixed and ignore the incoming changed value.
                    M.a1_2.g(this.onClick, modifier, false, null, null, null, content, composer, 805306368, 508);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int changed2 = (Integer) changedArg;
                if (composer2.R(changed2 & 1, (changed2 & 3) != 2)) {
                    Modifier modifier2 = FocusBorderKt.focusBorder(androidx.compose.ui.focus.a_2.b(c0.o_2.b, this.focusRequester), null, 3);
                    Y.f content2 = TvScreens.secondaryButtonContent;
                    M.a1_2.g(this.onClick, modifier2, false, null, null, null, content2, composer2, 805306368, 508);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
