package app.ui;

/**
 * The first constructor selects variant 0, which calls AudioClock.select with the delay and then
 * the no-argument callback. The second selects variant 1, which passes the delay to a one-argument
 * callback.
 */
public final class DelayedCallback implements X4.a_2 {
    public final int variant;
    public final int reminderDelayMs;
    public final I4.c_2 setRemindersEnabled;

    public DelayedCallback(int reminderDelayMs, X4.a_2 setRemindersEnabled) {
        this.variant = 0;
        this.reminderDelayMs = reminderDelayMs;
        this.setRemindersEnabled = setRemindersEnabled;
    }

    public DelayedCallback(X4.c_2 setRemindersEnabled, int reminderDelayMs) {
        this.variant = 1;
        this.setRemindersEnabled = setRemindersEnabled;
        this.reminderDelayMs = reminderDelayMs;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                AudioClock.select(this.reminderDelayMs);
                ((X4.a_2) this.setRemindersEnabled).invoke();
                break;
            default:
                ((X4.c_2) this.setRemindersEnabled).invoke(this.reminderDelayMs);
                break;
        }
        return I4.n_2.a;
    }
}
