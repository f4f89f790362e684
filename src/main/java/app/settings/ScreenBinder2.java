package app.settings;

/**
 * Holds the arguments of one ReminderEntry.chip call, including onClick, so the call can be
 * replayed with a composer.
 */
public final class ScreenBinder2 implements X4.e_2 {
    public final p0.f state;
    public final String title;
    public final X4.a_2 onClick;
    public final long startTime;
    public final int index;
    public final long endTime;
    public final int initial;
    public final int modifier;

    public ScreenBinder2(p0.f state, String title, X4.a_2 onClick, long startTime, int index, long endTime, int initial, int modifier) {
        this.state = state;
        this.title = title;
        this.onClick = onClick;
        this.startTime = startTime;
        this.index = index;
        this.endTime = endTime;
        this.initial = initial;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // initial is forwarded with bit 0 set. The i argument is unused.
        ReminderEntry.chip(this.state, this.title, this.onClick, this.startTime, this.index, this.endTime, (Q.o_2) composer, Q.b_2.K(this.initial | 1), this.modifier);
        return I4.n_2.a;
    }
}
