/*
 * Comparator that orders indexed items so that those in the row given by divisor come first, with
 * the row size read from the state's current columns value.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import java.util.Comparator;
import kotlin.collections.IndexedValue;
import kotlin.comparisons.ComparisonsKt;

public final class ModuloMatchComparator implements Comparator {
    public final Integer divisor;
    public final MutableState state;

    public ModuloMatchComparator(Integer divisor, MutableState state) {
        this.divisor = divisor;
        this.state = state;
    }

    @Override
    public final int compare(Object object, Object object2) {
        State state = this.state;
        // The row is index divided by columns; for example, index 7 with 3 columns is row 2. A
        // columns value of zero throws ArithmeticException.
        int n = ((IndexedValue) object).getIndex() / ((ProfileUiState) state.getValue()).columns;
        Integer divisor = this.divisor;
        Boolean leftFlag = Boolean.valueOf(divisor == null || n != divisor.intValue());

        n = ((IndexedValue) object2).getIndex() / ((ProfileUiState) state.getValue()).columns;
        Boolean rightFlag = Boolean.valueOf(divisor == null || n != divisor.intValue());

        // false sorts before true, so items whose row equals divisor come first; with divisor null
        // all items compare equal and keep their order under a stable sort.
        return ComparisonsKt.compareValues(leftFlag, rightFlag);
    }
}
