package app.settings;

import app.quran.CalculationMethod;
import app.quran.Place;
import app.quran.PrayerUtils;
import app.quran.SettingsRepository;
import app.quran.ThemeOption;
import app.ui.ActionDispatcher;
import java.util.Iterator;
import java.util.List;

/**
 * Option lists of the reminder settings: 0 reminder offset, 1 quiet hours,
 * 2 fajr voice, 3 calculation method, other values the theme.
 */
public final class ReminderSettingsContent implements X4.e_2 {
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
        I4.n_2 unit = I4.n_2.a;
        Q.Q_2 empty = Q.k_2.a;
        QuranViewModel host = this.host;
        SettingsRepository prefs = this.settings;
        // Only case 2 uses this flag. It stays true unless a stored fajr voice is found.
        boolean noVoice = true;
        switch (this.kind) {
            case 0: {
                Q.o_2 composer = (Q.o_2) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Offsets are in minutes. 0 is shown with offLabel; others show the number
                    // plus minutesLabel, so 15 gives "15 " followed by that label.
                    Iterator iterator = J4.p_2.B(new Integer[]{0, 5, 10, 15, 30}).iterator();
                    while (iterator.hasNext()) {
                        int minutes = ((Number) iterator.next()).intValue();
                        String label;
                        if (minutes == 0) {
                            composer.a0(827890301);
                            label = ReminderEntry.offLabel.text(composer);
                        } else {
                            composer.a0(827890677);
                            label = minutes + " " + ReminderEntry.minutesLabel.text(composer);
                        }
                        composer.q(false);
                        // With no saved "reminder" value the default 0 matches, so the off row is
                        // the selected one.
                        boolean selected = prefs.prefs.getInt("reminder", 0) == minutes;
                        // Uses | rather than || so both checks run on every pass, not just until
                        // one is true.
                        boolean keysChanged = composer.j(host) | composer.f(minutes);
                        Object action = composer.O();
                        // A new action is built and stored only when a key changed or nothing is
                        // held yet. Otherwise the held action is reused.
                        if (keysChanged || action == empty) {
                            action = new ClassDiscriminatorMode1(host, minutes, 5);
                            composer.k0(action);
                        }
                        ReminderEntry.radioRow(label, selected, (X4.a_2) action, composer, 0);
                    }
                } else {
                    composer.U();
                }
                return unit;
            }
            case 1: {
                Q.o_2 composer = (Q.o_2) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Each pair is a start and an end. A pair with equal ends, here (0, 0), is the
                    // off option.
                    for (I4.g_2 range : (List<I4.g_2>) J4.p_2.B(new I4.g_2[]{new I4.g_2(0, 0), new I4.g_2(22, 6),
                            new I4.g_2(23, 5), new I4.g_2(0, 5)})) {
                        int from = ((Number) range.k).intValue();
                        int to = ((Number) range.l).intValue();
                        String label;
                        if (from == to) {
                            composer.a0(-729816931);
                            label = ReminderEntry.offLabel.text(composer);
                            composer.q(false);
                        } else {
                            composer.a0(-729816517);
                            composer.q(false);
                            // from and to are multiplied by 60 before formatTime, so 22 becomes
                            // 1320 and 6 becomes 360.
                            label = S.f.D(PrayerUtils.formatTime(from * 60), " – ", PrayerUtils.formatTime(to * 60));
                        }
                        // Both ends must match. Unset values default to 0, which selects the off
                        // row, while (0, 5) also needs quiet_to to be 5.
                        boolean selected = prefs.prefs.getInt("quiet_from", 0) == from
                                && prefs.prefs.getInt("quiet_to", 0) == to;
                        // All three checks run each time because | does not short-circuit.
                        boolean keysChanged = composer.j(host) | composer.f(from) | composer.f(to);
                        Object action = composer.O();
                        if (keysChanged || action == empty) {
                            action = new BrowserActivity(host, from, to, 1);
                            composer.k0(action);
                        }
                        ReminderEntry.radioRow(label, selected, (X4.a_2) action, composer, 0);
                    }
                } else {
                    composer.U();
                }
                return unit;
            }
            case 2: {
                Q.o_2 composer = (Q.o_2) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    String fajr = ReminderEntry.fajrVoiceLabel.text(composer);
                    String voice = prefs.prefs.getString("fajr_voice", "");
                    // A null or empty stored voice counts as none, which leaves the default fajr
                    // row selected.
                    if ((voice != null ? voice : "").length() != 0) {
                        noVoice = false;
                    }
                    boolean keysChanged = composer.j(host);
                    Object action = composer.O();
                    if (keysChanged || action == empty) {
                        action = new ClickHandler(host, 27);
                        composer.k0(action);
                    }
                    ReminderEntry.radioRow(fajr, noVoice, (X4.a_2) action, composer, 0);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 3: {
                Q.o_2 composer = (Q.o_2) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    String chosen = ReminderEntry.locationLabel.text(composer);
                    Place place = prefs.place();
                    // With no saved place, the country passed on is null.
                    String country = place != null ? place.country : null;
                    String nameRes = PrayerUtils.calculationMethodFor(country).nameRes;
                    Place place2 = prefs.place();
                    String autoLabel = chosen + " (" + TextLabels.resolve(nameRes, PrayerUtils.calculationMethodFor(place2 != null ? place2.country : null).summaryRes, composer) + ")";
                    // The automatic row is selected only while no method has been chosen.
                    boolean autoSelected = prefs.calculationMethod() == null;
                    boolean keysChanged = composer.j(host);
                    Object action = composer.O();
                    if (keysChanged || action == empty) {
                        action = new ClickHandler(host, 29);
                        composer.k0(action);
                    }
                    ReminderEntry.radioRow(autoLabel, autoSelected, (X4.a_2) action, composer, 0);
                    for (CalculationMethod method : (Iterable<CalculationMethod>) CalculationMethod.ENTRIES) {
                        String methodLabel = TextLabels.resolve(method.nameRes, method.summaryRes, composer);
                        boolean methodSelected = prefs.calculationMethod() == method;
                        // Each method row is keyed on host and the method's ordinal, so each row
                        // keeps its own action.
                        boolean methodKeysChanged = composer.j(host) | composer.f(method.ordinal());
                        Object methodAction = composer.O();
                        if (methodKeysChanged || methodAction == empty) {
                            methodAction = new ActionDispatcher(29, host, method);
                            composer.k0(methodAction);
                        }
                        ReminderEntry.radioRow(methodLabel, methodSelected, (X4.a_2) methodAction, composer, 0);
                    }
                } else {
                    composer.U();
                }
                return unit;
            }
            default: {
                Q.o_2 composer = (Q.o_2) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    for (ThemeOption theme : (Iterable<ThemeOption>) ThemeOption.ENTRIES) {
                        String palettePreview = TextLabels.resolve(theme.nameRes, theme.summaryRes, composer);
                        boolean selected = prefs.theme() == theme;
                        // As with methods, each theme row's action is keyed on host and the
                        // theme's ordinal.
                        boolean keysChanged = composer.j(host) | composer.f(theme.ordinal());
                        Object action = composer.O();
                        if (keysChanged || action == empty) {
                            action = new ActionDispatcher(28, host, theme);
                            composer.k0(action);
                        }
                        ReminderEntry.radioRow(palettePreview, selected, (X4.a_2) action, composer, 0);
                    }
                } else {
                    composer.U();
                }
                return unit;
            }
        }
    }
}
