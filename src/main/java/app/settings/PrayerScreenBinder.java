package app.settings;

/**
 * Holds the arguments of one ReminderEntry.card call so the call can be replayed later with a
 * composer.
 */
public final class PrayerScreenBinder implements X4.e_2 {
    public final String title;
    public final String subtitle;
    public final long startTime;
    public final p0.f lessonData;
    public final c0.r_2 theme;
    public final X4.e_2 content;
    public final long endTime;
    public final X4.a_2 onAction;
    public final int initial;
    public final int modifier;

    public PrayerScreenBinder(String title, String subtitle, long startTime, p0.f lessonData, c0.r_2 theme, X4.e_2 content, long endTime, X4.a_2 onAction, int initial, int modifier) {
        this.title = title;
        this.subtitle = subtitle;
        this.startTime = startTime;
        this.lessonData = lessonData;
        this.theme = theme;
        this.content = content;
        this.endTime = endTime;
        this.onAction = onAction;
        this.initial = initial;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // initial is passed through Q.b_2.K with bit 0 forced on. The second argument i is not
        // used.
        ReminderEntry.card(this.title, this.subtitle, this.startTime, this.lessonData, this.theme, this.content, this.endTime, this.onAction, (Q.o_2) composer, Q.b_2.K(this.initial | 1), this.modifier);
        return I4.n_2.a;
    }
}
