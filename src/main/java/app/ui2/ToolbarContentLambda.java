/*
 * Composable lambda that redraws WeatherBackgrounds.StatusIndicator with the captured state,
 * enabled flag, progress, modifier and defaults. The changed argument from the call is ignored and
 * the captured changed value is used instead, with bit 0 forced on before updateChangedFlags, so a
 * captured 6 is passed in as 7.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToolbarContentLambda implements Function2 {
   public final int state;
   public final boolean enabled;
   public final float progress;
   public final Modifier modifier;
   public final int changed;
   public final int defaults;

   public ToolbarContentLambda(int state, boolean enabled, float progress, Modifier modifier, int changed, int defaults) {
      this.state = state;
      this.enabled = enabled;
      this.progress = progress;
      this.modifier = modifier;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      WeatherBackgrounds.StatusIndicator(this.state, this.enabled, this.progress, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
      return Unit.INSTANCE;
   }
}
