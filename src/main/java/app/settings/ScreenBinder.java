package app.settings;

/**
 * Holds the arguments of one ReminderEntry.entry call for later replay with a composer.
 */
public final class ScreenBinder implements X4.e_2 {
    public final String title;
    public final long startTime;
    public final c0.r_2 theme;
    public final long endTime;
    public final int index;
    public final int initial;
    public final int modifier;

    public ScreenBinder(String title, long startTime, c0.r_2 theme, long endTime, int index, int initial, int modifier) {
        this.title = title;
        this.startTime = startTime;
        this.theme = theme;
        this.endTime = endTime;
        this.index = index;
        this.initial = initial;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // initial is passed with its lowest bit forced on. The argument i is ignored.
        ReminderEntry.entry(this.title, this.startTime, this.theme, this.endTime, this.index, (Q.o_2) composer, Q.b_2.K(this.initial | 1), this.modifier);
        return I4.n_2.a;
    }
}
