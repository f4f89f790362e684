/*
 * Composable content lambda whose mode picks one of four bodies that share the content object and
 * the enabled flag: a playlist name label, a plain text label, the weather observations screen, or
 * a list of reciter toggle rows taken from a view model. Each constructor fixes the mode and the
 * type that content must have. invoke casts content to that type, so a mismatched pair throws
 * ClassCastException when composed. The enabled flag changes a prefix, a font weight, an argument,
 * or which reciter counts as selected.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.font.FontWeight;
import app.compose.MaterialCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.feed.Playlist;
import app.feed.WeatherReport;
import app.settings.SessionActions;
import app.quran.Reciter;
import app.settings.QuranViewModel;
import app.settings.ReciterNames;
import app.settings.ToggleRowKt;

import java.util.List;

public final class ComposableContentLambda implements Function2 {
    public final int mode;
    public final Object content;
    public final boolean enabled;

    public ComposableContentLambda(WeatherReport content, boolean enabled, int mode) {
        // This constructor sets mode 2 whatever the mode argument holds, so the WeatherReport
        // always reaches case 2.
        this.mode = 2;
        this.content = content;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                String name = ((Playlist) this.content).getName();
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                // When shouldExecute returns false the body is skipped and skipToGroupEnd is called instead.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MaterialCalls.Text(this.enabled ? "\u2713 ".concat(name) : name, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                String text = (String) this.content;
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The weight is inverted relative to the flag: enabled gives normal weight and
                    // disabled gives bold.
                    MaterialCalls.Text(text, null, 0L, 0L, null, this.enabled ? FontWeight.Companion.getNormal() : FontWeight.Companion.getBold(), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131038);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                WeatherReport report = (WeatherReport) this.content;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The changed argument is only unboxed to check that it is non-null.
                // showObservations always gets updateChangedFlags(1).
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                WeatherScreensKt.showObservations(report, this.enabled, composer, changedFlags);
                return Unit.INSTANCE;
            }
            // Mode 3 and any other value not 0, 1 or 2 land here, so content must then be a
            // QuranViewModel.
            default: {
                QuranViewModel viewModel = (QuranViewModel) this.content;
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    List reciters = viewModel.getReciters();
                    int size = reciters.size();
                    int i = 0;
                    while (i < size) {
                        Object o2 = reciters.get(i);
                        i++;
                        Reciter reciter = (Reciter) o2;
                        // With enabled set, a row is selected when its id matches the kids
                        // reciter, otherwise the main reciter. That reciter must be non-null or
                        // getId throws.
                        boolean isSelected = (this.enabled ? viewModel.getKidsReciter() : viewModel.getReciter()).getId().equals(reciter.getId());
                        String localizedName = ReciterNames.label(reciter.getEn(), reciter.getUr(), composer);
                        // Each loop pass takes the next remembered slot in call order, so each
                        // reciter keeps its own SessionActions. The action is rebuilt only when
                        // the flag, the view model instance or that reciter changes.
                        boolean dirty = composer.changed(this.enabled) | composer.changedInstance(viewModel) | composer.changed(reciter);
                        Object value = composer.rememberedValue();
                        if (dirty || value == Composer.Companion.getEmpty()) {
                            // SessionActions gets 1 when the kids reciter is the one compared, and
                            // 2 otherwise.
                            value = new SessionActions(viewModel, reciter, this.enabled ? 1 : 2);
                            composer.updateRememberedValue(value);
                        }
                        ToggleRowKt.ToggleRow(localizedName, isSelected, (Function0) value, composer, 0);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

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
