/*
 * A no-argument callback that finishes the captured activity and returns Unit.
 */
package app.settings;

import android.app.Activity;

import com.iqraquran.app.ui.AzanActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishActivityAction implements Function0 {
    public final int kind;
    public final AzanActivity activity;

    public FinishActivityAction(AzanActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The kind picks a branch, but every branch calls finish() on the same activity. So 0, 1
        // and any other value close it alike, each time invoke runs.
        switch (kind) {
            case 0: {
                Activity act = this.activity;
                ThemePalette palette = AzanActivity.palette;
                act.finish();
                break;
            }
            case 1: {
                Activity act = this.activity;
                ThemePalette palette = AzanActivity.palette;
                act.finish();
                break;
            }
            default: {
                Activity act = this.activity;
                ThemePalette palette = AzanActivity.palette;
                act.finish();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
