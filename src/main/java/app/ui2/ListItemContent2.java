/*
 * Compose content lambda that draws an outlined button with a clipped default shape and attaches a
 * remembered BackAction built from the captured query state and dispatch callback. kind picks the
 * button's content slot and the code handed to BackAction. It also picks which captured values
 * cause the action to be rebuilt: kinds 0 and 2 watch only $dispatch, and kind 1 watches both.
 * Each branch skips its group when shouldExecute returns false.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import app.compose.MaterialCalls;
import games.BackAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListItemContent2 implements Function2 {
    public final int kind;
    public final MutableState $query;
    public final Function0 $dispatch;

    /**
     * This constructor always sets kind 1, whose action is rebuilt when either the query state or
     * the dispatch callback changes.
     */
    public ListItemContent2(MutableState mutableState, Function0 function0) {
        this.kind = 1;
        this.$query = mutableState;
        this.$dispatch = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Integer) obj2).intValue();
                    // For intValue 2 the second argument is false and the low bit is 0. For 3 it
                    // is true and the low bit is 1. Only a true result draws the button; otherwise
                    // skipToGroupEnd is called.
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        Function0 function0 = this.$dispatch;
                        // changed compares $dispatch with the value the Composer recorded for this
                        // slot on the previous pass, and records the new value for the next
                        // comparison.
                        boolean changed = composer.changed(function0);
                        Object onClick = composer.rememberedValue();
                        // The BackAction is rebuilt only when $dispatch changed or the value read
                        // back equals Composer.Empty. $query is not checked, so the stored action keeps
                        // the state it was built with until $dispatch changes.
                        if (changed || onClick == Composer.Companion.getEmpty()) {
                            onClick = new BackAction(function0, this.$query, 5);
                            composer.updateRememberedValue(onClick);
                        }
                        // The remembered value is cast back to Function0 for the click handler,
                        // and this branch shows backButtonContent inside the button.
                        MaterialCalls.OutlinedButton((Function0) onClick, ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true), false, null, null, null, TvScreens.backButtonContent, composer, 805306368, 508);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Integer) obj2).intValue();
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        MutableState mutableState = this.$query;
                        boolean changed = composer.changed(mutableState);
                        Function0 function0 = this.$dispatch;
                        // The non-short-circuit | makes changed run for both values every time. With ||,
                        // the second call would be skipped whenever the first returned true.
                        boolean changedAny = changed | composer.changed(function0);
                        Object onClick = composer.rememberedValue();
                        // The action is rebuilt on the first pass, when the slot reads back as
                        // Composer.Empty, and on any pass where the query state or the dispatch
                        // callback differs. Otherwise the earlier BackAction is reused across
                        // recompositions.
                        if (changedAny || onClick == Composer.Companion.getEmpty()) {
                            onClick = new BackAction(function0, mutableState, 8);
                            composer.updateRememberedValue(onClick);
                        }
                        // This is the same button as kind 0 except that the content slot is
                        // contentSlot122.
                        MaterialCalls.OutlinedButton((Function0) onClick, ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true), false, null, null, null, TvScreens.contentSlot122, composer, 805306368, 508);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Integer) obj2).intValue();
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        Function0 function0 = this.$dispatch;
                        boolean changed = composer.changed(function0);
                        Object onClick = composer.rememberedValue();
                        // As in kind 0, only a change of $dispatch rebuilds the action. This
                        // branch differs in the code given to BackAction and in using
                        // exitButtonContent.
                        if (changed || onClick == Composer.Companion.getEmpty()) {
                            onClick = new BackAction(function0, this.$query, 11);
                            composer.updateRememberedValue(onClick);
                        }
                        MaterialCalls.OutlinedButton((Function0) onClick, ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true), false, null, null, null, TvScreens.exitButtonContent, composer, 805306368, 508);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The parameter order differs from the other constructor because dispatch comes first. kind is
     * stored as given, and any value other than 0 or 1 takes the default branch.
     */
    public ListItemContent2(Function0 function0, MutableState mutableState, int kind) {
        this.kind = kind;
        this.$dispatch = function0;
        this.$query = mutableState;
    }
}
