/*
 * Draws one list of radio rows inside a composable, with the list chosen by kind. Each branch
 * builds the row labels and compares each option with the value read from SettingsRepository to
 * mark the selected row. It also remembers a click action keyed on host and the option, and hands
 * all three to ReminderEntry.radioRow. Preferences are only read here, never written. Every branch
 * skips its whole group when the composer reports that nothing changed.
 */
package app.settings;

import app.quran.CalculationMethod;
import app.quran.Place;
import app.quran.PrayerUtils;
import app.quran.SettingsRepository;
import app.quran.AsrMethod;
import app.ui.ActionDispatcher;
import java.util.Iterator;
import java.util.List;
import androidx.compose.runtime.Composer;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Option lists of the reminder settings: 0 reminder offset, 1 quiet hours,
 * 2 fajr voice, 3 calculation method, other values the theme.
 */
public final class ReminderSettingsContent implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in invoke; any value outside 0 to 3 falls through to the default branch.
     */
    public final int kind;
    public final SettingsRepository settings;
    public final QuranViewModel host;

    public ReminderSettingsContent(SettingsRepository settings, QuranViewModel host, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // Sentinel the composer returns for a slot where nothing has been remembered yet; it is
        // compared by identity below.
        Object empty = Composer.Companion.getEmpty();
        QuranViewModel host = this.host;
        SettingsRepository prefs = this.settings;
        // Starts true and is cleared only in case 2, when a non-empty fajr voice is stored.
        boolean noVoice = true;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // When the low two bits of changed equal 2 and the composer allows it, the body is
                // skipped, and skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The value 0 is shown with the off label. The others are shown as, for
                    // example, "15 " followed by the minutes label.
                    Iterator iterator = CollectionsKt.listOf(new Integer[]{0, 5, 10, 15, 30}).iterator();
                    while (iterator.hasNext()) {
                        int minutes = ((Number) iterator.next()).intValue();
                        String label;
                        if (minutes == 0) {
                            // The two label paths use different group keys, so the composer keeps
                            // their slots apart when a row switches from one path to the other.
                            composer.startReplaceGroup(827890301);
                            label = ReminderEntry.offLabel.select(composer);
                        } else {
                            composer.startReplaceGroup(827890677);
                            label = minutes + " " + ReminderEntry.minutesLabel.select(composer);
                        }
                        composer.endReplaceGroup();
                        // When nothing is stored under reminder, the default 0 matches, so the off
                        // row is shown as selected.
                        boolean selected = prefs.prefs.getInt("reminder", 0) == minutes;
                        // Uses bitwise or rather than ||, so both changed checks run every time
                        // and the composer's slot reads stay in step.
                        boolean keysChanged = composer.changedInstance(host) | composer.changed(minutes);
                        Object action = composer.rememberedValue();
                        // The action is rebuilt only when host or minutes changed or the slot is
                        // still empty; otherwise the remembered one is reused.
                        if (keysChanged || action == empty) {
                            action = new SettingsAction(host, minutes, 5);
                            composer.updateRememberedValue(action);
                        }
                        ReminderEntry.radioRow(label, selected, (Function0) action, composer, 0);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Each pair holds a from and a to value. Equal values, as in (0, 0), get the
                    // off label.
                    for (Pair range : (List<Pair>) CollectionsKt.listOf(new Pair[]{new Pair(0, 0), new Pair(22, 6),
                            new Pair(23, 5), new Pair(0, 5)})) {
                        int from = ((Number) range.getFirst()).intValue();
                        int to = ((Number) range.getSecond()).intValue();
                        String label;
                        if (from == to) {
                            composer.startReplaceGroup(-729816931);
                            label = ReminderEntry.offLabel.select(composer);
                            composer.endReplaceGroup();
                        } else {
                            // This group is opened and closed at once, so the time formatting runs
                            // outside it.
                            composer.startReplaceGroup(-729816517);
                            composer.endReplaceGroup();
                            // Each bound is multiplied by 60 before formatting, so (22, 6) passes
                            // 1320 and 360 to formatTime.
                            label = PrayerUtils.formatTime(from * 60) + " – " + PrayerUtils.formatTime(to * 60);
                        }
                        // Both stored bounds must match. When neither key is stored, both read 0,
                        // which selects only the (0, 0) row, since (0, 5) fails on quiet_to.
                        boolean selected = prefs.prefs.getInt("quiet_from", 0) == from
                                && prefs.prefs.getInt("quiet_to", 0) == to;
                        // Keyed on host and both bounds; a change in any of them rebuilds the
                        // BrowserActivity action for that row.
                        boolean keysChanged = composer.changedInstance(host) | composer.changed(from) | composer.changed(to);
                        Object action = composer.rememberedValue();
                        if (keysChanged || action == empty) {
                            action = new BrowserActivity(host, from, to, 1);
                            composer.updateRememberedValue(action);
                        }
                        ReminderEntry.radioRow(label, selected, (Function0) action, composer, 0);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    String fajr = ReminderEntry.fajrVoiceLabel.select(composer);
                    String voice = prefs.prefs.getString("fajr_voice", "");
                    // A null or empty fajr_voice leaves noVoice true, so this single row is
                    // selected only when no voice is stored.
                    if ((voice != null ? voice : "").length() != 0) {
                        noVoice = false;
                    }
                    boolean keysChanged = composer.changedInstance(host);
                    Object action = composer.rememberedValue();
                    if (keysChanged || action == empty) {
                        // Keyed only on host, since this row carries no option value.
                        action = new ClickHandler(host, 27);
                        composer.updateRememberedValue(action);
                    }
                    ReminderEntry.radioRow(fajr, noVoice, (Function0) action, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    String chosen = ReminderEntry.locationLabel.select(composer);
                    // savedLocation may return null. The country is then null, and that null is
                    // what calculationMethodFor receives.
                    Place place = prefs.savedLocation();
                    String country = place != null ? place.getCountry() : null;
                    String nameRes = PrayerUtils.calculationMethodFor(country).nameRes;
                    Place place2 = prefs.savedLocation();
                    // The auto row label is the location label followed, in parentheses, by the
                    // voiceLabel of the method that calculationMethodFor gives for the saved
                    // country. savedLocation is read a second time here for the summary.
                    String autoLabel = chosen + " (" + QuranSettingsPartsKt.voiceLabel(nameRes, PrayerUtils.calculationMethodFor(place2 != null ? place2.getCountry() : null).summaryRes, composer, 0) + ")";
                    // Selected when calculationMethod returns null. When it returns a method, the
                    // matching row in the loop below is marked instead.
                    boolean autoSelected = prefs.calculationMethod() == null;
                    boolean keysChanged = composer.changedInstance(host);
                    Object action = composer.rememberedValue();
                    if (keysChanged || action == empty) {
                        action = new ClickHandler(host, 29);
                        composer.updateRememberedValue(action);
                    }
                    ReminderEntry.radioRow(autoLabel, autoSelected, (Function0) action, composer, 0);
                    // One row per CalculationMethod entry, in declaration order, each keyed on
                    // host and the entry's ordinal.
                    for (CalculationMethod method : (Iterable<CalculationMethod>) CalculationMethod.getEntries()) {
                        String methodLabel = QuranSettingsPartsKt.voiceLabel(method.nameRes, method.summaryRes, composer, 0);
                        boolean methodSelected = prefs.calculationMethod() == method;
                        boolean methodKeysChanged = composer.changedInstance(host) | composer.changed(method.ordinal());
                        Object methodAction = composer.rememberedValue();
                        if (methodKeysChanged || methodAction == empty) {
                            methodAction = new ActionDispatcher(29, host, method);
                            composer.updateRememberedValue(methodAction);
                        }
                        ReminderEntry.radioRow(methodLabel, methodSelected, (Function0) methodAction, composer, 0);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // One row per AsrMethod entry, each compared with prefs.theme(). A null result
                    // from prefs.theme() leaves every row unselected.
                    for (AsrMethod theme : (Iterable<AsrMethod>) AsrMethod.getEntries()) {
                        String palettePreview = QuranSettingsPartsKt.voiceLabel(theme.nameRes, theme.summaryRes, composer, 0);
                        boolean selected = prefs.theme() == theme;
                        boolean keysChanged = composer.changedInstance(host) | composer.changed(theme.ordinal());
                        Object action = composer.rememberedValue();
                        if (keysChanged || action == empty) {
                            // Same remember pattern as the method rows, with code 28 passed to
                            // ActionDispatcher.
                            action = new ActionDispatcher(28, host, theme);
                            composer.updateRememberedValue(action);
                        }
                        ReminderEntry.radioRow(palettePreview, selected, (Function0) action, composer, 0);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
