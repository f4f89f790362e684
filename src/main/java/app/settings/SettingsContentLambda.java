/*
 * Renders one piece of the settings and prayer screens for a fixed QuranViewModel, picking the
 * piece by mode on each invoke. Modes 0 to 14 forward to a single composable with constant changed
 * flags. Modes 15 to 21, and every value outside 0 to 21, build rows of option chips inline. Those
 * inline branches first ask the composer whether to run. For each chip they then read a remembered
 * click action and rebuild it when the view model instance changed or the slot is empty. The
 * actions are ResetStateAction, SessionActions or SettingsAction objects holding the view model,
 * so chip clicks reach it through them.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnitKt;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import app.compose.FoundationCalls;
import app.compose.MaterialCalls;
import app.quran.Reciter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The mode is fixed at construction. Each invoke with the same mode emits the same kind of
 * content, but reads current values such as text size, language, reciters and line spacing from
 * state on every pass.
 */
public final class SettingsContentLambda implements Function2 {
    public final int mode;
    public final QuranViewModel state;

    /**
     * The mode is the second argument here, while the three-argument constructor at the end takes
     * it from the third.
     */
    public SettingsContentLambda(QuranViewModel quranViewModel, int i) {
        this.mode = i;
        this.state = quranViewModel;
    }

    /**
     * Every branch casts the first argument to Composer and unboxes the second as flags. Modes 0
     * to 14 discard those flags for a constant, and the other branches use them only for the
     * shouldExecute check.
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Assigned only in case 16, from whether the current language is Language.Ur.
        boolean urduSelected;
        int i = this.mode;
        final QuranViewModel quranViewModel = this.state;
        // Compared by identity with the value rememberedValue returns. A match makes every branch below build
        // and store a fresh action.
        Object empty = Composer.Companion.getEmpty();
        // Base modifier for the padded text in cases 15 and 20. Each of those calls starts from
        // the companion, not from a modifier handed in by the caller.
        Modifier.Companion modifier = Modifier.Companion;
        switch (i) {
            case 0:
                Composer composerTarget = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                // Cases 0 to 14 differ only in the target composable and the argument to updateChangedFlags, which
                // is 1 for modes 4 and 11 and 9 for the rest.
                int stateKey = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer construct = composerTarget;
                ScreenComposables.SettingToggle(quranViewModel, construct, stateKey);
                return Unit.INSTANCE;
            case 1:
                Composer composerTarget2 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                // Same call as case 0, but with updateChangedFlags evaluated inline.
                ScreenComposables.SettingToggle(quranViewModel, composerTarget2, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            case 2:
                Composer composerTarget3 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey2 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer construct2 = composerTarget3;
                ScreenComposables.SettingChoice(quranViewModel, construct2, stateKey2);
                return Unit.INSTANCE;
            case 3:
                Composer composerTarget4 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey3 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer construct3 = composerTarget4;
                ScreenComposables.SettingSlider(quranViewModel, construct3, stateKey3);
                return Unit.INSTANCE;
            case 4:
                Composer composerTarget5 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey4 = RecomposeScopeImplKt.updateChangedFlags(1);
                Composer construct4 = composerTarget5;
                ScreenComposables.SettingDialog(quranViewModel, construct4, stateKey4);
                return Unit.INSTANCE;
            case 5:
                Composer composerTarget6 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey5 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer construct5 = composerTarget6;
                ScreenComposables.SettingInfo(quranViewModel, construct5, stateKey5);
                return Unit.INSTANCE;
            case 6:
                Composer composerTarget7 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey6 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer construct6 = composerTarget7;
                ScreenComposables.SettingSection(quranViewModel, construct6, stateKey6);
                return Unit.INSTANCE;
            case 7:
                Composer composerTarget8 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey7 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer construct7 = composerTarget8;
                ScreenComposables.SettingGroup(quranViewModel, construct7, stateKey7);
                return Unit.INSTANCE;
            // Modes 7 and 8 render the same group, just as modes 9 and 10 render the same note and
            // modes 0 and 1 the same toggle.
            case 8:
                Composer composerTarget9 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey8 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer construct8 = composerTarget9;
                ScreenComposables.SettingGroup(quranViewModel, construct8, stateKey8);
                return Unit.INSTANCE;
            case 9:
                Composer composerTarget10 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey9 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer construct9 = composerTarget10;
                ScreenComposables.SettingNote(quranViewModel, construct9, stateKey9);
                return Unit.INSTANCE;
            case 10:
                Composer composerTarget11 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey10 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer construct10 = composerTarget11;
                ScreenComposables.SettingNote(quranViewModel, construct10, stateKey10);
                return Unit.INSTANCE;
            case 11:
                Composer composerTarget12 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey11 = RecomposeScopeImplKt.updateChangedFlags(1);
                Composer construct11 = composerTarget12;
                ScreenComposables.SettingSwitch(quranViewModel, construct11, stateKey11);
                return Unit.INSTANCE;
            // Modes 12 and 13 hand off to the prayer-time screens instead of ScreenComposables,
            // with the same constant flags as the settings pieces.
            case 12:
                Composer composerTarget13 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey12 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer composer = composerTarget13;
                PrayerTimeScreens.PrayerContent(quranViewModel, composer, stateKey12);
                return Unit.INSTANCE;
            case 13:
                Composer composerTarget14 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey13 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer composer2 = composerTarget14;
                PrayerTimeScreens.PrayerHome(quranViewModel, composer2, stateKey13);
                return Unit.INSTANCE;
            case 14:
                Composer composerTarget15 = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int stateKey14 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer construct12 = composerTarget15;
                ScreenComposables.SettingButton(quranViewModel, construct12, stateKey14);
                return Unit.INSTANCE;
            case 15:
                Composer composerTarget16 = (Composer) composerArg;
                int intValue = ((Number) flagsArg).intValue();
                Composer construct13 = composerTarget16;
                // The first argument is the low bit of the flags, and the second is whether the
                // low two bits differ from 2. Flags 2 gives (0, false), 3 gives (1, true) and 0
                // gives (0, true). A false result takes the skipToGroupEnd branch and emits nothing else.
                if (construct13.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Rebuild the click action only when the view model changed or nothing is remembered yet
                    boolean changed = construct13.changedInstance(quranViewModel);
                    Object remembered = construct13.rememberedValue();
                    if (changed || remembered == empty) {
                        // ResetStateAction mode 7 backs the first chip, and the second chip below
                        // uses mode 8. Each chip has its own remembered slot.
                        remembered = new ResetStateAction(quranViewModel, 7);
                        construct13.updateRememberedValue(remembered);
                    }
                    // Remembered slots are matched by position within this group. The two chips
                    // and the text must therefore be emitted in this order on every pass, and
                    // inserting a remembered call between them would pair a chip with another
                    // chip's cached action.
                    QuranWidgets.OptionChipWithComposer("A\u2212", false, (Function0) remembered, construct13, 54);
                    // Locale.ROOT keeps the printed size in plain ASCII digits whatever the device
                    // locale, so a size of 18 renders as "18". The value is read fresh from
                    // getTextSize on each pass.
                    MaterialCalls.Text(String.format(Locale.ROOT, "%d", Arrays.copyOf(new Object[]{Integer.valueOf(quranViewModel.getTextSize())}, 1)), FoundationCalls.widthIn(FoundationCalls.padding(modifier, 8.0f, 0.0f, 2), 30.0f, 0.0f, 2), 0L, TextUnitKt.getSp(20), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, construct13, 3120, 0, 131060);
                    // changedInstance reads and updates its own slot, so it is called again here
                    // rather than reusing the earlier result.
                    boolean changed1 = construct13.changedInstance(quranViewModel);
                    Object remembered1 = construct13.rememberedValue();
                    if (changed1 || remembered1 == empty) {
                        remembered1 = new ResetStateAction(quranViewModel, 8);
                        construct13.updateRememberedValue(remembered1);
                    }
                    QuranWidgets.OptionChipWithComposer("A+", false, (Function0) remembered1, construct13, 54);
                } else {
                    construct13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                Composer composerTarget17 = (Composer) composerArg;
                int intValue2 = ((Number) flagsArg).intValue();
                Composer construct14 = composerTarget17;
                if (construct14.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    // A chip is selected only when the language is Ur for this one or En for the
                    // next. Any other Language value leaves both chips unselected.
                    if (quranViewModel.getLanguage() == Language.Ur) {
                        urduSelected = true;
                    } else {
                        urduSelected = false;
                    }
                    boolean changed2 = construct14.changedInstance(quranViewModel);
                    Object remembered2 = construct14.rememberedValue();
                    if (changed2 || remembered2 == empty) {
                        remembered2 = new ResetStateAction(quranViewModel, 12);
                        construct14.updateRememberedValue(remembered2);
                    }
                    // The two language chips use ResetStateAction modes 12 and 13, and
                    // getLanguage() is read separately for each chip's selected flag.
                    QuranWidgets.OptionChipWithComposer("\u0627\u0631\u062f\u0648", urduSelected, (Function0) remembered2, construct14, 6);
                    boolean englishSelected = quranViewModel.getLanguage() == Language.En;
                    boolean changed3 = construct14.changedInstance(quranViewModel);
                    Object remembered3 = construct14.rememberedValue();
                    if (changed3 || remembered3 == empty) {
                        remembered3 = new ResetStateAction(quranViewModel, 13);
                        construct14.updateRememberedValue(remembered3);
                    }
                    QuranWidgets.OptionChipWithComposer("English", englishSelected, (Function0) remembered3, construct14, 6);
                } else {
                    construct14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                Composer composerTarget18 = (Composer) composerArg;
                int intValue3 = ((Number) flagsArg).intValue();
                Composer construct15 = composerTarget18;
                if (construct15.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    // The label comes from TextLabel resolved against this composer. The chip is
                    // never shown as selected and uses ResetStateAction mode 14.
                    String textLabel = ScreenComposables.TextLabel.select(construct15);
                    boolean changed4 = construct15.changedInstance(quranViewModel);
                    Object remembered4 = construct15.rememberedValue();
                    if (changed4 || remembered4 == empty) {
                        remembered4 = new ResetStateAction(quranViewModel, 14);
                        construct15.updateRememberedValue(remembered4);
                    }
                    QuranWidgets.OptionChipWithComposer(textLabel, false, (Function0) remembered4, construct15, 48);
                } else {
                    construct15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                Composer composerTarget19 = (Composer) composerArg;
                int intValue4 = ((Number) flagsArg).intValue();
                Composer construct16 = composerTarget19;
                if (construct16.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    // The list is read on every pass, and each reciter adds one chip in list
                    // order, so an empty list emits no chips at all.
                    List reciters = quranViewModel.getReciters();
                    int reciterCount = reciters.size();
                    int reciterIndex = 0;
                    while (reciterIndex < reciterCount) {
                        Object item = reciters.get(reciterIndex);
                        reciterIndex++;
                        Reciter reciter = (Reciter) item;
                        String reciterName = ReciterNames.label(reciter.getEn(), reciter.getUr(), construct16);
                        // A chip is selected when its reciter's id equals the current reciter's
                        // id. Two entries sharing an id would therefore both show as selected.
                        boolean equals = quranViewModel.getReciter().getId().equals(reciter.getId());
                        // The single | makes both changedInstance and changed run for every item; || would skip
                        // changed whenever changedInstance returned true.
                        boolean changed5 = construct16.changedInstance(quranViewModel) | construct16.changed(reciter);
                        // Each loop pass uses the next remembered slot. When the list order
                        // changes, changed(reciter) sees a different reciter in that slot and the
                        // action is rebuilt.
                        Object remembered5 = construct16.rememberedValue();
                        if (changed5 || remembered5 == empty) {
                            // SessionActions mode 2 holds this reciter, so each chip's click acts
                            // on the entry it was built for. The kids list below uses mode 1.
                            remembered5 = new SessionActions(quranViewModel, reciter, 2);
                            construct16.updateRememberedValue(remembered5);
                        }
                        QuranWidgets.OptionChipWithComposer(reciterName, equals, (Function0) remembered5, construct16, 0);
                    }
                } else {
                    construct16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 19:
                Composer composerTarget20 = (Composer) composerArg;
                int intValue5 = ((Number) flagsArg).intValue();
                Composer construct17 = composerTarget20;
                if (construct17.shouldExecute((intValue5 & 3) != 2, intValue5 & 1)) {
                    // Case 19 walks the same getReciters() list as case 18, but compares selection
                    // against getKidsReciter() and builds SessionActions with mode 1.
                    List kidsReciters = quranViewModel.getReciters();
                    int kidsReciterCount = kidsReciters.size();
                    int kidsReciterIndex = 0;
                    while (kidsReciterIndex < kidsReciterCount) {
                        Object kidsItem = kidsReciters.get(kidsReciterIndex);
                        kidsReciterIndex++;
                        Reciter reciter2 = (Reciter) kidsItem;
                        String kidsReciterName = ReciterNames.label(reciter2.getEn(), reciter2.getUr(), construct17);
                        boolean equals2 = quranViewModel.getKidsReciter().getId().equals(reciter2.getId());
                        boolean changed6 = construct17.changedInstance(quranViewModel) | construct17.changed(reciter2);
                        Object remembered6 = construct17.rememberedValue();
                        if (changed6 || remembered6 == empty) {
                            remembered6 = new SessionActions(quranViewModel, reciter2, 1);
                            construct17.updateRememberedValue(remembered6);
                        }
                        QuranWidgets.OptionChipWithComposer(kidsReciterName, equals2, (Function0) remembered6, construct17, 0);
                    }
                } else {
                    construct17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                Composer composerTarget21 = (Composer) composerArg;
                int intValue6 = ((Number) flagsArg).intValue();
                Composer construct18 = composerTarget21;
                if (construct18.shouldExecute((intValue6 & 3) != 2, intValue6 & 1)) {
                    // Case 20 has the same three-item layout as case 15, with ResetStateAction
                    // modes 10 and 11 around a title line in place of the printed number.
                    boolean changed7 = construct18.changedInstance(quranViewModel);
                    Object remembered7 = construct18.rememberedValue();
                    if (changed7 || remembered7 == empty) {
                        remembered7 = new ResetStateAction(quranViewModel, 10);
                        construct18.updateRememberedValue(remembered7);
                    }
                    QuranWidgets.OptionChipWithComposer("A\u2212", false, (Function0) remembered7, construct18, 54);
                    // The sample line takes its size from getTextSize, the same value case
                    // 15 prints as a number.
                    ScreenComposables.TitleText("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650", TextUnitKt.getSp(quranViewModel.getTextSize()), FoundationCalls.padding(modifier, 12.0f, 0.0f, 2), 0L, 0, construct18, 390, 24);
                    boolean changed8 = construct18.changedInstance(quranViewModel);
                    Object remembered8 = construct18.rememberedValue();
                    if (changed8 || remembered8 == empty) {
                        remembered8 = new ResetStateAction(quranViewModel, 11);
                        construct18.updateRememberedValue(remembered8);
                    }
                    QuranWidgets.OptionChipWithComposer("A+", false, (Function0) remembered8, construct18, 54);
                } else {
                    construct18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 21:
                Composer composerTarget22 = (Composer) composerArg;
                int intValue7 = ((Number) flagsArg).intValue();
                Composer construct19 = composerTarget22;
                if (construct19.shouldExecute((intValue7 & 3) != 2, intValue7 & 1)) {
                    // index counts list positions 0, 1 and 2 for the three labels. The index < 0
                    // test below trips only if the counter wraps past Integer.MAX_VALUE, which a
                    // three-item list never reaches.
                    int index = 0;
                    for (Object next : CollectionsKt.listOf(new LocalizedText[]{ScreenComposables.LabelOne, ScreenComposables.LabelTwo, ScreenComposables.LabelThree})) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        LocalizedText localizedText = (LocalizedText) next;
                        String label = localizedText.select(construct19);
                        // A chip is selected when getLineSpacing() equals its position. A line
                        // spacing of 1 selects only the second label, and a value outside 0 to 2
                        // selects none.
                        boolean lineSpacingSelected = quranViewModel.getLineSpacing() == index;
                        // Both changedInstance and changed run for every item, as with the reciter chips, so each
                        // position is checked on every pass.
                        boolean changed9 = construct19.changedInstance(quranViewModel) | construct19.changed(index);
                        Object remembered9 = construct19.rememberedValue();
                        if (changed9 || remembered9 == empty) {
                            // SettingsAction mode 7 holds the position, so the third chip's action
                            // is built with 2.
                            remembered9 = new SettingsAction(quranViewModel, index, 7);
                            construct19.updateRememberedValue(remembered9);
                        }
                        QuranWidgets.OptionChipWithComposer(label, lineSpacingSelected, (Function0) remembered9, construct19, 0);
                        index = nextIndex;
                    }
                } else {
                    construct19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Any mode outside 0 to 21, negatives included, lands here. It shows one unselected
            // chip labelled from FallbackLabel and backed by ResetStateAction mode 15.
            default:
                Composer composerTarget23 = (Composer) composerArg;
                int intValue8 = ((Number) flagsArg).intValue();
                Composer construct20 = composerTarget23;
                if (construct20.shouldExecute((intValue8 & 3) != 2, intValue8 & 1)) {
                    String fallbackLabel = ScreenComposables.FallbackLabel.select(construct20);
                    boolean changed10 = construct20.changedInstance(quranViewModel);
                    Object remembered10 = construct20.rememberedValue();
                    if (changed10 || remembered10 == empty) {
                        remembered10 = new ResetStateAction(quranViewModel, 15);
                        construct20.updateRememberedValue(remembered10);
                    }
                    QuranWidgets.OptionChipWithComposer(fallbackLabel, false, (Function0) remembered10, construct20, 48);
                } else {
                    construct20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the mode from the third argument; the second int is not stored.
     */
    public SettingsContentLambda(QuranViewModel quranViewModel, int i, int i2) {
        this.mode = i2;
        this.state = quranViewModel;
    }
}
