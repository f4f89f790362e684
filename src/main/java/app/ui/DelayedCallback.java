package app.ui;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The first constructor selects variant 0, which starts the sleep timer (AppState.snoozeMinutes)
 * with the delay and then calls the no-argument callback. The second selects variant 1, which
 * passes the delay to a one-argument callback.
 */
public final class DelayedCallback implements Function0<Unit> {
    public final int variant;
    public final int reminderDelayMs;
    public final Function setRemindersEnabled;

    public DelayedCallback(int reminderDelayMs, Function0 setRemindersEnabled) {
        this.variant = 0;
        this.reminderDelayMs = reminderDelayMs;
        this.setRemindersEnabled = setRemindersEnabled;
    }

    public DelayedCallback(Function1 setRemindersEnabled, int reminderDelayMs) {
        this.variant = 1;
        this.setRemindersEnabled = setRemindersEnabled;
        this.reminderDelayMs = reminderDelayMs;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                AppState.INSTANCE.snoozeMinutes(this.reminderDelayMs);
                ((Function0) this.setRemindersEnabled).invoke();
                break;
            default:
                ((Function1) this.setRemindersEnabled).invoke(this.reminderDelayMs);
                break;
        }
        return Unit.INSTANCE;
    }
}
