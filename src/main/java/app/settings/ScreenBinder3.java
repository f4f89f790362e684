package app.settings;

public final class ScreenBinder3 implements X4.e_2 {
    public final String title;
    public final X4.a_2 onClick;
    public final X4.f icon;
    public final int initial;
    public final int modifier;

    public ScreenBinder3(String title, X4.a_2 onClick, X4.f icon, int initial, int modifier) {
        this.title = title;
        this.onClick = onClick;
        this.icon = icon;
        this.initial = initial;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // Replays ReminderEntry.iconButton with the stored title, onClick and icon. initial goes
        // with its lowest bit set.
        ReminderEntry.iconButton(this.title, this.onClick, this.icon, (Q.o_2) composer, Q.b_2.K(this.initial | 1), this.modifier);
        return I4.n_2.a;
    }
}
