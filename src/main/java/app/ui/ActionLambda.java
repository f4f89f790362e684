/*
 * Turns one stored action into a Compose call whose target depends on kind. invoke casts first to
 * Composer and unboxes second as an Integer on every path, then takes one of three shapes. The
 * first is an OutlinedButton, drawn only when composer.shouldExecute accepts the bits of second.
 * The second is a Text, drawn under the same check. The third is a screen or dialog function that
 * always receives action, the composer and RecomposeScopeImplKt.updateChangedFlags(1). Both fields
 * are final and set only in the constructors, so a given instance always takes the same branch.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import app.compose.MaterialCalls;
import app.ui2.CameraListScreen;
import app.ui2.CameraListScreenKt;
import app.ui2.ResultListComponent;
import app.ui2.ShapeDefaultsKt;
import app.ui2.ThemeSettings;
import app.ui2.TvScreens;
import app.ui2.TvScreensKt;
import games.ArcadeScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Renders one screen piece around a single action, chosen by kind. Every branch returns
 * Unit.INSTANCE whatever it drew.
 */
public final class ActionLambda implements Function2 {
    /**
     * Passed unchanged as the first argument to every button, screen and dialog target. In case 17
     * it is only tested for null to choose a label, and it is neither called nor passed on.
     */
    public final Function0 action;
    /**
     * Selects the switch case in invoke. Kinds 0 to 28 have their own cases, and any other value,
     * negative ones included, runs the themes entry after the switch.
     */
    public final int kind;

    /**
     * Fills the same two fields as the two-argument constructor below: kind picks the branch and
     * action1 becomes action.
     */
    public ActionLambda(int tag, int kind, Function0 action1) {
        action = action1;
        this.kind = kind;
    }

    /**
     * Reads only the two final fields and its arguments and keeps no state between calls, so
     * repeated calls with the same arguments take the same path.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        // Buttons are cases 0 to 2, 7, 8, 12 to 15, 18, 20, 22, 23, 25 and 26. Text is case 17.
        // Unguarded calls are cases 3 to 6, 9 to 11, 16, 19, 21, 24, 27, 28 and the default. A new
        // kind without its own case here quietly takes the default path.
        switch(kind) {
            case 0: {
                // In every branch first must be a Composer and second an Integer. Other types throw
                // ClassCastException, and a null second throws NullPointerException on unboxing.
                final Composer composer = (Composer) first;
                final int intValue = (Integer) second;
                // The second flag is true unless the low two bits of second are exactly 2. So
                // second = 2 or 6 gives false, and 0, 1 or 3 gives true. When shouldExecute returns
                // false the branch calls skipToGroupEnd and draws nothing.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // action goes first, then Modifier.Companion clipped to
                    // ShapeDefaultsKt.getDefaultShape() with true, then false and three nulls,
                    // then the content slot, then the composer with 0x30000000 and 508. The
                    // buttons in cases 0, 1, 2, 7 and 8 differ only in that slot: slotC, slotJ,
                    // slotM, slotR and slotT. The clipped modifier is rebuilt on every draw rather
                    // than held in a field.
                    MaterialCalls.OutlinedButton(action, ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true), false, null, null, null, TvScreensKt.slotC, composer, 0x30000000, 508);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer) first;
                final int intValue2 = (Integer) second;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    // Same as case 0 apart from TvScreensKt.slotJ. Case 2 below differs only by
                    // slotM.
                    MaterialCalls.OutlinedButton(action, ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true), false, null, null, null, TvScreensKt.slotJ, composer2, 0x30000000, 508);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer3 = (Composer) first;
                final int intValue3 = (Integer) second;
                if (composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    MaterialCalls.OutlinedButton(action, ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true), false, null, null, null, TvScreensKt.slotM, composer3, 0x30000000, 508);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer4 = (Composer) first;
                ((Integer) second).intValue();
                // second is unboxed only for its type check and its value is ignored. Unlike the
                // drawing branches there is no shouldExecute check, so the target is always called
                // with RecomposeScopeImplKt.updateChangedFlags(1).
                SettingsSubDialogsKt.SleepTimerDialog(action, composer4, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 4: {
                final Composer composer5 = (Composer) first;
                ((Integer) second).intValue();
                // Cases 4, 5 and 6 make this identical call, so those three kinds behave the same.
                // SleepTimerCountdown gets action and the fixed flags, never the value of second.
                TvScreensKt.SleepTimerCountdown(action, composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 5: {
                final Composer composer6 = (Composer) first;
                ((Integer) second).intValue();
                TvScreensKt.SleepTimerCountdown(action, composer6, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 6: {
                final Composer composer7 = (Composer) first;
                ((Integer) second).intValue();
                TvScreensKt.SleepTimerCountdown(action, composer7, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 7: {
                final Composer composer8 = (Composer) first;
                final int intValue4 = (Integer) second;
                if (composer8.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    // Same as case 0 apart from TvScreensKt.slotR. Case 8 differs only by slotT.
                    MaterialCalls.OutlinedButton(action, ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true), false, null, null, null, TvScreensKt.slotR, composer8, 0x30000000, 508);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                final Composer composer9 = (Composer) first;
                final int intValue5 = (Integer) second;
                if (composer9.shouldExecute((intValue5 & 3) != 2, intValue5 & 1)) {
                    MaterialCalls.OutlinedButton(action, ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true), false, null, null, null, TvScreensKt.slotT, composer9, 0x30000000, 508);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                final Composer composer10 = (Composer) first;
                ((Integer) second).intValue();
                // Cases 9, 10 and 11 each hand action to a different dialog function, from
                // TvScreensKt, ArcadeScreensKt and TvScreens respectively, all with
                // updateChangedFlags(1).
                TvScreensKt.SettingsDialog(action, composer10, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 10: {
                final Composer composer11 = (Composer) first;
                ((Integer) second).intValue();
                // GamesMenuDialog is the only target from the games package. It gets the same
                // action and fixed flags as the other dialogs.
                ArcadeScreensKt.GamesMenuDialog(action, composer11, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 11: {
                final Composer composer12 = (Composer) first;
                ((Integer) second).intValue();
                // ShowFeedbackDialog is called on the TvScreens class, not on TvScreensKt like the
                // other TV targets here.
                TvScreens.ShowFeedbackDialog(action, composer12, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 12: {
                final Composer composer13 = (Composer) first;
                final int intValue6 = (Integer) second;
                if (composer13.shouldExecute((intValue6 & 3) != 2, intValue6 & 1)) {
                    final Modifier clipToShapeDefault = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                    // Go by the right-hand side, not the local name. This case reads
                    // TvScreens.contentSlot035, but in later cases the locals are numbered in
                    // sequence while the fields read are contentSlot031, 043, 062, 079, 093, 102,
                    // 114, 109 and 126.
                    final ComposableLambda contentSlot035 = TvScreens.contentSlot035;
                    // 805306368 is 0x30000000 written in decimal, so these buttons pass the same
                    // flag values as the TvScreensKt-slot buttons above. The only difference is
                    // the content slot, which is read from TvScreens.
                    MaterialCalls.OutlinedButton(action, clipToShapeDefault, false, null, null, null, contentSlot035, composer13, 805306368, 508);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                final Composer composer14 = (Composer) first;
                final int intValue7 = (Integer) second;
                if (composer14.shouldExecute((intValue7 & 3) != 2, intValue7 & 1)) {
                    final Modifier clipToShapeDefault2 = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                    final ComposableLambda contentSlot036 = TvScreens.contentSlot031;
                    MaterialCalls.OutlinedButton(action, clipToShapeDefault2, false, null, null, null, contentSlot036, composer14, 805306368, 508);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                final Composer composer15 = (Composer) first;
                final int intValue8 = (Integer) second;
                if (composer15.shouldExecute((intValue8 & 3) != 2, intValue8 & 1)) {
                    final Modifier clipToShapeDefault3 = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                    final ComposableLambda contentSlot037 = TvScreens.contentSlot043;
                    MaterialCalls.OutlinedButton(action, clipToShapeDefault3, false, null, null, null, contentSlot037, composer15, 805306368, 508);
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                final Composer composer16 = (Composer) first;
                final int intValue9 = (Integer) second;
                if (composer16.shouldExecute((intValue9 & 3) != 2, intValue9 & 1)) {
                    final Modifier clipToShapeDefault4 = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                    final ComposableLambda contentSlot038 = TvScreens.contentSlot062;
                    MaterialCalls.OutlinedButton(action, clipToShapeDefault4, false, null, null, null, contentSlot038, composer16, 805306368, 508);
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                final Composer composer17 = (Composer) first;
                ((Integer) second).intValue();
                // Cases 16 and 19 make this identical call, showing CameraSelector with action.
                CameraListScreenKt.CameraSelector(action, composer17, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 17: {
                final Composer composer18 = (Composer) first;
                final int intValue10 = (Integer) second;
                // Text is drawn under the same shouldExecute rule as the buttons. Only the label
                // string comes from this object.
                if (composer18.shouldExecute((intValue10 & 3) != 2, intValue10 & 1)) {
                    String s;
                    // Example: a null action gives "Add camera" and any non-null action gives
                    // "Change camera". This case never calls action.
                    if (action == null) {
                        s = "Add camera";
                    } else {
                        s = "Change camera";
                    }
                    // Only the label and the Composer vary here. The zeros and 131070 match the
                    // other text calls in these files.
                    MaterialCalls.Text(s, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 131070);
                } else {
                    composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                final Composer composer19 = (Composer) first;
                final int intValue11 = (Integer) second;
                if (composer19.shouldExecute((intValue11 & 3) != 2, intValue11 & 1)) {
                    final Modifier clipToShapeDefault5 = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                    final ComposableLambda contentSlot039 = TvScreens.contentSlot079;
                    MaterialCalls.OutlinedButton(action, clipToShapeDefault5, false, null, null, null, contentSlot039, composer19, 805306368, 508);
                } else {
                    composer19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                final Composer composer20 = (Composer) first;
                ((Integer) second).intValue();
                CameraListScreenKt.CameraSelector(action, composer20, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 20: {
                final Composer composer21 = (Composer) first;
                final int intValue12 = (Integer) second;
                if (composer21.shouldExecute((intValue12 & 3) != 2, intValue12 & 1)) {
                    final Modifier clipToShapeDefault6 = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                    final ComposableLambda contentSlot040 = TvScreens.contentSlot093;
                    MaterialCalls.OutlinedButton(action, clipToShapeDefault6, false, null, null, null, contentSlot040, composer21, 805306368, 508);
                } else {
                    composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                final Composer composer22 = (Composer) first;
                ((Integer) second).intValue();
                // ThemeWebViewDialog is reached through the CameraListScreen.INSTANCE object, as
                // is UpdateDialog in case 24. CameraSelector, by contrast, is a static call on
                // CameraListScreenKt.
                CameraListScreen.INSTANCE.ThemeWebViewDialog(action, composer22, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 22: {
                final Composer composer23 = (Composer) first;
                final int intValue13 = (Integer) second;
                if (composer23.shouldExecute((intValue13 & 3) != 2, intValue13 & 1)) {
                    final Modifier clipToShapeDefault7 = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                    final ComposableLambda contentSlot041 = TvScreens.contentSlot102;
                    MaterialCalls.OutlinedButton(action, clipToShapeDefault7, false, null, null, null, contentSlot041, composer23, 805306368, 508);
                } else {
                    composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                final Composer composer24 = (Composer) first;
                final int intValue14 = (Integer) second;
                if (composer24.shouldExecute((intValue14 & 3) != 2, intValue14 & 1)) {
                    final Modifier clipToShapeDefault8 = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                    final ComposableLambda contentSlot042 = TvScreens.contentSlot114;
                    MaterialCalls.OutlinedButton(action, clipToShapeDefault8, false, null, null, null, contentSlot042, composer24, 805306368, 508);
                } else {
                    composer24.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                final Composer composer25 = (Composer) first;
                ((Integer) second).intValue();
                CameraListScreen.INSTANCE.UpdateDialog(action, composer25, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 25: {
                final Composer composer26 = (Composer) first;
                final int intValue15 = (Integer) second;
                if (composer26.shouldExecute((intValue15 & 3) != 2, intValue15 & 1)) {
                    final Modifier clipToShapeDefault9 = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                    final ComposableLambda contentSlot043 = TvScreens.contentSlot109;
                    MaterialCalls.OutlinedButton(action, clipToShapeDefault9, false, null, null, null, contentSlot043, composer26, 805306368, 508);
                } else {
                    composer26.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                final Composer composer27 = (Composer) first;
                final int intValue16 = (Integer) second;
                if (composer27.shouldExecute((intValue16 & 3) != 2, intValue16 & 1)) {
                    final Modifier clipToShapeDefault10 = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                    final ComposableLambda contentSlot044 = TvScreens.contentSlot126;
                    MaterialCalls.OutlinedButton(action, clipToShapeDefault10, false, null, null, null, contentSlot044, composer27, 805306368, 508);
                } else {
                    composer27.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 27: {
                final Composer composer28 = (Composer) first;
                ((Integer) second).intValue();
                // Cases 27 and 28 make this identical call with action.
                ResultListComponent.permissionGate(action, composer28, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 28: {
                final Composer composer29 = (Composer) first;
                ((Integer) second).intValue();
                ResultListComponent.permissionGate(action, composer29, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }

        // Runs for any kind not matched above, such as 29 or -1. The same cast and unboxing happen
        // first, so wrong argument types throw before themesAndStylesEntry is reached.
        final Composer composer30 = (Composer) first;
        ((Integer) second).intValue();
        ThemeSettings.INSTANCE.themesAndStylesEntry(action, composer30, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    /**
     * Same field setup as the three-argument constructor, without its leading int.
     */
    public ActionLambda(int kind, Function0 action1) {
        action = action1;
        this.kind = kind;
    }
}
