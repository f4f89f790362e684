package app.ui2;

public final class TextContent implements X4.Function2 {
    public final String $title;

    public TextContent(String str) {
        this.$title = str;
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        Q.Composer composer = (Q.Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if (composer.R(intValue & 1, (intValue & 3) != 2)) {
            // Only the title is set; every other argument is null, zero or false. obj2 may be any
            // Number.
            M.C1_2.b(this.$title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.U();
        }
        return I4.Unit.INSTANCE;
    }
}
