package app.settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import app.quran.Reciter;

/**
 * One callable shared by many settings screens: mode picks which content to emit for the held view
 * model. Modes 0 to 14 forward to a single composable, and 15 to 21 build option chips inline. Any
 * other mode, including negatives and values past 21, takes the default chip branch.
 */
public final class SettingsContentLambda implements X4.e_2 {
    public final int mode;
    public final QuranViewModel state;

    /**
     * The mode comes from i, and the view model is used by every branch.
     */
    public SettingsContentLambda(QuranViewModel quranViewModel, int i) {
        this.mode = i;
        this.state = quranViewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        boolean urduSelected;
        int i = this.mode;
        final QuranViewModel quranViewModel = this.state;
        // Compared by identity with the value O() returns. A match makes every branch below build
        // and store a fresh action.
        Q.Q_2 empty = Q.k_2.a;
        // Base modifier for the padding chains in modes 15 and 20.
        c0.o_2 modifier = c0.o_2.b;
        switch (i) {
            case 0:
                Q.o_2 composerTarget = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                // Cases 0 to 14 differ only in the target composable and the argument to K, which
                // is 1 for modes 4 and 11 and 9 for the rest.
                int stateKey = Q.b_2.K(9);
                Q.o_2 construct = composerTarget;
                ScreenComposables.SettingToggle(quranViewModel, construct, stateKey);
                return I4.n_2.a;
            case 1:
                Q.o_2 composerTarget2 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                // Same call as case 0, but with K evaluated inline.
                ScreenComposables.SettingToggle(quranViewModel, composerTarget2, Q.b_2.K(9));
                return I4.n_2.a;
            case 2:
                Q.o_2 composerTarget3 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey2 = Q.b_2.K(9);
                Q.o_2 construct2 = composerTarget3;
                ScreenComposables.SettingChoice(quranViewModel, construct2, stateKey2);
                return I4.n_2.a;
            case 3:
                Q.o_2 composerTarget4 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey3 = Q.b_2.K(9);
                Q.o_2 construct3 = composerTarget4;
                ScreenComposables.SettingSlider(quranViewModel, construct3, stateKey3);
                return I4.n_2.a;
            case 4:
                Q.o_2 composerTarget5 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey4 = Q.b_2.K(1);
                Q.o_2 construct4 = composerTarget5;
                ScreenComposables.SettingDialog(quranViewModel, construct4, stateKey4);
                return I4.n_2.a;
            case 5:
                Q.o_2 composerTarget6 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey5 = Q.b_2.K(9);
                Q.o_2 construct5 = composerTarget6;
                ScreenComposables.SettingInfo(quranViewModel, construct5, stateKey5);
                return I4.n_2.a;
            case 6:
                Q.o_2 composerTarget7 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey6 = Q.b_2.K(9);
                Q.o_2 construct6 = composerTarget7;
                ScreenComposables.SettingSection(quranViewModel, construct6, stateKey6);
                return I4.n_2.a;
            case 7:
                Q.o_2 composerTarget8 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey7 = Q.b_2.K(9);
                Q.o_2 construct7 = composerTarget8;
                ScreenComposables.SettingGroup(quranViewModel, construct7, stateKey7);
                return I4.n_2.a;
            case 8:
                Q.o_2 composerTarget9 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey8 = Q.b_2.K(9);
                Q.o_2 construct8 = composerTarget9;
                // Same call as case 7.
                ScreenComposables.SettingGroup(quranViewModel, construct8, stateKey8);
                return I4.n_2.a;
            case 9:
                Q.o_2 composerTarget10 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey9 = Q.b_2.K(9);
                Q.o_2 construct9 = composerTarget10;
                ScreenComposables.SettingNote(quranViewModel, construct9, stateKey9);
                return I4.n_2.a;
            case 10:
                Q.o_2 composerTarget11 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey10 = Q.b_2.K(9);
                Q.o_2 construct10 = composerTarget11;
                ScreenComposables.SettingNote(quranViewModel, construct10, stateKey10);
                // Same call as case 9.
                return I4.n_2.a;
            case 11:
                Q.o_2 composerTarget12 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey11 = Q.b_2.K(1);
                Q.o_2 construct11 = composerTarget12;
                ScreenComposables.SettingSwitch(quranViewModel, construct11, stateKey11);
                return I4.n_2.a;
            case 12:
                Q.o_2 composerTarget13 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey12 = Q.b_2.K(9);
                Q.o_2 composer = composerTarget13;
                PrayerTimeScreens.PrayerContent(quranViewModel, composer, stateKey12);
                return I4.n_2.a;
            case 13:
                Q.o_2 composerTarget14 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey13 = Q.b_2.K(9);
                Q.o_2 composer2 = composerTarget14;
                PrayerTimeScreens.PrayerHome(quranViewModel, composer2, stateKey13);
                return I4.n_2.a;
            case 14:
                Q.o_2 composerTarget15 = (Q.o_2) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey14 = Q.b_2.K(9);
                Q.o_2 construct12 = composerTarget15;
                ScreenComposables.SettingButton(quranViewModel, construct12, stateKey14);
                return I4.n_2.a;
            case 15:
                Q.o_2 composerTarget16 = (Q.o_2) composerArg;
                int intValue = ((Number) flagsArg).intValue();
                Q.o_2 construct13 = composerTarget16;
                // The first argument is the low bit of the flags, and the second is whether the
                // low two bits differ from 2. Flags 2 gives (0, false), 3 gives (1, true) and 0
                // gives (0, true). A false result takes the U() branch and emits nothing else.
                if (construct13.R(intValue & 1, (intValue & 3) != 2)) {
                    // Rebuild the click action only when the view model changed or nothing is remembered yet
                    boolean changed = construct13.j(quranViewModel);
                    Object remembered = construct13.O();
                    if (changed || remembered == empty) {
                        // The first chip of this row is bound to action 7 and the last to action
                        // 8. Swapping the codes swaps what the two chips do.
                        remembered = new ResetStateAction(quranViewModel, 7);
                        construct13.k0(remembered);
                    }
                    ScreenComposables.OptionChip("A\u2212", false, (X4.a_2) remembered, construct13, 54);
                    // Locale.ROOT keeps the printed size in plain ASCII digits whatever the device
                    // locale, so a size of 18 renders as "18". The value is read fresh from
                    // getArabicTextSize on each pass.
                    M.C1_2.b(String.format(Locale.ROOT, "%d", Arrays.copyOf(new Object[]{Integer.valueOf(quranViewModel.getArabicTextSize())}, 1)), androidx.compose.foundation.layout.d_2.u(androidx.compose.foundation.layout.a_2.o(modifier, 8.0f, 0.0f, 2), 30.0f, 0.0f, 2), 0L, Y0.q_2.s(20), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, construct13, 3120, 0, 131060);
                    boolean changed1 = construct13.j(quranViewModel);
                    Object remembered1 = construct13.O();
                    if (changed1 || remembered1 == empty) {
                        remembered1 = new ResetStateAction(quranViewModel, 8);
                        construct13.k0(remembered1);
                    }
                    ScreenComposables.OptionChip("A+", false, (X4.a_2) remembered1, construct13, 54);
                } else {
                    construct13.U();
                }
                return I4.n_2.a;
            case 16:
                Q.o_2 composerTarget17 = (Q.o_2) composerArg;
                int intValue2 = ((Number) flagsArg).intValue();
                Q.o_2 construct14 = composerTarget17;
                if (construct14.R(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Any language other than Ur leaves this chip unselected. A null value
                    // compares false without throwing.
                    if (((Language) quranViewModel.language.getValue()) == Language.Ur) {
                        urduSelected = true;
                    } else {
                        urduSelected = false;
                    }
                    // Codes 12 and 13 bind the first and second language chips.
                    boolean changed2 = construct14.j(quranViewModel);
                    Object remembered2 = construct14.O();
                    if (changed2 || remembered2 == empty) {
                        remembered2 = new ResetStateAction(quranViewModel, 12);
                        construct14.k0(remembered2);
                    }
                    ScreenComposables.OptionChip("\u0627\u0631\u062f\u0648", urduSelected, (X4.a_2) remembered2, construct14, 6);
                    // The language is read again for the second chip rather than reusing the first
                    // result. It is selected only for En, so a third language marks neither chip.
                    boolean englishSelected = ((Language) quranViewModel.language.getValue()) == Language.En;
                    boolean changed3 = construct14.j(quranViewModel);
                    Object remembered3 = construct14.O();
                    if (changed3 || remembered3 == empty) {
                        remembered3 = new ResetStateAction(quranViewModel, 13);
                        construct14.k0(remembered3);
                    }
                    ScreenComposables.OptionChip("English", englishSelected, (X4.a_2) remembered3, construct14, 6);
                } else {
                    construct14.U();
                }
                return I4.n_2.a;
            case 17:
                Q.o_2 composerTarget18 = (Q.o_2) composerArg;
                int intValue3 = ((Number) flagsArg).intValue();
                Q.o_2 construct15 = composerTarget18;
                if (construct15.R(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // The label is resolved through select with this composer on every pass.
                    String textLabel = ScreenComposables.TextLabel.select(construct15);
                    boolean changed4 = construct15.j(quranViewModel);
                    Object remembered4 = construct15.O();
                    if (changed4 || remembered4 == empty) {
                        remembered4 = new ResetStateAction(quranViewModel, 14);
                        construct15.k0(remembered4);
                    }
                    // Always shown unselected; the chip only triggers action 14.
                    ScreenComposables.OptionChip(textLabel, false, (X4.a_2) remembered4, construct15, 48);
                } else {
                    construct15.U();
                }
                return I4.n_2.a;
            case 18:
                Q.o_2 composerTarget19 = (Q.o_2) composerArg;
                int intValue4 = ((Number) flagsArg).intValue();
                Q.o_2 construct16 = composerTarget19;
                if (construct16.R(intValue4 & 1, (intValue4 & 3) != 2)) {
                    // The size is taken once before the loop. An empty list emits no chips, and
                    // items added during the loop are not shown in this pass.
                    ArrayList reciters = quranViewModel.reciters;
                    int reciterCount = reciters.size();
                    int reciterIndex = 0;
                    while (reciterIndex < reciterCount) {
                        Object item = reciters.get(reciterIndex);
                        reciterIndex++;
                        Reciter reciter = (Reciter) item;
                        String reciterName = ReciterNames.label(reciter.english, reciter.urdu, construct16);
                        // Only chips whose id equals the selected reciter's id are marked. A null
                        // id on the selected reciter throws NullPointerException here.
                        boolean equals = quranViewModel.getSelectedReciter().id.equals(reciter.id);
                        // The single | makes both j and h run for every item; || would skip h
                        // whenever j returned true.
                        boolean changed5 = construct16.j(quranViewModel) | construct16.h(reciter);
                        Object remembered5 = construct16.O();
                        if (changed5 || remembered5 == empty) {
                            // Each action captures its own reciter and is rebuilt when either
                            // check above returns true.
                            remembered5 = new SessionActions(quranViewModel, reciter, 2);
                            construct16.k0(remembered5);
                        }
                        ScreenComposables.OptionChip(reciterName, equals, (X4.a_2) remembered5, construct16, 0);
                    }
                } else {
                    construct16.U();
                }
                return I4.n_2.a;
            case 19:
                Q.o_2 composerTarget20 = (Q.o_2) composerArg;
                int intValue5 = ((Number) flagsArg).intValue();
                Q.o_2 construct17 = composerTarget20;
                if (construct17.R(intValue5 & 1, (intValue5 & 3) != 2)) {
                    ArrayList kidsReciters = quranViewModel.reciters;
                    int kidsReciterCount = kidsReciters.size();
                    int kidsReciterIndex = 0;
                    while (kidsReciterIndex < kidsReciterCount) {
                        Object kidsItem = kidsReciters.get(kidsReciterIndex);
                        kidsReciterIndex++;
                        Reciter reciter2 = (Reciter) kidsItem;
                        String kidsReciterName = ReciterNames.label(reciter2.english, reciter2.urdu, construct17);
                        // Same list as case 18, but selection compares against kidsReciter and the
                        // action uses code 1 instead of 2.
                        boolean equals2 = ((Reciter) quranViewModel.kidsReciter.getValue()).id.equals(reciter2.id);
                        boolean changed6 = construct17.j(quranViewModel) | construct17.h(reciter2);
                        Object remembered6 = construct17.O();
                        if (changed6 || remembered6 == empty) {
                            remembered6 = new SessionActions(quranViewModel, reciter2, 1);
                            construct17.k0(remembered6);
                        }
                        ScreenComposables.OptionChip(kidsReciterName, equals2, (X4.a_2) remembered6, construct17, 0);
                    }
                } else {
                    construct17.U();
                }
                return I4.n_2.a;
            case 20:
                Q.o_2 composerTarget21 = (Q.o_2) composerArg;
                int intValue6 = ((Number) flagsArg).intValue();
                Q.o_2 construct18 = composerTarget21;
                if (construct18.R(intValue6 & 1, (intValue6 & 3) != 2)) {
                    boolean changed7 = construct18.j(quranViewModel);
                    Object remembered7 = construct18.O();
                    if (changed7 || remembered7 == empty) {
                        // The ends of this row use codes 10 and 11, separate from the 7 and 8 used
                        // in case 15.
                        remembered7 = new ResetStateAction(quranViewModel, 10);
                        construct18.k0(remembered7);
                    }
                    ScreenComposables.OptionChip("A\u2212", false, (X4.a_2) remembered7, construct18, 54);
                    // The sample line takes its size from getArabicTextSize, the same value case
                    // 15 prints as a number.
                    ScreenComposables.TitleText("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650", Y0.q_2.s(quranViewModel.getArabicTextSize()), androidx.compose.foundation.layout.a_2.o(modifier, 12.0f, 0.0f, 2), 0L, 0, construct18, 390, 24);
                    boolean changed8 = construct18.j(quranViewModel);
                    Object remembered8 = construct18.O();
                    if (changed8 || remembered8 == empty) {
                        remembered8 = new ResetStateAction(quranViewModel, 11);
                        construct18.k0(remembered8);
                    }
                    ScreenComposables.OptionChip("A+", false, (X4.a_2) remembered8, construct18, 54);
                } else {
                    construct18.U();
                }
                return I4.n_2.a;
            case 21:
                Q.o_2 composerTarget22 = (Q.o_2) composerArg;
                int intValue7 = ((Number) flagsArg).intValue();
                Q.o_2 construct19 = composerTarget22;
                if (construct19.R(intValue7 & 1, (intValue7 & 3) != 2)) {
                    int index = 0;
                    // The three labels are in a fixed order. Each position (0, 1 or 2) is both the
                    // value compared with lineSpacing and the one passed to SettingsAction, so
                    // reordering them changes which spacing each label stands for.
                    for (Object next : J4.p_2.B(new LocalizedText[]{ScreenComposables.LabelOne, ScreenComposables.LabelTwo, ScreenComposables.LabelThree})) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            J4.p_2.M();
                            throw null;
                        }
                        LocalizedText localizedText = (LocalizedText) next;
                        String label = localizedText.select(construct19);
                        // A lineSpacing of 1 marks only the second label, and a value outside 0 to
                        // 2 marks none.
                        boolean lineSpacingSelected = ((Number) quranViewModel.lineSpacing.getValue()).intValue() == index;
                        // Both j and f run for every item, as with the reciter chips, so each
                        // position is checked on every pass.
                        boolean changed9 = construct19.j(quranViewModel) | construct19.f(index);
                        Object remembered9 = construct19.O();
                        if (changed9 || remembered9 == empty) {
                            remembered9 = new SettingsAction(quranViewModel, index, 7);
                            construct19.k0(remembered9);
                        }
                        ScreenComposables.OptionChip(label, lineSpacingSelected, (X4.a_2) remembered9, construct19, 0);
                        index = nextIndex;
                    }
                } else {
                    construct19.U();
                }
                return I4.n_2.a;
            default:
                Q.o_2 composerTarget23 = (Q.o_2) composerArg;
                int intValue8 = ((Number) flagsArg).intValue();
                Q.o_2 construct20 = composerTarget23;
                if (construct20.R(intValue8 & 1, (intValue8 & 3) != 2)) {
                    // Same shape as case 17, with a different label and code 15.
                    String fallbackLabel = ScreenComposables.FallbackLabel.select(construct20);
                    boolean changed10 = construct20.j(quranViewModel);
                    Object remembered10 = construct20.O();
                    if (changed10 || remembered10 == empty) {
                        remembered10 = new ResetStateAction(quranViewModel, 15);
                        construct20.k0(remembered10);
                    }
                    ScreenComposables.OptionChip(fallbackLabel, false, (X4.a_2) remembered10, construct20, 48);
                } else {
                    construct20.U();
                }
                return I4.n_2.a;
        }
    }

    public SettingsContentLambda(QuranViewModel quranViewModel, int i, int i2) {
        this.mode = i2;
        this.state = quranViewModel;
    }
}
