package app.ui2;

import java.util.Comparator;

/**
 * Orders entries by whether they fall outside the row given by divisor. The row is the field a
 * divided by the current columns.
 */
public final class ModuloMatchComparator implements Comparator {
    public final Integer divisor;
    public final Q.W_2 state;

    public ModuloMatchComparator(Integer divisor, Q.W_2 state) {
        this.divisor = divisor;
        this.state = state;
    }

    @Override
    public final int compare(Object object, Object object2) {
        Q.T0_2 state = this.state;
        // Integer division, e.g. a 7 with 3 columns gives row 2. Zero columns throws
        // ArithmeticException.
        int n = ((J4.z_2) object).a / ((ProfileUiState) state.getValue()).columns;
        Integer divisor = this.divisor;
        // A null divisor makes every entry flagged, so all entries compare alike.
        Boolean leftFlag = Boolean.valueOf(divisor == null || n != divisor.intValue());

        n = ((J4.z_2) object2).a / ((ProfileUiState) state.getValue()).columns;
        Boolean rightFlag = Boolean.valueOf(divisor == null || n != divisor.intValue());

        return Z4.a_2.l(leftFlag, rightFlag);
    }
}
