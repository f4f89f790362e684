package app.ui;

import app.ui2.CameraListScreen;
import app.ui2.ShapeDefaults;
import app.ui2.ThemeSettings;
import app.ui2.TvScreens;
import games.ArcadeScreens;

/**
 * Renders one screen piece around a single action, chosen by kind. Every branch returns I4.n_2.a
 * whatever it drew.
 */
public final class ActionLambda implements X4.e_2 {
    public final X4.a_2 action;
    public final int kind;

    /**
     * tag is not stored, so this constructor and the two-argument one build identical objects.
     * Only kind and action affect behaviour.
     */
    public ActionLambda(int tag, int kind, X4.a_2 action1) {
        action = action1;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kinds 0 to 28 have their own branch. Any other value, negative ones included, falls
        // through to the themes entry at the end.
        switch(kind) {
            case 0: {
                // In every branch first must be a Q.o_2 and second an Integer. Another type throws
                // ClassCastException, and a null second throws NullPointerException on unboxing.
                final Q.o_2 composer = (Q.o_2) first;
                final int intValue = (Integer) second;
                // The second flag is true unless the low two bits of second are exactly 2. So
                // second = 2 or 6 gives false, and 0, 1 or 3 gives true. When R returns false the
                // branch calls U and draws nothing.
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    // 0x30000000 and 508 are passed unchanged by every branch of this shape, so an
                    // edit to one should be matched in the others.
                    M.a1_2.g(action, ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3), false, null, null, null, TvScreensKt.slotC, composer, 0x30000000, 508);
                } else {
                    composer.U();
                }
                return I4.n_2.a;
            }
            case 1: {
                final Q.o_2 composer2 = (Q.o_2) first;
                final int intValue2 = (Integer) second;
                if (composer2.R(intValue2 & 1, (intValue2 & 3) != 2)) {
                    M.a1_2.g(action, ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3), false, null, null, null, TvScreensKt.slotJ, composer2, 0x30000000, 508);
                } else {
                    composer2.U();
                }
                return I4.n_2.a;
            }
            case 2: {
                final Q.o_2 composer3 = (Q.o_2) first;
                final int intValue3 = (Integer) second;
                if (composer3.R(intValue3 & 1, (intValue3 & 3) != 2)) {
                    M.a1_2.g(action, ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3), false, null, null, null, TvScreensKt.slotM, composer3, 0x30000000, 508);
                } else {
                    composer3.U();
                }
                return I4.n_2.a;
            }
            case 3: {
                final Q.o_2 composer4 = (Q.o_2) first;
                ((Integer) second).intValue();
                // second is unboxed only for its type check and its value is ignored. Unlike the
                // drawing branches there is no R check, so the target is always called with
                // Q.b_2.K(1).
                TvScreensKt.SleepTimerDialog(action, composer4, Q.b_2.K(1));
                return I4.n_2.a;
            }
            case 4: {
                final Q.o_2 composer5 = (Q.o_2) first;
                ((Integer) second).intValue();
                // Kinds 4, 5 and 6 make the same call. Editing one leaves the other two as they
                // were.
                TvScreensKt.SleepTimerCountdown(action, composer5, Q.b_2.K(1));
                return I4.n_2.a;
            }
            case 5: {
                final Q.o_2 composer6 = (Q.o_2) first;
                ((Integer) second).intValue();
                TvScreensKt.SleepTimerCountdown(action, composer6, Q.b_2.K(1));
                return I4.n_2.a;
            }
            case 6: {
                final Q.o_2 composer7 = (Q.o_2) first;
                ((Integer) second).intValue();
                TvScreensKt.SleepTimerCountdown(action, composer7, Q.b_2.K(1));
                return I4.n_2.a;
            }
            case 7: {
                final Q.o_2 composer8 = (Q.o_2) first;
                final int intValue4 = (Integer) second;
                if (composer8.R(intValue4 & 1, (intValue4 & 3) != 2)) {
                    M.a1_2.g(action, ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3), false, null, null, null, TvScreensKt.slotR, composer8, 0x30000000, 508);
                } else {
                    composer8.U();
                }
                return I4.n_2.a;
            }
            case 8: {
                final Q.o_2 composer9 = (Q.o_2) first;
                final int intValue5 = (Integer) second;
                if (composer9.R(intValue5 & 1, (intValue5 & 3) != 2)) {
                    M.a1_2.g(action, ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3), false, null, null, null, TvScreensKt.slotT, composer9, 0x30000000, 508);
                } else {
                    composer9.U();
                }
                return I4.n_2.a;
            }
            case 9: {
                final Q.o_2 composer10 = (Q.o_2) first;
                ((Integer) second).intValue();
                TvScreensKt.SettingsDialog(action, composer10, Q.b_2.K(1));
                return I4.n_2.a;
            }
            case 10: {
                final Q.o_2 composer11 = (Q.o_2) first;
                ((Integer) second).intValue();
                ArcadeScreens.GamesMenuDialog(action, composer11, Q.b_2.K(1));
                return I4.n_2.a;
            }
            case 11: {
                final Q.o_2 composer12 = (Q.o_2) first;
                ((Integer) second).intValue();
                TvScreens.ShowFeedbackDialog(action, composer12, Q.b_2.K(1));
                return I4.n_2.a;
            }
            case 12: {
                final Q.o_2 composer13 = (Q.o_2) first;
                final int intValue6 = (Integer) second;
                if (composer13.R(intValue6 & 1, (intValue6 & 3) != 2)) {
                    final c0.r_2 clipToShapeDefault = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                    final Y.f contentSlot035 = TvScreens.contentSlot035;
                    // 805306368 is the same value as the 0x30000000 used in the earlier branches,
                    // written in decimal.
                    M.a1_2.g(action, clipToShapeDefault, false, null, null, null, contentSlot035, composer13, 805306368, 508);
                } else {
                    composer13.U();
                }
                return I4.n_2.a;
            }
            case 13: {
                final Q.o_2 composer14 = (Q.o_2) first;
                final int intValue7 = (Integer) second;
                if (composer14.R(intValue7 & 1, (intValue7 & 3) != 2)) {
                    final c0.r_2 clipToShapeDefault2 = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                    final Y.f contentSlot036 = TvScreens.contentSlot031;
                    M.a1_2.g(action, clipToShapeDefault2, false, null, null, null, contentSlot036, composer14, 805306368, 508);
                } else {
                    composer14.U();
                }
                return I4.n_2.a;
            }
            case 14: {
                final Q.o_2 composer15 = (Q.o_2) first;
                final int intValue8 = (Integer) second;
                if (composer15.R(intValue8 & 1, (intValue8 & 3) != 2)) {
                    final c0.r_2 clipToShapeDefault3 = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                    final Y.f contentSlot037 = TvScreens.contentSlot043;
                    M.a1_2.g(action, clipToShapeDefault3, false, null, null, null, contentSlot037, composer15, 805306368, 508);
                } else {
                    composer15.U();
                }
                return I4.n_2.a;
            }
            case 15: {
                final Q.o_2 composer16 = (Q.o_2) first;
                final int intValue9 = (Integer) second;
                if (composer16.R(intValue9 & 1, (intValue9 & 3) != 2)) {
                    final c0.r_2 clipToShapeDefault4 = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                    final Y.f contentSlot038 = TvScreens.contentSlot062;
                    M.a1_2.g(action, clipToShapeDefault4, false, null, null, null, contentSlot038, composer16, 805306368, 508);
                } else {
                    composer16.U();
                }
                return I4.n_2.a;
            }
            case 16: {
                final Q.o_2 composer17 = (Q.o_2) first;
                ((Integer) second).intValue();
                // Kinds 16 and 19 open the camera selector with identical arguments.
                CameraListScreen.CameraSelector(action, composer17, Q.b_2.K(1));
                return I4.n_2.a;
            }
            case 17: {
                final Q.o_2 composer18 = (Q.o_2) first;
                final int intValue10 = (Integer) second;
                if (composer18.R(intValue10 & 1, (intValue10 & 3) != 2)) {
                    String s;
                    // A null action selects "Add camera" and any non-null action selects "Change
                    // camera". The action itself is not passed to the text call.
                    if (action == null) {
                        s = "Add camera";
                    } else {
                        s = "Change camera";
                    }
                    // Only the label and the Q.o_2 vary here. The zeros and 131070 match the other
                    // text calls in these files.
                    M.C1_2.b(s, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 131070);
                } else {
                    composer18.U();
                }
                return I4.n_2.a;
            }
            case 18: {
                final Q.o_2 composer19 = (Q.o_2) first;
                final int intValue11 = (Integer) second;
                if (composer19.R(intValue11 & 1, (intValue11 & 3) != 2)) {
                    final c0.r_2 clipToShapeDefault5 = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                    final Y.f contentSlot039 = TvScreens.contentSlot079;
                    M.a1_2.g(action, clipToShapeDefault5, false, null, null, null, contentSlot039, composer19, 805306368, 508);
                } else {
                    composer19.U();
                }
                return I4.n_2.a;
            }
            case 19: {
                final Q.o_2 composer20 = (Q.o_2) first;
                ((Integer) second).intValue();
                CameraListScreen.CameraSelector(action, composer20, Q.b_2.K(1));
                return I4.n_2.a;
            }
            case 20: {
                final Q.o_2 composer21 = (Q.o_2) first;
                final int intValue12 = (Integer) second;
                if (composer21.R(intValue12 & 1, (intValue12 & 3) != 2)) {
                    final c0.r_2 clipToShapeDefault6 = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                    final Y.f contentSlot040 = TvScreens.contentSlot093;
                    M.a1_2.g(action, clipToShapeDefault6, false, null, null, null, contentSlot040, composer21, 805306368, 508);
                } else {
                    composer21.U();
                }
                return I4.n_2.a;
            }
            case 21: {
                final Q.o_2 composer22 = (Q.o_2) first;
                ((Integer) second).intValue();
                CameraListScreen.ThemeWebViewDialog(action, composer22, Q.b_2.K(1));
                return I4.n_2.a;
            }
            case 22: {
                final Q.o_2 composer23 = (Q.o_2) first;
                final int intValue13 = (Integer) second;
                if (composer23.R(intValue13 & 1, (intValue13 & 3) != 2)) {
                    final c0.r_2 clipToShapeDefault7 = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                    final Y.f contentSlot041 = TvScreens.contentSlot102;
                    M.a1_2.g(action, clipToShapeDefault7, false, null, null, null, contentSlot041, composer23, 805306368, 508);
                } else {
                    composer23.U();
                }
                return I4.n_2.a;
            }
            case 23: {
                final Q.o_2 composer24 = (Q.o_2) first;
                final int intValue14 = (Integer) second;
                if (composer24.R(intValue14 & 1, (intValue14 & 3) != 2)) {
                    final c0.r_2 clipToShapeDefault8 = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                    final Y.f contentSlot042 = TvScreens.contentSlot114;
                    M.a1_2.g(action, clipToShapeDefault8, false, null, null, null, contentSlot042, composer24, 805306368, 508);
                } else {
                    composer24.U();
                }
                return I4.n_2.a;
            }
            case 24: {
                final Q.o_2 composer25 = (Q.o_2) first;
                ((Integer) second).intValue();
                CameraListScreen.UpdateDialog(action, composer25, Q.b_2.K(1));
                return I4.n_2.a;
            }
            case 25: {
                final Q.o_2 composer26 = (Q.o_2) first;
                final int intValue15 = (Integer) second;
                if (composer26.R(intValue15 & 1, (intValue15 & 3) != 2)) {
                    final c0.r_2 clipToShapeDefault9 = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                    final Y.f contentSlot043 = TvScreens.contentSlot109;
                    M.a1_2.g(action, clipToShapeDefault9, false, null, null, null, contentSlot043, composer26, 805306368, 508);
                } else {
                    composer26.U();
                }
                return I4.n_2.a;
            }
            case 26: {
                final Q.o_2 composer27 = (Q.o_2) first;
                final int intValue16 = (Integer) second;
                if (composer27.R(intValue16 & 1, (intValue16 & 3) != 2)) {
                    final c0.r_2 clipToShapeDefault10 = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                    final Y.f contentSlot044 = TvScreens.contentSlot126;
                    M.a1_2.g(action, clipToShapeDefault10, false, null, null, null, contentSlot044, composer27, 805306368, 508);
                } else {
                    composer27.U();
                }
                return I4.n_2.a;
            }
            case 27: {
                final Q.o_2 composer28 = (Q.o_2) first;
                ((Integer) second).intValue();
                // Kinds 27 and 28 make the same permissionGate call.
                CameraListScreen.permissionGate(action, composer28, Q.b_2.K(1));
                return I4.n_2.a;
            }
            case 28: {
                final Q.o_2 composer29 = (Q.o_2) first;
                ((Integer) second).intValue();
                CameraListScreen.permissionGate(action, composer29, Q.b_2.K(1));
                return I4.n_2.a;
            }
        }

        // Reached for every kind not matched above, not only 29.
        final Q.o_2 composer30 = (Q.o_2) first;
        ((Integer) second).intValue();
        ThemeSettings.themesAndStylesEntry(action, composer30, Q.b_2.K(1));
        return I4.n_2.a;
    }

    public ActionLambda(int kind, X4.a_2 action1) {
        action = action1;
        this.kind = kind;
    }
}
