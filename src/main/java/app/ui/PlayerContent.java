/*
 * Composable lambda that repeats one TvScreensKt.ReminderChip call with values captured at
 * construction: a subtitle, a float, two flags, a Modifier and two Function0 callbacks. The same
 * call can then be made again given only a composer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayerContent implements Function2<Object, Object, Object> {
    public final boolean isPlaying;
    public final Modifier modifier;
    public final Function0 onDismissRequest;
    public final Function0 onOpenManualClicked;
    public final int password;
    public final boolean shouldFocusChannelsOnReady;
    public final float showReminder;
    public final String subtitle;

    public PlayerContent(String subtitle, float showReminder, boolean isPlaying, boolean shouldFocusChannelsOnReady, Modifier modifier, Function0 onDismissRequest, Function0 onOpenManualClicked, int password) {
        this.subtitle = subtitle;
        this.showReminder = showReminder;
        this.isPlaying = isPlaying;
        this.shouldFocusChannelsOnReady = shouldFocusChannelsOnReady;
        this.modifier = modifier;
        this.onDismissRequest = onDismissRequest;
        this.onOpenManualClicked = onOpenManualClicked;
        this.password = password;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        Composer composer = (Composer) obj;
        // password is used as the changed flags with its low bit forced to 1, so 2 becomes 3. obj2
        // is only unboxed, so a null there throws before anything is drawn.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.password | 1);
        // The arguments keep the constructor's order, with the composer and the flags last.
        TvScreensKt.ReminderChip(this.subtitle, this.showReminder, this.isPlaying, this.shouldFocusChannelsOnReady, this.modifier, this.onDismissRequest, this.onOpenManualClicked, composer, changed);
        return Unit.INSTANCE;
    }
}
