/*
 * Composable slot that shows a fixed title through MaterialCalls.Text, leaving every other Text
 * argument at its null or zero default.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.compose.MaterialCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextContent implements Function2 {
    public final String $title;

    public TextContent(String str) {
        this.$title = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // A mask whose low two bits are 2 lets an unchanged call skip; any other mask draws the
        // text.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            MaterialCalls.Text(this.$title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
