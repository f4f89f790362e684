/*
 * Renders one of three outlined buttons as a composable lambda. The composer and changed flags
 * arrive through invoke, and a switch on variant picks the body. Each body caches an
 * ActionCallback in the composer's remembered slot and passes it to MaterialCalls.OutlinedButton.
 * When the button fires, that callback reads channelActionIndex and hands its value to onLoppy.
 * Variants 0, 1 and any other value build ActionCallback variants 0, 3 and 4.
 */
package app.ui;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import app.compose.MaterialCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import app.ui2.TvScreensKt;

import app.settings.SettingsComposables;
import app.ui2.ShapeDefaultsKt;
import app.ui2.TvScreens;

/**
 * Three button bodies, chosen by variant. Variants 0 and 1 use the default clip modifier, and any
 * other value clips to CircleShape. Each builds a new ActionCallback only when a watched
 * input changed or nothing is stored yet.
 */
public final class ActionButtonContent implements Function2 {
    public final int variant;
    /**
     * Shared with the ActionCallback built below, which reads its value only when the button
     * fires; variant 1 also reads it here as a String.
     */
    public final MutableState channelActionIndex;
    public final Function1 onLoppy;

    public ActionButtonContent(Function1 onLoppy, MutableState channelActionIndex, int variant) {
        this.variant = variant;
        this.onLoppy = onLoppy;
        this.channelActionIndex = channelActionIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // When the low two bits of changed equal 2, skipToGroupEnd() runs instead of the body.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    Function1 callback = this.onLoppy;
                    boolean callbackChanged = composer.changed(callback);
                    MutableState state = this.channelActionIndex;
                    // The bitwise OR, rather than ||, makes both changed() calls run on every
                    // pass, so each compares and records its key even when the first already
                    // differs.
                    boolean inputsChanged = callbackChanged | composer.changed(state);
                    Object remembered = composer.rememberedValue();
                    // A new ActionCallback is built only when a key changed or the slot is still
                    // Composer.Empty on the first composition; otherwise the stored instance is
                    // reused, so OutlinedButton receives the same object across recompositions.
                    if (inputsChanged || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ActionCallback(callback, state, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    MaterialCalls.OutlinedButton((Function0) remembered, ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true), false, null, null, null, TvScreensKt.slotI, composer, 805306368, 508);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Integer) obj2).intValue();
                // The first argument of shouldExecute is false only when changed2 & 3 is 2: for
                // example, 6 gives 2 and false, while 7 gives 3 and true.
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    MutableState state2 = this.channelActionIndex;
                    // A string that is empty or only whitespace gives false, so the third
                    // OutlinedButton argument stays false until the state holds visible text.
                    boolean hasText = !StringsKt.isBlank((String) state2.getValue());
                    Modifier modifier = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                    Function1 callback2 = this.onLoppy;
                    boolean callbackChanged2 = composer2.changed(callback2);
                    Object remembered2 = composer2.rememberedValue();
                    // Only callback2 is a key here, and channelActionIndex is not compared;
                    // ActionCallback variant 3 reads its value as a String when clicked.
                    if (callbackChanged2 || remembered2 == Composer.Companion.getEmpty()) {
                        remembered2 = new ActionCallback(callback2, state2, 3);
                        composer2.updateRememberedValue(remembered2);
                    }
                    MaterialCalls.OutlinedButton((Function0) remembered2, modifier, hasText, null, null, null, TvScreens.contentSlot125, composer2, 805306368, 504);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                int changed3 = ((Integer) obj2).intValue();
                if (composer3.shouldExecute((changed3 & 3) != 2, changed3 & 1)) {
                    Function1 callback3 = this.onLoppy;
                    boolean callbackChanged3 = composer3.changed(callback3);
                    Object remembered3 = composer3.rememberedValue();
                    if (callbackChanged3 || remembered3 == Composer.Companion.getEmpty()) {
                        // Variant 4 falls into ActionCallback's default branch, which also passes
                        // the state's value as a String.
                        remembered3 = new ActionCallback(callback3, this.channelActionIndex, 4);
                        composer3.updateRememberedValue(remembered3);
                    }
                    // Clips to CircleShape instead of the default shape, uses
                    // SettingsComposables.buttonContent as the content slot, and passes false as
                    // the third argument.
                    MaterialCalls.OutlinedButton((Function0) remembered3, ShapeDefaultsKt.clipToShape(Modifier.Companion, RoundedCornerShapeKt.getCircleShape(), true), false, null, null, null, SettingsComposables.buttonContent, composer3, 805306368, 508);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
