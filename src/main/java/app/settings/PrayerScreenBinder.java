/*
 * Captures every argument of one ReminderEntry.card call so the card can be redrawn later. invoke
 * casts its first argument to a Composer and forwards the stored title, subtitle, the two long
 * values, the ImageVector, the Modifier, the content lambda and onAction in the order the
 * constructor receives them, followed by the adjusted flags and modifier.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class PrayerScreenBinder implements Function2<Object, Object, Object> {
    public final String title;
    public final String subtitle;
    public final long startTime;
    public final ImageVector lessonData;
    public final Modifier theme;
    public final Function2 content;
    public final long endTime;
    public final Function0 onAction;
    public final int initial;
    public final int modifier;

    /**
     * No argument is checked, so null or shared objects reach card exactly as given.
     */
    public PrayerScreenBinder(String title, String subtitle, long startTime, ImageVector lessonData, Modifier theme, Function2 content, long endTime, Function0 onAction, int initial, int modifier) {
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
        // initial is passed through updateChangedFlags with bit 0 forced on. The second argument i is not
        // used.
        ReminderEntry.card(this.title, this.subtitle, this.startTime, this.lessonData, this.theme, this.content, this.endTime, this.onAction, (Composer) composer, updateChangedFlags(this.initial | 1), this.modifier);
        return Unit.INSTANCE;
    }
}
