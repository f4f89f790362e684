package app.ui;

import android.content.SharedPreferences;

public final class PrefsLambda implements X4.a_2 {
    public final Reminder source;
    public final int kind;


    /**
     * The second argument becomes kind, not a source.
     */
    public PrefsLambda(Reminder reminder, int source1) {
        source = reminder;
        kind = source1;
    }

    @Override
    public final Object invoke() {
        // Every kind ends in the same removal by source.key(), so kind does not change the effect.
        // source must be non-null in both paths.
        switch(kind) {
            case 0: {
                SharedPreferences prefs = ReminderStore.prefs;
                ReminderStore.removeById(source.key());
                return I4.n_2.a;
            }
        }

        SharedPreferences prefs2 = ReminderStore.prefs;
        ReminderStore.removeById(source.key());
        return I4.n_2.a;
    }
}
