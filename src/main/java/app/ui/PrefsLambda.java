/*
 * Deletes the stored reminder whose key source.getKey() returns, through
 * ReminderStorage.removeById. Kind 0 and every other kind do the same.
 */
package app.ui;

import android.content.SharedPreferences;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PrefsLambda implements Function0<Unit> {
    public final Reminder source;
    public final int kind;


    public PrefsLambda(Reminder reminder, int source1) {
        source = reminder;
        // kind is stored, but both paths in invoke perform the same removal, so its value does not
        // change the result.
        kind = source1;
    }

    @Override
    public final Unit invoke() {
        switch(kind) {
            case 0: {
                SharedPreferences prefs = ReminderStorage.prefs;
                ReminderStorage.removeById(source.getKey());
                return Unit.INSTANCE;
            }
        }

        SharedPreferences prefs2 = ReminderStorage.prefs;
        ReminderStorage.removeById(source.getKey());
        return Unit.INSTANCE;
    }
}
