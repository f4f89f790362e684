/*
 * Compose restart lambda that redraws a header with a title, a subtitle and back and forward
 * callbacks. Kind 0 draws the live TV SectionHeader, and every other kind draws NavigationHeader
 * with the same arguments. Both pass the captured default mask unchanged and set the lowest bit of
 * the change flags, so a stored 0 becomes 1.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabelContent implements Function2 {
    public final int kind;
    public final String $title;
    public final String $subtitle;
    public final Function0 $back;
    public final Function0 $forward;
    public final int $$changed;
    public final int $$default;

    /**
     * kind is stored as given, so only exactly 0 selects SectionHeader; 1, 2 or a negative value
     * all give NavigationHeader.
     */
    public LabelContent(String str, String str2, Function0 function0, Function0 function02, int i, int i10, int kind) {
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
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    LiveTvUiKt.SectionHeader(this.$title, this.$subtitle, this.$back, this.$forward, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                    break;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    NavigationHeaderKt.NavigationHeader(this.$title, this.$subtitle, this.$back, this.$forward, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
