package app.ui2;

import app.feed.Playlist;
import app.feed.WeatherReport;
import app.livetv.ActionCallback;
import app.quran.Reciter;
import app.settings.QuranViewModel;
import app.settings.ReciterNames;
import app.settings.ToggleRowKt;

import java.util.ArrayList;

/**
 * Content chosen by mode: 0 is a playlist name, 1 is text styled by enabled, 2 is weather
 * observations, and any other mode is the reciter list.
 */
public final class ComposableContentLambda implements X4.Function2 {
    public final int mode;
    public final Object content;
    public final boolean enabled;

    /**
     * mode is fixed at 2 here, so content is always a WeatherReport and the int parameter is not
     * stored.
     */
    public ComposableContentLambda(WeatherReport content, boolean enabled, int mode) {
        this.mode = 2;
        this.content = content;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                String name = ((Playlist) this.content).name;
                Q.o_2 composer = (Q.o_2) composerArg;
                int intValue = (Integer) changedArg;
                // When R returns false the body is skipped and U is called instead.
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    // When enabled, a check mark and a space are put in front of the name.
                    M.C1_2.b(this.enabled ? S.f.Q("\u2713 ", name) : name, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830);
                } else {
                    composer.U();
                }
                return I4.Unit.INSTANCE;
            }
            case 1: {
                String text = (String) this.content;
                Q.o_2 composer = (Q.o_2) composerArg;
                int intValue = (Integer) changedArg;
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    M.C1_2.b(text, null, 0L, 0L, null, this.enabled ? Q0.u_2.q : Q0.u_2.t, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131038);
                } else {
                    composer.U();
                }
                return I4.Unit.INSTANCE;
            }
            case 2: {
                WeatherReport report = (WeatherReport) this.content;
                Q.o_2 composer = (Q.o_2) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = Q.b_2.K(1);
                WeatherScreensKt.showObservations(report, this.enabled, composer, changedFlags);
                return I4.Unit.INSTANCE;
            }
            default: {
                QuranViewModel viewModel = (QuranViewModel) this.content;
                Q.o_2 composer = (Q.o_2) composerArg;
                int intValue = (Integer) changedArg;
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    ArrayList reciters = viewModel.reciters;
                    int size = reciters.size();
                    int i = 0;
                    while (i < size) {
                        Object o2 = reciters.get(i);
                        i++;
                        Reciter reciter = (Reciter) o2;
                        // When enabled, selection compares ids against kidsReciter; otherwise it
                        // compares against the selected reciter.
                        boolean isSelected = (this.enabled ? (Reciter) viewModel.kidsReciter.getValue() : viewModel.getSelectedReciter()).id.equals(reciter.id);
                        String localizedName = ReciterNames.localizedName(reciter.english, reciter.urdu, composer);
                        // The callback is rebuilt only when enabled, the view model or this
                        // reciter changed, or nothing is cached yet.
                        boolean dirty = composer.i(this.enabled) | composer.j(viewModel) | composer.h(reciter);
                        Object value = composer.O();
                        if (dirty || value == Q.k_2.a) {
                            value = new ActionCallback(this.enabled, viewModel, reciter, 4);
                            composer.k0(value);
                        }
                        ToggleRowKt.ToggleRow(localizedName, isSelected, (X4.Function0) value, composer, 0);
                    }
                } else {
                    composer.U();
                }
                return I4.Unit.INSTANCE;
            }
        }
    }

    /**
     * content must match mode (Playlist for 0, String for 1, QuranViewModel above 2), because
     * invoke casts it without checking.
     */
    public ComposableContentLambda(Object content, boolean enabled, int mode) {
        this.mode = mode;
        this.content = content;
        this.enabled = enabled;
    }

    public ComposableContentLambda(boolean enabled, Playlist content) {
        this.mode = 0;
        this.enabled = enabled;
        this.content = content;
    }
}
