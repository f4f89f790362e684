package app.ui2;

/**
 * The constructor's parameter order picks the kind. Callbacks first gives kind 0 and
 * weatherDetails; the boolean first gives kind 1 and weatherOverview.
 */
public final class ActionRowContent implements X4.e_2 {
    public final int kind;
    public final X4.c_2 $lat;
    public final X4.c_2 $lon;
    public final boolean $loading;

    public ActionRowContent(X4.c_2 function1, X4.c_2 function12, boolean z10, int i) {
        this.kind = 0;
        this.$lat = function1;
        this.$lon = function12;
        this.$loading = z10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Q.o_2 composer = (Q.o_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                DashboardScreensKt.weatherDetails(Q.b_2.K(1), composer, this.$lat, this.$lon, this.$loading);
                break;
            // Every kind except 0 lands here, and only 1 is ever set.
            default:
                DashboardScreensKt.weatherOverview(Q.b_2.K(7), composer, this.$lat, this.$lon, this.$loading);
                break;
        }
        return I4.n_2.a;
    }

    public ActionRowContent(boolean z10, X4.c_2 function1, X4.c_2 function12, int i) {
        this.kind = 1;
        this.$loading = z10;
        this.$lat = function1;
        this.$lon = function12;
    }
}
