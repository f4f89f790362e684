package app.ui2;

/**
 * Both kinds take the same arguments. Kind 0 renders SectionHeader, and any other kind renders
 * NavigationHeader.
 */
public final class LabelContent implements X4.e_2 {
    public final int kind;
    public final String $title;
    public final String $subtitle;
    public final X4.a_2 $back;
    public final X4.a_2 $forward;
    public final int $$changed;
    public final int $$default;

    public LabelContent(String str, String str2, X4.a_2 function0, X4.a_2 function02, int i, int i10, int kind) {
        this.kind = kind;
        this.$title = str;
        this.$subtitle = str2;
        this.$back = function0;
        this.$forward = function02;
        this.$$changed = i;
        this.$$default = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Q.o_2 composer = (Q.o_2) obj;
                    ((Integer) obj2).intValue();
                    // $$changed gets its low bit set, so 2 becomes 3. $$default passes unchanged.
                    LiveTvUiKt.SectionHeader(this.$title, this.$subtitle, this.$back, this.$forward, composer, Q.b_2.K(this.$$changed | 1), this.$$default);
                    break;
                }
            default:
                {
                    Q.o_2 composer = (Q.o_2) obj;
                    ((Integer) obj2).intValue();
                    NavigationHeaderKt.NavigationHeader(this.$title, this.$subtitle, this.$back, this.$forward, composer, Q.b_2.K(this.$$changed | 1), this.$$default);
                    break;
                }
        }
        return I4.n_2.a;
    }
}
