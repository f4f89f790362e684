/*
 * Composable content for one of two list buttons, chosen by the argument order of the constructor.
 * Kind 0 builds an ActionCallback button from onSelect, expanded and state. Kind 1 builds a
 * ClearListAction button whose third argument tracks whether the shared list is non-empty. Each
 * kind keeps a click action in the composer and reuses it unless its input check asks for a new
 * one.
 */
package app.ui2;

import app.lists.ClearListAction;
import app.ui.ActionCallback;
import java.util.List;

public final class ToggleSectionComposable implements X4.e_2 {
    public final int kind;
    public final X4.c_2 $onSelect;
    public final Q.W_2 $state;
    public final boolean $expanded;

    public ToggleSectionComposable(X4.c_2 onSelect, Q.W_2 state, boolean expanded) {
        // This (onSelect, state, expanded) constructor selects kind 1; the (onSelect, expanded,
        // state) one below selects kind 0.
        this.kind = 1;
        this.$onSelect = onSelect;
        this.$state = state;
        this.$expanded = expanded;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Q.o_2 composer = (Q.o_2) composerArg;
                int intValue = (Integer) changedArg;
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    X4.c_2 onSelect = this.$onSelect;
                    boolean callbackChanged = composer.h(onSelect);
                    boolean expanded = this.$expanded;
                    boolean invalid = callbackChanged | composer.i(expanded);
                    Object onClick = composer.O();
                    Q.W_2 state = this.$state;
                    // A new ActionCallback is built only when the check over onSelect or expanded
                    // reports true or the stored value is Q.k_2.a. It is then stored through k0;
                    // otherwise the stored action is reused.
                    if (invalid || onClick == Q.k_2.a) {
                        onClick = new ActionCallback(onSelect, expanded, state, 1);
                        composer.k0(onClick);
                    }
                    // This kind passes false as the third argument, whereas kind 1 passes
                    // hasItems.
                    CameraListScreen.ClickableItem((X4.a_2) onClick, ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3), false,
                            Y.l_2.e(16561662, new CountryCountButtonContent(expanded, state, 1), composer), composer, 3072, 4);
                } else {
                    composer.U();
                }
                return I4.n_2.a;
            }
            default: {
                Q.o_2 composer = (Q.o_2) composerArg;
                int intValue = (Integer) changedArg;
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    Q.W_2 state = this.$state;
                    // An empty list gives hasItems false, so the button is passed false; a single
                    // item makes it true.
                    boolean hasItems = !((List) state.getValue()).isEmpty();
                    c0.r_2 modifier = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                    X4.c_2 onSelect = this.$onSelect;
                    boolean callbackChanged = composer.h(onSelect);
                    Object onClick = composer.O();
                    // Only a change in onSelect or Q.k_2.a in the slot rebuilds the
                    // ClearListAction; state is not part of the check.
                    if (callbackChanged || onClick == Q.k_2.a) {
                        onClick = new ClearListAction(onSelect, state, 2);
                        composer.k0(onClick);
                    }
                    CameraListScreen.ClickableItem((X4.a_2) onClick, modifier, hasItems,
                            Y.l_2.e(761121387, new CountryCountButtonContent(this.$expanded, state, 0), composer), composer, 3072, 0);
                } else {
                    composer.U();
                }
                return I4.n_2.a;
            }
        }
    }

    public ToggleSectionComposable(X4.c_2 onSelect, boolean expanded, Q.W_2 state) {
        this.kind = 0;
        this.$onSelect = onSelect;
        this.$expanded = expanded;
        this.$state = state;
    }
}
